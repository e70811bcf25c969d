/*
 * Binds a list of notice records to list rows and handles taps on a row and on its praise button.
 * getView inflates a row or reuses a recycled one, caching its child views in a DataWrapper tag.
 * It then fills the text, the counters, the praise icon, the new badge and a thumbnail loaded
 * through Universal Image Loader with the options built in the constructor. Each bind attaches new
 * NoticeItemClickListener instances that hold the row position and views. A row tap raises the
 * view count and opens the notice in AtyWebView; a praise tap marks the record praised and runs
 * LoadPraiseNoticeTask. Both write into the shared objects list in place, so the next getView
 * redraws the updated counts.
 */
package com.zentaria.iportal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppSharedPreference;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.NoticeDeliverDetail;
import com.zentaria.iportal.utils.AES256Cipher;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportal.utils.L;
import com.zentaria.iportal.utils.T;
import com.zentaria.iportal.utils.UrlUtil;
import com.zentaria.iportal.view.ExitDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.List;

public class NoticeDetailAdapter extends BaseAdapter {

	/**
	 * Backing list, used by reference: getCount and getItem index into it directly, and the click
	 * listeners write view counts and praise state into these same records.
	 */
	private List<NoticeDeliverDetail> objects;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The field has the same name as its class, so expressions like UrlUtil.NOTICE_DIAN_ZAN below
	 * are resolved through this instance.
	 */
	private UrlUtil UrlUtil = new UrlUtil();
	private DisplayImageOptions options;
	/**
	 * Account string that is AES-encrypted and URL-encoded into the praise request.
	 */
	private String account;

	public NoticeDetailAdapter(Context context, List<NoticeDeliverDetail> detail , String account) {
		this.context = context;
		this.objects = detail;
		this.account = account;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Loading and empty-URI states both show noticeno, and failures show icon_test.
		// resetViewBeforeLoading clears a recycled row's old thumbnail before the new one arrives.
		// RGB_565 uses two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(context.getResources().getDrawable(R.drawable.noticeno))
				.showImageForEmptyUri(R.drawable.noticeno)
				.showImageOnFail(R.drawable.icon_test)
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public Object getItem(int position) {
		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so an id follows the slot rather than the record.
		return position;
	}


	/**
	 * View holder stored as a row's tag, so a recycled row skips the nine findViewById lookups.
	 */
	private class DataWrapper {
		private LinearLayout notice_llout_item;
		private ImageView notice_image;
		private TextView notice_subject;
		private TextView notice_summary;
		private TextView notice_publishtime;
		private ImageView notice_gone_image;
		private ImageView notice_up_down;
		private TextView notice_kan_number;
		private TextView notice_zan_number;

		public DataWrapper(LinearLayout notice_llout_item,
				ImageView notice_image, TextView notice_subject,TextView notice_summary,
				TextView notice_publishtime, ImageView notice_gone_image,ImageView notice_up_down,
				TextView notice_kan_number,TextView notice_zan_number) {
			this.notice_llout_item = notice_llout_item;
			this.notice_image = notice_image;
			this.notice_subject = notice_subject;
			this.notice_summary = notice_summary;
			this.notice_publishtime = notice_publishtime;
			this.notice_gone_image = notice_gone_image;
			this.notice_up_down =notice_up_down;
			this.notice_kan_number = notice_kan_number;
			this.notice_zan_number = notice_zan_number;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout notice_llout_item;
		ImageView notice_image;
		TextView notice_subject;
		ImageView notice_gone_image;
		TextView notice_publishtime;
		TextView notice_summary;
		ImageView notice_up_down;
		TextView notice_kan_number;
		TextView notice_zan_number;

		if (null == convertView) {
			convertView = inflater.inflate(R.layout.aty_notice_deliver_item,null);
			notice_llout_item = (LinearLayout) convertView.findViewById(R.id.notice_llout_item);
			notice_image = (ImageView) convertView.findViewById(R.id.notice_image) ;
			notice_subject = (TextView) convertView.findViewById(R.id.notice_subject);
			notice_summary =(TextView) convertView.findViewById(R.id.notice_summary);
			notice_publishtime = (TextView) convertView.findViewById(R.id.notice_publishtime);
			notice_gone_image = (ImageView) convertView.findViewById(R.id.notice_gone_image);
			notice_up_down = (ImageView) convertView.findViewById(R.id.notice_up_down);
			notice_kan_number =  (TextView) convertView.findViewById(R.id.notice_kan_number);
			notice_zan_number =  (TextView) convertView.findViewById(R.id.notice_zan_number);
			
			// The tag is set only here, on newly inflated rows; the else branch relies on every
			// recycled row having come through this path.
			convertView.setTag(new DataWrapper(notice_llout_item,
					notice_image, notice_subject,  notice_summary,
					notice_publishtime,  notice_gone_image, notice_up_down,
					notice_kan_number,  notice_zan_number));
		} else {
			DataWrapper dataWrapper = (DataWrapper) convertView.getTag();
			notice_llout_item = dataWrapper.notice_llout_item;
			notice_image = dataWrapper.notice_image;
			notice_subject = dataWrapper.notice_subject;
			notice_summary =dataWrapper.notice_summary;
			notice_publishtime = dataWrapper.notice_publishtime;
			notice_gone_image = dataWrapper.notice_gone_image;
			notice_up_down = dataWrapper.notice_up_down;
			notice_kan_number = dataWrapper.notice_kan_number;
			notice_zan_number = dataWrapper.notice_zan_number;
		}

		NoticeDeliverDetail nDetail = objects.get(position);

		// New listeners are created on every bind, because a recycled row may now show a different
		// position than the one its old listeners captured.
		notice_llout_item.setOnClickListener(new NoticeItemClickListener(
				position, notice_subject, notice_up_down, notice_zan_number, notice_kan_number));
		notice_up_down.setOnClickListener(new NoticeItemClickListener(
				position, notice_subject, notice_up_down, notice_zan_number, notice_kan_number));
		
		// Reset to black because a tapped row's subject is recoloured to notice_time_c, and a
		// recycled row would otherwise carry that colour to another record.
		notice_subject.setTextColor(context.getResources().getColor(R.color.black));
		
		// Null counts become empty text, so a recycled row does not keep another record's number.
		if(nDetail.getLookTimes() != null){
			notice_kan_number.setText(nDetail.getLookTimes());
		}else{
			notice_kan_number.setText("");
		}
		if(nDetail.getUpTimes() != null){
			notice_zan_number.setText(nDetail.getUpTimes());
		}else{
			notice_zan_number.setText("");
		}
		
		// An isUp value of "1" shows the praised icon noticeuptwo; any other value shows
		// noticeupone.
		if(nDetail.getIsUp().equals("1")){
			notice_up_down.setBackground(context.getResources().getDrawable(R.drawable.noticeuptwo));
		}else{
			notice_up_down.setBackground(context.getResources().getDrawable(R.drawable.noticeupone));
		}

		if(nDetail.getSubject() != null){
			notice_subject.setText(nDetail.getSubject());
		}
		if(nDetail.getIsNew().equals("0")){
			notice_subject.setCompoundDrawables(null, null, null, null);
		}else if(nDetail.getIsNew().equals("1")){
			Drawable drawable = context.getResources().getDrawable(R.drawable.new_icon);
			// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
			// to its minimum size first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			notice_subject.setCompoundDrawables(null, null, drawable, null);
		}
		if(nDetail.getSummary() != null){
			notice_summary.setText(nDetail.getSummary());
		}
		if(nDetail.getPublishTime() != null){
			notice_publishtime.setText(nDetail.getPublishTime());
		}
		// A null URL is passed on as well, so the loader shows the empty-URI placeholder instead
		// of leaving a recycled row's image.
		if(nDetail.getTipURL() != null){
			ImageLoader.getInstance().displayImage(nDetail.getTipURL(), notice_image, options);
		}else{
			ImageLoader.getInstance().displayImage(null, notice_image, options);
		}

		return convertView;

	}

	
	/**
	 * One listener per bound view. It keeps the row's position and views, so a click updates the
	 * visible row directly without notifying the adapter.
	 */
	private class NoticeItemClickListener implements View.OnClickListener {
		private int position;
		private TextView notice_subject;
		private ImageView notice_up_down;
		private TextView notice_zan_number;
		private TextView notice_kan_number;

		public NoticeItemClickListener(int position,
				TextView notice_subject,ImageView notice_up_down,TextView notice_zan_number,TextView notice_kan_number) {
			this.position = position;
			this.notice_subject = notice_subject;
			this.notice_up_down = notice_up_down;
			this.notice_zan_number = notice_zan_number;
			this.notice_kan_number = notice_kan_number;
		}

		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			// The row layout and the praise icon share this class; the clicked view's id picks the
			// branch.
			switch (v.getId()) {
			case R.id.notice_llout_item:
				NoticeDeliverDetail nDetail  = objects.get(position);
				// Greys the subject as read until the next bind resets it to black.
				notice_subject.setTextColor(context.getResources()
						.getColor(R.color.notice_time_c));
				if(nDetail.getLookTimes() != null){
				String times = nDetail.getLookTimes().trim();
				
				// Look times, when present, must hold a decimal integer, e.g. " 12 " trims and becomes "13". The
				// count is raised before the network check, so it also rises when offline.
				String newLookTimes = Integer.toString(Integer.parseInt(times)+1);
				nDetail.setLookTimes(newLookTimes);
				objects.get(position).setLookTimes(newLookTimes);
				notice_kan_number.setText(newLookTimes);
				}
				
				try {
					// The notice id is AES-encrypted, URL-encoded and formatted into the content
					// URL template. An exception from encryption lands in the catch, and no page
					// opens.
					String ulr = String.format(UrlUtil.NOTICE_DELIVER_CONTENT,
							URLEncoder.encode(AES256Cipher
									.AES_Encode(nDetail.getNoticeId())));
					if (AppSharedPreference.getCurrentNetworkState(context)) {
						GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
						gridViewItemInfo.setFlag(1);
						gridViewItemInfo.setMenuName("公告详情");
						// The item info travels to AtyWebView as the "itemInfo" intent extra, so
						// GridViewItemInfo must be serializable or parcelable for putExtra to
						// accept it.
						gridViewItemInfo.setWebURL(ulr);
						
						// Share fields are filled only when the notice has a share value; the
						// summary, thumbnail URL and subject become the share description, icon
						// and title.
						if(nDetail.getShare() != null){
							gridViewItemInfo.setShare(nDetail.getShare());
							gridViewItemInfo.setShareDes(nDetail.getSummary());
							gridViewItemInfo.setShareIcon(nDetail.getTipURL());
							gridViewItemInfo.setShareTitle(nDetail.getSubject());
						}

						Intent intent = new Intent(context,AtyWebView.class);
						intent.putExtra("itemInfo", gridViewItemInfo);
						context.startActivity(intent);
					} else {
						// When offline, only the network_error toast appears, although the view
						// count was already raised above.
						T
								.show(context,
										context.getResources().getString(
												R.string.network_error),
										0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
				
			case R.id.notice_up_down:
				NoticeDeliverDetail detail = objects.get(position);
				// Only the first praise counts. Offline, only the network dialog shows. Otherwise
				// local state and the displayed count change before the request is sent, and stay
				// changed if the request fails.
				if(detail.getIsUp().equals("1")){
					//点过赞了
					T.show(context, "您已经点过赞了!", 0);
				}else if(!AppSharedPreference.getCurrentNetworkState(context)){
					new NetworkErrorDialog(context).show();
				}else{
					// Marked praised before the request is sent, so a second tap hits the "already
					// praised" branch instead of sending again.
					detail.setIsUp("1");
					objects.get(position).setIsUp("1");
					notice_up_down.setBackgroundResource(R.drawable.noticeuptwo);
					String upTimes = detail.getUpTimes();
					// upTimes, when present, must be a decimal integer, e.g. "7" is stored and shown as "8".
					if(upTimes != null){
						detail.setUpTimes(Integer.toString(Integer.parseInt(upTimes)+1));
						objects.get(position).setUpTimes(Integer.toString(Integer.parseInt(upTimes)+1));
						notice_zan_number.setText(Integer.toString(Integer.parseInt(upTimes)+1));
					}
					
					try {
						// The template gets the encrypted, encoded account, the record's getId
						// value (not getNoticeId) and the encrypted, encoded device IMEI.
						String praiseUrl = String.format(UrlUtil.NOTICE_DIAN_ZAN,URLEncoder.encode(AES256Cipher.AES_Encode(account)), detail.getId(),
								URLEncoder.encode(AppUtil.getIMEIByAes(context)));
						// A second network check; if the state changed since the check above, the
						// dialog shows here after the local state is already updated.
						if (AppSharedPreference.getCurrentNetworkState(context)) {
							LoadPraiseNoticeTask loadAllowNoticeTask = new LoadPraiseNoticeTask();
							loadAllowNoticeTask.execute(praiseUrl);
						} else {
							new NetworkErrorDialog(context).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				break;

			default:
				break;
			}
		}
		/**
		 * Sends one praise request off the UI thread and reports the outcome with toasts or a
		 * dialog.
		 */
		class LoadPraiseNoticeTask extends AsyncTask<String, Void, CommonResult> {
			ConnectTimeOut connectTimeOut;
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// A 600000 ms countdown ticking every 1000 ms. If it finishes first, it cancels
				// the task, and onCancelled(CommonResult) runs instead of onPostExecute.
				connectTimeOut = new ConnectTimeOut(600000, 1000);
				connectTimeOut.start();
			}

			@Override
			protected CommonResult doInBackground(String... params) {
				String url = params[0];
				// An empty URL yields null, which onPostExecute reports as server_error.
				if (TextUtils.isEmpty(url)) {
					return null;
				}
				JsonAccount jsonAccount = new JsonAccount();
				CommonResult result = jsonAccount.getDianZanResult(url);

				return result;
			}

			@Override
			protected void onPostExecute(CommonResult result) {
				super.onPostExecute(result);
				// Stops the countdown and its per-second logging once a result has arrived.
				connectTimeOut.cancel();

				if (result != null) {

					// For isOk, "1" shows a success toast and "5" shows an ExitDialog whose
					// confirm calls App.getInstance().closeAty(). Any other code shows the server
					// message, and a null result shows server_error.
					if (TextUtils.equals(result.getIsOk(), "1")) {
						T.show(context, "点赞成功!", 0);
					} else if (TextUtils.equals(result.getIsOk(), "5")) {
						ExitDialog dialog = new ExitDialog(context, result.getMsg());
						dialog.setConfirmCancelDialogListener(new ExitDialog.OnConfirmCancelDialogListener() {
							@Override
							public void dialog_Confirm() {
								App.getInstance().closeAty();
							}

							@Override
							public void cancel_Confirm() {
							}
						});
						dialog.show();
					} else {
						T.show(context, result.getMsg(), 0);
					}
				} else {
					T.show(context, context.getResources().getString(R.string.server_error), 0);
				}
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
			}

			@Override
			protected void onCancelled(CommonResult object) {
				// Reached after the timer cancels the task. cancel(false) lets doInBackground run
				// to the end, so a real result may still arrive here; success is silent and only
				// other results produce a message.
				connectTimeOut.cancel();
				if (object != null) {

					if (!TextUtils.equals(object.getIsOk(), "1")) {
						T.show(context, object.getMsg(), 0);
					}
				} else {
					T.show(context, context.getResources().getString(R.string.server_error), 0);
				}
			}

			/**
			 * Watchdog that logs the remaining time and cancels the enclosing task when it runs
			 * out.
			 */
			class ConnectTimeOut extends CountDownTimer {

				public ConnectTimeOut(long millisInFuture, long countDownInterval) {
					super(millisInFuture, countDownInterval);
				}

				@Override
				public void onTick(long millisUntilFinished) {
					// Logs whole seconds left, e.g. 599999 ms prints 599.
					L.d(getClass(), "left time : " + millisUntilFinished / 1000);
				}

				@Override
				public void onFinish() {
					// Passing false requests cancellation without interrupting the thread running
					// the request.
					LoadPraiseNoticeTask.this.cancel(false);
				}
			}
		}
		
	}

}
