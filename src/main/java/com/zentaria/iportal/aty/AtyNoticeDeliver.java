/*
 * Shows a paged list of notices split into notice-type tabs defined by the server, plus an
 * optional floating icon or label whose behaviour the server also configures. onCreate wires the
 * views and starts the first notice request, then fetches the floating-entry settings separately
 * through SuspendLoadTask. Every notice request goes through initData, which reads the shared
 * fields page, NoticeType and loadType; tab changes, pull-to-refresh and load-more only set those
 * fields and then call it. Responses are applied a second later on the main thread, and the first
 * successful one also builds the tabs.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.adapter.NoticeAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.GetNoticeListBean;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportalandroid.R;
import com.zentaria.lib.charon.pulltorefreshlistview.MyNoticeListView;
import com.google.android.material.tabs.TabLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;

/**
 * Hosts the notice list and the floating entry; clicks on the back button and on the floating icon
 * or label are routed through onClick.
 */
@SuppressLint({"ResourceAsColor", "UseSparseArrays"})
public class AtyNoticeDeliver extends AtyBase implements View.OnClickListener {
    // Created on the first non-empty page and reused afterwards; later pages only call
    // notifyDataSetChanged, because the adapter wraps listBean2List itself.
    private NoticeAdapter noAdapter;
    private LinearLayout layout_empty;
    private TabLayout mTabLayout;
    private MyNoticeListView notice_listView;
    // One-based page number sent as Page; load-more increments it before requesting, and the
    // offline and failure paths roll it back.
    private int page = 1;
    // Rows shown in the list; page 1 replaces its contents and later pages append to it. The
    // adapter holds this same instance, so it is mutated in place and never reassigned.
    private List<GetNoticeListBean.ListBean2> listBean2List = new ArrayList<GetNoticeListBean.ListBean2>();
    // Notice type sent with each request; empty until the tabs are built from the first successful
    // response, then the name of the selected tab.
    private String NoticeType = "";
    private TextView textview_show_over;
    // Which action started the current request: 1 for the first load or a tab change, 2 for
    // pull-to-refresh, 3 for load-more. It decides which list indicator is stopped and whether the
    // progress bar is shown.
    private int loadType = 1;
    private TextView tv_name_suspend;

    private DisplayImageOptions options;
    private ProgressBar pb_refresh;
    private ImageView img_suspend;
    // isShow, showType, list and bean are filled only by SuspendLoadTask.onPostExecute and are
    // read by toClass when the floating entry is tapped.
    private boolean isShow = false;
    private String showType = "";
    private List<SuspendMenuBean> list;
    private SuspendBean bean = new SuspendBean();
    // Menu item passed in the starting Intent under "itemInfo"; its menu ID is encrypted into the
    // floating-entry request.
    public GridViewItemInfo itemInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_notice_deliver);
        app = App.getInstance();
        app.registerActivity(this);
        // initView already fires the first notice request before itemInfo and the image options
        // are set; that request uses neither of them.
        initView();

        itemInfo = (GridViewItemInfo) this.getIntent().getSerializableExtra("itemInfo");

        // Options for the floating icon: the default background is shown for an empty or failed
        // URL, images are cached on disk, and they fade in over 300 ms.
        this.options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.life_default_bg)
                .showImageOnFail(R.drawable.life_default_bg)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
        // Reads itemInfo, so it must stay after the extra is read.
        this.initDataMore();
    }

    // Builds the floating-entry URL and loads its settings in the background; without a network,
    // only the error dialog is shown.
    private void initDataMore() {
        try {
            String url = new UrlConstants().suspendUrl;

            // The four placeholders of suspendUrl are filled, in order, with the encoded device
            // ID, the encoded app version, the encoded user UID and the AES-encrypted menu ID,
            // each URL-encoded as UTF-8.
            url = String.format(url, URLEncoder.encode(CommonUtils.getEncodedDeviceId(this), "UTF-8"),
                    URLEncoder.encode(CommonUtils.getEncodedVersionNumber(this), "UTF-8"),
                    URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid()), "UTF-8"),
                    URLEncoder.encode(AesUtils.encrypt(itemInfo.getMenuID()), "UTF-8")
                    );
            if (getNetworkstate()) {
                new SuspendLoadTask().execute(url);
            } else {
                new NetworkErrorDialog(this).show();
            }
        } catch (Exception e) {
            // Any failure here, including a null itemInfo or an encryption error, is printed and
            // swallowed, so the floating entry is simply not set up.
            e.printStackTrace();
        }
    }

    /**
     * 初始化 Tab
     *
     * @param list1 List
     */
    private void initTab(final List<GetNoticeListBean.ListBean1> list1) {

        // Called only while mTabLayout is still null, so a null list leaves the tabs unbuilt and
        // the next successful response tries again.
        if (list1 == null) {
            return;
        }

        mTabLayout = (TabLayout) findViewById(R.id.mTabLayout);

        // All tabs are added first and labelled in a second pass. The listener is attached only
        // after both passes, so building the tabs does not trigger a reload.
        for (int i = 0; i < list1.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab());
        }

        for (int i = 0; i < list1.size(); i++) {
            Objects.requireNonNull(mTabLayout.getTabAt(i)).setText(list1.get(i).getNoticeTypeName());
            if (i == 0) {
                // The first tab's name becomes the type used by the following requests.
                NoticeType = list1.get(i).getNoticeTypeName();
            }
        }

        // Tab widths are adjusted after layout; see setIndicatorWidth.
        this.setIndicatorWidth(mTabLayout);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab change restarts from page 1 of the chosen type. The old rows are cleared
                // and the adapter is told at once, so the list never shows rows of the previous
                // type. Load-more is re-enabled in case the previous type had reached its end.
                layout_empty.setVisibility(View.GONE);
                textview_show_over.setVisibility(View.GONE);
                notice_listView.setEnableLoadMore(true);
                listBean2List.clear();
                if (noAdapter != null) {
                    noAdapter.notifyDataSetChanged();
                }
                notice_listView.stopRefreshing();
                notice_listView.onLoadMoreFinished();
                page = 1;
                NoticeType = list1.get(tab.getPosition()).getNoticeTypeName();
                loadType = 1;
                initData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the current tab does the same full reload as selecting a new one.
                layout_empty.setVisibility(View.GONE);
                textview_show_over.setVisibility(View.GONE);
                notice_listView.setEnableLoadMore(true);
                listBean2List.clear();
                if (noAdapter != null) {
                    noAdapter.notifyDataSetChanged();
                }
                notice_listView.stopRefreshing();
                notice_listView.onLoadMoreFinished();
                page = 1;
                NoticeType = list1.get(tab.getPosition()).getNoticeTypeName();
                loadType = 1;
                initData();
            }
        });
    }

    // Binds the views, enables pull-to-refresh and load-more, and requests the first page while
    // NoticeType is still empty.
    private void initView() {
        tv_name_suspend = findViewById(R.id.tv_name_suspend);
        img_suspend = findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
        pb_refresh = findViewById(R.id.pb_refresh);
        layout_empty = findViewById(R.id.layout_empty);
        tv_name_suspend.setOnClickListener(this);
        img_suspend.setOnClickListener(this);

        Button btn_back = (Button) findViewById(R.id.btn_back);
        TextView title = (TextView) findViewById(butterknife.R.id.title);
        textview_show_over = (TextView) findViewById(R.id.textview_show_over);
        notice_listView = (MyNoticeListView) findViewById(R.id.notice_listView);
        textview_show_over.setVisibility(View.GONE);
        title.setText(mContext.getResources().getString(R.string.announcement_express));
        btn_back.setOnClickListener(this);
        // 下拉刷新和加载更多，后面有实现方法,调用者需要实现的   
        notice_listView.setEnablePullRefresh(true);
        notice_listView.setEnableLoadMore(true);
        notice_listView.setMyListViewListener(new MyNoticeListView.MyNoticeRefreshListener() {
            @Override
            public void onLoadMore() {
                // Load-more is throttled: it requests only if more than 3000 ms have passed since
                // the last accepted load-more, and otherwise just closes the footer. E.g. a
                // trigger at 10000 ms is accepted and sets endTime to 10000; one at 12000 ms is
                // ignored; one at 13500 ms is accepted.
                if ((System.currentTimeMillis() - endTime) > 3000) {
                    endTime = System.currentTimeMillis();
                    loadType = 3;
                    page++;
                    initData();
                } else {
                    notice_listView.onLoadMoreFinished();
                }
            }

            @Override
            public void onRefresh() {
                // Refresh reloads page 1 of the current type and re-enables load-more, which an
                // earlier end-of-list response may have turned off.
                textview_show_over.setVisibility(View.GONE);
                notice_listView.setEnableLoadMore(true);
                loadType = 2;
                page = 1;
                initData();
            }
        });

        initData();
    }

    // Time of the last accepted load-more, in milliseconds; zero lets the first one through.
    private long endTime = 0;

    // Sends one notice-list request using the current page, NoticeType and loadType, then applies
    // the result to the list, the empty view and the indicators.
    private void initData() {
        // When offline, both indicators are stopped, the empty view and the error dialog are
        // shown, and the page increment made by a load-more is undone.
        if (getNetworkstate() == false) {
            notice_listView.stopRefreshing();
            notice_listView.onLoadMoreFinished();
            notice_listView.setVisibility(View.GONE);
            layout_empty.setVisibility(View.VISIBLE);
            new NetworkErrorDialog(this).show();
            if (loadType == 3) {
                page--;
            }
            return;
        }
        // First loads and refreshes hide the list behind the progress bar; load-more keeps the
        // list visible and relies on its footer.
        if (loadType != 3) {
            notice_listView.setVisibility(View.GONE);
            pb_refresh.setVisibility(View.VISIBLE);
        }
        WeakHashMap<String, Object> init = new WeakHashMap<String, Object>();
        init.put("AccountId", AppPrefs.getUid(this));
        init.put("EmpNo", AppPrefs.getUserId(this));
        init.put("NoticeType", NoticeType);
        init.put("Page", page);
        init.put("Func", "Notice-GetNoticeList");
        // Page and type are captured so the delayed handler and the failure paths can tell whether
        // the user has moved on since this request was sent.
        final int requestPage = page;
        final String requestType = NoticeType;
        RestCall.builder().params(init).success(response -> {
            // Results are applied one second later, and are dropped if the tab or page has
            // changed by then.
            new Handler().postDelayed(() -> {
                // E.g. a page-2 response that arrives after the user switched tabs finds page
                // reset to 1 or a different NoticeType, and is ignored.
                if (!TextUtils.equals(requestType, NoticeType) || requestPage != page) {
                    return;
                }
                pb_refresh.setVisibility(View.GONE);
                // loadType is read when the result is applied, not when the request was sent.
                if (loadType == 2) {
                    notice_listView.stopRefreshing();
                } else if (loadType == 3) {
                    notice_listView.onLoadMoreFinished();
                }
                // A null parse result is reported below as a connection problem.
                GetNoticeListBean getNoticeListBean = JSON.parseObject(CommonUtils.parseResultText(response), GetNoticeListBean.class);
                if (getNoticeListBean != null) {
                    // IsOk codes handled here: "1" applies the data, "0" and any unlisted code
                    // show the server message, "2" marks no more data, and "5" opens a
                    // LogoutDialog.
                    if (TextUtils.equals(getNoticeListBean.getIsOk(), "1")) {
                        // Tabs are built only once, from the type list of the first successful
                        // response.
                        if (mTabLayout == null) {
                            initTab(getNoticeListBean.getList());
                        }
                        // Page 1 replaces the rows, so a refresh does not duplicate them; later
                        // pages append.
                        if (page == 1) {
                            listBean2List.clear();
                            listBean2List.addAll(getNoticeListBean.getList2());
                        } else {
                            listBean2List.addAll(getNoticeListBean.getList2());
                        }
                        // E.g. page 1 returning an empty List2 shows the empty view instead of an
                        // empty list.
                        if (listBean2List != null && listBean2List.size() != 0) {
                            layout_empty.setVisibility(View.GONE);
                            notice_listView.setVisibility(View.VISIBLE);
                            if (noAdapter == null) {
                                noAdapter = new NoticeAdapter(this, listBean2List, AppPrefs.getUid(this));
                                notice_listView.setAdapter(noAdapter);
                            } else {
                                noAdapter.notifyDataSetChanged();
                            }
                        } else {
                            notice_listView.setVisibility(View.GONE);
                            layout_empty.setVisibility(View.VISIBLE);
                        }
                    } else if (TextUtils.equals(getNoticeListBean.getIsOk(), "0")) {
                        ToastUtils2.showTextToast(this, getNoticeListBean.getMsg(), Toast.LENGTH_SHORT);
                    } else if (TextUtils.equals(getNoticeListBean.getIsOk(), "2")) {
                        // On page 1 a "2" shows the empty view; on later pages it disables
                        // load-more and shows the end-of-list text.
                        if (page == 1) {
                            notice_listView.setVisibility(View.GONE);
                            layout_empty.setVisibility(View.VISIBLE);
                        } else {
                            notice_listView.setEnableLoadMore(false);
                            textview_show_over.setVisibility(View.VISIBLE);
                        }
                    } else if (TextUtils.equals(getNoticeListBean.getIsOk(), "5")) {
                        // The dialog's confirm and cancel actions are handled by
                        // NoticeDeliverListener.
                        LogoutDialog noticeDeliverLogoutDialog = new LogoutDialog(this, getNoticeListBean.getMsg());
                        noticeDeliverLogoutDialog.setConfirmCancelDialogListener(new NoticeDeliverListener(this));
                        noticeDeliverLogoutDialog.show();
                    } else {
                        ToastUtils2.showShortTextToast(this, getNoticeListBean.getMsg());
                    }
                } else {
                    ToastUtils2.showShortTextToast(this, getResources().getString(R.string.network_connection_abnormal));
                }

            }, 1000);
        }).failure(() -> {
            // A load-more page is rolled back only if it is still the current page of the same
            // type, so a stale failure cannot lower the page of a newer request. E.g. page 3 fails
            // while page is still 3, so page becomes 2 and the next load-more asks for page 3
            // again.
            pb_refresh.setVisibility(View.GONE);
            if (requestPage > 1 && requestPage == page && TextUtils.equals(requestType, NoticeType)) {
                page--;
            }
            if (loadType == 2) {
                notice_listView.stopRefreshing();
            } else if (loadType == 3) {
                notice_listView.onLoadMoreFinished();
            }
            ToastUtils2.showShortTextToast(this, getResources().getString(R.string.network_connection_abnormal));
        }).error((code, msg) -> {
            // Handled the same way as the failure callback, for responses that report an error
            // code.
            pb_refresh.setVisibility(View.GONE);
            if (requestPage > 1 && requestPage == page && TextUtils.equals(requestType, NoticeType)) {
                page--;
            }
            if (loadType == 2) {
                notice_listView.stopRefreshing();
            } else if (loadType == 3) {
                notice_listView.onLoadMoreFinished();
            }
            ToastUtils2.showShortTextToast(this, getResources().getString(R.string.network_connection_abnormal));
        }).build().request();
    }

    @Override
    public void onBackPressed() {
        // The activity is unregistered from App after the default back handling.
        super.onBackPressed();
        app.unregisterActivity(this);
    }

    @Override
    public void onClick(View arg0) {
        // The back button goes back; the floating icon and the floating label both run the
        // configured action through toClass.
        int id = arg0.getId();
        if (id != R.id.btn_back) {
            if (id == com.zentaria.dallas_mo.R.id.img_suspend || id == R.id.tv_name_suspend) {
                toClass();
            }
        } else {
            onBackPressed();
            // finish is also called explicitly after onBackPressed.
            this.finish();
        }
    }

    // Loads the floating-entry settings off the main thread and applies them to the icon or label
    // when done.
    @SuppressLint("StaticFieldLeak")
    class SuspendLoadTask extends AsyncTask<String, Void, SuspendBean> {
        @Override
        protected SuspendBean doInBackground(String... params) {
            // The parameter is the request URL built in initDataMore; an empty one yields null,
            // which onPostExecute ignores.
            String jsonStr = params[0];
            if (TextUtils.isEmpty(jsonStr)) {
                return null;
            }
            ResponseParser responseParser = new ResponseParser();
            return responseParser.parseSuspendBean(jsonStr);
        }

        @Override
        protected void onCancelled(SuspendBean result) {
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(SuspendBean result) {
            super.onPostExecute(result);
            // Only IsOk "1" is applied. The bean is kept even when IsShow is not "Y", but toClass
            // then does nothing because isShow stays false.
            if (result != null && TextUtils.equals(result.getIsOk(), "1")) {
                bean = result;
                if (result.getIsShow().equals("Y")) {
                    showType = result.getShowType();
                    isShow = true;
                    // An icon URL takes precedence over the text name; only one of the two is made
                    // visible, with a right margin of 25 px.
                    if (!TextUtils.isEmpty(result.getIconName())) {
                        img_suspend.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(result.getIconName(), img_suspend, options);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) img_suspend.getLayoutParams();
                        lp.rightMargin = 25;
                    } else if (!TextUtils.isEmpty(result.getName())) {
                        tv_name_suspend.setVisibility(View.VISIBLE);
                        tv_name_suspend.setText(result.getName());
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams();
                        lp.rightMargin = 25;
                    }
                    // The menu list is kept only when it is non-empty; otherwise list stays null
                    // and a TabList tap opens nothing.
                    if (result.getList() != null && result.getList().size() > 0) {
                        list = result.getList();
                    }
                }
            }
        }
    }

    @SuppressLint("NewApi")
    private void toClass() {
        if (isShow) {
            if (showType.equals("TabList")) {
                if (list != null && list.size() > 0) {
                    SuspendMenuPopup popup = new SuspendMenuPopup(this);
                    popup.setupMenu(new SuspendMenuPopup.MenuCallback() {
                        @Override
                        public List<SuspendMenuBean> getMenuItems() {
                            return list;
                        }

                        @Override
                        public void onMenuClicked(int menuId) {

                        }
                    });
                    if (img_suspend.getVisibility() == View.VISIBLE) {
                        popup.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0, 0, Gravity.BOTTOM);
                    } else if (tv_name_suspend.getVisibility() == View.VISIBLE) {
                        popup.showAsDropDown(findViewById(R.id.tv_name_suspend), 0, 0, Gravity.BOTTOM);
                    }
                }

            } else if (showType.equals("ToInfo")) {
                // LinkType "W" opens the link URL in AtyWebView under the configured name; "N"
                // opens the native activity class from the settings with the configured menu ID;
                // other link types do nothing.
                if (bean.getLinkType().equals("W")) {//网页
                    Intent intent = new Intent(AtyNoticeDeliver.this, AtyWebView.class);
                    // A fresh item with flag 1 is built for the target; it shadows the itemInfo
                    // field.
                    GridViewItemInfo itemInfo = new GridViewItemInfo();
                    itemInfo.setFlag(1);
                    itemInfo.setMenuName(bean.getName());
                    itemInfo.setWebURL(bean.getLinkUrl());
                    intent.putExtra("itemInfo", itemInfo);
                    startActivity(intent);
                } else if (bean.getLinkType().equals("N")) {//原生
                    if (bean.getAndroidClassName() != null) {
                        Intent intent = new Intent(AtyNoticeDeliver.this, bean.getAndroidClassName());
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

    /**
     * 通过反射的方式设置 tab 的宽度
     *
     * @param tabLayout TabLayout
     */
    public void setIndicatorWidth(TabLayout tabLayout) {
        // Posted so it runs after the tabs are laid out. Each tab view gets at least a fifth of a
        // reference width: the first of App's selected IDs if set, otherwise the first screen-size
        // value. Wider labels get their text width plus two average character widths; e.g. a 240
        // px label of four characters becomes 240 + 60 × 2 = 360 px.
        tabLayout.post(() -> {
            try {
                // The first child of a TabLayout is the strip holding one view per tab.
                LinearLayout layout = (LinearLayout) tabLayout.getChildAt(0);
                int dp10 = 0;
                if(App.getInstance().getSelectedIds()!=null){
                    dp10 =App.getInstance().getSelectedIds().get(0)/5;
                }else {
                    dp10 =(CommonUtils.getScreenSizeList(this).get(0)/5);
                }
                for (int i = 0; i < layout.getChildCount(); i++) {
                    View child = layout.getChildAt(i);

                    child.setPadding(0, 0, 0, 0);

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();

                    // Reads the tab view's private mTextView by reflection. If the field is
                    // missing or inaccessible, the exception is printed and the remaining tabs
                    // keep their widths.
                    Field field = child.getClass().getDeclaredField("mTextView");

                    field.setAccessible(true);

                    TextView textView = (TextView) field.get(child);
                    int width = textView.getWidth();
                    if (width == 0) {
                        // Measuring with unspecified sizes gives the text's natural width when it
                        // has not been laid out yet.
                        textView.measure(0, 0);
                        width = textView.getMeasuredWidth();
                    }
                    if (width >= dp10) {
                        params.width = width + ((width/textView.length()) * 2);
                    } else {
                        params.width = dp10;
                    }
                    child.setLayoutParams(params);
                    child.invalidate();
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        });
    }

}
