/*
 * Shows an access-control screen: a header with totals rows and a filter and search panel,
 * followed by one page of exception records. onCreate builds the views and calls initData, which
 * runs EntranceTotalTask to fill the header totals. Search, filter confirmation, pull-to-refresh
 * and load-more set page, refreshOrMore and the filter fields, then call initDataDetail, which
 * runs EntranceExceptionTask for one page of records. Both tasks show the shared progressDialog
 * and start a ten-minute CountDownTimer that cancels the task when it runs out. Results are
 * written into listData, which EntranceAdapter reads by reference: position 0 is the header and
 * later positions are record rows.
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.adapter.EntranceUpAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.certificate.BigPicBitmapActivity;
import com.zentaria.iportal.bean.EntranceException;
import com.zentaria.iportal.bean.EntranceExceptionList;
import com.zentaria.iportal.bean.EntranceScreen;
import com.zentaria.iportal.bean.EntranceScreenList;
import com.zentaria.iportal.bean.EntranceTotal;
import com.zentaria.iportal.bean.EntranceTotalUp;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.ImageHelper;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.zentaria.lib.charon.pulltorefreshlistview.MyEntranceListView;
import com.evvavio.utlis.MessageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * name：门禁
 * function：门禁
 */
public class AtyEntranceGuard extends AtyBase implements View.OnClickListener {

    /**
     * Shared by both tasks and by the photo loading in the header. It is created in onCreate after
     * initView and before initData, so any task started from onCreate finds it already built.
     */
    private ProgressDialog progressDialog;
    
    private Button btn_back;

    private TextView title;
    private TextView tv_name_suspend;

    /**
     * "1" shows the filter block with an up arrow; any other value hides it with a down arrow.
     * getView reads this each time it draws the header, and initDataDetail sets "2", so every
     * detail request collapses the block.
     */
    private String flag = "1";// 显示筛选栏还是隐藏筛选栏
    /**
     * Comma-joined ids from the filter dialog. They are empty when nothing was chosen or when the
     * chosen names include the "whole" string, and are sent as-is into the detail URL.
     */
    private String areaList = "";//区域
    private String statusList = "";//状态
    private String buList = "";//bu
    /**
     * The pull-to-refresh list that hosts both the header and the record rows.
     */
    private MyEntranceListView entrance_listview_detail;
    private EntranceAdapter detailAdapter = null;
    /**
     * 1-based page number sent with each detail request. It is stepped before the request and
     * stepped back by the failure handlers, so it tracks the last page shown.
     */
    private int page = 1;// 分页
    /**
     * The page number shown in the header. It is set from page only on a successful response and
     * reset to "0" when the server reports no data.
     */
    private String pageFlag = "0";// 当前页
    /**
     * Server total kept as a string; onLoadMore and onPostExecute compare it with page as text to
     * detect the last page.
     */
    private String totalPage = "0";// 总页数
    private String totalRecord = "0";// 总记录数
    /**
     * Filter summary shown in the header. It starts as the "all regions, all statuses, all BU"
     * resource and is rebuilt when the filter dialog is confirmed.
     */
    private String flagF = "";// 门禁检索筛选
    private List<EntranceExceptionList> listDetail = new ArrayList<EntranceExceptionList>();
    /**
     * This holds "refresh", "more" or "search", set by the list listener or a search before each
     * detail request.
     */
    private String refreshOrMore = "refresh";

    /**
     * The adapter keeps this same list, so clearing or adding entries here changes what the list
     * shows after notifyDataSetChanged. Entry 0 always carries the header map.
     */
    private List<Map<Integer, Object>> listData = new ArrayList<Map<Integer, Object>>();
    /**
     * Totals from the latest total response. Detail responses put this same list back under key 0,
     * so the header totals survive each page change.
     */
    private List<EntranceTotalUp> listUp = new ArrayList<EntranceTotalUp>();

    /**
     * Last search text, trimmed. It is sent as a detail URL parameter and written back into the
     * header EditText because the header is re-inflated on every draw.
     */
    private String content = "";

    /**
     * Fills the total URL's placeholders in order: the encoded user token, a literal "1", and the
     * encoded device id, each also URL-encoded. When offline, only the error dialog is shown and
     * no task starts.
     */
    private void initData() {
        String url = new UrlConstants().guardTotalUrl;
        url = String.format(url, URLEncoder.encode(CommonUtils.encodeText(app.getUserToken())), "1", URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
        if (getNetworkstate()) {
            new EntranceTotalTask().execute(url);
        } else {
            new NetworkErrorDialog(AtyEntranceGuard.this).show();
        }
    }

    /**
     * Callers set page and refreshOrMore before calling this. The placeholders are filled in
     * order: token, area ids, status ids, BU ids, search text, page as a string, a literal "1",
     * and device id.
     */
    private void initDataDetail() {
        // Collapses the filter block the next time the header is drawn.
        flag = "2";
        String url = new UrlConstants().guardDetailUrl;
        url = String.format(url, URLEncoder.encode(CommonUtils.encodeText(app.getUserToken())), URLEncoder.encode(CommonUtils.encodeText(areaList)), URLEncoder.encode(CommonUtils.encodeText(statusList)), URLEncoder.encode(CommonUtils.encodeText(buList)), URLEncoder.encode(CommonUtils.encodeText(content)), URLEncoder.encode(CommonUtils.encodeText(Integer.toString(page))), "1", URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
        if (getNetworkstate()) {
            new EntranceExceptionTask().execute(url);
        } else {
            new NetworkErrorDialog(AtyEntranceGuard.this).show();
        }
    }

    /**
     * Must run before initData and before any task finishes, because onPostExecute writes into
     * detailAdapter.
     */
    private void initView() {

        // Default filter summary, used until the filter dialog is confirmed.
        flagF = mContext.getResources().getString(R.string.region_all_status_all_bu_all);
        title = (TextView) findViewById(R.id.title);
        btn_back = (Button) findViewById(R.id.btn_back);


        tv_name_suspend=(TextView) findViewById(R.id.tv_name_suspend);



        entrance_listview_detail = (MyEntranceListView) findViewById(R.id.entrance_listview_detail);

        title.setText(mContext.getResources().getString(R.string.access_control_permissions));

        // An empty placeholder map gives the adapter one row at position 0. getView then draws the
        // header with an empty totals list, because key 0 is absent.
        Map<Integer, Object> mapUp = new HashMap<Integer, Object>();
        listData.add(mapUp);
        detailAdapter = new EntranceAdapter(AtyEntranceGuard.this, listData, R.layout.aty_entrance_detail_item);
        entrance_listview_detail.setAdapter(detailAdapter);
        tv_name_suspend.setVisibility(View.VISIBLE);
        tv_name_suspend.setText(mContext.getResources().getString(R.string.abnormal_door_passage));
        btn_back.setOnClickListener(this);
        tv_name_suspend.setOnClickListener(this);
        // Load-more stays off until a detail response shows that more pages exist.
        entrance_listview_detail.setEnablePullRefresh(true);
        entrance_listview_detail.setEnableLoadMore(false);
        // Paging works one page at a time. Pull-to-refresh moves to the previous page and
        // load-more moves to the next. For example, pulling while on page 3 requests page 2, while
        // pulling on page 1 only stops the indicator.
        entrance_listview_detail.setMyListViewListener(new MyEntranceListView.RefreshLoadListener() {
            @Override
            public void onRefresh() {
                refreshOrMore = "refresh";
                if (page == 1) {
                    entrance_listview_detail.stopRefresh();
                } else {
                    page--;
                    initDataDetail();
                }
            }

            @Override
            public void onLoadMore() {
                refreshOrMore = "more";
                // This is a text comparison. With page 4 and totalPage "4", it stops without a
                // request; otherwise page becomes 5 and is requested.
                if (Integer.toString(page).equals(totalPage)) {
                    entrance_listview_detail.stopLoadMore();
                } else {
                    page++;
                    initDataDetail();
                }
            }
        });
    }

    /**
     * Removes this activity from the app's registry after the normal back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.unregisterActivity(this);
    }

    @Override
    public void onClick(View v) {
        // The back button runs the same unregistering back path, then also calls finish.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
            case R.id.tv_name_suspend:
                startActivity(new Intent(AtyEntranceGuard.this, AtyEntranceException.class));
                break;
            default:
                break;
        }
    }


    // 门禁总计
    class EntranceTotalTask extends AsyncTask<String, Void, EntranceTotal> {
        /**
         * Started in onPreExecute and cancelled in onPostExecute, so it only fires if the request
         * outlives the timeout.
         */
        TotalTimeoutTimer timer;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
            // 10 * 60 * 1000 = 600,000 ms, which is ten minutes. It ticks every 1000 ms only for
            // logging.
            timer = new TotalTimeoutTimer(10 * 60 * 1000, 1000);
            timer.start();
        }

        @Override
        protected EntranceTotal doInBackground(String... params) {
            String string = params[0];
            if (!TextUtils.isEmpty(string)) {
                ResponseParser responseParser = new ResponseParser();
                EntranceTotal bean = responseParser.parseGuardInfoTotal(string);
                return bean;
            }
            return null;
        }

        @Override
        protected void onCancelled(EntranceTotal result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPostExecute(EntranceTotal result) {
            super.onPostExecute(result);
            timer.cancel();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result != null) {
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    // The header list is replaced, and listData is rebuilt as a single header map
                    // with key 0 pointing to listUp. Any record rows shown before are dropped.
                    listUp = result.getList();
                    listData.clear();
                    Map<Integer, Object> mapUp = new HashMap<Integer, Object>();
                    mapUp.put(0, listUp);
                    listData.add(mapUp);
                    // The picture URLs control whether the header's see-photo link appears and
                    // which image it opens.
                    detailAdapter.setDefaultGuardPic(result.getDefaultGuardPic());
                    detailAdapter.setGuardPicUrl(result.getGuardPicUrl());
                    detailAdapter.notifyDataSetChanged();
                } else if (TextUtils.equals(result.getIsOk(), "2")) {
                    detailAdapter.setDefaultGuardPic(result.getDefaultGuardPic());
                    detailAdapter.setGuardPicUrl(result.getGuardPicUrl());
                    detailAdapter.notifyDataSetChanged();

                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    // Confirming closes every registered activity; cancelling only dismisses the
                    // dialog.
                    LogoutDialog dialog = new LogoutDialog(AtyEntranceGuard.this, result.getMsg());
                    dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

                        @Override
                        public void onConfirm() {
                            app.finishAllActivities();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.show();
                } else {
                    ToastUtils2.showTextToast(AtyEntranceGuard.this, result.getMsg(), Toast.LENGTH_SHORT);
                }
            } else {
                // A null bean means an empty URL or nothing parsed.
                ToastUtils2.showTextToast(AtyEntranceGuard.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }

        /**
         * Fires after the ten-minute limit and ends the wait for the total request.
         */
        class TotalTimeoutTimer extends CountDownTimer {
            public TotalTimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtils2.showTextToast(AtyEntranceGuard.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
                // cancel(false) does not interrupt the background thread. It marks the task
                // cancelled, so onCancelled(result) runs instead of onPostExecute once
                // doInBackground returns.
                EntranceTotalTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                final long ONE_SECOND_MILLIS = 1000;
                // Whole seconds left, for example 599,000 ms gives 599.
                long leftCount = millisUntilFinished / ONE_SECOND_MILLIS;
                AppLog.debugTagged(TotalTimeoutTimer.class, "left time : " + leftCount);
            }
        }
    }

    // 门禁检索
    class EntranceExceptionTask extends AsyncTask<String, Void, EntranceException> {
        /**
         * Same timeout scheme as the total task. Here onCancelled also stops this timer.
         */
        ExceptionTimeoutTimer timer;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
            timer = new ExceptionTimeoutTimer(10 * 60 * 1000, 1000);
            timer.start();
        }

        @Override
        protected EntranceException doInBackground(String... params) {
            String string = params[0];
            if (!TextUtils.isEmpty(string)) {
                ResponseParser responseParser = new ResponseParser();
                EntranceException bean = responseParser.parseGuardInfo(string);
                return bean;
            }
            return null;
        }

        @Override
        protected void onCancelled(EntranceException result) {
            timer.cancel();
            if (refreshOrMore.equals("refresh")) {
                page++;
            } else if (refreshOrMore.equals("more")) {
                if (page > 1) {
                    page--;
                }
                entrance_listview_detail.stopLoadMore();
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(EntranceException result) {
            super.onPostExecute(result);
            timer.cancel();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result != null) {
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    // The shown page number changes only here, after the server accepted the
                    // request.
                    pageFlag = Integer.toString(page);
                    totalPage = result.getTotalPages();
                    totalRecord = result.getTotalRecords();
                    // Load-more is enabled only when there are several pages and this is not the
                    // last. With totalPage "5", page 2 enables it and page 5 disables it.
                    // totalPage must be numeric text for the parse.
                    if (Integer.parseInt(totalPage) <= 1 || Integer.toString(page).equals(result.getTotalPages())) {
                        entrance_listview_detail.setEnableLoadMore(false);
                    } else {
                        entrance_listview_detail.setEnableLoadMore(true);
                    }
                    // Each page replaces the previous one; the header map keeps listUp under key
                    // 0.
                    listData.clear();
                    Map<Integer, Object> mapUp = new HashMap<Integer, Object>();
                    mapUp.put(0, listUp);
                    listData.add(mapUp);
                    // Each record goes into the same mapUp under key i + 1, and that same map is
                    // added again, so listData holds n + 1 references to one map. getView reads
                    // the key equal to its position. For 3 records, listData has size 4, and
                    // position 2 reads key 2, which is the record at index 1.
                    for (int i = 0; i < result.getList().size(); i++) {
                        mapUp.put(i + 1, result.getList().get(i));
                        listData.add(mapUp);
                    }
                    detailAdapter.notifyDataSetChanged();
                    // Scrolls to the top, since the list now holds a different page.
                    entrance_listview_detail.smoothScrollToPosition(0);// 回到顶部
                    if (refreshOrMore.equals("refresh")) {
                        entrance_listview_detail.stopRefresh();
                    } else if (refreshOrMore.equals("more")) {
                        entrance_listview_detail.stopLoadMore();
                    }
                } else if (TextUtils.equals(result.getIsOk(), "2")) {
                    // Clears the list to the header alone and resets the counters to "0", so the
                    // header shows no page.
                    listData.clear();
                    Map<Integer, Object> mapUp = new HashMap<Integer, Object>();
                    mapUp.put(0, listUp);
                    listData.add(mapUp);
                    pageFlag = "0";
                    totalPage = "0";
                    totalRecord = "0";
                    detailAdapter.notifyDataSetChanged();
                    if (refreshOrMore.equals("refresh")) {
                        // This undoes the page step taken before the request. A refresh had
                        // decremented, so it steps forward again. A load-more had incremented, so
                        // it steps back while page is above 1.
                        page++;
                        entrance_listview_detail.stopRefresh();
                    } else if (refreshOrMore.equals("more")) {
                        if (page > 1) {
                            page--;
                        }
                        entrance_listview_detail.stopLoadMore();
                    }
                    // After the step back, reaching the server's last page also stops the
                    // load-more indicator.
                    if (Integer.toString(page).equals(result.getTotalPages())) {
                        entrance_listview_detail.stopLoadMore();
                    }
                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    // Same logout handling as the total task.
                    LogoutDialog dialog = new LogoutDialog(AtyEntranceGuard.this, result.getMsg());
                    dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

                        @Override
                        public void onConfirm() {
                            app.finishAllActivities();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.show();
                } else {
                    // Any other status is a failure reported by the server. It reverses the page
                    // step like the other failure paths, then shows the server message.
                    if (refreshOrMore.equals("refresh")) {
                        page++;
                        entrance_listview_detail.stopRefresh();
                    } else if (refreshOrMore.equals("more")) {
                        if (page > 1) {
                            page--;
                        }
                        entrance_listview_detail.stopLoadMore();
                    }
                    if (Integer.toString(page).equals(result.getTotalPages())) {
                        entrance_listview_detail.stopLoadMore();
                    }
                    ToastUtils2.showTextToast(AtyEntranceGuard.this, result.getMsg(), Toast.LENGTH_SHORT);
                }
            } else {
                // No bean at all: the page step is reversed and a generic network error toast is
                // shown.
                if (refreshOrMore.equals("refresh")) {
                    page++;
                    entrance_listview_detail.stopRefresh();
                } else if (refreshOrMore.equals("more")) {
                    if (page > 1) {
                        page--;
                    }
                    entrance_listview_detail.stopLoadMore();
                }
                ToastUtils2.showTextToast(AtyEntranceGuard.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }

        /**
         * Unlike the total timer, this also stops the refresh indicator, since detail requests can
         * start from a pull.
         */
        class ExceptionTimeoutTimer extends CountDownTimer {
            public ExceptionTimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                entrance_listview_detail.stopRefresh();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtils2.showTextToast(AtyEntranceGuard.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
                // Marks the task cancelled so onCancelled(result) restores page when
                // doInBackground returns.
                EntranceExceptionTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                final long ONE_SECOND_MILLIS = 1000;
                long leftCount = millisUntilFinished / ONE_SECOND_MILLIS;
                AppLog.debugTagged(ExceptionTimeoutTimer.class, "left time : " + leftCount);
            }
        }
    }

    /**
     * 异常列表adapter
     */
    protected class EntranceAdapter extends BaseAdapter {
        /**
         * items is the same list object as the activity's listData, so the adapter always sees
         * that list's current contents.
         */
        private Context context;
        private int layoutResId;
        private List<Map<Integer, Object>> items;
        private LayoutInflater inflater;
        private String defaultGuardPic;
        /**
         * Both picture URLs are set from the total response. guardPicUrl is tried first and
         * defaultGuardPic is the fallback.
         */
        private String guardPicUrl;

        /*
         * items所实现的是一个有序的集合，存放的是Map数据的集合，根据position具体的值 取出一个具体的Map<Integer,Object>
		 */
        public EntranceAdapter(Context context, List<Map<Integer, Object>> items, int layoutResId) {
            this.context = context;
            this.items = items;
            this.layoutResId = layoutResId;
            this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public String getDefaultGuardPic() {
            // Returns "" instead of null so callers can concatenate or compare without a null
            // check.
            return defaultGuardPic == null ? "" : defaultGuardPic;
        }

        public String getGuardPicUrl() {
            return guardPicUrl == null ? "" : guardPicUrl;
        }

        public void setDefaultGuardPic(String defaultGuardPic) {
            this.defaultGuardPic = defaultGuardPic;
        }

        public void setGuardPicUrl(String guardPicUrl) {
            this.guardPicUrl = guardPicUrl;
        }

        @Override
        public int getCount() {
            // One header row plus one row per record of the current page.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (position == 0) {
                view = inflater.inflate(R.layout.aty_entrance_head, null);
                TextView entrance_page = (TextView) view.findViewById(R.id.entrance_page);
                TextView entrance_total_page = (TextView) view.findViewById(R.id.entrance_total_page);
                TextView entrance_total_record = (TextView) view.findViewById(R.id.entrance_total_record);
                TextView entrance_back_content = (TextView) view.findViewById(R.id.entrance_back_content);
                Button entrance_btn_search = (Button) view.findViewById(R.id.entrance_btn_search);

                EditText entrance_edt_content = (EditText) view.findViewById(R.id.entrance_edt_content);
                LinearLayout entrance_show_ly = (LinearLayout) view.findViewById(R.id.entrance_show_ly);
                LinearLayout entrance_ly_screen = (LinearLayout) view.findViewById(R.id.entrance_ly_screen);

                RelativeLayout entrance_relativelayout = (RelativeLayout) view.findViewById(R.id.entrance_relativelayout);
                ImageView entrance_img = (ImageView) view.findViewById(R.id.entrance_img);

                ListView entrance_listview_total = (ListView) view.findViewById(R.id.entrance_listview_total);

                final TextView tv_see_photo = (TextView) view.findViewById(R.id.tv_see_photo);
                // The see-photo link appears only when the total response supplied a picture URL.
                if (!StringUtils2.isEmpty(guardPicUrl)) {
                    tv_see_photo.setVisibility(View.VISIBLE);
                } else {
                    tv_see_photo.setVisibility(View.GONE);
                }
                tv_see_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!StringUtils2.isEmpty(guardPicUrl)) {
                            // Loads guardPicUrl and shows the dialog while loading. On failure it
                            // retries with defaultGuardPic, and whichever load succeeds opens the
                            // picture full screen.
                            ImageLoader.getInstance().loadImage(guardPicUrl, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                    progressDialog.show();

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    // 加载失败时改为加载默认图片
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            ImageLoader.getInstance().loadImage(defaultGuardPic, new ImageLoadingListener() {
                                                @Override
                                                public void onLoadingStarted(String imageUri, View view) {

                                                }

                                                @Override
                                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                                    if (progressDialog != null && progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                    }
                                                    // Both loads have failed. The dialog closes and a
                                                    // message shows the fallback URI.
                                                    MessageUtils.showMessage(context, imageUri);
                                                }

                                                @Override
                                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                                    if (progressDialog != null && progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                    }
                                                    // The bitmap is written to a temporary JPEG, and
                                                    // only its Uri is passed under the "bitmap" extra,
                                                    // with type "bitmap" telling the viewer how to read
                                                    // it.
                                                    Uri uri = ImageHelper.saveBitmapToTempJpeg(mContext, loadedImage);

                                                    Intent intent = new Intent(mContext, BigPicBitmapActivity.class);
                                                    intent.putExtra("bitmap", uri);
                                                    intent.putExtra("type", "bitmap");
                                                    startActivity(intent);
                                                }

                                                @Override
                                                public void onLoadingCancelled(String imageUri, View view) {
                                                    if (progressDialog != null && progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    // Same hand-off as the fallback path: temporary JPEG Uri plus
                                    // type "bitmap".
                                    Uri uri = ImageHelper.saveBitmapToTempJpeg(mContext, loadedImage);

                                    Intent intent = new Intent(mContext, BigPicBitmapActivity.class);
                                    intent.putExtra("bitmap", uri);
                                    intent.putExtra("type", "bitmap");
                                    startActivity(intent);
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                            });
                        }
                    }
                });
                // The default is an empty list because key 0 is absent until a total response with
                // isOk "1" has arrived.
                List<EntranceTotalUp> listUpLoad = new ArrayList<EntranceTotalUp>();
                if (items.get(0).get(0) != null) {
                    listUpLoad = (List<EntranceTotalUp>) items.get(0).get(0);
                }
                entrance_back_content.setText(flagF);
                entrance_listview_total.setAdapter(new EntranceUpAdapter(AtyEntranceGuard.this, listUpLoad, R.layout.aty_entrance_up));

                // The header is re-inflated on every draw, so the last search text is written back
                // into it.
                if (!TextUtils.isEmpty(content)) {
                    entrance_edt_content.setText(content);
                }
                // These three strings come from the last detail response, or "0" before any data
                // arrives.
                entrance_page.setText(pageFlag);
                entrance_total_page.setText(totalPage);
                entrance_total_record.setText(totalRecord);
                // Restores the expanded or collapsed state that the listeners last stored in flag.
                if (flag.equals("1")) {
                    entrance_show_ly.setVisibility(View.VISIBLE);
                    entrance_img.setBackground(getResources().getDrawable(R.drawable.upwhite));
                } else {
                    entrance_img.setBackground(getResources().getDrawable(R.drawable.downwhite));
                    entrance_show_ly.setVisibility(View.GONE);
                }

                // One listener class serves three views, and each view gets its own instance.
                // onClick switches on the view id, and each instance holds this header's views so
                // it can update them.
                entrance_relativelayout.setOnClickListener(new ItemClickListener(entrance_edt_content, entrance_back_content, entrance_img, entrance_show_ly));
                entrance_ly_screen.setOnClickListener(new ItemClickListener(entrance_edt_content, entrance_back_content, entrance_img, entrance_show_ly));
                entrance_btn_search.setOnClickListener(new ItemClickListener(entrance_edt_content, entrance_back_content, entrance_img, entrance_show_ly));
                // The Enter key in the search box starts the same search as the search button.
                entrance_edt_content.setOnKeyListener(new SearchKeyListener(entrance_edt_content, entrance_img, entrance_show_ly));
            } else {
                view = inflater.inflate(layoutResId, null);
                TextView detail_effectivetime = (TextView) view.findViewById(R.id.exception_detail_effectivetime);
                TextView detail_gateCentryname = (TextView) view.findViewById(R.id.exception_detail_gateCentryname);
                TextView detail_floor = (TextView) view.findViewById(R.id.exception_detail_floor);
                TextView detail_status = (TextView) view.findViewById(R.id.exception_detail_status);

                // Because every listData entry is the same map, the lookup key must equal the
                // position.
                EntranceExceptionList list = (EntranceExceptionList) items.get(position).get(position);

                // A null field leaves the layout's default text in place.
                if (list.getEffectiveTime() != null) {
                    detail_effectivetime.setText(list.getEffectiveTime());
                }
                if (list.getGateCentryName() != null) {
                    detail_gateCentryname.setText(list.getGateCentryName());
                }
                if (list.getFloor() != null) {
                    detail_floor.setText(list.getFloor());
                }
                if (list.getStatus() != null) {
                    detail_status.setText(list.getStatus());
                }
            }

            return view;
        }

        private class SearchKeyListener implements View.OnKeyListener {
            private EditText searchEditText = null;
            private ImageView arrowView = null;
            private LinearLayout detailLayout = null;

            public SearchKeyListener(EditText searchEditText, ImageView arrowView, LinearLayout detailLayout) {
                // The fields start as null, so every argument is stored at construction.
                if (this.searchEditText == null) {
                    this.searchEditText = searchEditText;
                }
                if (this.arrowView == null) {
                    this.arrowView = arrowView;
                }
                if (this.detailLayout == null) {
                    this.detailLayout = detailLayout;
                }

            }

            /**
             * onKey starts a search from page 1 when the Enter key is pressed down. Returning
             * false lets the EditText still handle the key.
             */
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                // The keyboard is hidden before the request so the progress dialog and the results
                // are visible.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                //隐藏键盘
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // Marks the request as a search, so the failure handlers do not change page. The
                // search restarts at page 1 with the trimmed text and collapses the filter block.
                refreshOrMore = "search";
                content = searchEditText.getText().toString().trim();
                flag = "2";
                arrowView.setBackground(getResources().getDrawable(R.drawable.downwhite));
                detailLayout.setVisibility(View.GONE);
                page = 1;
                initDataDetail();

                return false;
            }

        }

        private class ItemClickListener implements View.OnClickListener {
            private EditText searchEditText;
            private TextView titleView;
            private ImageView arrowView;
            private LinearLayout detailLayout;

            public ItemClickListener(EditText searchEditText, TextView titleView, ImageView arrowView, LinearLayout detailLayout) {
                this.arrowView = arrowView;
                this.detailLayout = detailLayout;
                this.titleView = titleView;
                this.searchEditText = searchEditText;
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.entrance_ly_screen:
                        // The keyboard is hidden before the filter dialog opens.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        //隐藏键盘
                        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                        AtyEntranceScreen atyEntranceScreen = new AtyEntranceScreen(AtyEntranceGuard.this);
                        // On confirm, the filter fields are rebuilt from the dialog's choices and
                        // a search from page 1 is started.
                        atyEntranceScreen.setOnSignGetBackContentListener(new AtyEntranceScreen.OnConfirmListener() {
                            @Override
                            public void onConfirm(EntranceScreen entranceScreen) {
                                // All filters are cleared first, so a null entranceScreen searches
                                // with no area, status or BU filter.
                                String flagF1 = "";
                                flagF = "";
                                areaList = "";
                                statusList = "";
                                buList = "";

                                if (entranceScreen != null) {
                                    List<EntranceScreenList> areaList0 = entranceScreen.getAreaList();
                                    List<EntranceScreenList> statusList0 = entranceScreen.getStatusList();
                                    List<EntranceScreenList> buList0 = entranceScreen.getBuList();
                                    String area = "";
                                    // The display names and ids are joined with commas in the same
                                    // order. For example, names "A","B" with ids 3 and 7 give area
                                    // "A,B" and areaList "3,7". The same pattern repeats for
                                    // status and BU.
                                    for (int i = 0; i < areaList0.size(); i++) {
                                        if (i == areaList0.size() - 1) {
                                            area += areaList0.get(i).getName();
                                            areaList += areaList0.get(i).getId();
                                        } else {
                                            area += areaList0.get(i).getName() + ",";
                                            areaList += areaList0.get(i).getId() + ",";
                                        }
                                    }

                                    String status = "";
                                    for (int i = 0; i < statusList0.size(); i++) {
                                        if (i == statusList0.size() - 1) {
                                            status += statusList0.get(i).getName();
                                            statusList += statusList0.get(i).getId();
                                        } else {
                                            status += statusList0.get(i).getName() + ",";
                                            statusList += statusList0.get(i).getId() + ",";
                                        }
                                    }

                                    String bu = "";
                                    for (int i = 0; i < buList0.size(); i++) {
                                        if (i == buList0.size() - 1) {
                                            bu += buList0.get(i).getName();
                                            buList += buList0.get(i).getId();
                                        } else {
                                            bu += buList0.get(i).getName() + ",";
                                            buList += buList0.get(i).getId() + ",";
                                        }
                                    }

                                    // If any chosen name contains the "whole" string, the ids for
                                    // that dimension are cleared, so the request sends no filter
                                    // for it.
                                    if (area.contains(mContext.getResources().getString(R.string.whole))) {
                                        areaList = "";
                                    }
                                    if (status.contains(mContext.getResources().getString(R.string.whole))) {
                                        statusList = "";
                                    }
                                    if (bu.contains(mContext.getResources().getString(R.string.whole))) {
                                        buList = "";
                                    }
                                    // An empty selection is displayed as "whole"; its ids are
                                    // already empty.
                                    if (areaList0.size() == 0) {
                                        area = mContext.getResources().getString(R.string.whole);
                                    }
                                    if (statusList0.size() == 0) {
                                        status = mContext.getResources().getString(R.string.whole);
                                    }
                                    if (buList0.size() == 0) {
                                        bu = mContext.getResources().getString(R.string.whole);
                                    }

                                    // Builds the summary as region:names;state:names;BU:names; and
                                    // shows it in the header immediately, before the next redraw.
                                    flagF1 = getResources().getString(R.string.region) + ":" + area + ";" + getResources().getString(R.string.state) + ":" + status + ";" + "BU" + ":" + bu + ";";
                                    flagF += flagF1;
                                    titleView.setText(flagF);
                                }
                                // This runs whether or not entranceScreen is null, and it takes
                                // the search text from the box as it is now.
                                refreshOrMore = "search";
                                content = searchEditText.getText().toString().trim();
                                flag = "2";
                                arrowView.setBackground(getResources().getDrawable(R.drawable.downwhite));
                                detailLayout.setVisibility(View.GONE);
                                page = 1;
                                initDataDetail();
                            }
                        });
                        atyEntranceScreen.showDialog();
                        break;
                    case R.id.entrance_relativelayout:
                        // Toggles the filter block and arrow, and stores the state in flag so the
                        // next header redraw keeps it.
                        if (flag.equals("1")) {
                            flag = "2";
                            arrowView.setBackground(getResources().getDrawable(R.drawable.downwhite));
                            detailLayout.setVisibility(View.GONE);
                        } else {
                            flag = "1";
                            detailLayout.setVisibility(View.VISIBLE);
                            arrowView.setBackground(getResources().getDrawable(R.drawable.upwhite));
                        }
                        break;
                    case R.id.entrance_btn_search:
                        // The search button behaves exactly like pressing Enter in the search box.
                        InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        //隐藏键盘
                        imm1.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

                        refreshOrMore = "search";
                        content = searchEditText.getText().toString().trim();
                        flag = "2";
                        arrowView.setBackground(getResources().getDrawable(R.drawable.downwhite));
                        detailLayout.setVisibility(View.GONE);
                        page = 1;
                        initDataDetail();
                        break;
                }

            }

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registry entry is removed again in onBackPressed.
        setContentView(R.layout.aty_entrance_guard);
        app = App.getInstance();
        app.registerActivity(this);
        initView();
        progressDialog = new ProgressDialog(this, 3);
        progressDialog.setMessage(mContext.getResources().getString(R.string.loading1));
        // A cancelable dialog can be dismissed by the user while a task keeps running; the task's
        // handlers check isShowing before dismissing it.
        progressDialog.setCancelable(true);
        initData();
    }

    @Override
    protected void onDestroy() {
        // Closes a still-visible progress dialog so it is not left attached to the destroyed
        // window.
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
