/*
 * Runs a keyword news search and lists the results. Tapping tv_search calls search, which builds
 * the search URL, starts NewsSearchTask and binds an adapter over newsArrayList. The task shows a
 * progress dialog and starts a ten-minute timer that cancels it. On code "10000" it refills
 * newsArrayList in place and refreshes that adapter. Tapping a result sends a background request
 * to the article's detail URL and opens the article in AtyWebView.
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GetNewsList;
import com.zentaria.iportal.bean.GetNewsList.News;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.ViewFinder;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AtyNewsSearch extends AtyBase {

	/*************控件初始化*************/
	@BindView(R.id.tv_search)
	TextView tv_search;
	@BindView(com.zentaria.dallas_mo.R.id.listView)
	ListView listView;
	@BindView(R.id.tv_no_more)
	TextView tv_no_more;
	@BindView(R.id.et_search_bar)
	EditText et_search_bar;
	
	/**
	 * The same list object is handed to SearchResultAdapter2, so clear and addAll here followed by
	 * notifyDataSetChanged update the rows without a new adapter.
	 */
	private List<News> newsArrayList=new ArrayList<GetNewsList.News>();
	private NewsSearchTask newsSearch;
	private ProgressDialog progressDialog;
	private Context context;

	/*************生命周期函数*************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_news_search);
		ButterKnife.bind(this);
		context=this;
		initView();
		initData();
	}

	/*************初始化*************/
	private void initView() {
		
	}

	/*************初始化*************/
	private void initData() {

	}

	/*************搜索*************/
	@Override
	@OnClick(R.id.tv_search)
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.tv_search:
			search();
			break;
		}
	}

	private void search() {
		if(getNetworkstate()){
			if(newsSearch!=null){
				// A pending or running earlier search is cancelled so that an older reply cannot
				// overwrite newer results.
				if(newsSearch.getStatus().equals(AsyncTask.Status.PENDING) || newsSearch.getStatus().equals(AsyncTask.Status.RUNNING) ){
					newsSearch.cancel(true);
				}
			}
			UrlConstants urlConstants = new UrlConstants();
			String accountID=App.getUserUid();
			String keyWord=et_search_bar.getText().toString();

			// The user id goes in as is; only the keyword is URL-encoded.
			String mUrl= String.format(urlConstants.newsSearchUrl,accountID,URLEncoder.encode(keyWord));
			
			newsSearch=new NewsSearchTask();
            newsSearch.execute(mUrl);
		}else {
			new NetworkErrorDialog(context).show();
		}
		// The adapter is bound after execute, but onPostExecute is posted to the main thread and
		// cannot run before this method returns, so reportAdapter is set by the time it is used.
		reportAdapter = new SearchResultAdapter2(context, newsArrayList);
		listView.setAdapter(reportAdapter);
	}
	
	/*******************************
	 * @说明	请求Task
	 ******************************/
	private class NewsSearchTask extends AsyncTask<String, Void, GetNewsList> {
		
		/**
		 * Created in onPreExecute and cancelled both on completion and on cancel, so it cannot
		 * fire after the task ends.
		 */
		SearchTimer timer;
		@Override
		protected GetNewsList doInBackground(String... params) {
			String url = params[0];
			ResponseParser parser = new ResponseParser();
			GetNewsList result = parser.parseNewsList3(url);
			return result;
		}
		
		@Override
		protected void onPostExecute(GetNewsList result) {
			super.onPostExecute(result);
			if (timer != null) {
				timer.cancel();
			}
			
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			
			if (result != null) {
				
				// "10000" marks success; the news list sits two levels deep in the reply's nested
				// result objects.
				if(TextUtils.equals("10000", result.getCode())){
					//只显示本次搜索的结果
					newsArrayList.clear();
					newsArrayList.addAll(result.getResult().getResult().getList());
					
					// An empty result hides the list and shows the no-more text instead.
					if(newsArrayList.size()>0){
						listView.setVisibility(View.VISIBLE);
						tv_no_more.setVisibility(View.GONE);
					}else{
						listView.setVisibility(View.GONE);
						tv_no_more.setVisibility(View.VISIBLE);
					}
					// Mode 0 disables transcript scrolling, so the list does not jump to the
					// bottom when it refreshes.
					listView.setTranscriptMode(0);
					//更新界面
					reportAdapter.notifyDataSetChanged();
				}else{
					ToastUtils2.showShortTextToast(context, mContext.getResources().getString(R.string.there_is_currently_no_data_available1));
				}

			} else {
				ToastUtils2.showShortTextToast(context, getString(R.string.network_connection_abnormal));
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			if (timer != null) {
				timer.cancel();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 1000 * 60 * 10 is 600000 ms, ten minutes, with a tick every second; onFinish cancels
			// the task with interruption.
			timer = new SearchTimer(1000 * 60 * 10, 1000);
			timer.start();
			progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(context.getResources().getString(R.string.loading1));
			// The dialog can be dismissed by the user, but that does not cancel the task.
			progressDialog.setCancelable(true);
			progressDialog.show();
		}
		
		private class SearchTimer extends CountDownTimer {

			public SearchTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				NewsSearchTask.this.cancel(true);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds left are logged on each tick; for example, 599999 ms logs 599.
				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(SearchTimer.class, "left time : " + left);
			}
		}
	}
	
	
	
	private SearchResultAdapter2 reportAdapter;
	private class SearchResultAdapter2 extends BaseAdapter {
		private Context context;
		private List<News> newsList;

		public SearchResultAdapter2(Context context, List<News> temp) {
			this.context = context;
			this.newsList = temp;
		}

		@Override
		public int getCount() {
			// The count follows the shared newsArrayList, so it changes after each successful
			// search.
			return newsList.size();
		}

		@Override
		public Object getItem(int position) {
			return newsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated only when there is no recycled view; ViewFinder's cached lookups
			// avoid repeated findViewById on reused rows.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.news_item, null);
			}
			TextView title = (TextView) ViewFinder.findViewCached(convertView,
					R.id.tv_news_title);
			ImageView iv_news_pic = (ImageView) ViewFinder.findViewCached(convertView,
					R.id.iv_news_pic);
			TextView tv_label = (TextView) ViewFinder.findViewCached(convertView,
					R.id.tv_label);
			TextView tv_news_from = (TextView) ViewFinder.findViewCached(convertView,
					R.id.tv_news_from);

			News newsList2 = newsList.get(position);
			
			title.setText(newsList2.getTitle());
			// The label appears for any non-empty isTop value.
			if(!TextUtils.isEmpty(newsList2.getIsTop())){
				tv_label.setVisibility(View.VISIBLE);
			}else{
				tv_label.setVisibility(View.GONE);
			}
			
			if(!TextUtils.isEmpty(newsList2.getPic())){
				iv_news_pic.setVisibility(View.VISIBLE);
				Glide.with(context).load(newsList2.getPic()).into(iv_news_pic);
			}else{
				iv_news_pic.setVisibility(View.GONE);
			}
			// The time must be at least 11 characters. The first ten characters and the text from
			// index 11 on are shown, and the single character at index 10 is replaced by two
			// spaces.
			tv_news_from.setText(newsList2.getSrc()+"  "+newsList2.getTime().substring(0, 10)+"  "+newsList2.getTime().substring(11));
			
			String news_name=newsList2.getTitle();
			convertView.setOnClickListener(new NewsItemClickListener(position, news_name));
			return convertView;
		}
		
		/**
		 * One task is shared by every row, so a new tap cancels a detail request that has not
		 * finished yet.
		 */
		ReportTask reportTask;

		private class NewsItemClickListener implements View.OnClickListener {

			private final int position;
			private final String title;

			public NewsItemClickListener(int position, String title) {
				this.position = position;
				this.title = title;
			}

			@Override
			public void onClick(View v) {
				// Both stay null if the list or the item is null, and news_id is then formatted
				// into the article link as "null".
				String news_id = null;
				String news_url = null;
				if (newsList != null) {
					News news = newsList.get(position);
					if (news != null) {
						news_id = news.getNews_id();
						
						try {
							UrlConstants urlConstants = new UrlConstants();
							App app = App.getInstance();
							// The detail URL takes the encrypted token, the device id, the
							// encrypted user id, the raw news id and the encrypted title; all
							// except the news id are URL-encoded.
							news_url=String.format(urlConstants.newsDetailUrl,
									URLEncoder.encode(AesUtils.encrypt(app.getUserToken())),
									URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
									URLEncoder.encode(AesUtils.encrypt(App.getUserUid())), news_id,
									URLEncoder.encode(AesUtils.encrypt(title)));
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						if ( reportTask != null && !AsyncTask.Status.FINISHED.equals(reportTask.getStatus())) {
							reportTask.cancel(true);
							reportTask = null;
						}
						if (NetworkUtils.isNetworkAvailable(context)) {
							reportTask = new ReportTask();
				            reportTask.execute(news_url);
						}
						
					}
				}
				
				// The article opens whether or not the detail request was sent.
				Intent intent = new Intent(context, AtyWebView.class);
				GridViewItemInfo menuInfo = new GridViewItemInfo();
				
				String news_title = "新闻详情";
				if (newsList != null) {
					// The account and article ids are appended as a query to the item's own URL,
					// e.g. "u" becomes "u?AccountId=<uid>&ArticleId=<id>".
					String pram="?AccountId=%s&ArticleId=%s";
					menuInfo.setWebURL(String.format(newsList.get(position).getUrl()+pram,App.getUserUid(), news_id));
				}
				menuInfo.setFlag(1);
				menuInfo.setMenuName(news_title);
				intent.putExtra("itemInfo", menuInfo);
				context.startActivity(intent);
			}
		}

		class ReportTask extends AsyncTask<String, Void, String> {

			@Override
			protected String doInBackground(String... params) {
				String url = params[0];
				ResponseParser parser = new ResponseParser();
				// The raw response is returned, and no onPostExecute handles it.
				String result = parser.requestRaw(url);
				return result;
			}

		}
	}
	
}
