/*
 * Shows a paged list of weekly news items in a pull-to-refresh list, seeding it from an object
 * cache and fetching pages from a URL that the hosting activity's bundle supplies. onCreateView
 * inflates the layout, restores cached items, wires the refresh and load-more callbacks, then
 * requests page 0. Refresh resets the page index, and load-more requests the current index. Each
 * request runs a LoadTask, which builds the query and parses the response in the background, then
 * merges the results into the shared newsList, creates the adapter once and toggles the empty and
 * progress views. A countdown timer cancels a task that outlives its limit, and onStop writes a
 * non-empty list back to the cache.
 */
package com.zentaria.iportal.frg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.iportal.adapter.WeekNewsAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyNewsFocus;
import com.zentaria.iportal.bean.WeekNewsResult;
import com.zentaria.iportal.bean.WeekNewsResultDetail;
import com.zentaria.iportal.utils.ObjectCache;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.zentaria.lib.charon.pulltorefreshlistview.MyNoticeListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FrgNewsWeekly extends FrgBase {
    private static final String CACHE_KEY = "WeeklyNews";
    private View rootView;
    private AtyNewsFocus activity;
    private MyNoticeListView listView;
    private TextView emptyText;
    private ImageView emptyImage;
    private ProgressBar progressBar;
    private WeekNewsAdapter adapter = null;
    private Context context;
    /**
     * Next page to request: it starts at 0, each successful response adds one, and refresh sets it
     * back to 0.
     */
    private int pageIndex = 0;
    private WeekNewsResult result = null;
    private LoadTask task = null;
    private App app;
    private List<WeekNewsResultDetail> newsList = new ArrayList<WeekNewsResultDetail>();
    /**
     * Gates only loadMore: false while a load-more task runs, and set back to true in
     * onPostExecute or onCancelled. requestPage does not check it.
     */
    private boolean idle = true;
    private String userId = "";
    /**
     * Filled in the background thread from the activity's bundle the first time a task runs.
     */
    private String weeklyUrl;

    private void requestPage(int pager) {
        if (activity.getNetworkstate()) {
            // Cancels a pending or running task before starting another, so a stale request does
            // not also update the list.
            if (task != null && (task.getStatus() == AsyncTask.Status.PENDING || task.getStatus() == AsyncTask.Status.RUNNING)) {
                task.cancel(true);
            }
            task = new LoadTask();
            task.execute(String.valueOf(pager), userId);
        } else {
            listView.stopRefreshing();
            new NetworkErrorDialog(context).show();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an AtyNewsFocus, or this cast throws ClassCastException.
        this.activity = (AtyNewsFocus) activity;
    }

    @SuppressWarnings("unchecked")
    private void initViews() {
        // A cached list makes newsList non-empty, which keeps the spinner and empty views hidden,
        // but these items are cleared once page 0 succeeds.
        List<WeekNewsResultDetail> list = (List<WeekNewsResultDetail>) ObjectCache.read(CACHE_KEY);
        if (list != null) {
            newsList = list;
        }

        listView = (MyNoticeListView) rootView.findViewById(R.id.news_listView);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar_spinner);
        emptyText = (TextView) rootView.findViewById(R.id.tv_exception_show);
        emptyImage = (ImageView) rootView.findViewById(R.id.no_data_img_show);
        emptyText.setText(context.getResources().getString(R.string.no_data_show));
        listView.setEnablePullRefresh(true);
        emptyText.setOnClickListener(this);
        emptyImage.setOnClickListener(this);

        listView.setMyListViewListener(new MyNoticeListView.MyNoticeRefreshListener() {

            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                loadMore(pageIndex);
            }

        });

        // Runs before onCreateView calls requestPage(0), so the first request already carries the
        // token, or "" when there is none.
        if (!TextUtils.isEmpty(app.getUserToken())) {
            userId = app.getUserToken();
        }

    }

    private void loadMore(int index) {

        // Fewer than 5 items turns load-more off; for example, 3 items disables it and 5 enables
        // it.
        if (newsList.size() < 5) {
            listView.setEnableLoadMore(false);
        } else {
            listView.setEnableLoadMore(true);
        }

        if (activity.getNetworkstate()) {
            // A load-more that arrives while another is in flight is dropped.
            if (idle) {
                task = new LoadTask();
                task.execute(String.valueOf(index),userId);
                idle = false;
            }
        } else {
            listView.onLoadMoreFinished();
            new NetworkErrorDialog(context).show();
        }
    }

    private void refresh() {
        pageIndex = 0;
        requestPage(pageIndex);
    }

    class LoadTask extends AsyncTask<String, Integer, WeekNewsResult> {

        TimeoutTimer timer;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // 10 * 60 * 1000 = 600000 ms, ten minutes, ticking each second; onTick does nothing,
            // so only onFinish matters.
            timer = new TimeoutTimer(10 * 60 * 1000, 1000);
            timer.start();
            // The spinner replaces the list only when there is nothing to show yet.
            if (newsList.size() == 0) {
                listView.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
                emptyImage.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected WeekNewsResult doInBackground(String... params) {
            // Wait until the hosting activity provides the bundle with the list URL
            while (activity.getBundle() == null || TextUtils.isEmpty(weeklyUrl)) {
                // The loop spins without pausing and re-reads the bundle on each pass until both
                // the bundle and a non-empty URL exist.
                if (activity.getBundle() != null)
                    weeklyUrl = activity.getBundle().getString("weeklyUrl");
            }
            StringBuilder builder = new StringBuilder(weeklyUrl);
            // Parameters are appended directly to weeklyUrl, so for page 2 and user "abc" the
            // string ends in "pn=2&userid=abc".
            builder.append("pn=").append(params[0]).append("&userid=").append(params[1]);
            ResponseParser parser = new ResponseParser();
            result = parser.parseNewsList(builder.toString());
            return result;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onCancelled(WeekNewsResult result) {
            super.onCancelled(result);
        }

        @Override
        protected void onCancelled() {
            // Resetting idle lets a later load-more start after a cancel or timeout.
            timer.cancel();
            idle = true;
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(WeekNewsResult result) {
            timer.cancel();
            listView.stopRefreshing();
            listView.onLoadMoreFinished();
            progressBar.setVisibility(View.GONE);
            if (result != null) {
                // "1" means data and "0" means no data. Any other value only hides the spinner and
                // stops the refresh indicators.
                if (TextUtils.equals("1", result.getIsOk())) {
                    if (adapter == null) {
                    	// The adapter needs the detail URL; if it is missing, a toast shows and
                    	// this response is not added to the list.
                    	String detailUrl = activity.getBundle().getString("weeklyDetailUrl");
                    	if(TextUtils.isEmpty(detailUrl)){
                    		ToastUtils2.showShortTextToast(context, getString(R.string.network_connection_abnormal));
                    		return;
                    	}
                        adapter = new WeekNewsAdapter(context, newsList, detailUrl);
                        listView.setAdapter(adapter);
                    }
                    // Page 0, from the first load, a refresh or a retry, replaces the contents,
                    // and later pages append; the index then advances so the next load-more asks
                    // for the following page.
                    if (pageIndex == 0)
                        newsList.clear();
                    pageIndex++;
                    newsList.addAll(result.getDetails());
                    if (newsList.size() > 0) {
                        emptyText.setVisibility(View.GONE);
                        emptyImage.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                    listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
                    adapter.notifyDataSetChanged();
                } else if (TextUtils.equals("0", result.getIsOk())) {
                    if (newsList.size() == 0) {
                        emptyText.setVisibility(View.VISIBLE);
                        emptyImage.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (newsList.size() == 0) {
                    emptyText.setVisibility(View.VISIBLE);
                    emptyImage.setVisibility(View.VISIBLE);
                }
            }

            idle = true;
        }

        class TimeoutTimer extends CountDownTimer {
            public TimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // On timeout the task is cancelled and the views are reset the same way as for a
                // failed load.
                LoadTask.this.cancel(true);
                progressBar.setVisibility(View.GONE);
                if (newsList.size() == 0) {
                    emptyText.setVisibility(View.VISIBLE);
                    emptyImage.setVisibility(View.VISIBLE);
                }
                listView.onLoadMoreFinished();
                listView.stopRefreshing();
            }

        }

    }

    @Override
    public void onClick(View v) {
        // Clicking the empty text or image retries the current page through requestPage.
        requestPage(pageIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.aty_week_news, container, false);
        app = App.getInstance();
        context = getActivity();
        initViews();
        requestPage(0);
        return rootView;
    }

    @Override
    public void onStop() {
        // Only a non-empty list is cached, so an empty result never overwrites earlier cached
        // items.
        if(newsList != null && newsList.size() > 0){
            // Only write the cache when it differs from the stored copy
            if (!ObjectCache.isUnchanged(CACHE_KEY, (Serializable) newsList)){
                ObjectCache.save(context, (Serializable) newsList, CACHE_KEY);
            }
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels an outstanding task so it does not run on after the fragment is destroyed.
        if(task != null)
            task.cancel(true);
    }

}
