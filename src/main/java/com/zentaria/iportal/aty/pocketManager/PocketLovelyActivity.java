/*
 * Shows the favourites page by posting a request with the user id and PageType "Fav". When IsOK is
 * "1", it keeps the category list and the FullsrcBtn, AutoFullsrc, IsCache and IsEditable flags,
 * then builds one pager tab per category title. Every page reads the shared listAll, and the
 * activity builds a new adapter after each change to the data or the edit state. An EventBus
 * "edit" message turns on edit mode; tv_queding saves the current category and section order,
 * tv_quxiao reloads from the server, and img_title_paixu opens a reorder screen whose result
 * replaces listAll. An orientation listener, active between onResume and onPause, can open a
 * horizontal chart when the device is turned sideways.
 */
package com.zentaria.iportal.aty.pocketManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyHorizontalChart;
import com.zentaria.iportal.bean.BaseBean;
import com.zentaria.iportal.bean.PocketManagerMessageBean;
import com.zentaria.iportal.frg.pocketManager.PocketMangerTwoFragment;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.NoScrollViewPager;
import com.zentaria.iportalandroid.R;
import com.google.gson.Gson;
import com.zentaria.iportal.event.MessageEvent2;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//收藏夹页面
public class PocketLovelyActivity extends AtyBase {

    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.tab_lovely)
    SmartTabLayout tabLovely;
    @BindView(com.zentaria.dallas_mo.R.id.viewpager)
    NoScrollViewPager viewpager;
    @BindView(com.yc.video.R.id.scrollView)
    MyScrollView03 scrollView;
    @BindView(R.id.tv_quxiao)
    TextView tvQuxiao;
    @BindView(R.id.tv_queding)
    TextView tvQueding;
    @BindView(R.id.img_title_paixu)
    ImageView imgTitlePaixu;
    @BindView(R.id.lin_bianji)
    LinearLayout linBianji;
    @BindView(com.zentaria.dallas_mo.R.id.lin)
    LinearLayout lin;

    /**
     * Tab titles, one per category in listAll order. Each adapter holds this same list instance,
     * so getCount follows its size.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Filled by getDate or the reorder screen. It is read by the pages, by the save-order string
     * and by the orientation handler. getDate replaces the reference, while onActivityResult
     * refills it in place.
     */
    private List<PocketManagerMessageBean.ListBeanX> listAll = new ArrayList<>();
    /**
     * Passed unchanged to each page alongside listAll.
     */
    private List<PocketManagerMessageBean.ListBean2> list2 = new ArrayList<>();
    private PocketMangerTwoFragment pocketMangerTwoFragment;
    private FragmentAdapter myFragmentAdapter;
    /**
     * Static, so its value is shared by all instances. It is cleared when a sideways turn is
     * handled and set again on an upright reading, so one turn opens at most one chart.
     */
    public static boolean mIsShuPing = true;
    /**
     * Must be true, together with mIsShuPing, before a sideways turn can open the chart.
     */
    public static boolean mIsHorizontalChart = true;
    /**
     * Screen y of the scroll view, measured on the first tab click and then cached; 0 means not
     * yet measured.
     */
    private int nestedScrollViewTop;
    private OrientationDetector myOrientationDetector;
    /**
     * Index of the last clicked tab. It is restored after every adapter rebuild and picks the
     * category sent to the chart.
     */
    private int currentPosition;
    /**
     * True after an "edit" event and false after cancel or confirm; each new adapter is given its
     * current value.
     */
    private boolean islongonclick;
    /**
     * Flags from the last successful load; an AutoFullsrc of "Y" allows the sideways chart launch.
     */
    public String FullsrcBtn;
    public String AutoFullsrc;
    public String IsCache;
    public String IsEditable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pocket_lovely);
        // Binding must come before any use of the view fields below.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so both subscriber methods receive events
        // for the whole life of the activity.
        EventBus.getDefault().register(this);
        myOrientationDetector = new OrientationDetector(this);
        title.setText("收藏夹");
        // Keeps up to two pages on each side of the current one alive.
        viewpager.setOffscreenPageLimit(2);

        // The request is asynchronous; the pager is filled later in its success callback.
        getDate();
        tabLovely.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                // Switches the page, then scrolls the outer scroll view by the pager's distance
                // below the scroll view's top, which brings the pager up to that top.
                currentPosition = position;
                viewpager.setCurrentItem(currentPosition);
                int[] locations = new int[2];
                viewpager.getLocationOnScreen(locations);
                int y = locations[1];
                scrollByDistance(y);
            }
        });
    }

    /**
     * Posts the home-data request for the favourites page. On success with IsOK "1", it replaces
     * listAll and the four flags and calls showView. Any other IsOK shows the server's message. A
     * null parse result, a failure or an error callback shows the network-abnormal toast.
     */
    private void getDate() {
        WeakHashMap weakHashMap = new WeakHashMap<>();
        final String func = new UrlConstants().pocketHomeDataFunc;
        weakHashMap.put("AccountId", App.getUserUid());
        weakHashMap.put("PageType", "Fav");
        weakHashMap.put("Func", func);
        RestCall.builder()
                .params(weakHashMap)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String summary = CommonUtils.parseResultText(response);
                        AppLog.debugWithTag(func, summary);

                        String result = CommonUtils.parseResultText(response);
                        Gson gson = new Gson();
                        PocketManagerMessageBean pocketBeanList = gson.fromJson(result, PocketManagerMessageBean.class);
                        if (pocketBeanList != null) {
                            if ("1".equals(pocketBeanList.getIsOK())) {
                                // The reference is replaced rather than refilled; the adapters
                                // read the field each time, so they see the new list.
                                listAll = pocketBeanList.getList();
                                FullsrcBtn = pocketBeanList.getFullsrcBtn();
                                AutoFullsrc = pocketBeanList.getAutoFullsrc();
                                IsCache = pocketBeanList.getIsCache();
                                IsEditable = pocketBeanList.getIsEditable();
                                showView(listAll);
                            } else {
                                ToastUtils2.showShortTextToast(mContext, pocketBeanList.getMsg());
                            }

                        } else {
                            ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                        }
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
            }
        }).createBytesCallback().post();
    }

    /**
     * Saves the order string built by tv_queding. On IsOK "1" it hides the edit bar and the
     * reorder icon, posts "queding", and rebuilds the pager at currentPosition. On any other
     * outcome it only shows a toast, so the edit bar stays visible.
     */
    public void _SvcPocketII_HomeSaveSectionOrder(String homeOrder) {
        WeakHashMap weakHashMap = new WeakHashMap<>();
        final String func = new UrlConstants().pocketSaveSectionOrderFunc;
        weakHashMap.put("AccountId", App.getUserUid());
        weakHashMap.put("PageType", "Fav");
        weakHashMap.put("Order", homeOrder);
        weakHashMap.put("Func", func);
        RestCall.builder()
                .params(weakHashMap)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String summary = CommonUtils.parseResultText(response);
                        AppLog.debugWithTag(func, summary);

                        String result = CommonUtils.parseResultText(response);
                        Gson gson = new Gson();
                        BaseBean pocketBeanList = gson.fromJson(result, BaseBean.class);
                        if (pocketBeanList != null) {
                            if ("1".equals(pocketBeanList.getIsOK())) {
                                linBianji.setVisibility(View.GONE);
                                imgTitlePaixu.setVisibility(View.GONE);
                                // Both subscribers in this class ignore "queding"; only other
                                // subscribers act on it.
                                MessageEvent2 messageEvent2 = new MessageEvent2("queding");
                                EventBus.getDefault().post(messageEvent2);

                                pocketMangerTwoFragment = new PocketMangerTwoFragment(viewpager, null, null);
                                myFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), pocketMangerTwoFragment,
                                        titles, FullsrcBtn, IsEditable, islongonclick);
                                viewpager.setAdapter(myFragmentAdapter);
                                viewpager.setCurrentItem(currentPosition);
                            } else {
                                ToastUtils2.showShortTextToast(mContext, pocketBeanList.getMsg());
                            }

                        } else {
                            ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                        }
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
            }
        }).createBytesCallback().post();
    }

    /**
     * EventBus hands every MessageEvent2 to both subscriber methods in this class. This one acts
     * only on "edit": it shows the edit bar and reorder icon, sets islongonclick and rebuilds the
     * pager at the current tab.
     */
    @Subscribe
    public void getLovelyMessage(MessageEvent2 messageEvent2) {
        if (messageEvent2 == null) {
            return;
        }
        if (messageEvent2.message.equals("edit")) {
            imgTitlePaixu.setVisibility(View.VISIBLE);
            linBianji.setVisibility(View.VISIBLE);
            islongonclick = true;

            pocketMangerTwoFragment = new PocketMangerTwoFragment(viewpager, null, null);
            myFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), pocketMangerTwoFragment, titles,
                    FullsrcBtn, IsEditable, islongonclick);
            viewpager.setAdapter(myFragmentAdapter);
            viewpager.setCurrentItem(currentPosition);
        }
    }

    /***
     * 收藏夹也会的点击事件来禁用或启用
     * @param messageEvent2
     */
    @Subscribe
    public void getShouYeDianJi(MessageEvent2 messageEvent2) {
        if (messageEvent2 == null) {
            return;
        }
        // Between "shouyedianji" and "shouyekaiqi", sideways turns are ignored; onResume enables
        // the listener again either way.
        if (messageEvent2.message.equals("shouyedianji")) {
            myOrientationDetector.disable();
        } else if (messageEvent2.message.equals("shouyekaiqi")) {
            myOrientationDetector.enable();
        }
    }

    /**
     * Scrolls by the gap between the given screen y and the scroll view's cached top. For example,
     * a pager at y 900 and a scroll view top of 200 give fling(700) and smoothScrollBy(0, 700).
     */
    public void scrollByDistance(int y) {
        // A scroll view that really sits at screen y 0 is measured again on every call.
        if (nestedScrollViewTop == 0) {
            int[] locations = new int[2];
            scrollView.getLocationOnScreen(locations);
            nestedScrollViewTop = locations[1];
        }
        scrollView.fling(y - nestedScrollViewTop);
        scrollView.smoothScrollBy(0, y - nestedScrollViewTop);
    }

    /**
     * Copies mDatas, rebuilds titles from each category's type name in order, and installs a new
     * adapter at currentPosition. When ListUtils.isEmpty reports the list empty, titles and the
     * old adapter are kept, but the tab strip is still bound.
     */
    public void showView(List<PocketManagerMessageBean.ListBeanX> mDatas) {
        List<PocketManagerMessageBean.ListBeanX> SourceDateList = new ArrayList<>();
        if (!ListUtils.isEmpty(mDatas)) {
            SourceDateList.clear();
            SourceDateList.addAll(mDatas);
            // Cleared in place because the current adapter holds this same list.
            titles.clear();
            for (int j = 0; j < SourceDateList.size(); j++) {
                titles.add(SourceDateList.get(j).getTypeName());
            }

            // A new adapter picks up the new page count and titles. setAdapter starts the pager
            // over, so setCurrentItem brings back the selected tab.
            pocketMangerTwoFragment = new PocketMangerTwoFragment(viewpager, null, null);
            myFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), pocketMangerTwoFragment, titles,
                    FullsrcBtn, IsEditable, islongonclick);
            viewpager.setAdapter(myFragmentAdapter);
            viewpager.setCurrentItem(currentPosition);
        }
        // Rebinds the tab strip so its tabs match the current adapter's titles.
        tabLovely.setViewPager(viewpager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pauses requests made through Glide's application-context request manager, not one tied
        // to this activity.
        Glide.with(getApplicationContext()).pauseRequests();
    }

    @OnClick({R.id.tv_quxiao, R.id.tv_queding, R.id.btn_back, R.id.img_title_paixu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
            // Cancel: leaves edit mode and reloads. The pager is rebuilt at once from the current
            // listAll, then again by showView if the reload succeeds.
            case R.id.tv_quxiao:
                islongonclick = false;
                getDate();

                linBianji.setVisibility(View.GONE);
                imgTitlePaixu.setVisibility(View.GONE);

                pocketMangerTwoFragment = new PocketMangerTwoFragment(viewpager, null, null);
                myFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), pocketMangerTwoFragment,
                        titles, FullsrcBtn, IsEditable, islongonclick);
                viewpager.setAdapter(myFragmentAdapter);
                viewpager.setCurrentItem(currentPosition);
                break;
            case R.id.tv_queding:
                islongonclick = false;
                // "type:id,id;" per category, in the current order
                String longclickTitle = "";
                // For example, type A with sections 3 and 5 and type B with none give "A:3,5;B:;".
                // The string is built from listAll, so it follows any order set by the reorder
                // screen.
                for (int i = 0; i < listAll.size(); i++) {

                    List<PocketManagerMessageBean.ListBeanX.ListBean> list = listAll.get(i).getList();
                    String type = "";
                    if (list.size() != 0) {
                        for (int j = 0; j < list.size(); j++) {
                            type += list.get(j).getSectionId() + ",";
                        }
                        //为了去掉最后一个逗号
                        if (type.endsWith(",")) {
                            type = type.substring(0, type.length() - 1);
                        }
                    }

                    longclickTitle += listAll.get(i).getType() + ":" + type + ";";
                }
                // The edit bar is hidden only after this save succeeds.
                _SvcPocketII_HomeSaveSectionOrder(longclickTitle);
                break;
            // Request code 400 is matched in onActivityResult, which reads the "allList" extra.
            case R.id.img_title_paixu:
                Intent intent = new Intent(mContext, PocketTitlePaixuActivity.class);
                startActivityForResult(intent, 400);
                break;
        }
    }

    /**
     * For request code 400 with data, whatever the resultCode, it refills listAll in place with
     * the returned categories and redraws the pager. An empty or missing list is ignored, and
     * nothing is saved to the server here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 400 && data != null) {
            ArrayList<PocketManagerMessageBean.ListBeanX> allList = data.getParcelableArrayListExtra("allList");
            if (!ListUtils.isEmpty(allList)) {
                listAll.clear();
                listAll.addAll(allList);
                showView(listAll);
            }
        }
    }

    /**
     * One page per title. Every page is a PocketMangerTwoFragment set up with its position and the
     * outer listAll and list2. The flags passed in are stored at construction, so the activity
     * builds a new adapter whenever they change.
     */
    public class FragmentAdapter extends FragmentStatePagerAdapter {
        private List<String> titles;
        private PocketMangerTwoFragment pageFragment;
        private String fullsrcBtn;
        private String isEditable;
        private boolean isLongClickable;

        public FragmentAdapter(FragmentManager fm, PocketMangerTwoFragment pageFragment, List<String> titles,
                               String fullsrcBtn, String isEditable, boolean isLongClickable) {
            super(fm);
            this.pageFragment = pageFragment;
            this.titles = titles;
            this.fullsrcBtn = fullsrcBtn;
            this.isEditable = isEditable;
            this.isLongClickable = isLongClickable;
        }

        @Override
        public int getCount() {
            return titles.size();
        }


        @Override
        public Fragment getItem(int position) {
            // Pages are made by newInstance on the fragment passed in, each given its position and
            // the shared lists.
            return pageFragment.newInstance(position, listAll, list2, 0);
        }

        /**
         * 重写此方法返回固定标题
         */
        @Override
        public @Nullable
        CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class may return a fragment already created for this position instead of
            // calling getItem, so its arguments are refreshed with the current lists here.
            PocketMangerTwoFragment fragment = (PocketMangerTwoFragment) super.instantiateItem(container, position);
            fragment.updateArguments(position, listAll, list2, 0);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // 重写此方法当前页面，更新时，全部移除，从新加载
            return POSITION_NONE;
        }
    }

    /**
     * Maps raw angles to 0, 90, 180 or 270, but only within 10 degrees of each. For example, 95
     * gives 90, while 45 and -1 (ORIENTATION_UNKNOWN, device flat) return early.
     */
    class OrientationDetector extends OrientationEventListener {
        public OrientationDetector(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation == -1) {
                return;
            }

            int newDegree;
            // The bounds are exclusive, so exactly 10 or 350 is ignored.
            if ((orientation > 350 || orientation < 10)) {
                newDegree = 0;
            } else if (orientation > 80 && orientation < 100) {
                newDegree = 90;
            } else if (orientation > 170 && orientation < 190) {
                newDegree = 180;
            } else if (orientation > 260 && orientation < 280) {
                newDegree = 270;
            } else {
                return;
            }
            // The listener is disabled and mIsShuPing cleared before anything else, so repeated
            // sideways readings do nothing more.
            if ((newDegree == 270 || newDegree == 90)) {
                if (mIsHorizontalChart && mIsShuPing) {
                    //走完横屏这里先禁止监听
                    myOrientationDetector.disable();
                    mIsShuPing = false;
                    // The chart opens only when AutoFullsrc is "Y" and the current tab has
                    // sections. In every case the listener stays off until onResume or a
                    // "shouyekaiqi" event.
                    if (!StringUtils2.isEmpty(AutoFullsrc) && AutoFullsrc.equals("Y")) {
                        if (currentPosition < listAll.size()
                                && !ListUtils.isEmpty(listAll.get(currentPosition).getList())) {
                            Intent intent = new Intent(mContext, AtyHorizontalChart.class);
                            // All positions go into the extras as strings.
                            intent.putExtra("itemposition", "0");
                            intent.putExtra("ListPosition", "" + currentPosition);
                            intent.putExtra("type", "2");
                            // The cast needs listAll to be an ArrayList at run time.
                            intent.putParcelableArrayListExtra("listAll", (ArrayList<? extends Parcelable>) listAll);
                            startActivity(intent);
                        }
                    }
                }
            }
            // An upright reading allows the next sideways turn to act.
            if ((newDegree == 0 || newDegree == 180)) {
                mIsShuPing = true;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Active only while the activity is in the foreground; this also turns it back on after a
        // sideways turn disabled it.
        myOrientationDetector.enable();
    }

    @Override
    protected void onPause() {
        super.onPause();
        myOrientationDetector.disable();
    }
}
