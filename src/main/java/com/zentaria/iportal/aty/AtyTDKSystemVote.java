/*
 * Voting screen. onCreate registers the screen with App, builds the views and image options, and
 * loads the vote list from a URL built from the encrypted user token and the device id. When the
 * server returns "1", the list is filled through VoteItemAdapter and the banner is loaded. "5"
 * shows a logout dialog and "2" shows a no-data message. Tapping a row's vote button builds the
 * submit URL in the shared url2 field and runs SubmitVoteTask. On success that task updates the
 * row's count and button and raises the adapter's votedCount, which makes further taps show an
 * already-voted toast. A ten-minute timer cancels a submission that has not finished.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.VoteInfo;
import com.zentaria.iportal.bean.VoteItemDetailInfo;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.VoteProgressView;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投票界面
 *
 */
public class AtyTDKSystemVote extends AtyBase implements View.OnClickListener{
	private ListView lv_vote;
	private Button btn_back;
	/**
	 * Shared by the banner and the team head images: the default banner is shown for an empty or
	 * failing URL, images are decoded as RGB_565 and faded in over 300 ms.
	 */
	private DisplayImageOptions options;
	private ImageView bannerImg;
	private ProgressBar refresh_bar;
	private TextView title;
	private VoteItemAdapter adapter;
	private LinearLayout ll_contain_lv;
	/**
	 * Written by VoteClickListener just before SubmitVoteTask runs; doInBackground reads this
	 * field rather than its execute argument.
	 */
	private String url2;
	private TextView no_data_show_tx;
	private int imgHeight;

	/**
	 * 投票时显示的进度对话框
	 */
	public ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_vote_page);
		app = App.getInstance();
		// The screen is registered with App, and app.finishAllActivities() is called when the
		// logout dialog is confirmed.
		app.registerActivity(this);
		initView();
		initData();
	}

	private void initView() {
		lv_vote =(ListView)findViewById(R.id.lv_vote);
		bannerImg = (ImageView)findViewById(R.id.banner_img);
		refresh_bar = (ProgressBar)findViewById(R.id.refresh_vote_list_progressbar);
		no_data_show_tx = (TextView)findViewById(R.id.no_data_show_tx);
		btn_back = (Button) findViewById(R.id.btn_back);
		title = (TextView) findViewById(butterknife.R.id.title);
		ll_contain_lv = (LinearLayout)findViewById(R.id.ll_contain_lv);
		btn_back.setOnClickListener(this);
		title.setText("投票");

		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.banner_default)
				.showImageOnFail(R.drawable.banner_default)
				.resetViewBeforeLoading(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}
	
	/**
	 * 网络请求初始化数据
	 */
	private void initData() {
		// The no-data text is hidden before reloading, and it reappears only when the server
		// answers "2".
		no_data_show_tx.setVisibility(View.GONE);
		String key;
		try {
			key=app.getUserToken();
			// The token is AES-encrypted and then URL-encoded, and the encoded device id follows;
			// both fill voteListUrl's format slots in that order.
			String url = String.format(new UrlConstants().voteListUrl, URLEncoder.encode(AesUtils.encrypt(key)),
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
			// Without a network only an error dialog is shown and no task starts.
			if (getNetworkstate()) {
				new LoadVoteInfoTask().execute(url);
			} else {
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The banner height is a quarter of the Integer at index 1 of App's selected ids; for
		// example, 1920 gives a 480-pixel banner at full width.
		imgHeight = (Integer) App.getInstance().getSelectedIds().get(1) / 4;
		LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imgHeight);
		bannerImg.setLayoutParams(para);//动态设置ImageView的高度
	}

	/**
	 * 网络请求参数加载
	 */
    protected class LoadVoteInfoTask extends AsyncTask<String, Integer, VoteInfo> {

		@Override
		protected VoteInfo doInBackground(String... params) {
			VoteInfo result = new VoteInfo();
			String url = params[0];
			// An empty URL yields null, which onPostExecute reports as a network error.
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			
			ResponseParser parser = new ResponseParser();
			// The VoteInfo created above is replaced by whatever the parser returns.
			result = parser.parseVoteList(url);
			return result;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress bar stays visible and the list stays hidden until onPostExecute
			// reverses both.
			refresh_bar.setVisibility(View.VISIBLE);
			ll_contain_lv.setVisibility(View.GONE);
		}
		
		@SuppressLint("NewApi")
		@Override
		protected void onCancelled(VoteInfo result) {
			super.onCancelled(result);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(VoteInfo result) {
			super.onPostExecute(result);
			refresh_bar.setVisibility(View.GONE);
			ll_contain_lv.setVisibility(View.VISIBLE);
			if (result == null) {
				ToastUtils2.showTextToast(AtyTDKSystemVote.this,getString(R.string.network_connection_abnormal), 0);
				return;
			}
			String isOk = result.getIsOk();
			// When IsOk is empty nothing more happens beyond restoring the visibility above.
			if (!TextUtils.isEmpty(isOk)) {
				if("1".equals(isOk)){
					 // Each successful load builds a new adapter, so votedCount starts again at 0
					 // and is rebuilt as rows are bound.
					 adapter = new VoteItemAdapter(AtyTDKSystemVote.this, result.getItemInfo());
					 lv_vote.setAdapter(adapter);
					 ImageLoader.getInstance().displayImage(result.getPicUrl(), bannerImg, options);
				 }else if("5".equals(isOk)){
					// "5" shows a logout dialog; confirming finishes all activities registered
					// with App, and cancelling only closes the dialog.
					LogoutDialog logout_id_dialog=new LogoutDialog(AtyTDKSystemVote.this, result.getMsg());
					logout_id_dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							app.finishAllActivities();
						}
						@Override
						public void onCancel() {
						}
					});
					logout_id_dialog.show();
				}else if (TextUtils.equals(result.getIsOk(), "2")) {
					no_data_show_tx.setVisibility(View.VISIBLE);
					no_data_show_tx.setText(result.getMsg());
				} else {
					ToastUtils2.showTextToast(AtyTDKSystemVote.this, result.getMsg(), 0);
				}
			}
		}
	}

	/**
	 * 投票列表的数据适配器
	 *
	 */
	protected class VoteItemAdapter extends BaseAdapter{
		private List<VoteItemDetailInfo> items;
		private LayoutInflater inflater;
		/**
		 * rate and isVoted hold values for the row being bound; votedCount stays in effect across
		 * all rows and taps.
		 */
		private int rate; //投票比率
		private String isVoted; //是否已经投过了
		private int votedCount = 0;
		private Context context;

		/**
		 * 构造函数初始化值
		 * @param context 上下文
		 * @param items  列表集合
		 */
		public VoteItemAdapter(Context context,List<VoteItemDetailInfo> items){
			this.context=context;
			this.items = items;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int pos) {
			return items.get(pos);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			VoteItemHolder voteitemHolder = null;
			if(convertView == null){
				convertView = inflater.inflate(R.layout.vote_item_detail, null);
				TextView teamNameView = (TextView) convertView.findViewById(R.id.team_name);
				TextView sloganView = (TextView) convertView.findViewById(R.id.team_slogan);
				TextView votedView = (TextView) convertView.findViewById(R.id.tv_voted);
				ImageButton voteButton = (ImageButton) convertView.findViewById(R.id.vote_btn_id);
				VoteProgressView progressView = (VoteProgressView) convertView.findViewById(R.id.pb); 
				ImageView headImg = (ImageView) convertView.findViewById(R.id.team_head);
				voteitemHolder = new VoteItemHolder(headImg, teamNameView, sloganView, progressView, votedView, voteButton);
				convertView.setTag(voteitemHolder);
			}else{
				voteitemHolder = (VoteItemHolder)convertView.getTag();
			}

			VoteItemDetailInfo item = items.get(position);
			//首先赋值示列图处理
			ImageLoader.getInstance().displayImage(item.getTeam_head(), voteitemHolder.headImg, options);
			// vote_rate and is_voted must be integer strings; they feed the progress bar and the
			// vote counter.
			rate = Integer.parseInt(item.getVote_rate()); 
			isVoted = item.getIs_voted();
			// Each bound row adds its is_voted value; for example, rows with "0" and "1" raise
			// votedCount to 1, after which any vote tap shows the already-voted toast.
			votedCount += Integer.parseInt(item.getIs_voted());
			voteitemHolder.progressView.setVote_rate(rate);
			voteitemHolder.progressView.setData();
			voteitemHolder.teamNameView.setText(item.getTeam_name());
			voteitemHolder.sloganView.setText(item.getTeam_slogan());
			voteitemHolder.votedView.setText(item.getVote_num() + "票");
			// A new listener is attached on every bind so it refers to the current row's position,
			// count view and button, even when the view is reused.
			voteitemHolder.voteButton.setOnClickListener(new VoteClickListener(position, voteitemHolder.votedView, voteitemHolder.voteButton));
			// "0" shows the votable button image and "1" the voted image.
			if(isVoted.equals("0")){
				voteitemHolder.voteButton.setBackgroundResource(R.drawable.vote_btn);
			}else if(isVoted.equals("1")){
				voteitemHolder.voteButton.setBackgroundResource(R.drawable.voted_btn);
			}
			return convertView;
		}

		class VoteClickListener implements View.OnClickListener{
			private int position;
			private TextView voteCountView;
			private ImageButton voteButton;
			private VoteItemDetailInfo item;

			/**
			 *
			 * @param position 得到列表的位置信息
 			 * @param voteCountView 统计计数器
			 * @param voteButton 列表的按钮
			 */
			public VoteClickListener(int position, TextView voteCountView, ImageButton voteButton){
				this.position = position;
				this.voteCountView = voteCountView;
				this.voteButton = voteButton; 
				// The item is captured when the listener is made, so a later tap submits that team
				// even if the row view has been reused since.
				this.item = items.get(position);
			}
			
			@Override
			public void onClick(View v) {
				int viewId = v.getId();
				if (viewId == R.id.vote_btn_id) {
					// Once votedCount is positive, any vote tap only shows a toast and sends no
					// request.
					if(votedCount>0)
						ToastUtils2.showLongTextToast(AtyTDKSystemVote.this, getResources().getString(R.string.you_have_already_voted));
					else{
						String teamId = item.getTeam_id();
						String key;
						try {
							key=App.getInstance().getUserToken();
							// The submit URL's slots take the encrypted and encoded token, the
							// team id and the encoded device id, in that order.
							url2 = String.format(new UrlConstants().submitVoteUrl,
									URLEncoder.encode(AesUtils.encrypt(key)), teamId,
									URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyTDKSystemVote.this)));
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The task is created before the network check but runs only when a
						// network is available.
						SubmitVoteTask voteTask = new SubmitVoteTask(voteCountView, voteButton, item);
						if(getNetworkstate()){
							voteTask.execute(url2);
						}else{
							new NetworkErrorDialog(AtyTDKSystemVote.this).show();
						}
					}
				}
			}
		}
		
		class VoteItemHolder{
			ImageView headImg;
			TextView teamNameView;
			TextView sloganView;
			VoteProgressView progressView;
			TextView votedView;
			ImageButton voteButton;
			
			VoteItemHolder(ImageView headImg, TextView teamNameView, TextView sloganView, VoteProgressView progressView,TextView votedView, ImageButton voteButton){
				this.headImg = headImg;
				this.teamNameView = teamNameView;
				this.sloganView = sloganView;
				this.progressView = progressView;
				this.votedView = votedView;
				this.voteButton = voteButton;
			}
		}
	}
	
	/**
	 * 处理后台用户的投票
	 */
	protected class SubmitVoteTask extends AsyncTask<String, Integer, CommonResult>{
		TextView voteCountView;
		ImageButton voteButton;
		VoteItemDetailInfo item;
		VoteCountDownTimer countDownTimer;
		
		public SubmitVoteTask(TextView voteCountView, ImageButton voteButton, VoteItemDetailInfo item){
			this.voteCountView = voteCountView;
			this.voteButton = voteButton;
			this.item = item;
		}
		
		@Override
		protected CommonResult doInBackground(String... strings) {
			CommonResult result = new CommonResult();
			
			ResponseParser parser = new ResponseParser();
			// The URL comes from the shared url2 field written by the click listener.
			String res = parser.requestRaw(url2);
			
			if(res != null){
				try {
					// The response must contain a SubmitVoteResult object with IsOK and Msg
					// strings; a missing key throws JSONException and yields null, which is shown
					// as a network error.
					JSONObject jsObj = new JSONObject(res);
					JSONObject submitVoteResult = jsObj.getJSONObject("SubmitVoteResult");
					String isOk = submitVoteResult.getString("IsOK");
					String msg = submitVoteResult.getString("Msg");
					result.setIsOk(isOk);
					result.setMsg(msg);
				} catch (JSONException e) {
					e.printStackTrace();
					result = null;
				}
			}else{
				result = null;
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// Runs for 600000 ms, which is ten minutes, and ticks every second; if it finishes
			// first, it cancels this task.
			countDownTimer = new VoteCountDownTimer(600000, 1000); 
			countDownTimer.start();
			
			progressDialog = new ProgressDialog(AtyTDKSystemVote.this,ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage("正在投票，请稍候……");
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			//当投票返回结果时，计时器取消，影响终止
			countDownTimer.cancel();
			progressDialog.dismiss();
			if (result != null) {
				// "0" shows the server message; "1" means the vote was counted.
				if (result.getIsOk().equals("0")) {
					ToastUtils2.showShortTextToast(AtyTDKSystemVote.this, result.getMsg());
				} else if(result.getIsOk().equals("1")){
					voteButton.setBackgroundResource(R.drawable.voted_btn);
					String voteCount = voteCountView.getText().toString();
					// The count text ends in one suffix character, which is stripped before adding
					// one; for example, "12票" becomes 12, then 13, then "13票".
					voteCount = voteCount.substring(0, voteCount.length()-1);
					int voteCount2 = Integer.parseInt(voteCount) + 1;
					voteCountView.setText(voteCount2 + "票");
					ToastUtils2.showShortTextToast(AtyTDKSystemVote.this,getResources().getString(R.string.voting_successful));
					// The item is marked voted and votedCount is raised, so a rebound row shows
					// the voted image and later taps are refused.
					item.setIs_voted("1");
					adapter.votedCount++;
				}else if(result.getIsOk().equals("5")){
					LogoutDialog logout_id_dialog=new LogoutDialog(AtyTDKSystemVote.this, result.getMsg());
					logout_id_dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							app.finishAllActivities();
						}
						
						@Override
						public void onCancel() {
						}
					});
					logout_id_dialog.show();
				}else {
					ToastUtils2.showShortTextToast(AtyTDKSystemVote.this, result.getMsg());
				}
			}else{
				ToastUtils2.showShortTextToast(AtyTDKSystemVote.this,getResources().getString(R.string.network_connection_abnormal));
			}
		}
		
		class VoteCountDownTimer extends CountDownTimer{

			public VoteCountDownTimer(long millisInFuture, long countDownInterval) {   
				super(millisInFuture, countDownInterval);   
			}  

			@Override   
			public void onTick(long millisUntilFinished) {  
				// Converts the remaining milliseconds to whole seconds for the debug log, for
				// example 59500 ms gives 59.
				long leftTime = millisUntilFinished / 1000;
				AppLog.debugTagged(VoteCountDownTimer.class, "left time : " + leftTime);
			}   

			@Override   
			public void onFinish() {   
				// cancel(false) does not interrupt the running request; if the task has not
				// finished, AsyncTask delivers its result to onCancelled instead of onPostExecute.
				SubmitVoteTask.this.cancel(false);
			}  
		}
	}

	/**
	 * 此按钮的点击事件
	 * @param v 控件
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int viewId = v.getId();
		if(viewId == R.id.btn_back){
			// onBackPressed runs first and finish is then called explicitly on the back button.
			this.onBackPressed();
			this.finish();
		}
	}
}
