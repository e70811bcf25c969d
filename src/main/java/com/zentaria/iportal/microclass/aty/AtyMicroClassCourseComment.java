/*
 * Shows a course's comments one page at a time and lets the user post a new comment. onCreate
 * reads the course id from the intent, binds the views and calls initData, which builds an
 * encrypted, URL-encoded list request and runs LoadCommentTask. Each page that returns status "1"
 * is appended to commentList, advances pageIndex and refreshes CommentAdapter. The footer hint
 * loads the next page only while canLoadMore is true; the flag is cleared on click and set back
 * when a load ends, times out or cannot start. submit checks the text and runs SubmitCommentTask.
 * Each task starts its own CountDownTimer, which cancels the task if no result arrives, and
 * showToast mutes toasts while the screen is paused.
 */
package com.zentaria.iportal.microclass.aty;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.BookCommentList;
import com.zentaria.iportal.bean.BookCommentResult;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AtyMicroClassCourseComment extends AtyBase {
    /**
     * Holds the format templates for the comment list URL and the comment submit URL used by
     * initData and submit.
     */
    UrlConstants UrlUtil = new UrlConstants();
    private Context context;
    private Button btn_back;
    private TextView title;
    private TextView tv_submit;
    private ImageView img_close;
    private ProgressBar pb_loading;
    private TextView tv_no_comment;//无评论时显示
    private EditText et_comment_detail;
    private RelativeLayout footer_content;
    private ProgressBar footer_progressbar;
    private TextView footer_hint_textview;
    private MyListView lv_comment;
    private List<BookCommentList> commentList;//要显示的评论集合
    private CommentAdapter mAdapter;//评论列表适配器
    private LoadCommentTask loadCommentTask;//加载评论
    private SubmitCommentTask submitTask;//提交评论
    /**
     * Replaced in onCreate by the "course_id" intent extra and encrypted into both the list
     * request and the submit request.
     */
    private String bookId = "";
    /**
     * Also decides which progress and empty views the load task uses. It only grows after a page
     * returns status "1": once the first page loads it becomes 2, so the next footer click
     * requests page 2 and uses the footer spinner.
     */
    private int pageIndex = 1;//获取评论时的分页参数；默认为1
    /**
     * Starts false because onCreate already starts the first load; the load task sets it true when
     * it finishes, whatever the result.
     */
    private boolean canLoadMore = false;//是否可以加载下一页
    private boolean showToast = true;//是否显示ShortToast

    /**
     * Requests whatever page pageIndex currently names, so callers choose the page through that
     * field. Format arguments are bookId, page, token and device id; the first three are
     * AES-encrypted and then URL-encoded, while the device id is only URL-encoded.
     */
    private void initData() {
        try {
            if (getNetworkstate()) {
                String url = String.format(UrlUtil.courseCommentListUrl
                        , URLEncoder.encode(AesUtils.encrypt(bookId))
                        , URLEncoder.encode(AesUtils.encrypt(Integer.toString(pageIndex)))
                        , URLEncoder.encode(AesUtils.encrypt(app.getUserToken()))
                        , URLEncoder.encode(CommonUtils.getDeviceId(context)));
                loadCommentTask = new LoadCommentTask();
                loadCommentTask.execute(url);
            } else {
                NetworkErrorDialog dialog = new NetworkErrorDialog(context);
                dialog.show();
                // No task starts on this branch, so nothing else would restore the flag that the
                // footer click cleared; setting it here lets the user retry.
                canLoadMore = true;
            }

        } catch (Exception e) {
            // Encryption or formatting failures are only logged, and no request starts.
            e.printStackTrace();
        }

    }

    private void initView() {
        btn_back = (Button) findViewById(R.id.btn_back);
        title = (TextView) findViewById(butterknife.R.id.title);
        tv_submit = (TextView) findViewById(R.id.tv_collect);
        img_close = (ImageView) findViewById(R.id.img_close);
        et_comment_detail = (EditText) findViewById(R.id.et_comment_detail);
        tv_no_comment = (TextView) findViewById(R.id.tv_no_comment);
        pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
        lv_comment = (MyListView) findViewById(R.id.lv_comment);
        footer_content = (RelativeLayout) findViewById(R.id.xlistview_footer_content);
        footer_progressbar = (ProgressBar) findViewById(R.id.xlistview_footer_progressbar);
        footer_hint_textview = (TextView) findViewById(R.id.xlistview_footer_hint_textview);

        // The footer stays hidden until the first page comes back with status "1".
        footer_content.setVisibility(View.GONE);

        title.setText("发表评论");
        tv_submit.setVisibility(View.VISIBLE);
        tv_submit.setText(getResources().getString(com.zentaria.dallas_mo.R.string.submit));
        tv_submit.setTextSize(20);
        // The submit action reuses the header's tv_collect view, and all four listeners route to
        // this activity's onClick.
        tv_submit.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        footer_hint_textview.setOnClickListener(this);
        img_close.setOnClickListener(this);
    }

    /**
     * The first call creates the adapter and attaches it; later calls only notify it. The adapter
     * reads the commentList field on every call, so it picks up the new list object that each page
     * creates.
     */
    private void refreshAdapter() {
        if (mAdapter == null) {
            mAdapter = new CommentAdapter();
            lv_comment.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

    }

    //处理短消息的提示
    private void shortToast(String message) {
        // Gated so that task callbacks arriving while the activity is paused do not show toasts.
        if (showToast) {
            ToastUtils2.showShortTextToast(context, message);
        }

    }

    // 提交留言
    private void submit() {
        // Checks the trimmed text: empty text gets a prompt, and more than 150 characters is
        // rejected. A 151-character comment is refused, while exactly 150 is sent.
        if ("".equals(et_comment_detail.getText().toString().trim())) {
            shortToast(mContext.getResources().getString(R.string.please_enter_the_comment_content));
        } else if (et_comment_detail.getText().toString().trim().length() > 150) {
            shortToast(mContext.getResources().getString(R.string.the_comment_content_));
        } else {
            try {
                Log.d("JOE", "bookid=" + bookId);
                // Argument order differs from the list URL: token, bookId, trimmed comment text,
                // then device id. Only the device id skips encryption.
                String url = String.format(UrlUtil.submitCourseCommentUrl
                        , URLEncoder.encode(AesUtils.encrypt(app.getUserToken()))
                        , URLEncoder.encode(AesUtils.encrypt(bookId))
                        , URLEncoder.encode(AesUtils.encrypt(et_comment_detail.getText().toString().trim()))
                        , URLEncoder.encode(CommonUtils.getDeviceId(this))
                );
                // The URL is built before the network check, so an encoding failure lands in the
                // catch without showing the network dialog.
                if (getNetworkstate()) {
                    submitTask = new SubmitCommentTask();
                    submitTask.execute(url);
                } else {
                    NetworkErrorDialog dialog = new NetworkErrorDialog(context);
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    //监听返回键
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.removeAty(this);
        //返回时取消加载数据的任务
        if (loadCommentTask != null &&
                (loadCommentTask.getStatus() == AsyncTask.Status.PENDING || loadCommentTask.getStatus() == AsyncTask.Status.RUNNING)) {
            // cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, and
            // onCancelled stops the timeout timer.
            loadCommentTask.cancel(true);
            loadCommentTask = null;
        }
        //返回时取消提交评论的任务
        if (submitTask != null &&
                (submitTask.getStatus() == AsyncTask.Status.PENDING || submitTask.getStatus() == AsyncTask.Status.RUNNING)) {
            // Same handling for a submit that has not yet finished; a FINISHED task is left alone.
            submitTask.cancel(true);
            submitTask = null;
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_collect:
                // The keyboard is hidden after every submit click, whether or not validation
                // passed.
                submit();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_comment_detail.getWindowToken(), 0);
                break;
            case R.id.xlistview_footer_hint_textview:
                //判断是否可以加载下一页
                if (canLoadMore) {
                    // Cleared before the request starts so repeated footer clicks cannot start
                    // overlapping page loads. It is set back to true when the load finishes,
                    // times out or cannot start.
                    canLoadMore = false;
                    initData();
                }
                break;
            case R.id.img_close:
                app.finishActivitiesByName("com.zentaria.iportal.microclass");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_micro_class_course_comment);
        context = this;
        bookId = getIntent().getStringExtra("course_id");
        // Registers this screen with the application object; onBackPressed removes it again.
        app.addActivity(this);
        initView();
        // First load runs with pageIndex 1 and canLoadMore false, so footer clicks are ignored
        // until it completes.
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, so toasts are muted only while the screen is not in the
        // foreground.
        showToast = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Toasts are enabled again on onResume, which also follows onRestart.
        showToast = true;
    }

    //加载评论的任务
    class LoadCommentTask extends AsyncTask<String, Void, BookCommentResult> {
        /**
         * Created in onPreExecute and stopped in onPostExecute or onCancelled. If it runs out
         * first, it cancels the task instead.
         */
        LoadTimeoutTimer timer;

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Stopping the timer keeps a cancelled load from later running the timeout's UI reset.
            timer.cancel();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //设置超时10分钟
            timer = new LoadTimeoutTimer(600000, 1000);
            // onPreExecute runs on the UI thread before doInBackground, so the countdown and the
            // spinner start before any request is made.
            timer.start();
            //设置进度条的可见性
            if (pageIndex == 1) {
                // The first page uses the central spinner and hides the empty-state text; later
                // pages swap the footer hint for the footer spinner.
                tv_no_comment.setVisibility(View.GONE);
                pb_loading.setVisibility(View.VISIBLE);
            } else {
                footer_progressbar.setVisibility(View.VISIBLE);
                footer_hint_textview.setVisibility(View.GONE);
            }
        }

        @Override
        protected BookCommentResult doInBackground(String... params) {
            // An empty URL yields null, which onPostExecute treats like a failed connection.
            if (TextUtils.isEmpty(params[0]))
                return null;
            ResponseParser parser = new ResponseParser();
            return parser.parseBookComment(params[0]);
        }

        @Override
        protected void onPostExecute(BookCommentResult result) {
            super.onPostExecute(result);
            // The timer is stopped first, so its onFinish cannot also reset the views after a real
            // result.
            timer.cancel();

            // pageIndex has not changed yet at this point, so this hides the same spinner that
            // onPreExecute showed.
            if (pageIndex == 1) {
                pb_loading.setVisibility(View.GONE);
            } else {
                footer_progressbar.setVisibility(View.GONE);
            }

            if (result != null) {
                // For status "0", the message goes to the empty-state text on page 1 or to a toast
                // on later pages. pageIndex stays the same, so a retry asks for the same page.
                if ("0".equals(result.getIsOk())) {
                    if (pageIndex == 1) {
                        tv_no_comment.setText(result.getMsg());
                        tv_no_comment.setVisibility(View.VISIBLE);
                    } else {
                        footer_hint_textview.setVisibility(View.VISIBLE);
                        shortToast(result.getMsg());
                    }

                } else if ("1".equals(result.getIsOk())) {
                    // Page 1 replaces the list. Later pages copy the old list and append the new
                    // items into a fresh list: 10 existing comments plus a page of 10 give a new
                    // list of 20.
                    if (pageIndex == 1 || commentList == null) {
                        commentList = result.getList();
                    } else {
                        List<BookCommentList> merged = new ArrayList<BookCommentList>(commentList);
                        merged.addAll(result.getList());
                        commentList = merged;
                    }
                    // Only the first successful page reveals the list and footer and sets the
                    // footer's load-more text.
                    if (pageIndex == 1) {
                        lv_comment.setVisibility(View.VISIBLE);
                        footer_content.setVisibility(View.VISIBLE);
                        footer_hint_textview.setText("点击加载更多");
                    }
                    // Advanced only on status "1", so every other outcome retries the same page
                    // next time.
                    pageIndex++;
                    footer_hint_textview.setVisibility(View.VISIBLE);
                    refreshAdapter();
                } else if ("2".equals(result.getIsOk())) {
                    // On page 1 the server message fills the empty-state text. On later pages the
                    // footer shows the loaded-all text and loses its listener, so further clicks
                    // never reach onClick even after canLoadMore is reset.
                    if (pageIndex == 1) {
                        tv_no_comment.setVisibility(View.VISIBLE);
                        tv_no_comment.setText(result.getMsg());
                    } else {
                        footer_hint_textview.setVisibility(View.VISIBLE);
                        footer_hint_textview.setText("已经加载全部");
                        footer_hint_textview.setOnClickListener(null);
                    }
                } else if ("5".equals(result.getIsOk())) {
                    // For status "5", a logout dialog shows the server message; confirming calls
                    // app.logout and cancelling does nothing.
                    LogoutDialog v = new LogoutDialog(context, result.getMsg());
                    v.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            app.logout();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    v.show();
                }
            } else {//网络错误
                // A null result comes from an empty URL or from the parser returning null.
                shortToast(getString(R.string.network_connection_abnormal));
                if (pageIndex == 1) {
                    tv_no_comment.setText(getResources().getString(R.string.network_connection_abnormal));
                    tv_no_comment.setVisibility(View.VISIBLE);
                } else {
                    footer_hint_textview.setVisibility(View.VISIBLE);
                    shortToast(getResources().getString(R.string.network_connection_abnormal));
                }
            }
            // Reset after every branch so the footer can start the next load.
            canLoadMore = true;

        }

        //超时闹钟
        class LoadTimeoutTimer extends CountDownTimer {


            public LoadTimeoutTimer(long millisInFuture,
                                    long countDownInterval) {
                super(millisInFuture, countDownInterval);

            }

            @Override
            public void onFinish() {
                // cancel(false) does not interrupt the background work, but AsyncTask will then
                // skip onPostExecute and call onCancelled instead.
                LoadCommentTask.this.cancel(false);
                // Shows the same failure views that onPostExecute uses for a null result, because
                // onPostExecute will no longer run for this task.
                if (pageIndex == 1) {
                    pb_loading.setVisibility(View.GONE);
                    tv_no_comment.setText(getResources().getString(
                            R.string.network_connection_abnormal));
                    tv_no_comment.setVisibility(View.VISIBLE);
                } else {
                    footer_progressbar.setVisibility(View.GONE);
                    footer_hint_textview.setVisibility(View.VISIBLE);
                    shortToast(getString(R.string.network_connection_abnormal));
                }
                // Without this reset, a timed-out load would leave the footer unable to load
                // again.
                canLoadMore = true;
            }

            @Override
            public void onTick(long arg0) {
            }

        }
    }

    //提交评论
    class SubmitCommentTask extends AsyncTask<String, Void, BookCommentResult> {

        /**
         * Started in onPreExecute and stopped on a result or on cancellation; 600000 ms at a 1000
         * ms interval, with an empty onTick.
         */
        SubmitTimeoutTimer timer;

        @Override
        protected void onCancelled() {
            super.onCancelled();
            timer.cancel();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //设置超时10分钟
            timer = new SubmitTimeoutTimer(600000, 1000);
            timer.start();
        }

        @Override
        protected BookCommentResult doInBackground(String... params) {
            if (TextUtils.isEmpty(params[0]))
                return null;
            ResponseParser parser = new ResponseParser();
            // The parsed status decides in onPostExecute whether the input is cleared.
            return parser.parsePublishCommentResult(params[0]);

        }

        @Override
        protected void onPostExecute(BookCommentResult result) {
            super.onPostExecute(result);
            timer.cancel();

            if (result != null) {
                // Only status "1" clears the input. Other statuses except "5" just toast the
                // message and keep the text for another try.
                if ("1".equals(result.getIsOk())) {
                    et_comment_detail.setText("");
                    shortToast(result.getMsg());
                } else if ("5".equals(result.getIsOk())) {
                    LogoutDialog v = new LogoutDialog(context, result.getMsg());
                    v.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            app.logout();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    v.show();
                } else {
                    shortToast(result.getMsg());
                }
            } else {
                // A null result, including one from an empty URL, is reported as a connection
                // problem.
                shortToast(getResources().getString(R.string.network_connection_abnormal));
            }


        }

        //超时闹钟
        class SubmitTimeoutTimer extends CountDownTimer {


            public SubmitTimeoutTimer(long millisInFuture,
                                      long countDownInterval) {
                super(millisInFuture, countDownInterval);

            }

            @Override
            public void onFinish() {
                // Cancels the submit without interrupting it and reports a connection problem; the
                // task's onCancelled then stops this timer.
                SubmitCommentTask.this.cancel(false);
                shortToast(getResources().getString(
                        R.string.network_connection_abnormal));
            }

            @Override
            public void onTick(long arg0) {

            }

        }
    }

    /**
     * Reads the outer commentList directly and is only created by refreshAdapter, after a status
     * "1" page has assigned that list.
     */
    class CommentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return commentList.size();
        }

        @Override
        public Object getItem(int position) {
            return commentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, because the comment beans expose no id here.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            CommentViewHolder mViewHolder=null;
            // A new row is inflated only when no view is recycled; recycled rows get their holder
            // back from the tag, so findViewById runs once per row view.
            if (view == null) {
                mViewHolder=new CommentViewHolder();
                // Inflated without a parent, so the list attaches the row itself.
                view = LayoutInflater.from(context).inflate(R.layout.aty_my_book_comment_item, null);
                mViewHolder.nameView = (TextView) view.findViewById(R.id.tv_my_book_commnet_item_name);
                mViewHolder.contentView = (TextView) view.findViewById(R.id.tv_my_book_commnet_item_content);
                mViewHolder.timeView = (TextView) view.findViewById(R.id.tv_my_book_commnet_item_time);
                view.setTag(mViewHolder);
            }else {
                mViewHolder= (CommentViewHolder) view.getTag();
            }

            // Every row, new or recycled, is filled again from the current list entry so recycled
            // views do not show stale text.
            mViewHolder.nameView.setText(commentList.get(position).getUser());
            mViewHolder.contentView.setText(commentList.get(position).getContent());
            mViewHolder.timeView.setText(commentList.get(position).getPublishTime());
            return view;
        }

        class CommentViewHolder {
            public TextView nameView;
            public TextView contentView;
            public TextView timeView;
        }
    }
}
