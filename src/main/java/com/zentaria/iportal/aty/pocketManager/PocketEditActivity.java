/*
 * Lets the user edit one saved section. It fetches the section's stored settings and shows a
 * preview card whose WebView loads the menu's page. It then fetches the filter groups for the
 * section's show type and preselects the values named in the saved params. Taps on filter values
 * update the shared mySetFilterList, and getlist rebuilds the preview cards from it by filling the
 * title format and the args format with the chosen texts and values. The submit button saves every
 * preview card with one request each, and the activity closes on the first success.
 */
package com.zentaria.iportal.aty.pocketManager;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.iportal.adapter.CommonAdapter;
import com.zentaria.iportal.adapter.QuickAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.BaseBean;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.bean.pocketManager.EditPocketBean;
import com.zentaria.iportal.bean.pocketManager.MySetFilter;
import com.zentaria.iportal.bean.pocketManager.PocketSetPreviewBean;
import com.zentaria.iportal.bean.pocketManager.SetFilter;
import com.zentaria.iportal.bean.pocketManager.Titlebean;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.frg.pocketManager.WebviewBottomDialogFragment;
import com.zentaria.iportal.listener.ViewActionListener;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.InputDialogFragment;
import com.zentaria.iportal.view.LinearLayoutManagerWrapper;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.NestedScrollWebView;
import com.zentaria.iportalandroid.R;
import com.google.gson.Gson;
import com.zentaria.iportal.event.MessageEvent2;
import com.evvavio.utlis.MessageUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state lives in fields shared by the two network callbacks, the adapters and getlist; the
 * adapters are inner classes, so they read parms, selectedFilterPosition and mySetFilterList
 * directly rather than through copies.
 */
public class PocketEditActivity extends AtyBase  {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private String url;
    /**
     * Preview entries shown in mRecyclerView; _commit iterates exactly this list, so whatever it
     * holds when submit is tapped is what gets saved.
     */
    private List<PocketSetPreviewBean> listWeb = new ArrayList<>();
    @BindView(R.id.title)
    TextView title;
    private PreviewListAdapter webListAdapter;   //预览适配器
    private String sectionId;
    private String titleFmt;    //样式
    private String menuId;
    private String MenuId;
    private String argsFmt;    //参数
    /**
     * Holds two parts split at ";": a comma list of filter texts selected by default, then one
     * more filter text; "A,B;North" preselects A and B and marks North. Both getFilter and
     * FilterListAdapter read the part after the ";", so the value needs a ";" followed by text.
     */
    private String parms;  //功能参数
    private String icon;     //图片
    private String itemTitle;
    /**
     * One MySetFilter per chosen value; seeded from parms by getFilter, edited by grid taps, and
     * turned into preview cards by getlist.
     */
    private List<MySetFilter> mySetFilterList =new ArrayList<>();   //选择过条件后
    private FilterListAdapter filterListAdapter;
    @BindView(R.id.recy_myfilter)
    RecyclerView recyMyfilter;
    private List<SetFilter.ListBeanX> filterList =new ArrayList<>();  //筛选分类列表
    /**
     * A single activity-wide index shared by all filter groups; FilterValueAdapter highlights the
     * cell at this index in every group whose isMainFilter is "Y".
     */
    private int selectedFilterPosition=0;
/**
 * Set to the first filter group's separator once the filter list arrives.
 */
private String mySeparator="";   //分隔符
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pocket_edit);
        // Binding must happen before initview touches mRecyclerView and recyMyfilter.
        ButterKnife.bind(this);
        sectionId =getIntent().getStringExtra("SectionId");
       url =getIntent().getStringExtra("url");
        // The request starts here, but its success handler calls
        // webListAdapter.notifyDataSetChanged and getFilter, which use adapters that initview
        // creates on the next line.
        getFliterMessage();
        initview();
    }

    //获取该对象信息
    private void getFliterMessage() {
        // Asks the server for the section's saved settings, keyed by the current user and
        // SectionId; Func selects the server operation.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        String func = new UrlConstants().pocketInfoFunc;
        params.put("AccountId", App.getUserUid());
        params.put("SectionId", sectionId);
        params.put("Func", func);
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        String res = CommonUtils.parseResultText(s);
                        AppLog.debugWithTag(func, res);
                        EditPocketBean bean =new Gson().fromJson(
                                CommonUtils.parseResultText(s), EditPocketBean.class);
                        if (bean != null) {
                            // IsOK "1" means success; any other value shows the server's Msg, and
                            // a null parse result shows the generic network message.
                            if ("1".equals(bean.getIsOK())) {
                                titleFmt = bean.getTitleFmt();
                                menuId = bean.getMenuId();
                                argsFmt = bean.getArgsFmt();
                                icon = bean.getIcon();
                                parms = bean.getParms();
                                // The first card shows the saved title and uses the intent's url
                                // as its args; setParms is never called on it, so submitting
                                // before any filter tap sends this card without having set Parms.
                                List<PocketSetPreviewBean> previewBeanList =new ArrayList<>();
                                PocketSetPreviewBean pocketSetPreviewBean =new PocketSetPreviewBean();
                                pocketSetPreviewBean.setIcon(icon);
                                pocketSetPreviewBean.setTitle(bean.getTitle());
                                pocketSetPreviewBean.setArgs(url);
                                pocketSetPreviewBean.setMenuId(menuId);
                                previewBeanList.add(pocketSetPreviewBean);
                                // Replaces rather than appends, so a repeated response still
                                // leaves a single card.
                                listWeb.clear();
                                listWeb.addAll(previewBeanList);
                                webListAdapter.notifyDataSetChanged();
                              // The filter request is chained here because it needs ShowType and
                              // parms from this response, and the adapters read the parms field
                              // assigned just above.
                              getFilter(bean.getShowType(),parms);      //获取筛选条件信息
                            } else {
                                ToastUtils2.showShortTextToast(mContext, bean.getMsg());
                            }



                        } else {
                            ToastUtils2.showShortTextToast(mContext,
                                    mContext.getResources()
                                            .getString(R.string.network_connection_abnormal));
                        }

                    }
                })
                .failure(new FailureCallback() {
                    // Transport failures and error responses show the same generic message;
                    // nothing is retried and the preview stays as it was.
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(mContext,
                                mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int i, String s) {
                        ToastUtils2.showShortTextToast(mContext,
                                mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .run();
    }

    //获取查询筛选内容   根据类型
    private void getFilter(String filtertype,String parms) {
        // Fetches the filter groups for the section's show type; each group carries its flags,
        // separator and a list of values with display text and submitted value.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        String func = new UrlConstants().filterListFunc;
        params.put("AccountId", App.getUserUid());
        params.put("ShowTypeId", filtertype);
        params.put("Func", func);
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        String res = CommonUtils.parseResultText(s);
                        AppLog.debugWithTag(func, res);
                        SetFilter setFilter =new Gson().fromJson(
                                CommonUtils.parseResultText(s), SetFilter.class);
                        if (setFilter != null) {
                            if ("1".equals(setFilter.getIsOK())) {
                                List<SetFilter.ListBeanX> list =setFilter.getList();
                                // The list is cleared and redrawn even when the response carries
                                // no groups, so an empty answer leaves no stale groups on screen.
                                filterList.clear();
                                filterListAdapter.notifyDataSetChanged();
                                if (!ListUtils.isEmpty(list)) {
                                    filterList.addAll(list);
                                    filterListAdapter.notifyDataSetChanged();
                                    mySeparator =filterList.get(0).getSeparator();
                                    List<MySetFilter> mySetFilters=new ArrayList<>();
                                    for (int i=0;i<filterList.size();i++){
                                        // Seeds selections from parms. With "Red,Blue;North",
                                        // every value whose text is Red or Blue gets a
                                        // MySetFilter, and so does the value whose text is North,
                                        // in whichever group it sits.
                                        String[] nums =parms.split(";");
                                        String filterStr=nums[1];
                                        String[] managediengs = StringUtils2.splitByDelimiter(nums[0],",");  //默认选中值
                                        for (SetFilter.ListBeanX.ListBean bean: filterList.get(i).getList()) {
                                            for (int j=0;j<managediengs.length;j++){
                                                if (bean.getFilterTxt().equals(managediengs[j])){
                                                    MySetFilter mySetFilter=new MySetFilter();
                                                    mySetFilter.setIsMainFilter(filterList.get(i).getIsMainFilter());
                                                    mySetFilter.setFilterId(filterList.get(i).getFilterId());
                                                    mySetFilter.setIsMulti(filterList.get(i).getIsMulti());
                                                    mySetFilter.setSeparator(filterList.get(i).getSeparator());
                                                    mySetFilter.setFilterTxtList(bean.getFilterTxt());
                                                    mySetFilter.setFilterValList(bean.getFilterVal());
                                                    mySetFilters.add(mySetFilter);
                                                }
                                            }
                                            // This check is separate from the loop above, so a
                                            // value whose text matches both parts gets two
                                            // entries.
                                            if (filterStr.equals(bean.getFilterTxt())){
                                                MySetFilter mySetFilter=new MySetFilter();
                                                mySetFilter.setIsMainFilter(filterList.get(i).getIsMainFilter());
                                                mySetFilter.setFilterId(filterList.get(i).getFilterId());
                                                mySetFilter.setIsMulti(filterList.get(i).getIsMulti());
                                                mySetFilter.setSeparator(filterList.get(i).getSeparator());
                                                mySetFilter.setFilterTxtList(bean.getFilterTxt());
                                                mySetFilter.setFilterValList(bean.getFilterVal());
                                                mySetFilters.add(mySetFilter);
                                            }

                                        }
                                    }
                                    // Appends to whatever is already selected; getlist is not
                                    // called here, so the preview keeps the single saved card
                                    // until the first tap.
                                    mySetFilterList.addAll(mySetFilters);
                                }
                            } else {
                                ToastUtils2.showShortTextToast(mContext, setFilter.getMsg());
                            }



                        } else {
                            ToastUtils2.showShortTextToast(mContext,
                                    mContext.getResources()
                                            .getString(R.string.network_connection_abnormal));
                        }

                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(mContext,
                                mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int i, String s) {
                        ToastUtils2.showShortTextToast(mContext,
                                mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .run();
    }

    private void initview() {
        mRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).sizeResId(R.dimen.dp10).colorResId(R.color.form_bg_gray).build());
        webListAdapter = new PreviewListAdapter(R.layout.item_web_pocketset, listWeb);
        mRecyclerView.setAdapter(webListAdapter);
        // The empty view is attached only when listWeb is still empty at this point; the adapter
        // shows it whenever the list has no rows.
        if (ListUtils.isEmpty(listWeb)) {
            View view = View.inflate(this, R.layout.listview_empty, null);
            TextView emptytext = view.findViewById(R.id.tv_reason);
            ImageView img = view.findViewById(R.id.iv_pic_no);
            img.setBackgroundResource(R.drawable.bg_pocket_set_empty);
            int greencolor = getResources().getColor(R.color.theme);
            SpannableStringBuilder builder = new SpannableStringBuilder("            \u6682\u65f6\u6ca1\u6709\u6b64\u5448\u73b0\u65b9\u5f0f\n\u8bf7\u70b9\u51fb\u4e0b\u65b9\u201c\u6211\u8981\u5b9a\u5236\u201d\u6309\u94ae\u8fdb\u884c\u5b9a\u5236");
            ForegroundColorSpan greenSpan = new ForegroundColorSpan(greencolor);
            // Colors the characters from index 28 up to but not including 33 with the theme color;
            // the indexes count the twelve leading spaces and the newline, so editing the text
            // shifts them.
            builder.setSpan(greenSpan, 28, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            emptytext.setText(builder);
            webListAdapter.setEmptyView(view);
        }

        recyMyfilter.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.VERTICAL, false));
        recyMyfilter.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).sizeResId(R.dimen.dp10).colorResId(R.color.form_bg_gray).build());
        // convert splits PocketEditActivity.this.parms, the field set by getFliterMessage, not
        // this constructor argument, which is still null when initview runs.
        filterListAdapter = new FilterListAdapter(R.layout.item_pocket_setfileter, filterList,parms);
        recyMyfilter.setNestedScrollingEnabled(false);
        recyMyfilter.setAdapter(filterListAdapter);

    }

    @OnClick({R.id.btn_back,R.id.tv_tijiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
            case R.id.tv_tijiao:
                // Saves every current preview card; see _commit.
                _commit();

                break;

        }
    }

    /**
     * Binds one filter group per row: its name plus a grid of its values, with taps wired to
     * update mySetFilterList and rebuild the preview.
     */
    private class FilterListAdapter extends QuickAdapter<SetFilter.ListBeanX> {
        private String parms;
    public FilterListAdapter(int layoutRes, List<SetFilter.ListBeanX> data,String parms) {
        super(layoutRes, data);
        this.parms=parms;
    }
    @Override
    protected void convert(BaseViewHolder helper, final SetFilter.ListBeanX item) {
        helper.setText(R.id.tv_filterName, item.getFilterName());
        MyGridView gridView =helper.getView(R.id.gr_factory);
        final List<SetFilter.ListBeanX.ListBean> factorylist = item.getList();
        String isMulti = item.getIsMulti();
        final  String isMainFilter = item.getIsMainFilter();
        String type = item.getFilterId();
        String Separator = item.getSeparator();
        // Every bind marks the values named in parms as selected again; a value matching the text
        // after ";" also sets selectedFilterPosition to its index, so if North is third in its
        // group the index becomes 2.
        String[] nums =PocketEditActivity.this.parms.split(";");
        String filterStr=nums[1];
        String[] managediengs = StringUtils2.splitByDelimiter(nums[0],",");  //默认选中值
        for (int i=0;i<factorylist.size();i++){
            for (int j=0;j<managediengs.length;j++){
                if (managediengs[j].equals(factorylist.get(i).getFilterTxt())){
                    factorylist.get(i).setSelect(true);
                } }}
        for (int i=0;i<factorylist.size();i++){
            if (factorylist.get(i).getFilterTxt().equals(filterStr)){
                factorylist.get(i).setSelect(true);
                selectedFilterPosition=i;
            } }
        final List<List<SetFilter.ListBeanX.ListBean>> selectgroup = new ArrayList<>();
        final FilterValueAdapter commonAdapter = new FilterValueAdapter(PocketEditActivity.this.mContext, R.layout.item_show_style_pocket, factorylist,isMainFilter);
        gridView.setAdapter(commonAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {   //筛选项点击
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the tapped value from the group's list by grid position.
                final SetFilter.ListBeanX.ListBean bean = item.getList().get(position);
                String filterTxt = bean.getFilterTxt();
                // Copies the group's flag onto the value so the "Y" branch below can compare it
                // with the stored selections.
                bean.setIsMainFilter(isMainFilter);
                // "N" groups allow several values. Selecting first drops any stored entry with the
                // same text, from any group, and then adds one entry; deselecting removes every
                // entry with that text.
                if ("N".equals(isMainFilter)) {   //多选
                    bean.setSelect(!bean.isSelect());
                    commonAdapter.notifyDataSetChanged();
                    final MySetFilter mySetFilter =new MySetFilter();
                    mySetFilter.setIsMainFilter(item.getIsMainFilter());
                    mySetFilter.setFilterId(item.getFilterId());
                    mySetFilter.setIsMulti(item.getIsMulti());
                    mySetFilter.setSeparator(item.getSeparator());
                    mySetFilter.setFilterTxtList(bean.getFilterTxt());
                    mySetFilter.setFilterValList(bean.getFilterVal());
                    if (bean.isSelect()) {
                        for (Iterator<MySetFilter> iterator = mySetFilterList.iterator(); iterator.hasNext(); ) {
                            if (iterator.next().getFilterTxtList().equals(bean.getFilterTxt())) {
                                iterator.remove();
                            }
                        }
                        mySetFilterList.add(mySetFilter);

                    } else {
                        // The i-- after each removal keeps the loop from skipping the element that
                        // slides into index i.
                        for (int i=0;i<mySetFilterList.size();i++){
                            if (bean.getFilterTxt().equals(mySetFilterList.get(i).getFilterTxtList())){
                                mySetFilterList.remove(mySetFilterList.get(i));
                                i--;
                            }
                        }

                    }

                } else if("Y".equals(isMainFilter))  //单选
                {
                    // "Y" groups hold one title value. Selecting drops every stored entry with
                    // isMainFilter "Y", across all groups, before adding this one; deselecting
                    // drops them all, leaving no title value. selectedFilterPosition is updated on
                    // both paths.
                    selectedFilterPosition = position;
                    bean.setSelect(!bean.isSelect());
                    commonAdapter.notifyDataSetChanged();
                    final MySetFilter mySetFilter =new MySetFilter();
                    mySetFilter.setIsMainFilter(item.getIsMainFilter());
                    mySetFilter.setFilterId(item.getFilterId());
                    mySetFilter.setIsMulti(item.getIsMulti());
                    mySetFilter.setSeparator(item.getSeparator());
                    mySetFilter.setFilterTxtList(bean.getFilterTxt());
                    mySetFilter.setFilterValList(bean.getFilterVal());
                    if (bean.isSelect()) {
                        for (int i=0;i<mySetFilterList.size();i++){
                            if (mySetFilterList.get(i).getIsMainFilter().equals(bean.getIsMainFilter())){
                                mySetFilterList.remove(mySetFilterList.get(i));
                                i--;
                            }
                        }
                        mySetFilterList.add(mySetFilter);

                    } else {
                        for (int i=0;i<mySetFilterList.size();i++){
                            if (bean.getIsMainFilter().equals(mySetFilterList.get(i).getIsMainFilter())){
                                mySetFilterList.remove(mySetFilterList.get(i));
                                i--;
                            }
                        }

                    }

                }
                // Every tap, in either kind of group, rebuilds the preview cards from the whole
                // selection list.
                getlist(mySetFilterList);
            }
        });


    }
}


    //预览列表适配器
    private class PreviewListAdapter extends QuickAdapter<PocketSetPreviewBean> {

        public PreviewListAdapter(int layoutResId, List<PocketSetPreviewBean> data) {
            super(layoutResId, data);
        }

        /**
         * Each card shows its title and icon, lets the user rename it, and loads the menu's web
         * page with the card's args appended as a query.
         */
        @Override
        protected void convert(BaseViewHolder helper, final PocketSetPreviewBean item) {
            final ImageView img_title =helper.getView(R.id.img_title);
            CoordinatorLayout webcontain = helper.getView(R.id.webcontain);
            final ImageView img_web_empty = helper.getView(R.id.img_web_empty);
            NestedScrollWebView webView = helper.getView(R.id.webview);
            ImageView parent_image =helper.getView(R.id.parent_image);
            final TextView group = helper.getView(R.id.tv_group);
            group.setText(item.getTitle());
            Glide.with(PocketEditActivity.this.getApplicationContext()).load(item.getIcon()).into(img_title);
            // Looks up the menu guide by menu id in the local offline database on every bind;
            // without a match the WebView loads nothing.
            OfflineDBHelper offlineDBHelper=new OfflineDBHelper(PocketEditActivity.this.mContext);
            TMenuGuide menuGuide=  offlineDBHelper.queryMenuGuideByMenuId(item.getMenuId());
            parent_image.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    // The dialog's result is written into the item held in listWeb, so _commit
                    // sends the edited title; a later filter tap rebuilds listWeb in getlist and
                    // replaces the edited title.
                    InputDialogFragment.newInstance(PocketEditActivity.this.getResources().getString(R.string.set_title), item.getTitle(), new ViewActionListener() {
                        @Override
                        public void onAction(View view, String data) {
                            group.setText(data);
                            item.setTitle(data);
                            PreviewListAdapter.this.notifyDataSetChanged();
                        }

                    }).show(getSupportFragmentManager(), getClass().getSimpleName());
                }
            });
            // StringUtils2.toUrlQuery turns the args into the text appended to the menu's web URL
            // at loadUrl below.
            String str =StringUtils2.toUrlQuery(item.getArgs());
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  //js window.open()
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(true);   //用于设置网页是否支持变焦，默认值是true
            webSettings.setBuiltInZoomControls(true);   //设置是否使用内置的变焦机制
            webSettings.setUseWideViewPort(true);   //设置是否将网页页面调整到适应webView显示区域的宽度
            webSettings.setLoadWithOverviewMode(true);  //设置是否启动概览模式
            webSettings.setLoadsImagesAutomatically(true);  //自动加载图片
            webSettings.setAppCacheEnabled(true);   //加载缓存
            webSettings.setDomStorageEnabled(true); //启用或者关闭DOM缓存
            webSettings.setDatabaseEnabled(true);   //是否启用数据库
            // These interface names are removed before the "android" bridge is registered, so page
            // scripts reach the app through WebJsBridge.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
            // Page scripts call android.getCall with a JSON string; see WebJsBridge.
            webView.addJavascriptInterface(new WebJsBridge(PocketEditActivity.this.mContext), "android");
            webView.setWebViewClient(new InnerWebViewClient());
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // The placeholder image covers the page until loading reports 100 percent, and
                    // shows again whenever progress is below that.
                    if (newProgress == 100) {
                        img_web_empty.setVisibility(View.GONE);
                    } else {
                        img_web_empty.setVisibility(View.VISIBLE);
                        Glide.with(PocketEditActivity.this.mContext).load(R.drawable.bg_pocket_web_empty).into(img_web_empty);
                    }
                }
            });
            if (menuGuide!=null)     //加载对应菜单的网页
            {
                webView.loadUrl(menuGuide.getWebURL()+str);
            }


        }
    }

    /**
     * Turns the selections into preview cards, one card per "Y" selection found in titleFmt. Each
     * card is titled by filling titleFmt's tokens and carries args built from argsFmt. If no "Y"
     * selection matches, listWeb ends up empty and submit sends nothing.
     */
    private void getlist(List<MySetFilter> mysetlist) {

        List<String> titlelist =StringUtils2.toList(titleFmt);
        List<Titlebean> titlelsit = new ArrayList<>();
        String showvalue="";      //选择的value展示
        String show="";   //选择的key展示
        String Separator="";    //分割符
        // A selection counts once for each token whose text contains its filterId. "Y" selections
        // become Titlebeans with the text as title and the value as url; "N" selections append
        // their text plus separator to show, and their value plus a comma to showvalue.
        for (int i = 0; i < titlelist.size(); i++) {  //循环第一步展开所有的值
            String items = titlelist.get(i);
            for (int j=0;j<mysetlist.size();j++){
                if (items.contains(mysetlist.get(j).getFilterId())) {
                if (mysetlist.get(j).getIsMainFilter().equals("Y")) {   //表示为title
                    Titlebean add = new Titlebean();
                    add.setId(mysetlist.get(j).getFilterId());
                    add.setTitle(mysetlist.get(j).getFilterTxtList());
                    add.setUrl(mysetlist.get(j).getFilterValList());
                    titlelsit.add(add);
                }
                else  if (mysetlist.get(j).getIsMainFilter().equals("N")) {  //多选不算title
                    show=show+mysetlist.get(j).getFilterTxtList()+mysetlist.get(j).getSeparator();
                    showvalue =showvalue+mysetlist.get(j).getFilterValList()+",";
                    Separator=mysetlist.get(j).getSeparator();
                } }

            }
        }
            // Drops only the last character, so with separator "/" the text "A/B/" becomes "A/B";
            // Separator is the one from the last "N" selection seen.
            if (!show.isEmpty() && show.endsWith(Separator)) {
               show =show.substring(0,show.length()-1);
            }
            // "1,2," becomes "1,2".
            if (showvalue.endsWith(",")){
                showvalue=showvalue.substring(0,showvalue.length()-1);
            }

        //replace 开始
            List<String> main =titlelist;   //标题头
            List<PocketSetPreviewBean> previewlist = new ArrayList<>();
        for (int j=0;j<titlelsit.size();j++){
            // Each card starts from the raw titleFmt. Tokens containing this title's id take its
            // text, and any token still present takes show. With tokens "{area}" and "{type}",
            // title North and show "A/B", "{area}-{type}" becomes "North-A/B".
            String submit=titleFmt;
            for (int i = 0; i < main.size(); i++) {
                if (main.get(i).contains(titlelsit.get(j).getId()) && submit.contains(main.get(i)))
                {
                    submit = submit.replace(main.get(i), titlelsit.get(j).getTitle());
                }
                //替换剩余的占位内容
                if (submit.contains(main.get(i)))
                {
                    submit =submit.replace(main.get(i), show);
                }
            }

            // Multi-select values, a semicolon, then this title's value, e.g. "1,2;9"; every "{0}"
            // in argsFmt is replaced with it, and the same text is sent as Parms on submit.
            String parmsValue=showvalue+";"+titlelsit.get(j).getUrl();
            String newcontain=argsFmt.replace("{0}",parmsValue);

            PocketSetPreviewBean webset = new PocketSetPreviewBean();
            webset.setIcon(icon);
            webset.setParms(parmsValue);
            webset.setTitle(submit);
            webset.setArgs(newcontain);
            webset.setMenuId(menuId);
            previewlist.add(webset);
        }

        // Replaces all cards, including the saved card from getFliterMessage and any renamed
        // titles.
        listWeb.clear();
        listWeb.addAll(previewlist);
        webListAdapter.notifyDataSetChanged();
    }
    /**
     * Draws one grid cell per value. "N" groups highlight by each value's isSelect flag; "Y"
     * groups highlight by comparing the cell position with selectedFilterPosition, not by
     * isSelect.
     */
    private class FilterValueAdapter extends CommonAdapter<SetFilter.ListBeanX.ListBean> {
        private String isMainFilter;
        public FilterValueAdapter(Context context, int layoutId, List<SetFilter.ListBeanX.ListBean> dataList,String isMainFilter) {
            super(context, layoutId, dataList);
            this.isMainFilter=isMainFilter;
        }

        @Override
        public void bindView(int position, final View view, final SetFilter.ListBeanX.ListBean item) {
            TextView tv_vale=view.findViewById(R.id.tv_show_style_name);
            tv_vale.setText(item.getFilterTxt());
            if (isMainFilter.equals("N")) {
                tv_vale.setTextColor(PocketEditActivity.this.getResources().getColor(item.isSelect() ? R.color.theme : R.color.a4a8ac));
                if (item.isSelect()) {
                    tv_vale.setBackgroundResource(R.drawable.btn_green_select_10);
                } else {
                    tv_vale.setBackgroundResource(R.drawable.bg_white_rect_10);
                }

            }

            else if (isMainFilter.equals("Y"))
            {
                tv_vale.setTextColor(PocketEditActivity.this.getResources().getColor(selectedFilterPosition == position ? R.color.theme : R.color.a4a8ac));
                if (selectedFilterPosition==position){
                    tv_vale.setBackgroundResource(R.drawable.btn_green_select_10);
                }else {
                    tv_vale.setBackgroundResource(R.drawable.bg_white_rect_10);
                }
            }

        }}

    /**
     * Exposed to page scripts under the name "android" by PreviewListAdapter.
     */
    private class WebJsBridge {
        private Context context;

        public WebJsBridge(Context context) {
            this.context = context;
        }
        /**
         * Expects a JSON object with a "url" string and opens WebviewBottomDialogFragment with it;
         * malformed JSON or a missing "url" key throws JSONException, which is printed, and
         * nothing opens.
         */
        @JavascriptInterface
        public void getCall(String args) {
            try {
                String url=  new JSONObject(args).getString("url");
                WebviewBottomDialogFragment.newInstance(url).show(getSupportFragmentManager(), getClass().getSimpleName());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Keeps link navigation inside the card's WebView.
     */
    private class InnerWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true means the app handles the navigation itself,
            // in this same view, instead of leaving it to the system.
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Sends one save request per preview card with its title and Parms, each with its own
     * callbacks. The first success shows the server message, posts MessageEvent2("rufulsh") on the
     * default EventBus and finishes the activity. If listWeb is empty, nothing is sent and the
     * activity stays open.
     */
    private void _commit() {
        for (int i=0;i<listWeb.size();i++){
            String title = listWeb.get(i).getTitle();
            String Parms = listWeb.get(i).getParms();
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            String func = new UrlConstants().pocketSaveFunc;
            params.put("AccountId", App.getUserUid());
            params.put("SectionId", sectionId);
            params.put("Title", title);
            params.put("Parms", Parms);
            params.put("Func", func);
            RestCall.builder()
                    .params(params)
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String s) {
                            String res = CommonUtils.parseResultText(s);
                            AppLog.debugWithTag(func, res);
                            BaseBean baseBean = new Gson().fromJson(
                                    CommonUtils.parseResultText(s), BaseBean.class);
                            if (baseBean != null) {
                                if ("1".equals(baseBean.getIsOK())) {
                                    MessageUtils.showMessage(mContext, baseBean.getMsg());
                                    EventBus.getDefault().post(new MessageEvent2("rufulsh"));
                                    finish();

                                } else {
                                    ToastUtils2.showShortTextToast(mContext, baseBean.getMsg());
                                }


                            } else {
                                ToastUtils2.showShortTextToast(mContext,
                                        mContext.getResources()
                                                .getString(R.string.network_connection_abnormal));
                            }

                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            ToastUtils2.showShortTextToast(mContext,
                                    mContext.getResources().getString(R.string.network_connection_abnormal));
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int i, String s) {
                            ToastUtils2.showShortTextToast(mContext,
                                    mContext.getResources().getString(R.string.network_connection_abnormal));
                        }
                    })
                    .build()
                    .run();
        }
    }
}
