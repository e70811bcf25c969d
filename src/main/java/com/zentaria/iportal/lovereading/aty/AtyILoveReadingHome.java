/*
 * Hosts a reading section as five bottom tabs, each backed by a fragment that is swapped in and
 * out of one container, and a floating button configured by the server. On create it builds the
 * fragment list, shows tab 0 and starts SuspendInfoTask, whose reply decides whether the floating
 * icon or label appears and what toClass does when it is tapped. Tapping the third tab while its
 * slot still holds a plain Fragment starts EmployeeInfoTask. A reply of "1" stores a URL in
 * webUrl, replace() puts a reading fragment into that slot, and changeTab shows it. Tab views
 * carry Integer tags 0 to 4 that double as frgList indices, so the tags, the list order and
 * setTabBar must stay aligned.
 */
package com.zentaria.iportal.lovereading.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyMyBookCity;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 【我愛閱讀】主界面
 */

public class AtyILoveReadingHome extends AtyBase {

    int fragId;
    /**
     * Fragment now shown in the container; changeTab hides it before showing the next one, and
     * onBackPressed and onActivityResult forward to it. It stays null until the first changeTab
     * call.
     */
    private Fragment mCurrentFrgment;
    private Button btn_back;
    private TextView title;

    /**
     * The five tab buttons; initView tags them 0 to 4, and those tags are both their frgList index
     * and the value setTabBar compares against.
     */
    private LinearLayout ll_love_read_home, ll_my_book_shelf, ll_read_in_person, ll_children_book, ll_participation_activities;
    private ImageView img_love_read_home, img_my_book_shelf, img_read_in_person, img_children_book, img_participation_activities;
    private TextView tv_love_read_home, tv_my_book_shelf, tv_read_in_person, tv_children_book, tv_participation_activities;
    private RelativeLayout back_title_bar;
    /**
     * Visible only while the bookshelf tab (index 1) is selected, as set in setTabBar.
     */
    private ImageView love_read_book_city;//图书城【买】轉換

    /**
     * Kept so that onDestroy and later tab clicks can cancel a running request; initData replaces
     * it with a new task on each call.
     */
    private EmployeeInfoTask getEmployeeInfo;
    /**
     * Holds the message returned when the request answers "1"; replace() picks
     * FrgLoveReadingReadInPersonToAndroid when it is empty, otherwise FrgLoveReadingReadInPerson.
     */
    private String webUrl = "";

    private List<Fragment> frgList;
    /**
     * Index of the selected tab; onRestart restores the tab bar from it, and the back button uses
     * it to decide between leaving and returning to tab 0.
     */
    private int _index;
    /**
     * Set to true by the title-bar back button and never reset in this class; read through
     * isBackToHome.
     */
    private boolean backToHome = false;

    // 浮动新增 悬浮按钮
    private ImageView img_suspend;
    private TextView tv_name_suspend;
    private GridViewItemInfo itemInfo;
    /**
     * Starts as an empty SuspendBean and is replaced only by a reply with isOk "1"; toClass reads
     * it only after isShow is set, which happens in that same branch.
     */
    private SuspendBean bean = new SuspendBean();
    /**
     * Popup menu entries for the "TabList" mode; assigned only when the reply carries a non-empty
     * list.
     */
    private List<SuspendMenuBean> list;
    private DisplayImageOptions options;
    //访问URL
    UrlConstants UrlUtil = new UrlConstants();
    /**
     * isShow and showType are set together by SuspendInfoTask when the reply says "Y"; until then
     * toClass does nothing.
     */
    private boolean isShow = false;
    private String showType = "";

    /**
     * Static, so each new instance of this activity overwrites it in onCreate with the display
     * density of the default screen.
     */
    public static float density;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.aty_lovereading_home_view);
        app.registerActivity(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;

        // initView must run before setListener and initFrgList, because both use the views, and
        // initFrgList calls changeTab(0), which reads the view tags in setTabBar.
        initView();
        setListener();
        initFrgList();
        // Read before initDataMore, which puts this item's menu id into the request URL.
        itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");

        // Options for the floating icon: an empty URI or a failed load shows life_default_bg,
        // images are cached on disk, and each one fades in over 300 ms.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.life_default_bg)
                .showImageOnFail(R.drawable.life_default_bg)
                .resetViewBeforeLoading(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();

        // Started last because its onPostExecute needs options and itemInfo to be ready.
        initDataMore();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Marks the current fragment as visible again whenever a started activity returns, for
        // example the book city opened with request code 0, so that it can refresh.
        mCurrentFrgment.setUserVisibleHint(true);// 相当于Fragment的onResume
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the tab bar styling is reapplied here; the fragment shown is left as it was.
        setTabBar(_index);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the task does not stop its timer or dismiss its dialog right away, so both
        // are closed here before the activity goes away.
        if (getEmployeeInfo != null) {
            getEmployeeInfo.cancel(true);
            if (getEmployeeInfo.countDownTimer != null) {
                getEmployeeInfo.countDownTimer.cancel();
            }
            if (getEmployeeInfo.progressDialog != null) {
                getEmployeeInfo.progressDialog.dismiss();
            }
        }
        super.onDestroy();
    }

    private void initData() {
        // A new task on each call, because an AsyncTask instance can be executed only once.
        getEmployeeInfo = new EmployeeInfoTask();
        // 取得用戶信息
        String user = App.getInstance().getUserToken();
        try {
            // readInPersonUrl is filled with four URL-encoded values in order: the device id, an
            // encrypted fixed code, the encrypted request parameter and the encrypted user token.
            // Any exception is printed and no request is sent.
            String url = String.format(UrlUtil.readInPersonUrl,
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                    URLEncoder.encode(AesUtils.encrypt("0503")),
                    URLEncoder.encode(AesUtils.encrypt(CommonUtils.getRequestParam())),
                    URLEncoder.encode(AesUtils.encrypt(user)));
            // When offline an error dialog is shown and the new task is never executed.
            if (getNetworkstate()) {
                getEmployeeInfo.execute(url);
            } else {
                new NetworkErrorDialog(this).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initDataMore() {
        try {
            // Floating-menu URL built from the device id, the app version, the encoded user uid
            // and the encrypted menu id of the intent's itemInfo.
            String url = String.format(new UrlConstants().suspendMenuUrl,
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                    URLEncoder.encode(CommonUtils.getEncodedVersionNumber(this)),
                    URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())),
                    URLEncoder.encode(AesUtils.encrypt(itemInfo.getMenuID())));
            if (getNetworkstate()) {
                // Not kept in a field, so onDestroy does not cancel this task.
                new SuspendInfoTask().execute(url);
            } else {
                new NetworkErrorDialog(this).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initFrgList() {
        // The order of the adds fixes each tab's index: 0 home, 1 bookshelf, 2 read in person, 3
        // children's books, 4 activities. It must match the tags set in initView.
        frgList = new ArrayList<>();
        FrgLoveReadHome frgLoveReadHome = new FrgLoveReadHome();
        FrgLoveReadBookShelf frgLoveReadBookShelf = new FrgLoveReadBookShelf();
        // Plain placeholder at index 2; because it is not a FrgBase, a tap on that tab fetches the
        // page URL, and replace() later swaps it for a reading fragment.
        Fragment frgReadInPerson = new Fragment();
        FrgLoveReadChildrenBook frgLoveReadChildrenBook = new FrgLoveReadChildrenBook();
        FrgLoveReadParticipationActivities frgLoveReadParticipationActivities = new FrgLoveReadParticipationActivities();
        frgList.add(frgLoveReadHome);
        frgList.add(frgLoveReadBookShelf);
        frgList.add(frgReadInPerson);
        frgList.add(frgLoveReadChildrenBook);
        frgList.add(frgLoveReadParticipationActivities);
        _index = 0;
        changeTab(0);
    }

    private void initView() {
        tv_name_suspend = findViewById(R.id.tv_name_suspend);
        img_suspend = findViewById(R.id.img_suspend);
        tv_name_suspend.setOnClickListener(this);
        img_suspend.setOnClickListener(this);
        title = findViewById(R.id.title);
        btn_back = findViewById(R.id.btn_back);
        love_read_book_city = findViewById(R.id.love_read_book_city);// 图书城【买】
        love_read_book_city.setOnClickListener(this);

        ll_love_read_home = findViewById(R.id.ll_love_read_home);// 我愛閱讀 頁卡
        img_love_read_home = findViewById(R.id.img_love_read_home);
        tv_love_read_home = findViewById(R.id.tv_love_read_home);

        ll_my_book_shelf = findViewById(R.id.ll_my_book_shelf);// 我的書架 頁卡
        img_my_book_shelf = findViewById(R.id.img_my_book_shelf);
        tv_my_book_shelf = findViewById(R.id.tv_my_book_shelf);

        ll_read_in_person = findViewById(R.id.ll_read_in_person);// 親子閱讀 頁卡
        img_read_in_person = findViewById(R.id.img_read_in_person);
        tv_read_in_person = findViewById(R.id.tv_read_in_person);

        ll_children_book = findViewById(R.id.ll_children_book);// 原版童書 頁卡
        img_children_book = findViewById(R.id.img_children_book);
        tv_children_book = findViewById(R.id.tv_children_book);

        ll_participation_activities = findViewById(R.id.ll_participation_activities);// 參與活動 頁卡
        img_participation_activities = findViewById(R.id.img_participation_activities);
        tv_participation_activities = findViewById(R.id.tv_participation_activities);

        back_title_bar = findViewById(R.id.include1);

        // These tags are the frgList indices used by onClick, setTabBar and replace.
        ll_love_read_home.setTag(0);
        ll_my_book_shelf.setTag(1);
        ll_read_in_person.setTag(2);
        ll_children_book.setTag(3);
        ll_participation_activities.setTag(4);
    }

    private void setListener() {
        btn_back.setOnClickListener(this);
        ll_love_read_home.setOnClickListener(this);// 我愛閱讀 頁卡
        ll_my_book_shelf.setOnClickListener(this);// 我的書架 頁卡
        ll_read_in_person.setOnClickListener(this);// 親子閱讀 頁卡
        ll_children_book.setOnClickListener(this);// 原版童書 頁卡
        ll_participation_activities.setOnClickListener(this);// 參與活動 頁卡
    }

    /**
     * Checks each of the five tabs against index; the match gets its pressed icon, highlight
     * colour and title, and every other tab is reset. The title bar is hidden for tabs 2 and 3 and
     * shown for 0, 1 and 4. For an index outside 0 to 4, every tab is reset while the title and
     * the bar stay as they were.
     */
    private void setTabBar(int index) {
        //我愛閱讀
        if (index == (Integer) ll_love_read_home.getTag()) {
            hideBackTitleBar(false);//有頂欄

            // The selected tab is made non-clickable, so tapping it again does not send it back
            // through onClick.
            ll_love_read_home.setClickable(false);
            img_love_read_home.setImageDrawable(getResources().getDrawable(R.drawable.love_reading_home_pressed));
            tv_love_read_home.setTextColor(getResources().getColor(R.color.love_reading));
            title.setText("我爱阅读");
        } else {
            ll_love_read_home.setClickable(true);
            img_love_read_home.setImageDrawable(getResources().getDrawable(R.drawable.love_reading_home_default));
            tv_love_read_home.setTextColor(getResources().getColor(R.color.love_reading_gray));
        }   // 我的書架
        if (index == (Integer) ll_my_book_shelf.getTag()) {
            hideBackTitleBar(false);//有头顶主色

            ll_my_book_shelf.setClickable(false);
            img_my_book_shelf.setImageDrawable(getResources().getDrawable(R.drawable.love_reading_book_shelf_pressed));
            tv_my_book_shelf.setTextColor(getResources().getColor(R.color.love_reading));
            title.setText("我的书架");
            // For example, index 1 shows the book city button; any other index hides it in the
            // else branch below.
            love_read_book_city.setVisibility(View.VISIBLE);
        } else {
            ll_my_book_shelf.setClickable(true);
            img_my_book_shelf.setImageDrawable(getResources().getDrawable(R.drawable.love_reading_book_shelf_default));
            tv_my_book_shelf.setTextColor(getResources().getColor(R.color.love_reading_gray));
            love_read_book_city.setVisibility(View.GONE);
        }   // 親子閱讀
        if (index == (Integer) ll_read_in_person.getTag()) {
            hideBackTitleBar(true);//归属无顶栏   就是没有头都主色

            ll_read_in_person.setClickable(false);
            img_read_in_person.setImageDrawable(getResources().getDrawable(R.drawable.love_reading_read_in_parent_pressed));
            tv_read_in_person.setTextColor(getResources().getColor(R.color.love_reading));
            title.setText("亲子阅读");
        } else {
            ll_read_in_person.setClickable(true);
            img_read_in_person.setImageDrawable(getResources().getDrawable(R.drawable.love_reading_read_in_parent_default));
            tv_read_in_person.setTextColor(getResources().getColor(R.color.love_reading_gray));
        }//原版童书
        if (index == (Integer) ll_children_book.getTag()) {
            hideBackTitleBar(true);//归属无顶栏   就是没有头都主色

            ll_children_book.setClickable(false);
            img_children_book.setImageDrawable(getResources().getDrawable(R.drawable.love_reading_child_book_pressed));
            tv_children_book.setTextColor(getResources().getColor(R.color.love_reading));
            title.setText("原版童书");
        } else {
            ll_children_book.setClickable(true);
            img_children_book.setImageDrawable(getResources().getDrawable(R.drawable.love_reading_child_book_default));
            tv_children_book.setTextColor(getResources().getColor(R.color.love_reading_gray));
        }   //参与活动
        if (index == (Integer) ll_participation_activities.getTag()) {
            hideBackTitleBar(false);//有頂欄

            ll_participation_activities.setClickable(false);
            img_participation_activities.setImageDrawable(getResources().getDrawable(R.drawable.love_reading_take_activity_pressed));
            tv_participation_activities.setTextColor(getResources().getColor(R.color.love_reading));
            title.setText("参与活动");
        } else {
            ll_participation_activities.setClickable(true);
            img_participation_activities.setImageDrawable(getResources().getDrawable(R.drawable.love_reading_take_activity_default));
            tv_participation_activities.setTextColor(getResources().getColor(R.color.love_reading_gray));
        }
    }

    /**
     * Styles the tab bar first, then in one transaction hides the current fragment and adds or
     * shows the fragment for index i.
     */
    protected void changeTab(int i) {

        setTabBar(i);//设置 底部tab 按钮的 方法

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // 隐藏当前Fragment
        if (mCurrentFrgment != null) {
            ft.hide(mCurrentFrgment);
        } else {
            // On the first call nothing is current yet, so every fragment the manager already
            // holds, such as ones restored after recreation, is hidden.
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                ft.hide(f);
            }
        }
        // 通过Tag查找Fragment
        String name = frgList.get(i).getClass().getName();//Switch() 參數i ，决定展示哪个fragment
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(name);

        if (null == fragment) {
            fragment = frgList.get(i);
        }
        mCurrentFrgment = fragment;

        // Adding happens only the first time; after that the same instance is shown again, so its
        // state is kept between tab switches.
        if (!fragment.isAdded()) {// 如果没有被添加
            // 则添加Fragment
            ft.add(R.id.fragment, fragment, fragment.getClass().getName());
        } else {
            // 显示新的Fragment
            ft.show(fragment);
        }
        // commit() schedules the transaction, so the fragment changes are applied afterwards
        // rather than inside this call.
        ft.commit();
    }

    @Override
    public void onClick(View view) {

        super.onClick(view);

        switch (view.getId()) {
            // The floating icon and its text label both lead to toClass.
            case R.id.img_suspend:
                toClass();
                break;
            case R.id.tv_name_suspend:
                toClass();
                break;
            case R.id.btn_back://后退按钮，返回
                //返回首頁
                backToHome = true;
                // On the home tab, back leaves through onBackPressed, where a fragment may still
                // consume it; on any other tab it switches to tab 0.
                if (_index == 0) {
                    onBackPressed();
                } else {
                    _index = 0;
                    changeTab(_index);
                }
                break;
            case R.id.love_read_book_city://图书城【买】按钮，进入图书城购买书籍
                // Plays the item_img animation, then opens the book city for a result, which
                // brings control back through onActivityResult.
                Animation animation = AnimationUtils.loadAnimation(AtyILoveReadingHome.this, R.anim.item_img);
                love_read_book_city.startAnimation(animation);
                startActivityForResult(new Intent(this, AtyMyBookCity.class), 0);
                break;
            case R.id.ll_love_read_home://首頁
            case R.id.ll_my_book_shelf://我的書架
            case R.id.ll_read_in_person://亲子閱讀
            case R.id.ll_children_book://原版童书
            case R.id.ll_participation_activities://参与活动
            // Any other clicked id also lands here, so this branch relies on the view carrying an
            // Integer tag that is a valid frgList index.
            default:
                //如果点击 亲子阅读  而且  需要在fragment中处理事情那么就不调用 initData() 否则就是调用进来
                if (((Integer) view.getTag()).equals((Integer) ll_read_in_person.getTag()) && !((frgList.get((Integer) view.getTag())) instanceof FrgBase)) {
                    initData();
                } else {
                    if (getEmployeeInfo != null && !getEmployeeInfo.isCancelled()) {
                        getEmployeeInfo.cancel(true);
                    }
                }
                _index = (Integer) view.getTag();//模块ID
                changeTab(_index);//切换FrameLayout 对接页面
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // A current fragment implementing FrgBackHandled gets the first chance; when it returns
        // true, the activity does not handle back.
        if (null != mCurrentFrgment) {
            if (mCurrentFrgment instanceof FrgBackHandled) {
                if (((FrgBackHandled) mCurrentFrgment).handleBackPressed()) {
                    return;
                }
            }
        }
        super.onBackPressed();
    }

    /**
     * Removes the index 2 entry and inserts the new fragment at the same index, so the other tabs
     * keep their positions. The old placeholder stays in the fragment manager and is hidden by the
     * following changeTab call.
     */
    private synchronized void replace() {

        frgList.get((Integer) ll_read_in_person.getTag()).setUserVisibleHint(false);
        frgList.remove(frgList.get((Integer) ll_read_in_person.getTag()));
        frgList.add((Integer) ll_read_in_person.getTag(), webUrl.equals("") ? new FrgLoveReadingReadInPersonToAndroid() : new FrgLoveReadingReadInPerson());
    }

    public boolean isBackToHome() {
        return backToHome;
    }

    /**
     * true hides the title bar completely (GONE); false shows it.
     */
    public void hideBackTitleBar(Boolean isHide) {
        if (isHide) {
            back_title_bar.setVisibility(View.GONE);
        } else {
            back_title_bar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the read-in-person page address. onPreExecute shows a progress dialog and starts a
     * ten-minute timeout, doInBackground parses the reply, and onPostExecute or onCancelled closes
     * the dialog and the timer.
     */
    protected class EmployeeInfoTask extends AsyncTask<String, Integer, CommonResult> {
        ProgressDialog progressDialog;
        LoadingTimer countDownTimer;

        @Override
        protected CommonResult doInBackground(String... params) {
            String url = params[0];
            ResponseParser parser = new ResponseParser();
            return parser.parsePageUrl(url);

        }

        @Override
        protected void onPostExecute(CommonResult result) {
            // Both exist here because onPreExecute always runs before onPostExecute.
            countDownTimer.cancel();
            progressDialog.dismiss();
            // null shows a network error toast; "0" shows the message as a toast; "1" treats the
            // message as the page URL; "5" offers logout; any other or empty isOk is ignored.
            if (result != null) {
                String isOk = result.getIsOk();
                if (!TextUtils.isEmpty(isOk)) {
                    if (TextUtils.equals(isOk, "0")) {
                        ToastUtils2.showShortTextToast(AtyILoveReadingHome.this, result.getMsg());
                    } else if (TextUtils.equals(isOk, "1")) {
                        // For example, a reply of isOk "1" with an empty message gives an empty
                        // webUrl, so replace() inserts FrgLoveReadingReadInPersonToAndroid.
                        webUrl = result.getMsg();
                        replace();
                        _index = (Integer) ll_read_in_person.getTag();//这里是 亲子阅读
                        changeTab(_index);//切换FrameLayout 对接页面
                    } else if (TextUtils.equals(isOk, "5")) {
                        LogoutDialog dialog = new LogoutDialog(AtyILoveReadingHome.this, result
                                .getMsg());
                        dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

                            @Override
                            public void onConfirm() {
                                // Confirming closes every activity registered with App; cancelling
                                // just closes the dialog.
                                App.getInstance().finishAllActivities();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        dialog.show();
                    }
                }
            } else {
                ToastUtils2.showShortTextToast(AtyILoveReadingHome.this, getResources().getString(R.string.network_connection_abnormal));
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Null checks are needed because both fields stay null until onPreExecute has run.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AtyILoveReadingHome.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("正在获取...");
            progressDialog.show();

            // 600000 ms is ten minutes; it ticks once per second, and onTick does nothing.
            countDownTimer = new LoadingTimer(600000, 1000);
            countDownTimer.start();
        }

        class LoadingTimer extends CountDownTimer {

            public LoadingTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // Timeout: cancel(false) lets the background call finish, but AsyncTask then calls
                // onCancelled instead of onPostExecute, so the late result is dropped.
                EmployeeInfoTask.this.cancel(false);
                countDownTimer.cancel();
                progressDialog.dismiss();
                ToastUtils2.showShortTextToast(AtyILoveReadingHome.this, getResources().getString(R.string.network_connection_abnormal));
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        }
    }

    /**
     * Does nothing until a floating-menu reply set isShow. "TabList" opens a popup with list,
     * anchored under the icon if visible, otherwise under the label. "ToInfo" opens AtyWebView
     * with the link for type "W", or the Class returned by getAndroidClassName with the menu id
     * for type "N". Any other type does nothing.
     */
    @SuppressLint("NewApi")
    private void toClass() {
        if (isShow) {
            if (showType.equals("TabList")) {//多个Tab
                if (list != null && list.size() > 0) {
                    SuspendMenuPopup menuPopup = new SuspendMenuPopup(this);
                    menuPopup.setupMenu(new SuspendMenuPopup.MenuCallback() {
                        @Override
                        public void onMenuClicked(int id) {
                        }
                        @Override
                        public List<SuspendMenuBean> getMenuItems() {
                            return list;
                        }
                    });
                    // The icon is preferred as the anchor; if neither view is visible, the popup
                    // is built but not shown.
                    if (img_suspend.getVisibility() == View.VISIBLE) {
                        menuPopup.showAsDropDown(findViewById(R.id.img_suspend), 0, 0, Gravity.BOTTOM);

                    } else if (tv_name_suspend.getVisibility() == View.VISIBLE) {//点击tv或者ImageView一样展开 menu

                        menuPopup.showAsDropDown(findViewById(R.id.tv_name_suspend), 0, 0, Gravity.BOTTOM);

                    }
                }
            } else if (showType.equals("ToInfo")) {//跳转的界面
                if (bean.getLinkType().equals("W")) {//网页
                    Intent intent1 = new Intent(this, AtyWebView.class);
                    GridViewItemInfo iteminfo = new GridViewItemInfo();
                    // Flag 1 and the name and link URL travel to AtyWebView inside the itemInfo
                    // extra, the same key this activity reads in onCreate.
                    iteminfo.setFlag(1);
                    iteminfo.setMenuName(bean.getName());
                    iteminfo.setWebURL(bean.getLinkUrl());
                    intent1.putExtra("itemInfo", iteminfo);
                    startActivity(intent1);
                } else if (bean.getLinkType().equals("N")) {
                    // getAndroidClassName supplies the Class given to the Intent; when it is null,
                    // nothing is started.
                    if (bean.getAndroidClassName() != null) {//原生
                        Intent intent1 = new Intent(this, bean.getAndroidClassName());
                        GridViewItemInfo iteminfo = new GridViewItemInfo();
                        iteminfo.setFlag(1);
                        iteminfo.setMenuID(bean.getMenuId());
                        intent1.putExtra("itemInfo", iteminfo);
                        startActivity(intent1);
                    }
                }
            }
        }
    }

    /**
     * Loads the floating-button settings once, from onCreate; only a reply with isOk "1" changes
     * any state.
     */
    class SuspendInfoTask extends AsyncTask<String, Void, SuspendBean> {

        @Override
        protected SuspendBean doInBackground(String... params) {
            String temp = params[0];
            // An empty URL skips the request and returns null, which onPostExecute ignores.
            if (TextUtils.isEmpty(temp)) return null;
            ResponseParser parser = new ResponseParser();
            return parser.parseSuspendBean(temp);
        }

        @Override
        protected void onPostExecute(SuspendBean result) {
            super.onPostExecute(result);
            if (result != null) {//result解析json 的对象
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    bean = result;
                    // Only "Y" enables the button; any other value leaves isShow false and both
                    // views untouched.
                    if (result.getIsShow().equals("Y")) {//是否显示  Y显示
                        showType = result.getShowType();//操作类型
                        isShow = true;
                        // The icon URL takes precedence over the text label, and only one of the
                        // two is made visible, with its right margin set to 25 pixels. If both are
                        // empty, isShow is still true but nothing visible can be tapped.
                        if (!TextUtils.isEmpty(result.getIconName())) {
                            img_suspend.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(result.getIconName(), img_suspend, options);
                            ((RelativeLayout.LayoutParams) img_suspend.getLayoutParams()).rightMargin = (int) (25);
                        } else if (!TextUtils.isEmpty(result.getName())) {
                            tv_name_suspend.setVisibility(View.VISIBLE);
                            tv_name_suspend.setText(result.getName());
                            ((RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams()).rightMargin = (int) (25);
                        }
                        // An empty or missing list leaves list null, so the "TabList" mode then
                        // opens no popup.
                        if (result.getList() != null && result.getList().size() > 0) {
                            list = result.getList();
                        }
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onCancelled(SuspendBean result) {
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
}
