/*
 * Binds notice entries to rows that show subject, summary, publish time, view and like counts and
 * a remote image, and reuses each row's child views through a NoticeViewHolder kept in its tag.
 * Tapping a row raises its local view count, recolours the subject and opens the notice link in
 * AtyWebView02, adding share fields when the notice allows sharing. Tapping the like icon marks
 * the notice liked and raises its like count locally, then praiseNotice posts a
 * "Notice-SetUpNotice" request through RestCall. The counts and liked flag are written into the
 * list entries themselves, so a later bind of the same position shows them.
 */
package com.zentaria.iportal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyNoticeDeliver;
import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.GetNoticeListBean;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeAdapter extends BaseAdapter {
	/**
	 * Typed as AtyNoticeDeliver rather than Context because the click handler reads that
	 * activity's itemInfo to get the menu id for shared notices.
	 */
	private AtyNoticeDeliver activity;
	private List<GetNoticeListBean.ListBean2> notices;
	private LayoutInflater inflater;
	private DisplayImageOptions imageOptions;
	/**
	 * Sent as AccountId with every like request.
	 */
	private String accountId;

	public NoticeAdapter(AtyNoticeDeliver context, List<GetNoticeListBean.ListBean2> notices,
			String accountId) {
		super();
		this.activity = context;
		this.notices = notices;
		this.accountId = accountId;

		this.inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Shows noticeno while loading and for a null or empty URL, and icon_test when loading
		// fails; images are cached on disk, decoded as RGB_565 and faded in over 300 ms.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(context.getResources().getDrawable(R.drawable.noticeno))// 默认图片
				.showImageForEmptyUri(R.drawable.noticeno).showImageOnFail(R.drawable.icon_test)
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	@Override
	public int getCount() {
		return notices.size();
	}

	@Override
	public Object getItem(int position) {
		return notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * One class serves both the row and the like icon, switching on the id of the clicked view; it
	 * keeps the position and the row views captured when the row was bound.
	 */
	class NoticeClickListener implements View.OnClickListener{
		private int position;
		private TextView subjectText;
		private ImageView upImage;
		private TextView upCountText;
		private TextView lookCountText;
		public NoticeClickListener(int position, TextView subjectText, ImageView upImage,
				TextView upCountText,TextView lookCountText) {
			super();
			this.position = position;
			this.subjectText = subjectText;
			this.upImage = upImage;
			this.upCountText = upCountText;
			this.lookCountText= lookCountText;
		}
		@SuppressLint("NewApi")
		@Override
		public void onClick(View view) {
			
			switch(view.getId()){
			case R.id.notice_llout_item://item
				GetNoticeListBean.ListBean2 listBean = notices.get(position);
				subjectText.setTextColor(activity.getResources()
						.getColor(R.color.notice_time_c));

				// The view count must be decimal integer text, with surrounding spaces allowed: "
				// 41 " becomes "42". Other text throws outside the try below. The count rises
				// before the network check, so an offline tap still raises it.
				if (listBean.getLookTimes() != null) {
				String lookCount = Integer.toString(Integer
						.parseInt(listBean.getLookTimes().trim()) + 1);
				
				listBean.setLookTimes(lookCount);;
				notices.get(position).setLookTimes(lookCount);
				lookCountText.setText(lookCount);
				}
				
				try {
					if (AppPrefs.isNetworkState(activity)) {

						GridViewItemInfo itemInfo = new GridViewItemInfo();
						itemInfo.setMenuName("公告详情");
						itemInfo.setWebURL(listBean.getLinkTo());
						// Share fields are filled only when isShare is exactly "Y"; the section id
						// is the notice's data id and the menu id comes from the hosting activity.
						if(listBean.getIsShare() != null && "Y".equals(listBean.getIsShare())){
							itemInfo.setShare(listBean.getIsShare());
							itemInfo.setShareDes(listBean.getSummary());
							itemInfo.setShareIcon(listBean.getTipUrl());
							itemInfo.setShareTitle(listBean.getSubject());
							itemInfo.setShareType(listBean.getShareType());
							itemInfo.setShareType2("信息分享");
							itemInfo.setMenuID(activity.itemInfo.getMenuID());
							itemInfo.setSectionId(listBean.getDataId());
						}

						Intent intent = new Intent(activity,
								AtyWebView02.class);
						intent.putExtra("itemInfo", itemInfo);
						activity.startActivity(intent);
					} else {
						ToastUtils2.showTextToast(activity, activity
								.getResources().getString(com.zentaria.dallas_mo.R.string.network_error), 0);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				break;
			case R.id.notice_up_down://like
				GetNoticeListBean.ListBean2 listBean2 = notices.get(position);
				// Must be non-null; "1" means this notice was already liked, so the code shows a
				// toast and sends no request.
				if (listBean2.getIsPraise().equals("1")) {
					ToastUtils2.showTextToast(activity, activity
							.getResources().getString(
									R.string.you_have_already_liked_it1), 0);
				} else {
					// Checking the network before changing anything leaves the icon and count
					// untouched when offline.
					if (!AppPrefs.isNetworkState(activity)) {
						new NetworkErrorDialog(activity).show();
						break;
					}
					listBean2.setIsPraise("1");
					notices.get(position).setIsPraise("1");
					upImage.setBackgroundResource(R.drawable.noticeuptwo);
					String upCount = listBean2.getUpTimes();
					// A null count is left as it is.
					if (upCount != null) {
					// Unlike the view count this text is not trimmed; "12" becomes "13" and is
					// written to the entry and to the visible count.
					listBean2.setUpTimes(Integer.toString(Integer
							.parseInt(upCount) + 1));
					notices.get(position).setUpTimes(
							Integer.toString(Integer.parseInt(upCount) + 1));
					upCountText
							.setText(Integer.toString(Integer.parseInt(upCount) + 1));
					}
					if (AppPrefs.isNetworkState(activity)) {

						// The request goes out after the local update, and its failure handlers
						// only show a toast, so the liked state is not reverted.
						praiseNotice(listBean2.getDataId());
					} else {
						new NetworkErrorDialog(activity).show();
					}
				}
				break;
			}
		}
		
	}
	
	/**
	 * New listeners are created on every bind so they capture this position and this row's views
	 * rather than those of the row's earlier position.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		NoticeViewHolder holder = null;
		LinearLayout item;// item
		ImageView image;// image
		TextView subject;// title
		TextView summary;// content
		TextView publishTime;// createTime
		ImageView gone_image;// icon
		ImageView up_down;// like icon
		TextView kan_number;
		TextView zan_number;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.aty_notice_deliver_item,
					null);
			item = (LinearLayout) convertView
					.findViewById(R.id.notice_llout_item);
			image = (ImageView) convertView.findViewById(R.id.notice_image);

			subject = (TextView) convertView.findViewById(R.id.notice_subject);
			summary = (TextView) convertView.findViewById(R.id.notice_summary);

			publishTime = (TextView) convertView
					.findViewById(R.id.notice_publishtime);

			gone_image = (ImageView) convertView
					.findViewById(R.id.notice_gone_image);

			up_down = (ImageView) convertView.findViewById(R.id.notice_up_down);
			kan_number = (TextView) convertView
					.findViewById(R.id.notice_kan_number);

			zan_number = (TextView) convertView
					.findViewById(R.id.notice_zan_number);

			holder = new NoticeViewHolder(item, image, subject, summary,
					publishTime, gone_image, up_down, kan_number, zan_number);
			convertView.setTag(holder);
		} else {
			holder = (NoticeViewHolder) convertView.getTag();
			item = holder.item;
			image = holder.image;
			subject = holder.subject;
			summary = holder.summary;
			publishTime = holder.publishTime;
			gone_image = holder.gone_image;
			up_down = holder.up_down;
			kan_number = holder.kan_number;
			zan_number = holder.zan_number;
		}

		GetNoticeListBean.ListBean2 listBean = notices.get(position);
		item.setOnClickListener(new NoticeClickListener(position, subject, up_down, zan_number, kan_number));
		up_down.setOnClickListener(new NoticeClickListener(position, subject, up_down, zan_number, kan_number));

		// Resets the colour that a row click may have changed on this recycled view.
		subject.setTextColor(activity.getResources().getColor(com.zentaria.dallas_mo.R.color.black));

		// Null counts are shown as empty text so a recycled row does not keep the previous
		// notice's number.
		if (listBean.getLookTimes() != null) {
			kan_number.setText(listBean.getLookTimes());
		} else {
			kan_number.setText("");
		}

		if (listBean.getUpTimes() != null) {
			zan_number.setText(listBean.getUpTimes());
		} else {
			zan_number.setText("");
		}

		// isPraise must be non-null; "1" shows the liked icon and any other value the unliked one.
		if (listBean.getIsPraise().equals("1")) {
			up_down.setBackground(this.activity.getResources().getDrawable(
					R.drawable.noticeuptwo));
		} else {
			up_down.setBackground(this.activity.getResources().getDrawable(
					R.drawable.noticeupone));
		}

		if (listBean.getSubject() != null) {
			subject.setText(listBean.getSubject());
		}

		// setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
		// first; values other than "0" and "1" leave the drawables as they were.
		if (listBean.getIsNew().equals("0")) {
			subject.setCompoundDrawables(null, null, null, null);
		} else if (listBean.getIsNew().equals("1")) {
			Drawable drawable = activity.getResources().getDrawable(
					R.drawable.new_icon);

			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			subject.setCompoundDrawables(null, null, drawable, null);
		}

		if (listBean.getSummary() != null) {
			summary.setText(listBean.getSummary());
		}

		if (listBean.getPublishTime() != null) {
			publishTime.setText(listBean.getPublishTime());
		}

		if (listBean.getTipUrl() != null) {
			ImageLoader.getInstance().displayImage(listBean.getTipUrl(), image,imageOptions);
		} else {
			// Passing a null URL still goes through the loader, which shows the empty-URI image
			// noticeno in place of the previous row's picture.
			ImageLoader.getInstance().displayImage(null, image, imageOptions);
		}

		return convertView;
	}

	/**
	 * Posts the like for one notice; the response is unwrapped by AppUtils.parseResultText and
	 * then read as JSON.
	 */
	private void praiseNotice(final String noticeId) {

		WeakHashMap<String, String> WHM = new WeakHashMap<String, String>();
		WHM.put("AccountId", this.accountId);
		WHM.put("DataId", noticeId);
		WHM.put("Func", "Notice-SetUpNotice");
		
		RestCall.builder().params(WHM).success(response -> {
			String json = AppUtils.parseResultText(response);
			try {
				final JSONObject jsonOBJ = new JSONObject(json);
				// IsOK "1" is success, "5" shows a LogoutDialog carrying the server's Msg, and any
				// other value shows Msg as a toast; a missing key throws JSONException, which is
				// printed.
				if ("1".equals(jsonOBJ.getString("IsOK"))) {
					ToastUtils2.showTextToast(
							this.activity,
							this.activity.getResources().getString(
									R.string.like_successful), 0);
				} else if ("5".equals(jsonOBJ.getString("IsOK"))){
					final LogoutDialog logoutDialog = new LogoutDialog(activity,
							jsonOBJ.getString("Msg"));
					// Inside the lambda, this is the NoticeAdapter, so the adapter is what
					// AppActionListener receives.
					logoutDialog.setConfirmCancelDialogListener(new AppActionListener(this));
					logoutDialog.show();
				} else{
					ToastUtils2.showTextToast(this.activity, jsonOBJ.getString("Msg"),0);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}).failure(() -> {
			// Failure and error both show the same network-abnormal toast, and error ignores its
			// code and message.
			ToastUtils2.showShortTextToast(this.activity, this.activity
					.getResources().getString(
							R.string.network_connection_abnormal));
		}).error((code, msg) -> {
			ToastUtils2.showShortTextToast(this.activity, this.activity
					.getResources().getString(
							R.string.network_connection_abnormal));
		}).build().execute();
	}

	/**
	 * getView reads these fields directly, which an inner class of the adapter is allowed to do.
	 */
	private class NoticeViewHolder {
		private LinearLayout item;// item
		private ImageView image;// image
		private TextView subject;// title
		private TextView summary;
		private TextView publishTime;// createTime
		private ImageView gone_image;// icon
		private ImageView up_down;// icon
		private TextView kan_number;
		private TextView zan_number;

		public NoticeViewHolder(LinearLayout item, ImageView image,
				TextView subject, TextView summary, TextView publishTime,
				ImageView gone_image, ImageView up_down, TextView kan_number,
				TextView zan_number) {
			super();
			this.item = item;
			this.image = image;
			this.subject = subject;
			this.summary = summary;
			this.publishTime = publishTime;
			this.gone_image = gone_image;
			this.up_down = up_down;
			this.kan_number = kan_number;
			this.zan_number = zan_number;

		}
	}
}
