/*
 * Drives a home-screen notice block: it binds a tab strip, a see-more row and a RecyclerView from
 * a root view, fetches notices through RestCall and draws each notice with one of eight row
 * layouts chosen by its showType. The calls must come in order: construct, then initView, which
 * binds the views, builds the adapter and makes the first loadNotices call with an empty level.
 * The first successful response builds the tabs from list2, and the tab listener then fetches
 * again by the selected level id. The notices list is shared with the inner adapter and refilled
 * in place, and praise taps go through clickPraise.
 */
package com.zentaria.iportal.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.adapter.Module60_3Adapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.HomeNotice60Result;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.MicroClassDialog;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.RadiuImageView;
import com.zentaria.iportal.view.homework.TabLayout;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Holds references to the activity, view model, grid helper and the first-item descriptor from
 * construction, but binds no views until initView runs. Every view field below is null before
 * initView, so loadNotices and the adapter callbacks depend on initView having run first.
 */
public class Notice60Manager {

    /**
     * Last successful parsed response. It is null until the first response with IsOk "1" arrives,
     * and that null check is how loadNotices tells the first load, which builds the tabs, from
     * later loads, which only replace the data. The tab listener also reads list2 from it to map a
     * tab position to a level id.
     */
    private HomeNotice60Result result = null;
    /**
     * Same list instance handed to the adapter in initView and again through setItems. loadNotices
     * clears and refills it in place, so the adapter always reads the current notices without
     * needing a new list.
     */
    public List<HomeNotice60Result.ListBeanX> notices = new ArrayList<>();

    /**
     * Shown and hidden together with tabLayout in the first response, depending on whether list2
     * has entries.
     */
    private View noDataView;
    private RecyclerView noticeRecycler;
    private TabLayout tabLayout;
    private Activity activity;
    private HomeViewModel viewModel;
    private TextView seeMoreText;
    private RelativeLayout moreLayout;

    /**
     * The values match the showType strings "1" to "9" sent for each notice, with no constant for
     * 6. getItemViewType turns a showType into one of these, and onCreateViewHolder uses the same
     * value to pick the row layout and holder class.
     */
    private static final int TYPE_1 = 1;
    private static final int TYPE_2 = 2;
    private static final int TYPE_3 = 3;
    private static final int TYPE_4 = 4;
    private static final int TYPE_5 = 5;
    private static final int TYPE_7 = 7;
    private static final int TYPE_8 = 8;
    private static final int TYPE_9 = 9;
    /**
     * Created in initView around the notices list; loadNotices calls setItems and
     * notifyDataSetChanged on it, so it must exist before any response comes back.
     */
    private Notice60Adapter adapter;
    /**
     * Copied from each successful response. When it is empty the more row is hidden, and its click
     * handler does nothing; otherwise a click looks up the menu entry by this id in the offline
     * database.
     */
    private String menuId;

    /**
     * Used to open a menu entry through clickStartAty, both from the more row and from notice rows
     * whose EventType is "N".
     */
    private AtyGridView gridView;
    /**
     * Its funcName is sent as Func when loading notices, and the part after the first comma is
     * sent as Func for praise requests.
     */
    private HomeFirstItem firstItem;

    /**
     * Only stores its arguments; the caller must then call initView with the block's root view
     * before anything else, because that binds the views and starts the first load.
     */
    public Notice60Manager(Activity activity, HomeViewModel viewModel, AtyGridView gridView, HomeFirstItem firstItem) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.gridView = gridView;
        this.firstItem = firstItem;
    }

    /**
     * Posts a praise request for one notice and, on an IsOk of "1", marks the bean praised, raises
     * its count by one and updates the given image and text. The row adapter calls it only while
     * the bean's IsPraise is "0". Network errors and failures are only logged, so the row stays
     * clickable and the user can tap again.
     */
    public void clickPraise(HomeNotice60Result.ListBeanX bean, ImageView praiseImage, TextView praiseText){
        // The Func part is the funcName text after its first comma. For "A,B" indexOf gives 1 and
        // substring(2) gives "B"; with no comma indexOf gives -1, so substring(0) keeps the whole
        // name.
        final String TAG = "Net-AKD-" + Notice60Manager.class.getSimpleName() + "-" + firstItem.getFuncName().substring(firstItem.getFuncName().indexOf(",") + 1) + "-";
        // This map is only serialised into the log line below; the request itself is built
        // separately by the chained param calls.
        final Map<String, Object> uuidParams = new HashMap<>();
        uuidParams.put("DataId", bean.getDataId());
        uuidParams.put("AccountId", App.getUserUid());
        uuidParams.put("Func", firstItem.getFuncName().substring(firstItem.getFuncName().indexOf(",") + 1));
        AppLog.infoWithTag("AKDLog", TAG + "请求参数-" + GsonUtils.toJson(uuidParams));
        // Builds the request with DataId, AccountId and two Func values, the second being the
        // fixed string after the function-name part; what the builder does with a repeated key is
        // decided inside RestCall.
        RestCall.builder().param("DataId", bean.getDataId()).param("AccountId", App.getUserUid())
                .param("Func", firstItem.getFuncName().substring(firstItem.getFuncName().indexOf(",") + 1)).param("Func", "Notice-SetUpNotice6")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The raw response is first passed through CommonUtils.parseResultText,
                        // and only a non-empty result is parsed as a CommonResult; an empty one
                        // leaves the row unchanged and shows no toast.
                        String response2 = CommonUtils.parseResultText(response);
                        AppLog.infoWithTag("AKDLog", TAG + "请求结果-" + response2);
                        if (!TextUtils.isEmpty(response2)) {
                            CommonResult result = JSON.parseObject(response2, CommonResult.class);
                            // Only an IsOk of "1" counts as success. The bean is updated as well
                            // as the views, so a later rebind of this row shows the praised icon
                            // and the new count.
                            if ("1".equals(result.getIsOk())) {
                                bean.setIsPraise("1");
                                // UpTimes must be a decimal integer string here, since
                                // Integer.parseInt throws on null or other text. Example: "7"
                                // becomes 8 and is stored back as "8".
                                bean.setUpTimes(Integer.toString(Integer.parseInt(bean.getUpTimes()) + 1));
                                praiseImage.setImageResource(R.drawable.sanhua_icon_zan_finish);
                                praiseText.setText(bean.getUpTimes());
                            }
                            // The server message is shown for every parsed response, whether or
                            // not the praise succeeded.
                            ToastUtils2.showShortTextToast(activity, result.getMsg());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // Error and failure only write a log line; the bean and views are left as
                        // they were.
                        AppLog.errorWithTag("AKDLog", TAG + "请求异常-" + code + "-" + msg);
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                AppLog.errorWithTag("AKDLog", TAG + "请求失败");
            }
        }).build().post();
    }

    /**
     * Fetches notices for funcName and the given level id and updates the tabs, the more row, the
     * list and the visibility of view, which is the block's root. An empty level id is used for
     * the first load from initView; the tab listener passes a real one later. A response whose
     * IsOk is not "1", an error or a failure each set the Notice60 menu flag to true instead.
     */
    public void loadNotices(String funcName, String noticeLeveId, View view) {
        // The keys are string literals, which stay strongly reachable, so the weak-keyed map does
        // not lose entries before the builder reads them.
        final WeakHashMap<String, Object> paramsMap = new WeakHashMap<>();
        paramsMap.put("Func", funcName);
        paramsMap.put("AccountId", App.getUserUid());
        paramsMap.put("EmpNo", App.getInstance().getUserToken());
        // NoticeType is always sent empty; only NoticeLevel changes between calls.
        paramsMap.put("NoticeType", "");
        paramsMap.put("NoticeLevel", noticeLeveId);
        RestCall.builder().params(paramsMap).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    CommonUtils.parseResultText(response);
                    // An empty response is skipped entirely; otherwise the parsed text is read as
                    // a HomeNotice60Result.
                    HomeNotice60Result bean = JSON.parseObject(CommonUtils.parseResultText(response), HomeNotice60Result.class);
                    // Any IsOk other than "1" falls to the else branch, which leaves the current
                    // tabs and list on screen and only sets the menu flag.
                    if (TextUtils.equals(bean.getIsOk(), "1")) {
                        //有公告数据
                        if (result == null) {
                            // First successful load: the response becomes result and the tab strip
                            // is built from list2. Later loads take the else branch and keep the
                            // tabs.
                            result = bean;
                            if (result.getList2() != null && result.getList2().size() > 0) {
                                tabLayout.setVisibility(View.VISIBLE);
                                noDataView.setVisibility(View.VISIBLE);
                                // Old tabs are removed so a rebuild never adds to an existing set.
                                tabLayout.removeAllTabs();
                                // All tabs are added before any text is set, so getTabAt(i) in the
                                // next loop finds a tab for every index of list2.
                                for (int i = 0; i < result.getList2().size(); i++) {
                                    tabLayout.addTab(tabLayout.newTab());
                                }
                                for (int i = 0; i < result.getList2().size(); i++) {
                                    // Each tab shows the NoticeLevelName at the same index, so tab
                                    // position i maps to list2 entry i; the tab listener relies on
                                    // that mapping.
                                    tabLayout.getTabAt(i).setText(result.getList2().get(i).getNoticeLevelName());
                                }
                                // Selecting the first tab lets the listener registered in initView
                                // load the notices for list2 entry 0.
                                tabLayout.getTabAt(0).select();
                            } else {
                                // With no levels the tab strip and noDataView are both hidden, and
                                // the list is filled from this same response below.
                                tabLayout.setVisibility(View.GONE);
                                noDataView.setVisibility(View.GONE);
                            }
                        } else {
                            // Later responses only replace the data; tabs and the current
                            // selection are left untouched.
                            result = bean;
                        }
                        //设置查看全部文案
                        if (!TextUtils.isEmpty(result.getMenuTxt())) {
                            // The see-more text is only set when the server sends one, otherwise
                            // the text from the layout or from an earlier response stays.
                            seeMoreText.setText(result.getMenuTxt());
                        }
                        // menuId decides the more row here, but the list check below runs
                        // afterwards and sets the row again, so its outcome is what the user sees.
                        menuId = result.getMenuId();
                        if (TextUtils.isEmpty(menuId)) {
                            moreLayout.setVisibility(View.GONE);
                        } else {
                            moreLayout.setVisibility(View.VISIBLE);
                        }
                        // With a non-empty list the more row is shown even if menuId is empty;
                        // with an empty list both the row and the whole block are hidden.
                        if (!ListUtils.isEmpty(result.getList())) {
                            // The shared list is cleared and refilled rather than replaced, so the
                            // adapter and this manager keep reading the same instance.
                            notices.clear();
                            notices.addAll(result.getList());
                            adapter.setItems(notices);
                            adapter.notifyDataSetChanged();
                            moreLayout.setVisibility(View.VISIBLE);
                            // view is the root passed from initView, so a later response with
                            // notices makes a hidden block visible again.
                            view.setVisibility(View.VISIBLE);
                        } else {
                            //无公告数据
                            view.setVisibility(View.GONE);
                            moreLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // Reached when the server answers but IsOk is not "1"; the same Notice60
                        // flag is set as on error and failure.
                        AppPrefs.setMenuFlag(AppContants.MenuKey.Notice60.toString(), true);
                    }
                }
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                // On an error code the screen is left as it was and only the Notice60 flag is set.
                AppPrefs.setMenuFlag(AppContants.MenuKey.Notice60.toString(), true);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                // On a failure the screen is left as it was and only the Notice60 flag is set.
                AppPrefs.setMenuFlag(AppContants.MenuKey.Notice60.toString(), true);
            }
        }).build().post();
    }

    /**
     * Binds the views from rootView, wires the more row, creates the vertical list with its
     * adapter, registers the tab listener and starts the first load with an empty level. The tab
     * listener must be registered before loadNotices builds the tabs, because the first response
     * selects tab 0 and that selection is what starts the per-level load.
     */
    public void initView(View rootView) {
        if (rootView != null) {
            noDataView = rootView.findViewById(R.id.view_no_data);
            tabLayout = rootView.findViewById(R.id.tbl_center);
            seeMoreText = rootView.findViewById(R.id.tv_see_more);
            noticeRecycler = rootView.findViewById(R.id.recycler_notice);
            moreLayout = rootView.findViewById(R.id.rl_more);
            // Hidden until a response decides whether it should show.
            moreLayout.setVisibility(View.GONE);
            moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap does nothing while menuId is empty, which is the case before the first
                    // successful response.
                    if (!StringUtils2.isEmpty(menuId)) {
                        // The menu entry is looked up by menuId in the offline database and handed
                        // to clickStartAty with the activity as context and 0 as the last
                        // argument.
                        OfflineDBHelper helper = new OfflineDBHelper(activity);
                        GridViewItemInfo menuGuide = helper.queryMenuGuideByMenuId(menuId);
                        gridView.clickStartAty(menuGuide, activity, 0);
                    }
                }
            });
        }
        // A vertical LinearLayoutManager is set before the adapter so the list can lay out its
        // rows as soon as items arrive.
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        noticeRecycler.setLayoutManager(manager);
        // The adapter is given the shared notices list, which is still empty at this point.
        adapter = new Notice60Adapter(notices, activity);
        noticeRecycler.setAdapter(adapter);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //未选中
                if (tab.getCustomView() == null) {
                    // A tab gets its custom tab_item view the first time it is styled; both
                    // callbacks create it when missing, so either can run first.
                    tab.setCustomView(R.layout.tab_item);
                }
                TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                // Unselected tabs get the unselected text style and the default background; the
                // selected branch below sets the opposite pair.
                textView.setTextAppearance(activity, R.style.TabLayoutTextUnSelected);
                textView.setBackgroundResource(R.drawable.home_tab_bg_default);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //选中
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_item);
                }
                TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                textView.setBackgroundResource(R.drawable.home_tab_bg_selected);
                textView.setTextAppearance(activity, R.style.TabLayoutTextSelected);
                // result is non-null whenever a tab exists, because tabs are only created from a
                // successful response. The bounds check keeps a position beyond list2 from
                // indexing past its end.
                if (result.getList2() != null && result.getList2().size() > 0
                        && tab.getPosition() < result.getList2().size()) {
                    // Loads the notices of the selected level with the same funcName and root
                    // view, so each tab change replaces the list.
                    loadNotices(firstItem.getFuncName(), result.getList2().get(tab.getPosition()).getNoticeLevelId(), rootView);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // First load with an empty level; its response builds the tabs, and tab selection then
        // loads per level.
        loadNotices(firstItem.getFuncName(), "", rootView);
    }

    /**
     * Turns each notice into one of eight row layouts by its showType and handles taps inside the
     * rows: opening a menu entry or a web page, counting a view, praising, registering for a
     * course or opening comments. It reads its items by position on every bind, so changing the
     * shared list must be followed by notifyDataSetChanged, as loadNotices does.
     */
    private class Notice60Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private int position = 0;
        private List<HomeNotice60Result.ListBeanX> items;
        private Context context;
        private HashMap<Integer, View> viewCache = new HashMap<Integer, View>();

        public Notice60Adapter(List<HomeNotice60Result.ListBeanX> notices, Context context) {
            // Keeps the list it is given, not a copy; in this class that is the manager's notices
            // list.
            this.items = notices;
            this.context = context;
        }

        public List<HomeNotice60Result.ListBeanX> getItems() {
            return items;
        }

        public HomeNotice60Result.ListBeanX getItem(int position) {
            // Returns null only when no list is set; an out-of-range position still throws from
            // List.get.
            return items == null ? null : items.get(position);
        }

        public void setItems(List<HomeNotice60Result.ListBeanX> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // Needs items to be non-null; the manager always passes a list.
            return items.size();
        }


        /**
         * Maps showType "1" to "9", skipping "6", onto the TYPE constants by exact string match.
         * Anything else, including null or "6", falls through to TYPE_1, so the plain-text row is
         * the default and this method only ever returns one of the eight constants.
         */
        @Override
        public int getItemViewType(int position) {
            if (TextUtils.equals(getItem(position).getShowType(), "1")) {
                return TYPE_1;
            } else if (TextUtils.equals(getItem(position).getShowType(), "2")) {
                return TYPE_2;
            } else if (TextUtils.equals(getItem(position).getShowType(), "3")) {
                return TYPE_3;
            } else if (TextUtils.equals(getItem(position).getShowType(), "4")) {
                return TYPE_4;
            } else if (TextUtils.equals(getItem(position).getShowType(), "5")) {
                return TYPE_5;
            } else if (TextUtils.equals(getItem(position).getShowType(), "7")) {
                return TYPE_7;
            } else if (TextUtils.equals(getItem(position).getShowType(), "8")) {
                return TYPE_8;
            } else if (TextUtils.equals(getItem(position).getShowType(), "9")) {
                return TYPE_9;
            } else {
                return TYPE_1;
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // Picks the bind code by holder class. Each row hides its divider at position 0 and
            // shows it elsewhere, so only the top row has no line above it. Every listener is set
            // again on each bind, and the praise branches clear theirs, because recycled holders
            // otherwise keep the listeners of the notice they showed before.
            if (holder instanceof Adapter1Holder) {
                //类型1，纯文字
                Adapter1Holder adapter1Holder = (Adapter1Holder) holder;
                HomeNotice60Result.ListBeanX bean = items.get(position);
                if (position == 0) {
                    adapter1Holder.dividerView.setVisibility(View.GONE);
                } else {
                    adapter1Holder.dividerView.setVisibility(View.VISIBLE);
                }
                adapter1Holder.nameText.setText(bean.getSubject());
                adapter1Holder.childTypeText.setText(bean.getChildType());
                adapter1Holder.dateText.setText(bean.getStardDate());
                // LookTimes of 10000 or more is shown as whole ten-thousands plus one truncated
                // decimal and a "w". Example: 12345 gives k = 1, the text "12345" has length 5,
                // charAt(1) is '2', so "1.2w"; 123456 gives "12.3w". Below 10000 the number is
                // shown as is, and text that does not parse leaves the view as the holder had it.
                try {
                    if (!StringUtils2.isEmpty(bean.getLookTimes())) {
                        int i = Integer.parseInt(bean.getLookTimes());
                        //一万及以上显示为 x.xw
                        if (i >= 10000) {
                            int k = i / 10000;
                            String temp = String.valueOf(i);
                            String w = temp.charAt(temp.length() - 4) + "";
                            adapter1Holder.lookTimesText.setText(k + "." + w + "w");
                        } else {
                            adapter1Holder.lookTimesText.setText(String.valueOf(i));
                        }
                    }
                } catch (Exception e) {
                }
                // Rows whose EventType is "N" open a menu entry whose id is LinkTo; any other
                // EventType opens LinkTo in the web view. getEventType must be non-null here,
                // since equals is called on it.
                adapter1Holder.rootLayout.setOnClickListener(v -> {
                    if (bean.getEventType().equals("N")) {
                        OfflineDBHelper helper = new OfflineDBHelper(context);
                        GridViewItemInfo menuGuide = helper.queryMenuGuideByMenuId(bean.getLinkTo());
                        gridView.clickStartAty(menuGuide, context, 0);
                    } else {
                        // The web view gets a GridViewItemInfo with flag 1, a fixed title, LinkTo
                        // as the URL, DataId as the section id and CollectType as the stored type.
                        Intent intent = new Intent(context, AtyWebViewTBS.class);
                        GridViewItemInfo info = new GridViewItemInfo();
                        info.setFlag(1);
                        info.setMenuName("公告详情");
                        info.setWebURL(bean.getLinkTo());
                        info.setSectionId(bean.getDataId());
                        info.setStoredType(bean.getCollectType());
                        // The share fields are only filled when IsShare is non-null; Summary
                        // becomes the description, TipUrl the icon and Subject the title.
                        if (bean.getIsShare() != null) {
                            info.setShare(bean.getIsShare());
                            info.setShareType(bean.getShareType());
                            info.setShareDes(bean.getSummary());
                            info.setShareIcon(bean.getTipUrl());
                            info.setShareTitle(bean.getSubject());
                        }
                        intent.setClass(context, AtyWebViewTBS.class);
                        intent.putExtra("itemInfo", info);
                        context.startActivity(intent);
                        // After opening the page the view count goes up by one in the bean and on
                        // screen, using the same format as above. Example: 9999 becomes 10000,
                        // which is stored as "10000" and shown as "1.0w".
                        try {
                            if (!StringUtils2.isEmpty(bean.getLookTimes())) {
                                int i = Integer.parseInt(bean.getLookTimes()) + 1;
                                if (i >= 10000) {
                                    int k = i / 10000;
                                    String temp = String.valueOf(i);
                                    bean.setLookTimes(String.valueOf(i));
                                    String w = temp.charAt(temp.length() - 4) + "";
                                    adapter1Holder.lookTimesText.setText(k + "." + w + "w");
                                } else {
                                    bean.setLookTimes(String.valueOf(i));
                                    adapter1Holder.lookTimesText.setText(String.valueOf(i));
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                // UpTimes is shown as sent, without the ten-thousand format used for view counts.
                adapter1Holder.praiseText.setText(bean.getUpTimes());
                if ("1".equals(bean.getIsPraise())) {
                    adapter1Holder.praiseImage.setImageResource(R.drawable.sanhua_icon_zan_finish);
                    // A praised row drops both praise listeners so a recycled holder cannot send
                    // another request for this notice.
                    adapter1Holder.praiseImage.setOnClickListener(null);
                    adapter1Holder.praiseText.setOnClickListener(null);
                } else {
                    adapter1Holder.praiseImage.setImageResource(R.drawable.sanhua_icon_zan);
                    adapter1Holder.praiseImage.setOnClickListener(v -> {
                        // Only an IsPraise of exactly "0" sends a request; any other value shows
                        // the unpraised icon but taps do nothing. clickPraise sets the bean to "1"
                        // on success, so further taps on the same row are ignored.
                        if ("0".equals(bean.getIsPraise())) {
                            clickPraise(bean, adapter1Holder.praiseImage, adapter1Holder.praiseText);
                        }
                    });
                    adapter1Holder.praiseText.setOnClickListener(v -> {
                        if ("0".equals(bean.getIsPraise())) {
                            clickPraise(bean, adapter1Holder.praiseImage, adapter1Holder.praiseText);
                        }
                    });
                }
            } else if (holder instanceof Adapter2Holder) {
                //类型2，图文
                Adapter2Holder adapter2Holder = (Adapter2Holder) holder;
                // Type 2 binds like type 1, adding a round-cornered icon loaded from TipUrl.
                HomeNotice60Result.ListBeanX bean = items.get(position);
                if (position == 0) {
                    adapter2Holder.dividerView.setVisibility(View.GONE);
                } else {
                    adapter2Holder.dividerView.setVisibility(View.VISIBLE);
                }
                // The icon is loaded with 5.0F corner rounding through ImageLoader2.
                ImageLoader2.getInstance().loadRoundedCorners(context, bean.getTipUrl(), adapter2Holder.iconImage, 5.0F);
                adapter2Holder.nameText.setText(bean.getSubject());
                adapter2Holder.childTypeText.setText(bean.getChildType());
                adapter2Holder.dateText.setText(bean.getStardDate());
                try {
                    if (!StringUtils2.isEmpty(bean.getLookTimes())) {
                        int i = Integer.parseInt(bean.getLookTimes());
                        if (i >= 10000) {
                            int k = i / 10000;
                            String temp = String.valueOf(i);
                            String w = temp.charAt(temp.length() - 4) + "";
                            adapter2Holder.lookTimesText.setText(k + "." + w + "w");
                        } else {
                            adapter2Holder.lookTimesText.setText(String.valueOf(i));
                        }
                    }
                } catch (Exception e) {
                }
                // Same routing as the type-1 row: EventType "N" opens a menu entry, anything else
                // opens the web view and adds one view.
                adapter2Holder.rootLayout.setOnClickListener(v -> {
                    if (bean.getEventType().equals("N")) {
                        OfflineDBHelper helper = new OfflineDBHelper(context);
                        GridViewItemInfo menuGuide = helper.queryMenuGuideByMenuId(bean.getLinkTo());
                        gridView.clickStartAty(menuGuide, context, 0);
                    } else {
                        Intent intent = new Intent(context, AtyWebViewTBS.class);
                        GridViewItemInfo info = new GridViewItemInfo();
                        info.setFlag(1);
                        info.setMenuName("公告详情");
                        info.setWebURL(bean.getLinkTo());
                        info.setSectionId(bean.getDataId());
                        info.setStoredType(bean.getCollectType());
                        if (bean.getIsShare() != null) {
                            info.setShare(bean.getIsShare());
                            info.setShareType(bean.getShareType());
                            info.setShareDes(bean.getSummary());
                            info.setShareIcon(bean.getTipUrl());
                            info.setShareTitle(bean.getSubject());
                        }
                        intent.setClass(context, AtyWebViewTBS.class);
                        intent.putExtra("itemInfo", info);
                        context.startActivity(intent);
                        try {
                            if (!StringUtils2.isEmpty(bean.getLookTimes())) {
                                int i = Integer.parseInt(bean.getLookTimes()) + 1;
                                if (i >= 10000) {
                                    int k = i / 10000;
                                    String temp = String.valueOf(i);
                                    bean.setLookTimes(String.valueOf(i));
                                    String w = temp.charAt(temp.length() - 4) + "";
                                    adapter2Holder.lookTimesText.setText(k + "." + w + "w");
                                } else {
                                    bean.setLookTimes(String.valueOf(i));
                                    adapter2Holder.lookTimesText.setText(String.valueOf(i));
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                // Same praise handling as the type-1 row, with this holder's image and text passed
                // to clickPraise.
                adapter2Holder.praiseText.setText(bean.getUpTimes());
                if ("1".equals(bean.getIsPraise())) {
                    adapter2Holder.praiseImage.setImageResource(R.drawable.sanhua_icon_zan_finish);
                    adapter2Holder.praiseImage.setOnClickListener(null);
                    adapter2Holder.praiseText.setOnClickListener(null);
                } else {
                    adapter2Holder.praiseImage.setImageResource(R.drawable.sanhua_icon_zan);
                    adapter2Holder.praiseImage.setOnClickListener(v -> {
                        if ("0".equals(bean.getIsPraise())) {
                            clickPraise(bean,adapter2Holder.praiseImage,adapter2Holder.praiseText);
                        }
                    });
                    adapter2Holder.praiseText.setOnClickListener(v -> {
                        if ("0".equals(bean.getIsPraise())) {
                            clickPraise(bean,adapter2Holder.praiseImage,adapter2Holder.praiseText);
                        }
                    });
                }
            } else if (holder instanceof Adapter3Holder) {
                //类型3，图墙
                Adapter3Holder adapter3Holder = (Adapter3Holder) holder;
                // Type 3 shows a picture grid and handles its own like request instead of
                // clickPraise.
                if (position == 0) {
                    adapter3Holder.dividerView.setVisibility(View.GONE);
                } else {
                    adapter3Holder.dividerView.setVisibility(View.VISIBLE);
                }
                // This branch reads items.get(position) on each use, including inside the click
                // callbacks, so they read whatever item sits at the bound position when they run.
                adapter3Holder.titleText.setText(items.get(position).getSubject());
                adapter3Holder.typeText.setText(items.get(position).getChildType());
                adapter3Holder.dateText.setText(items.get(position).getStardDate());
                try {
                    if (!StringUtils2.isEmpty(items.get(position).getLookTimes())) {
                        int i = Integer.parseInt(items.get(position).getLookTimes());
                        if (i >= 10000) {
                            int k = i / 10000;
                            String temp = String.valueOf(i);
                            String w = temp.charAt(temp.length() - 4) + "";
                            adapter3Holder.watchText.setText(k + "." + w + "w");
                        } else {
                            adapter3Holder.watchText.setText(String.valueOf(i));
                        }
                    }
                } catch (Exception e) {
                }
                adapter3Holder.likeText.setText(items.get(position).getUpTimes());
                // The grid is fixed at three columns and gets a new Module60_3Adapter on every
                // bind, given the notice and the watch-count view.
                adapter3Holder.gridView.setNumColumns(3);
                adapter3Holder.gridView.setAdapter(new Module60_3Adapter(context, items.get(position), adapter3Holder.watchText));
                // getIsPraise must be non-null here, since equals is called on it.
                if (items.get(position).getIsPraise().equals("1")) {
                    adapter3Holder.likeImage.setImageResource(R.drawable.sanhua_icon_zan_finish);
                } else {
                    adapter3Holder.likeImage.setImageResource(R.drawable.sanhua_icon_zan);
                    // The like request is sent only from an unpraised row, through a listener set
                    // on the whole like layout.
                    adapter3Holder.likeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The Func sent is the funcName text after its first comma, as in
                            // clickPraise, but without the second fixed Func value.
                            RestCall.builder()
                                    .param("DataId", items.get(position).getDataId())
                                    .param("AccountId", App.getUserUid())
                                    .param("Func", firstItem.getFuncName().substring(firstItem.getFuncName().indexOf(",") + 1))
                                    .success(new SuccessCallback() {
                                        @Override
                                        public void onSuccess(String response) {
                                            String json = CommonUtils.parseResultText(response);
                                            if (!TextUtils.isEmpty(json)) {
                                                CommonResult result = JSON.parseObject(json, CommonResult.class);
                                                if (result.getIsOk().equals("1")) {
                                                    adapter3Holder.likeImage.setImageResource(R.drawable.sanhua_icon_zan_finish);
                                                    // The new count comes from the on-screen text, which
                                                    // must be a decimal integer. Example: "5" gives
                                                    // Integer 5, plus 1 is 6, then + "" gives "6".
                                                    adapter3Holder.likeText.setText(Integer.valueOf(adapter3Holder.likeText.getText().toString()) + 1 + "");
                                                    adapter3Holder.likeLayout.setOnClickListener(null);
                                                    // The bean is updated to praised with the new count
                                                    // so a rebind shows the liked state.
                                                    items.get(position).setIsPraise("1");
                                                    items.get(position).setUpTimes(adapter3Holder.likeText.getText().toString());
                                                } else {
                                                    // A non-"1" IsOk shows the server message and leaves
                                                    // the row as it was.
                                                    ToastUtils2.showShortTextToast(App.getInstance(), result.getMsg());
                                                }
                                            }
                                        }
                                    })
                                    .error(new ErrorCallback() {
                                        @Override
                                        public void onError(int code, String msg) {
                                            // Errors show the server message as a toast using the
                                            // application context.
                                            ToastUtils2.showShortTextToast(App.getInstance(), msg);
                                        }
                                    })
                                    .failure(new FailureCallback() {
                                        @Override
                                        public void onFailure() {
                                            // Failures show the network_connection_abnormal string
                                            // as a toast.
                                            ToastUtils2.showShortTextToast(App.getInstance(), App.getInstance().getResources().getString(R.string.network_connection_abnormal));
                                        }
                                    })
                                    .build()
                                    .post();
                        }
                    });
                }

            } else if (holder instanceof Adapter4Holder) {
                //类型4，自适应广告大图
                Adapter4Holder adapter4Holder = (Adapter4Holder) holder;
                // Type 4 shows a large image whose size can come from the Args ratio and whose
                // picture is the first entry of the notice's own list.
                HomeNotice60Result.ListBeanX bean = items.get(position);
                if (position == 0) {
                    adapter4Holder.dividerView.setVisibility(View.GONE);
                } else {
                    adapter4Holder.dividerView.setVisibility(View.VISIBLE);
                }
                adapter4Holder.titleText.setText(bean.getSubject());
                if (!TextUtils.isEmpty(bean.getArgs())) {
                    // When Args is set, width is the first value of
                    // App.getInstance().getSelectedIds() minus 52dp and height is that value minus
                    // 22dp times Args. Example: 1080 with 52dp as 156 px and 22dp as 66 px and
                    // Args "0.5" gives width 924 and height 1014 × 0.5 = 507. Args must parse as a
                    // float.
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) adapter4Holder.bannerImage.getLayoutParams();
                    layoutParams.width = App.getInstance().getSelectedIds().get(0) - CommonUtils.dpToPx(context, 52.0F);
                    layoutParams.height = (int) ((App.getInstance().getSelectedIds().get(0) - CommonUtils.dpToPx(context, 22.0F)) * Float.parseFloat(bean.getArgs()));
                }
                if (!ListUtils.isEmpty(bean.getList())) {
                    // All four corners get a 10dp radius, and the picture is the PicUrl of the
                    // first sub-list entry; with an empty sub-list neither step runs.
                    adapter4Holder.bannerImage.setLeftBottomRadius(CommonUtils.dpToPx(context, 10.0F));
                    adapter4Holder.bannerImage.setRightBottomRadius(CommonUtils.dpToPx(context, 10.0F));
                    adapter4Holder.bannerImage.setRightTopRadius(CommonUtils.dpToPx(context, 10.0F));
                    adapter4Holder.bannerImage.setLeftTopRadius(CommonUtils.dpToPx(context, 10.0F));
                    // A URL ending in "gif", in any case, goes to loadGif; every other URL goes to
                    // loadContext.
                    if (bean.getList().get(0).getPicUrl().toLowerCase().endsWith("gif")) {
                        ImageLoader2.getInstance().loadGif(context, bean.getList().get(0).getPicUrl(), adapter4Holder.bannerImage);
                    } else {
                        ImageLoader2.getInstance().loadContext(context, bean.getList().get(0).getPicUrl(), adapter4Holder.bannerImage);
                    }
                }
                adapter4Holder.dateText.setText(bean.getStardDate());
                adapter4Holder.praiseText.setText(bean.getUpTimes());
                try {
                    if (!StringUtils2.isEmpty(bean.getLookTimes())) {
                        int i = Integer.parseInt(bean.getLookTimes());
                        if (i >= 10000) {
                            int k = i / 10000;
                            String temp = String.valueOf(i);
                            String w = temp.charAt(temp.length() - 4) + "";
                            adapter4Holder.lookTimesText.setText(k + "." + w + "w");
                        } else {
                            adapter4Holder.lookTimesText.setText(String.valueOf(i));
                        }
                    }
                } catch (Exception e) {
                }
                // Only IsPraise "0" shows the unpraised icon here; the block below sets the icon
                // again from the "1" check along with the listeners.
                if (TextUtils.equals(bean.getIsPraise(), "0")) {
                    adapter4Holder.praiseImage.setImageResource(R.drawable.sanhua_icon_zan);
                } else {
                    adapter4Holder.praiseImage.setImageResource(R.drawable.sanhua_icon_zan_finish);
                }
                // Taps on the banner image follow the same route as the text rows, including the
                // local view-count increase.
                adapter4Holder.bannerImage.setOnClickListener(v -> {
                    if (bean.getEventType().equals("N")) {
                        OfflineDBHelper helper = new OfflineDBHelper(context);
                        GridViewItemInfo menuGuide = helper.queryMenuGuideByMenuId(bean.getLinkTo());
                        gridView.clickStartAty(menuGuide, context, 0);
                    } else {
                        Intent intent = new Intent(context, AtyWebViewTBS.class);
                        GridViewItemInfo info = new GridViewItemInfo();
                        info.setFlag(1);
                        info.setStoredType(bean.getCollectType());
                        info.setMenuName("公告详情");
                        info.setWebURL(bean.getLinkTo());
                        info.setSectionId(bean.getDataId());
                        if (bean.getIsShare() != null) {
                            info.setShare(bean.getIsShare());
                            info.setShareType(bean.getShareType());
                            info.setShareDes(bean.getSummary());
                            info.setShareIcon(bean.getTipUrl());
                            info.setShareTitle(bean.getSubject());
                        }
                        intent.setClass(context, AtyWebViewTBS.class);
                        intent.putExtra("itemInfo", info);
                        context.startActivity(intent);
                        try {
                            if (!StringUtils2.isEmpty(bean.getLookTimes())) {
                                int i = Integer.parseInt(bean.getLookTimes()) + 1;
                                if (i >= 10000) {
                                    int k = i / 10000;
                                    String temp = String.valueOf(i);
                                    bean.setLookTimes(String.valueOf(i));
                                    String w = temp.charAt(temp.length() - 4) + "";
                                    adapter4Holder.lookTimesText.setText(k + "." + w + "w");
                                } else {
                                    bean.setLookTimes(String.valueOf(i));
                                    adapter4Holder.lookTimesText.setText(String.valueOf(i));
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                // Same praise handling as the other rows; a praised row clears both listeners.
                if ("1".equals(bean.getIsPraise())) {
                    adapter4Holder.praiseImage.setImageResource(R.drawable.sanhua_icon_zan_finish);
                    adapter4Holder.praiseImage.setOnClickListener(null);
                    adapter4Holder.praiseText.setOnClickListener(null);
                } else {
                    adapter4Holder.praiseImage.setImageResource(R.drawable.sanhua_icon_zan);
                    adapter4Holder.praiseImage.setOnClickListener(v -> {
                        if ("0".equals(bean.getIsPraise())) {
                            clickPraise(bean,adapter4Holder.praiseImage,adapter4Holder.praiseText);
                        }
                    });
                    adapter4Holder.praiseText.setOnClickListener(v -> {
                        if ("0".equals(bean.getIsPraise())) {
                            clickPraise(bean,adapter4Holder.praiseImage,adapter4Holder.praiseText);
                        }
                    });
                }

            } else if (holder instanceof Adapter5Holder) {
                //类型5，广告大图
                Adapter5Holder adapter5Holder = (Adapter5Holder) holder;
                // Type 5 differs from type 4 in always rounding the corners and loading the
                // picture from TipUrl rather than from a sub-list.
                HomeNotice60Result.ListBeanX bean = items.get(position);
                if (position == 0) {
                    adapter5Holder.dividerView.setVisibility(View.GONE);
                } else {
                    adapter5Holder.dividerView.setVisibility(View.VISIBLE);
                }
                adapter5Holder.titleText.setText(bean.getSubject());
                if (!TextUtils.isEmpty(bean.getArgs())) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) adapter5Holder.bannerImage.getLayoutParams();
                    layoutParams.width = App.getInstance().getSelectedIds().get(0) - CommonUtils.dpToPx(context, 52.0F);
                    layoutParams.height = (int) ((App.getInstance().getSelectedIds().get(0) - CommonUtils.dpToPx(context, 22.0F)) * Float.parseFloat(bean.getArgs()));
                }
                adapter5Holder.bannerImage.setLeftBottomRadius(CommonUtils.dpToPx(context, 10.0F));
                adapter5Holder.bannerImage.setRightBottomRadius(CommonUtils.dpToPx(context, 10.0F));
                adapter5Holder.bannerImage.setRightTopRadius(CommonUtils.dpToPx(context, 10.0F));
                adapter5Holder.bannerImage.setLeftTopRadius(CommonUtils.dpToPx(context, 10.0F));
                // TipUrl must be non-null because toLowerCase is called on it; the "gif" suffix
                // picks loadGif.
                if (bean.getTipUrl().toLowerCase().endsWith("gif")) {
                    ImageLoader2.getInstance().loadGif(context, bean.getTipUrl(), adapter5Holder.bannerImage);
                } else {
                    ImageLoader2.getInstance().loadContext(context, bean.getTipUrl(), adapter5Holder.bannerImage);
                }
                adapter5Holder.dateText.setText(bean.getStardDate());
                adapter5Holder.praiseText.setText(bean.getUpTimes());
                try {
                    if (!StringUtils2.isEmpty(bean.getLookTimes())) {
                        int i = Integer.parseInt(bean.getLookTimes());
                        if (i >= 10000) {
                            int k = i / 10000;
                            String temp = String.valueOf(i);
                            String w = temp.charAt(temp.length() - 4) + "";
                            adapter5Holder.lookTimesText.setText(k + "." + w + "w");
                        } else {
                            adapter5Holder.lookTimesText.setText(String.valueOf(i));
                        }
                    }
                } catch (Exception e) {
                }
                // Same banner tap routing and view-count increase as type 4.
                adapter5Holder.bannerImage.setOnClickListener(v -> {
                    if (bean.getEventType().equals("N")) {
                        OfflineDBHelper helper = new OfflineDBHelper(context);
                        GridViewItemInfo menuGuide = helper.queryMenuGuideByMenuId(bean.getLinkTo());
                        gridView.clickStartAty(menuGuide, context, 0);
                    } else {
                        Intent intent = new Intent(context, AtyWebViewTBS.class);
                        GridViewItemInfo info = new GridViewItemInfo();
                        info.setFlag(1);
                        info.setStoredType(bean.getCollectType());
                        info.setMenuName("公告详情");
                        info.setWebURL(bean.getLinkTo());
                        info.setSectionId(bean.getDataId());
                        if (bean.getIsShare() != null) {
                            info.setShare(bean.getIsShare());
                            info.setShareType(bean.getShareType());
                            info.setShareDes(bean.getSummary());
                            info.setShareIcon(bean.getTipUrl());
                            info.setShareTitle(bean.getSubject());
                        }
                        intent.setClass(context, AtyWebViewTBS.class);
                        intent.putExtra("itemInfo", info);
                        context.startActivity(intent);
                        try {
                            if (!StringUtils2.isEmpty(bean.getLookTimes())) {
                                int i = Integer.parseInt(bean.getLookTimes()) + 1;
                                if (i >= 10000) {
                                    int k = i / 10000;
                                    String temp = String.valueOf(i);
                                    bean.setLookTimes(String.valueOf(i));
                                    String w = temp.charAt(temp.length() - 4) + "";
                                    adapter5Holder.lookTimesText.setText(k + "." + w + "w");
                                } else {
                                    bean.setLookTimes(String.valueOf(i));
                                    adapter5Holder.lookTimesText.setText(String.valueOf(i));
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                // Same praise handling as the other rows, passing this holder's views to
                // clickPraise.
                if ("1".equals(bean.getIsPraise())) {
                    adapter5Holder.praiseImage.setImageResource(R.drawable.sanhua_icon_zan_finish);
                    adapter5Holder.praiseImage.setOnClickListener(null);
                    adapter5Holder.praiseText.setOnClickListener(null);
                } else {
                    adapter5Holder.praiseImage.setImageResource(R.drawable.sanhua_icon_zan);
                    adapter5Holder.praiseImage.setOnClickListener(v -> {
                        if ("0".equals(bean.getIsPraise())) {
                            clickPraise(bean, adapter5Holder.praiseImage,adapter5Holder.praiseText);
                        }
                    });
                    adapter5Holder.praiseText.setOnClickListener(v -> {
                        if ("0".equals(bean.getIsPraise())) {
                            clickPraise(bean, adapter5Holder.praiseImage,adapter5Holder.praiseText);
                        }
                    });
                }

            } else if (holder instanceof Adapter7Holder) {
                //类型7，讲座推荐
                Adapter7Holder adapter7Holder = (Adapter7Holder) holder;
                // Type 7 shows an icon, title, summary, tip, date, a count pair and a status
                // image.
                HomeNotice60Result.ListBeanX bean = items.get(position);
                if (position == 0) {
                    adapter7Holder.dividerView.setVisibility(View.GONE);
                } else {
                    adapter7Holder.dividerView.setVisibility(View.VISIBLE);
                }
                ImageLoader2.getInstance().loadContext(context, bean.getTipUrl(), adapter7Holder.iconImage);
                // The title's maximum width is the first value of getSelectedIds() minus 170dp.
                adapter7Holder.titleText.setMaxWidth(App.getInstance().getSelectedIds().get(0) - CommonUtils.dpToPx(context, 170.0F));
                adapter7Holder.titleText.setText(bean.getTitle());
                adapter7Holder.subtitleText.setText(bean.getSummary());
                adapter7Holder.typeText.setText(bean.getTip());
                adapter7Holder.dateText.setText(bean.getStardDate());
                // Shows EmpQty and RegisterQty joined by a slash, for example "12/30".
                adapter7Holder.peopleNumText.setText(bean.getEmpQty() + "/" + bean.getRegisterQty());
                // Status "0" shows one status image; any other value, including null, shows the
                // other.
                if (TextUtils.equals(bean.getStatus(), "0")) {
                    adapter7Holder.startImage.setImageResource(R.drawable.notice_60_7_baoming);
                } else {
                    adapter7Holder.startImage.setImageResource(R.drawable.notice_60_7_yibaoming);
                }
                // A row tap opens LinkTo in the web view with only the URL and flag 1 set, unlike
                // the fuller info built for the text rows.
                adapter7Holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GridViewItemInfo info = new GridViewItemInfo();
                        Intent intent = new Intent(context, AtyWebViewTBS.class);
                        info.setWebURL(bean.getLinkTo());
                        info.setFlag(1);
                        intent.putExtra("itemInfo", info);
                        context.startActivity(intent);
                    }
                });
                adapter7Holder.startImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            } else if (holder instanceof Adapter8Holder) {
                //类型8，课程推荐
                Adapter8Holder adapter8Holder = (Adapter8Holder) holder;
                // Type 8 shows a course row with images, teacher, location, optional code, times,
                // a count line and a status image whose tap may open a registration dialog.
                HomeNotice60Result.ListBeanX bean = items.get(position);
                if (position == 0) {
                    adapter8Holder.dividerView.setVisibility(View.GONE);
                } else {
                    adapter8Holder.dividerView.setVisibility(View.VISIBLE);
                }
                ImageLoader2.getInstance().loadContext(context, bean.getTipUrl(), adapter8Holder.titleImage);
                ImageLoader2.getInstance().loadContext(context, bean.getCourseTypeImg(), adapter8Holder.typeImage);
                // The title's maximum width is the first value of getSelectedIds() minus 200dp.
                adapter8Holder.titleText.setMaxWidth(App.getInstance().getSelectedIds().get(0) - CommonUtils.dpToPx(context, 200.0F));
                adapter8Holder.objectText.setText(bean.getTargetAudience());
                adapter8Holder.titleText.setText(bean.getTitle());
                adapter8Holder.peopleText.setText(bean.getTeacher());
                adapter8Holder.locationText.setText(bean.getClassroomLocation());
                // An empty Code hides both the label and the value; otherwise both are shown with
                // the code.
                if (TextUtils.isEmpty(bean.getCode())) {
                    adapter8Holder.codeKeyText.setVisibility(View.GONE);
                    adapter8Holder.codeValueText.setVisibility(View.GONE);
                } else {
                    adapter8Holder.codeKeyText.setVisibility(View.VISIBLE);
                    adapter8Holder.codeValueText.setVisibility(View.VISIBLE);
                    adapter8Holder.codeValueText.setText(bean.getCode());
                }
                adapter8Holder.startTimeText.setText(bean.getStardDate());
                adapter8Holder.endTimeText.setText(bean.getStardDate());
                // Builds the count line from EmpQty, a slash, RegisterQty, the people string, a
                // space and the registered string; with 12 and 30 it starts "12/30".
                adapter8Holder.countText.setText(bean.getEmpQty() + "/" + bean.getRegisterQty() + context.getResources().getString(R.string.people) + " " + context.getResources().getString(R.string.registered));
                if (TextUtils.equals(bean.getStatus(), "0")) {
                    adapter8Holder.startImage.setImageResource(R.drawable.notice_60_7_baoming);
                } else {
                    adapter8Holder.startImage.setImageResource(R.drawable.notice_60_7_yibaoming);
                }
                // A row tap opens LinkTo in the web view with flag 1.
                adapter8Holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GridViewItemInfo info = new GridViewItemInfo();
                        Intent intent = new Intent(context, AtyWebViewTBS.class);
                        info.setWebURL(bean.getLinkTo());
                        info.setFlag(1);
                        intent.putExtra("itemInfo", info);
                        context.startActivity(intent);
                    }
                });
                adapter8Holder.startImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An IsShare of "Y" opens the course dialog; any other value opens LinkTo
                        // in the web view, as a row tap does.
                        if ("Y".equals(bean.getIsShare())) {
                            // The dialog is given the user token, the uid from AppPrefs and the
                            // notice id.
                            MicroClassDialog dialog = new MicroClassDialog(context,
                                    App.getInstance().getUserToken(),
                                    AppPrefs.getUid(context),
                                    bean.getId());
                            // A true flag updates the bean's IsShare and swaps the status image; a
                            // false flag changes nothing.
                            dialog.setOnSignTDKListener(flag -> {
                                if (flag) {
                                    bean.setIsShare("N");
                                    // The second set replaces the "N" from the line before, so
                                    // IsShare ends up holding the registered string.
                                    bean.setIsShare(context.getResources().getString(R.string.registered));
                                    // The image set is chosen by locale language: "en", "vi", or
                                    // the default set for any other language.
                                    String language = context.getResources().getConfiguration().locale.getLanguage();
                                    // A Status equal to the register_now string picks the start
                                    // images; any other Status picks the end images. Both are
                                    // loaded with Glide into the status image.
                                    if (TextUtils.equals(bean.getStatus(), context.getResources().getString(R.string.register_now))) {
                                        if ("en".equals(language)) {
                                            Glide.with(context).load(R.drawable.home_course_start_en).into(adapter8Holder.startImage);
                                        } else if ("vi".equals(language)) {
                                            Glide.with(context).load(R.drawable.home_course_start_vi).into(adapter8Holder.startImage);
                                        } else {
                                            Glide.with(context).load(R.drawable.home_course_start).into(adapter8Holder.startImage);
                                        }
                                    } else {
                                        if ("en".equals(language)) {
                                            Glide.with(context).load(R.drawable.home_course_end_en).into(adapter8Holder.startImage);
                                        } else if ("vi".equals(language)) {
                                            Glide.with(context).load(R.drawable.home_course_end_vi).into(adapter8Holder.startImage);
                                        } else {
                                            Glide.with(context).load(R.drawable.home_course_end).into(adapter8Holder.startImage);
                                        }
                                    }
                                }
                            });
                            // The theme-colour option is set before the dialog is shown.
                            dialog.setUseThemeColor(true);
                            dialog.showDialog();
                        } else {
                            GridViewItemInfo info = new GridViewItemInfo();
                            Intent intent = new Intent(context, AtyWebViewTBS.class);
                            info.setWebURL(bean.getLinkTo());
                            info.setFlag(1);
                            intent.putExtra("itemInfo", info);
                            context.startActivity(intent);
                        }
                    }
                });
            } else if (holder instanceof Adapter9Holder) {
                //类型9，资讯推荐
                Adapter9Holder adapter9Holder = (Adapter9Holder) holder;
                // Type 9 shows an information row with image, title, summary, tip, date, view,
                // praise and comment counts.
                HomeNotice60Result.ListBeanX bean = items.get(position);
                if (position == 0) {
                    adapter9Holder.dividerView.setVisibility(View.GONE);
                } else {
                    adapter9Holder.dividerView.setVisibility(View.VISIBLE);
                }
                ImageLoader2.getInstance().loadContext(context, bean.getTipUrl(), adapter9Holder.titleImage);
                adapter9Holder.titleText.setText(bean.getTitle());
                adapter9Holder.subtitleText.setText(bean.getSubject());
                // The subtitle is filled with Subject but then hidden.
                adapter9Holder.subtitleText.setVisibility(View.GONE);
                adapter9Holder.subContentText.setText(bean.getSummary());
                adapter9Holder.typeText.setText(bean.getTip());
                adapter9Holder.dateText.setText(bean.getStardDate());
                // The raw LookTimes is set first and then replaced by the formatted value when it
                // parses; text that does not parse stays raw.
                adapter9Holder.lookNumText.setText(bean.getLookTimes());
                adapter9Holder.praiseText.setText(bean.getUpTimes());
                adapter9Holder.commentText.setText(bean.getCommentQty());
                try {
                    if (!StringUtils2.isEmpty(bean.getLookTimes())) {
                        int i = Integer.parseInt(bean.getLookTimes());
                        if (i >= 10000) {
                            int k = i / 10000;
                            String temp = String.valueOf(i);
                            String w = temp.charAt(temp.length() - 4) + "";
                            adapter9Holder.lookNumText.setText(k + "." + w + "w");
                        } else {
                            adapter9Holder.lookNumText.setText(String.valueOf(i));
                        }
                    }
                } catch (Exception e) {
                }
                // Same praise handling as the other rows, passing this holder's views to
                // clickPraise.
                if ("1".equals(bean.getIsPraise())) {
                    adapter9Holder.praiseImage.setImageResource(R.drawable.sanhua_icon_zan_finish);
                    adapter9Holder.praiseImage.setOnClickListener(null);
                    adapter9Holder.praiseText.setOnClickListener(null);
                } else {
                    adapter9Holder.praiseImage.setImageResource(R.drawable.sanhua_icon_zan);
                    adapter9Holder.praiseImage.setOnClickListener(v -> {
                        if ("0".equals(bean.getIsPraise())) {
                            clickPraise(bean, adapter9Holder.praiseImage,adapter9Holder.praiseText);
                        }
                    });
                    adapter9Holder.praiseText.setOnClickListener(v -> {
                        if ("0".equals(bean.getIsPraise())) {
                            clickPraise(bean, adapter9Holder.praiseImage,adapter9Holder.praiseText);
                        }
                    });
                }

                // The comment text and the comment image open CommentUrl in the web view only when
                // it is non-empty; otherwise a tap does nothing.
                adapter9Holder.commentText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(bean.getCommentUrl())) {
                            GridViewItemInfo info = new GridViewItemInfo();
                            Intent intent = new Intent(context, AtyWebViewTBS.class);
                            info.setWebURL(bean.getCommentUrl());
                            info.setFlag(1);
                            intent.putExtra("itemInfo", info);
                            context.startActivity(intent);
                        }
                    }
                });
                adapter9Holder.commentImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(bean.getCommentUrl())) {
                            GridViewItemInfo info = new GridViewItemInfo();
                            Intent intent = new Intent(context, AtyWebViewTBS.class);
                            info.setWebURL(bean.getCommentUrl());
                            info.setFlag(1);
                            intent.putExtra("itemInfo", info);
                            context.startActivity(intent);
                        }
                    }
                });
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates the layout for the view type without attaching it to the parent, which
            // RecyclerView needs so it can add the row itself.
            if (viewType == TYPE_1) {
                View view = LayoutInflater.from(context).inflate(R.layout.notice_item_60_1, parent, false);
                return new Adapter1Holder(view);
            } else if (viewType == TYPE_2) {
                View view = LayoutInflater.from(context).inflate(R.layout.notice_item_60_2, parent, false);
                return new Adapter2Holder(view);
            } else if (viewType == TYPE_3) {
                View view = LayoutInflater.from(context).inflate(R.layout.notice_item_60_3, parent, false);
                return new Adapter3Holder(view);
            } else if (viewType == TYPE_4) {
                View view = LayoutInflater.from(context).inflate(R.layout.notice_item_60_4, parent, false);
                return new Adapter4Holder(view);
            } else if (viewType == TYPE_5) {
                View view = LayoutInflater.from(context).inflate(R.layout.notice_item_60_5, parent, false);
                return new Adapter5Holder(view);
            } else if (viewType == TYPE_7) {
                View view = LayoutInflater.from(context).inflate(R.layout.notice_item_60_7, parent, false);
                return new Adapter7Holder(view);
            } else if (viewType == TYPE_8) {
                View view = LayoutInflater.from(context).inflate(R.layout.notice_item_60_8, parent, false);
                return new Adapter8Holder(view);
            } else if (viewType == TYPE_9) {
                View view = LayoutInflater.from(context).inflate(R.layout.notice_item_60_9, parent, false);
                return new Adapter9Holder(view);
            } else {
                // getItemViewType only returns the eight constants above, so this branch is not
                // reached for this adapter's own types.
                return null;
            }
        }

        /**
         * Views of the type-9 information row, looked up once per holder so binding does not
         * search the tree again.
         */
        public class Adapter9Holder extends RecyclerView.ViewHolder {
            View dividerView;
            ImageView titleImage;
            TextView titleText;
            TextView subtitleText;
            TextView subContentText;
            TextView typeText;
            TextView dateText;
            TextView lookNumText;
            ImageView praiseImage;
            TextView praiseText;
            TextView commentText;
            ImageView commentImage;

            public Adapter9Holder(@NonNull View itemView) {
                super(itemView);
                // view1 is the divider that onBindViewHolder hides for the top row.
                dividerView = itemView.findViewById(R.id.view1);
                titleImage = itemView.findViewById(R.id.img_title);
                // This id is resolved through com.zentaria.dallas_mo.R. The row layout must still
                // contain a view with it, or titleText is null when bound.
                titleText = itemView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
                subtitleText = itemView.findViewById(R.id.tv_sub_title);
                subContentText = itemView.findViewById(R.id.tv_sub_content);
                typeText = itemView.findViewById(R.id.tv_type);
                dateText = itemView.findViewById(R.id.tv_date);
                lookNumText = itemView.findViewById(R.id.tv_look_num);
                praiseImage = itemView.findViewById(R.id.img_praise);
                praiseText = itemView.findViewById(R.id.tv_praise_num);
                commentText = itemView.findViewById(R.id.tv_comment);
                commentImage = itemView.findViewById(R.id.img_comment);
            }
        }

        /**
         * Views of the type-8 course row, including the code label and value whose visibility
         * follows the notice's Code.
         */
        public class Adapter8Holder extends RecyclerView.ViewHolder {
            View dividerView;
            ConstraintLayout rootLayout;
            ImageView titleImage;
            TextView titleText;
            TextView peopleText;
            TextView objectText;

            TextView locationText;
            TextView codeKeyText;
            TextView codeValueText;
            ImageView typeImage;
            TextView startTimeText;
            TextView endTimeText;
            TextView countText;
            ImageView startImage;

            public Adapter8Holder(@NonNull View itemView) {
                super(itemView);
                dividerView = itemView.findViewById(R.id.view1);
                rootLayout = itemView.findViewById(R.id.constraint_parent);
                titleImage = itemView.findViewById(R.id.img_title);
                // Like the type-9 holder, the title id comes from com.zentaria.dallas_mo.R, so the
                // course layout must contain a view with that id.
                titleText = itemView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
                peopleText = itemView.findViewById(R.id.tv_people);
                objectText = itemView.findViewById(R.id.tv_object_value);
                locationText = itemView.findViewById(R.id.tv_loction);
                codeKeyText = itemView.findViewById(R.id.tv_code_key);
                codeValueText = itemView.findViewById(R.id.tv_code_value);
                typeImage = itemView.findViewById(R.id.img_type);
                startTimeText = itemView.findViewById(R.id.tv_time_start);
                endTimeText = itemView.findViewById(R.id.tv_time_end);
                countText = itemView.findViewById(R.id.tv_count);
                startImage = itemView.findViewById(R.id.img_start);
            }
        }

        /**
         * Views of the type-7 row; constraint_parent is the root that receives the row tap.
         */
        public class Adapter7Holder extends RecyclerView.ViewHolder {
            View dividerView;
            ConstraintLayout rootLayout;
            ImageView iconImage;
            TextView titleText;
            TextView subtitleText;
            TextView typeText;
            TextView dateText;
            TextView peopleNumText;
            ImageView startImage;

            public Adapter7Holder(@NonNull View itemView) {
                super(itemView);
                dividerView = itemView.findViewById(R.id.view1);
                rootLayout = itemView.findViewById(R.id.constraint_parent);
                iconImage = itemView.findViewById(R.id.img_title);
                // The title id also comes from com.zentaria.dallas_mo.R here.
                titleText = itemView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
                subtitleText = itemView.findViewById(R.id.tv_sub_title);
                typeText = itemView.findViewById(R.id.tv_type);
                dateText = itemView.findViewById(R.id.tv_date);
                peopleNumText = itemView.findViewById(R.id.tv_people_num);
                startImage = itemView.findViewById(R.id.img_start);
            }
        }

        /**
         * Views of the type-5 banner row; bannerImage must be a RadiuImageView, since binding sets
         * its four corner radii and its ConstraintLayout params.
         */
        public class Adapter5Holder extends RecyclerView.ViewHolder {
            View dividerView;
            TextView titleText;
            RadiuImageView bannerImage;
            TextView dateText;
            TextView praiseText;
            ImageView praiseImage;
            TextView lookTimesText;

            public Adapter5Holder(@NonNull View itemView) {
                super(itemView);
                dividerView = itemView.findViewById(R.id.view1);
                titleText = itemView.findViewById(R.id.tv_video_title);
                bannerImage = itemView.findViewById(R.id.banner);
                dateText = itemView.findViewById(R.id.tv_date);
                praiseText = itemView.findViewById(R.id.tv_praise_num);
                praiseImage = itemView.findViewById(R.id.img_praise);
                lookTimesText = itemView.findViewById(R.id.tv_look_num);
            }
        }

        /**
         * Views of the type-4 banner row, matching type 5 field for field with the same ids.
         */
        public class Adapter4Holder extends RecyclerView.ViewHolder {
            View dividerView;
            TextView titleText;
            RadiuImageView bannerImage;
            TextView dateText;
            TextView praiseText;
            ImageView praiseImage;
            TextView lookTimesText;

            public Adapter4Holder(@NonNull View itemView) {
                super(itemView);
                dividerView = itemView.findViewById(R.id.view1);
                titleText = itemView.findViewById(R.id.tv_video_title);
                bannerImage = itemView.findViewById(R.id.banner);
                dateText = itemView.findViewById(R.id.tv_date);
                praiseText = itemView.findViewById(R.id.tv_praise_num);
                praiseImage = itemView.findViewById(R.id.img_praise);
                lookTimesText = itemView.findViewById(R.id.tv_look_num);
            }
        }

        /**
         * Views of the type-3 picture-grid row; likeLayout receives the like tap while likeImage
         * and likeText show the state.
         */
        public class Adapter3Holder extends RecyclerView.ViewHolder {
            View dividerView;
            TextView titleText;
            MyGridView gridView;
            TextView typeText;
            TextView dateText;
            TextView watchText;
            LinearLayout likeLayout;
            ImageView likeImage;
            TextView likeText;

            public Adapter3Holder(@NonNull View itemView) {
                super(itemView);
                dividerView = itemView.findViewById(R.id.view1);
                titleText = itemView.findViewById(R.id.tv_new_title);
                gridView = itemView.findViewById(R.id.mg_gridview);
                typeText = itemView.findViewById(R.id.tv_type);
                dateText = itemView.findViewById(R.id.tv_date);
                // watchText is also passed to the grid adapter in onBindViewHolder.
                watchText = itemView.findViewById(R.id.tv_watch);
                likeLayout = itemView.findViewById(R.id.ll_like);
                likeImage = itemView.findViewById(R.id.img_like);
                likeText = itemView.findViewById(R.id.tv_like);
            }
        }

        /**
         * Views of the type-2 picture-and-text row; it adds iconImage to the type-1 fields.
         */
        public class Adapter2Holder extends RecyclerView.ViewHolder {
            View dividerView;
            LinearLayout rootLayout;
            ImageView iconImage;
            TextView nameText;
            TextView childTypeText;
            TextView dateText;
            TextView lookTimesText;
            ImageView praiseImage;
            TextView praiseText;

            public Adapter2Holder(@NonNull View itemView) {
                super(itemView);
                dividerView = itemView.findViewById(R.id.view1);
                rootLayout = itemView.findViewById(R.id.ll_root);
                iconImage = itemView.findViewById(R.id.img_icon);
                // The name id comes from com.zentaria.dallas_core.R, so the row layout must
                // contain a view with that id or nameText is null when bound.
                nameText = itemView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                childTypeText = itemView.findViewById(R.id.tv_ChildType);
                dateText = itemView.findViewById(R.id.tv_StardDate);
                lookTimesText = itemView.findViewById(R.id.tv_LookTimes);
                praiseImage = itemView.findViewById(R.id.img_praise);
                praiseText = itemView.findViewById(R.id.tv_praise);
            }
        }

        /**
         * Views of the type-1 text row, which is also the row used for unknown showType values.
         */
        public class Adapter1Holder extends RecyclerView.ViewHolder {
            View dividerView;
            LinearLayout rootLayout;
            TextView nameText;
            TextView childTypeText;
            TextView dateText;
            TextView lookTimesText;
            ImageView praiseImage;
            TextView praiseText;

            public Adapter1Holder(@NonNull View itemView) {
                super(itemView);
                dividerView = itemView.findViewById(R.id.view1);
                rootLayout = itemView.findViewById(R.id.ll_root);
                // As in the type-2 holder, the name id comes from com.zentaria.dallas_core.R.
                nameText = itemView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                childTypeText = itemView.findViewById(R.id.tv_ChildType);
                dateText = itemView.findViewById(R.id.tv_StardDate);
                lookTimesText = itemView.findViewById(R.id.tv_LookTimes);
                praiseImage = itemView.findViewById(R.id.img_praise);
                praiseText = itemView.findViewById(R.id.tv_praise);
            }
        }
    }
}
