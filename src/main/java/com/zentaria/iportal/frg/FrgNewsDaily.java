/*
 * Loads a paged news list into a pull-to-refresh list view, seeded from an on-disk cache and
 * written back to it in onStop. loadPage restarts a request and cancels any pending or running
 * task. loadMore starts one only when no task is active and the loading flag allows it. Both go
 * through NewsLoadTask, which builds the URL from the activity's bundle, parses the response in
 * the background and then replaces or appends to details on the UI thread. The adapter shares that
 * same list, so it is changed in place, and a countdown timer cancels a task that runs too long.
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

import com.zentaria.iportal.adapter.TopNewsAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyNewsFocus;
import com.zentaria.iportal.bean.TopNewsResult;
import com.zentaria.iportal.bean.TopNewsResultDetail;
import com.zentaria.iportal.utils.ObjectCache;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.zentaria.lib.charon.pulltorefreshlistview.MyNoticeListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 今日要闻
 */

public class FrgNewsDaily extends FrgBase {
    /**
     * Key used both for loading the cached list in initViews and for saving it in onStop.
     */
    private static final String CACHE_KEY = "NewsDetails";
    private List<TopNewsResultDetail> details = new ArrayList<>();// 今日要闻返回的详细信息
    private App app6;
    private MyNoticeListView listView;// 此处使用了listview封装的自定义刷新控件
    private TextView emptyText;
    private ImageView emptyImg;
    private ProgressBar progressBar;
    private TopNewsAdapter adapter;
    private Context context;
    private NewsLoadTask newsTask;
    /**
     * True when loadMore may start a task. It is cleared when one starts and set again when a task
     * finishes or is cancelled.
     */
    private boolean loading = true;// 加载状态
    /**
     * Next page to request. Pull-to-refresh resets it to 0, and it is incremented after each
     * successful page.
     */
    private int pageIndex = 0;
    private AtyNewsFocus activity;
    /**
     * Sent as the userid parameter; stays empty when the app has no token.
     */
    private String userId = "";

    private View rootView;
    /**
     * Read from the activity's bundle inside the background task and kept for later tasks.
     */
    private String dailyUrl;

    /**
     * Without a network it only ends the refresh animation and shows the error dialog. Otherwise a
     * pending or running task is cancelled first, so its result is not applied after this request.
     */
    private void loadPage(int pageIndex) {
        if (activity.getNetworkstate()) {
            if (newsTask != null) {
                if (newsTask.getStatus().equals(AsyncTask.Status.PENDING)
                        || newsTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                    newsTask.cancel(true);
                }
            }
            newsTask = new NewsLoadTask();
            newsTask.execute(new String[]{String.valueOf(pageIndex), userId});
        } else {
            listView.stopRefreshing();
            NetworkErrorDialog dialog = new NetworkErrorDialog(context);
            dialog.show();
        }

    }

    private void initViews() {

        // A cached list replaces the empty one, so rows can show before the first network result.
        List<TopNewsResultDetail> cache = (List<TopNewsResultDetail>) ObjectCache
                .load(CACHE_KEY);
        if (cache != null) {
            details = cache;
        }

        emptyText = (TextView) rootView.findViewById(R.id.tv_exception_show);
        emptyImg = (ImageView) rootView.findViewById(R.id.no_data_img_show);
        listView = (MyNoticeListView) rootView.findViewById(R.id.tops_listView);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar_spinner);

        emptyText.setText(context.getResources().getString(R.string.no_data_show));
        emptyText.setOnClickListener(this);
        emptyImg.setOnClickListener(this);
        listView.setEnablePullRefresh(true);
        listView.setEnableLoadMore(true);
        listView.setMyListViewListener(new MyNoticeListView.MyNoticeRefreshListener() {

            @Override
            public void onRefresh() {// 下拉刷新
                pageIndex = 0;
                loadPage(pageIndex);
            }

            @Override
            public void onLoadMore() {
                loadMore(pageIndex);// 加载更多
            }
        });

        // The token is read here, before onCreateView calls loadPage(0), so the first request
        // already carries it.
        if (!TextUtils.isEmpty(app6.getUserToken()))
            userId = app6.getUserToken();

        // The adapter is given details itself, so later clears and appends in onPostExecute appear
        // through notifyDataSetChanged.
        adapter = new TopNewsAdapter(context, details);
        listView.setAdapter(adapter);


    }

    private void loadMore(int pageIndex) {
        // Fewer than four rows, for example a first page of 3, turns load-more off for the list.
        if (details.size() < 4) {
            listView.setEnableLoadMore(false);
        } else
            listView.setEnableLoadMore(true);

        if (activity.getNetworkstate()) {
            // Skips the request while another task is active. loading is set false here and back
            // to true in onPostExecute or onCancelled.
            if (loading && (newsTask == null || newsTask.isCancelled()
                    || newsTask.getStatus() == AsyncTask.Status.FINISHED)) {
                newsTask = new NewsLoadTask();
                newsTask.execute(new String[]{String.valueOf(pageIndex), userId});
                loading = false;
            }
        } else {
            listView.onLoadMoreFinished();
            NetworkErrorDialog dialog = new NetworkErrorDialog(context);
            dialog.show();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be an AtyNewsFocus, whose network state and bundle the
        // loading code reads.
        this.activity = (AtyNewsFocus) activity;
    }

    @Override
    public void onClick(View v) {
        // Tapping the empty text or image retries the current page.
        loadPage(pageIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Each call inflates a fresh view, re-runs initViews and starts loading page 0.
        rootView = inflater.inflate(R.layout.aty_today_tops, container, false);
        app6 = (App) App.getInstance();
        context = getActivity();
        initViews();
        loadPage(0);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (newsTask != null) newsTask.cancel(true);
    }

    @Override
    public void onStop() {
        // Writes only a non-empty list that isSaved reports as not already stored under the key.
        if (details != null && details.size() > 0
                && !ObjectCache.isSaved(CACHE_KEY, (Serializable) details)) {
            ObjectCache.save(context, (Serializable) details, CACHE_KEY);
        }
        super.onStop();
    }


    class NewsLoadTask extends AsyncTask<String, Integer, TopNewsResult> {
        TimeoutTimer timer;

        /**
         * params are the page index and the user id. The loop spins on the worker thread until the
         * activity has a bundle with a non-empty dailyUrl.
         */
        @Override
        protected TopNewsResult doInBackground(String... params) {
            //一直等待
            while (activity.getBundle() == null || TextUtils.isEmpty(dailyUrl)) {
                if (activity.getBundle() != null)
                    dailyUrl = activity.getBundle().getString("dailyUrl");
            }
            // pn is appended directly, so dailyUrl must already end in a separator. A base ending
            // in "?" gives, for example, base?pn=2&userid=abc.
            StringBuilder url = new StringBuilder(dailyUrl);
            url.append("pn=").append(params[0]).append("&userid=").append(params[1]);
            return new ResponseParser().parseNewsList4(url.toString());
        }

        @SuppressLint("NewApi")
        @Override
        protected void onCancelled(TopNewsResult topNewsResultDetail) {
            super.onCancelled(topNewsResultDetail);
        }

        @Override
        protected void onPostExecute(TopNewsResult result) {
            // Runs only for tasks that were not cancelled. The timer is stopped first so its
            // onFinish cannot fire afterwards.
            timer.cancel();
            listView.stopRefreshing();
            listView.onLoadMoreFinished();
            progressBar.setVisibility(View.GONE);
            if (result != null) {
                if (TextUtils.equals("1", result.getIsOk())) {
                    // Page 0 replaces the list, as after a pull-to-refresh, and later pages
                    // append. pageIndex moves on only when isOk is "1".
                    if (pageIndex == 0)
                        details.clear();
                    pageIndex++;
                    details.addAll(result.getDetails());
                    if (details.size() > 0) {
                        emptyText.setVisibility(View.GONE);
                        emptyImg.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                    listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
                    adapter.notifyDataSetChanged();
                } else {
                    // An isOk of "0" shows the empty state only when nothing is listed yet; other
                    // codes leave the view as it is.
                    if (TextUtils.equals("0", result.getIsOk())
                            && details.size() == 0) {
                        emptyText.setVisibility(View.VISIBLE);
                        emptyImg.setVisibility(View.VISIBLE);
                    }
                }
            } else if (details.size() == 0) {
                emptyText.setVisibility(View.VISIBLE);
                emptyImg.setVisibility(View.VISIBLE);
            }
            // Re-enables loadMore whatever the outcome.
            loading = true;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //10分钟的超时计时器
            timer = new TimeoutTimer(600000, 1000);
            timer.start();
            // The spinner replaces the list only on a load that starts with no cached or earlier
            // rows.
            if (details.size() == 0) {
                listView.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
                emptyImg.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Cancellation by loadPage, onDestroy or the timer also stops the timer and frees
            // loadMore.
            timer.cancel();
            loading = true;
        }

        class TimeoutTimer extends CountDownTimer {

            public TimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // A cancelled task goes to onCancelled instead of onPostExecute, so this method
                // hides the spinner and ends the list animations itself.
                NewsLoadTask.this.cancel(true);
                progressBar.setVisibility(View.GONE);
                if (details.size() == 0) {
                    emptyText.setVisibility(View.VISIBLE);
                    emptyImg.setVisibility(View.VISIBLE);
                }
                listView.onLoadMoreFinished();
                listView.stopRefreshing();
            }

            @Override
            public void onTick(long millisUntilFinished) {

            }
        }
    }

}
