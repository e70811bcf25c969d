/*
 * Shows one page of pocket sections as a vertical RecyclerView, and each row hosts a WebView with
 * the section's page. onCreateView reads the arguments written by newInstance or updateArguments
 * and keeps only sections whose IsShow is "Y". It then builds PocketItemAdapter over that list,
 * whose convert sets up the WebView and the collapse, mail, screenshot and ordering controls for
 * each row. Pages call back through the "android" JavaScript bridge to open screens, dialogs and
 * audio, or to store mail parameters on the items. When editing is allowed, a long press switches
 * the row layout and enables drag reordering. A scroll listener publishes the current row through
 * PocketManagerHelper.itemPosition.
 */
package com.zentaria.iportal.frg.pocketManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.iportal.adapter.QuickAdapter;
import com.zentaria.iportal.adapter.itemtouchhelpe.ItemTouchAdapter;
import com.zentaria.iportal.adapter.itemtouchhelpe.ItemTouchHelperCallback;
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
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.listener.OnRecyclerItemClickListener;
import com.zentaria.iportal.manager.PocketManagerHelper;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.ImageHelper;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.FloatingView.FloatingViewManager;
import com.zentaria.iportal.view.IWebView;
import com.zentaria.iportal.view.LinearLayoutManagerWrapper;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.MyViewPagerScrollview;
import com.zentaria.iportal.view.popup.HelpWebPopup;
import com.zentaria.iportalandroid.R;
import com.google.gson.Gson;
import com.zentaria.iportal.event.TextTriple;
import com.evvavio.utlis.MessageUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint's check that fragments use only a default constructor is suppressed, because this fragment
 * takes the two enclosing scroll views through its constructor.
 */
@SuppressLint("ValidFragment")
public class PocketMangerOneFragment extends FrgBase {

    Unbinder unbinder;
    private View rootView;
    private Activity activity;
    /**
     * IsCache argument ("Y" or "N"); the adapter uses it to pick WebView caching.
     */
    private String isCache;
    private String fullSrcButton;
    private String addButton;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    public PocketItemAdapter adapter;
    private ItemTouchHelper touchHelper;
    /**
     * Index of this page within allItems, kept as text from the arguments. Integer.valueOf parses
     * it in onCreateView and setupRecyclerView, so it must be numeric by then.
     */
    public String currentPosition;
    /**
     * Adapter position of the current row as text; it is set from the arguments, by the first long
     * press, or by the scroll listener.
     */
    public String itemPosition;
    /**
     * All pocket types; only the entry at currentPosition is read, to name the page in the empty
     * view.
     */
    public List<PocketManagerMessageBean.ListBeanX> allItems;
    private int screenWidth;
    private int firstVisiblePos;
    private int lastVisiblePos;
    private int currentVisiblePos;
    /**
     * Window y coordinate two thirds of the way down. When scrolling stops, a visible row whose
     * top is at or above this line can become the current row.
     */
    private int visibleBoundary;

    /**
     * Sections shown on this page. readArguments refills this list in place, and the adapter is
     * built on the same list object, so the adapter's drag swaps and removals are also seen here.
     */
    public List<PocketManagerMessageBean.ListBeanX.ListBean> items = new ArrayList<>();

    private MyViewPagerScrollview pagerScrollView;
    private MyScrollView03 scrollView;
    private String isEditable;
    /**
     * Once true, the long-press handler does nothing more, so the layout swap happens at most
     * once. It is also seeded from the islongonclick argument, and a true value there disables the
     * swap from the start.
     */
    private boolean longClickEnabled = false;
    public LinearLayoutManagerWrapper layoutManager;

    private int unusedValue;
    private int unusedIndex;
    /**
     * Set by scrollToItem when the target lies below the last attached child, together with
     * pendingPosition.
     */
    private boolean pendingScroll;
    private int pendingPosition;

    private String unusedText;

    public enum ViewName {ITEM, DELETE}

    /**
     * Row callbacks that setOnItemClickListener stores on the adapter.
     */
    public interface ItemActionListener {
        void onItemClick(View view, ViewName viewName, int position);
        void onItemDelete(View view, ViewName viewName, int position);
    }

    /**
     * The pager scroll view is told which root view belongs to this page's position. The inner
     * scroll view receives touch-interception requests from each row's WebView.
     */
    public PocketMangerOneFragment(MyViewPagerScrollview pagerScrollView, MyScrollView03 scrollView) {
        this.pagerScrollView = pagerScrollView;
        this.scrollView = scrollView;
    }

    /**
     * activity is used by onCreateView, convert and the bridge; it stays null if no activity is
     * available yet.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            activity = getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is cleared in onDestroyView, so inflation, view binding and EventBus
        // registration happen once per view lifecycle and pair with the unregister there.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_pocket_manger_one, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            EventBus.getDefault().register(this);
        }
        WindowManager windowManager = activity.getWindowManager();
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();

        // readArguments must run first, because setupRecyclerView builds the adapter on items and
        // the next line parses currentPosition.
        readArguments();
        setupRecyclerView();
        // Registers this page's root view with the pager scroll view under its numeric position.
        pagerScrollView.setObjectForPosition(rootView, Integer.valueOf(currentPosition));
        // Example: a window height of 1800 gives a third of 600, so visibleBoundary is 1200.
        int screenOneThird = CommonUtils.getWindowHeight(getActivity()) / 3;
        visibleBoundary = CommonUtils.getWindowHeight(getActivity()) - screenOneThird;

        return rootView;
    }

    /**
     * Sends the section's mail request. Parms and Funcs are the values the page stored on the bean
     * earlier through the bridge's getData. Every outcome ends in a toast: the server's message
     * when the reply parses, otherwise the generic network message.
     */
    private void callFunction(PocketManagerMessageBean.ListBeanX.ListBean bean) {
        WeakHashMap<String, Object> mapCommonParams = new WeakHashMap<>();
        final String func = new UrlConstants().mailFunc;
        mapCommonParams.put("AccountId", App.getUserUid());
        // Appending "" turns the id into a String whatever its type.
        mapCommonParams.put("CfgId", bean.getCfgId() + "");
        mapCommonParams.put("Parms", bean.getH5tomessage());
        mapCommonParams.put("Funcs", bean.getFuncs());
        mapCommonParams.put("Func", func);

        RestCall.builder()
                .params(mapCommonParams)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String json = CommonUtils.parseResultText(response);
                        AppLog.debugWithTag(func, json);
                        BaseBean baseBean = new Gson().fromJson(CommonUtils.parseResultText(response), BaseBean.class);

                        if (baseBean != null) {
                            ToastUtils2.showShortTextToast(getContext(), baseBean.getMsg());
                        } else {
                            ToastUtils2.showShortTextToast(getContext(), getContext().getResources().getString(R.string.network_connection_abnormal));
                        }
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortTextToast(getContext(), getContext().getResources().getString(R.string.network_connection_abnormal));
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils2.showShortTextToast(getContext(), getContext().getResources().getString(R.string.network_connection_abnormal));
            }
        }).build().execute();
    }

    /**
     * Unregisters from EventBus and unbinds the views. Clearing rootView makes the next
     * onCreateView inflate, bind and register again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        rootView = null;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * EventBus handler for TextTriple events. A null triple is ignored, but any other triple must
     * have a non-null second value. For "refreshitem" it finds the first row whose CfgId matches
     * the first value and looks up that row's view holder.
     */
    @Subscribe
    public void refreshItem(TextTriple textTriple) {

        if (textTriple == null) {
            return;
        }
        if (textTriple.getSecond().equals("refreshitem")) {
            for (int i = 0; i < items.size(); i++) {
                if (textTriple.getFirst().equals(items.get(i).getCfgId() + "")) {
                    mRecyclerView.findViewHolderForAdapterPosition(i);
                    break;
                }
            }

        }
    }

    /**
     * Binds each section to a row with its own WebView. It also implements ItemTouchAdapter, so
     * drag moves and dismissals act directly on the list it was given.
     */
    class PocketItemAdapter extends QuickAdapter<PocketManagerMessageBean.ListBeanX.ListBean> implements ItemTouchAdapter {

        private ItemActionListener itemListener = null;
        /**
         * Same list object that was passed to the base adapter as data; the fragment passes its
         * own items here.
         */
        private List<PocketManagerMessageBean.ListBeanX.ListBean> items;

        private String currentPos;
        private int lastIndex;
        private String isCacheEnabled;

        private String addLabel;
        private String pendingLabel;
        /**
         * A single field shared by all rows. It is shown when a screenshot is requested and
         * dismissed by the bridge's getCall after the image message arrives, so only the latest
         * dialog is kept.
         */
        private ProgressDialog progressDialog;

        public PocketItemAdapter(int layoutResId, List<PocketManagerMessageBean.ListBeanX.ListBean> data, String fullsrcBtn, String addBtn, String isCache) {
            super(layoutResId, data);
            items = data;
            currentPos = fullsrcBtn;
            isCacheEnabled = isCache;
            addLabel = addBtn;
        }

        @Override
        protected void convert(BaseViewHolder helper, final PocketManagerMessageBean.ListBeanX.ListBean bean) {
            lastIndex = getItemPosition(bean);

            final TextView titleTextView = (TextView) helper.getView(R.id.tv_group);
            final ImageView parentImage = (ImageView) helper.getView(R.id.parent_image);
            final ImageView screenshot = (ImageView) helper.getView(R.id.img_pocket_jietu);
            final ImageView email = (ImageView) helper.getView(R.id.img_pocket_sendemail);
            final ImageView copyWebUrlImage = (ImageView) helper.getView(R.id.img_copyWeburl);
            final LinearLayout relTitle = (LinearLayout) helper.getView(R.id.rel_title);
            final ImageView iconImage = (ImageView) helper.getView(R.id.img_title);
            final ImageView webEmpty = (ImageView) helper.getView(R.id.img_web_empty);
            final ImageView imgNew = (ImageView) helper.getView(R.id.img_new);
            final RelativeLayout webEmptyContain = (RelativeLayout) helper.getView(R.id.rel_web_empty);
            final ImageView line = (ImageView) helper.getView(R.id.img_line);
            final CoordinatorLayout webContainer = (CoordinatorLayout) helper.getView(R.id.webcontain);
            final ImageView orderingImage = (ImageView) helper.getView(R.id.img_pocket_ordering);
            final IWebView webView = (IWebView) helper.getView(R.id.webview);

            if (!StringUtils2.isEmpty(bean.getHasNew())) {
                if (bean.getHasNew().equals("Y")) {
                    imgNew.setVisibility(View.VISIBLE);
                } else if (bean.getHasNew().equals("N")) {
                    imgNew.setVisibility(View.GONE);
                }
            }

            // Forces LandscapeMode to "N" in the bean's JSON args and stores the result back, so
            // the URL parameters built below carry it. If the args are not valid JSON, the
            // exception is logged and the args stay as they were.
            JSONObject objArgs = null;
            try {
                objArgs = new JSONObject(bean.getArgs());
                objArgs.put("LandscapeMode", "N");
                bean.setArgs(objArgs.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            orderingImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only sections with HasSubscribe "Y" open the ordering dialog for their
                    // CfgId; any other value shows a fixed message instead.
                    if ("Y".equals(bean.getHasSubscribe())) {
                        OrdingBottomDialogFragment.newInstance(bean.getCfgId() + "").show(getFragmentManager(), getClass().getSimpleName());
                    } else {
                        MessageUtils.show(getContext(), "功能开发中，敬请期待");
                    }
                }
            });

            titleTextView.setText(bean.getTitle());
            ImageLoader2.getInstance().load(activity, bean.getIcon(), iconImage);

            // Looks up the section's menu entry by MenuId. A null result means there is no URL, so
            // this row never loads a page.
            OfflineDBHelper dbHelper = new OfflineDBHelper(activity);
            final GridViewItemInfo itemInfo = dbHelper.queryMenuGuideByMenuId(bean.getMenuId());

            // Converts the JSON args into the URL parameter suffix that is appended to the web
            // URL.
            final String args = StringUtils2.toUrlParams(bean.getArgs());

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setJavaScriptEnabled(true);

            // Language tag for the user agent. Chinese locales get the country appended, so zh
            // with CN gives zhCN. If a stored UpdateLanguage config parses with IsOK "1", the
            // first List2 entry whose Android code matches replaces the tag with that entry's own
            // code.
            String languageCode = getResources().getConfiguration().locale.getLanguage();
            if ("zh".equals(languageCode)) {
                languageCode = languageCode + getResources().getConfiguration().locale.getCountry();
            }
            if (!AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString()).isEmpty()) {
                GetConfigPara getConfigPara = JSON.parseObject(AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString()), GetConfigPara.class);
                if (getConfigPara != null && "1".equals(getConfigPara.getIsOK())) {
                    if ((getConfigPara.getList2() != null && getConfigPara.getList2().size() != 0)) {
                        for (GetConfigPara.List2Bean list2Bean : getConfigPara.getList2()) {
                            if (list2Bean.getAndroidLanguage().equals(languageCode)) {
                                languageCode = list2Bean.getAkdLanguage();
                                break;
                            }
                        }
                    }
                }
            }

            // Appends the device model, language, theme and app version after the WebView's own
            // user agent string, so the page can read them from the request.
            String userAgent = webSettings.getUserAgentString() + "iportal;deviceModel=" + CommonUtils.getDeviceModel() +
                    ";language=" + languageCode + ";theme=DefaltCyan;iportal=" + CommonUtils.getVersionName(getContext()) + "fdd_authentication";
            webSettings.setUserAgentString(userAgent);

            webSettings.setAllowFileAccess(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setLoadsImagesAutomatically(true);

            // setMixedContentMode exists only from API 21, so older devices skip it.
            if (Build.VERSION.SDK_INT >= 21) {
                int mode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE;
                webSettings.setMixedContentMode(mode);
            }

            webSettings.setDatabaseEnabled(true);
            // IsCache "Y" turns on app cache and DOM storage with default cache use. "N" turns
            // both off and loads without cache. Any other value leaves the WebView's settings as
            // they were.
            if ("Y".equals(isCacheEnabled)) {
                webSettings.setAppCacheEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            } else if ("N".equals(isCacheEnabled)) {
                webSettings.setAppCacheEnabled(false);
                webSettings.setDomStorageEnabled(false);
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            }

            // Removes these three interface names from the WebView, then registers the page bridge
            // under "android", which scripts call as android.getCall and android.getData.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
            webView.addJavascriptInterface(new WebJsBridge(getContext()), "android");

            webView.setWebViewClient(new PocketWebViewClient());
            // Shows an animated placeholder over the row until loading reaches 100 percent, then
            // hides it. The getContext check skips Glide once the fragment is no longer attached.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    if (newProgress == 100) {
                        webEmpty.setVisibility(View.GONE);
                        webEmptyContain.setVisibility(View.GONE);
                    } else {
                        webEmpty.setVisibility(View.VISIBLE);
                        webEmptyContain.setVisibility(View.VISIBLE);
                        if (getContext() != null) {
                            Glide.with(getContext())
                                    .asGif()
                                    .load(R.drawable.bg_pocket_web_empty)
                                    .into(webEmpty);
                        }
                    }
                }
            });

            // An empty IsCollapsed marks a section without a collapse toggle: the title bar and
            // icon are hidden, and the page is always shown and loaded.
            if (StringUtils2.isEmpty(bean.getIsCollapsed())) {
                parentImage.setVisibility(View.GONE);
                relTitle.setVisibility(View.GONE);
                webContainer.setVisibility(View.VISIBLE);
                if (itemInfo != null) {
                    String webUrl = itemInfo.getWebURL();
                    webView.loadUrl(webUrl + args);
                }
            } else {

                relTitle.setVisibility(View.VISIBLE);
                parentImage.setVisibility(View.VISIBLE);

                // Only "N" and "Y" change the views; any other value leaves the title bar visible
                // with the rest as it was.
                if (!StringUtils2.isEmpty(bean.getIsCollapsed())) {
                    // Expanded: mail and screenshot follow their flags, the title uses the open
                    // style, and the page is loaded.
                    if (bean.getIsCollapsed().equals("N")) {
                        if (bean.getMailBtn().equals("Y")) {
                            email.setVisibility(View.VISIBLE);
                        } else if (bean.getMailBtn().equals("N")) {
                            email.setVisibility(View.GONE);
                        }
                        if (bean.getScreenshotBtn().equals("Y")) {
                            screenshot.setVisibility(View.VISIBLE);
                        } else if (bean.getScreenshotBtn().equals("N")) {
                            screenshot.setVisibility(View.GONE);
                        }
                        if (!StringUtils2.isEmpty(bean.getHasQuestion())) {
                            if (bean.getHasQuestion().equals("Y")) {
                            } else if (bean.getHasQuestion().equals("N")) {
                            }
                        }
                        relTitle.setBackgroundResource(R.drawable.bg_pocket_title);
                        parentImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_pocket_open));
                        webContainer.setVisibility(View.VISIBLE);
                        if (itemInfo != null) {
                            webView.loadUrl(itemInfo.getWebURL() + args);
                        }
                        orderingImage.setVisibility(View.VISIBLE);
                    } else if (bean.getIsCollapsed().equals("Y")) {
                        orderingImage.setVisibility(View.GONE);
                        screenshot.setVisibility(View.GONE);
                        email.setVisibility(View.GONE);
                        webContainer.setVisibility(View.GONE);
                        relTitle.setBackgroundResource(R.drawable.bg_pocket_item);
                        parentImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_pocket_close));
                    }
                }
            }

            email.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callFunction(bean);
                }
            });

            screenshot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows a progress dialog and runs the page's hybrid() script. The dialog is
                    // dismissed in the bridge's getCall once a message with imgStr arrives.
                    progressDialog = new ProgressDialog(getContext(), ProgressDialog.THEME_HOLO_LIGHT);
                    progressDialog.setMessage("处理截图中，请稍候……");
                    progressDialog.show();
                    webView.loadUrl("javascript:hybrid()");

                }
            });

            // The collapse listener receives this row's views and its current bean, so a tap
            // updates this row in place without a rebind.
            relTitle.setOnClickListener(new CollapseClickListener(this, bean, email, screenshot, webContainer, relTitle,
                    parentImage, orderingImage, itemInfo, args, webView, imgNew));

            // Each touch on the page asks its parents not to intercept, so the WebView gets the
            // gesture first. Returning false lets the WebView still handle the event itself.
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    WebView mWebView = (WebView) v;
                    mWebView.requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });

            // IWebView reports the gesture direction. A horizontal move hands interception back to
            // the inner scroll view. A vertical move locks that scroll view for sections with no
            // collapse toggle. It keeps the page scrolling when IsVerticalSliding is "Y", and
            // releases the scroll view otherwise.
            webView.setITouch(new IWebView.TouchListener() {
                @Override
                public void onHorizontalMove() {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                }

                @Override
                public void onVerticalMove() {
                    if (StringUtils2.isEmpty(bean.getIsCollapsed())) {
                        scrollView.requestDisallowInterceptTouchEvent(true);
                    } else if (bean.getIsVerticalSliding().equals("Y")) {
                        webView.requestDisallowInterceptTouchEvent(true);
                    } else {
                        scrollView.requestDisallowInterceptTouchEvent(false);
                    }
                }
            });

            // In debug mode a button copies the row's full page URL (web URL plus parameters) to
            // the clipboard; otherwise the button is hidden.
            if ("Y".equals(PocketManagerHelper.isDebug)) {
                copyWebUrlImage.setVisibility(View.VISIBLE);
                copyWebUrlImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemInfo != null) {
                            String webUrl = itemInfo.getWebURL();
                            webUrl = webUrl + args;
                            StringUtils2.copyToClipboard(getContext(), webUrl);
                        }
                    }
                });
            } else {
                copyWebUrlImage.setVisibility(View.GONE);
            }

        }

        private class WebJsBridge {

            private Context context;

            public WebJsBridge(Context context) {
                this.context = context;
            }

            @JavascriptInterface
            public void getCall(String jsonStr) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // imgStr holds a data-URI image from hybrid(). It is decoded, saved as a
                    // temporary JPEG and opened in H5IMGEditActivity with the CfgId, the question
                    // as Parms, and funcs. The finally block dismisses the screenshot dialog even
                    // if decoding or saving throws.
                    if (jsonObject.has("imgStr")) {
                        try {
                            H5PicBean picBean = new Gson().fromJson(jsonStr, H5PicBean.class);
                            String imgBase64 = picBean.getImgStr();
                            String cfgId = picBean.getCfgId();
                            String question = picBean.getQuestion();
                            String funcs = picBean.getFuncs();

                            Bitmap bitmap = ImageHelper.decodeDataUriBitmap(imgBase64);
                            Uri uri = ImageHelper.saveBitmapToTempJpeg(getActivity(), bitmap);

                            Intent intent = new Intent(getActivity(), H5IMGEditActivity.class);
                            intent.putExtra("EXTRA_IMAGE_URI", uri);
                            intent.putExtra("CfgId", cfgId);
                            intent.putExtra("Parms", question);
                            intent.putExtra("funcs", funcs);
                            startActivity(intent);
                        } finally {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    }

                    // Opens the URL in a separate web screen, passing along the button flags held
                    // in PocketManagerHelper.
                    if (jsonObject.has("url")) {
                        String url = jsonObject.getString("url");
                        Intent intent = new Intent(getActivity(), PocketManagerTwoWebActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("FullsrcBtn", PocketManagerHelper.fullsrcBtn);
                        intent.putExtra("ScreenShotBtn", PocketManagerHelper.screenshotBtn);
                        intent.putExtra("MailBtn", PocketManagerHelper.mailBtn);
                        startActivity(intent);
                    }

                    // Loads the named class and starts it as an activity; a name that does not
                    // resolve is caught below and logged.
                    if (jsonObject.has("andclassName")) {
                        String androidClassName = jsonObject.getString("andclassName");
                        Class<?> clz = Class.forName(androidClassName);
                        Intent intent = new Intent(context, clz);
                        PocketMangerOneFragment.this.startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @JavascriptInterface
            public void getData(String jsonStr) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // share: opens a date picker on the UI thread. The chosen date is rebuilt as
                    // year/month/day text, normalised through DateUtils3 to yyyy/MM/dd, and the
                    // row with the matching CfgId is looked up.
                    if (jsonObject.has("share")) {
                        final String cfgId = jsonObject.getString("CfgId");

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DatePickerDialog datePickerDialog = new DatePickerDialog(context);
                                datePickerDialog.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
                                        String dateStr = year + "/" + monthOfYear + "/" + dayOfMonth;
                                        Calendar calendar = Calendar.getInstance();
                                        long time = DateUtils3.parseSlashDate(dateStr).getTimeInMillis();
                                        String formattedDate = DateUtils3.formatMillis(time, "yyyy/MM/dd");
                                        List<PocketManagerMessageBean.ListBeanX.ListBean> fragmentItems = PocketMangerOneFragment.this.items;
                                        for (int i = 0; i < fragmentItems.size(); i++) {
                                            if (cfgId.equals(fragmentItems.get(i).getCfgId() + "")) {
                                                RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
                                                View view = holder != null ? holder.itemView : null;
                                                break;
                                            }
                                        }
                                    }
                                });
                                datePickerDialog.show();
                            }
                        });
                    }

                    // questionurl: shows a help popup centred over the window, and the popup loads
                    // the given URL.
                    if (jsonObject.has("questionurl")) {
                        final String url = jsonObject.getString("questionurl");
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                HelpWebPopup popupWindow = new HelpWebPopup(getActivity(), null);
                                popupWindow.setUrlSupplier(new HelpWebPopup.UrlSupplier() {
                                    @Override
                                    public String getUrl() {
                                        return url;
                                    }
                                });
                                popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            }
                        });
                    }

                    // filterurl: opens a dialog fragment with the filter page and its CfgId.
                    if (jsonObject.has("filterurl")) {
                        String web = jsonObject.getString("filterurl");
                        String cfg = jsonObject.getString("CfgId");
                        WebviewDrawlayoutDialogFragment.newInstance(web, cfg).show(getFragmentManager(), getClass().getSimpleName());
                    }

                    // Plays audio in the floating player only when the message carries both the
                    // title and the URL.
                    if (jsonObject.has("voicetitle") && jsonObject.has("voiceurl")) {
                        final String title = jsonObject.getString("voicetitle");
                        final String url = jsonObject.getString("voiceurl");
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                FloatingViewManager.getInstance().show(url, title).play();
                            }
                        });
                    }

                    // Entered when either question or cfgId is present, but getString throws
                    // JSONException if question, cfgId or funcs is missing. The values go onto
                    // every item with that CfgId, and callFunction sends them when mail is tapped.
                    if (jsonObject.has("question") || jsonObject.has("cfgId")) {
                        int count = adapter.getItemCount();

                        String question = jsonObject.getString("question");
                        String cfgId = jsonObject.getString("cfgId");
                        String funcs = jsonObject.getString("funcs");
                        for (int i = 0; i < items.size(); i++) {
                            if ((items.get(i).getCfgId() + "").equals(cfgId)) {
                                items.get(i).setH5tomessage(question);
                                items.get(i).setFuncs(funcs);
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Stores the row callback; ItemActionListener has onItemClick and onItemDelete.
         */
        public void setOnItemClickListener(ItemActionListener listener) {
            itemListener = listener;
        }

        @Override
        public void onItemDismiss(int pos) {
            // Removes the entry from the shared list, then reports the removal so the RecyclerView
            // animates it.
            items.remove(pos);
            notifyItemRemoved(pos);
        }

        @Override
        public void onMove(int fromPosition, int toPosition) {
            // Swaps the two entries in the shared list, so the fragment's items take the new
            // order, then reports the move.
            Collections.swap(items, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    private class PocketWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Switches the WebView to a hardware layer once the page has finished loading.
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String current = view.getUrl();
            String host = Uri.parse(url).getHost();
            if (current != null && host != null && host.equalsIgnoreCase(Uri.parse(current).getHost())) {
                view.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }

    /**
     * Builds the layout manager, divider, adapter and optional drag support, then either fills the
     * list or shows the empty view. It also installs the scroll tracker and jumps to a preselected
     * section.
     */
    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManagerWrapper(activity, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity)
                .sizeResId(com.zentaria.dallas_mo.R.dimen.dp10).colorResId(com.zentaria.dallas_mo.R.color.white).build());
        // Nested scrolling is off so the outer scroll view drives scrolling. It is turned back on
        // only when a preselected section is found below.
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);

        adapter = new PocketItemAdapter(R.layout.item_group_expandablelistview_one_old, items, fullSrcButton, addButton, isCache);
        mRecyclerView.setAdapter(adapter);
        // Long-press dragging is enabled only when IsEditable is "Y"; swiping rows away stays off.
        if (!StringUtils2.isEmpty(isEditable)) {
            if (isEditable.equals("Y")) {
                ItemTouchHelperCallback callback = new ItemTouchHelperCallback(adapter);
                callback.setItemViewSwipeEnabled(false);
                callback.setLongPressDragEnabled(true);
                touchHelper = new ItemTouchHelper(callback);
                touchHelper.attachToRecyclerView(mRecyclerView);
                mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerView) {
                    @Override
                    public void onItemLongPress(RecyclerView.ViewHolder vh) {
                        if (!longClickEnabled) {
                            longClickEnabled = true;
                            adapter = new PocketItemAdapter(R.layout.item_group_expandablelistview_one, items, fullSrcButton, addButton, isCache);
                            mRecyclerView.setAdapter(adapter);
                            itemPosition = (vh.getPosition()) + "";
                        }
                    }
                });
            }
        }
        // With sections, the list is handed to the adapter and refreshed. Otherwise the empty view
        // shows the type name of allItems at currentPosition followed by the fixed empty-pocket
        // text.
        if (!ListUtils.isEmpty(items)) {
            adapter.setNewInstance(items);
            adapter.notifyDataSetChanged();
        } else {
            View emptyView = View.inflate(activity, R.layout.pocket_list_empty, null);
            TextView reason = ((TextView) emptyView.findViewById(R.id.tv_reason));
            reason.setText(allItems.get(Integer.valueOf(currentPosition)).getTypeName() + "口袋空空如也");
            adapter.setEmptyView(emptyView);
            adapter.notifyDataSetChanged();
        }

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Tracks the current row when scrolling stops or a drag begins; the settling state
                // is ignored.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();

                        //如果是线性布局的话，获取第一个和最后一个可见的position
                        if (layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                            //获取可视的第一个view
                            firstVisiblePos = linearManager.findFirstVisibleItemPosition();
                            //获取可视的最后一个view
                            lastVisiblePos = linearManager.findLastVisibleItemPosition();
                        }

                        List<View> viewList = new ArrayList<>();
                        // When the last visible position is 0 but there are items, the range is
                        // widened to items.size(). With 3 items this checks positions 0 to 3, and
                        // findViewByPosition yields null for any position without a view, which
                        // the loop skips.
                        if (lastVisiblePos == 0) {
                            if (items != null) {
                                if (items.size() > 0) {
                                    lastVisiblePos = items.size();
                                }
                            }
                        }
                        //把现在可见的view装到集合里
                        for (int i = firstVisiblePos; i <= lastVisiblePos; i++) {
                            viewList.add(layoutManager.findViewByPosition(i));
                        }
                        if (!ListUtils.isEmpty(viewList)) {
                            //遍历
                            for (int i = 0; i < viewList.size(); i++) {
                                View view = viewList.get(i);
                                if (view != null) {
                                    int[] location = new int[2];
                                    view.getLocationInWindow(location); //获取在当前窗口内的坐标
                                    int y = location[1];
                                    System.out.println(Arrays.toString(location));

                                    // getLocalVisibleRect overwrites the passed Rect and returns
                                    // whether any part of the row is on screen.
                                    boolean visible = view.getLocalVisibleRect(new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));

                                    if (visible) {

                                        // 顶部未超过可见边界的视图记为当前位置
                                        if (y <= visibleBoundary) {
                                            currentVisiblePos = mRecyclerView.getChildAdapterPosition(view);
                                            itemPosition = currentVisiblePos + "";
                                            PocketManagerHelper.itemPosition = currentVisiblePos;
                                        }
                                        System.out.println("---------控件在屏幕可见区域-----显现-------位置----------" + i);
                                    } else {
                                        System.out.println("---------控件已不在屏幕可见区域（已滑出屏幕）-----隐去-----------------" + i);
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        });
        // A preselected section applies only when PocketManagerHelper has both selectedType and
        // sectionId, and the & evaluates both sides. Each matching section re-enables nested
        // scrolling and puts that row at the top with offset 0, so with several matches the last
        // one wins.
        if (!StringUtils2.isEmpty(PocketManagerHelper.selectedType) & !StringUtils2.isEmpty(PocketManagerHelper.sectionId)) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getSectionId().equals(PocketManagerHelper.sectionId)) {
                    mRecyclerView.setNestedScrollingEnabled(true);
                    if (i != -1) {
                        mRecyclerView.scrollToPosition(i);
                        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                    }
                }
            }
        }

    }

    /**
     * A target above the first attached child is brought in by smooth scrolling. A target inside
     * the attached range is scrolled by its child's top so it lines up at the top; with first 4
     * and target 6 that is child index 2. A target below the last child is smooth-scrolled and
     * recorded in pendingScroll and pendingPosition.
     */
    private void scrollToItem(RecyclerView recyclerView, int itemPosition) {
        int first = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int last = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        if (itemPosition < first) {
            recyclerView.smoothScrollToPosition(itemPosition);
        } else if (itemPosition <= last) {
            int target = itemPosition - first;
            if (target >= 0 && target < recyclerView.getChildCount()) {
                View child = recyclerView.getChildAt(target);
                recyclerView.smoothScrollBy(0, child.getTop());
            }
        } else {
            recyclerView.smoothScrollToPosition(itemPosition);
            pendingScroll = true;
            pendingPosition = itemPosition;
        }
    }

    /**
     * Clears and refills items in place, so an adapter built on this list sees the new content,
     * and keeps only beans whose IsShow is "Y". When arguments exist, the listitem entry must be
     * present, since it is iterated directly. Without arguments, items stays empty and the other
     * fields keep their values.
     */
    private void readArguments() {
        items.clear();
        Bundle args = getArguments();
        List<PocketManagerMessageBean.ListBeanX.ListBean> itemsToAdd = new ArrayList<>();
        if (args != null) {
            currentPosition = args.getString("currentPosition");
            itemPosition = args.getString("itemPosition");
            fullSrcButton = args.getString("fullsrcBtn");
            addButton = args.getString("addBtn");
            isCache = args.getString("IsCache");
            isEditable = args.getString("IsEditable");
            longClickEnabled = args.getBoolean("islongonclick");
            itemsToAdd = args.getParcelableArrayList("listitem");
            allItems = args.getParcelableArrayList("listAll");
            for (PocketManagerMessageBean.ListBeanX.ListBean bean : itemsToAdd) {
                if ("Y".equals(bean.getIsShow())) {
                    items.add(bean);
                }
            }

        }
    }

    /**
     * Called on an existing fragment; the new fragment shares this one's two scroll views. Both
     * lists are cast to ArrayList of Parcelable for the bundle, so they must be ArrayList
     * instances.
     */
    public PocketMangerOneFragment newInstance(String number, String itemPosition, List<PocketManagerMessageBean.ListBeanX.ListBean> lists, List<PocketManagerMessageBean.ListBeanX> allItems, String fullsrcBtn, String addButton, String isCache, String isEditable, boolean isLongOnclick) {
        PocketMangerOneFragment pocketMangerOneFragment = new PocketMangerOneFragment(pagerScrollView, scrollView);
        Bundle args = new Bundle();
        args.putString("currentPosition", number);
        args.putString("fullsrcBtn", fullsrcBtn);
        args.putString("itemPosition", itemPosition);
        args.putString("addBtn", addButton);
        args.putString("IsEditable", isEditable);
        args.putString("IsCache", isCache);
        args.putBoolean("islongonclick", isLongOnclick);
        args.putParcelableArrayList("listitem", (ArrayList<? extends Parcelable>) lists);
        args.putParcelableArrayList("listAll", (ArrayList<? extends Parcelable>) allItems);
        pocketMangerOneFragment.setArguments(args);

        return pocketMangerOneFragment;
    }

    /**
     * Replaces the reference only; an adapter already built keeps the list it was given.
     */
    public void setItems(List<PocketManagerMessageBean.ListBeanX.ListBean> lists) {
        this.items = lists;
    }

    /**
     * Returns an empty list instead of null.
     */
    public List<PocketManagerMessageBean.ListBeanX.ListBean> getItems() {
        if (items == null) {
            return new ArrayList<>();
        }
        return items;
    }

    /**
     * Writes the new values into the existing arguments bundle, where the next onCreateView reads
     * them through readArguments. Only currentPosition takes effect at once, and nothing is stored
     * when the fragment has no arguments. The isCache and addButton parameters come in the
     * opposite order from newInstance.
     */
    public void updateArguments(String number, String itemPositions, List<PocketManagerMessageBean.ListBeanX.ListBean> lists, List<PocketManagerMessageBean.ListBeanX> allPocketDate, String fullsrcBtn, String isCache, String addButton, String isEditable, boolean isLongonclick) {
        currentPosition = number;
        Bundle args = getArguments();
        if (args != null) {
            args.putString("currentPosition", number);
            args.putString("itemPosition", itemPositions);
            args.putString("fullsrcBtn", fullsrcBtn);
            args.putString("addBtn", addButton);
            args.putString("IsEditable", isEditable);
            args.putString("IsCache", isCache);
            args.putBoolean("islongonclick", isLongonclick);
            args.putParcelableArrayList("listitem", (ArrayList<? extends Parcelable>) lists);
            args.putParcelableArrayList("listAll", (ArrayList<? extends Parcelable>) allPocketDate);
        }
    }

}
