/*
 * Shows one pocket-manager section. readIntent decodes the extras into the lists and the chosen
 * item, on the first create and again on each new intent, and showItem then fills the title row
 * and loads the page. The lists are cleared and refilled in place, because the two adapters built
 * once in initView hold these same list objects. Taps on the strip call showItem with another
 * index, and taps on an extra button post that button's Func for the shown section. onResume,
 * onStop, the AppPrefs pocket-manager flag and the EventBus face result decide when the face check
 * repeats and when the screen closes.
 */
package com.zentaria.iportal.aty.pocketManager;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zentaria.iportal.adapter.QuickAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyCheckFaceLiving;
import com.zentaria.iportal.bean.BaseBean;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.PocketManagerMessageBean;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.event.MessageEvent2;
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
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * One pocket-manager section opened on its own (PocketManagerHelper.navigateToSection, also for
 * sections hidden from the pager). Extras: "listAll" (all groups), "list2" (extra buttons),
 * "item" (the chosen ListBean as JSON), "Url" and "isFace". A section with IsFace "Y" asks for the
 * face check again when the app comes back to the foreground (type "appOnresume_three"); a check
 * that does not pass closes the screen.
 */
public class PocketMangerThreeActivity extends AtyBase {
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
    @BindView(R.id.rel_name)
    RelativeLayout relName;
    @BindView(R.id.rel_group)
    RelativeLayout relGroup;

    /**
     * Section groups from the "listAll" extra; only read while finding the chosen section's group.
     */
    private List<PocketManagerMessageBean.ListBeanX> listAll = new ArrayList<>();
    /**
     * Extra buttons from "list2"; this same object backs ButtonAdapter, so it is refilled, never
     * reassigned.
     */
    private List<PocketManagerMessageBean.ListBean2> list2 = new ArrayList<>();
    /** The items of the chosen section's group. */
    private List<PocketManagerMessageBean.ListBeanX.ListBean> items = new ArrayList<>();
    /**
     * The section decoded from the "item" JSON; null when that extra is missing or empty, and then
     * the strip stays empty.
     */
    private PocketManagerMessageBean.ListBeanX.ListBean item;
    /**
     * Index into items of the shown section; ItemAdapter marks this row and callFunction sends
     * this item's ids.
     */
    private int itemPosition;
    /**
     * Only "Y" makes onResume start the face check.
     */
    private String isFace;
    /**
     * The url last chosen by showItem, reused by pull-to-refresh and the copy icon; empty when no
     * url could be built.
     */
    private String webUrl = "";
    private ItemAdapter itemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pocket_manger_three);
        ButterKnife.bind(this);
        // Registered for the whole life of the screen, so the face result still reaches
        // getFaceMessage while the check screen is in front.
        EventBus.getDefault().register(this);
        // Must run before readIntent: readIntent calls the button list's adapter and showItem uses
        // itemAdapter, both set here, and both would be null otherwise.
        initView();
        readIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so later getIntent calls see the new extras, not the first ones.
        setIntent(intent);
        readIntent(intent);
    }

    private void readIntent(Intent intent) {
        // Cleared in place rather than replaced, since the adapters keep references to these
        // lists.
        listAll.clear();
        list2.clear();
        items.clear();
        // Each extra may be absent and give null, which leaves its list empty.
        List<PocketManagerMessageBean.ListBeanX> all = intent.getParcelableArrayListExtra("listAll");
        List<PocketManagerMessageBean.ListBean2> buttons = intent.getParcelableArrayListExtra("list2");
        if (all != null) {
            listAll.addAll(all);
        }
        if (buttons != null) {
            list2.addAll(buttons);
        }
        isFace = intent.getStringExtra("isFace");
        // Reset so an intent without "item" does not keep the previous section.
        item = null;
        String json = intent.getStringExtra("item");
        if (!StringUtils2.isEmpty(json)) {
            item = new Gson().fromJson(json, PocketManagerMessageBean.ListBeanX.ListBean.class);
        }
        // Stays 0 when the section is found in no group, which is also the index of the single
        // item added below.
        itemPosition = 0;
        if (item != null) {
            // The group holding the section gives the strip of neighbouring items.
            for (PocketManagerMessageBean.ListBeanX group : listAll) {
                if (group.getList() == null) {
                    continue;
                }
                for (int k = 0; k < group.getList().size(); k++) {
                    // The first group holding an item with the same SectionId wins: its whole list
                    // is copied and k kept, e.g. a group [A, B, C] matching on B gives items [A,
                    // B, C] and itemPosition 1.
                    if (group.getList().get(k).getSectionId().equals(item.getSectionId())) {
                        items.addAll(group.getList());
                        itemPosition = k;
                        break;
                    }
                }
                if (!items.isEmpty()) {
                    break;
                }
            }
            // A section that is in no group becomes the only item of the strip.
            if (items.isEmpty()) {
                items.add(item);
            } else {
                // The group's copy is swapped for the decoded item, so showItem uses the fields
                // sent in the "item" extra.
                items.set(itemPosition, item);
            }
        }
        // The more icon shows only when there are extra buttons.
        imgMore.setVisibility(ListUtils.isEmpty(list2) ? View.GONE : View.VISIBLE);
        mRecyclerViewMore.getAdapter().notifyDataSetChanged();
        // The "Url" extra, when not empty, is loaded instead of a URL built from the menu table.
        showItem(itemPosition, intent.getStringExtra("Url"));
    }

    private void initView() {
        WebSettings webSettings = webview.getSettings();
        // Script, pop-up windows and DOM storage are on for the section pages; wide viewport with
        // overview mode fits the page to the screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The placeholder covers the page until progress reaches 100.
                imgWebEmpty.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh reloads the current url; finishRefresh is called at once, so the
                // indicator does not wait for the page.
                if (!StringUtils2.isEmpty(webUrl)) {
                    webview.loadUrl(webUrl);
                }
                refreshLayout.finishRefresh();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        itemAdapter = new ItemAdapter(items);
        itemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A null url makes showItem build the URL for that item from the menu table.
                showItem(position, null);
            }
        });
        mRecyclerView.setAdapter(itemAdapter);

        mRecyclerViewMore.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        ButtonAdapter buttonAdapter = new ButtonAdapter(list2);
        buttonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // list2 is the adapter's own data, so position indexes the tapped button.
                callFunction(list2.get(position));
            }
        });
        mRecyclerViewMore.setAdapter(buttonAdapter);
        // The button panel starts hidden and the more icon toggles it.
        relMoreimg.setVisibility(View.GONE);
        imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relMoreimg.setVisibility(relMoreimg.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        relTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the title row opens or closes linTitle and swaps the arrow icon to
                // match.
                boolean open = linTitle.getVisibility() != View.VISIBLE;
                linTitle.setVisibility(open ? View.VISIBLE : View.GONE);
                parentImage.setImageDrawable(ContextCompat.getDrawable(mContext,
                        open ? R.drawable.icon_pocket_open : R.drawable.icon_pocket_close));
            }
        });
        imgCopyWeburl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Nothing is copied or shown when no url is loaded.
                if (clipboard != null && !StringUtils2.isEmpty(webUrl)) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("url", webUrl));
                    ToastUtils2.showShortTextToast(mContext, webUrl);
                }
            }
        });
    }

    /**
     * Shows item pos: the title row and the web page. A non-empty url (the "Url" extra) is loaded
     * as given; otherwise the menu's web URL plus the item's Args.
     */
    private void showItem(int pos, String url) {
        // With no items the title row and the page stay as they are.
        if (ListUtils.isEmpty(items)) {
            return;
        }
        // An index outside the strip falls back to the first item, e.g. 5 with three items gives
        // 0.
        if (pos < 0 || pos >= items.size()) {
            pos = 0;
        }
        itemPosition = pos;
        PocketManagerMessageBean.ListBeanX.ListBean bean = items.get(pos);
        tvGroup.setText(bean.getTitle());
        ImageLoader2.getInstance().load(mContext, bean.getIcon(), imgTitle);
        imgNew.setVisibility("Y".equals(bean.getHasNew()) ? View.VISIBLE : View.GONE);
        imgWenhao.setVisibility("Y".equals(bean.getHasQuestion()) ? View.VISIBLE : View.GONE);
        // Redraws the strip so the select mark follows the new itemPosition.
        itemAdapter.notifyDataSetChanged();
        if (!StringUtils2.isEmpty(url)) {
            webUrl = url;
        } else {
            // The menu row is looked up by the item's MenuId in the offline database on each call.
            GridViewItemInfo info = new OfflineDBHelper(mContext).queryMenuGuideByMenuId(bean.getMenuId());
            // The page is the menu's WebURL followed by the item's Args turned into URL
            // parameters; no menu row or an empty WebURL gives "".
            webUrl = info != null && !StringUtils2.isEmpty(info.getWebURL())
                    ? info.getWebURL() + StringUtils2.toUrlParams(bean.getArgs()) : "";
        }
        // With no url the placeholder is shown and no load starts, so the progress callback never
        // hides it.
        if (StringUtils2.isEmpty(webUrl)) {
            imgWebEmpty.setVisibility(View.VISIBLE);
        } else {
            webview.loadUrl(webUrl);
        }
    }

    /**
     * Runs the function behind one of the extra buttons and shows the server's message.
     */
    private void callFunction(PocketManagerMessageBean.ListBean2 button) {
        // Buttons without a Func do nothing.
        if (StringUtils2.isEmpty(button.getFunc())) {
            return;
        }
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("AccountId", App.getUserUid());
        // CfgId and SectionId come from the shown item and are left out when the strip is empty.
        if (!ListUtils.isEmpty(items)) {
            params.put("CfgId", items.get(itemPosition).getCfgId());
            params.put("SectionId", items.get(itemPosition).getSectionId());
        }
        params.put("Func", button.getFunc());
        // Posted with RestCall; each outcome ends in a short toast and nothing else on the screen
        // changes.
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The reply text goes through CommonUtils.parseResultText before Gson; a
                        // null result shows the generic network message instead of Msg.
                        BaseBean baseBean = new Gson().fromJson(CommonUtils.parseResultText(response), BaseBean.class);
                        if (baseBean != null) {
                            ToastUtils2.showShortTextToast(mContext, baseBean.getMsg());
                        } else {
                            ToastUtils2.showShortTextToast(mContext, getString(R.string.network_connection_abnormal));
                        }
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                // Failure and error show the same message as a reply that does not parse.
                ToastUtils2.showShortTextToast(mContext, getString(R.string.network_connection_abnormal));
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils2.showShortTextToast(mContext, getString(R.string.network_connection_abnormal));
            }
        }).build().post();
    }

    /**
     * Closes the screen when the face check started from onResume did not pass.
     */
    @Subscribe
    public void getFaceMessage(MessageEvent2 event) {
        if (event == null) {
            return;
        }
        // Only the result for the type set in onResume counts, so checks started by other screens
        // are ignored; a passed check leaves the screen open.
        if ("pocketmanagerFace".equals(event.action) && "appOnresume_three".equals(event.type)) {
            if (!event.passed) {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back in the foreground (the only started activity): a face section asks for the face
        // check again unless it has passed since the app went to the background.
        if (App.getInstance().getStartedActivityCount() == 1) {
            // A set pocket-manager flag in AppPrefs skips the check.
            if ("Y".equals(isFace) && !AppPrefs.isPocketManager(getApplicationContext())) {
                Intent intent = new Intent(this, AtyCheckFaceLiving.class);
                intent.putExtra("pocketmanager", true);
                intent.putExtra("NATIVEONLYFACE", false);
                // getFaceMessage matches on this type when the result comes back.
                intent.putExtra("type", "appOnresume_three");
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When the started-activity count reads 0 here the flag is cleared, so the next return to
        // the foreground asks for the check again in onResume.
        if (App.getInstance().getStartedActivityCount() == 0) {
            AppPrefs.setPocketManager(mContext, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** The group's items; the shown one is marked. */
    private class ItemAdapter extends QuickAdapter<PocketManagerMessageBean.ListBeanX.ListBean> {
        ItemAdapter(List<PocketManagerMessageBean.ListBeanX.ListBean> data) {
            super(R.layout.item_pocket_sort, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, PocketManagerMessageBean.ListBeanX.ListBean bean) {
            helper.setText(R.id.tv_title, bean.getTitle());
            ImageLoader2.getInstance().load(mContext, bean.getIcon(), (ImageView) helper.getView(R.id.iv_icon));
            // The select mark shows only on the row whose position equals itemPosition.
            helper.setGone(R.id.iv_select, getItemPosition(bean) != itemPosition);
        }
    }

    /** The extra buttons (list2). */
    private class ButtonAdapter extends QuickAdapter<PocketManagerMessageBean.ListBean2> {
        ButtonAdapter(List<PocketManagerMessageBean.ListBean2> data) {
            super(R.layout.item_pocket_sort, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, PocketManagerMessageBean.ListBean2 button) {
            // The button's BtnType is its label, drawn with the same row layout as the strip.
            helper.setText(R.id.tv_title, button.getBtnType());
            ImageLoader2.getInstance().load(mContext, button.getIcon(), (ImageView) helper.getView(R.id.iv_icon));
            // Buttons never show the select mark.
            helper.setGone(R.id.iv_select, true);
        }
    }
}
