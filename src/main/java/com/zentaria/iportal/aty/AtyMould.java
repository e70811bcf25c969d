/*
 * Fetches a per-year list of records for the signed-in user and shows each record as a card with a
 * month, a status, a colored stripe, an optional watermark and a nested list of title/value rows.
 * onCreate splits the configuration string and binds views, and onResume calls initData on every
 * resume. initData shows the spinner, sends a RestCall, decodes and parses the response, and
 * refills mouldList, which the card adapter shares by reference. Tapping a card opens AtyMouldBook
 * with that record, the cached cows value and the function names taken from mouldParts.
 */
package com.zentaria.iportal.aty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.AtyMouldBean;
import com.zentaria.iportal.bean.AtyMouldItemBean;
import com.zentaria.iportal.bean.AtyMouldListBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.MyListViewClickfalse;
import com.zentaria.iportal.view.WatermarkView;
import com.zentaria.iportalandroid.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * keyUrl, itemInfo and app are not declared here; they are inherited from AtyBase and must be set
 * before onCreate reads them.
 */
public class AtyMould extends AtyBase implements View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView title;
	private Button btn_back;

	private MyListViewClickfalse mould_listView;
	private ProgressBar mould_progressbar;
	private TextView mould_show_tx;
	private RelativeLayout rl_no_record;

	/**
	 * Created on the first non-empty result and reused after that; it holds the same mouldList
	 * object, so later loads only need notifyDataSetChanged.
	 */
	private MouldItemAdapter mouldAdapter = null;
	/**
	 * Filled by initData and read by onItemClick, so a click position indexes straight into this
	 * list.
	 */
	private List<AtyMouldItemBean> mouldList = new ArrayList<AtyMouldItemBean>();

	private String mouldType = "";
	/**
	 * Indexes 1 to 4 are read later and index 4 is read for every row, so the configuration string
	 * needs at least five comma-separated parts.
	 */
	private String[] mouldParts;
	/**
	 * Stays null until a response with IsOk equal to "1" arrives; it is then forwarded unchanged
	 * as the "Cows" extra.
	 */
	private String cows;

	/**
	 * Read once when the activity is created and not refreshed on resume, so every reload queries
	 * the same year.
	 */
	private int year;

	/**
	 * The user token and account joined by one space; for token "A1" and account "b2" the
	 * watermark text is "A1 b2".
	 */
	private String waterDefault;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_mould);
		waterDefault = App.getInstance().getUserToken() + " " + App.getInstance().getUserAccount();
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		// comma-separated: type, query function, detail function, submit function, watermark flag
		mouldParts = keyUrl.getMouldStr().split(",");
		// The first part is sent as the Type parameter and passed on to the detail screen as
		// "mouldType".
		mouldType = mouldParts[0];
		// Only binds views here; data is loaded in onResume, which Android calls after onCreate,
		// so every view exists before initData touches it.
		initView();
	}

	/**
	 * Hides the list and the message before the call, and every callback hides the spinner again,
	 * so only one of these states is left visible afterwards.
	 */
	private void initData() {
		mould_listView.setVisibility(View.GONE);
		mould_show_tx.setVisibility(View.GONE);
		mould_progressbar.setVisibility(View.VISIBLE);
		// Sends the query function from part 1, the user token as EmpNo, the year as a decimal
		// string and the type.
		RestCall.builder()
				.addParam("Func", mouldParts[1])
				.addParam("EmpNo", app.getUserToken())
				.addParam("Year", Integer.toString(year))
				.addParam("Type", mouldType).setKeyUrl(keyUrl)
				.setSuccessCallback(new SuccessCallback() {

					@Override
					public void onSuccess(String response) {
						mould_progressbar.setVisibility(View.GONE);
						// The raw response is first decoded with CommonUtils.parseResultTextByMode
						// using the key from keyUrl, or mode 0 when keyUrl is null, and only then
						// parsed as JSON.
						AtyMouldBean mouldBean = JSON.parseObject(CommonUtils.parseResultTextByMode(response, keyUrl == null ? 0 : keyUrl.getKey()),
								AtyMouldBean.class);
						// Only the exact string "1" counts as success; any other value, including
						// null, shows the server's Msg in the no-record panel.
						if (TextUtils.equals(mouldBean.getIsOk(), "1")) {
							mould_listView.setVisibility(View.VISIBLE);
							// Cached even when the list comes back empty.
							cows = mouldBean.getCows();
							if (mouldBean.getList() != null && mouldBean.getList().size() > 0) {
								mould_listView.setVisibility(View.VISIBLE);
								rl_no_record.setVisibility(View.GONE);
								// Clears and refills the same list object instead of replacing it,
								// because the adapter and onItemClick keep this reference.
								mouldList.clear();
								mouldList.addAll(mouldBean.getList());
								if (mouldAdapter == null) {
									mouldAdapter = new MouldItemAdapter(AtyMould.this, mouldList);
									mould_listView.setAdapter(mouldAdapter);
								} else {
									mouldAdapter.notifyDataSetChanged();
								}
							} else {
								// A successful response with no rows is shown like a failure, with
								// the no-record panel and the server message.
								mould_listView.setVisibility(View.GONE);
								rl_no_record.setVisibility(View.VISIBLE);
								mould_show_tx.setVisibility(View.VISIBLE);
								mould_show_tx.setText(mouldBean.getMsg());
							}
						} else {
							mould_listView.setVisibility(View.GONE);
							rl_no_record.setVisibility(View.VISIBLE);
							mould_show_tx.setVisibility(View.VISIBLE);
							mould_show_tx.setText(mouldBean.getMsg());
						}
					}
				}).setErrorCallback(new ErrorCallback() {

					@Override
					public void onError(int code, String msg) {
						// The list stays hidden from the start of initData, so earlier rows are
						// not shown after a network error.
						mould_progressbar.setVisibility(View.GONE);
						ToastUtils2.showResToast(AtyMould.this, R.string.network_connection_abnormal, 1);
					}
				}).setFailureCallback(new FailureCallback() {

					@Override
					public void onFailure() {
						mould_progressbar.setVisibility(View.GONE);
						ToastUtils2.showResToast(AtyMould.this, R.string.network_connection_abnormal, 1);
					}
				}).build().execute();
	}

	private void initView() {
		btn_back = findViewById(R.id.btn_back);
		title = findViewById(butterknife.R.id.title);
		mould_show_tx = findViewById(R.id.mould_show_tx);
		mould_listView = findViewById(R.id.mould_listView);
		mould_progressbar = findViewById(R.id.mould_progressbar);
		rl_no_record = findViewById(R.id.rl_no_record);
		// Uses the menu name as the title when it is non-empty, and otherwise falls back to the
		// string resource.
		if (!TextUtils.isEmpty(itemInfo.getMenuName())) {
			title.setText(itemInfo.getMenuName());
		} else {
			title.setText(getResources().getString(R.string.book_mould_item_title));
		}
		btn_back.setOnClickListener(this);

		mould_listView.setOnItemClickListener(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Runs after super.onBackPressed, so the activity is unregistered from the app after the
		// finish request.
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first, and then only the back button gets extra
		// handling here.
		super.onClick(v);
		switch (v.getId()) {

			case R.id.btn_back:
				onBackPressed();
				break;

			default:
				break;
		}
	}

	/**
	 * Binds one card per record, caching the child views in an ItemHolder kept in the view tag so
	 * that recycled rows skip findViewById.
	 */
	class MouldItemAdapter extends BaseAdapter {
		private List<AtyMouldItemBean> list;
		private LayoutInflater inflater;

		public MouldItemAdapter(Context context, List<AtyMouldItemBean> list) {
			inflater = LayoutInflater.from(context);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemHolder holder = null;
			View view = null;
			if (convertView == null) {
				view = inflater.inflate(R.layout.aty_mould_item, null);

				TextView tv_month = view.findViewById(R.id.tv_month);
				TextView tv_status = view.findViewById(R.id.tv_status);
				View view_01 = view.findViewById(R.id.view_01);
				MyListView mould_listView_item = view.findViewById(R.id.mould_listView_item);
				TextView tv_water_mark1 = view.findViewById(R.id.tv_water_mark1);
				TextView tv_water_mark2 = view.findViewById(R.id.tv_water_mark2);

				WatermarkView watermarkView = view.findViewById(R.id.water_view);
				LinearLayout ly_mark = view.findViewById(R.id.ly_mark);
				LinearLayout ly_parent = view.findViewById(R.id.ly_parent);

				holder = new ItemHolder(tv_month, tv_status, view_01, mould_listView_item, tv_water_mark1, tv_water_mark2, watermarkView, ly_mark, ly_parent);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ItemHolder) view.getTag();
			}
			AtyMouldItemBean mouldItemBean = list.get(position);
			holder.tv_month.setText(mouldItemBean.getSalaryMonth());
			holder.tv_status.setText(mouldItemBean.getConfirmStatus());
			if (!TextUtils.isEmpty(mouldItemBean.getFontColorLeft())) {
				holder.tv_month.setTextColor(Color.parseColor(mouldItemBean.getFontColorLeft()));
			}
			if (!TextUtils.isEmpty(mouldItemBean.getFontColorRight())) {
				holder.tv_status.setTextColor(Color.parseColor(mouldItemBean.getFontColorRight()));
			}
			// Bold is set in both branches because a recycled row may still carry the previous
			// record's setting.
			if (TextUtils.equals(mouldItemBean.getIsBold(), "1")) {
				holder.tv_month.getPaint().setFakeBoldText(true);
				holder.tv_status.getPaint().setFakeBoldText(true);
			} else {
				holder.tv_month.getPaint().setFakeBoldText(false);
				holder.tv_status.getPaint().setFakeBoldText(false);
			}

			// mutate() gives this row its own drawable state, so recoloring one stripe does not
			// recolor others that share the resource. The cast needs the background to be a
			// GradientDrawable, and parseColor needs a value such as "#FF0000".
			GradientDrawable background = (GradientDrawable) holder.view_01.getBackground().mutate();
			background.setColor(Color.parseColor(mouldItemBean.getThemeColor()));
			holder.view_01.setBackgroundDrawable(background);

			// The watermark flag comes from the activity configuration, so every row gets the same
			// result; the text is cleared when hidden so recycled rows keep none.
			if (TextUtils.equals(mouldParts[4], "1")) {
				holder.watermarkView.setVisibility(View.VISIBLE);
				holder.ly_mark.setVisibility(View.VISIBLE);
				holder.tv_water_mark1.setText(waterDefault);
				holder.tv_water_mark2.setText(waterDefault);
			} else {
				holder.tv_water_mark1.setText("");
				holder.tv_water_mark2.setText("");
				holder.watermarkView.setVisibility(View.GONE);
				holder.ly_mark.setVisibility(View.GONE);
			}

			// Each bind creates a fresh nested adapter, and a null adapter clears rows left over
			// from a recycled view.
			if (mouldItemBean.getList() != null && mouldItemBean.getList().size() > 0) {
				holder.mould_listView_item.setAdapter(new MouldInfoAdapter(AtyMould.this, mouldItemBean.getList()));
			} else {
				holder.mould_listView_item.setAdapter(null);
			}

			return view;
		}

		/**
		 * Builds the same intent as onItemClick, but reads the record from the adapter's list at
		 * the position captured when the listener was created.
		 */
		class BookClickListener implements android.view.View.OnClickListener {
			private int position;

			public BookClickListener(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AtyMould.this, AtyMouldBook.class);
				intent.putExtra("Mould", (Serializable) list.get(position));
				intent.putExtra("MenuName", itemInfo.getMenuName());
				intent.putExtra("mouldType", mouldType);
				intent.putExtra("FunNameDetail", mouldParts[2]);
				intent.putExtra("FunNameSubmit", mouldParts[3]);
				intent.putExtra("Cows", cows);
				intent.putExtra("keyUrl", keyUrl);
				startActivity(intent);
			}

		}

		/**
		 * Holds the child views found once at inflation, so later binds reuse them.
		 */
		class ItemHolder {
			TextView tv_month = null;
			TextView tv_status = null;
			View view_01 = null;
			MyListView mould_listView_item = null;
			TextView tv_water_mark1 = null;
			TextView tv_water_mark2 = null;
			WatermarkView watermarkView = null;
			LinearLayout ly_mark = null;
			LinearLayout ly_parent = null;

			public ItemHolder(TextView tv_month, TextView tv_status, View view_01, MyListView mould_listView_item, TextView tv_water_mark1,
					TextView tv_water_mark2, WatermarkView watermarkView, LinearLayout ly_mark, LinearLayout ly_parent) {
				super();
				this.tv_month = tv_month;
				this.tv_status = tv_status;
				this.view_01 = view_01;
				this.mould_listView_item = mould_listView_item;
				this.tv_water_mark1 = tv_water_mark1;
				this.tv_water_mark2 = tv_water_mark2;
				this.watermarkView = watermarkView;
				this.ly_mark = ly_mark;
				this.ly_parent = ly_parent;
			}

		}
	}

	/**
	 * position indexes mouldList, which has the same contents as the adapter's list, so the record
	 * passed on matches the tapped card.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(AtyMould.this, AtyMouldBook.class);
		intent.putExtra("Mould", (Serializable) mouldList.get(position));
		intent.putExtra("MenuName", itemInfo.getMenuName());
		intent.putExtra("mouldType", mouldType);
		intent.putExtra("FunNameDetail", mouldParts[2]);
		intent.putExtra("FunNameSubmit", mouldParts[3]);
		intent.putExtra("Cows", cows);
		intent.putExtra("keyUrl", keyUrl);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		// Reloads on every resume, so returning from AtyMouldBook shows fresh statuses.
		super.onResume();
		initData();
	}

	/**
	 * Binds the title/value rows inside one card from that record's nested list.
	 */
	class MouldInfoAdapter extends BaseAdapter {
		private List<AtyMouldListBean> list;
		private LayoutInflater inflater;

		public MouldInfoAdapter(Context context, List<AtyMouldListBean> list) {
			inflater = LayoutInflater.from(context);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			InfoHolder holder = null;
			View view = null;
			if (convertView == null) {
				view = inflater.inflate(R.layout.aty_mould_item_list, null);

				// This id is resolved from com.zentaria.dallas_mo.R, not from the app's own R
				// class.
				TextView tv_title = view.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
				TextView tv_value = view.findViewById(R.id.tv_value);

				holder = new InfoHolder(tv_title, tv_value);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (InfoHolder) view.getTag();
			}
			AtyMouldListBean mouldItemBean = list.get(position);
			holder.tv_title.setText(mouldItemBean.getTitle());
			holder.tv_value.setText(mouldItemBean.getValue());

			// One font color is applied to both title and value, and only when the record supplies
			// one.
			if (!TextUtils.isEmpty(mouldItemBean.getFontColor())) {
				holder.tv_title.setTextColor(Color.parseColor(mouldItemBean.getFontColor()));
				holder.tv_value.setTextColor(Color.parseColor(mouldItemBean.getFontColor()));
			}

			// Set in both branches so that a recycled row does not keep the previous row's bold.
			if (TextUtils.equals(mouldItemBean.getIsBold(), "1")) {
				holder.tv_title.getPaint().setFakeBoldText(true);
				holder.tv_value.getPaint().setFakeBoldText(true);
			} else {
				holder.tv_title.getPaint().setFakeBoldText(false);
				holder.tv_value.getPaint().setFakeBoldText(false);
			}

			return view;
		}

		/**
		 * Caches the two text views of a row so that rebinding a recycled view skips the lookups.
		 */
		class InfoHolder {
			TextView tv_title = null;
			TextView tv_value = null;

			public InfoHolder(TextView tv_title, TextView tv_value) {
				super();
				this.tv_title = tv_title;
				this.tv_value = tv_value;
			}

		}
	}
}
