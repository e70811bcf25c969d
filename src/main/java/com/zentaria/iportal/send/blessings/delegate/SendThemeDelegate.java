/*
 * Shows the available themes in a grid and records the user's choice in the send activity.
 * initViews starts LoadThemesTask, which builds the theme URL from the user id and encrypted token
 * off the main thread. On success, onPostExecute replaces the theme list, sets the first theme's
 * id as the activity's default, and attaches or refreshes ThemeAdapter. Tapping a cell updates
 * selectedIndex and the activity's theme id, and the adapter redraws the selection marks; next
 * moves on to SendMusicDelegate.
 */
package com.zentaria.iportal.send.blessings.delegate;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.send.blessings.bean.GetThemeInfoResult;
import com.zentaria.iportal.send.blessings.bean.ThemeInfo;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SendThemeDelegate extends BaseDelegate {
	@BindView(R.id.gv_theme)
	MyGridView gv_theme;
	/**
	 * Created on the first successful load; while it is non-null, a load only notifies it of the
	 * new data.
	 */
	private ThemeAdapter adapter = null;
	/**
	 * Shared by the adapter and the load task, but only touched on the main thread, since
	 * onPostExecute, getView and onItemClick all run there.
	 */
	private List<ThemeInfo> themes = new ArrayList<ThemeInfo>();
	/**
	 * Starts at 0 to match the first theme, whose id the load task sets as the default.
	 */
	private int selectedIndex = 0;// 当前选中的

	@Override
	public void initViews(Bundle savedInstanceState, View view) {
		LoadThemesTask loadThemesTask = new LoadThemesTask();
		loadThemesTask.execute("");
	}

	@Override
	public Object getLayout() {
		return R.layout.send_theme_delegate;
	}
	
	@Override
	public void onSupportVisible() {
		super.onSupportVisible();
		// Runs whenever this delegate becomes visible, not only when it is created, so the menu is
		// hidden each time.
		getSendActivity().hideMenu();
	}

	@OnClick(R.id.btn_next)
	void onClickNext() {
		if (selectedIndex != -1) {
			start(new SendMusicDelegate());
		} else {
			ToastUtils2.showShortTextToast(getSendActivity(), "请选择主题");
		}
	}

	@OnItemClick(R.id.gv_theme)
	void onItemClick(int position) {
		selectedIndex = position;
		// Position indexes themes directly, which holds because the adapter's count is
		// themes.size().
		getSendActivity().setThemeId(themes.get(position).getId());
		// The redraw is needed because getView picks each cell's selection mark from
		// selectedIndex.
		adapter.notifyDataSetChanged();
	}

	@OnClick(R.id.btn_previous)
	void onPrevious() {
		getSendActivity().onBackPressed();
	}

	private class ThemeAdapter extends BaseAdapter {
		private DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.send_blessings_theme_default)
				.showImageForEmptyUri(R.drawable.send_blessings_theme_default)
				.showImageOnFail(R.drawable.send_blessings_theme_default)
				.resetViewBeforeLoading(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.ARGB_4444)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		public ThemeAdapter() {
			super();
		}

		@Override
		public int getCount() {
			return themes.size();
		}

		@Override
		public Object getItem(int position) {
			return themes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RelativeLayout rootLayout;
			ImageView themeImage;
			ImageView selectImage;
			TextView titleView;
			// New cells are inflated and their child views cached in a ThemeViewHolder tag;
			// recycled cells reuse that holder, so both branches end with all four views set.
			if (convertView == null) {
				convertView = LayoutInflater.from(getSendActivity()).inflate(
						R.layout.send_theme_item, null);
				rootLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl_theme);
				themeImage = (ImageView) convertView
						.findViewById(R.id.img_theme);
				selectImage = (ImageView) convertView
						.findViewById(R.id.img_select);
				titleView = (TextView) convertView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
				convertView.setTag(new ThemeViewHolder(rootLayout,themeImage, selectImage,titleView));
			} else {
				ThemeViewHolder viewHolder = (ThemeViewHolder) convertView.getTag();
				rootLayout = viewHolder.rootLayout;
				themeImage = viewHolder.themeImage;
				selectImage = viewHolder.selectImage;
				titleView = viewHolder.titleView;
			}
			Glide.with(getSendActivity())
					.load(themes.get(position)
							.getThemePicUrl())
					.into(themeImage);
			// Only the cell whose position equals selectedIndex shows the selected drawable; both
			// drawables are resolved through SkinCompatResources.
			if (selectedIndex == position) {
				selectImage.setImageDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.send_blessings_selected));
			} else {
				selectImage.setImageDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.send_blessings_not_select));
			}

			// height:width=240:250
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
			// Each cell is a third of the first value from getSelectedIds() wide, with height to
			// width at 240:250. For example, 1080 gives a width of 360 and a height of 1080 / 3 /
			// 250 * 240 = 345.6, truncated to 345.
			layoutParams.height = (int) (App.getInstance().getSelectedIds().get(0) / 3.0 / 250.0 * 240);
			layoutParams.width = (int) (App.getInstance().getSelectedIds().get(0) / 3.0);
			titleView.setText(themes.get(position).getThemeName());
			return convertView;
		}

		private class ItemClickListener implements View.OnClickListener {
			int position;

			public ItemClickListener(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View view) {
			}

		}
		class ThemeViewHolder {
			private RelativeLayout rootLayout;
			private ImageView themeImage;
			private ImageView selectImage;
			TextView titleView;

			public ThemeViewHolder(RelativeLayout rootLayout,
					ImageView themeImage, ImageView selectImage,TextView titleView) {
				this.rootLayout = rootLayout;
				this.themeImage = themeImage;
				this.selectImage = selectImage;
				this.titleView = titleView;
			}
		}
	}

	private class LoadThemesTask extends AsyncTask<String, Integer, GetThemeInfoResult> {
		public LoadThemesTask() {
			super();
		}

		@Override
		protected GetThemeInfoResult doInBackground(String... params) {
			UrlConstants urlConstants = new UrlConstants();
			// The user id and the encrypted token are URL-encoded before being placed into the
			// format string.
			String themeUrl = String.format(urlConstants.themeInfoUrl,
					URLEncoder.encode(CommonUtils.getUserId(getSendActivity())),
					URLEncoder.encode(CommonUtils.encrypt(App.getInstance().getUserToken())));
			ResponseParser responseParser = new ResponseParser();
			return responseParser.parseThemeInfo(themeUrl);
		}

		@Override
		protected void onPostExecute(GetThemeInfoResult result) {
			super.onPostExecute(result);
			// A null result shows the network error string, isOk "0" shows the server's message,
			// and "1" loads the themes; any other value changes nothing.
			if (result == null) {
				ToastUtils2.showShortTextToast(getSendActivity(), getResources().getString(R.string.network_connection_abnormal));
			} else if (result.getIsOk().equals("0")) {
				ToastUtils2.showShortTextToast(getSendActivity(), result.getMsg());
			} else if (result.getIsOk().equals("1")) {
				themes.clear();
				themes.addAll(result.getThemeInfo());
				// 载入内容

				if (!themes.isEmpty()) {
					// An empty list leaves the activity's theme id unchanged.
					getSendActivity().setThemeId(themes.get(0).getId());
				}
				// The adapter is attached only once data has arrived, so the grid stays empty
				// until the first successful load.
				if (adapter == null) {
					adapter = new ThemeAdapter();
					gv_theme.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
