/*
 * Shows the signed-in user's bookshelf as a grid and reloads it from the server each time the
 * screen resumes and after the adapter reports a removed book. initData formats the request URL
 * from the encrypted user token and the encoded device id, then runs LoadBookShelfTask if the
 * network is up. On success the task replaces both the adapter and bookList, and the click
 * listeners index bookList by grid position. The flag book_self_del_iv_isVisiable is shared by the
 * long-click listener, the back button, onBackPressed and onRemoveBookItem to track whether delete
 * icons are showing, and each path that hides the icons also clears the flag.
 */
package com.zentaria.iportal.aty;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.adapter.BookSelfAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.BookDetailResult;
import com.zentaria.iportal.bean.BookInfo;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.ContentGridView;
import com.zentaria.iportal.view.ContentScrollView;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Implements BookRemoveListener because the adapter receives this activity in its constructor and
 * calls onRemoveBookItem on it.
 */
public class AtyMyBookShelf extends AtyBase implements OnClickListener,
        BookSelfAdapter.BookRemoveListener {

    private ContentGridView bookGridView;

    /**
     * Starts empty, so the listeners' size checks ignore taps before the first load; each
     * successful load replaces it with the result's list rather than changing it in place.
     */
    private ArrayList<BookInfo> bookList = new ArrayList<BookInfo>();
    /**
     * Null until the first successful load; the back paths call hideDeleteButtons on it only while
     * the flag is set, and only a long press on a loaded item sets the flag.
     */
    private BookSelfAdapter adapter;

    private Button btn_my_book_city_back;

    private TextView tv_my_book_city_title;

    private LinearLayout ll_my_book_title_city;

    private ContentScrollView scrollView;

    /**
     * 进度条
     */
    private ProgressBar refresh_my_book_shelf_load_progressbar;

    /**
     * While true, the first back press leaves delete mode instead of closing the screen.
     */
    boolean book_self_del_iv_isVisiable = false;

    /**
     * The bookShelfUrl template is filled with three values in order: the AES-encrypted,
     * URL-encoded token, the literal "1", and the URL-encoded device id. Any exception from
     * encryption or formatting is printed and no request is made.
     */
    private void initData() {
        try {
            String tokenStr = app.getUserToken();
            UrlConstants urls = new UrlConstants();
            String urlStr = String.format(urls.bookShelfUrl,
                    URLEncoder.encode(AesUtils.encrypt(tokenStr)), "1",
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
            // Offline, only the error dialog appears and the grid keeps whatever it last showed.
            if (getNetworkstate()) {
                // 加载数据
                new LoadBookShelfTask().execute(urlStr);
            } else {
                new NetworkErrorDialog(this).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onCreate calls this before onResume, so the grid and progress bar exist by the time initData
     * and the task use them.
     */
    private void initView() {
        bookGridView = (ContentGridView) findViewById(R.id.content_gridview);

        bookGridView
                .setOnItemLongClickListener(new BookItemLongClickListener());

        scrollView = (ContentScrollView) findViewById(com.yc.video.R.id.scrollView);
        btn_my_book_city_back = (Button) findViewById(R.id.btn_my_book_city_back);
        ll_my_book_title_city = (LinearLayout) findViewById(R.id.ll_my_book_title_city);
        refresh_my_book_shelf_load_progressbar = (ProgressBar) findViewById(R.id.refresh_my_book_shelf_load_progressbar);

        btn_my_book_city_back.setOnClickListener(this);
        ll_my_book_title_city.setOnClickListener(this);
        tv_my_book_city_title = (TextView) findViewById(R.id.tv_my_book_city_title);
        tv_my_book_city_title.setText("我的书架");
        bookGridView.setOnItemClickListener(new BookItemClickListener());
    }

    /**
     * With delete icons showing, back only hides them; otherwise the activity removes itself from
     * the app's registered activities and finishes.
     */
    @Override
    public void onBackPressed() {
        if (book_self_del_iv_isVisiable) {
            adapter.hideDeleteButtons();
            book_self_del_iv_isVisiable = false;
        } else {
            app.unregisterActivity(this);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Mirrors onBackPressed, except that this path finishes without calling
            // unregisterActivity.
            case R.id.btn_my_book_city_back:
                if (book_self_del_iv_isVisiable) {
                    adapter.hideDeleteButtons();
                    book_self_del_iv_isVisiable = false;
                } else {
                    finish();
                }
                break;
            case R.id.ll_my_book_title_city:
                // 跳转到书城
                Intent intent = new Intent(AtyMyBookShelf.this,
                        AtyMyBookCity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * No data is loaded here, because onResume runs after onCreate and makes the first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_my_bookshelf);

        app = App.getInstance();
        app.registerActivity(this);
        initView();
    }

    /**
     * For a non-null info this leaves delete mode and refetches the whole shelf rather than
     * removing the item locally, so the next task rebuilds bookList and the adapter.
     */
    @Override
    public void onRemoveBookItem(BookInfo info) {
        if (info != null) {
            adapter.hideDeleteButtons();
            book_self_del_iv_isVisiable = false;
            initData();
        }
    }

    /**
     * Reloads on every resume, so coming back from the book city, a details page or the web view
     * refreshes the shelf.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    public void cancelAllAnimation() {
    }

    @Override
    public void onmygc() {
    }

    /**
     * Routes a tap by the book's fields. styleFlag "2" opens its web URL in AtyWebView. Otherwise,
     * bookType "1" opens the single-book details page and bookType "2" opens the series list. Any
     * other bookType only plays the cover animation.
     */
    private class BookItemClickListener implements OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                int position, long id) {
            // The cover animation runs on every tap, before the position check and wherever the
            // tap leads.
            ImageView cover_iv = (ImageView) view
                    .findViewById(R.id.book_self_item_iv);
            Animation animation = AnimationUtils.loadAnimation(
                    AtyMyBookShelf.this, R.anim.item_img);
            cover_iv.startAnimation(animation);
            // Positions at or beyond bookList's size, for example any tap while the list is still
            // empty, go no further.
            if (bookList.size() > position) {
                if (bookList.get(position).getStyleFlag().equals("2")) {
                    //跳转到web
                    String webViewUrl = bookList.get(position).getWebUrl();
                    // Connectivity is checked again at tap time; offline, the user only gets a
                    // short toast.
                    if (AppPrefs.isNetworkState(AtyMyBookShelf.this)) {
                        GridViewItemInfo info = new GridViewItemInfo();
                        // AtyWebView receives flag 1 together with the book title and web URL, all
                        // carried in one GridViewItemInfo under the key "itemInfo".
                        info.setFlag(1);
                        info.setMenuName(bookList.get(position).getTitle());
                        info.setWebURL(webViewUrl);
                        Intent intent = new Intent(AtyMyBookShelf.this, AtyWebView.class);
                        intent.putExtra("itemInfo", info);
                        startActivity(intent);
                    } else {
                        ToastUtils2.showTextToast(AtyMyBookShelf.this,
                                getResources().getString(com.zentaria.dallas_mo.R.string.network_error),
                                Toast.LENGTH_SHORT);
                    }
                } else{
                    if (bookList.get(position).getBookType().equals("1")) {
                        // 跳转到单本图书详情页面
                        Intent intent = new Intent(AtyMyBookShelf.this,
                                AtyMyBooKDetails.class);
                        intent.putExtra("BOOKID", bookList.get(position)
                                .getBookId());
                        startActivity(intent);
                    } else if (bookList.get(position).getBookType().equals("2")) {
                        // 跳转到图书系列列表页面
                        Intent intent = new Intent(AtyMyBookShelf.this,
                                AtyMyBookMagazineList.class);
                        intent.putExtra("BOOKID", bookList.get(position).getBookId());
                        intent.putExtra("BOOKNAME", bookList.get(position).getTitle());
                        startActivity(intent);
                    }
                }
            }
        }

    }

    /**
     * Only books whose bookIsFix is "0" react; returning true consumes the long press. False is
     * returned for other books and for out-of-range positions, which leaves the press unconsumed.
     */
    private class BookItemLongClickListener implements OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                int position, long id) {
            if (bookList.size() > position) {
                if (bookList.get(position).getBookIsFix().equals("0")) {
                    View delete = view
                            .findViewById(R.id.book_self_item_del_iv);
                    // The shared flag is flipped. Leaving delete mode hides every item's icon,
                    // while entering it shows only the pressed item's icon.
                    if (book_self_del_iv_isVisiable) {
                        adapter.hideDeleteButtons();
                        delete.setVisibility(View.INVISIBLE);
                        book_self_del_iv_isVisiable = false;
                    } else {
                        delete.setVisibility(View.VISIBLE);
                        book_self_del_iv_isVisiable = true;
                    }
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }

        }

    }

    /**
     * Fetches the shelf off the main thread. onPreExecute shows the progress bar and starts a
     * timer, and onPostExecute cancels that timer before it touches the views.
     */
    class LoadBookShelfTask extends AsyncTask<String, Void, BookDetailResult> {
        BookShelfCountDownTimer timer;

        @Override
        protected BookDetailResult doInBackground(String... params) {
            // Only the first parameter is read; an empty URL gives null.
            String urlStr = params[0];
            if (TextUtils.isEmpty(urlStr)) {
                return null;
            }
            return new ResponseParser().parseMyBooks(urlStr);
        }

        @Override
        protected void onPostExecute(BookDetailResult result) {
            super.onPostExecute(result);
            timer.cancel();
            // A null result skips every update below.
            if (result != null) {
                // Status "1" installs a new adapter over the returned list and points bookList at
                // that same list, so grid positions match the indexes the click listeners use.
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    adapter = new BookSelfAdapter(getApplicationContext(),
                            result.getBookInfoList(), AtyMyBookShelf.this);
                    bookGridView.setAdapter(adapter);
                    bookList = (ArrayList<BookInfo>) result.getBookInfoList();
                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    LogoutDialog dialog = new LogoutDialog(AtyMyBookShelf.this, result.getMsg());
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
                }
                // Any non-null result hides the progress bar, whatever its status.
                refresh_my_book_shelf_load_progressbar.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPreExecute() {
            refresh_my_book_shelf_load_progressbar.setVisibility(View.VISIBLE);
            super.onPreExecute();
            // 10 * 60 * 1000 = 600000 ms, which is ten minutes with a tick every 1000 ms.
            timer = new BookShelfCountDownTimer(10 * 60 * 1000, 1000);
            timer.start();
        }

    }

    /**
     * onFinish is empty, so running out of time has no effect on the task; the timer only logs.
     */
    class BookShelfCountDownTimer extends CountDownTimer {

        public BookShelfCountDownTimer(long millisInFuture,
                long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, for example 599500 ms logs as 599.
            long leftTime = millisUntilFinished / 1000;
            LogUtils2.debugTagged(BookShelfCountDownTimer.class, "left time : "
                    + leftTime);
        }
    }

}
