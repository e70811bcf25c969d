package com.zentaria.iportal.frg;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.e0;
import com.zentaria.iportal.adapter.CalendarDayAdapter;
import com.zentaria.iportal.adapter.CalendarMessageAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.IntentNavigator;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetConfigPara;
import com.zentaria.iportal.bean.GetMyCalendarBean;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.HomeSecondItem;
import com.zentaria.iportal.bean.WorkPlaceResult;
import com.zentaria.iportal.manager.TodaySchedule;
import com.zentaria.iportal.manager.TodaySchedulePanel;
import com.zentaria.iportal.microclass.aty.AtyMicroClassDetail;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.ViewListSPUtils;
import com.zentaria.iportal.view.HomeEditPopup;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.NumberRunningTextView;
import com.zentaria.iportal.view.SignInDialog;
import com.zentaria.iportalandroid.R;
import com.im.heartbeat.MessageListener2;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作页面
 *
 * @description <p> 主要功能：加载工作首页</p>
 */

public class FrgHomeWork extends FrgBase implements View.OnClickListener, MyScrollView03.ScrollListener,
        MyScrollView03.OnScrollEndListener, IntentNavigator, PtrClassicDefaultHeader.CurrentPercent, MessageListener2,HomeEditPopup.OnEditSelectListener {

    public static String datetypeColor = "#b3b3b3";
    private NumberRunningTextView runningNumberView;
    private NumberRunningTextView headCount;
    private TodaySchedulePanel calendarCallback;
    private int screenWidth;
    private TodaySchedule calendarManager;
    private TypedArray typedArray;
    private TextView titleText;
    private TextView signInHintText;
    private TextView titleText2;
    private RelativeLayout rlTopBar;//签到区域
    private LinearLayout titleLayout;
    private View headerView2;
    private boolean loadedFlag;
    private int columnCount;
    public MyGridView dateGridView;
    Unbinder unbinder;
    private ImageView iv_arrow;
    private ImageView bottomImage;
    private ImageView leftImage;
    private ImageView rightImage;
    private ImageView netImage;
    private LinearLayout first_section_layout;
    private LinearLayout birthLayout;
    private View contentView3;
    private View clickedView;
    private App app5;
    Context context;
    AtyGridView gridView;
    private LinearLayout containerLayout;
    private LinearLayout contentLayout;
    private int selectedIndex = 0;
    private int calendarPageOne = 0;
    private int lastSelectedId = -1;
    private CalendarDayAdapter[] filterArray = null;
    private String selectedWorkDate = "";
    private String lastSelectedDate = "";

    public class ViewPagerAdapter extends PagerAdapter {
        private List<View> views;

        public ViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (container != null) {
                container.removeView(views.get(position));
            }
        }

        @Override
        public int getCount() {
            if (views == null) {
                return 0;
            }
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same View instance is both added and returned, which is what isViewFromObject
            // compares by identity.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the ViewPager drop and recreate every page on
            // notifyDataSetChanged, instead of keeping pages it already holds.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View paramView, Object paramObject) {
            return (paramView == paramObject);
        }
    }

    //签到
    private void signIn() {
        RestCall.builder()
                .url("http://lottery.service.example/APIFurnace/API/N")
                .param("AccountId", AppPrefs.getUid(context))
                .param("DeviceId", CommonUtils.getDeviceId(context))
                .param("Os", "Android")
                .param("AppVer", CommonUtils.getVersionNumberOnly(context))
                .param("Func", "Main-SignIn")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        CommonResult commonResult = JSON.parseObject(CommonUtils.parseResultText(result), CommonResult.class);
                        if (commonResult != null) {
                            if (commonResult.getIsOk().equals("1")) {  //签到成功
                                // After a successful sign-in the top bar stops taking clicks,
                                // which prevents a second request.
                                rlTopBar.setClickable(false);//签到过后不可重复点击
                                new SignInDialog(context).show();
                                titleText.setText(context.getResources().getString(R.string.signed_in));//已签到样式
                                titleText.setTextColor(Color.parseColor("#999999"));
                                signInHintText.setTextColor(Color.parseColor("#cccccc"));
                                AppPrefs.setSignIn(context, true);
                            } else if (commonResult.getIsOk().equals("0")) {
                                ToastUtils2.showShortTextToast(context, commonResult.getMsg());
                                AppPrefs.setSignIn(context, false);
                            }
                        } else {
                            AppPrefs.setSignIn(context, false);
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                AppPrefs.setSignIn(context, false);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                AppPrefs.setSignIn(context, false);
            }
        }).createBytesCallback().post();
    }

    //上传页面访问日志
    private void uploadPageLog(final String viewLogList) {
        // Uploading happens only when the WorkPageLog menu code contains "1".
        if (AppPrefs.getMenuCode(AppContants.MenuKey.WorkPageLog.toString()).contains("1")) {
            RestCall.builder()
                    .url(UrlConstants.homePageLogUrl)
                    .param("AccountId", App.getAccountId())
                    .param("LogType", "WorkPageLog")
                    .param("Func", "SvcLog-InsHomePageLog")
                    .body(viewLogList)
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if (result != null && !result.equals("")) {
                                // The WorkPageLog flag is cleared as soon as any non-empty reply
                                // arrives, before parsing, so it stays cleared even if the JSON is
                                // malformed.
                                AppPrefs.putMenuBoolean(AppContants.MenuKey.WorkPageLog.toString(), false);
                                try {
                                    JSONObject object = new JSONObject(CommonUtils.parseResultText(result));
                                    String IsOK = object.getString("IsOK");
                                    String Msg = object.getString("Msg");
                                    if (IsOK != null && IsOK.equals("1")) {
                                        // The stored list is removed whether the server accepts or
                                        // rejects it, so a rejected batch is not sent again. It is
                                        // kept only on network error or failure.
                                        ViewListSPUtils.getInstance(context).remove("viewWorklist");
                                    } else {
                                        AppLog.error(Msg);
                                        ViewListSPUtils.getInstance(context).remove("viewWorklist");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).error(new ErrorCallback() {
                @Override
                public void onError(int code, String msg) {
                    AppLog.error(context.getResources().getString(R.string.network_connection_abnormal));
                }
            }).failure(new FailureCallback() {
                @Override
                public void onFailure() {
                    AppLog.error(context.getResources().getString(R.string.network_connection_abnormal));
                }
            }).createBytesCallback().post();
        }
    }


    /**
     * 加载HomeWorkPlace和homeWorkPlaceNew
     */
    private void loadWorkPlace2(final View rootItemView, HomeFirstItem homeFirstItem) {

        RestCall.builder()
                .param("EmpNo", App.getInstance().getUserToken())
                .param("Func", homeFirstItem.getFuncName())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        AppLog.debug("homeWorkPlace" + " + " + "homeWorkPlaceNew" + " " + result);
                        WorkPlaceResult workPlaceResult = JSON.parseObject(CommonUtils.parseResultText(result), WorkPlaceResult.class);
                        if (workPlaceResult.getIsOk().equals("1")) {
                            TextView tv_refresh_time = rootItemView.findViewById(R.id.tv_refresh_time);
                            tv_refresh_time.setText(workPlaceResult.getCutOff());
                            showWorkPlaceResult(rootItemView, workPlaceResult);
                        } else if (workPlaceResult.getIsOk().equals("0")) {
                            ToastUtils2.showShortTextToast(context, workPlaceResult.getMsg());
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                AppLog.debug("homeWorkPlace" + " + " + "homeWorkPlaceNew" + " " + code);
                rootItemView.setVisibility(View.GONE);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                AppLog.debug("homeWorkPlace" + " + " + "homeWorkPlaceNew" + " " + "onFailure");
                rootItemView.setVisibility(View.GONE);
            }
        }).createBytesCallback().post();
    }

    /**
     * 定位
     * 如果目标项在第一个可见项之前，那么直接滚动到该位置
     * 如果目标项已经显示在当前屏幕，那么让他滚动到屏幕顶端
     * 如果目标项在最后一个可见项之后，那么直接滚动到该位置，并记录到columnCount，loadedFlag标记已跳转
     */
    private void scrollToItem(RecyclerView recyclerView, int index) {
        //获得第一个可见项的索引
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        //获得最后一个可见项的索引
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        int top;
        // A target above the first visible child is reached with a plain position scroll.
        if (index < firstItem) {
            recyclerView.smoothScrollToPosition(index);//跳转到指定位置
        } else if (index <= lastItem) {
            // A target that is already on screen is found by its offset from the first visible
            // child. Scrolling by that child's top brings it to the top edge.
            int movePosition = index - firstItem;
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                //获得要到达位置距离顶部的距离
                top = recyclerView.getChildAt(movePosition).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            // A target below the last visible child is remembered in columnCount, and loadedFlag
            // records that the jump was requested.
            recyclerView.smoothScrollToPosition(index);
            columnCount = index;
            loadedFlag = true;
        }
    }

    private void updateLanguageConfig() {
        // The request runs only while the UpdateLanguage flag is true. Each failure path sets it
        // back to true, so the fetch is retried on the next call until a usable config arrives.
        if (!AppPrefs.getMenuBoolean(AppContants.MenuKey.UpdateLanguage.toString())) {
            return;
        }
        final String Tag = "Net-POST-" + FrgHomeWork.class.getSimpleName() + "-";
        WeakHashMap params = new WeakHashMap<>();
        params.put("EmpNo", app5.getUserToken());
        params.put("Func", "Language-GetConfigPara");
        AppLog.infoWithTag("AKDLog", Tag + "请求参数-" + e0.v(params));
        RestCall.builder()
                .params(params)
                .success((response) -> {
                    String str = CommonUtils.parseResultText(response);
                    AppLog.infoWithTag("AKDLog", Tag + "请求结果-" + str);
                    GetConfigPara config = JSON.parseObject(str, GetConfigPara.class);
                    // A config counts as usable only if it parsed, IsOK is "1" and list2 is
                    // non-empty. Only then is the raw reply text stored and the flag cleared.
                    if (config == null || !"1".equals(config.getIsOK()) || config.getList2() == null || config.getList2().size() == 0) {
                        AppPrefs.putMenuBoolean(AppContants.MenuKey.UpdateLanguage.toString(), true);
                    } else {
                        AppPrefs.putMenuBoolean(AppContants.MenuKey.UpdateLanguage.toString(), false);
                        AppPrefs.putMenuValue(AppContants.MenuKey.UpdateLanguage.toString(), str);
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                AppLog.errorWithTag("AKDLog", Tag + "请求失败");
                AppPrefs.putMenuBoolean(AppContants.MenuKey.UpdateLanguage.toString(), true);
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                AppLog.errorWithTag("AKDLog", Tag + "请求异常-" + code + "-" + msg);
                AppPrefs.putMenuBoolean(AppContants.MenuKey.UpdateLanguage.toString(), true);
            }
        }).createBytesCallback().post();
    }


    private void openLink(HomeSecondItem item) {
        GridViewItemInfo packageInfo = new GridViewItemInfo();
        // "W" links open a web page, using the micro-class detail screen when androidClass names
        // AtyMicroClass. "N" links open a native screen loaded by class name. Any other link type
        // does nothing.
        if (item.getNextLinkType().equals("W")) {
            Intent intent = null;
            if (item.getAndroidClass().contains("AtyMicroClass")) {
                intent = new Intent(context, AtyMicroClassDetail.class);
                intent.putExtra("COURSE_DETAIL_URL", item.getLinkUrl());
            } else {
                intent = new Intent(context, AtyWebViewTBS.class);
                packageInfo.setFlag(1);
                packageInfo.setWebURL(item.getLinkUrl());
                intent.putExtra("itemInfo", packageInfo);
            }
            startActivity(intent);
        } else if (item.getNextLinkType().equals("N")) {
            packageInfo.setMenuName(item.getTitle());
            packageInfo.setIntentExtra(item.getLinkUrl());
            Intent intent = new Intent(context, CommonUtils.loadClassByName(item.getNextAndroidClass()));
            intent.putExtra("itemInfo", packageInfo);
            if (item.getAndroidClass().contains("AtyAreaLife")) {
                // An empty current index opens position 0. Otherwise the string is parsed as an
                // integer, and only AtyAreaLife targets receive the position and company id.
                intent.putExtra("SHOW_POSITION", TextUtils.isEmpty(item.getCurrentIndex()) ? 0 : Integer.valueOf(item.getCurrentIndex()));
                intent.putExtra("FACTORY_ID", item.getCompanyId());
            }
            startActivity(intent);
        }
    }


    private void bindCalendar(View view, GetMyCalendarBean bean) {
        //按周分组，每组7天
        List<List<GetMyCalendarBean.ListBeanX>> list = new ArrayList<>();
        List<GetMyCalendarBean.ListBeanX> list2 = new ArrayList<>();
        for (int i = 0; i < bean.getList().size(); i++) {
            list2.add(bean.getList().get(i));
            // Days are grouped into full weeks of 7. A remainder of fewer than 7 days is never
            // added, so 38 days give 5 pages and the last 3 days are not shown.
            if (list2.size() == 7) {
                list.add(list2);
                list2 = new ArrayList<>();
            }
        }

        //查默认选中哪一天 (遍历数组，工作日期等于默认日期则选中)
        int[] array = new int[]{0, 0};
        // If several days match the default date, the last match wins. If none matches, the first
        // day of the first week is shown but nothing is flagged, and selectedWorkDate keeps its
        // earlier value.
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).size(); j++) {
                if (bean.getDefaultDate().equals(list.get(i).get(j).getWorkDate())) {
                    array[0] = i;
                    array[1] = j;
                    list.get(i).get(j).setFlag(true);
                    selectedWorkDate = list.get(i).get(j).getWorkDate();
                }
            }
        }

        //构造底下的滑动gridview
        MyGridView mGridViewSpecial = view.findViewById(R.id.gv_date);
        // This assumes at least one full week exists. With fewer than 7 days the list is empty and
        // get(0) throws.
        CalendarMessageAdapter myAdapterSpecial = new CalendarMessageAdapter(context, list.get(array[0]).get(array[1]).getList());
        myAdapterSpecial.setListener(new CalendarMessageAdapter.OnMenuClickListener() {
            @Override
            public void onMenuClick(GridViewItemInfo packageinfo, int position) {

                // The section id is read from the calendar view's tag, so that tag must hold the
                // HomeFirstItem when a menu item is clicked.
                App.getInstance().setDeviceCode(((HomeFirstItem) view.getTag()).getSectionId());
                // The clicked calendar view is kept so later code can tell which section started
                // the action.
                clickedView = view;
                gridView.inig(packageinfo, context, position, selectedWorkDate);
            }
        });
        // The column count is the item count capped at 4. For example, 3 items give 3 columns and
        // 6 items give 4 columns, wrapping onto a second row.
        if (list.get(array[0]).get(array[1]).getList().size() <= 4) {
            mGridViewSpecial.setNumColumns(list.get(array[0]).get(array[1]).getList().size());
        } else {
            mGridViewSpecial.setNumColumns(4);
        }
        mGridViewSpecial.setAdapter(myAdapterSpecial);
        //定位前进后退按钮
        ImageView mLeft = view.findViewById(R.id.iv_previous);
        ImageView mRight = view.findViewById(R.id.iv_next);
        //构造日历数据
        ViewPager viewPager = view.findViewById(R.id.viewpager_date);
        List<View> gridViewList = new ArrayList<>();
        // There is one day adapter per week, indexed like the pages of the ViewPager, so the click
        // handler can refresh every page.
        filterArray = new CalendarDayAdapter[list.size()];
        for (int i = 0; i < list.size(); i++) {
            MyGridView cGridView = (MyGridView) LayoutInflater.from(context).inflate(R.layout.gridview, viewPager, false);
            cGridView.setNumColumns(7);
            //初始化gridviewAdapter
            int finalI = i;
            filterArray[finalI] = new CalendarDayAdapter(context, finalI, list.get(finalI), new CalendarDayAdapter.OnDayClickListener() {
                @Override
                public void onDayClick(int finalI1, int j1) {
                    if (list.get(finalI1).get(j1).getList().size() <= 4) {
                        mGridViewSpecial.setNumColumns(list.get(finalI1).get(j1).getList().size());
                    } else {
                        mGridViewSpecial.setNumColumns(4);
                    }
                    myAdapterSpecial.setItems(list.get(finalI1).get(j1).getList());
                    myAdapterSpecial.notifyDataSetChanged();
                    // Every day's flag is cleared before the clicked day is set, so exactly one
                    // day stays highlighted across all weeks.
                    for (int i3 = 0; i3 < list.size(); i3++) {
                        for (int j3 = 0; j3 < list.get(i3).size(); j3++) {
                            list.get(i3).get(j3).setFlag(false);
                        }
                    }
                    list.get(finalI1).get(j1).setFlag(true);
                    // All week adapters are refreshed, not just the clicked one, so a highlight
                    // left on another page disappears as well.
                    for (int i2 = 0; i2 < filterArray.length; i2++) {
                        filterArray[i2].setItems(list.get(i2));
                        filterArray[i2].notifyDataSetChanged();
                    }
                    selectedWorkDate = list.get(finalI1).get(j1).getWorkDate();
                    // The chosen date is handed to both schedule consumers only when they have
                    // been set. Either may be null here.
                    lastSelectedDate = selectedWorkDate;
                    if (calendarCallback != null) {
                        calendarCallback.loadSchedules(selectedWorkDate);
                    }
                    if (calendarManager != null) {
                        calendarManager.loadSchedule(selectedWorkDate);
                    }

                }
            });
            cGridView.setAdapter(filterArray[finalI]);
            gridViewList.add(cGridView);
        }

        //初始化ViewPager
        viewPager.setAdapter(new ViewPagerAdapter(gridViewList));
        // The pager opens on the week that contains the default date.
        viewPager.setCurrentItem(array[0]);

        //按钮监听事件
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = viewPager.getCurrentItem();
                // The previous button never goes below the first page.
                if (current > 0) {
                    current--;
                    viewPager.setCurrentItem(current);
                }
            }
        });
        mRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = viewPager.getCurrentItem();
                // The next button stops at page index 4, so at most five pages can be reached with
                // it. The cap does not depend on list.size().
                if (current < 4) {
                    current++;
                    viewPager.setCurrentItem(current);
                }
            }
        });
    }


}
