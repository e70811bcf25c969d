/*
 * Shows a scoring list screen that reloads each time the activity resumes. It binds the views,
 * builds a request URL from the encrypted user token and the encoded device id, and fetches the
 * score list on a background AsyncTask. A countdown timer started with the task shows a network
 * toast and cancels the task if it is still running after ten minutes. On success the entries are
 * split into up to three groups, each shown in its own card and grid through a ScoreListAdapter
 * whose rows open AtyTDKSystemScore. Other result codes lead to a logout dialog, an inline message
 * or a toast.
 */
package com.zentaria.iportal.aty;

import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.TDKScoreHome;
import com.zentaria.iportal.bean.TDKScoreHomeList;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AtyTDKSystemScoreList extends AtyBase implements View.OnClickListener{

	private Button btn_back;
	private ScrollView scrollView;
	private TextView title,tv_title_01,tv_title_02,tv_title_03,score_home_show_tx;
	private ImageView score_home_img;
	private MyGridView score_home_gridview,score_home_gridview_2,score_home_gridview_3;
	private ProgressBar score_home_progressbar;
	private CardView ly_01,ly_02,ly_03;
	/**
	 * listApp holds a copy of the whole result. listApp1, listApp2 and listApp3 hold the first
	 * three entries, the next three, and all the rest. They are cleared and refilled on each
	 * successful load, and the adapters keep references to listApp1 to listApp3.
	 */
	private List<TDKScoreHomeList> listApp = new ArrayList<TDKScoreHomeList>();
	private List<TDKScoreHomeList> listApp1= new ArrayList<TDKScoreHomeList>();
	private List<TDKScoreHomeList> listApp2= new ArrayList<TDKScoreHomeList>();
	private List<TDKScoreHomeList> listApp3= new ArrayList<TDKScoreHomeList>();
	/**
	 * The layout is set once here, but the views are bound in onResume. Registration with App
	 * pairs with unregisterActivity in onBackPressed.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_tdk_score_home);
		App.getInstance().registerActivity(this);

	}

	/**
	 * initView must run before initData, because initData uses the view fields and they are null
	 * until bound. Both run on every resume, so the list is fetched again whenever the screen
	 * returns to the foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		initView();
		initData();
	}


	/**
	 * Hides every result view and shows the progress bar before loading, so content from a
	 * previous load is not shown while the new request runs.
	 */
	private void initData(){
		score_home_show_tx.setVisibility(View.GONE);
		score_home_gridview.setVisibility(View.GONE);
		score_home_gridview_2.setVisibility(View.GONE);
		score_home_gridview_3.setVisibility(View.GONE);
		ly_01.setVisibility(View.GONE);
		ly_02.setVisibility(View.GONE);
		ly_03.setVisibility(View.GONE);
		score_home_progressbar.setVisibility(View.VISIBLE);
		try {
			String token = app.getUserToken();
			// The H3 format string receives two arguments: the AES-encrypted token and the encoded
			// device id. Each is URL-encoded before it is inserted.
			String url = String.format(
					new UrlConstants().H3,
					URLEncoder.encode(AesUtils.encrypt(token)),
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));


			// When getNetworkstate reports no connection, no task is started. The spinner is
			// hidden and a NetworkErrorDialog is shown instead.
			if(getNetworkstate()) {
				new LoadScoreTask().execute(url);
			}else{
				score_home_progressbar.setVisibility(View.GONE);
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		score_home_progressbar = (ProgressBar) findViewById(R.id.score_home_progressbar);
		score_home_show_tx = (TextView) findViewById(R.id.score_home_show_tx);
		btn_back = (Button) findViewById(R.id.btn_back);
		title = (TextView) findViewById(R.id.title);
		score_home_img = (ImageView) findViewById(R.id.score_home_img);
		score_home_gridview = (MyGridView) findViewById(R.id.score_home_gridview);
		score_home_gridview_2 = (MyGridView) findViewById(R.id.score_home_gridview_2);
		score_home_gridview_3 = (MyGridView) findViewById(R.id.score_home_gridview_3);
		tv_title_01 = (TextView) findViewById(R.id.tv_title_01);
		tv_title_02 = (TextView) findViewById(R.id.tv_title_02);
		tv_title_03 = (TextView) findViewById(R.id.tv_title_03);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		ly_01 = (CardView) findViewById(R.id.ly_01);
		ly_02 = (CardView) findViewById(R.id.ly_02);
		ly_03 = (CardView) findViewById(R.id.ly_03);
		// The banner height is a quarter of the second value from App's getSelectedIds(), using
		// integer division. For example, 1920 gives 480 pixels.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, App.getInstance().getSelectedIds().get(1)/4);
		score_home_img.setLayoutParams(params);
		title.setText("金石專案年終發表大會評分");
		btn_back.setOnClickListener(this);
	}


	/**
	 * Fetches and parses the score list off the UI thread, then applies the outcome on the UI
	 * thread.
	 */
	class LoadScoreTask extends AsyncTask<String, Void, TDKScoreHome>{
		TimeoutTimer timer;

		@Override
		protected TDKScoreHome doInBackground(String... params) {
			// An empty URL yields null, which onPostExecute reports as a connection problem.
			String url = params[0];
			if(!TextUtils.isEmpty(url)){
				ResponseParser parser = new ResponseParser();
				return parser.parseScoreList(url);
			}

			return null;
		}

		protected void onPreExecute() {
			super.onPreExecute();
			// 10*60*1000 is 600000 ms, which is ten minutes, with a tick every second.
			timer = new TimeoutTimer(10*60*1000,1000);
			timer.start();
		};

		protected void onCancelled() {
			super.onCancelled();
		};

		/**
		 * After TimeoutTimer cancels the task, this runs instead of onPostExecute, so only the
		 * spinner is hidden.
		 */
		@Override
		protected void onCancelled(TDKScoreHome result) {
			score_home_progressbar.setVisibility(View.GONE);
		}

		@Override
		protected void onPostExecute(TDKScoreHome result) {
			super.onPostExecute(result);
			// Stopping the timer here keeps a finished request from later triggering the timeout
			// toast and cancel.
			timer.cancel();
			score_home_progressbar.setVisibility(View.GONE);
			if(result!=null){
				// The result codes are handled as follows: "1" fills the grids, "5" shows the
				// logout dialog, "2" shows the message inline, and any other code shows the
				// message as a toast.
				if(TextUtils.equals(result.getIsOk(), "1")){
					score_home_gridview.setVisibility(View.VISIBLE);
					score_home_gridview_2.setVisibility(View.VISIBLE);
					score_home_gridview_3.setVisibility(View.VISIBLE);

					// Scrolls back to the top so the refreshed content starts at the banner.
					scrollView.fullScroll(ScrollView.FOCUS_UP);
					DisplayImageOptions options = new DisplayImageOptions.Builder()
							.showImageForEmptyUri(R.drawable.banner_default)
							.showImageOnFail(R.drawable.banner_default)
							.resetViewBeforeLoading(true).cacheOnDisk(true)
							.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
							.considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();

					if(result.getTitlePicUrl()!=null){
						ImageLoader.getInstance().displayImage(result.getTitlePicUrl(),
								score_home_img, options);
					}
					if(result.getList()!=null){
						// An empty list leaves the cards hidden, as initData left them, and the
						// adapters are not replaced.
						if(result.getList().size()>0){
							listApp.clear();
							listApp.addAll(result.getList());
							listApp1.clear();
							listApp2.clear();
							listApp3.clear();
							// numbers cycle 1..3 and the list is split into groups of three
							int j = 1;
							// Example with 10 entries: the numbers come out 1,2,3,1,2,3,1,2,3,1.
							// Indices 0–2 go to group one and 3–5 to group two. Indices 6–9 all go
							// to group three, so that group can hold more than three entries.
							for(int i=0;i<listApp.size();i++){
								listApp.get(i).setNum(j+"");
								j ++;
								if(j>3){
									j=1;
								}
								if(i>=0&&i<=2){
									listApp1.add(listApp.get(i));
								}else if(i>2&&i<=5){
									listApp2.add(listApp.get(i));
								}else if(i>5){
									listApp3.add(listApp.get(i));
								}
							}

							// All three cards are shown even when group two or three is empty, in
							// which case that card's title is blank. listApp1 has at least one
							// entry here because the size check passed.
							ly_01.setVisibility(View.VISIBLE);
							ly_02.setVisibility(View.VISIBLE);
							ly_03.setVisibility(View.VISIBLE);
							// The titles must be set before the adapters are attached.
							// ScoreListAdapter.getView compares each entry's report title with
							// tv_title_01 and tv_title_02 to choose the number badge.
							tv_title_01.setText(listApp1.get(0).getReportTitle());
							tv_title_02.setText(listApp2.isEmpty() ? "" : listApp2.get(0).getReportTitle());
							tv_title_03.setText(listApp3.isEmpty() ? "" : listApp3.get(0).getReportTitle());

							score_home_gridview.setAdapter(new ScoreListAdapter(AtyTDKSystemScoreList.this, listApp1));
							score_home_gridview_2.setAdapter(new ScoreListAdapter(AtyTDKSystemScoreList.this, listApp2));
							score_home_gridview_3.setAdapter(new ScoreListAdapter(AtyTDKSystemScoreList.this, listApp3));
						}
					}
				}else if(TextUtils.equals(result.getIsOk(), "5")){
					// Confirming closes all activities through app. Cancelling leaves this screen
					// open.
					LogoutDialog mDialog = new LogoutDialog(AtyTDKSystemScoreList.this, result.getMsg());
					mDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							app.finishAllActivities();
						}

						@Override
						public void onCancel() {
						}
					});
					mDialog.show();
				}else if(TextUtils.equals(result.getIsOk(), "2")){
					score_home_show_tx.setVisibility(View.VISIBLE);
					score_home_show_tx.setText(result.getMsg());
				}else{
					ToastUtils2.showTextToast(AtyTDKSystemScoreList.this, result.getMsg(), Toast.LENGTH_SHORT);
				}
			}else{
				ToastUtils2.showTextToast(AtyTDKSystemScoreList.this, getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
			}
		}

		/**
		 * Counts down for the task's timeout and logs the remaining seconds on each tick.
		 */
		class TimeoutTimer extends CountDownTimer{

			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				ToastUtils2.showTextToast(AtyTDKSystemScoreList.this, getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
				score_home_progressbar.setVisibility(View.GONE);
				// cancel(false) does not interrupt the background thread. When the work ends, its
				// result goes to onCancelled instead of onPostExecute.
				LoadScoreTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Converts to whole seconds for logging. For example, 599000 ms logs 599.
				long tams = millisUntilFinished/1000;
				AppLog.debugTagged(TimeoutTimer.class, "left time : "+(tams));
			}
		}
	}

	/**
	 * Only the back button is handled. It goes through onBackPressed, so the unregistration
	 * happens there as well.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				this.onBackPressed();
				break;
			default:
				break;
		}
	}
	@Override
	public void onBackPressed() {
		// Unregisters from App after the default back handling finishes the activity.
		super.onBackPressed();
		app.unregisterActivity(this);
	}
	/**
	 * Binds one group of entries to a grid. It keeps a reference to the given list rather than a
	 * copy, so later changes to that list show up on the next redraw.
	 */
	protected class ScoreListAdapter extends BaseAdapter{

		private Context context;
		private List<TDKScoreHomeList> items;
		private LayoutInflater inflater;
		private DisplayImageOptions options;
		public ScoreListAdapter(Context context, List<TDKScoreHomeList> items){
			this.context = context;
			this.items = items;
			// The inflater comes from the enclosing activity, not from the context argument.
			inflater = LayoutInflater.from(AtyTDKSystemScoreList.this);
			options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.banner_default)
					.showImageOnFail(R.drawable.banner_default)
					.resetViewBeforeLoading(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
					.considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder2 holder = null;
			// A row view is inflated only when none is available for reuse. Its sub-views are then
			// cached in a ViewHolder2 stored in the view's tag. Reused rows read the holder back
			// from the tag.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.aty_tdk_score_home_item, null);
				ImageView image = (ImageView)convertView.findViewById(R.id.score_home_item_img);
				TextView name = (TextView)convertView.findViewById(R.id.score_home_item_name);
				TextView score = (TextView)convertView.findViewById(R.id.score_home_item_score);
				TextView slogan = (TextView)convertView.findViewById(R.id.score_home_item_slogan);
				Button startButton = (Button)convertView.findViewById(R.id.score_home_item_start);
				LinearLayout layout = (LinearLayout)convertView.findViewById(R.id.score_home_item_linear);
				TextView num = (TextView)convertView.findViewById(R.id.tx_num);
				TextView title = (TextView)convertView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);


				holder = new ViewHolder2(name, image, score, slogan, startButton, layout,num,title);
				convertView.setTag(holder);
			}
			else{
				holder = (ViewHolder2)convertView.getTag();
			}

			TDKScoreHomeList data = items.get(position);
			// The row image height is a seventh of the same getSelectedIds() value. For example,
			// 1920 gives 274.
			holder.image.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, App.getInstance().getSelectedIds().get(1)/7));

			// The title view is hidden and cleared on every bind, so a reused row never shows
			// stale title text.
			holder.title.setVisibility(View.GONE);
			holder.title.setText("");

			holder.num.setText(data.getNum());

			// An entry whose report title equals the first card's title gets score_num01, and one
			// equal to the second card's title gets score_num02. Every other entry gets the plain
			// score_num badge. The match is by title text, not by group.
			if (TextUtils.equals(data.getReportTitle(), tv_title_01.getText().toString())){
				holder.num.setBackgroundResource(R.drawable.score_num01);
			}else if (TextUtils.equals(data.getReportTitle(), tv_title_02.getText().toString())){
				holder.num.setBackgroundResource(R.drawable.score_num02);
			}else{
				holder.num.setBackgroundResource(R.drawable.score_num);

			}

			// Each null field is skipped, so the text or image already on a reused row stays in
			// place.
			if (data.getPicUrl()!=null){
				ImageLoader.getInstance().displayImage(data.getPicUrl(),
						holder.image, options);
			}
			if (data.getReportTitle()!=null){
				holder.name.setText(data.getReportTitle());
			}

			if (data.getCurrentScores()!=null){
				holder.score.setText(data.getCurrentScores());
			}
			if (data.getDeclare()!=null){
				holder.slogan.setText(data.getDeclare());
			}

			// getScoreStatus must not be null. A status of "0" gets the active button background,
			// and both the row and the button get click listeners. Any other status gets the gray
			// background, and no listener is attached.
			if(data.getScoreStatus().equals("0")){
				holder.startButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.score_list_btnbg_ok));
				holder.layout.setOnClickListener(new ItemClickListener(position));
				holder.startButton.setOnClickListener(new ItemClickListener(position));
			}else{
				holder.startButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.score_gray_5_bg));
			}

			return convertView;
		}

		/**
		 * Caches the row's sub-views so findViewById runs only when a row is inflated.
		 */
		class ViewHolder2 {
			TextView name = null;
			ImageView image = null;
			TextView score = null;
			TextView slogan = null;
			Button startButton = null;
			LinearLayout layout = null;
			TextView num = null;
			TextView title = null;

			public ViewHolder2(TextView name,  ImageView image, TextView score, TextView slogan, Button startButton, LinearLayout layout, TextView num, TextView title) {
				this.name = name;
				this.image = image;
				this.score = score;
				this.slogan = slogan;
				this.startButton = startButton;
				this.layout = layout;
				this.num = num;
				this.title = title;
			}

		}

		/**
		 * Captures the row position at bind time. It later looks that position up in this
		 * adapter's own group list, not in the full list.
		 */
		private class ItemClickListener implements View.OnClickListener{

			private int position;
			public ItemClickListener(int position){
				this.position = position;
			}
			@Override
			public void onClick(View v) {

				// Opens the scoring screen with the entry's team id as the "ID" extra.
				Intent itnt = new Intent(context,AtyTDKSystemScore.class);
				itnt.putExtra("ID",items.get(position).getTeamId());
				startActivity(itnt);
			}

		}

	}
}
