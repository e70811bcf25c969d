/*
 * Shows the paged list of books in one series, named by the SERIE_ID and SERIE_NAME extras, with a
 * search box that filters by book name. onCreate binds the views and listeners and then calls
 * initData. initData builds an encrypted request URL from the user token, series id, search text
 * and pageIndex and runs it on a LoadCoursesTask. The search button, the Enter key and the list's
 * load-more callback all lead into initData. The task reads the server's status code, fills
 * bookList (which CourseListAdapter reads directly) and moves pageIndex forward only when a full
 * page of 10 arrives. pageIndex and canLoadMore are the shared state that decide whether a
 * response is handled as a first page or an appended page.
 */
package com.zentaria.iportal.microclass.aty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.BookInfo;
import com.zentaria.iportal.microclass.bean.MCCourseSerie;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.XPListView;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AtyMicroClassCourseSection extends AtyBase implements XPListView.LoadMoreListener, TextWatcher, View.OnKeyListener {
    /**
     * Defaults to an empty string, but onCreate overwrites it with the SERIE_ID extra, which is
     * null if the launching intent lacks that extra.
     */
    private String serieId = "";
    private String serieName = "";
    private Button btn_back;
    private TextView title;
    private ImageView img_close;

    private EditText et_amccs_search;
    private ImageView img_amccs_clear;
    private Button btn_amccs_serach;
    private ProgressBar pb_amccs_loading;
    private TextView tv_amccs_no_courseware;
    private XPListView lv_amccs_detail;

    /**
     * Only the latest request is kept; closeTask cancels it before initData starts another, so at
     * most one request's onPostExecute updates pageIndex and bookList.
     */
    private LoadCoursesTask mTask;

    private Context context;

    /**
     * Backing list read directly by CourseListAdapter; it is cleared only by a successful page-1
     * response, and every other successful response appends to it.
     */
    private List<BookInfo> bookList = new ArrayList<>();
    private CourseListAdapter mAdapter = null;
    /**
     * 1-based number of the next page to request; a new search resets it to 1, and onPostExecute
     * raises it only after a full page of 10 books.
     */
    private int pageIndex = 1;
    /**
     * Guards onLoadMore against duplicate requests: cleared when a load-more starts, set again by
     * onPostExecute, by the offline branch of initData, or by a load-more timeout.
     */
    private boolean canLoadMore = true;

    /**
     * False between onStop and onResume, so responses that arrive while the screen is hidden do
     * not pop toasts.
     */
    private boolean showToast = true;

    UrlConstants UrlUtil = new UrlConstants();

    /**
     * 关闭Task
     */
    private void closeTask() {
        // Only a pending or running task is cancelled; a finished task is left as it is and is
        // simply replaced by initData.
        if (this.mTask != null && (this.mTask.getStatus() == AsyncTask.Status.PENDING ||
                this.mTask.getStatus() == AsyncTask.Status.RUNNING)) {
            this.mTask.cancel(true);
            this.mTask = null;
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The current box text is used on every call, including load-more, so later pages follow
        // whatever the box holds now, not the text of the first search.
        String bookName = et_amccs_search.getText().toString().trim();
        try {
            // Placeholders are filled in this order: token, series id, book name, page, device id.
            // The first four values are passed through AesUtils.encrypt and then URL-encoded so
            // they fit in the query string; the device id comes from CommonUtils and is only
            // URL-encoded.
            String url = String.format(UrlUtil.bookSeriesUrl
                    , URLEncoder.encode(AesUtils.encrypt(app.getUserToken()))
                    , URLEncoder.encode(AesUtils.encrypt(serieId))
                    , URLEncoder.encode(AesUtils.encrypt(bookName))
                    , URLEncoder.encode(AesUtils.encrypt(pageIndex + ""))
                    , URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)));
            // When offline, a dialog is shown instead of starting a task, and canLoadMore is
            // restored so a later scroll can retry.
            if (getNetworkstate()) {
                this.closeTask();
                mTask = new LoadCoursesTask();
                mTask.execute(url);
            } else {
                new NetworkErrorDialog(context).show();
                canLoadMore = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        this.btn_back = (Button) this.findViewById(R.id.btn_back);
        this.title = (TextView) this.findViewById(R.id.title);
        this.img_close = (ImageView) this.findViewById(R.id.img_close);

        this.title.setText(serieName);

        this.et_amccs_search = (EditText) this.findViewById(R.id.et_amccs_search);
        this.img_amccs_clear = (ImageView) this.findViewById(R.id.img_amccs_clear);
        this.btn_amccs_serach = (Button) this.findViewById(R.id.btn_amccs_search);
        this.pb_amccs_loading = (ProgressBar) this.findViewById(R.id.pb_amccs_loading);
        this.tv_amccs_no_courseware = (TextView) this.findViewById(R.id.tv_amccs_no_courseware);
        this.lv_amccs_detail = (XPListView) this.findViewById(R.id.lv_amccs_detail);
        // Pull-to-refresh is turned off and only pull-up load-more is used, which is why onRefresh
        // is empty.
        this.lv_amccs_detail.setPullRefreshEnable(false);
    }

    /**
     * 设置监听
     */
    private void setListetner() {
        // The activity itself receives the clicks, text changes, key events and load-more
        // callbacks wired here.
        this.btn_back.setOnClickListener(this);
        this.et_amccs_search.addTextChangedListener(this);
        this.et_amccs_search.setOnKeyListener(this);
        this.img_amccs_clear.setOnClickListener(this);
        this.btn_amccs_serach.setOnClickListener(this);
        this.lv_amccs_detail.setXListViewListener(this);
        img_close.setOnClickListener(this);
    }

    /**
     * Every task message goes through here so that showToast can silence it while the screen is
     * stopped.
     */
    private void shortToast(String msg) {
        if (showToast) {
            ToastUtils2.showShortTextToast(context, msg);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear icon is visible only while the search box holds text.
        if (!TextUtils.isEmpty(this.et_amccs_search.getText())) {
            this.img_amccs_clear.setVisibility(View.VISIBLE);
        } else {
            this.img_amccs_clear.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onBackPressed() {
        // Before finishing, the activity is removed from the app's activity list and any request
        // is cancelled, so onPostExecute does not run for a closed screen.
        super.onBackPressed();
        app.removeAty(this);
        this.closeTask();
        this.finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                this.onBackPressed();
                break;

            // A new search hides the list and the empty message and restarts at page 1; the old
            // books stay in bookList until a successful page-1 response clears them.
            case R.id.btn_amccs_search:
                if (this.lv_amccs_detail.getVisibility() == View.VISIBLE) {
                    this.lv_amccs_detail.setVisibility(View.GONE);
                }
                if (this.tv_amccs_no_courseware.getVisibility() == View.VISIBLE) {
                    this.tv_amccs_no_courseware.setVisibility(View.GONE);
                }

                if (bookList == null) {
                    bookList = new ArrayList<>();
                }
                pageIndex = 1;
                // Once the request has started, the keyboard is hidden using the search button's
                // window token.
                initData();
                ((InputMethodManager)
                        getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        this.btn_amccs_serach.getWindowToken(),
                        InputMethodManager.RESULT_UNCHANGED_SHOWN);
                break;

            case R.id.img_amccs_clear:
                this.et_amccs_search.setText("");
                break;
            case R.id.img_close:
                // Unlike back, which finishes only this screen, this passes the micro-class
                // package name to app.finishActivitiesByName.
                app.finishActivitiesByName("com.zentaria.iportal.microclass");
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.aty_micro_class_courses_section);
        // The extras are read before initView because initView sets the title from serieName.
        Intent ite = getIntent();
        serieId = ite.getStringExtra("SERIE_ID");
        serieName = ite.getStringExtra("SERIE_NAME");
        // context must be set before initData, which passes it to getEncodedDeviceId and to the
        // dialogs.
        this.context = this;
        app.addActivity(this);
        this.initView();
        this.setListetner();
        // First load at creation, with pageIndex still at its starting value of 1.
        this.initData();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        switch (v.getId()) {
            case R.id.et_amccs_search:
                // Only the release of Enter in the search box triggers a search, so one key press
                // does not start two searches; the steps match the search button's.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event
                        .getAction() == KeyEvent.ACTION_UP) {
                    if (this.lv_amccs_detail.getVisibility() == View.VISIBLE) {
                        this.lv_amccs_detail.setVisibility(View.GONE);
                    }
                    if (this.tv_amccs_no_courseware.getVisibility() == View.VISIBLE) {
                        this.tv_amccs_no_courseware.setVisibility(View.GONE);
                    }
                    if (bookList == null) {
                        bookList = new ArrayList<>();
                    }
                    pageIndex = 1;
                    initData();
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(this.btn_amccs_serach.getWindowToken(),
                                    InputMethodManager.RESULT_UNCHANGED_SHOWN);
                }
                break;

            default:
                break;
        }
        // Returning false leaves the key unconsumed, so the EditText still handles it.
        return false;
    }

    @Override
    public void onLoadMore() {
        if (canLoadMore) {
            // The flag is cleared before the request, so load-more callbacks during the request
            // are ignored until a response or offline check sets it again.
            canLoadMore = false;
            initData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showToast = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        showToast = false;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    /**
     * 获取系列下的课程
     */
    class LoadCoursesTask extends AsyncTask<String, Void, MCCourseSerie> {
        /**
         * Created in onPreExecute and cancelled in onPostExecute or onCancelled; if it runs out
         * first, it cancels this task.
         */
        TimeoutTimer timer;

        @Override
        protected MCCourseSerie doInBackground(String... params) {
            // An empty URL yields null, which onPostExecute treats as a network failure.
            if (TextUtils.isEmpty(params[0])) {
                return null;
            } else {
                ResponseParser parse = new ResponseParser();
                // parseBookSeries receives the URL on the background thread; a null result is
                // handled as a connection error.
                return parse.parseBookSeries(params[0]);

            }
        }

        @Override
        protected void onPostExecute(MCCourseSerie result) {
            super.onPostExecute(result);
            // The timer is stopped first, so a late timeout cannot cancel this request or
            // overwrite the result shown.
            timer.cancel();
            canLoadMore = true;
            // pageIndex still equals the requested page here because it is raised only further
            // down; page 1 hides the spinner, later pages end the list footer's loading state.
            if (pageIndex == 1) {
                pb_amccs_loading.setVisibility(View.GONE);
            } else {
                lv_amccs_detail.stopLoadMore();
            }
            if (result != null) {
                // Status "0": page 1 shows the server message; later pages keep pull-up enabled so
                // the user can try again.
                if ("0".equals(result.getIsOK()))//提示框但继续上拉
                {
                    if (pageIndex == 1) {
                        shortToast(result.getMsg());
                    } else {
                        lv_amccs_detail.setPullLoadEnable(true);
                    }
                } else if ("1".equals(result.getIsOK()))//成功
                {
                    // Status "1": only a first page makes the list visible and drops the books of
                    // the previous search.
                    if (pageIndex == 1) {
                        lv_amccs_detail.setVisibility(View.VISIBLE);
                        bookList.clear();
                    }
                    // A page of fewer than 10 books counts as the last page. Example: page 1
                    // returns 10 books, so pageIndex becomes 2 and load-more stays on; page 2
                    // returns 4, so pageIndex stays 2, load-more turns off and the list shows 14
                    // books.
                    if (result.getBooks().size() < 10) {
                        lv_amccs_detail.setPullLoadEnable(false);
                    } else {
                        pageIndex++;
                        lv_amccs_detail.setPullLoadEnable(true);
                    }
                    bookList.addAll(result.getBooks());
                    // The adapter is created on the first success; later responses only notify it,
                    // because it reads bookList directly.
                    if (mAdapter == null) {
                        mAdapter = new CourseListAdapter(lv_amccs_detail);
                        lv_amccs_detail.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                } else if ("2".equals(result.getIsOK())) {
                    if (pageIndex == 1) {
                        tv_amccs_no_courseware.setText(result.getMsg());
                        tv_amccs_no_courseware.setVisibility(View.VISIBLE);
                    } else {
                        lv_amccs_detail.setPullLoadEnable(false);
                    }
                } else if ("5".equals(result.getIsOK())) {
                    LogoutDialog ld = new LogoutDialog(context,
                            result.getMsg());
                    ld.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

                        @Override
                        public void onConfirm() {
                            app.logout();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    ld.show();
                }
            } else {
                // A null result shows the connection-error text on page 1; later pages show a
                // toast and keep load-more on for a retry.
                if (pageIndex == 1) {
                    tv_amccs_no_courseware.setText(getResources().getString(R.string.network_connection_abnormal));
                    tv_amccs_no_courseware.setVisibility(View.VISIBLE);
                } else {
                    shortToast(getResources().getString(R.string.network_connection_abnormal));
                    lv_amccs_detail.setPullLoadEnable(true);
                }
            }
        }

        @Override
        protected void onCancelled() {
            // Runs instead of onPostExecute after closeTask or the timeout. It resets the spinner
            // or the footer but not canLoadMore or any message.
            super.onCancelled();
            timer.cancel();
            if (pageIndex == 1) {
                pb_amccs_loading.setVisibility(View.GONE);
            } else {
                lv_amccs_detail.stopLoadMore();
            }
        }

        @Override
        protected void onPreExecute() {
            // Only a first-page request hides the list and the empty message behind the spinner;
            // load-more relies on the list footer.
            if (pageIndex == 1) {
                pb_amccs_loading.setVisibility(View.VISIBLE);
                tv_amccs_no_courseware.setVisibility(View.GONE);
                lv_amccs_detail.setVisibility(View.GONE);
            }
            // 10 * 60 * 1000 = 600000 ms, that is ten minutes; the 1000 ms tick is unused because
            // onTick is empty.
            timer = new TimeoutTimer(10 * 60 * 1000, 1000);
            timer.start();
        }

        class TimeoutTimer extends CountDownTimer {

            public TimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // cancel(false) does not interrupt the background work, but it stops onPostExecute
                // from running; onCancelled runs later and resets the same indicators again.
                LoadCoursesTask.this.cancel(false);
                if (pageIndex == 1) {
                    pb_amccs_loading.setVisibility(View.GONE);
                    tv_amccs_no_courseware.setText(getResources().getString(R.string.network_connection_abnormal));
                    tv_amccs_no_courseware.setVisibility(View.VISIBLE);
                } else {
                    lv_amccs_detail.stopLoadMore();
                    lv_amccs_detail.setPullLoadEnable(true);
                    shortToast(getResources().getString(R.string.network_connection_abnormal));
                    // On a load-more timeout the flag is restored here, because onCancelled does
                    // not restore it.
                    canLoadMore = true;
                }

            }

            @Override
            public void onTick(long millisUntilFinished) {

            }
        }
    }

    /**
     * 列表适配共用listView
     */
    class CourseListAdapter extends XPListView.BaseExpandableAdapter implements XPListView.ExpandableAdapterListener {
        class CourseViewHolder {
            public LinearLayout container;
            public ImageView cover;
            public TextView name;
            public TextView author;
            public TextView size;
            public TextView publishTime;
        }

        private DisplayImageOptions displayOptions;

        private ImageLoadingListener loadingListener;

        public CourseListAdapter(XPListView listView) {
            // The adapter is an inner class of XPListView, so it must be created against an
            // XPListView instance.
            listView.super();
            // Empty or failed cover URLs show the default banner; RGB_565 uses 2 bytes per pixel
            // instead of 4, and new images fade in over 300 ms.
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.banner_default)
                    .showImageOnFail(R.drawable.banner_default)
                    .resetViewBeforeLoading(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .build();

            // A new listener is made for each adapter, but its record of loaded URLs is static and
            // shared by all of them.
            loadingListener = new CoverImageListener();

        }

        @Override
        public View getEmptyView(int groupPosition, View convertView, ViewGroup parent) {

            // A new empty view is inflated on each call; convertView is not reused.
            return View.inflate(context, R.layout.empty_view, null);
        }

        @Override
        public int getGroupCount() {

            // One group holds all books, so the type argument of the child methods is ignored.
            return 1;
        }

        @Override
        public int getChildrenCount(int type) {

            return bookList.size();
        }

        @Override
        public Object getChild(int type, int position) {

            return bookList.get(position);
        }

        @Override
        public long getChildId(int type, int position) {

            // The row position serves as the id, so ids change whenever a new search replaces the
            // list.
            return position;
        }

        @Override
        public View getChildView(int type, int position, View convertView, ViewGroup parent) {
            CourseViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new CourseViewHolder();
                convertView = LayoutInflater.from(context).
                        inflate(R.layout.frg_micro_class_courses_course, null);
                viewHolder.container = (LinearLayout) convertView.findViewById(R.id.ll_fmc_course);
                viewHolder.cover = (ImageView) convertView.findViewById(R.id.img_fmc_course_cover);
                viewHolder.name = (TextView) convertView.findViewById(R.id.tv_fmc_course_name);
                viewHolder.author = (TextView) convertView.findViewById(R.id.tv_fmc_course_author);
                viewHolder.size = (TextView) convertView.findViewById(R.id.tv_fmc_course_size);
                viewHolder.publishTime = (TextView) convertView.findViewById(R.id.tv_fmc_course_publish_time);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CourseViewHolder) convertView.getTag();
            }
            String imgUrl = bookList.get(position).getBookCoverUrl();
            // A recycled row that already shows this URL (kept in the ImageView's tag) is not
            // reloaded, which avoids flicker while scrolling; the tag is updated after the load
            // starts.
            if (TextUtils.isEmpty((String) viewHolder.cover.getTag()) || !imgUrl.equals(viewHolder.cover.getTag())) {
                ImageLoader.getInstance().displayImage(imgUrl, viewHolder.cover, displayOptions, loadingListener);
                viewHolder.cover.setTag(imgUrl);
            }
            viewHolder.name.setText(bookList.get(position).getTitle());
            viewHolder.author.setText(bookList.get(position).getAuthor());
            viewHolder.size.setText(bookList.get(position).getShowSize());
            viewHolder.publishTime.setText(bookList.get(position).getPublishTime());
            // A new listener is attached on each bind and holds this row's book id, so a recycled
            // row opens the book it now shows.
            viewHolder.container.setOnClickListener(new CourseClickListener(bookList.get(position).getBookId()));
            return convertView;
        }

        class CourseClickListener implements View.OnClickListener {
            private String bookId;

            public CourseClickListener(String bookId) {
                this.bookId = bookId;
            }

            @Override
            public void onClick(View v) {
                // The detail screen receives the book id under the extra key "course_id".
                Intent intent = new Intent(context, AtyMicroClassCourseDetail.class);
                intent.putExtra("course_id", bookId);
                startActivity(intent);
            }

        }
    }

    /**
     * Plays a 500 ms fade only the first time each cover URL finishes loading in the process;
     * later loads of the same URL appear without the animation.
     */
    private static class CoverImageListener extends SimpleImageLoadingListener {
        /**
         * Static and synchronized because every adapter's listener shares it and loader callbacks
         * may reach it from more than one thread.
         */
        static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !loadedUrls.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUrls.add(imageUri);
                }
            }
        }
    }

}
