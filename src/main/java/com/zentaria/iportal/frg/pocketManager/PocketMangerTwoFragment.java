/*
 * Shows one pocket group per pager page. The arguments bundle carries the group index, the item
 * index, every group and the extra buttons. readArguments copies these into allList, btnList and
 * items, and the two adapters display items and btnList in place. showItem draws the chosen item's
 * title row and loads the web URL found for its menu id in the local database. Pages share static
 * state: the indices and a weak reference to the visible page, written by markShown and read by
 * callJs when it is called on the factory instance. Within one view's life, readArguments runs
 * before initView, and initView before showItem.
 */
package com.zentaria.iportal.frg.pocketManager;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.zentaria.iportal.adapter.QuickAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.BaseBean;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.PocketManagerMessageBean;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.AutoFitTextView;
import com.zentaria.iportal.view.NestedScrollWebView;
import com.zentaria.iportal.view.NoScrollViewPager;
import com.zentaria.iportalandroid.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * One page of the pocket pager of PocketSettingActivity / PocketLovelyActivity: the items of one
 * group (listAll[position]) as a strip, the selected item's web page below, and the group's extra
 * buttons (list2) behind the "more" image. The instance built by the activity with the
 * three-argument constructor only serves as the factory of the pages (newInstance); the framework
 * recreates pages through the no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class PocketMangerTwoFragment extends FrgBase {
    /** Group and item of the page last shown; PocketSettingActivity reads them. */
    public static int selectedListPosition;
    /**
     * These positions are static, so every page writes the same pair, and whichever page ran
     * markShown last wins.
     */
    public static int selectedItemPosition;
    /** The page on screen, target of callJs made on the factory instance. */
    private static WeakReference<PocketMangerTwoFragment> shownPage = new WeakReference<>(null);

    /**
     * Set in onAttach and null before it; the adapters, listeners and showItem all use it for
     * resources, images, the database and toasts.
     */
    Context context;
    Unbinder unbinder;
    @BindView(R.id.img_title)
    ImageView imgTitle;
    @BindView(R.id.tv_group)
    AutoFitTextView tvGroup;
    @BindView(R.id.img_wenhao)
    ImageView imgWenhao;
    @BindView(R.id.img_new)
    ImageView imgNew;
    @BindView(R.id.img_copyWeburl)
    ImageView imgCopyWeburl;
    @BindView(R.id.parent_image)
    ImageView parentImage;
    @BindView(R.id.rel_title)
    LinearLayout relTitle;
    @BindView(R.id.img_web_empty)
    ImageView imgWebEmpty;
    @BindView(R.id.webview)
    NestedScrollWebView webview;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.lin_title)
    LinearLayout linTitle;
    @BindView(R.id.mRecyclerView_more)
    RecyclerView mRecyclerViewMore;
    @BindView(R.id.rel_moreimg)
    RelativeLayout relMoreimg;
    @BindView(R.id.lin_moreimg)
    LinearLayout linMoreimg;

    /**
     * Set only through the three-argument constructor and handed on by newInstance; a page rebuilt
     * by the framework through the no-argument constructor has them null.
     */
    private NoScrollViewPager viewPager;
    private LinearLayout titleLayout;
    private SmartTabLayout tabLayout;
    /**
     * Cached so onCreateView inflates and binds only once per view lifetime. While it is null
     * there is no view, so updateArguments only stores the data.
     */
    private View rootView;
    /**
     * listPosition indexes allList to pick this page's group; itemPosition indexes items and marks
     * the selected item.
     */
    private int listPosition;
    private int itemPosition;
    /**
     * The three lists are filled in place by readArguments, and the adapters hold these same
     * instances, so notifyDataSetChanged alone shows new data.
     */
    private List<PocketManagerMessageBean.ListBeanX> allList = new ArrayList<>();
    private List<PocketManagerMessageBean.ListBean2> btnList = new ArrayList<>();
    private List<PocketManagerMessageBean.ListBeanX.ListBean> items = new ArrayList<>();
    private ItemAdapter itemAdapter;
    /**
     * An empty webUrl means no page is loaded; the pull-to-refresh and copy-URL actions then do
     * nothing.
     */
    private String webUrl = "";

    public PocketMangerTwoFragment() {
    }

    public PocketMangerTwoFragment(NoScrollViewPager viewPager, LinearLayout titleLayout, SmartTabLayout tabLayout) {
        this.viewPager = viewPager;
        this.titleLayout = titleLayout;
        this.tabLayout = tabLayout;
    }

    /**
     * This is an instance method rather than a static one so the new page can inherit this
     * instance's viewPager, titleLayout and tabLayout.
     */
    public PocketMangerTwoFragment newInstance(int position, List<PocketManagerMessageBean.ListBeanX> listAll,
                                               List<PocketManagerMessageBean.ListBean2> list2, int itemposition) {
        PocketMangerTwoFragment fragment = new PocketMangerTwoFragment(viewPager, titleLayout, tabLayout);
        Bundle args = new Bundle();
        putArguments(args, position, listAll, list2, itemposition);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Gives a page reused by the state adapter the current data; a page already showing is redrawn.
     */
    public void updateArguments(int position, List<PocketManagerMessageBean.ListBeanX> listAll,
                                List<PocketManagerMessageBean.ListBean2> list2, int itemposition) {
        // Without an arguments bundle, for example on a page made with the no-argument constructor
        // and never given one, the call does nothing.
        Bundle args = getArguments();
        if (args != null) {
            putArguments(args, position, listAll, list2, itemposition);
            // If the view does not exist yet, the new data waits in the bundle until onCreateView
            // reads it.
            if (rootView != null) {
                readArguments();
                // itemAdapter is always set here, because initView runs in the same block that
                // first sets rootView.
                itemAdapter.notifyDataSetChanged();
                if (mRecyclerViewMore.getAdapter() != null) {
                    mRecyclerViewMore.getAdapter().notifyDataSetChanged();
                }
                // showItem clamps the stored index, so an item index past the new list's end falls
                // back to the first item.
                showItem(itemPosition);
            }
        }
    }

    private static void putArguments(Bundle args, int position, List<PocketManagerMessageBean.ListBeanX> listAll,
                                     List<PocketManagerMessageBean.ListBean2> list2, int itemposition) {
        args.putInt("position", position);
        args.putInt("itemposition", itemposition);
        // putParcelableArrayList needs an ArrayList, so the list is copied. This compiles only
        // because the element types implement Parcelable. A null list is stored as null, and
        // readArguments reads that back as empty.
        args.putParcelableArrayList("listAll", listAll == null ? null : new ArrayList<Parcelable>(listAll));
        args.putParcelableArrayList("list2", list2 == null ? null : new ArrayList<Parcelable>(list2));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached rootView skips everything. Otherwise readArguments must fill the lists before
        // initView hands them to the adapters and sets imgMore from btnList, and showItem needs
        // the bound views and itemAdapter.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_pocket_manger_two, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            readArguments();
            initView();
            showItem(itemPosition);
        }
        return rootView;
    }

    private void readArguments() {
        Bundle args = getArguments();
        // Clearing first stops a repeated call from updateArguments from duplicating entries.
        allList.clear();
        btnList.clear();
        items.clear();
        if (args == null) {
            return;
        }
        // getInt returns 0 for a missing key, so a bundle without positions shows the first group
        // and item.
        listPosition = args.getInt("position");
        itemPosition = args.getInt("itemposition");
        List<PocketManagerMessageBean.ListBeanX> all = args.getParcelableArrayList("listAll");
        List<PocketManagerMessageBean.ListBean2> buttons = args.getParcelableArrayList("list2");
        if (all != null) {
            allList.addAll(all);
        }
        if (buttons != null) {
            btnList.addAll(buttons);
        }
        // A group index at or past the end of allList, or a group with no list, leaves items
        // empty, and showItem then draws nothing.
        if (listPosition < allList.size() && allList.get(listPosition).getList() != null) {
            items.addAll(allList.get(listPosition).getList());
        }
    }

    private void initView() {
        WebSettings webSettings = webview.getSettings();
        // JavaScript must be on for the javascript: URL in callJs to reach the page's callH5.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link, including redirects, loads in this WebView instead of being handed
                // to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The placeholder shows while loading and hides at 100. The null check covers
                // progress that arrives after ButterKnife's unbind has cleared the field.
                if (imgWebEmpty != null) {
                    imgWebEmpty.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                }
            }
        });

        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (!StringUtils2.isEmpty(webUrl)) {
                    // The page is reloaded, but finishRefresh runs at once rather than when
                    // loading ends.
                    webview.loadUrl(webUrl);
                }
                refreshLayout.finishRefresh();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        itemAdapter = new ItemAdapter(items);
        itemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                showItem(position);
            }
        });
        mRecyclerView.setAdapter(itemAdapter);

        mRecyclerViewMore.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        ButtonAdapter buttonAdapter = new ButtonAdapter(btnList);
        buttonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position indexes btnList, the same list ButtonAdapter displays.
                callFunction(btnList.get(position));
            }
        });
        mRecyclerViewMore.setAdapter(buttonAdapter);
        // The buttons panel starts hidden each time a view is built. When there are no buttons
        // imgMore is gone too, so the panel cannot open.
        relMoreimg.setVisibility(View.GONE);
        imgMore.setVisibility(ListUtils.isEmpty(btnList) ? View.GONE : View.VISIBLE);
        imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relMoreimg.setVisibility(relMoreimg.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        // The title row opens and closes the strip of the group's items.
        relTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The strip toggles against its current visibility, and the arrow icon follows the
                // new state.
                boolean open = linTitle.getVisibility() != View.VISIBLE;
                linTitle.setVisibility(open ? View.VISIBLE : View.GONE);
                parentImage.setImageDrawable(ContextCompat.getDrawable(context,
                        open ? R.drawable.icon_pocket_open : R.drawable.icon_pocket_close));
            }
        });

        imgCopyWeburl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Nothing is copied when the clipboard service is unavailable or no page URL is
                // set; the toast shows the copied URL.
                if (clipboard != null && !StringUtils2.isEmpty(webUrl)) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("url", webUrl));
                    ToastUtils2.showShortTextToast(context, webUrl);
                }
            }
        });
    }

    /**
     * Shows item pos of the group: its title row and its web page (the menu's web URL plus the
     * item's Args as query parameters).
     */
    private void showItem(int pos) {
        // With no items nothing is redrawn, and itemPosition and webUrl keep their earlier values.
        if (ListUtils.isEmpty(items)) {
            return;
        }
        // Example: pos 5 with 3 items falls back to 0, as does any negative pos.
        if (pos < 0 || pos >= items.size()) {
            pos = 0;
        }
        itemPosition = pos;
        // Only a visible page records itself, so a neighbour page built off-screen by the pager
        // does not take over the shared static state.
        if (getUserVisibleHint()) {
            markShown();
        }
        PocketManagerMessageBean.ListBeanX.ListBean bean = items.get(pos);
        tvGroup.setText(bean.getTitle());
        ImageLoader2.getInstance().load(context, bean.getIcon(), imgTitle);
        imgNew.setVisibility("Y".equals(bean.getHasNew()) ? View.VISIBLE : View.GONE);
        imgWenhao.setVisibility("Y".equals(bean.getHasQuestion()) ? View.VISIBLE : View.GONE);
        // Rebinding moves the checkmark to the new itemPosition.
        itemAdapter.notifyDataSetChanged();

        GridViewItemInfo itemInfo = new OfflineDBHelper(context).queryMenuGuideByMenuId(bean.getMenuId());
        if (itemInfo != null && !StringUtils2.isEmpty(itemInfo.getWebURL())) {
            // The URL is the menu guide's WebURL with the item's Args appended by
            // StringUtils2.toUrlParams.
            webUrl = itemInfo.getWebURL() + StringUtils2.toUrlParams(bean.getArgs());
            webview.loadUrl(webUrl);
        } else {
            webUrl = "";
            // Without a URL the placeholder stays up and the WebView is not told to load anything.
            imgWebEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void markShown() {
        selectedListPosition = listPosition;
        selectedItemPosition = itemPosition;
        // A weak reference keeps the static field from holding a destroyed page in memory.
        shownPage = new WeakReference<>(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager may make a page visible before its view exists, so the positions are then read
        // straight from the bundle to keep markShown's values right.
        if (isVisibleToUser && getArguments() != null) {
            if (rootView == null) {
                listPosition = getArguments().getInt("position");
                itemPosition = getArguments().getInt("itemposition");
            }
            markShown();
        }
    }

    /**
     * Hands the answer of the voice command (a JSON list) to the page's H5 through callH5.
     */
    public void callJs(String list) {
        // The factory instance has no bound view, so its webview is null and the call goes to the
        // page last marked shown. JSONObject.quote turns the text into an escaped JavaScript
        // string literal, so quotes inside the JSON cannot break the script.
        PocketMangerTwoFragment page = webview != null ? this : shownPage.get();
        if (page != null && page.webview != null) {
            page.webview.loadUrl("javascript:callH5(" + JSONObject.quote(list) + ")");
        }
    }

    /**
     * Runs the function behind one of the group's extra buttons and shows the server's message.
     */
    private void callFunction(PocketManagerMessageBean.ListBean2 button) {
        // A button without a Func does nothing.
        if (StringUtils2.isEmpty(button.getFunc())) {
            return;
        }
        // When items is empty, CfgId and SectionId are left out of the request, and only AccountId
        // and Func are sent.
        PocketManagerMessageBean.ListBeanX.ListBean bean = ListUtils.isEmpty(items) ? null : items.get(itemPosition);
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("AccountId", App.getUserUid());
        if (bean != null) {
            params.put("CfgId", bean.getCfgId());
            params.put("SectionId", bean.getSectionId());
        }
        params.put("Func", button.getFunc());
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // A body that Gson maps to null, such as empty text, shows the generic
                        // network error instead of a server message.
                        BaseBean baseBean = new Gson().fromJson(CommonUtils.parseResultText(response), BaseBean.class);
                        if (baseBean != null) {
                            ToastUtils2.showShortTextToast(context, baseBean.getMsg());
                        } else {
                            ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                        }
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                // Failure and error are not told apart; both show the same network-error text.
                ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
            }
        }).build().post();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The shared reference is cleared only if it points to this page, so another page's
        // registration survives.
        if (shownPage.get() == this) {
            shownPage = new WeakReference<>(null);
        }
        if (webview != null) {
            webview.stopLoading();
            // The WebView is stopped and destroyed with the view; a later onCreateView inflates a
            // new one.
            webview.destroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Resetting rootView makes the next onCreateView inflate and bind afresh, and stops
        // updateArguments from touching destroyed views.
        rootView = null;
    }

    /** The group's items; the selected one is marked. */
    private class ItemAdapter extends QuickAdapter<PocketManagerMessageBean.ListBeanX.ListBean> {
        ItemAdapter(List<PocketManagerMessageBean.ListBeanX.ListBean> data) {
            super(R.layout.item_pocket_sort, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, PocketManagerMessageBean.ListBeanX.ListBean item) {
            helper.setText(R.id.tv_title, item.getTitle());
            ImageLoader2.getInstance().load(context, item.getIcon(), (ImageView) helper.getView(R.id.iv_icon));
            // The check icon shows only on the row whose adapter position equals itemPosition.
            helper.setGone(R.id.iv_select, getItemPosition(item) != itemPosition);
        }
    }

    /** The group's extra buttons (list2). */
    private class ButtonAdapter extends QuickAdapter<PocketManagerMessageBean.ListBean2> {
        ButtonAdapter(List<PocketManagerMessageBean.ListBean2> data) {
            super(R.layout.item_pocket_sort, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, PocketManagerMessageBean.ListBean2 item) {
            // A button's label is its BtnType, and its check icon is always hidden.
            helper.setText(R.id.tv_title, item.getBtnType());
            ImageLoader2.getInstance().load(context, item.getIcon(), (ImageView) helper.getView(R.id.iv_icon));
            helper.setGone(R.id.iv_select, true);
        }
    }
}
