/*
 * Shows the signed-in user's work plan: an AsyncTask fetches the plan while a RestCall fetches the
 * ring colours, and the two run at the same time. Each callback stores its result and calls
 * initData. Only the call that finds both results present fills the header, builds the three-page
 * pager and draws the three progress rings. Tapping a ring switches to its page. A separate
 * request sets up an optional floating entry (icon or text). Tapping that entry either opens a
 * popup menu or starts a web page or an activity named by the server.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.PlanPostLevelList;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.bean.WorkPlanRaingColorItem;
import com.zentaria.iportal.bean.WorkPlanRaingColorResult;
import com.zentaria.iportal.bean.WorkPlanResult;
import com.zentaria.iportal.frg.FrgWorkPlanDetail;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ServerConfig;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.DrawCircleView;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MyViewPager;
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
 * Registered as the pager's page-change listener and as each detail fragment's height listener, so
 * those callbacks arrive here.
 */
public class AtyWorkPlan extends AtyBase implements ViewPager.OnPageChangeListener, FrgWorkPlanDetail.ViewPagerHeightListener {

    // title
    private Button btn_back;
    private TextView title;

    private LinearLayout lyMore;
    private ScrollView scrollView1;

    // 人员信息
    private TextView tv_emp_name;
    private TextView tv_post_level;
    private TextView tv_post_rank;
    private TextView tv_committee;
    private TextView tv_remark;

    // 请求信息
    private TextView tv_contract_show_nomessage;
    private ProgressBar refresh_contract_query_progressbar;
    /**
     * Holds the ring colours. This field and workPlanResult are the two gates checked in initData;
     * each stays null until its request succeeds with isOk "1".
     */
    private List<WorkPlanRaingColorItem> raingColorItems;
    private WorkPlanResult workPlanResult;

    /**
     * Index 0, 1 and 2 of these views match entries 0, 1 and 2 of the plan's level list and of the
     * colour list.
     */
    private TextView tv_post_level_1, tv_post_level_2, tv_post_level_3;
    private DrawCircleView img_first, img_second, img_third;


    private MyViewPager viewPager;

    /**
     * Filled once by initViewPager and shared by reference with the pager adapter.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<Integer> heights = new ArrayList<>();

    // suspend ui
    private ImageView img_suspend;
    private TextView tv_name_suspend;

    // suspend data
    private boolean isShow = false;
    /**
     * Set by SuspendInfoTask.onPostExecute and read by toClass. Until that task succeeds, isShow
     * is false and taps on the floating entry do nothing.
     */
    private String showType = "";
    private List<SuspendMenuBean> list;
    /**
     * Starts as an empty bean; it is replaced by the server result whenever isOk is "1", even if
     * IsShow is not "Y".
     */
    private SuspendBean bean = new SuspendBean();

    private GridViewItemInfo itemInfo;// 传递过来的GridViewItemInfo数据
    private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before loadData, because the task's onPreExecute uses the progress bar
        // that initView looks up.
        setContentView(R.layout.aty_work_plan);
        initView();
        loadData();
        // This request and the one started by loadData run at the same time, and either may finish
        // first. initData is written to work in either order.
        loadRingColor(); //圆环颜色
        //增加悬浮框代码
        itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
        // Used when the floating icon is shown: the default drawable for an empty or failed URI,
        // disk caching, exact scaling, RGB_565 bitmaps and a 300 ms fade-in. It is built before
        // initDataMore starts the task that uses it.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.life_default_bg) // resource
                // or
                // drawable
                .showImageOnFail(R.drawable.life_default_bg) // resource or
                // drawable
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true).displayer(new FadeInBitmapDisplayer(300))
                .build();
        initDataMore();
    }


    private void initView() {

        tv_name_suspend = (TextView) this.findViewById(R.id.tv_name_suspend);
        // This view's id comes from a different R class than the other views, both here and in
        // onClick.
        img_suspend = (ImageView) this.findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
        tv_name_suspend.setOnClickListener(this);
        img_suspend.setOnClickListener(this);

        btn_back = (Button) this.findViewById(R.id.btn_back);
        title = (TextView) this.findViewById(butterknife.R.id.title);

        Intent intent = getIntent();
        GridViewItemInfo item = (GridViewItemInfo) intent
                .getSerializableExtra("itemInfo");
        // Requires the launching intent to carry an "itemInfo" extra; without it, item is null and
        // this line throws.
        title.setText(item.getMenuName());

        lyMore = (LinearLayout) this.findViewById(R.id.ly_more);
        scrollView1 = (ScrollView) this.findViewById(R.id.scrollView1);

        tv_emp_name = (TextView) findViewById(R.id.tv_emp_name);
        tv_post_level = (TextView) findViewById(R.id.tv_post_level);
        tv_committee = (TextView) findViewById(R.id.tv_committee);
        tv_post_rank = (TextView) findViewById(R.id.tv_post_rank);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        tv_contract_show_nomessage = (TextView) this.findViewById(R.id.tv_contract_show_nomessage);
        refresh_contract_query_progressbar = (ProgressBar) this.findViewById(R.id.refresh_contract_query_progressbar);

        tv_post_level_1 = (TextView) this.findViewById(R.id.tv_post_level_1);
        tv_post_level_2 = (TextView) this.findViewById(R.id.tv_post_level_2);
        tv_post_level_3 = (TextView) this.findViewById(R.id.tv_post_level_3);

        img_first = (DrawCircleView) this.findViewById(R.id.img_first);
        img_second = (DrawCircleView) this.findViewById(R.id.img_second);
        img_third = (DrawCircleView) this.findViewById(R.id.img_third);

        btn_back.setOnClickListener(this);
        img_first.setOnClickListener(this);
        img_second.setOnClickListener(this);
        img_third.setOnClickListener(this);
        lyMore.setOnClickListener(this);

        viewPager = (MyViewPager) this.findViewById(R.id.viewPager);
        // A limit of 3 is more than the two neighbours any page can have, so all three fragments
        // stay alive once created.
        viewPager.setOffscreenPageLimit(3);

    }

    private void initViewPager() {

        // The type runs from 1 to 3 while the colour index runs from 0 to 2. raingColorItems must
        // hold at least three entries, or get(i - 1) throws.
        for (int i = 1; i <= 3; i++) {
            FrgWorkPlanDetail frgWorkPlanDetail = new FrgWorkPlanDetail(viewPager);
            Bundle bundle = new Bundle();
            bundle.putInt("type", i);
            bundle.putString("color", raingColorItems.get(i - 1).getColor());
            frgWorkPlanDetail.setArguments(bundle);
            fragments.add(frgWorkPlanDetail);
            frgWorkPlanDetail.setHeightListener(this);
        }

        viewPager.setAdapter(new DemoPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.setCurrentItem(0, false);
    }

    private void loadData() {

        // The URL template takes two values: the encoded device id and the encoded user token,
        // each URL-encoded before it is inserted.
        String url = new ServerConfig().workPlanUrl;
        url = String.format(url, URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                URLEncoder.encode(CommonUtils.encodeText(app.getUserToken())));
        new WorkPlanLoadTask().execute(url);

    }


    private void loadRingColor() {
        // Sends the user token as EmpNo with the function name. isOk "1" stores the colours and
        // tries initData; "0" shows the server message as a toast. Any other code is ignored, and
        // transport failures and error codes both show the network-abnormal toast.
        RestCall.builder().param("EmpNo", app.getUserToken()).param("Func", "Job-getRingColor").success(new SuccessCallback() {
            @Override
            public void onSuccess(String content) {
                String jsonText = CommonUtils.parseResultText(content);
                WorkPlanRaingColorResult raingColorResult = JSON.parseObject(jsonText, WorkPlanRaingColorResult.class);
                if (raingColorResult.getIsOk().equals("1")) {
                    raingColorItems = raingColorResult.getList();
                    initData();
                } else if (raingColorResult.getIsOk().equals("0")) {
                    ToastUtils2.showShortTextToast(AtyWorkPlan.this, raingColorResult.getMsg());
                }
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortResToast(AtyWorkPlan.this, R.string.network_connection_abnormal);
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils2.showShortResToast(AtyWorkPlan.this, R.string.network_connection_abnormal);
            }
        }).build().execute();
    }


    /**
     * Loads the work plan on a background thread and shows the outcome in the UI. The progress bar
     * is visible from onPreExecute until onPostExecute.
     */
    private class WorkPlanLoadTask extends AsyncTask<String, Integer, WorkPlanResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            refresh_contract_query_progressbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected WorkPlanResult doInBackground(String... strings) {
            ResponseParser parser = new ResponseParser();
            WorkPlanResult result = parser.parseWorkPlan2(strings[0]);
            return result;
        }

        @Override
        protected void onPostExecute(WorkPlanResult result) {
            super.onPostExecute(result);
            refresh_contract_query_progressbar.setVisibility(View.GONE);
            // The scroll view is hidden in every branch below. Only initData shows it again, once
            // both datasets are present. For example, if the plan arrives with "1" before the
            // colours, the content stays hidden until the colour callback runs initData.
            scrollView1.setVisibility(View.GONE);

            // isOk dispatch: a null result shows the network message. "0" and "2" show the server
            // message. "1" stores the plan and tries initData. "5" opens a logout dialog whose
            // confirm button finishes every activity. Any other code leaves only the hidden scroll
            // view.
            if (result == null) {
                tv_contract_show_nomessage.setVisibility(View.VISIBLE);
                tv_contract_show_nomessage.setText(getString(R.string.network_connection_abnormal));
            } else if (result.getIsOk().equals("0")) {
                tv_contract_show_nomessage.setVisibility(View.VISIBLE);
                tv_contract_show_nomessage.setText(result.getMsg());
            } else if (result.getIsOk().equals("1")) {
                tv_contract_show_nomessage.setVisibility(View.GONE);
                workPlanResult = result;
                initData();
            } else if (result.getIsOk().equals("2")) {
                tv_contract_show_nomessage.setVisibility(View.VISIBLE);
                tv_contract_show_nomessage.setText(result.getMsg());
            } else if (result.getIsOk().equals("5")) {
                LogoutDialog dialog = new LogoutDialog(AtyWorkPlan.this, result.getMsg());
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
            }
        }
    }


    private void initData() {
        // Both requests call this method, and it works only when both results are stored. Each
        // callback runs on the main thread, so only the second arrival can pass this check. That
        // keeps initViewPager from adding fragments twice.
        if (workPlanResult != null & raingColorItems != null) {
            scrollView1.setVisibility(View.VISIBLE);
            tv_emp_name.setText(workPlanResult.getEmpName());
            tv_post_level.setText(workPlanResult.getPostLevel());
            tv_post_rank.setText(workPlanResult.getPostRank());
            tv_committee.setText(workPlanResult.getCommittee());
            tv_remark.setText(workPlanResult.getRemark());

            initViewPager();
            // Attached after the adapter, so page changes from then on reach onPageSelected.
            viewPager.setOnPageChangeListener(this);

            // Only the first three plan entries are drawn; a shorter list leaves the later rings
            // and labels unset. Each ring gets the matching colour entry, with green, purple or
            // orange passed as its default colour resource.
            List<PlanPostLevelList> plans = workPlanResult.getPlanPostLevelList();
            for (int i = 0; i < plans.size(); i++) {
                PlanPostLevelList plan = plans.get(i);
                switch (i) {
                    case 0:
                        img_first.setPercentAndColor(plan.getCourseRate(), plan.getPlanCourse(),
                                plan.getActualCourse(), CommonUtils.parseColorOrDefault(raingColorItems.get(i).getColor(),
                                        R.color.work_plan_green));
                        tv_post_level_1.setText(plan.getPostLevel());
                        break;
                    case 1:
                        img_second.setPercentAndColor(plan.getCourseRate(), plan.getPlanCourse(),
                                plan.getActualCourse(), CommonUtils.parseColorOrDefault(raingColorItems.get(i).getColor(),
                                        R.color.work_plan_purple));
                        tv_post_level_2.setText(plan.getPostLevel());
                        break;
                    case 2:
                        img_third.setPercentAndColor(plan.getCourseRate(), plan.getPlanCourse(),
                                plan.getActualCourse(), CommonUtils.parseColorOrDefault(raingColorItems.get(i).getColor(),
                                        R.color.work_plan_orange));
                        tv_post_level_3.setText(plan.getPostLevel());
                        break;
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each ring selects its own page (0, 1 or 2). Both floating-entry views lead to toClass.
        switch (v.getId()) {
            case R.id.btn_back:
                AtyWorkPlan.this.onBackPressed();
                break;
            case R.id.img_first:
                viewPager.setCurrentItem(0);
                break;
            case R.id.img_second:
                viewPager.setCurrentItem(1);
                break;
            case R.id.img_third:
                // Unlike the other two rings, the third first forwards position 2 to the pager
                // through onPageSelected, then changes the page.
                onPageSelected(2);
                viewPager.setCurrentItem(2);
                break;
            case R.id.ly_more:
                // Opens the detail screen with no extras.
                Intent intent = new Intent(this, AtyWorkPlanDetail.class);
                startActivity(intent);
                break;
            case com.zentaria.dallas_mo.R.id.img_suspend:
                toClass();
                break;
            case R.id.tv_name_suspend:
                toClass();
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Passes every selected index on to MyViewPager.setCurrentPosition.
        viewPager.setCurrentPosition(position);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Each fragment reports its height here, and the value is not used.
     */
    @Override
    public void setViewPagerHeight(int current, int h) {

    }

    /**
     * Pages come straight from the list given to the two-argument constructor. getCount and
     * getItem both read that list.
     */
    protected class DemoPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> fragments;

        public DemoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public DemoPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.fragments = list;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }


    /**
     * 悬浮框逻辑代码
     */
    private void initDataMore() {
        // Any exception from building the URL (encoding or AES encryption) is printed and
        // swallowed. In that case no request is made and the floating entry stays hidden.
        try {
            // 地址拼接
            String serverUrl = new ServerConfig().suspendInfoUrl;
            // The template takes four URL-encoded values in order: device id, version number,
            // encoded user uid, and the AES-encrypted menu id of the current item.
            serverUrl = String.format(serverUrl,
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                    URLEncoder.encode(CommonUtils.getEncodedVersionNumber(this)),
                    URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())),
                    URLEncoder.encode(AesUtils.encrypt(itemInfo.getMenuID())));

            // With no network, only an error dialog is shown and the floating entry is never set
            // up.
            if (getNetworkstate()) {
                new SuspendInfoTask().execute(serverUrl);
            } else {
                NetworkErrorDialog dl = new NetworkErrorDialog(AtyWorkPlan.this);
                dl.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 悬浮窗内部解析数据解析类
    class SuspendInfoTask extends AsyncTask<String, Void, SuspendBean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected SuspendBean doInBackground(String... params) {
            // 解析数据
            String url = params[0];
            // An empty URL gives a null result, which onPostExecute treats the same as a failed
            // request.
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            ResponseParser parser = new ResponseParser();
            return parser.parseSuspendBean(url);
        }

        @Override
        protected void onPostExecute(SuspendBean result) {
            super.onPostExecute(result);
            // Only isOk "1" is accepted. isShow becomes true only when IsShow is "Y". If both an
            // icon URL and a name are present, the icon wins, and the chosen view gets a 25-pixel
            // right margin.
            if (result != null && TextUtils.equals(result.getIsOk(), "1")) {
                bean = result;
                if (result.getIsShow().equals("Y")) {
                    showType = result.getShowType();
                    isShow = true;
                    if (!TextUtils.isEmpty(result.getIconName())) {
                        img_suspend.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(result.getIconName(), img_suspend, options);
                        RelativeLayout.LayoutParams thisParams = (RelativeLayout.LayoutParams) img_suspend.getLayoutParams();
                        thisParams.rightMargin = 25;// 距离右边距离为25像素
                    } else if (!TextUtils.isEmpty(result.getName())) {
                        tv_name_suspend.setVisibility(View.VISIBLE);
                        tv_name_suspend.setText(result.getName());
                        RelativeLayout.LayoutParams thisParams = (RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams();
                        thisParams.rightMargin = 25;// 距离右边距离为25像素
                    }
                    // An empty or null menu list leaves list unchanged. In that case a "TabList"
                    // tap opens no popup.
                    if (result.getList() != null && result.getList().size() > 0) {
                        list = result.getList();
                    }
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(SuspendBean result) {

        }

    }

    /**
     * 执行悬浮窗跳转的类型
     */
    @SuppressLint("NewApi")
    private void toClass() {
        // Does nothing until the floating entry has been enabled. showType decides the action:
        // "TabList" shows the menu popup, and "ToInfo" opens a link. Any other value does nothing.
        if (isShow) {
            if (showType.equals("TabList")) {// 跳转弹出悬停框
                if (list != null && list.size() > 0) {
                    SuspendMenuPopup popWindow = new SuspendMenuPopup(this);
                    // The popup reads its items from the shared list, and its item clicks have no
                    // effect here.
                    popWindow.setupMenu(new SuspendMenuPopup.MenuCallback() {
                        @Override
                        public List<SuspendMenuBean> getMenuItems() {
                            return list;
                        }

                        @Override
                        public void onMenuClicked(int position) {
                        }
                    });
                    // Anchors the popup below whichever entry is visible, checking the icon first
                    // to match the preference in onPostExecute. If neither is visible, nothing is
                    // shown.
                    if (img_suspend.getVisibility() == View.VISIBLE) {
                        popWindow.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0, 0, Gravity.BOTTOM);
                    } else if (tv_name_suspend.getVisibility() == View.VISIBLE) {
                        popWindow.showAsDropDown(findViewById(R.id.tv_name_suspend), 0, 0, Gravity.BOTTOM);
                    }
                }
            } else if (showType.equals("ToInfo")) {// 跳转指定页面
                // Link type "W" opens the web view with the entry's name and URL. "N" starts the
                // activity class given by the bean and passes its menu id. Both use flag 1.
                if (bean.getLinkType().equals("W")) {
                    Intent intent = new Intent(AtyWorkPlan.this, AtyWebView.class);
                    GridViewItemInfo itemInfo = new GridViewItemInfo();
                    itemInfo.setFlag(1);
                    itemInfo.setMenuName(bean.getName());
                    itemInfo.setWebURL(bean.getLinkUrl());
                    intent.putExtra("itemInfo", itemInfo);
                    startActivity(intent);
                } else if (bean.getLinkType().equals("N")) {
                    if (bean.getAndroidClassName() != null) {
                        Class cls = bean.getAndroidClassName();
                        Intent intent = new Intent(AtyWorkPlan.this, cls);
                        GridViewItemInfo itemInfo = new GridViewItemInfo();
                        itemInfo.setFlag(1);
                        itemInfo.setMenuID(bean.getMenuId());
                        intent.putExtra("itemInfo", itemInfo);
                        startActivity(intent);
                    }
                }
            }
        }
    }


}
