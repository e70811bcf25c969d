/*
 * Fetches the signed-in user's submitted life-area opinions and their replies from a server, and
 * shows them in a list. onCreate binds the views, then initData builds a request URL and starts
 * LoadResultTask if a network is reported. The task shows a non-cancelable progress dialog and
 * starts a ten-minute countdown that cancels it. onPostExecute or onCancelled stop the timer and
 * dismiss the dialog, and the result's status code decides whether to fill the list, show a
 * message, open a logout dialog or toast. onDestroy stops a task, timer or dialog that is still
 * running.
 */
package com.zentaria.iportal.life.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.life.bean.LifeMyQuestionBean;
import com.zentaria.iportal.life.bean.LifeMyQuestionItemBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.List;

public class AtyAreaIdeaResult extends AtyBase implements View.OnClickListener {

	/**
	 * Its ideaResultUrl is used in initData as a format string filled with four arguments.
	 */
	UrlConstants UrlUtil = new UrlConstants();
	private ListView listview_idea_result;
	private Button btn_back;
	private TextView title;
	private TextView tv_show_result;
	/**
	 * Kept so onDestroy can reach the task's timer and dialog; it stays null when offline or when
	 * building the URL throws.
	 */
	private LoadResultTask loadFCF;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_area_life_idea_result);
		app.registerActivity(this);
		initView();
		// Runs after initView because the task's result handling writes into listview_idea_result
		// and tv_show_result.
		initData();
	}

	/**
	 * 控件绑定及监听注册
	 */
	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		title = (TextView) findViewById(butterknife.R.id.title);
		listview_idea_result = (ListView) findViewById(R.id.listview_idea_result);
		tv_show_result = (TextView) findViewById(R.id.tv_show_result);
		title.setText(getResources().getString(R.string.life_idea));
		btn_back.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		try {
			// Arguments in order: URL-encoded device id, the literal platform name, the encrypted
			// user token URL-encoded so reserved characters survive the query string, and the user
			// type.
			String lUrl0 = String.format(
					UrlUtil.ideaResultUrl,
					URLEncoder
							.encode(AppUtils.getEncodedDeviceId(this)),
					"Android",
					URLEncoder.encode(AesUtils
							.encrypt(App.getInstance().getUserToken())),
					AppPrefs.getUserType(this));
			// When offline only the error dialog appears and loadFCF stays null, so onDestroy has
			// nothing to cancel.
			if (getNetworkstate()) {
				loadFCF = new LoadResultTask();
				loadFCF.execute(lUrl0);
			} else
				new NetworkErrorDialog(this).show();
		} catch (Exception e) {
			// Any failure in encoding, encryption or formatting is only printed, leaving an empty
			// screen with no message.
			e.printStackTrace();
		}
	}

	/**
	 * 创建带参数异步访问的任务类
	 *
	 */
	class LoadResultTask extends AsyncTask<String, Void, LifeMyQuestionBean> {
		// 定义Dialog提示用户等待
		ProgressDialog progressDialog;
		/**
		 * Created in onPreExecute, so it is null until the task executes; onDestroy checks for
		 * that.
		 */
		LoadTimeoutTimer adapterTimer;

		@Override
		protected LifeMyQuestionBean doInBackground(String... params) {
			String url = params[0];
			LifeMyQuestionBean responseString = null;
			// Runs off the UI thread; an empty URL or a null parse result both reach onPostExecute
			// as null, which shows the network-error toast.
			if (TextUtils.isEmpty(url)) {
				return null;
			} else {
				responseString = new ResponseParser().parseMessageList(url);
			}
			return responseString;
		}

		@Override
		protected void onCancelled(LifeMyQuestionBean result) {
			adapterTimer.cancel();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		}

		@Override
		protected void onPostExecute(LifeMyQuestionBean result) {
			super.onPostExecute(result);
			// Stopping the timer first keeps it from logging ticks or firing its cancel after the
			// result is already shown.
			adapterTimer.cancel();
			if (progressDialog.isShowing())
				progressDialog.dismiss();

			// Status "1" fills the list, "5" opens a logout dialog, "2" shows the server message
			// in tv_show_result, and any other code toasts that message.
			if (null != result) { // 返回结果不为空

				if (TextUtils.equals(result.getIsOk(), "1")) {

					// A success with a null or empty list shows the server message instead, and
					// the return skips creating the adapter.
					if (result.getList() == null || result.getList().size() <= 0) {
						tv_show_result.setVisibility(View.VISIBLE);
						tv_show_result.setText(result.getMsg());
						return;
					}

					listview_idea_result.setAdapter(new IdeaResultAdapter(
							AtyAreaIdeaResult.this, result.getList()));
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog dialog = new LogoutDialog(
							AtyAreaIdeaResult.this, result.getMsg());
					// Confirming finishes every activity registered with the app; cancelling only
					// closes the dialog and leaves this screen as it is.
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {
						}
					});
					dialog.show();
				} else if (TextUtils.equals(result.getIsOk(), "2")) {
					tv_show_result.setVisibility(View.VISIBLE);
					tv_show_result.setText(result.getMsg());
				} else {
					ToastUtils2.showTextToast(AtyAreaIdeaResult.this, result.getMsg(), 0);
				}
			} else {
				// 返回结果为空 给与网络异常提示
				ToastUtils2.showTextToast(AtyAreaIdeaResult.this,
						getString(R.string.network_connection_abnormal), 0);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 600000 ms is ten minutes with a tick every 1000 ms; on expiry the timer cancels the
			// task so a late response goes to onCancelled and is dropped.
			adapterTimer = new LoadTimeoutTimer(600000,
					1000);
			adapterTimer.start();
			progressDialog = new ProgressDialog(AtyAreaIdeaResult.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(mContext.getResources().getString(
					R.string.loading_please_wait));
			// Not cancelable by the user; only onPostExecute, onCancelled or onDestroy dismiss it.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		// 超时后取消任务
		class LoadTimeoutTimer extends CountDownTimer {

			public LoadTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// Passing false does not interrupt the running request; it only marks the task
				// cancelled.
				LoadResultTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division floors the seconds, e.g. 59500 ms left logs 59.
				long leftTimes = millisUntilFinished / 1000;
				AppLog.debugTagged(LoadTimeoutTimer.class, "left time : " + leftTimes);
			}
		};
	}

	// Idea意见结果的适配器
	protected class IdeaResultAdapter extends BaseAdapter {

		/**
		 * The list is used as given; onPostExecute only builds this adapter with a non-null,
		 * non-empty list.
		 */
		private Context context;
		private LayoutInflater inflater;
		private List<LifeMyQuestionItemBean> items;

		public IdeaResultAdapter(Context context,
				List<LifeMyQuestionItemBean> items) {
			this.context = context;
			this.items = items;
			this.inflater = LayoutInflater.from(context);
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
			// Rows have no own identifier, so the position serves as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			ImageView img_left_result = null;
			TextView tv_left_result = null;
			ImageView img_center_result = null;
			TextView tv_right_result = null;
			TextView tv_submit_content = null;
			TextView tv_start_time_result = null;
			TextView tv_result_content = null;
			TextView tv_end_time_result = null;
			LinearLayout ly_idea_result = null;

			// A new row is inflated and its nine child views are cached in a holder set as the
			// view's tag; a recycled row reads them back from that tag instead of searching again.
			if (convertView == null) {
				view = inflater.inflate(R.layout.aty_area_life_idea_result_item, null);
				img_left_result = (ImageView) view
						.findViewById(R.id.img_left_result);
				tv_left_result = (TextView) view
						.findViewById(R.id.tv_left_result);
				img_center_result = (ImageView) view
						.findViewById(R.id.img_center_result);
				tv_right_result = (TextView) view
						.findViewById(R.id.tv_right_result);
				tv_submit_content = (TextView) view
						.findViewById(R.id.tv_submit_content);
				tv_start_time_result = (TextView) view
						.findViewById(R.id.tv_start_time_result);
				tv_result_content = (TextView) view
						.findViewById(R.id.tv_result_content);
				tv_end_time_result = (TextView) view
						.findViewById(R.id.tv_end_time_result);
				ly_idea_result = (LinearLayout) view
						.findViewById(R.id.ly_idea_result);

				ResultViewHolder holder = new ResultViewHolder(img_left_result,tv_left_result, img_center_result, tv_right_result,
						tv_submit_content, tv_start_time_result, tv_result_content, tv_end_time_result, ly_idea_result);

				view.setTag(holder);

			} else {
				ResultViewHolder holder = (ResultViewHolder) convertView.getTag();
				img_left_result = holder.icon;
				tv_left_result = holder.leftText;
				img_center_result = holder.centerIcon;
				tv_right_result = holder.rightText;
				tv_submit_content = holder.submitContent;
				tv_start_time_result = holder.startTime;
				tv_result_content = holder.resultContent;
				tv_end_time_result = holder.endTime;
				ly_idea_result = holder.resultLayout;

				view = convertView;
			}

			// Three message type codes each pick their own icon; any other value, null included,
			// gets the walk icon.
			LifeMyQuestionItemBean item = items.get(position);
			if ("32849".equals(item.getMessageType())) {
				img_left_result.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.life_clothes_idea_result));
			} else if ("32850".equals(item.getMessageType())) {
				img_left_result.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.life_food_idea_result));
			} else if ("32851".equals(item.getMessageType())) {
				img_left_result.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.life_reside_idea_result));
			} else {
				img_left_result.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.life_walk_idea_result));
			}

			// Two content type codes pick their own label; every other value gets the third label.
			if ("32854".equals(item.getContentType())) {
				tv_left_result.setText(getResources().getString(
						R.string.life_idea_one));
			} else if ("32855".equals(item.getContentType())) {
				tv_left_result.setText(getResources().getString(
						R.string.life_idea_two));
			} else {
				tv_left_result.setText(getResources().getString(
						R.string.life_idea_three));
			}


			// Reset to visible on each bind because a recycled row may have been hidden by the
			// last branch below.
			img_center_result.setVisibility(View.VISIBLE);
			// Tags are checked in order and only the first one found is removed, each mapping to
			// the next-numbered drawable; e.g. "good[wx_02]" shows "good" with wx_03.
			if (item.getContent().contains("[wx_00]")) {
				tv_submit_content.setText(item.getContent().replace("[wx_00]",""));
				img_center_result.setBackgroundDrawable(getResources().getDrawable(R.drawable.wx_01));
			} else if (item.getContent().contains("[wx_01]")) {
				tv_submit_content.setText(item.getContent().replace("[wx_01]",""));
				img_center_result.setBackgroundDrawable(getResources().getDrawable(R.drawable.wx_02));
			} else if (item.getContent().contains("[wx_02]")) {
				tv_submit_content.setText(item.getContent().replace("[wx_02]",""));
				img_center_result.setBackgroundDrawable(getResources().getDrawable(R.drawable.wx_03));
			} else if (item.getContent().contains("[wx_03]")) {
				tv_submit_content.setText(item.getContent().replace("[wx_03]",""));
				img_center_result.setBackgroundDrawable(getResources().getDrawable(R.drawable.wx_04));
			} else if (item.getContent().contains("[wx_04]")) {
				tv_submit_content.setText(item.getContent().replace("[wx_04]",""));
				img_center_result.setBackgroundDrawable(getResources().getDrawable(R.drawable.wx_05));
			} else {
				// Content without a tag has any literal "(null)" text removed and no center icon.
				tv_submit_content.setText(item.getContent().replace("(null)",""));
				img_center_result.setVisibility(View.INVISIBLE);
			}

			tv_start_time_result.setText(item.getCreateTime());


			// The state is compared with the localized reply_received string; only a match shows
			// the answer and its time.
			if (getResources().getString(R.string.reply_received).equals(item.getMessageState())) {
				tv_right_result.setText(item.getMessageState());
				tv_result_content.setText(item.getAnswer());
				tv_end_time_result.setText(item.getAnswerTime());
				ly_idea_result.setVisibility(View.VISIBLE);
			} else {
				tv_right_result.setText(item.getMessageState());
				// Hiding the whole reply layout covers stale answer text left in a recycled row.
				ly_idea_result.setVisibility(View.GONE);
			}

			return view;
		}

		/**
		 * Holds the row's child views so getView can rebind a recycled row without searching the
		 * layout again.
		 */
		class ResultViewHolder {
			ImageView icon = null;
			TextView leftText = null;
			ImageView centerIcon = null;
			TextView rightText = null;
			TextView submitContent = null;
			TextView startTime = null;
			TextView resultContent = null;
			TextView endTime = null;
			LinearLayout resultLayout = null;

			public ResultViewHolder(ImageView icon, TextView leftText, ImageView centerIcon,
									TextView rightText, TextView submitContent, TextView startTime,
									TextView resultContent, TextView endTime,LinearLayout resultLayout) {
				this.icon = icon;
				this.leftText = leftText;
				this.centerIcon = centerIcon;
				this.rightText = rightText;
				this.submitContent = submitContent;
				this.startTime = startTime;
				this.resultContent = resultContent;
				this.endTime = endTime;
				this.resultLayout = resultLayout;
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Unregistering happens only on the back path; onCreate registered the activity.
		app.unregisterActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Cleanup comes before super.onDestroy; timer and dialog are checked because they exist
		// only once the task has executed.
		if (loadFCF != null) {
			loadFCF.cancel(false);
			if (loadFCF.adapterTimer != null)
				loadFCF.adapterTimer.cancel();
			if (loadFCF.progressDialog != null && loadFCF.progressDialog.isShowing())
				loadFCF.progressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; the back button then goes through onBackPressed
		// so the activity is also unregistered.
		super.onClick(v);
		if (v.getId() == R.id.btn_back) {
			onBackPressed();
		}
	}
}
