/*
 * Lists the books in one category, given by the typeId and typeName extras, with keyword search
 * and page-by-page loading. initData reads the search box and formats a request from the encrypted
 * token, category id, keyword and page number. LoadBookTypeTask fetches that request and appends
 * each page to the list the adapter displays. strPageIndex is shared: search resets it to 1 and
 * clears the list, load-more increments it, and a failed later page steps it back. A ten-minute
 * timer cancels any task still running when it expires, and onCancelled then applies the result
 * much as onPostExecute would.
 */
package com.zentaria.iportal.aty;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.adapter.BookListAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.BookDetailByTypeResult;
import com.zentaria.iportal.bean.BookInfo;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.zentaria.lib.charon.pulltorefreshlistview.LoadMoreListView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 根据图书分类查询的详情页面
 */
public class AtyMyBookTypeDetail extends AtyBase implements OnClickListener {

    private Button btn_back, bt_book_type_serach;// 返回，查询按钮

    private ImageView love_read_book_city;

    private TextView title;
    private EditText book_type_serach;// 查询编辑框框

    /**
     * Overwritten in onCreate by the intent extra, which is null when the extra is absent.
     */
    private String typeId = "";// 分类id
    private String typeName = "";// 分类名称
    private String searchContent = "";// 查询关键字
    /**
     * Page numbers start at 1; this counter advances on load-more, resets on search, and drops
     * back by one when a later page returns null, so the next load-more asks for the same page
     * again.
     */
    private int strPageIndex = 1;// 页码

    private LoadMoreListView aty_book_type_detail;// listview

    private BookListAdapter adapter = null;// 图书列表
    /**
     * Passed to the adapter by reference, so adding here and then calling notifyDataSetChanged
     * updates the list view; search clears it in place for the same reason.
     */
    private List<BookInfo> list = new ArrayList<BookInfo>();

    private ProgressBar refresh_my_book_type_detail_load_progressbar;// 进度条

    /**
     * The extras must be read before initView, which shows typeName, and initView must run before
     * initData, which reads the search box.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.aty_book_type_detail);

        typeId = getIntent().getStringExtra("typeId");
        typeName = getIntent().getStringExtra("typeName");

        app = App.getInstance();
        app.registerActivity(this);
        initView();
        initData();
    }

    /**
     * Reads the search box on every call, so a load-more uses whatever keyword is in the box at
     * that moment.
     */
    private void initData() {
        searchContent = book_type_serach.getText().toString().trim();
        try {
            String tokenStr = app.getUserToken();
            UrlConstants urls = new UrlConstants();
            // Token, category id, keyword and page number are each AES-encrypted and then
            // URL-encoded; page 2, for instance, is encrypted as the string "2". The literal "1"
            // and the encoded device id follow them.
            String urlStr = String.format(urls.bookTypeDetailUrl,
                    URLEncoder.encode(AesUtils.encrypt(tokenStr)),
                    URLEncoder.encode(AesUtils.encrypt(typeId)),
                    URLEncoder.encode(AesUtils.encrypt(searchContent)),
                    URLEncoder.encode(AesUtils.encrypt("" + strPageIndex)), "1",
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
            if (getNetworkstate()) {
                // 加载数据
                new LoadBookTypeTask().execute(urlStr);
            } else {
                new NetworkErrorDialog(this).show();
            }
        } catch (Exception e) {
            // Any exception from encryption or formatting is printed and no request is sent.
            e.printStackTrace();
        }
    }

    private void initView() {

        btn_back = (Button) findViewById(R.id.btn_back);
        title = (TextView) findViewById(butterknife.R.id.title);
        bt_book_type_serach = (Button) findViewById(R.id.bt_book_type_serach);
        book_type_serach = (EditText) findViewById(R.id.book_type_serach);
        aty_book_type_detail = (LoadMoreListView) findViewById(R.id.aty_book_type_detail);
        refresh_my_book_type_detail_load_progressbar = (ProgressBar) findViewById(R.id.refresh_my_book_type_detail_load_progressbar);
        title.setText(typeName);

        aty_book_type_detail.setOnLoadMoreListener(loadMore);

        btn_back.setOnClickListener(this);
        bt_book_type_serach.setOnClickListener(this);

        love_read_book_city = (ImageView) findViewById(R.id.love_read_book_city);
        // The book city icon is hidden on this screen.
        love_read_book_city.setVisibility(View.GONE);
    }

    /**
     * Back always closes this screen, then removes it from the app's registered activities.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.unregisterActivity(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

        case R.id.btn_back:
            onBackPressed();
            break;

        // Search restarts paging at page 1 and empties the list in place, and it refreshes the
        // adapter so the old rows disappear before the new request. It then hides the keyboard.
        case R.id.bt_book_type_serach:
            strPageIndex = 1;
            list.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            initData();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(book_type_serach.getWindowToken(), 0);
            break;
        }
    }

    /**
     * The list calls this when it needs the next page; it only advances the counter and reuses
     * initData.
     */
    private LoadMoreListView.OnLoadMoreListener loadMore = new LoadMoreListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            strPageIndex++;
            initData();
        }
    };

    // 异步加载数据
    class LoadBookTypeTask extends
            AsyncTask<String, Void, BookDetailByTypeResult> {
        /**
         * Created in onPreExecute and cancelled first thing in onPostExecute; if it runs out
         * first, its onFinish cancels this task.
         */
        BookTypeCountDownTimer timer;

        @Override
        protected BookDetailByTypeResult doInBackground(String... params) {

            // An empty URL returns null, and the result handlers treat null the same as a failed
            // connection.
            String urlStr = params[0];
            if (TextUtils.isEmpty(urlStr)) {
                return null;
            }
            return new ResponseParser().parseBooksByType(urlStr);
        }

        /**
         * AsyncTask calls this instead of onPostExecute once the timer has called cancel(false)
         * and the background work returns. It mirrors the normal handling, but it does not touch
         * the timer, except for the logout status, which it hands to onPostExecute.
         */
        @Override
        protected void onCancelled(BookDetailByTypeResult result) {
            // Here the progress bar is hidden first for every outcome, including status "5".
            refresh_my_book_type_detail_load_progressbar
                    .setVisibility(View.GONE);
            if (result != null) {
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    // 初始化图书列表数据
                    if (adapter == null) {
                        if (list != null) {
                            list.addAll(result.getList());
                        } else {
                            list = new ArrayList<BookInfo>();
                        }
                        adapter = new BookListAdapter(
                                AtyMyBookTypeDetail.this,
                                R.layout.book_category_info_item_details_to_book,
                                list);
                        aty_book_type_detail.setAdapter(adapter);
                    } else {
                        if (list != null) {
                            for (BookInfo bookInfo : result.getList()) {
                                list.add(bookInfo);
                            }
                        }
                        aty_book_type_detail.finishLoadMore();
                        adapter.notifyDataSetChanged();
                    }
                } else if (TextUtils.equals(result.getIsOk(), "2")) {
                    if (strPageIndex == 1) {
                        aty_book_type_detail.hideFooter();
                    } else {
                        aty_book_type_detail.showOver();
                    }
                    ToastUtils2.showTextToast(AtyMyBookTypeDetail.this, "暂无图书",
                            Toast.LENGTH_SHORT);
                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    // The timer has already finished by now, so onPostExecute's call to
                    // timer.cancel() changes nothing.
                    onPostExecute(result);
                } else {
                    ToastUtils2.showTextToast(AtyMyBookTypeDetail.this,
                            result.getMsg(), Toast.LENGTH_SHORT);
                }
            } else {
                if (strPageIndex > 1) {
                    strPageIndex--;
                    aty_book_type_detail.finishLoadMore();
                }
                ToastUtils2.showTextToast(AtyMyBookTypeDetail.this,
                        getString(R.string.network_connection_abnormal),
                        Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onPostExecute(BookDetailByTypeResult result) {
            super.onPostExecute(result);
            timer.cancel();
            if (result != null) {
                // Status "1" appends the page. On the first result it builds and attaches the
                // adapter over list. On later results it adds the rows to that list, ends the
                // load-more state and notifies the adapter.
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    // 初始化图书列表数据
                    if (adapter == null) {
                        if (list != null) {
                            list.addAll(result.getList());
                        } else {
                            list = new ArrayList<BookInfo>();
                        }
                        adapter = new BookListAdapter(
                                AtyMyBookTypeDetail.this,
                                R.layout.book_category_info_item_details_to_book,
                                list);
                        aty_book_type_detail.setAdapter(adapter);
                    } else {
                        if (list != null) {
                            for (BookInfo bookInfo : result.getList()) {
                                list.add(bookInfo);
                            }
                        }
                        aty_book_type_detail.finishLoadMore();
                        adapter.notifyDataSetChanged();
                    }
                    refresh_my_book_type_detail_load_progressbar
                            .setVisibility(View.GONE);
                } else if (TextUtils.equals(result.getIsOk(), "2")) {
                    // Status "2" (no books) hides the footer on page 1 and shows the end marker on
                    // later pages; the toast appears in both cases.
                    if (strPageIndex == 1) {
                        aty_book_type_detail.hideFooter();
                    } else {
                        aty_book_type_detail.showOver();
                    }
                    ToastUtils2.showTextToast(AtyMyBookTypeDetail.this, "暂无图书",
                            Toast.LENGTH_SHORT);
                    refresh_my_book_type_detail_load_progressbar
                            .setVisibility(View.GONE);
                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    // Same logout handling as the shelf screen: confirming finishes all activities
                    // registered with the app, and cancelling does nothing.
                    LogoutDialog dialog = new LogoutDialog(AtyMyBookTypeDetail.this, result.getMsg());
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
                    // Any other status leaves the list unchanged and shows the server's message.
                    refresh_my_book_type_detail_load_progressbar
                            .setVisibility(View.GONE);
                    ToastUtils2.showTextToast(AtyMyBookTypeDetail.this,
                            result.getMsg(), Toast.LENGTH_SHORT);
                }
            } else {
                // For a null result on a later page, for example page 3, strPageIndex steps back
                // to 2 and the load-more state ends, so the next load-more requests page 3 again.
                // A null page 1 only produces the toast.
                refresh_my_book_type_detail_load_progressbar
                        .setVisibility(View.GONE);
                if (strPageIndex > 1) {
                    strPageIndex--;
                    aty_book_type_detail.finishLoadMore();
                }
                ToastUtils2.showTextToast(AtyMyBookTypeDetail.this,
                        getString(R.string.network_connection_abnormal),
                        Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onPreExecute() {
            // The progress bar is shown only for the first page.
            if (strPageIndex == 1) {
                refresh_my_book_type_detail_load_progressbar
                        .setVisibility(View.VISIBLE);
            }
            super.onPreExecute();
            // 10 * 60 * 1000 = 600000 ms, ticking every 1000 ms.
            timer = new BookTypeCountDownTimer(10 * 60 * 1000, 1000);
            timer.start();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * Nested inside the task so that onFinish can reach LoadBookTypeTask.this.
         */
        class BookTypeCountDownTimer extends CountDownTimer {

            public BookTypeCountDownTimer(long millisInFuture,
                    long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // cancel(false) does not interrupt doInBackground; once the request returns,
                // AsyncTask passes the result to onCancelled(result) rather than onPostExecute.
                LoadBookTypeTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, for example 599500 ms logs as 599.
                long leftTime = millisUntilFinished / 1000;
                LogUtils2.debugTagged(BookTypeCountDownTimer.class,
                        "left time : " + leftTime);
            }
        }
    }
}
