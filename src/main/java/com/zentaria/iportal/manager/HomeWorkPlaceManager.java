/*
 * Loads the home work-place section and shows it as a tab strip over a ViewPager, with one
 * horizontal RecyclerView page per group. loadData requests the group list, and a successful
 * answer goes through showResult to buildTabs, which resets the shared counters and starts
 * loadSection for each group. loadSection sends one request per entry of a group and passes the
 * merged items to showSection, which either fills the group's page or removes it and counts it as
 * empty. The counters itemsLoaded, emptyCount and totalCount and the reloading flag are shared by
 * all groups of one build. A later reload of one group runs through the RELOAD entry of
 * CallbackRegistry, which reload() invokes.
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
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.AppLog;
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

public class HomeWorkPlaceManager {
    /**
     * One page per group, in the order of the titles list, created anew by each buildTabs.
     */
    List<RecyclerView> recyclerViews;
    private View rootView;
    private FragmentActivity activity;
    private HomeWorkVPAdapter pagerAdapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private int screenWidth;
    private HomeFirstItem firstItem;
    private View noDataView;
    private TextView noDataText;
    /**
     * Counts loadSection calls since the last buildTabs; showSection attaches the tabs once this
     * reaches the group count.
     */
    private int itemsLoaded = 0;
    /**
     * totalCount is the group count of the last build. reloading is set by a group reload and
     * stays true until the next buildTabs, so meanwhile every non-empty showSection builds a fresh
     * adapter. emptyCount counts groups shown as empty.
     */
    int totalCount = 0;
    boolean reloading = false;
    private int emptyCount = 0;

    public HomeWorkPlaceManager(FragmentActivity activity, HomeFirstItem firstItem, View rootView) {
        this.activity = activity;
        this.firstItem = firstItem;
        this.rootView = rootView;
        emptyCount = 0;
        // The window width is read once here and reused for the pager height and for each group's
        // adapter.
        screenWidth = CommonUtils.getWindowWidth(activity);
        noDataText = rootView.findViewById(R.id.tv_no_data);
        // A non-empty args replaces the text shown when every group is empty or the load fails.
        if (!TextUtils.isEmpty(firstItem.getArgs())) {
            noDataText.setText(firstItem.getArgs());
        }
        noDataView = rootView.findViewById(R.id.view_no_data);
        tabLayout = rootView.findViewById(R.id.tbl_center);
        viewPager = rootView.findViewById(R.id.home_work_vp);
    }

    private void buildTabs(View view, List<WorkStationTitleItem> titles) {
        // The tag_second tag of the section view counts empty groups alongside emptyCount; both
        // restart at zero for each build.
        view.setTag(R.id.tag_second, 0);
        itemsLoaded = 0;
        emptyCount = 0;
        totalCount = titles.size();
        reloading = false;
        // Pager height example: a 1080px window minus 35dp at 105px leaves 975, and 975 / 2.1 *
        // 0.68 = 315.7, cast to 315.
        int parentWidth = screenWidth - CommonUtils.dpToPx(activity, 35);
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        layoutParams.height = (int) (parentWidth / 2.1 * 0.68);
        recyclerViews = new ArrayList<>();
        RecyclerView recyclerView;
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        for (WorkStationTitleItem item : titles) {
            // Each page is a new horizontal RecyclerView themed with XLRecyclerViewBarHorizontal.
            // All pages share one MATCH_PARENT by WRAP_CONTENT layout params object.
            recyclerView = new RecyclerView(new ContextThemeWrapper(activity, R.style.XLRecyclerViewBarHorizontal));
            recyclerView.setLayoutParams(layoutParams1);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            recyclerViews.add(recyclerView);
            // The group ID is prefixed once with the view's tag_first value.
            item.setGrouopId(view.getTag(R.id.tag_first) + item.getGrouopId());
            // The position passed on is titles.indexOf(item), which is the first index of an equal
            // item.
            loadSection(view, recyclerView, item, totalCount, titles.indexOf(item));
        }
        // The pager adapter is built over every group's page; showSection later drops the pages of
        // empty groups from it.
        pagerAdapter = new HomeWorkVPAdapter(recyclerViews);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab t) {
                // A tab gets the tab_item layout the first time it is styled. Selection applies
                // the selected background and text appearance, and onTabUnselected below restores
                // the default pair.
                if (t.getCustomView() == null) {
                    t.setCustomView(R.layout.tab_item);
                }
                TextView textView = t.getCustomView().findViewById(android.R.id.text1);
                textView.setBackgroundResource(R.drawable.home_tab_bg_selected);
                textView.setTextAppearance(activity, R.style.TabLayoutTextSelected);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab t) {
                if (t.getCustomView() == null) {
                    t.setCustomView(R.layout.tab_item);
                }
                TextView textView = t.getCustomView().findViewById(android.R.id.text1);
                textView.setTextAppearance(activity, R.style.TabLayoutTextUnSelected);
                textView.setBackgroundResource(R.drawable.home_tab_bg_default);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Groups with no entries sent no request in loadSection. They are shown as empty here,
        // after the adapter exists, so that their pages are removed.
        for (int i = 0; i < titles.size(); i++) {
            if (titles.get(i).getList().size() == 0) {
                showSection(new ArrayList<>(), view, recyclerViews.get(i), titles.get(i), totalCount, i);
            }
        }
    }

    /**
     * Sends one request per entry of the group and collects every returned item into one shared
     * list. Each success, error or failure decrements taskCount, so the group is shown when the
     * last answer arrives. If the group has no entries, no request is sent and buildTabs shows
     * it as empty.
     */
    final void loadSection(View view, RecyclerView recyclerView, WorkStationTitleItem item, int size, int position) {
        // The count is raised before any request is sent, so after the build loop itemsLoaded has
        // reached the group count.
        itemsLoaded++;
        // Every request of this call shares this list; a reload calls loadSection again and starts
        // a new, empty list.
        final List<WorkStaticonItem> items = new ArrayList<>();
        // requests of this section that have not answered yet
        int[] taskCount = {item.getList().size()};
        for (WorkStationTitleItem.WorkStationExpand itemExpand : item.getList()) {
            // An entry's apiHeader, when present, is a JSON object parsed into the header map;
            // otherwise headerMap stays null.
            Map<String, String> headerMap = null;
            if (!TextUtils.isEmpty(itemExpand.getApiHeader())) {
                headerMap = JSON.parseObject(itemExpand.getApiHeader(), new TypeReference<HashMap<String, String>>() {
                });
            }
            String baseUrl = itemExpand.getRequestUrl();
            String apiBody = itemExpand.getApiBody();
            // For "iwx_post" entries with a key, every top-level value of the JSON body is
            // replaced by its encodeTextWithSecret result under that key. apiBody is reassigned
            // only after the loop, so a JSONException leaves it unchanged.
            if (itemExpand.getRequestType().equals("iwx_post") && !TextUtils.isEmpty(itemExpand.getEnKey())) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(apiBody);
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        //敏感信息加密处理
                        String original = jsonObject.getString(key);
                        String encrypt = CommonUtils.encodeTextWithSecret(original, itemExpand.getEnKey());
                        jsonObject.put(key, encrypt);
                    }
                    apiBody = jsonObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            String postString = null;
            // For "api_platform" entries the body moves to the JSON string field and the JSON flag
            // is set; other types send it as the JSON body.
            if (itemExpand.getRequestType().equals("api_platform")) {
                postString = apiBody;
                apiBody = null;
            }
            // Every entry's request is built with a retry count of 10000.
            RestCall.builder().setPostUrl(baseUrl).setJsonString(postString).setJsonBody(apiBody).setJson(itemExpand.getRequestType().equals("api_platform")).setEncryptKey(itemExpand.getEnKey()).setHeaders(headerMap).setRetryCount(10000).setResponseCallback(new SuccessCallback() {
                @Override
                public void onSuccess(String result) {
                    taskCount[0]--;
                    String finalResult = result;
                    // Only "api_platform" answers are decoded, using the entry's key when one is
                    // set; other answers are parsed as received.
                    if (itemExpand.getRequestType().equals("api_platform")) {
                        if (!TextUtils.isEmpty(itemExpand.getEnKey())) {
                            finalResult = CommonUtils.parseResultTextWithKey(result, itemExpand.getEnKey());
                        } else {
                            finalResult = CommonUtils.parseResultText(result);
                        }
                    }
                    try {
                        WorkStationItemResult workStationItemResult = JSON.parseObject(finalResult, WorkStationItemResult.class);
                        if (workStationItemResult.getIsOk().equals("1")) {
                            for (WorkStaticonItem workStaticonItem : workStationItemResult.getList()) {
                                // Each item takes the style id of the entry that returned it, so
                                // one group can mix styles.
                                workStaticonItem.setStyleId(itemExpand.getStyleId());
                            }
                            items.addAll(workStationItemResult.getList());
                            // An answer with items is shown at once while others are still
                            // pending. Example with three entries: the first returns two items and
                            // the count drops to 2, so the page shows them. The second fails and
                            // the count drops to 1. The third returns none and the count reaches
                            // 0, so the page is shown again with the two items.
                            if (taskCount[0] > 0 && workStationItemResult.getList().size() > 0) {
                                showSection(items, view, recyclerView, item, size, position);
                            }
                        } else if (workStationItemResult.getIsOk().equals("0")) {
                            // An isOk of "0" shows the server message, and any other value adds
                            // nothing; both still count toward the last answer.
                            ToastUtils2.showShortTextToast(activity, workStationItemResult.getMsg());
                        }
                        if (taskCount[0] == 0) {
                            showSection(items, view, recyclerView, item, size, position);
                        }
                    } catch (Exception e) {
                        // A parse failure, including a missing isOk, is caught here, so the group
                        // is still shown once the last answer arrives.
                        if (taskCount[0] == 0) {
                            showSection(items, view, recyclerView, item, size, position);
                        }
                    }
                }
            }).setResponseHandler(new ErrorCallback() {
                @Override
                public void onError(int statusCode, String errorMsg) {
                    taskCount[0]--;
                    if (taskCount[0] == 0) {
                        showSection(items, view, recyclerView, item, size, position);
                    }
                }
            }).setResultHandler(new FailureCallback() {
                @Override
                public void onFailure() {
                    taskCount[0]--;
                    if (taskCount[0] == 0) {
                        showSection(items, view, recyclerView, item, size, position);
                    }
                }
            }).build().post();
        }
    }

    /**
     * Shows or drops one group's page. The group ID was already prefixed by buildTabs.
     */
    private void showSection(List<WorkStaticonItem> items, View view, RecyclerView recyclerView, WorkStationTitleItem item, int size, int position) {
        // An empty result removes this group's page, provided the pager adapter exists, and raises
        // both empty counters.
        if (items == null || items.size() == 0) {
            if (pagerAdapter != null && viewPager != null) {
                pagerAdapter.removePage(viewPager, recyclerView);
            }
            AppLog.debugWithTag("homeWorkPlace", "size " + size + " parentView.setTag " + view.getTag(R.id.tag_second));
            view.setTag(R.id.tag_second, (int) view.getTag(R.id.tag_second) + 1);
            emptyCount++;
            // When every group of the build is empty, the tabs, the pager and noDataView are
            // hidden and only the no-data text shows.
            if (emptyCount == size) {
                tabLayout.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
            }
        } else {
            recyclerView.setTag(item.getGroupTitle());
            // A new adapter is built for the first result of a page and after any reload. Later
            // results in the same load pass the same growing items list and only notify the
            // existing adapter.
            if (recyclerView.getAdapter() == null || reloading) {
                HomeWorkRVAdapterNew adapter = new HomeWorkRVAdapterNew(activity, items, screenWidth, item);
                adapter.setRefreshListener(new HomeWorkRVAdapterNew.RefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The section view's default tag must hold a HomeFirstItem, or this cast
                        // throws ClassCastException; its section id becomes the App device code.
                        HomeFirstItem homeFirstItem = (HomeFirstItem) view.getTag();
                        App.getInstance().setDeviceCode(homeFirstItem.getSectionId());
                        // Only one RELOAD callback is kept. Each refresh replaces it, so reload()
                        // reloads the group whose adapter last asked for a refresh.
                        CallbackRegistry.getInstance().remove(CallbackType.RELOAD);
                        CallbackRegistry.getInstance().register(CallbackType.RELOAD, new ValueCallback2() {
                            @Override
                            public void onResult(@NonNull Object value) {
                                // The reload runs 100ms later on the Looper of the thread that
                                // invoked the callback. reloading is set first, so showSection
                                // rebuilds the adapter.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppLog.debugWithTag("homeWorkPlace", "homeWorkPlace new  RELOAD");
                                        reloading = true;
                                        loadSection(view, recyclerView, item, totalCount, position);
                                    }
                                }, 100);

                            }
                        });
                    }
                });
                recyclerView.setAdapter(adapter);
            } else {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
        }
        // An itemsLoaded at or above the group count means every group has been requested, so the
        // tabs are attached to the pager. This also runs on every later showSection call.
        if (itemsLoaded >= size) {
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setIndicatorWidthWrapContent(true);
        }
    }

    private void showResult(View view, WorkStationResult result) {
        // An empty group list skips buildTabs and shows only the no-data text.
        if (result.getList().size() > 0) {
            view.setVisibility(View.VISIBLE);
            buildTabs(view, result.getList());
        } else {
            noDataText.setVisibility(View.VISIBLE);
        }
    }

    public void loadData() {
        // Everything is hidden before the request. The no-data text is set INVISIBLE rather than
        // GONE, so it keeps its layout space while loading.
        noDataView.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        noDataText.setVisibility(View.INVISIBLE);
        // The user token is sent as EmpNo and the first item's function name as Func.
        RestCall.builder().putParam("EmpNo", App.getInstance().getUserToken()).putParam("AppType", "akd_app").putParam("Func", firstItem.getFuncName()).setResponseCallback(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                AppLog.debug("homeWorkPlace + homeWorkPlaceNew " + result);
                WorkStationResult workStationResult = JSON.parseObject(CommonUtils.parseResultText(result), WorkStationResult.class);
                // On isOk "1" the cutOff value is shown as the refresh time before the groups are
                // built. "0" only shows the message, and any other value changes nothing.
                if (workStationResult.getIsOk().equals("1")) {
                    TextView textView2 = rootView.findViewById(R.id.tv_refresh_time);
                    textView2.setText(workStationResult.getCutOff());
                    showResult(rootView, workStationResult);
                } else if (workStationResult.getIsOk().equals("0")) {
                    ToastUtils2.showShortTextToast(activity, workStationResult.getMsg());
                }
            }
        }).setResponseHandler(new ErrorCallback() {
            @Override
            public void onError(int statusCode, String errorMsg) {
                // HTTP errors and failures both show the no-data text and leave the rest hidden.
                AppLog.debug("homeWorkPlace + homeWorkPlaceNew " + statusCode);
                noDataText.setVisibility(View.VISIBLE);
            }
        }).setResultHandler(new FailureCallback() {
            @Override
            public void onFailure() {
                AppLog.debug("homeWorkPlace + homeWorkPlaceNew onFailure");
                noDataText.setVisibility(View.VISIBLE);
            }
        }).build().post();
    }

    public void reload() {
        // Nothing happens until some group's adapter has registered a RELOAD callback through a
        // refresh; the callback is then invoked with null.
        ValueCallback2 loadCallback = CallbackRegistry.getInstance().get(CallbackType.RELOAD);
        if (loadCallback != null) {
            loadCallback.onResult(null);
        }
    }
}
