/*
 * Shows a signed-in user's abnormal door passages for one calendar year as a paged pull-to-refresh
 * list, with a collapsible summary block at the top. initData builds a request URL from the token,
 * year and page and runs EntranceExceptionTask. Its onPostExecute rebuilds listData and notifies
 * ExceptionAdapter, or rolls the page counter back on failure. The pull gestures and the year
 * buttons change page, showYear and flag before each reload. A separate floating shortcut (image
 * or text) is filled by SuspendInfoTask and opened through toClass, as either a popup menu or a
 * jump to a web page or screen.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.EntranceException;
import com.zentaria.iportal.bean.EntranceExceptionList;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportalandroid.R;
import com.zentaria.lib.charon.pulltorefreshlistview.MyEntranceListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens for its own clicks: back, previous/next year and the floating shortcut are all routed
 * through onClick below.
 */
public class AtyEntranceException extends AtyBase implements
        View.OnClickListener {
    private Button btn_back;
    private Button exception_btn_left;
    private Button exception_btn_right;
    private TextView exception_show_tx;
    private TextView exception_now_time;
    /**
     * Year whose records are listed; moved by the left/right buttons and never allowed past
     * currentYear.
     */
    private int showYear;
    /**
     * Calendar year read once in onCreate; the upper bound for showYear.
     */
    private int currentYear;
    private TextView title;

    private MyEntranceListView exception_listView;// 显示数据的ListView

    private int page = 1;// 当前页数
    private String totalPage = "";// 总页数
    private String totalRecord = "";// 总共记录数
    private String flag = "1";// 汇总区是否展开："1"展开，"2"收起
    /**
     * Rows for ExceptionAdapter: entry 0 stands for the summary header and entry n (n ≥ 1) for the
     * n-th record of the current page.
     */
    private List<Map<Integer, Object>> listData = new ArrayList<Map<Integer, Object>>();

    /**
     * Created on the first successful load and reused afterwards, since it holds the same listData
     * instance that is cleared and refilled in place.
     */
    private ExceptionAdapter downAdapter = null;

    /**
     * Which gesture started the current load ("refresh" or "more"); onPostExecute reads it to pick
     * which spinner to stop and which way to undo the page change on failure.
     */
    private String refreshOrMore = "refresh";

    /**
     * Menu entries for the "TabList" shortcut; replaced only when the server sends a non-empty
     * list.
     */
    private List<SuspendMenuBean> list;

    private boolean isShow = false;                                 //是否显示悬浮按钮，默认不显示
    private String showType = "";                                   //显示方式：TabList菜单 或 ToInfo跳转详情
    /**
     * Last accepted shortcut response; toClass reads its link type, URL, name and menu id.
     */
    private SuspendBean bean = new SuspendBean();
    /**
     * Image options for the shortcut icon, built at the end of onCreate.
     */
    private DisplayImageOptions options;
    private TextView tv_name_suspend;
    private ImageView img_suspend;

    /**
     * Binds views and listeners; must run before initData, which uses the year buttons, the list
     * and the status text.
     */
    private void initView() {

        tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
        img_suspend = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
        tv_name_suspend.setOnClickListener(this);
        img_suspend.setOnClickListener(this);


        title = (TextView) findViewById(butterknife.R.id.title);
        exception_show_tx = (TextView) findViewById(R.id.exception_show_tx);
        exception_now_time = (TextView) findViewById(R.id.exception_now_time);
        btn_back = (Button) findViewById(R.id.btn_back);
        exception_btn_left = (Button) findViewById(R.id.exception_btn_left);
        exception_btn_right = (Button) findViewById(R.id.exception_btn_right);

        exception_listView = (MyEntranceListView) findViewById(R.id.exception_listView);

        title.setText(mContext.getResources().getString(R.string.abnormal_door_passage));

        btn_back.setOnClickListener(this);
        exception_btn_left.setOnClickListener(this);
        exception_btn_right.setOnClickListener(this);

        // Pulling down reloads the previous page and pulling up loads the next page, so the list
        // shows one page at a time rather than appending.
        exception_listView.setEnablePullRefresh(true);
        exception_listView.setEnableLoadMore(true);

        exception_listView.setMyListViewListener(new MyEntranceListView.RefreshLoadListener() {

            @Override
            public void onRefresh() {
                // On page 1 there is no earlier page, so the pull spinner is simply stopped
                // without a request.
                if (page == 1) {
                    exception_listView.stopRefresh();
                } else {
                    // Moves back a page before loading, e.g. page 3 becomes 2; onPostExecute adds
                    // one back if the load fails.
                    page--;
                    refreshOrMore = "refresh";
                    initData();
                }
                // Any pull collapses the summary block ("2"); the year buttons set it back to "1".
                flag = "2";
            }

            @Override
            public void onLoadMore() {

                refreshOrMore = "more";
                // totalPage is kept as the server's string, so the page is compared as text; when
                // they match, e.g. "4" and "4", the spinner stops and no request is made.
                if (Integer.toString(page).equals(totalPage)) {
                    exception_listView.stopLoadMore();
                } else {
                    page++;
                    initData();
                }
                flag = "2";
            }
        });

    }

    /**
     * Starts a load of page `page` for year `showYear` and shows the year in the header. Both year
     * buttons stay unclickable until the task finishes, is cancelled or no network is found, so a
     * year change cannot start a second overlapping request.
     */
    private void initData() {

        exception_btn_left.setClickable(false);
        exception_btn_right.setClickable(false);

        exception_show_tx.setVisibility(View.GONE);
        // The year label is updated before the request, so it shows the target year even when the
        // load fails.
        exception_now_time.setText(Integer.toString(showYear));
        String token = app.getUserToken();
        // Each value is passed through CommonUtils.encodeText and then URL-encoded before filling
        // the placeholders of entranceExceptionUrl in this order: token, year, page, the fixed
        // value "1", and the encoded device id.
        String url = String.format(new UrlConstants().entranceExceptionUrl,
                URLEncoder.encode(CommonUtils.encodeText(token)),
                URLEncoder.encode(CommonUtils.encodeText(Integer.toString(showYear))),
                URLEncoder.encode(CommonUtils.encodeText(Integer.toString(page))),
                "1",
                URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
        // Without a network the buttons are re-enabled and both spinners stopped here, because no
        // task will run to do it.
        if (this.getNetworkstate()) {
            new EntranceExceptionTask().execute(url);
        } else {
            exception_btn_left.setClickable(true);
            exception_btn_right.setClickable(true);
            exception_listView.stopLoadMore();
            exception_listView.stopRefresh();
            new NetworkErrorDialog(this).show();
        }
    }


    /**
     * Loads and parses one page in the background; onPreExecute shows a non-cancelable progress
     * dialog and starts a timeout, and both completion paths cancel the timer and re-enable the
     * year buttons.
     */
    class EntranceExceptionTask extends AsyncTask<String, Void, EntranceException> {

        @Override
        protected EntranceException doInBackground(String... params) {
            // The single string argument is what initData passed to execute; an empty one yields
            // null, which onPostExecute reports as a network error.
            String result = params[0];
            if (TextUtils.isEmpty(result)) {
                return null;
            }
            ResponseParser parser = new ResponseParser();
            return parser.parseEntranceException(result);
        }

        /**
         * Runs instead of onPostExecute after TimeoutTimer cancels the task; it releases the
         * buttons and dialog but leaves listData and page as they were.
         */
        @Override
        protected void onCancelled(EntranceException result) {
            timer.cancel();
            exception_btn_left.setClickable(true);
            exception_btn_right.setClickable(true);
            exception_listView.stopLoadMore();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        /**
         * Branches on the isOk code: "1" refills the list, "2" hides it and shows the server
         * message, "5" shows a logout dialog, any other code toasts the message, and a null result
         * toasts a network error.
         */
        @Override
        protected void onPostExecute(EntranceException result) {
            super.onPostExecute(result);
            timer.cancel();
            exception_btn_left.setClickable(true);
            exception_btn_right.setClickable(true);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result != null) {
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    exception_listView.setVisibility(View.VISIBLE);
                    // The list is cleared and refilled in place, so the adapter that already holds
                    // listData only needs notifyDataSetChanged.
                    listData.clear();
                    // One map holds every row under an Integer key: key 0 is the summary list and
                    // key i+1 the i-th record. It is added to listData once per row, so with 3
                    // records listData has 4 entries and getView(n) reads key n.
                    Map<Integer, Object> map1 = new HashMap<Integer, Object>();
                    if (result.getListItem() != null) {
                        map1.put(0, result.getListItem());
                    }
                    listData.add(map1);

                    if (result.getList() != null) {
                        for (int i = 0; i < result.getList().size(); i++) {
                            map1.put(i + 1, result.getList().get(i));
                            listData.add(map1);
                        }
                    }

                    // Stored for the summary header and for the last-page checks in the pull
                    // listener.
                    totalPage = result.getTotalPages();
                    totalRecord = result.getTotalRecords();

                    if (downAdapter == null) {
                        downAdapter = new ExceptionAdapter(AtyEntranceException.this, listData, R.layout.aty_entrance_exception_item);
                        exception_listView.setAdapter(downAdapter);
                    } else {
                        downAdapter.notifyDataSetChanged();
                    }


                    // Each load replaces the page, so the view jumps back to the top.
                    exception_listView.smoothScrollToPosition(0);
                    if (refreshOrMore.equals("refresh")) {
                        exception_listView.stopRefresh();
                    } else if (refreshOrMore.equals("more")) {
                        exception_listView.stopLoadMore();
                    }
                    // Reaching the last page, e.g. page 4 of "4", stops the load-more footer even
                    // after a refresh.
                    if (Integer.toString(page).equals(result.getTotalPages())) {
                        exception_listView.stopLoadMore();
                    }

                } else if (TextUtils.equals(result.getIsOk(), "2")) {
                    // Code "2" swaps the list for the status text carrying the server message.
                    exception_listView.setVisibility(View.GONE);
                    exception_show_tx.setVisibility(View.VISIBLE);
                    exception_show_tx.setText(result.getMsg());

                    // Undoes the page change made before the request: a refresh had subtracted one
                    // (except on page 1), a load-more had added one. Example: page 2, load more
                    // makes it 3, failure brings it back to 2.
                    if (refreshOrMore.equals("refresh")) {
                        if (page != 1) {
                            page++;
                        }
                        exception_listView.stopRefresh();
                    } else if (refreshOrMore.equals("more")) {
                        page--;
                        exception_listView.stopLoadMore();
                    }
                    if (Integer.toString(page).equals(result.getTotalPages())) {
                        exception_listView.stopLoadMore();
                    }
                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    // Code "5" offers a logout; confirming calls finishAllActivities, cancelling
                    // just closes the dialog and leaves page and spinners as they were.
                    LogoutDialog singleConfirmCancelDialogue = new LogoutDialog(AtyEntranceException.this, result.getMsg());
                    singleConfirmCancelDialogue.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

                        @Override
                        public void onConfirm() {
                            app.finishAllActivities();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    singleConfirmCancelDialogue.show();
                } else {
                    // Same rollback as for code "2", but the list stays visible and the message is
                    // shown as a toast.
                    if (refreshOrMore.equals("refresh")) {
                        if (page != 1) {
                            page++;
                        }
                        exception_listView.stopRefresh();
                    } else if (refreshOrMore.equals("more")) {
                        page--;
                        exception_listView.stopLoadMore();
                    }
                    if (Integer.toString(page).equals(result.getTotalPages())) {
                        exception_listView.stopLoadMore();
                    }
                    ToastUtils2.showTextToast(AtyEntranceException.this, result.getMsg(), Toast.LENGTH_SHORT);
                }
            } else {
                // A null result rolls the page back the same way and stops both spinners, since
                // either gesture may have started the load.
                if (refreshOrMore.equals("refresh")) {
                    if (page != 1) {
                        page++;
                    }
                } else if (refreshOrMore.equals("more")) {
                    page--;
                }
                exception_listView.stopRefresh();
                exception_listView.stopLoadMore();
                ToastUtils2.showTextToast(AtyEntranceException.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }

        }


        /**
         * Created in onPreExecute and read by both completion callbacks and by
         * TimeoutTimer.onFinish.
         */
        ProgressDialog progressDialog;
        /**
         * Timeout for this task, created and started in onPreExecute and cancelled when the task
         * ends either way.
         */
        TimeoutTimer timer;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AtyEntranceException.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(mContext.getResources().getString(R.string.loading1));
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Ten minutes (10 × 60 × 1000 = 600000 ms), ticking once a second.
            timer = new TimeoutTimer(10 * 60 * 1000, 1000);
            timer.start();

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * Countdown that gives up on a request still running when it expires.
         */
        class TimeoutTimer extends CountDownTimer {

            public TimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // Clears the dialog and the refresh spinner at once, because the task callbacks
                // run only after doInBackground returns.
                exception_listView.stopRefresh();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtils2.showTextToast(AtyEntranceException.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
                // cancel(false) does not interrupt the background work; when it ends,
                // onCancelled(result) runs instead of onPostExecute, so a late response is
                // discarded.
                EntranceExceptionTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds remaining, e.g. 599500 ms logs 599.
                long leftTime = millisUntilFinished / 1000;
                LogUtils2.debugTagged(TimeoutTimer.class,
                        "left time : " + leftTime);
            }

        }

    }

    /**
     * Requests the floating shortcut settings for this user and menu. The query is built from the
     * device id, the app version, the user uid and the current menu id, each encoded, and the
     * response is parsed by SuspendInfoTask.
     */
    private void initDataMore() {                   //悬浮
        UrlConstants urlConstants = new UrlConstants();
        String url = String.format(urlConstants.entranceMoreUrl,
                URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                URLEncoder.encode(CommonUtils.getEncodedVersionNumber(this)),
                URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())),
                URLEncoder.encode(CommonUtils.encodeText(itemInfo.getMenuID()))
        );
        if (getNetworkstate()) {
            new SuspendInfoTask().execute(url);
        } else {
            new NetworkErrorDialog(this).show();
        }
    }


    /**
     * Parses the shortcut settings and updates the floating button; a cancelled or unsuccessful
     * result changes nothing.
     */
    class SuspendInfoTask extends AsyncTask<String, Void, SuspendBean> {

        @Override
        protected SuspendBean doInBackground(String... params) {
            String result = params[0];
            if (TextUtils.isEmpty(result)) {
                return null;
            }
            ResponseParser parser = new ResponseParser();
            return parser.parseSuspendBean(result);
        }

        @Override
        protected void onCancelled(SuspendBean result) {
        }

        @Override
        protected void onPostExecute(SuspendBean result) {
            super.onPostExecute(result);
            // Only a response with isOk "1" replaces bean, and only one with isShow "Y" sets
            // isShow and showType, which toClass checks.
            if (result != null && TextUtils.equals(result.getIsOk(), "1")) {
                bean = result;
                if (result.getIsShow().equals("Y")) {
                    showType = result.getShowType();

                    isShow = true;
                    // The icon takes priority: the text button is shown only when no icon name is
                    // given, so at most one of the two becomes visible here.
                    if (!TextUtils.isEmpty(result.getIconName())) {
                        img_suspend.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(result.getIconName(), img_suspend, options);
                        ((RelativeLayout.LayoutParams) img_suspend.getLayoutParams()).rightMargin = 25;
                    } else if (!TextUtils.isEmpty(result.getName())) {
                        tv_name_suspend.setVisibility(View.VISIBLE);
                        tv_name_suspend.setText(result.getName());
                        ((RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams()).rightMargin = 25;
                    }

                    // An empty or null menu list keeps the previous one rather than clearing it.
                    if (result.getList() != null && result.getList().size() > 0) {
                        list = result.getList();
                    }

                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }


    /**
     * Inflates a fresh view for every row: row 0 is the summary header and the rest are record
     * rows, both read from the shared listData.
     */
    protected class ExceptionAdapter extends BaseAdapter {

        private List<Map<Integer, Object>> items;
        private LayoutInflater inflater;
        private int itemLayoutId;
        private Context context;

        public ExceptionAdapter(Context context,
                                List<Map<Integer, Object>> items, int itemLayoutId) {
            this.context = context;
            // The list is held by reference, so changes made to listData by onPostExecute show up
            // after notifyDataSetChanged.
            this.items = items;
            this.itemLayoutId = itemLayoutId;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

        /**
         * convertView is not reused; each call inflates a new layout, so header and record rows
         * never share a view.
         */
        @Override
        public View getView(final int position, View convertView,
                            final ViewGroup parent) {

            // The header reads page, totalPage, totalRecord and flag from the activity at draw
            // time, so it reflects the latest load and the current expanded state.
            if (position == 0) {
                convertView = inflater.inflate(
                        R.layout.aty_entrance_exception_up, null);
                RelativeLayout exception_relativelayout = (RelativeLayout) convertView.findViewById(R.id.exception_relativelayout);
                ImageView exception_img = (ImageView) convertView.findViewById(R.id.exception_img);
                LinearLayout exception_show_ly = (LinearLayout) convertView.findViewById(R.id.exception_show_ly);
                ListView exception_listview_total = (ListView) convertView.findViewById(R.id.exception_listview_total);

                TextView exception_page = (TextView) convertView.findViewById(R.id.exception_page);
                TextView exception_total_page = (TextView) convertView.findViewById(R.id.exception_total_page);
                TextView exception_total_record = (TextView) convertView.findViewById(R.id.exception_total_record);
                // Key 0 of the row map holds the summary list sent by the server; it is absent
                // when the response had none.
                List<com.zentaria.iportal.bean.EntranceExceptionItem> item = (List<com.zentaria.iportal.bean.EntranceExceptionItem>) items.get(position).get(position);

                // flag "1" shows the summary block with the up arrow; any other value hides it and
                // shows the down arrow.
                if (flag.equals("1")) {
                    exception_show_ly.setVisibility(View.VISIBLE);
                    exception_img.setBackgroundResource(R.drawable.upwhite);
                } else {
                    exception_img.setBackgroundResource(R.drawable.downwhite);
                    exception_show_ly.setVisibility(View.GONE);
                }
                exception_page.setText(Integer.toString(page));
                exception_total_page.setText(totalPage);
                exception_total_record.setText(totalRecord);
                // A separate top-level adapter class fills the nested summary ListView.
                com.zentaria.iportal.adapter.ExceptionAdapter downAdapter = new com.zentaria.iportal.adapter.ExceptionAdapter(context, item, R.layout.aty_entrance_exception_total_item);
                exception_listview_total.setAdapter(downAdapter);
                // The click listener gets the views of this inflation, so the toggle works on the
                // header currently on screen.
                exception_relativelayout.setOnClickListener(new HeaderClickListener( exception_show_ly, exception_relativelayout,exception_img));

            } else {
                // Record rows use the layout passed to the constructor.
                convertView = inflater.inflate(itemLayoutId, null);

                TextView exception_item_effectivetime = (TextView) convertView.findViewById(R.id.exception_item_effectivetime);
                TextView exception_item_gateCentryname = (TextView) convertView.findViewById(R.id.exception_item_gateCentryname);
                TextView exception_item_floor = (TextView) convertView.findViewById(R.id.exception_item_floor);
                // The holder is attached as the view's tag; the fields are still filled from the
                // local views below.
                ItemViewHolder holder = new ItemViewHolder(exception_item_effectivetime, exception_item_gateCentryname, exception_item_floor);
                convertView.setTag(holder);
                // Key `position` of the shared map holds the record for this row.
                EntranceExceptionList item = (EntranceExceptionList) items
                        .get(position).get(position);
                // Null fields leave the layout's default text in place.
                if (item.getEffectiveTime() != null) {
                    exception_item_effectivetime.setText(item.getEffectiveTime());
                }
                if (item.getGateCentryName() != null) {
                    exception_item_gateCentryname.setText(item.getGateCentryName());
                }
                if (item.getFloor() != null) {
                    exception_item_floor.setText(item.getFloor());
                }
            }
            return convertView;
        }

        /**
         * Holds the three text views of a record row.
         */
        private class ItemViewHolder {
            private TextView exception_item_effectivetime;
            private TextView exception_item_gateCentryname;
            private TextView exception_item_floor;

            public ItemViewHolder(
                    TextView exception_item_effectivetime,
                    TextView exception_item_gateCentryname,
                    TextView exception_item_floor) {
                this.exception_item_effectivetime = exception_item_effectivetime;
                this.exception_item_gateCentryname = exception_item_gateCentryname;
                this.exception_item_floor = exception_item_floor;
            }
        }

        /**
         * Toggles the summary block and also writes flag, so a redraw of row 0 keeps the state the
         * user chose.
         */
        private class HeaderClickListener implements
                View.OnClickListener {
            private LinearLayout l;
            private RelativeLayout r;
            private ImageView img;

            public HeaderClickListener( LinearLayout l, RelativeLayout r,ImageView img) {
                this.l = l;
                this.r = r;
                this.img=img;
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.exception_relativelayout:
                        // Switches "1" (expanded) to "2" (collapsed) and back, swapping the arrow
                        // image to match.
                        if (flag.equals("1")) {
                            flag = "2";
                            img.setBackgroundResource(R.drawable.downwhite);
                            l.setVisibility(View.GONE);
                        } else {
                            flag = "1";
                            l.setVisibility(View.VISIBLE);
                            img.setBackgroundResource(R.drawable.upwhite);
                        }
                        break;
                    default:
                        break;
                }
            }

        }
    }

    /**
     * Unregisters this activity from App after the normal back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.unregisterActivity(this);
    }

    /**
     * super.onClick runs first, then the ids handled here.
     */
    @Override
    public void onClick(View view) {                                        //悬浮
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
            case R.id.exception_btn_left:
                // Changing year always restarts at page 1 with the summary expanded; the left
                // button has no lower bound.
                page = 1;
                flag = "1";
                showYear--;
                initData();
                break;
            case R.id.exception_btn_right:
                page = 1;
                flag = "1";
                // Forward is allowed only up to the current year; otherwise a toast is shown and
                // no load starts, although page and flag were already reset.
                if (showYear < currentYear) {
                    showYear++;
                    initData();
                } else {
                    Toast.makeText(this, mContext.getResources().getString(R.string.it_not_time_yet), Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case com.zentaria.dallas_mo.R.id.img_suspend:
                toClass();
                break;
            case R.id.tv_name_suspend :
                toClass();
                break;
            default:
                break;
        }
    }


    /**
     * Acts on the shortcut only when SuspendInfoTask has set isShow, choosing by showType.
     */
    @SuppressLint("NewApi")
    private void toClass() {
        if (isShow) {
            // "TabList" opens a popup menu anchored below whichever shortcut view is visible, icon
            // first; with no menu items nothing happens.
            if (showType.equals("TabList")) {
                if (list != null && list.size() > 0) {
                    SuspendMenuPopup menuPopup = new SuspendMenuPopup(this);
                    menuPopup.setupMenu(new SuspendMenuPopup.MenuCallback() {
                        @Override
                        public List<SuspendMenuBean> getMenuItems() {
                            return list;
                        }

                        @Override
                        public void onMenuClicked(int menuId) {

                        }
                    });
                    // If neither view is visible the popup is built but not shown.
                    if (img_suspend.getVisibility() == View.VISIBLE)
                        menuPopup.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0, 0, Gravity.BOTTOM);
                    else if (tv_name_suspend.getVisibility() == View.VISIBLE)
                        menuPopup.showAsDropDown(findViewById(R.id.tv_name_suspend), 0, 0, Gravity.BOTTOM);
                }
            } else if (showType.equals("ToInfo")) {
                // Link type "W" opens AtyWebView with the shortcut's name and URL; "N" opens the
                // screen given by the Android class name with its menu id; both pass a
                // GridViewItemInfo with flag 1 under "itemInfo".
                if (bean.getLinkType().equals("W")) {
                    Intent nextIntent = new Intent(this, AtyWebView.class);
                    GridViewItemInfo itemInfo = new GridViewItemInfo();
                    itemInfo.setFlag(1);
                    itemInfo.setMenuName(bean.getName());
                    itemInfo.setWebURL(bean.getLinkUrl());
                    nextIntent.putExtra("itemInfo", itemInfo);
                    startActivity(nextIntent);
                } else if (bean.getLinkType().equals("N") && bean.getAndroidClassName() != null) {
                    Intent nextIntent = new Intent(this, bean.getAndroidClassName());
                    GridViewItemInfo itemInfo = new GridViewItemInfo();
                    itemInfo.setFlag(1);
                    itemInfo.setMenuID(bean.getMenuId());
                    nextIntent.putExtra("itemInfo", itemInfo);
                    startActivity(nextIntent);
                }
            }
        }
    }


    /**
     * Sets up the page for the current year, registers with App, binds views and starts the first
     * load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {                 //悬浮
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_entrance_exception);

        app = App.getInstance();
        app.registerActivity(this);
        // The year is read once here, so currentYear does not change while the screen stays open.
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        showYear = currentYear;

        initView();
        initData();

        // These options use an empty-URI and failure placeholder, disk caching, EXACTLY scaling,
        // RGB_565 bitmaps, EXIF orientation and a 300 ms fade-in; they are needed only when the
        // shortcut icon is displayed.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.life_default_bg)
                .showImageOnFail(R.drawable.life_default_bg)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }
}
