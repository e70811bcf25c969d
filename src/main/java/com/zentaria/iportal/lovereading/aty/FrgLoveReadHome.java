/*
 * Loads and shows the reading section's home screen: a banner carousel plus two groups of book
 * covers. On view creation it sizes the banner area from a stored width. When the host reports a
 * network connection, it starts two background tasks whose URLs are built from the encoded user
 * token, user type and device ID. The banner task fills a ViewFlow with a circle indicator and
 * auto-scroll, and the book task sorts books by type into two layouts of clickable covers. Opening
 * a book or an "all" section launches another activity for a result and cancels pending tasks.
 * Returning from that activity, or becoming unhidden, reloads everything. The fields bannerTask
 * and bookListTask hold the latest tasks so cancelTasks can stop them.
 */
package com.zentaria.iportal.lovereading.aty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.android.widget.CircleFlowIndicator;
import com.zentaria.android.widget.ViewFlow;
import com.zentaria.iportal.adapter.BannerAdapter3;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyMyBooKDetails;
import com.zentaria.iportal.aty.AtyMyBookCity;
import com.zentaria.iportal.lovereading.bean.LoveReadingBannerInfo;
import com.zentaria.iportal.lovereading.bean.LoveReadingBook;
import com.zentaria.iportal.lovereading.bean.LoveReadingBookResult;
import com.zentaria.iportal.microclass.aty.AtyMicroClassList;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.List;

public class FrgLoveReadHome extends FrgBackHandled {
    private LinearLayout newClassLayout;
    private LinearLayout hotClassLayout;
    private LinearLayout allNewClassLayout;
    private LinearLayout allHotClassLayout;
    private View rootView;
    private Context context;
    private BannerTask bannerTask;
    private ViewFlow bannerFlow;
    private LinearLayout bannerLayout;
    /**
     * Defaults to 1080 and may be replaced in initViews; the banner height is derived from it.
     */
    private float screenWidth = 1080;
    private AtyILoveReadingHome activity;
    private BookListTask bookListTask;
    /**
     * Built in loadData before any task starts, and createBookItem uses it for the placeholder
     * image, disk caching and the fade-in.
     */
    private DisplayImageOptions displayOptions;

    UrlConstants urlConfig = new UrlConstants();

    /**
     * Cancels each of the two latest tasks that exists and is not already cancelled; cancelling a
     * task that has already finished has no effect.
     */
    private void cancelTasks() {
        if (bannerTask != null && !bannerTask.isCancelled())
            bannerTask.cancel(true);
        if (bookListTask != null && !bookListTask.isCancelled())
            bookListTask.cancel(true);
    }

    /**
     * Fills bannerUrl with three URL-encoded values in order: the encoded user token, the encoded
     * user type and the encoded device ID.
     */
    private void loadBanner() {
        String requestUrl = String.format(urlConfig.bannerUrl,
                URLEncoder.encode(CommonUtils
                        .encodeText(App.getInstance().getUserToken())),
                URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getUserType(context))),
                URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)));
        bannerTask = new BannerTask();
        bannerTask.execute(requestUrl);

    }

    /**
     * Uses the same three parameters as loadBanner, in the same order, filled into bookListUrl.
     */
    private void loadBookList() {
        String requestUrl = String.format(urlConfig.bookListUrl,
                URLEncoder.encode(CommonUtils
                        .encodeText(App.getInstance().getUserToken())),
                URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getUserType(context))),
                URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)));
        bookListTask = new BookListTask();
        bookListTask.execute(requestUrl);
    }

    /**
     * Runs on view creation, after any launched activity returns, and whenever the fragment is
     * unhidden. Each call rebuilds the display options and starts fresh tasks, replacing the
     * stored task references.
     */
    private void loadData() {
        if (activity.getNetworkstate()) {
            // The same placeholder covers the loading, empty-URI and failure cases. ARGB_4444
            // takes 2 bytes per pixel, and the fade-in lasts 300 ms.
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(getResources().getDrawable(R.drawable.life_default_bg))
                    .showImageForEmptyUri(R.drawable.life_default_bg)
                    .showImageOnFail(R.drawable.life_default_bg)
                    .resetViewBeforeLoading(true).cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.ARGB_4444)
                    .considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .build();

            loadBanner();
            loadBookList();
        } else {
            NetworkErrorDialog d = new NetworkErrorDialog(context);
            d.show();
        }
    }

    /**
     * Reads element 1 of App's getSelectedIds list as the width. Any exception, such as a list
     * shorter than two, is printed and the width keeps its default of 1080.
     */
    private void initViews() {
        bannerLayout = (LinearLayout) rootView.findViewById(R.id.ly_banner_love);

        try {
            if (App.getInstance().getSelectedIds() != null) {
                screenWidth = App.getInstance().getSelectedIds().get(1);
            } else {
                screenWidth = 1080;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // banner height is a quarter of the stored size
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) (screenWidth / 4));
        // With the default width of 1080, the banner fills the parent's width and is 1080 / 4 =
        // 270 pixels high.
        bannerLayout.setLayoutParams(params);

        bannerFlow = (ViewFlow) rootView.findViewById(R.id.viewflow);
        allNewClassLayout = (LinearLayout) rootView.findViewById(R.id.ly_all_new_class_love);
        allHotClassLayout = (LinearLayout) rootView.findViewById(R.id.ly_all_hot_class_love);
        newClassLayout = (LinearLayout) rootView.findViewById(R.id.ly_new_class_love);
        hotClassLayout = (LinearLayout) rootView.findViewById(R.id.ly_hot_class_love);
    }

    /**
     * Always returns false, so the host activity handles every back press on this screen.
     */
    @Override
    public boolean handleBackPressed() {
        return false;
    }

    private class BookListTask extends AsyncTask<String, Integer, LoveReadingBookResult> {
        @Override
        protected LoveReadingBookResult doInBackground(String... params) {
            String url = params[0];
            // An empty URL yields null, which onPostExecute reports as a network failure.
            if (TextUtils.isEmpty(url)) return null;
            return new ResponseParser().parseHomeBooks(url);
        }

        @Override
        protected void onPostExecute(LoveReadingBookResult result) {
            super.onPostExecute(result);
            // getActivity() is null once the fragment is detached; returning early avoids toasts
            // and dialogs with no context behind them.
            if (getActivity() == null) return;
            // A null result gives a network toast. Codes 0 and 2 toast the server message, 1 shows
            // the books, and 5 opens the logout dialog; any other code does nothing.
            if (result == null) {
                showToast(getString(R.string.network_connection_abnormal));
            } else if (result.getIsOk().equals("0")) {
                showToast(result.getMsg());
            } else if (result.getIsOk().equals("1")) {
                showBookList(result.getLoveReadingBookInfoList());
            } else if (result.getIsOk().equals("2")) {
                showToast(result.getMsg());
            } else if (result.getIsOk().equals("5")) {
                LogoutDialog conFirmDialog = new LogoutDialog(getActivity(), result.getMsg());
                conFirmDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        App.getInstance().finishAllActivities();
                    }

                    @Override
                    public void onCancel() {
                    }
                });

                conFirmDialog.show();
            }
        }
    }

    /**
     * Inflates with no parent, so explicit wrap-content layout params are set before the item is
     * added to a layout. The cover loads asynchronously through ImageLoader, and a click opens the
     * book's details.
     */
    private View createBookItem(LoveReadingBook bookInfo) {
        View layoutView = getActivity().getLayoutInflater().inflate(R.layout.frg_love_reading_home_item, null);
        layoutView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView imageView = (ImageView) layoutView.findViewById(R.id.img_love_reading_cover);
        TextView titleTextView = (TextView) layoutView.findViewById(R.id.tv_love_reading_title);
        ImageLoader.getInstance().displayImage(bookInfo.getCoverUrl(), imageView, displayOptions);
        titleTextView.setText(bookInfo.getTitle());
        layoutView.setOnClickListener(new BookItemClickListener(bookInfo));

        return layoutView;
    }

    protected class BannerTask extends AsyncTask<String, Integer, LoveReadingBannerInfo> {

        @Override
        protected LoveReadingBannerInfo doInBackground(String... params) {
            String url = params[0];
            // Like BookListTask, an empty URL produces null and the network-failure toast.
            if (TextUtils.isEmpty(url)) return null;

            return new ResponseParser().parseHomeBanner(url);
        }

        @Override
        protected void onPostExecute(LoveReadingBannerInfo result) {
            super.onPostExecute(result);
            if (getActivity() == null) return;

            // bannerCount starts at 3 and keeps that value for every outcome except status 1,
            // where it becomes the number of banner details; for example, five details give 5.
            // Codes 0, 2 and 5 install an adapter built with null arguments.
            int bannerCount = 3;
            if (result != null) {
                String isOk = result.getIsOk();
                if ("0".equals(isOk)) {
                    CommonUtils.showToast(
                            getActivity(), result.getMsg());
                    bannerFlow.setAdapter(new BannerAdapter3(context, null, null));
                } else if ("1".equals(isOk)) {
                    bannerFlow.setAdapter(new BannerAdapter3(context, (List) result.getBannerDetails(), result.new BannerItem()));
                    bannerCount = result.getBannerDetails().size();
                } else if ("2".equals(isOk)) {
                    CommonUtils.showToast(context, result.getMsg());
                    bannerFlow.setAdapter(new BannerAdapter3(context, null, null));
                } else if ("5".equals(isOk)) {
                    bannerFlow.setAdapter(new BannerAdapter3(context, null, null));
                    LogoutDialog conFirmDialog = new LogoutDialog(context, result.getMsg());
                    conFirmDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            App.getInstance().finishAllActivities();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    conFirmDialog.show();
                }
            } else {
                // A null result only shows a toast and leaves the adapter unchanged, yet the
                // indicator setup below still runs with bannerCount 3.
                showToast(getString(R.string.network_connection_abnormal));
            }

            CircleFlowIndicator indicator = (CircleFlowIndicator) rootView
                    .findViewById(R.id.viewflowindic);
            LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            indicator.setLayoutParams(indicatorParams);

            // The side buffer, time span and starting selection all scale with bannerCount; with 4
            // banners the buffer is 4, the time span 4000 and the selection 4000.
            bannerFlow.setmSideBuffer(bannerCount);
            bannerFlow.setFlowIndicator(indicator);
            bannerFlow.setTimeSpan(1000 * bannerCount);
            bannerFlow.setSelection(1000 * bannerCount);
            // only auto-scroll when there is more than one banner
            if (bannerCount > 1) {
                bannerFlow.startAutoFlow();
            }
        }
    }

    /**
     * Clears both layouts first, so a reload replaces items instead of adding duplicates. Type "1"
     * goes to newClassLayout and type "2" to hotClassLayout; any other type is skipped. The "all"
     * links get their listeners only once a book list arrives.
     */
    private void showBookList(List<LoveReadingBook> bookInfos) {
        allNewClassLayout.setOnClickListener(this);
        allHotClassLayout.setOnClickListener(this);

        newClassLayout.removeAllViews();
        hotClassLayout.removeAllViews();

        for (int i = 0; i < bookInfos.size(); i++) {
            LoveReadingBook bookInfo = bookInfos.get(i);
            if (bookInfo.getType().equals("1")) {
                View itemLayoutView = createBookItem(bookInfo);
                newClassLayout.addView(itemLayoutView);
            } else if (bookInfo.getType().equals("2")) {
                View itemLayoutView = createBookItem(bookInfo);
                hotClassLayout.addView(itemLayoutView);
            }
        }
    }

    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);
        activity = (AtyILoveReadingHome) act;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.frg_love_reading_home, container,
                false);

        context = getActivity();

        initViews();

        loadData();

        return rootView;
    }

    /**
     * Stops any pending network tasks so their callbacks don't run against a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTasks();
    }

    /**
     * Shows the toast only while the fragment is visible, so a hidden home screen stays silent.
     */
    private void showToast(String text) {
        if (isVisible()) {
            ToastUtils2.showShortTextToast(
                    context, text);
        }
    }

    /**
     * Passes the type id and name as extras with request code 0, then cancels pending loads, since
     * onActivityResult reloads them anyway.
     */
    private void openMicroClassList(String typeId, String typeNmae) {
        Intent i = new Intent(getActivity(), AtyMicroClassList.class);
        i.putExtra("TYPE_ID", typeId);
        i.putExtra("TYPE_NAME", typeNmae);
        startActivityForResult(i, 0);

        cancelTasks();
    }

    /**
     * Reloads both banner and books for any returned request or result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadData();
    }

    /**
     * Both "all" layouts open the same book city activity. v is the clicked layout itself, and
     * findViewById on a view matches the view's own id first, so the lookup returns v.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ly_all_new_class_love) {
            LinearLayout allNewClassLayout = (LinearLayout) v.findViewById(R.id.ly_all_new_class_love);
            allNewClassLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.item_img));
            Intent i = new Intent(getActivity(), AtyMyBookCity.class);
            startActivityForResult(i, 0);

            cancelTasks();
        } else if (id == R.id.ly_all_hot_class_love) {
            LinearLayout allHotClassLayout = (LinearLayout) v
                    .findViewById(R.id.ly_all_hot_class_love);
            allHotClassLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.item_img));
            Intent i = new Intent(getActivity(), AtyMyBookCity.class);
            startActivityForResult(i, 0);

            cancelTasks();
        }

    }

    /**
     * Hiding stops pending loads; showing again starts a full reload through loadData.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden)
            cancelTasks();
        else
            loadData();
    }

    /**
     * Each book cover gets its own listener that carries the book whose id is sent to the details
     * screen.
     */
    private class BookItemClickListener implements View.OnClickListener {
        private LoveReadingBook bookInfo;

        public BookItemClickListener(LoveReadingBook bookInfo) {
            this.bookInfo = bookInfo;
        }

        @Override
        public void onClick(View v) {
            // The clicked view is the item root from createBookItem, so the cover image is found
            // beneath it and animated before the details screen opens.
            ImageView iv = (ImageView) v.findViewById(R.id.img_love_reading_cover);
            iv.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.item_img));
            Intent i = new Intent(getActivity(), AtyMyBooKDetails.class);
            i.putExtra("BOOKID", bookInfo.getId());
            startActivityForResult(i, 0);

            cancelTasks();
        }
    }
}
