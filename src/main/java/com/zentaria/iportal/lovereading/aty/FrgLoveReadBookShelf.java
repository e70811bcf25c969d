/*
 * Shows the user's bookshelf in a grid and routes taps to a screen for each entry. loadBookShelf
 * builds the request URL from the encrypted user token and the encoded device id, cancels any
 * earlier task and starts a new BookShelfLoadTask. That task fetches and parses the list off the
 * main thread and, on success, installs a new adapter and replaces bookInfos, which the click and
 * long-click listeners index by grid position. Every screen opened from here is started for a
 * result, and the pending load is cancelled when it launches. onActivityResult reloads the shelf,
 * and loads also start when the view is created, when the page becomes visible or unhidden, and
 * after a book is removed.
 */
package com.zentaria.iportal.lovereading.aty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zentaria.iportal.adapter.BookSelfAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyMyBooKDetails;
import com.zentaria.iportal.aty.AtyMyBookCity;
import com.zentaria.iportal.aty.AtyMyBookMagazineList;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.bean.BookDetailResult;
import com.zentaria.iportal.bean.BookInfo;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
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

public class FrgLoveReadBookShelf extends FrgBackHandled implements View.OnClickListener,
        BookSelfAdapter.BookRemoveListener {
    private View rootView;
    private Context context;
    private ProgressBar progressBar;
    private ContentGridView gridView;
    private ContentScrollView contentScrollView;
    private BookSelfAdapter adapter;
    private BookShelfLoadTask loadTask;
    /**
     * List from the last successful load; grid positions index into it, so it is replaced together
     * with the adapter.
     */
    private ArrayList<BookInfo> bookInfos = new ArrayList<BookInfo>();
    private AtyILoveReadingHome activity;
    UrlConstants urlConfig = new UrlConstants();
    /**
     * One flag for the whole grid, shared by the long-click listener, the back button and the
     * remove callback.
     */
    boolean deleteMode = false;

    @Override
    public boolean handleBackPressed() {
        return false;
    }

    public void resetState(){
    }

    public void refreshState(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.aty_my_bookshelf, container, false);
        context = getActivity();
        initViews();
        loadBookShelf();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an AtyILoveReadingHome, whose getNetworkstate is checked before each
        // load; any other activity makes this cast throw ClassCastException.
        this.activity = (AtyILoveReadingHome)activity;
    }

    private void cancelLoadTask() {
        // cancel(true) may interrupt the background fetch, and a cancelled task never reaches
        // onPostExecute, so its timer is cancelled here as well. A task that is already cancelled
        // is skipped.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
            if (loadTask.timeoutTimer != null) {
                loadTask.timeoutTimer.cancel();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vId = v.getId();
        switch (vId) {
            case R.id.ll_my_book_title_city: // 书城
                Intent intent = new Intent(getActivity(), AtyMyBookCity.class);
                startActivityForResult(intent, 0);
                // The shelf reloads in onActivityResult when the opened screen returns.
                cancelLoadTask();
                break;
            case R.id.btn_my_book_city_back: // 返回
                // The back button only leaves delete mode by hiding the adapter's delete icons;
                // outside delete mode it does nothing here.
                if (deleteMode) {
                    adapter.hideDeleteButtons();
                    deleteMode = false;
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on any return, whatever the request and result codes are, so changes made in the
        // opened screen show up.
        loadBookShelf();
    }

    @Override
    public void onRemoveBookItem(BookInfo bookInfo) {
        // Called by the adapter after a removal; a null book is ignored, otherwise delete mode
        // ends and the list is fetched again.
        if (bookInfo != null) {
            adapter.hideDeleteButtons();
            deleteMode = false;
            loadBookShelf();
        }
    }

    private void initViews() {
        gridView = (ContentGridView) rootView.findViewById(R.id.content_gridview);
        contentScrollView = (ContentScrollView)rootView.findViewById(com.yc.video.R.id.scrollView);
        progressBar = (ProgressBar) rootView
                .findViewById(R.id.refresh_my_book_shelf_load_progressbar);
        gridView.setOnItemClickListener(new BookItemClickListener());
        gridView.setOnItemLongClickListener(new BookItemLongClickListener());
    }

    private void loadBookShelf() {
        try {
            String userToken = App.getInstance().getUserToken();
            // The format string gets the URL-encoded AES-encrypted token, a fixed "1", and the
            // URL-encoded device id. Any exception while building or starting the request is
            // printed and the current grid stays as it was.
            String url = String.format(urlConfig.bookShelfUrl,
                    URLEncoder.encode(AesUtils.encrypt(userToken)), "1",
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)));
            if (activity.getNetworkstate()) {
                // Cancelling first means a slower, earlier response cannot overwrite the result of
                // a newer request.
                cancelLoadTask();
                loadTask = new BookShelfLoadTask();
                loadTask.execute(url);
            } else {
                // With no network, only the dialog is shown and no request is made.
                NetworkErrorDialog dialog = new NetworkErrorDialog(getActivity());
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelLoadTask();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible reloads; becoming invisible leaves a running load alone.
        if (isVisibleToUser) {
            loadBookShelf();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding cancels the pending load, and showing the fragment again starts a fresh one.
        if (hidden) {
            cancelLoadTask();
        } else {
            loadBookShelf();
        }
    }

    class BookShelfLoadTask extends AsyncTask<String, Void, BookDetailResult> {
        LoadTimeoutTimer timeoutTimer;

        @Override
        protected BookDetailResult doInBackground(String... params) {
            String url = params[0];
            // An empty URL returns null, which onPostExecute reports as a network problem;
            // otherwise the parser makes the request and builds the result.
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            return new ResponseParser().parseMyBooks(url);
        }

        @Override
        protected void onPostExecute(BookDetailResult res) {
            super.onPostExecute(res);
            // The timer is created in onPreExecute, so it is set by the time this runs.
            timeoutTimer.cancel();

            progressBar.setVisibility(View.GONE);
            if (res != null) {
                // isOk "1" is success, "5" opens a dialog whose confirm finishes all app
                // activities, and any other code shows the server's message as a toast.
                if (TextUtils.equals(res.getIsOk(), "1")) { // 请求成功
                    adapter = new BookSelfAdapter(getActivity(), res.getBookInfoList(),
                            FrgLoveReadBookShelf.this);
                    gridView.setAdapter(adapter);
                    bookInfos = (ArrayList<BookInfo>) res.getBookInfoList();
                } else if (TextUtils.equals(res.getIsOk(), "5")) {
                    LogoutDialog dialog = new LogoutDialog(getActivity(), res.getMsg());
                    dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

                        @Override
                        public void onConfirm() {
                            App.getInstance().finishAllActivities();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    dialog.show();
                } else {
                    ToastUtils2.showShortTextToast(getActivity(), res.getMsg());
                }
            } else {
                // A null result, from an empty URL or the parser, is reported as a broken network
                // connection.
                ToastUtils2.showShortTextToast(getActivity(),
                        getResources().getString(R.string.network_connection_abnormal));
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            // 10 * 60 * 1000 = 600000 ms, a ten-minute countdown that ticks once per second. It
            // only logs, and it is cancelled when the task finishes or is cancelled.
            timeoutTimer = new LoadTimeoutTimer(10 * 60 * 1000, 1000);
            timeoutTimer.start();
        }
    }

    class LoadTimeoutTimer extends CountDownTimer {

        public LoadTimeoutTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction: 599400 ms left logs 599.
            long leftTime = millisUntilFinished / 1000;
            AppLog.debugTagged(LoadTimeoutTimer.class, "left time : " + leftTime);
        }
    }

    private class BookItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ImageView book_self_item_iv = (ImageView) view
                    .findViewById(R.id.book_self_item_iv);
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.item_img);
            book_self_item_iv.startAnimation(anim);
            // Ignores a position past the end of bookInfos; the animation above still plays.
            if (bookInfos.size() > position) {
                // styleFlag "2" marks a web entry. It is opened in AtyWebView with flag 1, its
                // title and its URL, but only when the network is up; otherwise a toast is shown.
                if (bookInfos.get(position).getStyleFlag().equals("2")) {
                    String webUrl = bookInfos.get(position).getWebUrl();
                    if (AppPrefs.isNetworkState(getActivity())) {
                        GridViewItemInfo itemInfo = new GridViewItemInfo();
                        itemInfo.setFlag(1);
                        itemInfo.setMenuName(bookInfos.get(position).getTitle());
                        itemInfo.setWebURL(webUrl);
                        Intent intent = new Intent(getActivity(), AtyWebView.class);
                        intent.putExtra("itemInfo", itemInfo);
                        startActivityForResult(intent, 0);
                        cancelLoadTask();
                    } else {
                        ToastUtils2.showShortTextToast(getActivity(), getActivity().getResources()
                                .getString(com.zentaria.dallas_mo.R.string.network_error));
                    }

                } else {
                    // Other entries branch on bookType: "1" opens the details screen with BOOKID,
                    // "2" opens the magazine list with BOOKID and BOOKNAME, and any other type
                    // starts nothing.
                    if (bookInfos.get(position).getBookType().equals("1")) {
                        Intent intent = new Intent(getActivity(), AtyMyBooKDetails.class);
                        intent.putExtra("BOOKID", bookInfos.get(position).getBookId());
                        startActivityForResult(intent, 0);
                        cancelLoadTask();
                    } else if (bookInfos.get(position).getBookType().equals("2")) {
                        Intent intent = new Intent(getActivity(),
                                AtyMyBookMagazineList.class);
                        intent.putExtra("BOOKID", bookInfos.get(position).getBookId());
                        intent.putExtra("BOOKNAME", bookInfos.get(position).getTitle());
                        startActivityForResult(intent, 0);
                        cancelLoadTask();
                    }
                }

            }
        }

    }

    private class BookItemLongClickListener implements AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (bookInfos.size() > position) {
                // Only books whose bookIsFix is "0" can show a delete icon; other books get a
                // toast instead.
                if (bookInfos.get(position).getBookIsFix().equals("0")) {
                    View deleteBtn = view.findViewById(R.id.book_self_item_del_iv);
                    // Because deleteMode covers the whole grid, a press toggles the flag and not
                    // each item on its own. Long-pressing item A shows its icon and sets the flag;
                    // long-pressing item B next sets B's icon INVISIBLE and clears the flag, while
                    // A's icon stays visible.
                    if (deleteMode) {
                        deleteBtn.setVisibility(View.INVISIBLE);
                        deleteMode = false;
                    } else {
                        deleteBtn.setVisibility(View.VISIBLE);
                        deleteMode = true;
                    }
                } else {
                    ToastUtils2.showShortTextToast(getActivity(), "此本书不可删除");
                }
                // Returning true consumes the long press, so no item click follows; an
                // out-of-range position returns false.
                return true;
            }
            return false;
        }
    }

}
