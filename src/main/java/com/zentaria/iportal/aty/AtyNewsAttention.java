/*
 * Shows a news screen with a strip of channel tabs above a pull-to-refresh list of articles. On
 * create, a ChannelTask fetches the user's channel names. When it succeeds, it builds the tab
 * strip and calls fresh1stNews, which sends a NewsListTask for the selected channel at offset
 * START. Results are appended to newsArrayList, the list shared with NewsAdapter, so paging only
 * adds to it, while refresh and tab changes clear it and reset START to 0. Tapping an article
 * sends a separate tracking request and opens the article in a web view; both task types share
 * progressDialog, each new dialog replacing the field's previous one.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GetNewsChannel;
import com.zentaria.iportal.bean.GetNewsList;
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
import com.zentaria.lib.charon.pulltorefreshlistview.MyNoticeListView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AtyNewsAttention extends AtyBase {
	@BindView(R.id.btn_back)
	Button btn_back;
	@BindView(R.id.title)
	TextView title;
	@BindView(R.id.img_suspend)
	ImageView img_suspend;
	@BindView(R.id.menu_GridView)
	GridView menu_GridView;
	@BindView(R.id.menu_ScrollView)
	HorizontalScrollView menu_ScrollView;
	@BindView(R.id.report_listView)
	MyNoticeListView report_listView;
	@BindView(R.id.textview_show_over)
	TextView textview_show_over;
	private Context context;
	/**
	 * Channel names from the last successful ChannelTask; the tab adapter holds this same list and
	 * fresh1stNews indexes it by the selected tab, so it must be filled before any news request is
	 * built.
	 */
	private ArrayList<String> channels = new ArrayList<String>();
	private ChannelAdapter2 adapter;
	private int NUM = 10;      //每页条数
	/**
	 * Reset to 0 by refresh and tab changes; NewsListTask reads it only when its result arrives,
	 * to decide whether to mark top items, so it must still match the request at that point.
	 */
	private int START = 0;    //起始偏移
	private int TEN = 10;     //每次加载增加的偏移
	private NewsListTask newsAsync;
	private NewsAdapter reportAdapter;
	/**
	 * Handed by reference to every new NewsAdapter, so adding to it and calling
	 * notifyDataSetChanged updates the list without building a new adapter.
	 */
	private ArrayList<GetNewsList.News> newsArrayList = new ArrayList<GetNewsList.News>();
	private ProgressDialog progressDialog;
	private boolean isLoadmore = false;
	/**
	 * Allows one load-more request at a time: loadmoreNews clears it when sending and
	 * NewsListTask.onPostExecute sets it again.
	 */
	private boolean flag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_news_attention);
		ButterKnife.bind(this);
		context = this;
		// initView must follow ButterKnife.bind because it uses the bound views; initData then
		// starts the channel request.
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		// Stops the current news request and its countdown; once an AsyncTask is cancelled its
		// onPostExecute is not run.
		if (newsAsync != null) {
			newsAsync.cancel(true);
			if (newsAsync.timer != null) {
				newsAsync.timer.cancel();
			}
		}
		super.onDestroy();
	}

	private void initView() {
		title.setText(getResources().getString(R.string.news_follow));
		report_listView.setEnablePullRefresh(true);
		report_listView.setEnableLoadMore(true);
		img_suspend.setBackgroundResource(R.drawable.search);
	}

	private void initData() {
		// Without a network the channel request is skipped here; a later pull to refresh retries
		// it.
		if (getNetworkstate()) {
			String u = String.format(new UrlConstants().newsChannelUrl, App.getUserUid());
			new ChannelTask().execute(u);
		}

		report_listView.setMyListViewListener(new MyNoticeListView.MyNoticeRefreshListener() {

			@Override
			public void onRefresh() {
				// No tab adapter means the channels have not loaded yet, so a refresh retries the
				// channel request instead of a news request, which needs a selected channel.
				if (adapter == null) {
					report_listView.stopRefreshing();
					if (getNetworkstate()) {
						new ChannelTask().execute(String.format(new UrlConstants().newsChannelUrl, App.getUserUid()));
					}
					return;
				}
				// Clearing the list and resetting START to 0 makes the next result fill an empty
				// list and have its first items marked as top.
				newsArrayList.clear();
				START = 0;
				isLoadmore = false;
				fresh1stNews();
			}

			@Override
			public void onLoadMore() {
				// The offset grows by one page with each load-more request sent. With NUM 10 it
				// goes 0 → 10 → 20, and START 10 asks for items 10–19.
				isLoadmore = true;
				loadmoreNews();
			}
		});
	}

	@Override
	@OnClick({R.id.btn_back, R.id.title, R.id.img_suspend})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_back:
				onBackPressed();
				finish();
				break;
			case R.id.title:
				break;
			case R.id.img_suspend:
				startActivity(new Intent(AtyNewsAttention.this, AtyNewsSearch.class));
				break;
			default:
				break;
		}
	}

	private void fresh1stNews() {
		if (getNetworkstate()) {
			// A request still pending or running is cancelled so its result cannot be appended
			// after the new one; cancel(true) also interrupts its worker thread.
			if (newsAsync != null && (newsAsync.getStatus().equals(AsyncTask.Status.PENDING) || newsAsync.getStatus().equals(AsyncTask.Status.RUNNING))) {
				newsAsync.cancel(true);
			}
			// Passes the user id, selected channel name, page size and offset in that order;
			// adapter is non-null here because every caller runs only after ChannelTask has built
			// it.
			String url = String.format(new UrlConstants().newsListUrl, App.getUserUid(), channels.get(adapter.getSelectedPosition()), NUM + "", START + "");
			newsAsync = new NewsListTask();
			newsAsync.execute(url);
		} else {
			report_listView.stopRefreshing();
			report_listView.onLoadMoreFinished();
			new NetworkErrorDialog(context).show();
		}
		// A fresh NewsAdapter over the same list is set even when offline, so the view shows
		// whatever newsArrayList currently holds.
		reportAdapter = new NewsAdapter(context, newsArrayList);
		report_listView.setAdapter(reportAdapter);
	}

	private void loadmoreNews() {
		if (getNetworkstate()) {
			if (flag) {
				// The offset moves before the URL is built, so the request asks for the page after
				// the last one fetched.
				START = START + TEN;
				String url = String.format(new UrlConstants().newsListUrl, App.getUserUid(), channels.get(adapter.getSelectedPosition()), NUM + "", START + "");
				newsAsync = new NewsListTask();
				newsAsync.execute(url);
				flag = false;
			}
		} else {
			report_listView.onLoadMoreFinished();
			new NetworkErrorDialog(context).show();
		}
	}

	//新闻列表
	private class NewsListTask extends AsyncTask<String, Void, GetNewsList> {
		/**
		 * Created in onPreExecute; onDestroy and onCancelled stop it through this field.
		 */
		NewsListTimer timer;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The first argument is the countdown's total length and the second its tick interval,
			// both in milliseconds; when it runs out, onFinish cancels this task.
			timer = new NewsListTimer(0x927c0, 0x3e8);
			timer.start();
			progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(context.getResources().getString(R.string.loading1));
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		@Override
		protected GetNewsList doInBackground(String... params) {
			// Runs on a worker thread; a null result is reported in onPostExecute as a connection
			// problem.
			return new ResponseParser().parseNewsList2(params[0]);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			timer.cancel();
		}

		@Override
		protected void onPostExecute(GetNewsList getNewsList) {
			super.onPostExecute(getNewsList);
			timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Both the refresh and the load-more indicators are stopped, whichever gesture started
			// the request.
			report_listView.stopRefreshing();
			report_listView.onLoadMoreFinished();
			if (getNewsList != null) {
				// Only the code "10000" counts as success; any other code shows a no-data toast
				// and leaves the list unchanged.
				if (TextUtils.equals("10000", getNewsList.getCode())) {
					// START 0 means a first page, so up to three leading items are marked as top,
					// which makes NewsAdapter show their label: a 7-item page marks items 0 to 2,
					// a 2-item page marks both.
					if (START == 0) {
						List<GetNewsList.News> result1 = getNewsList.getResult().getResult().getList();
						for (int i = 0; i < (result1.size() > 3 ? 3 : result1.size()); i++) {
							result1.get(i).setIsTop("1");
						}
						newsArrayList.addAll(result1);

					} else {
						newsArrayList.addAll(getNewsList.getResult().getResult().getList());
					}

					if (newsArrayList.size() > 0) {
						report_listView.setVisibility(View.VISIBLE);
					}
					// Disabling transcript mode keeps the list from jumping to the bottom when
					// items are appended.
					report_listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
					reportAdapter.notifyDataSetChanged();
				} else {
					ToastUtils2.showShortTextToast(context,mContext.getResources().getString(R.string.there_is_currently_no_data_available1));
				}
			} else {
				ToastUtils2.showShortTextToast(context,getString(R.string.network_connection_abnormal));
			}
			// Re-enables load-more for every result that reaches this method, failures included.
			flag = true;
		}

		private class NewsListTimer extends CountDownTimer {

			public NewsListTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// Interrupts the worker; onCancelled then stops this timer.
				NewsListTask.this.cancel(true);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds left, rounded down, for the debug log.
				long millis = millisUntilFinished / 1000;
				AppLog.debugTagged(NewsListTimer.class, "left time : " + millis);
			}
		}
	}

	/**
	 * 后台请求新闻点击接口的AsyncTask,返回结果不使用
	 */
	class ContentLoadTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			ResponseParser parser = new ResponseParser();
			String response = parser.requestRaw(params[0]);
			return response;
		}
	}

	private class NewsAdapter extends BaseAdapter {

		/**
		 * Captures the row's position and title when the row is bound, so a click acts on the item
		 * shown then.
		 */
		private class NewsItemClickListener implements View.OnClickListener {
			private final int position;
			private final String title;

			public NewsItemClickListener(int position, String title) {
				super();
				this.position = position;
				this.title = title;
			}

			@Override
			public void onClick(View view) {
				String news_id = null;
				if (newsList != null) {
					GetNewsList.News news = newsList.get(position);
					if (news != null) {
						news_id = news.getNews_id();
						String url = null;
						try {
							// Token, device id, user id and title are URL-encoded, all but the
							// device id after AES encryption; any exception here leaves url null.
							url = String.format(new UrlConstants().newsClickUrl, URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())), URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)), URLEncoder.encode(AesUtils.encrypt(App.getUserUid())), news_id, URLEncoder.encode(AesUtils.encrypt(title)));
						} catch (Exception e) {
							e.printStackTrace();
							url = null;
						}
						// An unfinished earlier tracking request is cancelled, so at most one runs
						// per adapter.
						if (NewsAdapter.this.loadTask != null && !AsyncTask.Status.FINISHED.equals(loadTask.getStatus())) {
							loadTask.cancel(true);
							loadTask = null;
						}
						if (NetworkUtils.isNetworkConnected(context)) {
							loadTask = new ContentLoadTask();
							loadTask.execute(url);
						}
					}
				}
				// The detail page opens whether or not a tracking request was sent.
				Intent intent = new Intent(context, AtyWebView.class);
				GridViewItemInfo itemInfo = new GridViewItemInfo();
				if (newsList != null) {
					// With news_id null, String.format writes the text "null" as the ArticleId
					// value.
					itemInfo.setWebURL(String.format(newsList.get(position).getUrl() + "?AccountId=%s&ArticleId=%s", App.getUserUid(), news_id));
				}
				itemInfo.setFlag(1);
				itemInfo.setMenuName("新闻详情");
				intent.putExtra("itemInfo", itemInfo);
				context.startActivity(intent);
			}

		}

		private boolean enabled = true;
		private ContentLoadTask loadTask;
		private ArrayList<GetNewsList.News> newsList;
		private Context context;

		public NewsAdapter(Context context, ArrayList<GetNewsList.News> newsList) {
			super();
			this.context = context;
			this.newsList = newsList;
		}

		@Override
		public int getCount() {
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
			// Rows are recycled, so label and picture visibility and the click listener are set on
			// every call, not only when a row is inflated.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.news_item, null);
			}
			TextView viewTitle = ViewFinder.findViewCached(convertView, R.id.tv_news_title);
			ImageView viewPic = ViewFinder.findViewCached(convertView, R.id.iv_news_pic);
			TextView viewLabel = ViewFinder.findViewCached(convertView, R.id.tv_label);
			TextView viewFrom = ViewFinder.findViewCached(convertView, R.id.tv_news_from);
			GetNewsList.News news = newsList.get(position);
			if (!TextUtils.isEmpty(news.getIsTop())) {
				viewLabel.setVisibility(View.VISIBLE);
			} else {
				viewLabel.setVisibility(View.GONE);
			}
			viewTitle.setText(news.getTitle());
			if (!TextUtils.isEmpty(news.getPic())) {
				viewPic.setVisibility(View.VISIBLE);
				Glide.with(context).load(news.getPic()).into(viewPic);

			} else {
				viewPic.setVisibility(View.GONE);
			}
			// Needs a time string of at least 11 characters; the first 10 and everything from
			// index 11 on are shown, dropping the character at index 10.
			viewFrom.setText(news.getSrc() + "  " + news.getTime().substring(0, 10) + "  " + news.getTime().substring(11));
			String title = news.getTitle();
			convertView.setOnClickListener(new NewsItemClickListener(position, title));
			return convertView;
		}

	}

	/**
	 * The selected tab is drawn red at size 20 and the others gray at size 16; fresh1stNews reads
	 * selectedPosition to pick the channel.
	 */
	private class ChannelAdapter2 extends BaseAdapter {
		private List<String> channelNames;
		private Context context;
		private int selectedPosition = 0;

		public int getSelectedPosition() {
			return selectedPosition;
		}

		/**
		 * Only stores the index; callers must call notifyDataSetChanged to redraw the tabs.
		 */
		public void setSelectedPosition(int selectedPosition) {
			this.selectedPosition = selectedPosition;
		}

		public ChannelAdapter2(Context context, List<String> channelNames) {
			super();
			this.context = context;
			this.channelNames = channelNames;
		}

		@Override
		public int getCount() {
			return channelNames.size();
		}

		@Override
		public Object getItem(int position) {
			return channelNames.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.title_item, null);
			}
			TextView tv_title = ViewFinder.findViewCached(convertView, R.id.title);
			tv_title.setText(channelNames.get(position));
			if (selectedPosition == position) {
				tv_title.setTextColor(context.getResources().getColor(R.color.red));
				tv_title.setTextSize(20);
			} else {
				tv_title.setTextColor(context.getResources().getColor(R.color.gray));
				tv_title.setTextSize(16);
			}
			return convertView;
		}

	}

	//频道名称
	private class ChannelTask extends AsyncTask<String, Void, GetNewsChannel> {
		ChannelTimer timer;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Same countdown as NewsListTask, but on expiry it cancels without interrupting the
			// worker.
			timer = new ChannelTimer(0x927c0, 0x3e8);
			timer.start();
			progressDialog = new ProgressDialog(AtyNewsAttention.this, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(context.getResources().getString(R.string.loading1));
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		@Override
		protected GetNewsChannel doInBackground(String... params) {
			return new ResponseParser().parseNewsChannel(params[0]);
		}

		@Override
		protected void onPostExecute(GetNewsChannel getNewsChannel) {
			super.onPostExecute(getNewsChannel);
			progressDialog.dismiss();
			List<String> result = null;
			if (getNewsChannel != null) {
				// An empty or missing channel list shows a timeout toast and leaves the previous
				// channels and tabs in place.
				result = getNewsChannel.getResult().getResult();
			}
			if (result == null || result.size() <= 0) {
				ToastUtils2.showShortTextToast(context,getResources().getString(R.string.network_connection_timeout_please1));
			} else {
				channels.clear();
				channels.addAll(result);
				// The grid gets one slot per channel, each a fifth of the first getSelectedIds
				// value wide, with columns of that value divided by 5.5: with 1100 and 5 channels
				// the grid is 1100 wide and each column 200.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) ((App.getInstance().getSelectedIds().get(0) * channels.size()) / 5), LinearLayout.LayoutParams.MATCH_PARENT);
				menu_GridView.setLayoutParams(params); //设置GirdView布局参数,横向布局的关键
				menu_GridView.setColumnWidth((int) ((App.getInstance().getSelectedIds().get(0)) / 5.5));
				//设置列的宽度
				menu_GridView.setStretchMode(GridView.NO_STRETCH);
				menu_GridView.setNumColumns(channels.size()); //设置列数量=列表集合数
				adapter = new ChannelAdapter2(context, channels);
				menu_GridView.setAdapter(adapter);
				menu_GridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@SuppressWarnings("rawtypes")
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
											int position, long arg3) {
						// Switching tabs resets the offset and clears the list before requesting,
						// so the new channel starts from its first page.
						adapter.setSelectedPosition(position);
						START = 0;
						isLoadmore = false;
						adapter.notifyDataSetChanged();
						newsArrayList.clear();
						fresh1stNews();
					}

				});
				// Loads the first channel's news at once, since selectedPosition starts at 0.
				fresh1stNews();
			}
		}

		class ChannelTimer extends CountDownTimer {

			public ChannelTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				ChannelTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long millis = millisUntilFinished / 1000;
				AppLog.debugTagged(ChannelTimer.class, "left time : " + millis);
			}
		}
	}
}
