/*
 * Shows a paged list of daily headline news fetched from the server. onCreate wires the
 * pull-to-refresh list and requests page 0. Pull-to-refresh clears the shared details list and
 * restarts at page 0, while load-more requests the current value of page. Each request runs in a
 * TopsLoadTask whose main-thread callbacks append the parsed items to details, advance page and
 * notify the adapter. A countdown timer started in onPreExecute cancels a task that runs past ten
 * minutes, and flag keeps load-more from starting a request while one is running.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.iportal.adapter.TopNewsAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.TopNewsResult;
import com.zentaria.iportal.bean.TopNewsResultDetail;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.zentaria.lib.charon.pulltorefreshlistview.MyNoticeListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 头条新闻
 */
public class AtyTodayTops extends AtyBase implements View.OnClickListener{

	
	private Context mContext;
	private MyNoticeListView listView;
	private TopNewsAdapter mAdapter;
	private Button btn_back;
	private TextView title;
	private ProgressBar progress_bar_spinner;
	private TopsLoadTask getTopsAsync;
	/**
	 * Advanced only after a successful response, so a failed or cancelled load asks for the same
	 * page again next time.
	 */
	private int page = 0;             //下一次要加载的页码
	private String url = "";
	private List<TopNewsResultDetail> details = new ArrayList<TopNewsResultDetail>();
	/**
	 * Cleared when loadMore starts a task and set back in onPostExecute, or in onCancelled for the
	 * current task. While it is false,
	 * further load-more events start no new request.
	 */
	private boolean flag=true;//防止滚动的时候多次加载同一页数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_today_tops);
		
		app = App.getInstance();
		app.registerActivity(this);
		
		initView();
		initData(page);
	}

	/**
	 * A pending or running task is cancelled before the new one starts, so a refresh replaces an
	 * older load. A new adapter bound to the same details list is then attached. Without a
	 * network, a dialog is shown and no request is made.
	 */
	private void initData(int pageIdx) {
		mContext = AtyTodayTops.this;
		title.setText("每日头条");
		// For example, pageIdx 0 gives a URL ending in "api/daily_news/list?pn=0".
		url = UrlConstants.apiRootUrl + "api/daily_news/list?pn=" + pageIdx;
		
		if(getNetworkstate()) {
			if(null != getTopsAsync) {
				if(getTopsAsync.getStatus().equals(AsyncTask.Status.PENDING)
						|| getTopsAsync.getStatus().equals(AsyncTask.Status.RUNNING)) {
					getTopsAsync.cancel(true);
				}
			}
			
			getTopsAsync = new TopsLoadTask();
			getTopsAsync.execute(url);
		} else {
        	NetworkErrorDialog dialog = new NetworkErrorDialog(mContext);
        	dialog.show();
        }
		
		mAdapter = new TopNewsAdapter(mContext, details);
		listView.setAdapter(mAdapter);
	}

	private void initView() {
		listView = (MyNoticeListView) findViewById(R.id.tops_listView);
		progress_bar_spinner = (ProgressBar) findViewById(R.id.progress_bar_spinner);
		btn_back = (Button) findViewById(R.id.btn_back);
		title = (TextView) findViewById(butterknife.R.id.title);
		listView.setEnablePullRefresh(true);
		listView.setEnableLoadMore(true);
		listView.setMyListViewListener(new MyNoticeListView.MyNoticeRefreshListener() {
			@Override
			public void onLoadMore() {
				loadMore(page);
			}

			@Override
			public void onRefresh() {
				// Clearing details first makes onPreExecute see an empty list, so the spinner
				// replaces the list until data arrives.
				details.clear();
				page = 0;
				initData(page);
			}
		});
		btn_back.setOnClickListener(this);
	}


	/**
	 * Load-more is turned off while fewer than 4 items are loaded and back on from 4 items. For
	 * example, a first page of 3 items disables it.
	 */
	private void loadMore(int pageIndex2) {
		if(details.size() < 4) {
			listView.setEnableLoadMore(false);
		} else {
			listView.setEnableLoadMore(true);
		}
		
		url = UrlConstants.apiRootUrl + "api/daily_news/list?pn=" + pageIndex2;
		
		if(getNetworkstate()) {
			if(flag){
				getTopsAsync = new TopsLoadTask();
				getTopsAsync.execute(url);
				flag=false;
			}
		} else {
			// No task will end the footer's loading state here, so it is ended directly.
			listView.onLoadMoreFinished();
			NetworkErrorDialog dialog = new NetworkErrorDialog(mContext);
        	dialog.show();
		}
	}
	
	

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.btn_back:    //返回
			onBackPressed();
			break;
		}
		
	}
	
	class TopsLoadTask extends AsyncTask<String, Integer, TopNewsResult> {
		
		LoadTimeoutTimer timeoutTimer;
	    @Override
	    protected TopNewsResult doInBackground(String... params) {
	        String url = params[0];
	        ResponseParser gson = new ResponseParser();
	        TopNewsResult results = gson.parseNewsList4(url);
	        return results;
	    }
	    
	    @SuppressLint("NewApi")
		@Override
	    protected void onCancelled(TopNewsResult result) {
	        super.onCancelled(result);
	        timeoutTimer.cancel();
	        listView.onLoadMoreFinished();
			listView.stopRefreshing();
			// A task replaced by a refresh leaves the views and flag to the new task.
			if(getTopsAsync == TopsLoadTask.this) {
				progress_bar_spinner.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				flag=true;
			}
	    }
	    
	    @Override
	    protected void onPostExecute(TopNewsResult result) {
	    	timeoutTimer.cancel();
	    	listView.stopRefreshing();
	    	listView.onLoadMoreFinished();
	        progress_bar_spinner.setVisibility(View.GONE);
	        // A null result is reported as a network problem. A non-null result whose isOk is not
	        // "1" is dropped without a message.
	        if(null != result) {
		        if(TextUtils.equals("1", result.getIsOk())) {
		        	// For example, after page 0 succeeds, page becomes 1, so the next load-more
		        	// requests pn=1.
		        	page++;
		        	details.addAll(result.getDetails());
		        	
		        	if(details.size() > 0) {
		        		listView.setVisibility(View.VISIBLE);
		        	}
		        	
		        	listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
		        	mAdapter.notifyDataSetChanged();
		        }
	        } else {
				ToastUtils2.showShortTextToast(mContext, getString(R.string.network_connection_abnormal));
			}
	        // Reset after every finished task, whether it succeeded or failed, so the next
	        // load-more can run.
	        flag=true;
	    }
	    
	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        // 1000 * 60 * 10 is 600000 ms, which is ten minutes, with a tick every second.
	        // onFinish then cancels this task.
	        timeoutTimer = new LoadTimeoutTimer(1000 * 60 * 10, 1000);
	        timeoutTimer.start();
	        // The spinner covers only the first load. During load-more the existing list stays
	        // visible.
	        if(details.size() == 0) {
	        	listView.setVisibility(View.GONE);
		        progress_bar_spinner.setVisibility(View.VISIBLE);
	        }
	    }
	    
	    @Override
	    protected void onCancelled() {
	        super.onCancelled();
	    }
	    
	    
	    class LoadTimeoutTimer extends CountDownTimer {
	    	public LoadTimeoutTimer(long millisInFuture, long countDownInterval) {
	    		super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
	    	}
	    	
	    	@Override
	    	public void onFinish() {// 计时完毕时触发
	    		// cancel(false) does not interrupt doInBackground. When it returns,
	    		// onCancelled(result) runs instead of onPostExecute.
	    		TopsLoadTask.this.cancel(false);
	    	}
	    	
	    	@Override
	    	public void onTick(long millisUntilFinished) {// 计时过程显示
	    		// For example, 59500 ms remaining is logged as 59.
	    		long left = millisUntilFinished / 1000;
	    		AppLog.debugTagged(LoadTimeoutTimer.class, "left time : " + left);
	    	}
	    }
	}
}
