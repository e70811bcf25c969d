/*
 * Shows form track groups as an accordion: each row has a header with a title and an arrow, an
 * expandable layout with two nested lists, and a cancel button. A group's flag string holds its
 * state, "0" collapsed and "1" expanded, and a header click rewrites the flags in the shared list
 * and redraws. The cancel button opens a reason dialog, and submitCancel turns the reason into a
 * request URL that CancelFormTask sends through PortalResponseParser off the UI thread. A
 * ten-minute CountDownTimer cancels that task, and a success result removes the group from the
 * list.
 */
package com.norratec.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.KeyUrl;
import com.zentaria.iportal.pz.bean.FormTrackMessage;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.view.CancelTrackReasonDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.norratec.parser.PortalResponseParser;
import com.norratec.parser.ServiceUrls;

import java.net.URLEncoder;
import java.util.List;

public class FormTrackAdapter extends BaseAdapter {

	private Context context;
	private List<FormTrackMessage> items;

	private LayoutInflater inflater;
	/**
	 * Sent with every cancel request, under both URL forms built in submitCancel.
	 */
	private String empId;
	/**
	 * Selects the URL form in submitCancel: when null the cancelFormUrl template is used,
	 * otherwise keyUrl's base URL plus the cancelFormQuery template, with each value encoded using
	 * keyUrl's key.
	 */
	private KeyUrl keyUrl;

	/**
	 * items must hold at least one group, because items.get(0) below throws
	 * IndexOutOfBoundsException on an empty list.
	 */
	public FormTrackAdapter(Context context,
			List<FormTrackMessage> items, String empId, KeyUrl keyUrl) {
		super();
		this.context = context;
		this.items = items;
		
		// the first group starts expanded
		items.get(0).setFlag("1");

		this.empId = empId;

		this.keyUrl = keyUrl;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * NewApi lint is suppressed because View.setBackground, called below, needs API level 16.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View itemView = null;
		LinearLayout layout = null;
		RelativeLayout titlelayout = null;
		TextView tvTitleName = null;
		ImageView ivTitleImg = null;

		ListView lvOne = null;
		ListView lvTwo = null;

		Button btnCancel = null;
		// New rows inflate a fixed layout and cache all seven views in a TrackHolder tag; recycled
		// rows read them back from that tag.
		if (convertView == null) {
			itemView = inflater.inflate(
					R.layout.aty_all_form_track_item, null);
			layout = (LinearLayout) itemView.findViewById(R.id.form_gone_visible_llout);
			titlelayout = (RelativeLayout) itemView
					.findViewById(R.id.form_title_relout);
			tvTitleName = (TextView) itemView.findViewById(R.id.form_title_tx);
			ivTitleImg = (ImageView) itemView.findViewById(R.id.form_title_img);
			lvOne = (ListView) itemView.findViewById(R.id.form_one_listview);
			lvTwo = (ListView) itemView.findViewById(R.id.form_two_listview);
			btnCancel = (Button) itemView.findViewById(R.id.form_cancel);
			convertView = itemView;
			convertView.setTag(new TrackHolder(layout, titlelayout,
					tvTitleName, ivTitleImg, lvOne, lvTwo, btnCancel));
		} else {
			TrackHolder holder = (TrackHolder) convertView.getTag();
			layout = holder.getExpandLayout();
			titlelayout = holder.getTitleLayout();
			tvTitleName = holder.getTitleView();
			ivTitleImg = holder.getArrowView();
			lvOne = holder.getUpListView();
			lvTwo = holder.getDownListView();
			btnCancel = holder.getCancelButton();
		}
		FormTrackMessage item = items.get(position);
		// getFlag() must not be null. "0" hides the expandable layout under a down arrow, and "1"
		// shows it under an up arrow.
		if (items.get(position).getFlag().equals("0")) {

			ivTitleImg.setBackground(this.context.getResources().getDrawable(
					R.drawable.downwhite));
			layout.setVisibility(View.GONE);
			
		} else if (items.get(position).getFlag()
				.equals("1")) {

			ivTitleImg.setBackground(this.context.getResources().getDrawable(
					R.drawable.upwhite));
			layout.setVisibility(View.VISIBLE);
			
		}
		
		// One listener class serves both the header and the cancel button, and onClick tells them
		// apart by the clicked view's id. Both are replaced on each call so the captured position
		// matches the row's current position.
		titlelayout.setOnClickListener(new TrackClickListener(position,
				btnCancel, titlelayout));
		btnCancel.setOnClickListener(new TrackClickListener(position, btnCancel, titlelayout));

		if (item.getTitleName() != null) {
			tvTitleName.setText(item.getTitleName());
		}

		// A null or empty list clears whatever adapter the recycled row already had.
		if (item.getUp() != null && item.getUp().size() != 0) {
			// The up list goes to UpTrackAdapter and the down list to DownTrackAdapter, each with
			// its own fixed row layout.
			lvOne.setAdapter(new UpTrackAdapter(context,  item
					.getUp(), R.layout.aty_all_form_track_item_up));
		} else {
			lvOne.setAdapter(null);
		}
		// getDown() is handled the same way as getUp() above.
		if (item.getDown() != null && item.getDown().size() != 0) {
			lvTwo.setAdapter(new DownTrackAdapter(context,  item
					.getDown(), R.layout.aty_all_form_track_item_down));
		} else {
			lvTwo.setAdapter(null);
		}

		return convertView;
	}

	/**
	 * Caches one group row's seven views; the constructor only forwards each argument to its
	 * setter.
	 */
	private class TrackHolder {
		private LinearLayout expandLayout;
		private RelativeLayout titleLayout;
		private TextView titleView;
		private ImageView arrowView;
		private ListView upListView;
		private ListView downListView;
		private Button cancelButton;

		public TrackHolder(LinearLayout expandLayout,
				RelativeLayout titleLayout, TextView titleView,
				ImageView arrowView, ListView upListView, ListView downListView, Button cancelButton) {
			super();
			setExpandLayout(expandLayout);
			setTitleLayout(titleLayout);
			setTitleView(titleView);
			setArrowView(arrowView);
			setUpListView(upListView);
			setDownListView(downListView);
			setCancelButton(cancelButton);
		}

		public Button getCancelButton() {
			return cancelButton;
		}

		public LinearLayout getExpandLayout() {
			return expandLayout;
		}

		public ListView getUpListView() {
			return upListView;
		}

		public ImageView getArrowView() {
			return arrowView;
		}

		public RelativeLayout getTitleLayout() {
			return titleLayout;
		}

		public TextView getTitleView() {
			return titleView;
		}

		public ListView getDownListView() {
			return downListView;
		}

		public void setCancelButton(Button cancelButton) {
			this.cancelButton = cancelButton;
		}

		public void setExpandLayout(LinearLayout expandLayout) {
			this.expandLayout = expandLayout;
		}

		public void setUpListView(ListView upListView) {
			this.upListView = upListView;
		}

		public void setArrowView(ImageView arrowView) {
			this.arrowView = arrowView;
		}

		public void setTitleLayout(RelativeLayout titleLayout) {
			this.titleLayout = titleLayout;
		}

		public void setTitleView(TextView titleView) {
			this.titleView = titleView;
		}

		public void setDownListView(ListView downListView) {
			this.downListView = downListView;
		}

	}

	/**
	 * Bound to one group position; that position picks the flag to toggle and the group whose data
	 * the cancel request carries.
	 */
	private class TrackClickListener implements View.OnClickListener {

		private RelativeLayout titleLayout;
		private Button cancelButton;
		private int position;

		public TrackClickListener(int position, Button cancelButton, RelativeLayout titleLayout) {
			super();
			this.titleLayout = titleLayout;
			this.cancelButton = cancelButton;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Only the header id and the cancel button id do anything; any other view id falls to
			// default.
			switch (v.getId()) {
			case R.id.form_title_relout:

				// Opening position p sets it to "1" and every other group to "0", so at most one
				// group is open; closing touches only p. With flags 0,1,0, a click on position 0
				// gives 1,0,0.
				if (items.get(position)
						.getFlag().equals("0")) {
					items.get(position)
							.setFlag("1");
					for (int i = 0; i < items.size(); i++) {
						if (i != position) {
							items.get(i).setFlag("0");
						}
					}
				} else if (items.get(position)
						.getFlag().equals("1")) {

					items.get(position)
							.setFlag("0");

				}

				// The redraw makes getView apply the new flags to each row's arrow and expandable
				// layout.
				notifyDataSetChanged();
				break;

			case R.id.form_cancel:

				showCancelDialog();
				break;
			default:
				break;
			}
		}

		/**
		 * The dialog's reason callback passes the entered text to submitCancel; its cancel
		 * callback does nothing, so closing the dialog sends no request.
		 */
		private void showCancelDialog() {
			CancelTrackReasonDialog dialog = new CancelTrackReasonDialog(
					context);

			dialog.setCallbacks(new CancelTrackReasonDialog.ReasonCallback() {

				@Override
				public void onReasonSubmitted(String reason) {
					submitCancel(reason);
				}
			}, new CancelTrackReasonDialog.CancelCallback() {

				@Override
				public void onCancel() {
				}
			});
			dialog.show();
		}

		/**
		 * Both URL forms read getUp().get(0).getContent(), so this group's up list must be
		 * non-null and non-empty. Each value is encoded by CommonUtils first and then URL-encoded
		 * with the one-argument URLEncoder.encode, which uses the platform default charset.
		 */
		private void submitCancel(String reason) {
			String url = null;

			// Values fill the cancelFormUrl template in this order: up content, form type id,
			// reason, empId, then the encoded device id.
			if (keyUrl == null) {
				url = String.format(
						new ServiceUrls().cancelFormUrl,
						URLEncoder.encode(CommonUtils.encodeText(items.get(
								position).getUp().get(0).getContent())),
						URLEncoder.encode(CommonUtils.encodeText(items.get(
								position).getFormTypeId())),
						URLEncoder.encode(CommonUtils.encodeText(reason)),
						URLEncoder
								.encode(CommonUtils.encodeText(empId)),
						URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)));
			} else {
				// This form puts empId first, then up content, form type id and reason, each
				// encoded with keyUrl.getKey(), and appends the result to keyUrl.getGetUrl(); no
				// device id is added.
				url = keyUrl.getGetUrl()
						+ String.format(
								new ServiceUrls().cancelFormQuery,
								URLEncoder.encode(CommonUtils
										.encodeTextByMode(empId,
												keyUrl.getKey())),
								URLEncoder.encode(CommonUtils
										.encodeTextByMode(items.get(position)
												.getUp().get(0).getContent(), keyUrl.getKey())),
								URLEncoder.encode(CommonUtils
										.encodeTextByMode(items.get(position)
												.getFormTypeId(), keyUrl.getKey())),
								URLEncoder.encode(CommonUtils
										.encodeTextByMode(reason,
												keyUrl.getKey())));
			}

			// No request starts while offline; a network error dialog is shown instead.
			if (AppPrefs.isNetworkState(context)) {
				new CancelFormTask().execute(url);
			} else {
				new NetworkErrorDialog(context).show();
			}
		}

		/**
		 * target is read when the task object is created, so a success result removes that same
		 * group even if positions have shifted while the request ran.
		 */
		class CancelFormTask extends AsyncTask<String, Void, CommonResult> {

			TimeoutTimer timer;
			final FormTrackMessage target = items.get(position);
			
			@Override
			protected CommonResult doInBackground(String... params) {
				// An empty URL returns null, which onPostExecute reports as an abnormal network
				// connection.
				String cancelUrl = params[0];
				if (TextUtils.isEmpty(cancelUrl)) {
					return null;
				}
				return new PortalResponseParser().parseCancelFormResult(cancelUrl);
			}
			
			/**
			 * Runs instead of onPostExecute once the task has been cancelled, for example by the
			 * timeout, and only stops the timer, so no toast appears.
			 */
			@Override
			protected void onCancelled(CommonResult result) {
				timer.cancel();
			}
			
			/**
			 * Stops the timer first so it cannot cancel a task that has already finished.
			 */
			@Override
			protected void onPostExecute(CommonResult result) {
				super.onPostExecute(result);
				timer.cancel();
				if (result != null) {
					// Only "1" removes the group the request was sent for. "0" and
					// "2" show the server's message, and any other value shows nothing.
					if (TextUtils.equals(result.getIsOk(), "1")) {
						items.remove(target);
						notifyDataSetChanged();
						CommonUtils.showToast(context, "取消表单成功");
					} else if (TextUtils.equals(result.getIsOk(), "0")) {
						CommonUtils.showToast(context, result.getMsg());
					} else if (TextUtils.equals(result.getIsOk(), "2")) {
						CommonUtils.showToast(context, result.getMsg());
					}
				} else {
					// A null result covers both an empty URL and a null return from the parser.
					CommonUtils.showToast(context, context.getResources().getString(R.string.network_connection_abnormal));
				}
			}
			
			/**
			 * Runs on the UI thread before doInBackground, so the timer exists by the time
			 * onPostExecute or onCancelled stops it.
			 */
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// cancels the request after ten minutes
				timer = new TimeoutTimer(10 * 60 * 1000, 1000);
				// The duration is 10 * 60 * 1000 = 600000 ms, with a tick every 1000 ms.
				timer.start();
			}
			
			@Override
			protected void onCancelled() {
				super.onCancelled();
			}
			
			/**
			 * Counts down on the UI thread, logging the seconds left on each tick and cancelling
			 * the enclosing task when time runs out.
			 */
			class TimeoutTimer extends CountDownTimer {

				public TimeoutTimer(long millisInFuture, long countDownInterval) {
					super(millisInFuture, countDownInterval);
				}

				@Override
				public void onFinish() {
					// cancel(false) does not interrupt a running doInBackground; it marks the task
					// cancelled, so onCancelled(result) runs in place of onPostExecute when the
					// work returns.
					CancelFormTask.this.cancel(false);
				}

				@Override
				public void onTick(long millisUntilFinished) {
					// Integer division drops the remainder, so 59999 ms left logs 59.
					long left = millisUntilFinished/1000;
					AppLog.debugTagged(TimeoutTimer.class, "left time : " + left);
				}
				
			}
		}
	}

}
