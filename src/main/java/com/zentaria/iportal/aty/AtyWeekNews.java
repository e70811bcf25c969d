/*
 * Shows a paged list of weekly news items with pull-to-refresh and load-more. onCreate builds the
 * views and starts loading page 0. Each NewsLoadTask parses one page URL off the UI thread through
 * ResponseParser. On success it appends the items to detailList, which the adapter shares, and
 * advances page. Refresh clears the list and reloads from page 0, while load-more requests
 * whatever page currently holds. Each task owns a PageTimer that cancels it after ten minutes, and
 * flag keeps load-more requests from overlapping.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.iportal.adapter.WeekNewsAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.WeekNewsResult;
import com.zentaria.iportal.bean.WeekNewsResultDetail;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.zentaria.lib.charon.pulltorefreshlistview.MyNoticeListView;

import java.util.ArrayList;
import java.util.List;

public class AtyWeekNews extends AtyBase implements View.OnClickListener {
	private MyNoticeListView listView;
	private WeekNewsAdapter adapter=null;
	/**
	 * Index of the next page to request. It starts at 0 and is incremented only when a response
	 * reports isOk "1". For example, after the first successful load it is 1, so the next
	 * load-more sends pn=1.
	 */
	private int page = 0;
	private ProgressBar progress_bar_spinner;
	private WeekNewsResult newResult = null;
	private Button btn_back;
	private TextView title;
	private String url = "";
	private NewsLoadTask getNews=null;
	/**
	 * Shared by reference with the adapter. refresh clears it, onPostExecute appends to it, and
	 * notifyDataSetChanged then redraws the list.
	 */
	private List<WeekNewsResultDetail> detailList=new ArrayList<WeekNewsResultDetail>();
	private boolean flag=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_week_news);
		/** 先从Application中拿到保存的对象实例 */
		app = App.getInstance();
		app.registerActivity(this);
		initView();
		initData(page);
	}

	private void initData(int page) {
		title.setText("一周视野");
		url = UrlConstants.weeklyNewsBaseUrl + "api/weekly_news/list?pn="+page;
		if (getNetworkstate() == true) {
			// A still pending or running task is cancelled before getNews is replaced. The old
			// task then reaches onCancelled instead of onPostExecute, so its late result is never
			// appended.
			if (getNews != null && (getNews.getStatus() == NewsLoadTask.Status.PENDING || getNews.getStatus() == NewsLoadTask.Status.RUNNING))
				getNews.cancel(true);
			getNews = (NewsLoadTask) new NewsLoadTask();
			getNews.execute(url);
		} else {
			listView.stopRefreshing();
			new NetworkErrorDialog(this).show();
		}
	}

	private void initView() {
		listView = (MyNoticeListView) findViewById(R.id.news_listView);
		progress_bar_spinner = (ProgressBar) findViewById(R.id.progress_bar_spinner);
		btn_back = (Button) findViewById(R.id.btn_back);
		title=(TextView)findViewById(butterknife.R.id.title);
		listView.setEnablePullRefresh(true);
		adapter = new WeekNewsAdapter(this, detailList, getIntent().getStringExtra("weeklyDetailUrl"));
		listView.setAdapter(adapter);
		btn_back.setOnClickListener(this);
		
		listView.setMyListViewListener(new MyNoticeListView.MyNoticeRefreshListener() {
			public void onLoadMore() {
				loadMore(page);
			}
			public void onRefresh() {
				refresh();
			}
		});		
	}

	private void loadMore(int page) {
		// Load-more is offered only once at least 5 items are loaded. With 3 items it is disabled;
		// with 5 or more it is enabled.
		if(detailList.size() <5){
			listView.setEnableLoadMore(false);
		}else{
			listView.setEnableLoadMore(true);
		}
		url = UrlConstants.weeklyNewsBaseUrl + "api/weekly_news/list?pn="+page;
		if (getNetworkstate() == true) {
			// flag lets only one load-more task run at a time. It is set back to true in
			// onPostExecute, and in onCancelled of the current task.
			if(flag==true){
				getNews = (NewsLoadTask) new NewsLoadTask();
				getNews.execute(url);
				flag=false;
			}
		} else {
			listView.onLoadMoreFinished();
			new NetworkErrorDialog(this).show();
		}
	}
	
	private void refresh() {
			// Clearing the list first also makes onPreExecute hide the list and show the spinner,
			// because the size is then 0.
			detailList.clear();
			page=0;
			initData(page);
		}

	class NewsLoadTask extends AsyncTask<String, Integer, WeekNewsResult> {
		 PageTimer timer;
		@Override
		protected WeekNewsResult doInBackground(String... params) {
			ResponseParser q = new ResponseParser();
			newResult = q.parseNewsList(params[0]);
			return newResult;
		}
		@Override
		@SuppressLint("NewApi")
		protected void onCancelled(WeekNewsResult result) {
			super.onCancelled(result);
			timer.cancel();
			listView.onLoadMoreFinished();
			listView.stopRefreshing();
			// Only the task still held in getNews restores the views and flag. A task superseded
			// in initData leaves them to its replacement.
			if (getNews == NewsLoadTask.this) {
				progress_bar_spinner.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				flag=true;
			}
		}
		@Override
		protected void onPostExecute(WeekNewsResult result) {
			timer.cancel();
			listView.stopRefreshing();
			listView.onLoadMoreFinished();
			progress_bar_spinner.setVisibility(View.GONE);
			if (result != null) {
				if (TextUtils.equals("1", result.getIsOk())) {
					// page advances only here, so a failed or rejected response retries the same
					// page next time.
					++page;
					detailList.addAll(result.getDetails());
						if (detailList.size() > 0) {
							listView.setVisibility(View.VISIBLE);
						}		
					listView.setTranscriptMode(MyNoticeListView.TRANSCRIPT_MODE_DISABLED);// 不使用评论模式，否则看不到加载更多的布局
					adapter.notifyDataSetChanged();
				}
			} else {
				ToastUtils2.showShortTextToast(AtyWeekNews.this, getString(R.string.network_connection_abnormal));
			}
			// flag is reset after every completion, including a null result, so load-more can run
			// again.
			flag=true;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The timer runs for 10*60*1000 ms, ticking every second. Its onFinish cancels this
			// task.
			timer=new PageTimer(10*60*1000, 1000);
			timer.start();
			// The full-screen spinner replaces the list only on an empty list, that is the first
			// load or a refresh.
			if(detailList.size()==0){
				listView.setVisibility(View.GONE);
			    progress_bar_spinner.setVisibility(View.VISIBLE);
			}
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		
		
		//设置一个页面加载超时的定时器(10分钟)
	    class PageTimer extends CountDownTimer
	    {
	        public PageTimer(long millisInFuture, long countDownInterval)
	        {
	            super(millisInFuture, countDownInterval);
	        }

	        public void onTick(long millisUntilFinished)
	        {
	            // Converts to whole seconds, for example 59500 ms gives 59.
	            long left = (millisUntilFinished) / 1000;
	            LogUtils2.debugTagged(PageTimer.class, "left time : " + left);
	        }

	        @Override
	        public void onFinish()
	        {
	        	// cancel(false) does not interrupt the background thread, but AsyncTask then
	        	// delivers onCancelled instead of onPostExecute.
	        	NewsLoadTask.this.cancel(false);
	        }
	    }
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops onPostExecute from being delivered after the activity is gone.
		if (getNews != null)
			getNews.cancel(true);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_back) {// 关闭当前界面
			this.onBackPressed();
		}
	}
	
}
