/*
 * Shows a list of report sections as a horizontally scrolling tab bar above a sticky vertical
 * layout, where each section becomes one page holding a RecyclerView of embedded web cards. The
 * section list arrives through the Intent, and initListData builds one tab and one page per
 * section in the same order, so tab index i always matches StickLayout child i + 3. Scrolling the
 * StickLayout moves and recolors the tab bar, and tapping a tab scrolls the layout to its page.
 * Each card is bound by PocketItemAdapter, which configures a WebView, loads its address from the
 * offline menu table, toggles collapse state through a server call, and talks to the page through
 * PocketJsBridge, which can store mail text, open dialogs or start other screens.
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.iportal.adapter.QuickAdapter;
import com.zentaria.iportal.adapter.itemtouchhelpe.ItemTouchAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.pocketManager.H5IMGEditActivity;
import com.zentaria.iportal.aty.pocketManager.PocketManagerTwoWebActivity;
import com.zentaria.iportal.aty.pocketManager.WebviewDrawlayoutDialogFragment;
import com.zentaria.iportal.bean.BaseBean;
import com.zentaria.iportal.bean.GetConfigPara;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.PocketManagerMessageBean;
import com.zentaria.iportal.bean.pocketManager.H5PicBean;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.frg.pocketManager.OrdingBottomDialogFragment;
import com.zentaria.iportal.frg.pocketManager.PocketMangerOneFragment;
import com.zentaria.iportal.manager.PocketManagerHelper;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.ImageHelper;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.FloatingView.FloatingViewManager;
import com.zentaria.iportal.view.IWebView;
import com.zentaria.iportal.view.LinearLayoutManagerWrapper;
import com.zentaria.iportal.view.StickLayout;
import com.zentaria.iportal.view.popup.HelpWebPopup;
import com.zentaria.iportalandroid.R;
import com.google.gson.Gson;
import com.evvavio.utlis.MessageUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AtyHorizontalChart extends AtyBase {
    @BindView(R.id.hsv_title)
    HorizontalScrollView hsvTitle;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.stickLayout)
    StickLayout stickLayout;
    /**
     * Reassigned once per section in initListData, so after the loop it holds the layout manager
     * of the last section's list only.
     */
    public LinearLayoutManagerWrapper linearLayoutManagerWrapper;

    /**
     * Like the layout manager above, this ends up pointing at the RecyclerView of the last section
     * built; each page keeps its own list through the view tree, not through this field.
     */
    private RecyclerView mRecyclerView;
    /**
     * Index of the tab that is currently highlighted; it starts at 0 because initListData
     * highlights the first tab, and the scroll listener compares against it to recolor only when
     * the visible section changes.
     */
    private  int currentPosition=0;
    private List<PocketManagerMessageBean.ListBeanX> listAll;
    /**
     * Read from a string extra and parsed with Integer.valueOf, so the extra must be present and
     * hold a decimal number or onCreate throws NumberFormatException.
     */
    private int itemposition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horizontal_chart);

        // Binding has to follow setContentView, because ButterKnife looks the annotated views up
        // in the layout that was just inflated.
        ButterKnife.bind(this);
        // Registration here is paired with unregister in onDestroy so the event bus does not keep
        // this activity alive after it is gone.
        EventBus.getDefault().register(this);

        // initListData calls size() and iterates this list, so the Intent must carry the "listAll"
        // extra.
        listAll = getIntent().getParcelableArrayListExtra("listAll");
        itemposition = Integer.valueOf(getIntent().getStringExtra("itemposition"));
        // initView turns on sticking and smooth scrolling before initListData adds the section
        // pages, so the pages are added to an already configured StickLayout.
        initView();
        initListData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Rebuilds both the tab bar and the section pages from listAll, keeping them in the same order
     * so that tab i always maps to StickLayout child i + 3.
     */
    private void initListData() {
        llTitle.removeAllViews();
        // The first three children of the StickLayout are fixed content and are kept; only section
        // pages from index 3 onward are removed, which is why every position used later is offset
        // by 3.
        if (stickLayout.getChildCount() > 3) {
            stickLayout.removeViews(3, stickLayout.getChildCount() - 3);
        }



        // Tab width: with more than four sections each tab gets the first value from
        // getScreenSizeList divided by 4.5, so about four and a half tabs show at once; otherwise
        // that value is shared evenly. With 1080 and six sections each tab is 240; with three
        // sections each is 360.
        int width1 = 0;
        if (listAll.size() > 4) {
            width1 = (int) (CommonUtils.getScreenSizeList(this).get(0) /4.5);
        } else {
            width1 = CommonUtils.getScreenSizeList(this).get(0) / listAll.size();
        }
        for (final PocketManagerMessageBean.ListBeanX section : listAll) {
            RelativeLayout relativeLayoutitem = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.fragment_pocket_manger_three, null);




            // A fresh layout manager is created per page because a RecyclerView layout manager can
            // be attached to only one RecyclerView at a time.
            linearLayoutManagerWrapper= new LinearLayoutManagerWrapper(this, LinearLayoutManager.VERTICAL, false);
            mRecyclerView = relativeLayoutitem.findViewById(R.id.mRecyclerView);
            // Adds a 10dp white gap under each card in the section list.
            mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).sizeResId(com.zentaria.dallas_mo.R.dimen.dp10).colorResId(com.zentaria.dallas_mo.R.color.white).build());
            // Auto-measure lets the list size itself to its content, and with nested scrolling off
            // the list does not pass its scrolls to the StickLayout as nested scrolls.
            linearLayoutManagerWrapper.setAutoMeasureEnabled(true);
            mRecyclerView.setLayoutManager(linearLayoutManagerWrapper);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setNestedScrollingEnabled(false);

            final List<PocketManagerMessageBean.ListBeanX.ListBean> beanList = (List<PocketManagerMessageBean.ListBeanX.ListBean>) section.getList();
            // A section with no cards still gets its page and its tab, only without an adapter, so
            // tab indexes and page indexes stay aligned.
            if (!ListUtils.isEmpty(beanList)) {
                // PocketManagerHelper.isCache becomes the adapter's cacheFlag, which decides the
                // WebView cache settings during binding.
                PocketItemAdapter pocketItemAdapter = new PocketItemAdapter(R.layout.item_group_expandablelistview_one_old, beanList, PocketManagerHelper.isCache);

                mRecyclerView.setAdapter(pocketItemAdapter);



            }
            // Pages are appended after the three fixed children, so the page for listAll index i
            // lands at child index i + 3.
            stickLayout.addView(relativeLayoutitem);

            View inflate = LayoutInflater.from(mContext).inflate(R.layout.view_tab_text, null);
            TextView tabText = inflate.findViewById(R.id.tab_text);
            int temp = 0;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width1, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            params.weight = 1;
            tabText.setText(section.getTypeName());
            temp = width1;
            // Measuring with an unspecified size gives the width the label needs on one line,
            // independent of the width1 chosen above.
            tabText.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.UNSPECIFIED);
            int measuredWidth = tabText.getMeasuredWidth();
            // Needed width is the text width plus 14dp of padding; if that exceeds width1 the tab
            // grows. For example, with width1 = 240, a 260px label and 14dp = 42px, the tab
            // becomes 302px wide.
            temp = CommonUtils.dpToPx(mContext, 14) + measuredWidth;
            if (width1 < temp) {
                params.width = temp;
            }
            inflate.setLayoutParams(params);

            tabText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Converts the section's list index back to a StickLayout position by adding
                    // the three fixed children.
                    stickLayout.scrollToPosition(listAll.indexOf(section) + 3);
                }
            });


            llTitle.addView(inflate);

        }
        // The initial highlight and the scroll listener are only set up when at least one tab
        // exists, since the highlight reads child 0.
        if (listAll.size() > 0) {
            // Highlights the first tab to match currentPosition's starting value of 0.
            titleBarChangeColor((ViewGroup) llTitle.getChildAt(0), true);

            //监听scroll高度
            stickLayout.setOnScrollChangeListener(new StickLayout.OnScrollChangeListener() {
                @Override
                public void onScrollChange(StickLayout stickLayout, View view, int position, int scrollY, int oldx, int oldScrollY, int top) {
                    LogUtils2.debugWithTag("TAG", position + ":" + scrollY + " : " + oldx + " : " + oldScrollY + " : " + top);
                    // Maps a StickLayout position to a tab index by removing the three fixed
                    // children and clamping at 0: positions 0 to 3 all give tab 0, position 5
                    // gives tab 2.
                    int p = position - 3 < 0 ? 0 : position - 3;
                    if (currentPosition != p) {

                        // For middle tabs the bar scrolls so the selected tab stays about third
                        // from the left: the offset is the first value from App's selected ids
                        // divided by 4.5, times 1.05, cut to an int, times (p - 2). With a value
                        // of 1080 that is 252 per step, so p = 4 scrolls to 504.
                        if (p > 2 && p < listAll.size() - 2) {
                            hsvTitle.scrollTo((int) (App.getInstance().getSelectedIds().get(0) / 4.5 * 1.05) * (p - 2), 0);
                        } else if (p <= 2) {
                            hsvTitle.scrollTo(0, 0);
                        } else if (p >= listAll.size() - 2) {
                            hsvTitle.fullScroll(View.FOCUS_RIGHT);
                        }
                        // Both recolor calls are bounded by the tab count because a StickLayout
                        // position past the last section would give a p with no matching tab.
                        if (p < llTitle.getChildCount()) {
                            titleBarChangeColor((ViewGroup) llTitle.getChildAt(p), true);
                        }
                        if (currentPosition < llTitle.getChildCount()) {
                            titleBarChangeColor((ViewGroup) llTitle.getChildAt(currentPosition), false);
                        }
                        // Stored after recoloring so the next change knows which tab to reset to
                        // the unselected style.
                        currentPosition = p;

                    }
                }
            });
        }
    }


    private void initView() {
        stickLayout.setStickEnabled(true);
        stickLayout.setSmoothScrollingEnabled(true);
    }

    /**
     * Expects vg to be a tab view inflated from view_tab_text whose first child is the label
     * TextView; select picks the theme color and tab background, otherwise black text on a
     * transparent background.
     */
    private void titleBarChangeColor(ViewGroup vg, boolean select) {
        TextView tv = (TextView) vg.getChildAt(0);
        if (select) {
            tv.setTextColor(ContextCompat.getColor(mContext, com.zentaria.dallas_mo.R.color.theme));
            tv.setBackgroundResource(R.drawable.icon_title_bg);
        } else {
            tv.setTextColor(ContextCompat.getColor(mContext, com.zentaria.dallas_mo.R.color.black));
            tv.setBackgroundResource(R.color.transparent1);
        }
    }

    /**
     * webClient
     */
    private class LayerWebViewClient extends WebViewClient {
        /**
         * Links whose host equals the current page's host, ignoring case, stay in this WebView;
         * any other link, or one where either host is null, is handed to the system as an
         * ACTION_VIEW intent.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String current = view.getUrl();
            String host = Uri.parse(url).getHost();
            if (current != null && host != null && host.equalsIgnoreCase(Uri.parse(current).getHost())) {
                view.loadUrl(url);
            } else {
                try {
                    // If no installed app can handle the link, the exception is printed and the
                    // tap does nothing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // Returning true in every branch tells WebView this method has handled the navigation
            // itself.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The hardware layer is set only after the page has finished loading, so rendering
            // during load uses the WebView's default layer type.
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }


    /**
     * Posts the card's mail content to the server: Parms and Funcs come from the card's
     * H5tomessage and Funcs values, which PocketJsBridge.getData fills when the page reports them.
     */
    private void sendEmail(PocketManagerMessageBean.ListBeanX.ListBean item) {
        Map<String, Object> params = new WeakHashMap<>();
        final String func = new UrlConstants().emailFunc;
        params.put("AccountId", App.getUserUid());
        params.put("CfgId", item.getCfgId() + "");
        params.put("Parms", item.getH5tomessage());
        params.put("Funcs", item.getFuncs());
        params.put("Func", func);
        RestCall.builder().setParams(params).setSuccessCallback(new SuccessCallback() {
            @Override
            public void onSuccess(String t) {
                String s = CommonUtils.parseResultText(t);
                LogUtils2.debugWithTag(func, s);
                // The response text is parsed into a BaseBean and its message is shown whatever
                // its status; a null parse result or any network failure or error shows the
                // generic connection message.
                final BaseBean baseBean = new Gson().fromJson(CommonUtils.parseResultText(t), BaseBean.class);
                if (baseBean != null) {

                    ToastUtils2.showShortTextToast(mContext, baseBean.getMsg());

                } else {
                    ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                }

            }
        }).setFailureCallback(new FailureCallback() {
            @Override
            public void onFailure() {

                ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
            }
        }).setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(int i, String msg) {

                ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
            }
        }).createBytesCallback().post();
    }

    /**
     * Binds one web card per ListBean: header, buttons, WebView settings and load, collapse
     * toggling with server sync, and a JavaScript bridge; it also supports swipe removal and
     * reordering through ItemTouchAdapter.
     */
    class PocketItemAdapter extends QuickAdapter<PocketManagerMessageBean.ListBeanX.ListBean> implements ItemTouchAdapter {

        /**
         * Overwritten on every bind with the position of the card just bound, so it only reflects
         * the most recent convert call.
         */
        private int itemIndex;
        private String titleText;
        /**
         * "Y" turns on WebView caching and DOM storage, "N" turns both off; any other value leaves
         * the WebView defaults.
         */
        private String cacheFlag;
        private PocketMangerOneFragment.ItemActionListener itemClickListener = null;
        /**
         * Holds the same list reference given to the constructor, so onItemDismiss, onMove and the
         * JS bridge all act on that list.
         */
        private List<PocketManagerMessageBean.ListBeanX.ListBean> items = new ArrayList<>();
        /**
         * A single dialog field shared by all cards: each screenshot tap replaces it, and getCall
         * dismisses whichever one was created last.
         */
        private ProgressDialog loadingDialog;

        public PocketItemAdapter(int layoutResId, List<PocketManagerMessageBean.ListBeanX.ListBean> data, String cache) {
            super(layoutResId, data);
            items = data;
            cacheFlag = cache;
        }

        @Override
        public void onItemDismiss(int position) {
            // Removal from the list comes first so the notify call reports a change the data
            // already reflects.
            items.remove(position);
            notifyItemRemoved(position);
        }

        @Override
        protected void convert(BaseViewHolder helper, final PocketManagerMessageBean.ListBeanX.ListBean item) {
            // Runs for each card as it is bound, so everything here, including WebView setup and
            // the page load, is repeated when a card is rebound.
            itemIndex = getItemPosition(item);
            TextView parentTextView = helper.getView(R.id.tv_group);
            ImageView parentImage = helper.getView(R.id.parent_image);
            final ImageView screenshootImage = helper.getView(R.id.img_pocket_jietu);
            final ImageView mailImage = helper.getView(R.id.img_pocket_sendemail);
            ImageView copyImage = helper.getView(R.id.img_copyWeburl);
            final LinearLayout titleLayout = helper.getView(R.id.rel_title);
            final ImageView titleImage = helper.getView(R.id.img_title);
            final ImageView empty_image = helper.getView(R.id.img_web_empty);
            final ImageView imgnew = helper.getView(R.id.img_new);
            final RelativeLayout relEmpty = helper.getView(R.id.rel_web_empty);
            //web布局
            final ImageView line = helper.getView(R.id.img_line);
            final CoordinatorLayout webContain = helper.getView(R.id.webcontain);
            final ImageView img_ordering = helper.getView(R.id.img_pocket_ordering);
            final IWebView webView = helper.getView(R.id.webview);

            // Only "Y" and "N" change the new badge; an empty or other value leaves its visibility
            // as the layout or a previous bind set it.
            if (!StringUtils2.isEmpty(item.getHasNew())) {
                if (item.getHasNew().equals("Y")) {
                    imgnew.setVisibility(View.VISIBLE);
                } else if (item.getHasNew().equals("N")) {
                    imgnew.setVisibility(View.GONE);
                }
            }
            JSONObject jsonObject = null;
            // Forces LandscapeMode to "N" in the card's JSON args and writes the result back, so
            // the query string built below always carries it. If the args are not valid JSON, the
            // exception is printed and the args stay unchanged.
            try {
                jsonObject = new JSONObject(item.getArgs());
                jsonObject.put("LandscapeMode", "N");
                item.setArgs(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            img_ordering.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The ordering button opens the subscription sheet only when HasSubscribe is
                    // "Y"; any other value shows a notice instead.
                    if ("Y".equals(item.getHasSubscribe())) {
                        OrdingBottomDialogFragment.newInstance(item.getCfgId() + "").show(getSupportFragmentManager(), getClass().getSimpleName());
                    } else {
                        MessageUtils.showMessage(mContext, "功能开发中，敬请期待");

                    }


                }
            });

            parentTextView.setText(item.getTitle());
            ImageLoader2.getInstance().load(AtyHorizontalChart.this, item.getIcon(), titleImage);

            // The page address is not on the card: it is looked up in the offline menu table by
            // menu id, and when no row is found none of the load calls below run.
            OfflineDBHelper offlineDbHelper = new OfflineDBHelper(AtyHorizontalChart.this);
            final GridViewItemInfo gridViewItemInfo = offlineDbHelper.queryMenuGuideByMenuId(item.getMenuId());

            String parmURL = item.getArgs();
            // Turns the JSON args into a query string that is appended directly to the stored web
            // address.
            String currentParmURL = StringUtils2.toQueryString(parmURL);

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setJavaScriptEnabled(true);
            // Chinese locales keep the country so regions can be told apart, for example zh with
            // CN becomes "zhCN"; other languages use the bare code.
            String language = getResources().getConfiguration().locale.getLanguage();
            if ("zh".equals(language)) {
                language += getResources().getConfiguration().locale.getCountry();
            }
            String getKD = AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString());
            GetConfigPara getConfigPara = null;
            // When a stored UpdateLanguage config exists, parses, reports IsOK "1" and has a
            // non-empty list, the first entry whose Android code equals the device language
            // replaces it with that entry's mapped code; without a match the device language is
            // kept.
            if (!getKD.isEmpty()) {
                getConfigPara = JSON.parseObject(getKD, GetConfigPara.class);
                if (getConfigPara != null) {
                    if ("1".equals(getConfigPara.getIsOK())) {
                        if (getConfigPara.getList2() != null && getConfigPara.getList2().size() != 0) {
                            //如果为零则不做操作，或手机本来的语言
                            for (GetConfigPara.List2Bean getList2Bean : getConfigPara.getList2()) {
                                if (getList2Bean.getAndroidLanguage().equals(language)) {
                                    language = getList2Bean.getAkdLanguage();
                                    break;
                                }
                            }

                        }

                    }
                }

            }

            String identification = "iportal";
            String model = "deviceModel=" + CommonUtils.getDeviceModel();
            String language1 = "language=" + language;
            String theme = "theme=DefaltCyan";
            String isportal = "iportal=" + CommonUtils.getVersionName(mContext);
            String ua = webSettings.getUserAgentString();
            // Appends the app marker, device model, language, theme and version to the WebView's
            // user agent, separated by semicolons.
            webSettings.setUserAgentString(ua + identification + ";" + model + ";" + language1 + ";" + theme + ";" + isportal + "fdd_authentication"


            );
            webSettings.setAllowFileAccess(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setLoadsImagesAutomatically(true);
            //支持任意域名h5
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            //h5缓存开始
            webSettings.setDatabaseEnabled(true);
            if ("Y".equals(cacheFlag)) {
                webSettings.setAppCacheEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            } else if ("N".equals(cacheFlag)) {
                webSettings.setAppCacheEnabled(false);
                webSettings.setDomStorageEnabled(false);
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            }
            //h5缓存结束
            //与js交互(去掉系统定义的无用接口)
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
            // The page reaches PocketJsBridge as the global object "android", calling its getData
            // and getCall methods.
            webView.addJavascriptInterface(new PocketJsBridge(mContext), "android");
            webView.setWebViewClient(new LayerWebViewClient());

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);

                    // While loading, the placeholder image and its container stay visible with an
                    // animated GIF; at 100 percent both are hidden.
                    if (newProgress == 100) {//加载完毕
                        empty_image.setVisibility(View.GONE);
                        relEmpty.setVisibility(View.GONE);
                    } else {
                        empty_image.setVisibility(View.VISIBLE);
                        relEmpty.setVisibility(View.VISIBLE);
                        if (mContext != null) {
                            Glide.with(mContext).asGif().load(R.drawable.bg_pocket_web_empty).into(empty_image);
                        }
                    }
                }
            });

            // An empty IsCollapsed means the card cannot be collapsed: the header and toggle icon
            // are hidden and the page loads right away.
            if (StringUtils2.isEmpty(item.getIsCollapsed())) {
                //不显示展开折叠按钮
                parentImage.setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);
                //显示web
                webContain.setVisibility(View.VISIBLE);
                if (gridViewItemInfo != null) {
                    String weburl = gridViewItemInfo.getWebURL();
                    String weburl1 = weburl + currentParmURL;
                    webView.loadUrl(weburl + currentParmURL);
                }
            } else {
                //显示展开和折叠按钮
                titleLayout.setVisibility(View.VISIBLE);
                parentImage.setVisibility(View.VISIBLE);
                if (!StringUtils2.isEmpty(item.getIsCollapsed())) {
                    // "N" is the expanded state: the header shows mail and screenshot buttons per
                    // their flags, the open icon, and the page is loaded.
                    if (item.getIsCollapsed().equals("N")) {
                        if (item.getMailBtn().equals("Y")) {
                            mailImage.setVisibility(View.VISIBLE);
                        } else if (item.getMailBtn().equals("N")) {
                            mailImage.setVisibility(View.GONE);
                        }
                        if (item.getScreenshotBtn().equals("Y")) {
                            screenshootImage.setVisibility(View.VISIBLE);
                        } else if (item.getScreenshotBtn().equals("N")) {
                            screenshootImage.setVisibility(View.GONE);
                        }
                        if (!StringUtils2.isEmpty(item.getHasQuestion())) {
                            if (item.getHasQuestion().equals("Y")) {
                            } else if (item.getHasQuestion().equals("N")) {

                            }
                        }
                        titleLayout.setBackgroundResource(R.drawable.bg_pocket_title);
                        parentImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_pocket_open));
                        //显示web
                        webContain.setVisibility(View.VISIBLE);
                        //加载H5地址
                        if (gridViewItemInfo != null) {
                            String weburl = gridViewItemInfo.getWebURL();
                            webView.loadUrl(weburl + currentParmURL);
                        }
                        img_ordering.setVisibility(View.VISIBLE);

                    } else if (item.getIsCollapsed().equals("Y")) {
                        img_ordering.setVisibility(View.GONE);
                        screenshootImage.setVisibility(View.GONE);
                        mailImage.setVisibility(View.GONE);
                        //隐藏web
                        webContain.setVisibility(View.GONE);
                        titleLayout.setBackgroundResource(R.drawable.bg_pocket_item);
                        parentImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_pocket_close));
                    }

                }
            }


            mailImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendEmail(item);
                }
            });
            //h5对截图的处理
            screenshootImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows a wait dialog, then calls the page's hybrid() function; the page is
                    // expected to answer through getCall with an imgStr, which dismisses this
                    // dialog.
                    loadingDialog = new ProgressDialog(mContext, ProgressDialog.THEME_HOLO_LIGHT);
                    loadingDialog.setMessage("处理截图中，请稍候……");
                    loadingDialog.show();
                    webView.loadUrl("javascript:hybrid()");

                }
            });
            //切换折叠状态并同步到服务端
            titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The value sent is the opposite of the current state, "Y" becomes "N" and the
                    // reverse; an empty state sends null.
                    String isCollapsed = null;
                    if (StringUtils2.isEmpty(item.getIsCollapsed())) {
                        isCollapsed = null;
                    } else {
                        if (item.getIsCollapsed().equals("Y")) {
                            isCollapsed = "N";
                        } else if (item.getIsCollapsed().equals("N")) {
                            isCollapsed = "Y";
                        }
                    }
                    Map<String, Object> params = new WeakHashMap<>();
                    final String func = new UrlConstants().collapseFunc;
                    params.put("AccountId", App.getUserUid());
                    params.put("PageType", "Home");
                    params.put("SectionId", item.getSectionId());
                    params.put("IsCollapsed", isCollapsed);
                    params.put("Func", func);
                    RestCall.builder().setParams(params).setSuccessCallback(new SuccessCallback() {
                        @Override
                        public void onSuccess(String t) {
                            String s = CommonUtils.parseResultText(t);
                            LogUtils2.debugWithTag(func, s);
                            final BaseBean baseBean = new Gson().fromJson(CommonUtils.parseResultText(t), BaseBean.class);
                            if (baseBean != null) {
                                // The card's look and its IsCollapsed value change only after the
                                // server answers with IsOK "1", so a failed call leaves the card
                                // as it was. The branch is chosen from the state before the
                                // toggle.
                                if ("1".equals(baseBean.getIsOK())) {
                                    if (!StringUtils2.isEmpty(item.getIsCollapsed())) {
                                        if (item.getIsCollapsed().equals("N")) {
                                            //折叠
                                            //隐藏web
                                            mailImage.setVisibility(View.GONE);
                                            screenshootImage.setVisibility(View.GONE);
                                            webContain.setVisibility(View.GONE);
                                            //折叠按钮背景
                                            titleLayout.setBackgroundResource(R.drawable.bg_pocket_item);
                                            parentImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_pocket_close));
                                            // The local state is flipped only here, after the
                                            // views change, so later taps send the right opposite
                                            // value.
                                            item.setIsCollapsed("Y");
                                            img_ordering.setVisibility(View.GONE);
                                        } else if (item.getIsCollapsed().equals("Y")) {
                                            //展开
                                            img_ordering.setVisibility(View.VISIBLE);
                                            webContain.setVisibility(View.VISIBLE);
                                            //加载H5地址
                                            if (gridViewItemInfo != null) {
                                                String weburl = gridViewItemInfo.getWebURL();
                                                String weburl1 = weburl + currentParmURL;
                                                // Expanding always reloads the page, since a
                                                // collapsed card never loaded it.
                                                webView.loadUrl(weburl + currentParmURL);
                                            }
                                            item.setIsCollapsed("N");
                                            titleLayout.setBackgroundResource(R.drawable.bg_pocket_title);
                                            parentImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_pocket_open));



                                            if ("Y".equals(item.getHasQuestion())) {
                                            } else if ("N".equals(item.getHasQuestion())) {
                                            }

                                            if (!StringUtils2.isEmpty(item.getHasNew())) {
                                                if (item.getHasNew().equals("Y")) {
                                                    imgnew.setVisibility(View.VISIBLE);
                                                } else if (item.getHasNew().equals("N")) {
                                                    imgnew.setVisibility(View.GONE);
                                                }
                                            }

                                            // Button visibility is reapplied on expand because
                                            // collapsing hid mail and screenshot regardless of
                                            // their flags.
                                            if (item.getMailBtn().equals("Y")) {
                                                mailImage.setVisibility(View.VISIBLE);
                                            } else if (item.getMailBtn().equals("N")) {
                                                mailImage.setVisibility(View.GONE);
                                            }
                                            if (item.getScreenshotBtn().equals("Y")) {
                                                screenshootImage.setVisibility(View.VISIBLE);
                                            } else if (item.getScreenshotBtn().equals("N")) {
                                                screenshootImage.setVisibility(View.GONE);
                                            }

                                        }
                                    }

                                } else {
                                    // A response with any IsOK other than "1" shows the server's
                                    // message and leaves the card unchanged.
                                    ToastUtils2.showShortTextToast(mContext, baseBean.getMsg());
                                }
                            } else {
                                ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                            }

                        }
                    }).setFailureCallback(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                        }
                    }).setErrorCallback(new ErrorCallback() {
                        @Override
                        public void onError(int i, String msg) {
                            ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                        }
                    }).createBytesCallback().post();

                }
            });

            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    WebView webView = (WebView) v;
                    // 阻止父布局拦截触摸事件，由webview自己处理
                    webView.requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });

            // The copy button appears only when PocketManagerHelper.isDebug is "Y" and copies the
            // full page address, stored web address plus query string.
            if ("Y".equals(PocketManagerHelper.isDebug)) {
                copyImage.setVisibility(View.VISIBLE);
                copyImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String weburl = gridViewItemInfo.getWebURL();
                        String weburl1 = weburl + currentParmURL;
                        StringUtils2.copyText(mContext, weburl1);
                    }
                });
            } else {
                copyImage.setVisibility(View.GONE);
            }

        }

        @Override
        public void onMove(int fromPosition, int toPosition) {
            // Swaps neighboring entries in the shared list before notifying, so each drag step
            // moves the card one slot.
            Collections.swap(items, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
        }

        public void setOnItemClickListener(PocketMangerOneFragment.ItemActionListener listener) {
            this.itemClickListener = listener;
        }

        /**
         * Methods marked JavascriptInterface are called on a WebView background thread, not the
         * main thread, so the UI work below is posted with runOnUiThread.
         */
        private class PocketJsBridge {
            private Context context;

            public PocketJsBridge(Context context) {
                this.context = context;
            }

            /**
             * Handles several message kinds in one call; each key is checked on its own, so one
             * message can trigger more than one action. Malformed JSON or a missing required key
             * is printed and the rest of the message is skipped.
             */
            @JavascriptInterface
            public void getData(String params) {
                try {
                    JSONObject jsonObject = new JSONObject(params);

                    if (jsonObject.has("share")) {
                        // A "share" message opens a date picker on the UI thread.
                        final String cfgId = jsonObject.getString("CfgId");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DatePickerDialog datePickerDialog = new DatePickerDialog(context);
                                datePickerDialog.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(int year, int month, int day) {
                                        // The picked values are joined with slashes, parsed and
                                        // reformatted with two-digit month and day, so month 3 and
                                        // day 5 come out as "03" and "05".
                                        String dateTime = "" + year + "/" + (month) + "/" + day;
                                        final Calendar c = Calendar.getInstance();
                                        c.setTimeInMillis(DateUtils3.parseSlashDate(dateTime).getTimeInMillis());
                                        String params;
                                        params = DateUtils3.formatDateWithPattern(c.getTimeInMillis(), "yyyy/MM/dd");

                                        // Looks for the first card whose CfgId matches the one in
                                        // the message and finds its on-screen holder, which is
                                        // null if that card is not currently laid out.
                                        for (int i = 0; i < items.size(); i++) {
                                            if (cfgId.equals("" + items.get(i).getCfgId())) {
                                                RecyclerView.ViewHolder holder = PocketItemAdapter.this.getRecyclerView().findViewHolderForAdapterPosition(i);
                                                View viewByPosition = holder != null ? holder.itemView : null;
                                                break;
                                            }
                                        }
                                    }
                                });
                                datePickerDialog.show();
                            }
                        });
                    }
                    if (jsonObject.has("questionurl")) {
                        String questionurl = jsonObject.getString("questionurl");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A "questionurl" message shows a centered help popup whose URL
                                // supplier returns that address.
                                HelpWebPopup helpWebPopup = new HelpWebPopup(AtyHorizontalChart.this, null);
                                helpWebPopup.setUrlSupplier(new HelpWebPopup.UrlSupplier() {
                                    @Override
                                    public String getUrl() {
                                        return questionurl;
                                    }
                                });
                                helpWebPopup.showAtLocation(AtyHorizontalChart.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            }
                        });
                    }
                    if (jsonObject.has("filterurl")) {
                        String filterurl = jsonObject.getString("filterurl");
                        // A "filterurl" message opens the drawer dialog with the filter address
                        // and the message's CfgId, which must also be present.
                        WebviewDrawlayoutDialogFragment.newInstance(filterurl, jsonObject.getString("CfgId")).show(getSupportFragmentManager(), getClass().getSimpleName());


                    }
                    if (jsonObject.has("voicetitle") && jsonObject.has("voiceurl")) {
                        String voicetitle = jsonObject.getString("voicetitle");
                        String voiceurl = jsonObject.getString("voiceurl");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A message with both voicetitle and voiceurl shows the floating
                                // player and starts playback.
                                FloatingViewManager.getInstance().show(voiceurl, voicetitle).play();
                            }
                        });
                    }


                    // Stores the page's question text and funcs on every card with the matching
                    // cfgId; sendEmail later sends them as Parms and Funcs. Note the lowercase
                    // cfgId key here versus CfgId in the other branches.
                    if (jsonObject.has("question") || jsonObject.has("cfgId")) {
                        final String question = jsonObject.getString("question");
                        final String cfgId = jsonObject.getString("cfgId");
                        final String funcs = jsonObject.getString("funcs");
                        for (int i = 0; i < items.size(); i++) {
                            if (("" + items.get(i).getCfgId()).equals(cfgId)) {
                                items.get(i).setH5tomessage(question);
                                items.get(i).setFuncs(funcs);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /**
             * Handles screenshots and navigation requests from the page; malformed JSON or an
             * unknown class name is printed and ignored.
             */
            @JavascriptInterface
            public void getCall(String params) {
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    if (jsonObject.has("imgStr")) {
                        try {
                            // The screenshot arrives as a data URI that is decoded to a bitmap,
                            // saved as a temporary JPEG, and handed with the card's CfgId,
                            // question and funcs to the image editor.
                            H5PicBean h5PicBean = new Gson().fromJson(params, H5PicBean.class);
                            String dataUri = h5PicBean.getImgStr();
                            String cfgId = h5PicBean.getCfgId();
                            String parms = h5PicBean.getQuestion();
                            String funcs = h5PicBean.getFuncs();
                            // 1) data:image -> Bitmap
                            Bitmap bmp = ImageHelper.decodeDataUriBitmap(dataUri);
                            // 2) Bitmap -> Uri
                            Uri contentUri = ImageHelper.saveBitmapToTempJpeg(AtyHorizontalChart.this, bmp);
                            // 3) 启动编辑页
                            Intent it = new Intent(AtyHorizontalChart.this, H5IMGEditActivity.class);
                            it.putExtra("EXTRA_IMAGE_URI", contentUri);
                            it.putExtra("CfgId", cfgId);
                            it.putExtra("Parms", parms);
                            it.putExtra("funcs", funcs);
                            startActivity(it);
                        } finally {
                            // Runs in finally so the wait dialog from the screenshot tap is
                            // dismissed even when decoding or saving throws.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }
                                }
                            });
                        }
                    }
                    if (jsonObject.has("url")) {
                        String lh5url = jsonObject.getString("url");
                        Intent intent = new Intent(AtyHorizontalChart.this, PocketManagerTwoWebActivity.class);
                        intent.putExtra("url", lh5url);
                        // The second web screen gets the full-screen, screenshot and mail flags
                        // from PocketManagerHelper, not from the card that sent the message.
                        intent.putExtra("FullsrcBtn", PocketManagerHelper.fullsrcBtn);
                        intent.putExtra("ScreenShotBtn", PocketManagerHelper.screenshotBtn);
                        intent.putExtra("MailBtn", PocketManagerHelper.mailBtn);
                        startActivity(intent);
                    }
                    if (jsonObject.has("andclassName")) {
                        String lh5androidclsssName = jsonObject.getString("andclassName");
                        // The activity to open is found by its fully qualified class name from the
                        // message; if no such class exists, the exception is printed and nothing
                        // starts.
                        Class<?> aClass = Class.forName(lh5androidclsssName);
                        Intent intent = new Intent(context, aClass);
                        startActivity(intent);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

            }

        }
    }

}
