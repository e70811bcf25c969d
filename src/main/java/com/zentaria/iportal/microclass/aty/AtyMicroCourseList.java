/*
 * Shows a paged, searchable list of courses for the type id passed in the launching intent.
 * onCreate binds the views and listeners and requests page 1. The search button or the Enter key
 * resets pageIndex to 1 and requests again, and scrolling to the bottom calls onLoadMore to
 * request the next page. Each request is one LoadCourseTask, which hands the encrypted request URL
 * to ResponseParser off the UI thread and then, by the returned status code, fills bookList, shows
 * a message or offers a logout. The shared fields pageIndex, canLoadMore and mTask tie these paths
 * together, and CourseAdapter draws bookList as a single group of rows.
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

/**
 * 课程列表
 */
public class AtyMicroCourseList extends AtyBase implements XPListView.LoadMoreListener,
        View.OnKeyListener, TextWatcher {

    // 控件
    private ImageView img_close;
    private EditText et_amccs_search;
    private Button btn_amccs_serach, btn_back;
    private XPListView lv_amccs_detail;
    private ProgressBar pb_amccs_loading;
    private TextView title, tv_amccs_no_courseware;
    private ImageView img_amccs_clear;

    // 变量
    private String typeId = "", typeName = "";

    /**
     * Backing data for CourseAdapter: a successful page-1 result clears it, and every successful
     * result appends its books.
     */
    private List<BookInfo> bookList = new ArrayList<BookInfo>();
    private Context context;
    /**
     * Created lazily on the first successful result; after that, new data only triggers
     * notifyDataSetChanged.
     */
    private CourseAdapter mAdapter = null;
    /**
     * Latest started task; closeTask nulls it, and onCancelled compares against it to ignore
     * superseded tasks.
     */
    private LoadCourseTask mTask;
    /**
     * Page number sent with the next request. It is reset to 1 by a search and advanced only after
     * a full page. If page 1 returns 10 books it becomes 2, so the next onLoadMore asks for page
     * 2. If page 1 returns 7 books it stays 1 and load-more is switched off.
     */
    private int pageIndex = 1;
    /**
     * canLoadMore stops overlapping load-more requests until a result, timeout or network error
     * re-arms it. showToast is false while the activity is stopped.
     */
    private boolean canLoadMore = true, showToast = true;
    /**
     * Supplies the bookListUrl format string that initData fills.
     */
    UrlConstants UrlUtil = new UrlConstants();

    /**
     * Sets the title from typeName, so onCreate must read the intent extras before calling this.
     * Pull-to-refresh is disabled, which is why onRefresh is empty.
     */
    private void initView() {
        btn_back = (Button) findViewById(R.id.btn_back);
        title = (TextView) findViewById(butterknife.R.id.title);
        img_close = (ImageView) findViewById(R.id.img_close);
        title.setText(typeName);
        et_amccs_search = (EditText) findViewById(R.id.et_amccs_search);
        img_amccs_clear = (ImageView) findViewById(R.id.img_amccs_clear);
        btn_amccs_serach = (Button) findViewById(R.id.btn_amccs_search);
        pb_amccs_loading = (ProgressBar) findViewById(R.id.pb_amccs_loading);
        tv_amccs_no_courseware = (TextView) findViewById(R.id.tv_amccs_no_courseware);
        lv_amccs_detail = (XPListView) findViewById(R.id.lv_amccs_detail);
        lv_amccs_detail.setPullRefreshEnable(false);
    }

    /**
     * Must run after initView, since every listener is attached to a view bound there.
     */
    private void setListetner() {
        btn_back.setOnClickListener(this);
        img_close.setOnClickListener(this);
        et_amccs_search.addTextChangedListener(this);
        et_amccs_search.setOnKeyListener(this);
        img_amccs_clear.setOnClickListener(this);
        btn_amccs_serach.setOnClickListener(this);
        lv_amccs_detail.setXListViewListener(this);
    }

    /**
     * The token, typeId, trimmed keyword and pageIndex are each AES-encrypted and then
     * URL-encoded, while the device id is only URL-encoded. Their order must match the
     * placeholders in bookListUrl. Any exception from encryption or formatting is printed and no
     * task starts.
     */
    private void initData() {
        String fuzzyKeyWord = et_amccs_search.getText().toString().trim();
        try {
            String url = String.format(
                    UrlUtil.bookListUrl,
                    URLEncoder.encode(AesUtils.encrypt(app.getUserToken())),
                    URLEncoder.encode(AesUtils.encrypt(typeId)),
                    URLEncoder.encode(AesUtils.encrypt(fuzzyKeyWord)),
                    URLEncoder.encode(AesUtils.encrypt(pageIndex + "")),
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)));
            // Cancels any earlier request first, so only the newest request's result reaches the
            // UI.
            if (getNetworkstate()) {
                closeTask();
                mTask = new LoadCourseTask();
                mTask.execute(url);
            } else {
                // No task starts here, so canLoadMore is re-armed and a later scroll can retry.
                new NetworkErrorDialog(context).show();
                canLoadMore = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a pending or running task is cancelled; a finished task is left as is. cancel(true)
     * makes AsyncTask call onCancelled instead of onPostExecute.
     */
    private void closeTask() {
        if (mTask != null
                && (mTask.getStatus() == AsyncTask.Status.PENDING || mTask.getStatus() == AsyncTask.Status.RUNNING)) {
            mTask.cancel(true);
            mTask = null;
        }
    }

    /**
     * Drops messages from tasks that finish while the activity is stopped, between onStop and
     * onResume.
     */
    private void shortToast(String message) {
        if (showToast) {
            ToastUtils2.showShortTextToast(context, message);
        }
    }

    @Override
    public void onLoadMore() {
        // Clearing the flag before the request makes repeated scroll callbacks start only one
        // request per page. pageIndex was already advanced by the previous full result.
        if (canLoadMore) {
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

    /**
     * Removes this activity from the app's activity list and cancels the pending request, so no
     * result updates a closing screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.removeAty(this);
        closeTask();
        this.finish();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_close:
                closeTask();
                // Cancels the request, then asks the app to finish every activity registered under
                // this package-name string.
                app.finishActivitiesByName("com.zentaria.iportal.microclass");
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            // Hides the old list and empty message before a new search. Resetting pageIndex to 1
            // makes the result replace bookList instead of being appended to it.
            case R.id.btn_amccs_search:
                if (lv_amccs_detail.getVisibility() == View.VISIBLE) {
                    lv_amccs_detail.setVisibility(View.GONE);
                }
                if (tv_amccs_no_courseware.getVisibility() == View.VISIBLE) {
                    tv_amccs_no_courseware.setVisibility(View.GONE);
                }
                if (bookList == null) {
                    bookList = new ArrayList<BookInfo>();
                }
                pageIndex = 1;
                initData();

                // Hides the soft keyboard once the search is sent.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(btn_amccs_serach.getWindowToken(), 0);
                break;
            case R.id.img_amccs_clear:
                // Only empties the field; afterTextChanged then hides the clear icon. No reload is
                // started.
                et_amccs_search.setText("");
                break;

            default:
                break;
        }
    }

    /**
     * Order matters: the extras must be read before initView uses typeName, context must be set
     * before initData uses it, and the views must be bound before listeners are attached and data
     * is requested.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_micro_courses_list);
        typeId = getIntent().getStringExtra("TYPE_ID");
        typeName = getIntent().getStringExtra("TYPE_NAME");
        context = AtyMicroCourseList.this;
        app.addActivity(this);
        initView();
        setListetner();
        initData();
    }

    /**
     * Each task reads the shared pageIndex in its UI-thread callbacks to decide between first-page
     * handling and load-more handling.
     */
    class LoadCourseTask extends AsyncTask<String, Void, MCCourseSerie> {

        TimeoutTimer timer;

        /**
         * Counts 600000 ms, which is ten minutes, ticking every 1000 ms with the ticks ignored. On
         * finish it cancels the task without interrupting it, so onPostExecute is skipped and the
         * timeout error is shown here instead.
         */
        class TimeoutTimer extends CountDownTimer {

            public TimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onTick(long arg0) {

            }

            @Override
            public void onFinish() {
                LoadCourseTask.this.cancel(false);
                if (pageIndex == 1) {
                    pb_amccs_loading.setVisibility(View.GONE);
                    tv_amccs_no_courseware.setText(getResources().getString(
                            R.string.network_connection_abnormal));
                    tv_amccs_no_courseware.setVisibility(View.VISIBLE);
                } else {
                    lv_amccs_detail.stopLoadMore();
                    lv_amccs_detail.setPullLoadEnable(true);
                    shortToast(getResources().getString(
                            R.string.network_connection_abnormal));
                    // Re-arms load-more so the user can retry the same page.
                    canLoadMore = true;
                }
            }

        }

        @Override
        protected MCCourseSerie doInBackground(String... params) {
            // An empty URL yields null, which onPostExecute treats as a network failure.
            if (TextUtils.isEmpty(params[0])) {
                return null;
            } else {
                ResponseParser parser = new ResponseParser();
                MCCourseSerie series = parser.parseBookSeries(params[0]);
                return series;
            }
        }

        @Override
        protected void onPreExecute() {
            // Only the first page replaces the screen with the spinner. Later pages keep the list
            // visible and rely on the list's load-more state. The timeout timer starts for every
            // page.
            if (pageIndex == 1) {
                pb_amccs_loading.setVisibility(View.VISIBLE);
                tv_amccs_no_courseware.setVisibility(View.GONE);
                lv_amccs_detail.setVisibility(View.GONE);
            }
            timer = new TimeoutTimer(600000, 1000);
            timer.start();
        }

        @Override
        protected void onPostExecute(MCCourseSerie result) {
            super.onPostExecute(result);
            // The timer is stopped first so a timeout cannot fire after a result has arrived, and
            // canLoadMore is re-armed whatever the outcome.
            timer.cancel();
            canLoadMore = true;
            if (pageIndex == 1) {
                pb_amccs_loading.setVisibility(View.GONE);
            } else {
                lv_amccs_detail.stopLoadMore();
            }
            if (result != null) {
                // Status "0" shows the server message on page 1, or re-enables load-more on later
                // pages. A status other than "0", "1", "2" or "5" only hides the spinner or
                // load-more footer.
                if ("0".equals(result.getIsOK())) {
                    if (pageIndex == 1) {
                        shortToast(result.getMsg());
                    } else {
                        lv_amccs_detail.setPullLoadEnable(true);
                    }
                } else if ("1".equals(result.getIsOK())) {
                    if (pageIndex == 1) {
                        lv_amccs_detail.setVisibility(View.VISIBLE);
                        bookList.clear();
                    }
                    // Fewer than 10 books marks the last page: load-more is switched off and
                    // pageIndex is not advanced. Otherwise the next page number is prepared.
                    if (result.getBooks().size() < 10) {
                        lv_amccs_detail.setPullLoadEnable(false);
                    } else {
                        pageIndex++;
                        lv_amccs_detail.setPullLoadEnable(true);
                    }
                    bookList.addAll(result.getBooks());
                    // The adapter reads bookList directly, so appending and then notifying is
                    // enough to refresh the rows.
                    if (mAdapter == null) {
                        mAdapter = new CourseAdapter(lv_amccs_detail);
                        lv_amccs_detail.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                } else if ("2".equals(result.getIsOK())) {
                    // Status "2" shows the server message in the empty-state text on page 1, or
                    // ends load-more on later pages.
                    if (pageIndex == 1) {
                        tv_amccs_no_courseware.setText(result.getMsg());
                        tv_amccs_no_courseware.setVisibility(View.VISIBLE);
                    } else {
                        lv_amccs_detail.setPullLoadEnable(false);
                    }
                } else if ("5".equals(result.getIsOK())) {
                    // Shows the server message in a LogoutDialog; confirming calls app.logout and
                    // cancelling does nothing.
                    LogoutDialog ld = new LogoutDialog(context, result.getMsg());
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
                // A null result counts as a connection error. On page 1 it goes to the empty-state
                // text; on later pages load-more is re-enabled so the same pageIndex can be
                // retried.
                if (pageIndex == 1) {
                    tv_amccs_no_courseware.setText(getResources().getString(
                            R.string.network_connection_abnormal));
                    tv_amccs_no_courseware.setVisibility(View.VISIBLE);
                } else {
                    shortToast(getResources().getString(
                            R.string.network_connection_abnormal));
                    lv_amccs_detail.setPullLoadEnable(true);
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            timer.cancel();
            // closeTask nulls mTask and initData assigns the new task before this callback runs. A
            // superseded task therefore returns here without hiding the new task's spinner. A task
            // cancelled by the timeout still matches and cleans up.
            if (mTask != this) {
                return;
            }
            if (pageIndex == 1) {
                pb_amccs_loading.setVisibility(View.GONE);
            } else {
                lv_amccs_detail.stopLoadMore();
            }
        }

    }

    /**
     * 图片加载监听
     *
     */
    private static class FadeInImageListener extends
            SimpleImageLoadingListener {

        /**
         * Static, so it is shared by every listener instance and kept for the life of the process.
         * It is synchronized because the image loader may call it from several threads.
         */
        static final List<String> loadedUrls = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            // Fades an image in only the first time its URI loads; later displays of the same URI,
            // such as scrolling back, appear without animation.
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

    class CourseAdapter extends XPListView.BaseExpandableAdapter implements
            XPListView.ExpandableAdapterListener {
        private DisplayImageOptions displayOptions;
        private ImageLoadingListener imageListener = new FadeInImageListener();

        /**
         * BaseExpandableAdapter is an inner class of XPListView, so the qualified super call
         * supplies its enclosing list instance. Empty or failed URIs show banner_default. Views
         * are reset before loading so a recycled row does not show an old cover, and RGB_565 uses
         * 2 bytes per pixel.
         */
        public CourseAdapter(XPListView listView) {
            listView.super();
            displayOptions = new DisplayImageOptions
                    .Builder()
                    .showImageForEmptyUri(R.drawable.banner_default)
                    .showImageOnFail(R.drawable.banner_default)
                    .resetViewBeforeLoading(true).cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300)).build();
        }

        @Override
        public View getEmptyView(int groupPosition, View convertView,
                                 ViewGroup parent) {
            // Inflates a new empty view on every call; no view is reused here.
            View view = View.inflate(context, R.layout.empty_view, null);
            return view;
        }

        /**
         * The list is one group.
         */
        @Override
        public int getGroupCount() {
            // All books are children of this one group, so childPosition indexes bookList
            // directly.
            return 1;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return bookList.size();
        }

        @Override
        public int getChildTypeCount() {
            return 1;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return bookList.get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // The id is the position, so it is not stable once bookList is cleared by a new
            // search.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 View convertView, ViewGroup parent) {
            ViewHolder2 holder;
            // Row views are looked up once per inflation and kept in the tag, so recycled rows
            // skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder2();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.micro_courses_list_item, null);
                holder.courseLayout = (LinearLayout) convertView
                        .findViewById(R.id.ll_course_list);
                holder.coverImage = (ImageView) convertView
                        .findViewById(R.id.img_class);
                holder.flagImage = (ImageView) convertView
                        .findViewById(R.id.img_flag);
                holder.nameText = (TextView) convertView
                        .findViewById(com.zentaria.dallas_core.R.id.tv_name);
                holder.dateText = (TextView) convertView
                        .findViewById(R.id.tv_date);
                holder.sizeText = (TextView) convertView
                        .findViewById(com.zentaria.dallas_mo.R.id.tv_size);
                holder.countText = (TextView) convertView
                        .findViewById(R.id.tv_count);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            // The cover URL is kept in the ImageView's tag. Loading restarts only when the tag is
            // empty or differs, so rebinding a recycled row to the same book does not reload its
            // image.
            String url = bookList.get(childPosition).getBookCoverUrl();
            if (TextUtils.isEmpty((String) holder.coverImage.getTag()) || !url.equals((String) holder.coverImage.getTag())) {
                ImageLoader.getInstance()
                        .displayImage(url, holder.coverImage,
                                displayOptions, imageListener);
                holder.coverImage.setTag(url);
            }

            // The author goes into the view held as dateText, and the publish time into countText.
            holder.nameText.setText(bookList.get(childPosition).getTitle());
            holder.dateText.setText(bookList.get(childPosition).getAuthor());
            holder.sizeText
                    .setText(bookList.get(childPosition).getShowSize());
            holder.countText.setText(bookList.get(childPosition)
                    .getPublishTime());
            // A fresh listener per bind captures this row's bookId, so a recycled row opens the
            // book now shown in it.
            holder.courseLayout
                    .setOnClickListener(new CourseClickListener(bookList.get(
                            childPosition).getBookId()));
            return convertView;
        }

        class ViewHolder2 {
            public LinearLayout courseLayout;
            public ImageView coverImage, flagImage;
            public TextView nameText, dateText, sizeText, countText;
        }

        class CourseClickListener implements View.OnClickListener {

            private String bookId;

            public CourseClickListener(String bookId) {
                this.bookId = bookId;
            }

            @Override
            public void onClick(View v) {
                // Opens the course detail screen with the book id passed as the "course_id" extra.
                Intent detailIntent = new Intent(context,
                        AtyMicroClassCourseDetail.class);
                detailIntent.putExtra("course_id", bookId);
                startActivity(detailIntent);

            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Shows the clear icon only while the field has text; the other two watcher callbacks need no
     * work.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(et_amccs_search.getText())) {
            img_amccs_clear.setVisibility(View.GONE);
        } else {
            img_amccs_clear.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Left empty because initView disables pull-to-refresh.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
        if (v.getId() == R.id.et_amccs_search) {
            // Runs the same search as the button. Checking for ACTION_UP makes one Enter press
            // search once rather than on both key down and key up.
            if (keyCode == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_UP) {
                if (lv_amccs_detail.getVisibility() == View.VISIBLE) {
                    lv_amccs_detail.setVisibility(View.GONE);
                }
                if (tv_amccs_no_courseware.getVisibility() == View.VISIBLE) {
                    tv_amccs_no_courseware.setVisibility(View.GONE);
                }
                if (bookList == null) {
                    bookList = new ArrayList<BookInfo>();
                }
                pageIndex = 1;
                initData();

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(btn_amccs_serach.getWindowToken(), 0);
            }
        }
        // Returning false lets the EditText still handle the key normally.
        return false;
    }
}
