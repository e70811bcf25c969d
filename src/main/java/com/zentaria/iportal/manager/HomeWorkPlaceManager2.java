/*
 * Builds a tabbed workstation panel on a home screen. loadData fetches the group list, and
 * showResult and setupGroups create one horizontal RecyclerView page per group inside a ViewPager.
 * For each group, loadGroup sends one POST per data source, merges the responses into one list and
 * hands it to showGroupItems, which fills or refreshes that page and wires the tab styling and
 * clicks. The fields completedCount, groupCount and reloaded are shared by these calls and are
 * reset by setupGroups. When a page adapter asks for a refresh, a RELOAD callback is registered,
 * and reloadAll fires it to load that group again.
 */
package com.zentaria.iportal.manager;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zentaria.iportal.adapter.HomeWorkRVAdapterNew;
import com.zentaria.iportal.adapter.HomeWorkVPAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.workstation.WorkStaticonItem;
import com.zentaria.iportal.bean.workstation.WorkStationItemResult;
import com.zentaria.iportal.bean.workstation.WorkStationResult;
import com.zentaria.iportal.bean.workstation.WorkStationTitleItem;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.callback.CallbackRegistry;
import com.zentaria.iportal.utils.callback.CallbackType;
import com.zentaria.iportal.utils.callback.ValueCallback2;
import com.zentaria.iportal.view.homework.TabLayout;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeWorkPlaceManager2 {
    private FragmentActivity activity;
    private View rootView;
    private TextView emptyView;
    private int screenWidth;
    private HomeFirstItem homeItem;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView firstTab;
    private TextView secondTab;
    /**
     * One RecyclerView per group, in the same order as the group list, used as the ViewPager's
     * pages.
     */
    List<RecyclerView> recyclerViews;
    private HomeWorkVPAdapter pagerAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Counts loadGroup calls started since the last setupGroups, including reloads; showGroupItems
     * compares it with the group count before it attaches the tab click listeners.
     */
    private int completedCount = 0;
    int groupCount = 0;
    /**
     * Set by a RELOAD run so that showGroupItems builds a new adapter instead of notifying the old
     * one; only setupGroups clears it again.
     */
    boolean reloaded = false;

    public HomeWorkPlaceManager2(FragmentActivity mActivity, HomeFirstItem item, View mRootView) {
        activity = mActivity;
        homeItem = item;
        rootView = mRootView;
        screenWidth = CommonUtils.getWindowWidth(activity);
        emptyView = (TextView) mRootView.findViewById(R.id.tv_no_data);
        // args holds "|"-separated parts, and the first part becomes the empty-state text only
        // when there are exactly two parts, e.g. "None|Other" shows "None".
        if (!TextUtils.isEmpty(homeItem.getArgs())) {
            String[] funcArray = homeItem.getArgs().split("\\|");
            if (funcArray.length == 2) {
                emptyView.setText(funcArray[0]);
            }
        }
    }

    /**
     * Called from showResult with a non-empty group list; it starts every group's requests
     * synchronously, so completedCount equals groupCount when the loop ends.
     */
    private void setupGroups(final View parentView, List<WorkStationTitleItem> itemList) {
        // tag_second counts groups that finished with no items; showGroupItems increments it.
        parentView.setTag(R.id.tag_second, 0);
        completedCount = 0;
        groupCount = itemList.size();
        reloaded = false;

        tabLayout = (TabLayout) parentView.findViewById(R.id.tbl_center);
        firstTab = (TextView) parentView.findViewById(R.id.tv_first);
        firstTab.setTextAppearance(activity, R.style.TabLayoutSimpleTextSelected);
        secondTab = (TextView) parentView.findViewById(R.id.tv_second);
        secondTab.setTextAppearance(activity, R.style.TabLayoutSimpleTextUnSelected);


        viewPager = (ViewPager) parentView.findViewById(R.id.home_work_vp);
        ViewGroup.LayoutParams params1 = viewPager.getLayoutParams();
        // Sets the pager height in place on its existing params, e.g. a 1080 px width with 35 dp =
        // 105 px gives (1080 - 105) / 2.1 * 0.68 ≈ 315 px.
        params1.height = (int) ((screenWidth - CommonUtils.dpToPx(activity, 35.0F)) / 2.1 * 0.68);

        int i = 0;

        recyclerViews = new ArrayList<>();
        // All pages share this one params object.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //循环创建RV
        for (WorkStationTitleItem titleItem : itemList) {
            RecyclerView rv = new RecyclerView(new ContextThemeWrapper(activity, R.style.XLRecyclerViewBarHorizontal));
            rv.setLayoutParams(params2);
            rv.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            recyclerViews.add(rv);
            int size = groupCount;
            // Prefixes the group id with parentView's tag_first value by string concatenation, so
            // setupGroups on the same items twice would prefix it twice.
            titleItem.setGrouopId(parentView.getTag(R.id.tag_first) + titleItem.getGrouopId());

            // Requests go out before the pager adapter is set below, so results that arrive later
            // find the pages already attached.
            loadGroup(parentView, rv, titleItem, size, itemList.indexOf(titleItem));


            // Only two tab labels exist: group 0 names the first tab and every later group
            // overwrites the second tab's text.
            if (i == 0) {
                firstTab.setText(titleItem.getGroupTitle());
            } else {
                secondTab.setText(titleItem.getGroupTitle());
            }
            i++;
        }

        pagerAdapter = new HomeWorkVPAdapter(recyclerViews);
        viewPager.setAdapter(pagerAdapter); // 为ViewPager设置adapter

    }

    /**
     * Sends one request for each data source of the group and collects the item lists into
     * stationItems. A group with an empty source list sends nothing and never reaches
     * showGroupItems.
     */
    final void loadGroup(final View parentView, final RecyclerView rv, final
    WorkStationTitleItem titleItem, final int size, final int arrayIndex) {
        completedCount++;
        final List<WorkStaticonItem> stationItems = new ArrayList<>();
        // requests of this group still pending
        final int[] size1 = {titleItem.getList().size()};

        for (final WorkStationTitleItem.WorkStationExpand workStationItem : titleItem.getList()) {


            Map<String, String> header = null;
            if (!TextUtils.isEmpty(workStationItem.getApiHeader())) {
                // apiHeader is a JSON object of string pairs that becomes the request headers;
                // when it is empty, header stays null.
                header = JSON.parseObject(workStationItem.getApiHeader(), new TypeReference<HashMap<String, String>>() {
                });
            }

            String post = "";
            // For iwx_post sources with a key, each top-level value of the body is read as a
            // string and replaced by its encoded form; if the body is not valid JSON, the raw body
            // is sent.
            if (workStationItem.getRequestType().equals("iwx_post") && !TextUtils.isEmpty(workStationItem.getEnKey())) {
                JSONObject jo = null;
                try {
                    jo = new JSONObject(workStationItem.getApiBody());
                    Iterator<String> sIterator = jo.keys();
                    while (sIterator.hasNext()) {
                        String key = sIterator.next();
                        jo.put(key, CommonUtils.encodeTextWithSecret(jo.getString(key), workStationItem.getEnKey()));
                    }
                    post = jo.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    post = workStationItem.getApiBody();
                }
            } else {
                post = workStationItem.getApiBody();
            }

            RestCall.builder()
                    .setPostUrl(workStationItem.getRequestUrl())
                    .setJsonString(workStationItem.getRequestType().equals("api_platform") ? post : null)
                    .setJsonBody(workStationItem.getRequestType().equals("api_platform") ? null : post)
                    .setJson(workStationItem.getRequestType().equals("api_platform"))
                    .setEncryptKey(workStationItem.getEnKey())
                    .setHeaders(header)
                    .setRetryCount(10000)
                    .setResponseCallback(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            size1[0]--;
                            String result = response;
                            // Only api_platform responses are decoded first, with the source's key
                            // when it has one.
                            if (workStationItem.getRequestType().equals("api_platform")) {
                                if (!TextUtils.isEmpty(workStationItem.getEnKey())) {
                                    result = CommonUtils.parseResultTextWithKey(response, workStationItem.getEnKey());
                                } else {
                                    result = CommonUtils.parseResultText(response);
                                }
                            }

                            try {
                                WorkStationItemResult workStationItemResult = JSON.parseObject(result, WorkStationItemResult.class);
                                if (workStationItemResult.getIsOk().equals("1")) {
                                    for (final WorkStaticonItem stationItem : workStationItemResult.getList()) {
                                        // Stamps each item with its source's style id before
                                        // merging.
                                        stationItem.setStyleId(workStationItem.getStyleId());
                                    }
                                    stationItems.addAll(workStationItemResult.getList());
                                    // Shows partial results as soon as a non-empty response
                                    // arrives while other requests are still pending. The final
                                    // show below happens once the counter reaches zero, whatever
                                    // the outcomes were.
                                    if (size1[0] > 0 && workStationItemResult.getList().size() > 0) {
                                        showGroupItems(stationItems, parentView, rv, titleItem, size, arrayIndex);
                                    }
                                } else if (workStationItemResult.getIsOk().equals("0")) {
                                    ToastUtils2.showShortTextToast(activity, workStationItemResult.getMsg());
                                }
                                if (size1[0] == 0) {
                                    showGroupItems(stationItems, parentView, rv, titleItem, size, arrayIndex);
                                }
                            } catch (Exception e) {
                                // A parse failure still counts as finished, so the last response
                                // always triggers the final show.
                                if (size1[0] == 0) {
                                    showGroupItems(stationItems, parentView, rv, titleItem, size, arrayIndex);
                                }
                            }


                        }

                    })
                    .setErrorCallback(new ErrorCallback() {
                        @Override
                        public void onError(int errorCode, String message) {
                            size1[0]--;
                            if (size1[0] == 0) {
                                showGroupItems(stationItems, parentView, rv, titleItem, size, arrayIndex);
                            }
                        }
                    })
                    .setFailureCallback(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            size1[0]--;
                            if (size1[0] == 0) {
                                showGroupItems(stationItems, parentView, rv, titleItem, size, arrayIndex);
                            }
                        }
                    })
                    .build()
                    .post();
        }
    }

    /**
     * Renders one group's items on its page and then refreshes the pager listeners. It may run
     * several times per group: once for each partial result and once at completion.
     */
    private void showGroupItems(final List<WorkStaticonItem> stationItems, final View parentView, final RecyclerView rv, final WorkStationTitleItem titleItem, int size, final int arrayIndex) {
        // Picks the per-page argument from args by page index, e.g. "A|B" gives "A" to page 0, "B"
        // to page 1 and "" to any later page.
        String[] funcArray = new String[0];
        if (!TextUtils.isEmpty(homeItem.getArgs())) {
            funcArray = homeItem.getArgs().split("\\|");
        }

        // A null list removes this group's page from the pager and counts it in tag_second.
        if (stationItems == null) {
            if (pagerAdapter != null && viewPager != null) {
                pagerAdapter.removePage(viewPager, rv);
            }
            AppLog.debugWithTag("homeWorkPlace", "size " + size + " parentView.setTag " + parentView.getTag(R.id.tag_second));
            parentView.setTag(R.id.tag_second, (int) parentView.getTag(R.id.tag_second) + 1);
        } else {
            if (stationItems.size() == 0) {
                AppLog.debugWithTag("homeWorkPlace", "size " + size + " parentView.setTag " + parentView.getTag(R.id.tag_second));
                parentView.setTag(R.id.tag_second, (int) parentView.getTag(R.id.tag_second) + 1);
            }
            rv.setTag(titleItem.getGroupTitle());
            // While not reloading, later calls only notify the adapter that was created earlier
            // with this same stationItems list. After a reload, a new adapter is built over the
            // new list.
            if (rv.getAdapter() != null && !reloaded) {
                rv.getAdapter().notifyDataSetChanged();
            } else {
                final HomeWorkRVAdapterNew adapter = new HomeWorkRVAdapterNew(activity, stationItems, screenWidth, titleItem, (funcArray.length > arrayIndex ? funcArray[arrayIndex] : ""));
                adapter.setRefreshListener(new HomeWorkRVAdapterNew.RefreshListener() {
                    @Override
                    public void onRefresh() {
                        // parentView's default tag is expected to hold the HomeFirstItem whose
                        // section id is stored as the device code.
                        HomeFirstItem firstItem = (HomeFirstItem) parentView.getTag();
                        App.getInstance().setDeviceCode(firstItem.getSectionId());
                        // Drops any earlier RELOAD registration before binding a new one to this
                        // group's views and index.
                        CallbackRegistry.getInstance().remove(CallbackType.RELOAD);
                        CallbackRegistry.getInstance().register(CallbackType.RELOAD, new ValueCallback2() {
                            @Override
                            public void onResult(@NonNull Object result) {

                                // The no-argument Handler posts to the looper of the thread that
                                // fires the RELOAD callback; the load starts 100 ms later.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppLog.debugWithTag("homeWorkPlace", "homeWorkPlace new  RELOAD");
                                        reloaded = true;
                                        // Reloads only this group. Each reload also increments
                                        // completedCount.
                                        loadGroup(parentView, rv, titleItem, groupCount, arrayIndex);
                                    }
                                }, 100L);


                            }
                        });

                    }
                });
                rv.setAdapter(adapter);
            }
        }
        if (viewPager.getVisibility() == View.GONE) {
            viewPager.setVisibility(View.VISIBLE);
        }
        // Replacing the previous listener keeps only one attached, even though this method runs
        // once per response batch.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    firstTab.setTextAppearance(activity, R.style.TabLayoutSimpleTextSelected);
                    secondTab.setTextAppearance(activity, R.style.TabLayoutSimpleTextUnSelected);
                } else {
                    firstTab.setTextAppearance(activity, R.style.TabLayoutSimpleTextUnSelected);
                    secondTab.setTextAppearance(activity, R.style.TabLayoutSimpleTextSelected);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);

        // size is the group count captured in setupGroups, so with two groups the listeners are
        // set once both loads have started. Each qualifying call replaces them.
        if (completedCount >= size) {
            firstTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    firstTab.setTextAppearance(activity, R.style.TabLayoutSimpleTextSelected);
                    secondTab.setTextAppearance(activity, R.style.TabLayoutSimpleTextUnSelected);
                    viewPager.setCurrentItem(0);
                }
            });

            secondTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    firstTab.setTextAppearance(activity, R.style.TabLayoutSimpleTextUnSelected);
                    secondTab.setTextAppearance(activity, R.style.TabLayoutSimpleTextSelected);
                    viewPager.setCurrentItem(1);
                }
            });
        }
    }


    private void showResult(View workArea, WorkStationResult workResult) {
        // An empty group list shows the empty view and leaves the work area as it was.
        if (workResult.getList().size() > 0) {
            workArea.setVisibility(View.VISIBLE);
            setupGroups(workArea, workResult.getList());
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Entry point. It requests the group list for this item's function name and shows the empty
     * view on error or failure.
     */
    public void loadData() {
        emptyView.setVisibility(View.GONE);
        RestCall.builder()
                .putParam("EmpNo", App.getInstance().getUserToken())
                .putParam("AppType", "akd_app")
                .putParam("Func", homeItem.getFuncName())
                .setResponseCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppLog.debug("homeWorkPlace + " + "homeWorkPlaceNew " + response);
                        String result = CommonUtils.parseResultText(response);
                        WorkStationResult workResult = JSON.parseObject(result, WorkStationResult.class);
                        // A status of "1" shows the cut-off time and the groups, and "0" shows the
                        // server message. Any other status changes nothing.
                        if (workResult.getIsOk().equals("1")) {
                            ((TextView) rootView.findViewById(R.id.tv_refresh_time)).setText(workResult.getCutOff());
                            showResult(rootView, workResult);
                        } else if (workResult.getIsOk().equals("0")) {
                            ToastUtils2.showShortTextToast(activity, workResult.getMsg());
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String message) {
                        AppLog.debug("homeWorkPlace + " + "homeWorkPlaceNew " + errorCode);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        AppLog.debug("homeWorkPlace + " + "homeWorkPlaceNew onFailure");
                        emptyView.setVisibility(View.VISIBLE);
                    }
                })
                .build()
                .post();
    }


    /**
     * Fires the RELOAD callback that was registered last, if any, with a null result that the
     * registered callback ignores.
     */
    public void reloadAll() {
        ValueCallback2 reloadCallback = CallbackRegistry.getInstance().get(CallbackType.RELOAD);
        if (reloadCallback != null) {
            reloadCallback.onResult(null);

        }
    }
}
