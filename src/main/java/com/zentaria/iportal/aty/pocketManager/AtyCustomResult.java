/*
 * Shows one customization request's result screen: getCustDetail loads its name, status, times,
 * description, pictures and satisfaction state, and when the reply carries a preview
 * configuration, getFilter fetches the filter groups for it. Each group starts on its first
 * option. Option taps update mySetFilterList, and getlist turns those choices plus titleFmt and
 * argsFmt into listWeb previews that WebPreviewAdapter renders as WebViews. The satisfaction
 * buttons post feedback through setCustFeedback, and _addup sends every preview to the home page
 * or to favourites. Every server call goes through RestCall, and getCustDetail and setCustFeedback
 * share the progress dialog held in pDialog.
 */
package com.zentaria.iportal.aty.pocketManager;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.iportal.adapter.CommonAdapter;
import com.zentaria.iportal.adapter.CustomResultPicAdapter;
import com.zentaria.iportal.adapter.QuickAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtySuperBigPic;
import com.zentaria.iportal.bean.BaseBean;
import com.zentaria.iportal.bean.ImageInfo;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.bean.pocketManager.CustDetailBean;
import com.zentaria.iportal.bean.pocketManager.CustFeedbackBean;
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
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ListUtils;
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
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

//定制结果
public class AtyCustomResult extends AtyBase implements View.OnClickListener {
    /**
     * Intent extra key that openActivity writes and initData reads back as mCustId, the id sent as
     * CustId in both the detail request and the feedback request.
     */
    private static final String DETAIL_ID = "detail_id";
    private Button btn_back;
    private TextView title;
    private TextView tv_title_one;
    private TextView tv_title_one_right;
    private TextView tv_title_three;
    private TextView tv_title_two;
    private RecyclerView recyclerView;
    private int mSingleLineShowCount;//每行显示的图片数
    private CustomResultPicAdapter mAdapter;
    /**
     * Full-screen viewer entries, one per picture URL and in the same order as the grid, so the
     * tapped grid position can be passed to AtySuperBigPic as its start index.
     */
    private List<ImageInfo> localImageList;
    private String mCustId;
    private TextView tv_requirements_describe;
    private LinearLayout ll_feedback_content;
    private LinearLayout ll_feedback_title;
    private TextView tv_dissatisfaction;
    private TextView tv_satisfaction;
    private LinearLayout ll_dissatisfaction;
    private LinearLayout ll_satisfaction;
    private ImageView iv_dissatisfaction;
    private ImageView iv_satisfaction;
    private LinearLayout ll_have_fav_btn;
    private ImageView iv_left_one;
    private ImageView iv_left_three;
    private ImageView iv_left_two;
    /**
     * Loading dialog shared by getCustDetail and setCustFeedback; it is non-null only while a
     * dialog is showing, which keeps showDialog from stacking a second one.
     */
    private ProgressDialog pDialog;
    private TextView tv_custom_time;
    private TextView tv_over_time;
    private FilterGroupAdapter filterListAdapter;
    private WebPreviewAdapter webListAdapter;
    /**
     * Filter groups from the last getFilter reply; FilterGroupAdapter renders this same list
     * object, so it is refreshed in place with clear and addAll rather than replaced.
     */
    private List<SetFilter.ListBeanX> filterList = new ArrayList<>();
    /**
     * Last tapped position in any single-select option grid.
     */
    private int selectedFilterPosition = 0;
    /**
     * Config and type ids copied from the first preview configuration in the detail reply; _addup
     * sends them as CfgId and TypeId.
     */
    private String typeid, cfgid;
    private String titleFmt;//标题的格式化串,如：{5}{4}{0}{2}
    private String argsFmt;//地址的格式化串
    private String menuId;//菜单ID
    private String icon;//快捷菜单图标地址
    private List<PocketSetPreviewBean> listWeb = new ArrayList<>();//预览的list集合
    /**
     * Current filter choices that getlist turns into previews; seeded in getFilter and changed by
     * option taps.
     */
    private List<MySetFilter> mySetFilterList = new ArrayList<>();
    /**
     * The views from here down are filled by ButterKnife.bind in onCreate, so they are null before
     * that call.
     */
    @BindView(R.id.recy_myfilter)
    RecyclerView recyMyfilter;
    @BindView(R.id.lin_yulan)
    LinearLayout linYulan;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_shouchangjia)
    TextView tvShouchangjia;
    @BindView(R.id.tv_add_home)
    TextView tvAddHome;
    @BindView(R.id.tv_myorder)
    TextView tvMyorder;
    @BindView(R.id.tv_add_shouchang)
    TextView tvAddShouchang;

    /**
     * Starts this screen for one customization record; the id travels under DETAIL_ID and becomes
     * the CustId of the detail and feedback requests.
     */
    public static void openActivity(Context context, String taskId) {
        Intent intent = new Intent(context, AtyCustomResult.class);
        intent.putExtra(DETAIL_ID, taskId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_result);
        // ButterKnife.bind runs before initData because initData configures the bound recyMyfilter
        // and mRecyclerView, and initView runs before initData, which writes into the views
        // initView looks up.
        ButterKnife.bind(this);
        initView();
        initData();

    }

    private void initData() {
        // localImageList is created before getCustDetail is sent, so the success callback has a
        // list to append the picture entries to.
        localImageList = new ArrayList<>();
        Intent intent = getIntent();
        mSingleLineShowCount = 4;//一行数据显示四个图片
        mCustId = intent.getStringExtra(DETAIL_ID);
        // Sends the detail request; its success callback fills the header views and may chain into
        // getFilter and getlist, which notify filterListAdapter and webListAdapter, set up further
        // down.
        getCustDetail(mCustId);
        tv_title_one.setText("需求图片");
        tv_title_three.setText("是否满意");
        tv_title_two.setText("需求描述");
        // Four columns per row, with vertical scrolling turned off so the picture grid does not
        // scroll on its own inside the page.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, mSingleLineShowCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager);

        // Adds 20 pixels below every picture cell to space out the rows.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = 20;
            }
        });
        //筛选器适配
        recyMyfilter.setLayoutManager(new LinearLayoutManagerWrapper(mContext, LinearLayoutManager.VERTICAL, false));
        // Ten-dp gray gap between the filter groups.
        recyMyfilter.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).sizeResId(com.zentaria.dallas_mo.R.dimen.dp10).colorResId(com.zentaria.dallas_mo.R.color.form_bg_gray).build());
        // filterListAdapter is bound to filterList itself, so getFilter only has to refill that
        // list and notify.
        filterListAdapter = new FilterGroupAdapter(R.layout.item_pocket_setfileter, filterList);
        // Nested scrolling is off so the filter list moves with the page instead of scrolling
        // separately.
        recyMyfilter.setNestedScrollingEnabled(false);
        recyMyfilter.setAdapter(filterListAdapter);
        //预览适配
        mRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).sizeResId(com.zentaria.dallas_mo.R.dimen.dp10).colorResId(com.zentaria.dallas_mo.R.color.form_bg_gray).build());
        // webListAdapter is bound to listWeb, which getlist clears and refills on every filter
        // change.
        webListAdapter = new WebPreviewAdapter(R.layout.item_web_pocketset, listWeb);
        mRecyclerView.setAdapter(webListAdapter);
    }

    /**
     * Loads the record's detail and fills the screen from it. The dialog closes on every outcome;
     * error and failure only close it and leave the views as the layout defines them.
     */
    private void getCustDetail(String mCustId) {
        showDialog();
        RestCall.builder().param("Func", "SvcPocketII-CustDetail").param("AccountId", AppPrefs.getUid(this))
                .param("CustId", mCustId).success(new SuccessCallback() {
            @Override
            public void onSuccess(String resultJson) {
                closeDialog();
                // The reply goes through CommonUtils.parseResultText before fastjson maps it onto
                // CustDetailBean.
                String jsonString = CommonUtils.parseResultText(resultJson);
                CustDetailBean custDetailBean = JSON.parseObject(jsonString, CustDetailBean.class);

                // IsOK must be exactly "1"; any other value only shows the server message.
                if (TextUtils.equals(custDetailBean.getIsOK(), "1")) {
                    // Prefixing with an empty string turns a null field into the text "null"
                    // rather than passing null to setText.
                    title.setText("" + custDetailBean.getName());
                    tv_title_one_right.setText("" + custDetailBean.getStatus());
                    tv_requirements_describe.setText("" + custDetailBean.getDescn());
                    tv_custom_time.setText("定制时间:" + custDetailBean.getCustTime());
                    // The finish time is shown only when a status is present and differs from the
                    // in-progress value; otherwise tv_over_time keeps its layout text.
                    if (custDetailBean.getStatus() != null && !custDetailBean.getStatus().equals("进行中")) {
                        tv_over_time.setText("完成时间:" + custDetailBean.getFinTime());
                    }
                    //是否满意
                    if (!custDetailBean.getSatisfied().isEmpty()) {
                        if (custDetailBean.getSatisfied().equals("Y")) {
                            setSatisFaction(true);
                        } else if (custDetailBean.getSatisfied().equals("N")) {
                            setSatisFaction(false);
                        }
                    }
                    //是否有收藏夹按钮
                    if (!custDetailBean.getFavBtn().isEmpty()) {
                        if (custDetailBean.getFavBtn().equals("Y") || custDetailBean.getFavBtn().equals("y")) {
                            tvShouchangjia.setVisibility(View.VISIBLE);
                            tvAddShouchang.setVisibility(View.VISIBLE);
                        } else {
                            tvShouchangjia.setVisibility(View.GONE);
                            tvAddShouchang.setVisibility(View.GONE);
                        }
                    }
                    //需求图片
                    if (!custDetailBean.getImgs().isEmpty()) {
                        String[] imgs = custDetailBean.getImgs().split(",");
                        List<String> listImg = new ArrayList<>();
                        for (int i = 0; i < imgs.length; i++) {
                            listImg.add(custDetailBean.getImgPrefix()+imgs[i]);
                            localImageList.add(new ImageInfo("", "", "", "", custDetailBean.getImgPrefix()+imgs[i], 0, 0, 0, "", false));
                        }
                        mAdapter = new CustomResultPicAdapter(AtyCustomResult.this, listImg, mSingleLineShowCount);
                        recyclerView.setAdapter(mAdapter);
                        // The click listener is attached in a runnable posted to the grid, so it
                        // is set after the adapter just assigned to it.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.setOnItemClickListener(new CustomResultPicAdapter.CustomResultPicItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int positon) {
                                        Intent intent = new Intent(AtyCustomResult.this, AtySuperBigPic.class);
                                        intent.putExtra("isDelete", false);
                                        // point is the tapped grid index, which matches the index
                                        // in localImageList because both lists are filled in the
                                        // same loop.
                                        intent.putExtra("point", positon);

                                        intent.putParcelableArrayListExtra("imageUrlList", (ArrayList<? extends Parcelable>) localImageList);
                                        startActivity(intent);
                                    }
                                });
                            }
                        });
                    }
                    //定制展示
                    {
                        // Only the first configuration in List drives the previews: its show type
                        // selects the filters, and its formats, icon, menu id and ids are kept in
                        // fields for getlist, WebPreviewAdapter and _addup.
                        if (!ListUtils.isEmpty(custDetailBean.getList())) {
                            linYulan.setVisibility(View.VISIBLE);
                            ll_have_fav_btn.setVisibility(View.VISIBLE);
                            String showTypeId = custDetailBean.getList().get(0).getShowType();
                            titleFmt = custDetailBean.getList().get(0).getTitleFmt();
                            argsFmt = custDetailBean.getList().get(0).getArgsFmt();
                            icon = custDetailBean.getList().get(0).getIcon();
                            menuId = custDetailBean.getList().get(0).getMenuId();
                            cfgid = custDetailBean.getList().get(0).getCfgId();
                            typeid = custDetailBean.getList().get(0).getTypeId();
                            getFilter(showTypeId);
                        } else {
                            // Without a configuration, the preview, favourite and feedback
                            // sections are all hidden.
                            tvShouchangjia.setVisibility(View.GONE);
                            ll_have_fav_btn.setVisibility(View.GONE);
                            ll_feedback_title.setVisibility(View.GONE);
                            ll_feedback_content.setVisibility(View.GONE);
                            linYulan.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ToastUtils2.showShortTextToast(AtyCustomResult.this, custDetailBean.getMsg());
                }
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                closeDialog();
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                closeDialog();
            }
        }).build().post();
    }

    /**
     * Fetches the filter groups for a show type, stores them in filterList and builds the initial
     * choices, then calls getlist so previews appear before any tap. Failure, error, a null parse
     * and a non-OK reply only toast; an empty list changes nothing. Unlike getCustDetail, it does
     * not use the progress dialog.
     */
    private void getFilter(String show_type_id) {
        //请求获取筛选器
        WeakHashMap<String, Object> weakHeap = new WeakHashMap<>();
        // The Func name comes from UrlConstants.filterFunc; _addup reads addFunc the same way.
        UrlConstants urlConstants = new UrlConstants();
        final String func = urlConstants.filterFunc;
        weakHeap.put("AccountId", App.getAccountId());
        weakHeap.put("ShowTypeId", show_type_id);
        weakHeap.put("Func", func);
        RestCall.builder().params(weakHeap).success(new SuccessCallback() {
            @Override
            public void onSuccess(String string) {
                {
                    String strResult = CommonUtils.parseResultText(string);
                    AppLog.debugWithTag(func, strResult);
                    Gson gson = new Gson();
                    // The reply text runs through parseResultText again here and is mapped with
                    // Gson; a null result is reported like a network problem.
                    SetFilter result = gson.fromJson(CommonUtils.parseResultText(string), SetFilter.class);
                    if (result != null) {
                        String isOK = result.getIsOK();
                        // Calling "1".equals keeps a null IsOK on the server-message branch
                        // instead of throwing.
                        if ("1".equals(isOK)) {
                            List<SetFilter.ListBeanX> list = result.getList();
                            if (!ListUtils.isEmpty(list)) {
                                {
                                    // filterList is refilled in place because filterListAdapter
                                    // holds this same list.
                                    filterList.clear();
                                    filterList.addAll(list);
                                    filterListAdapter.notifyDataSetChanged();
                                    //一进来默认选中的初始筛选器
                                    listWeb.clear();
                                    // Starts every filter group on its first option and marks it
                                    // selected, which is the highlight FilterGroupAdapter shows.
                                    // Each group must have at least one option, since get(0)
                                    // throws on an empty list.
                                    List<MySetFilter> initialFilterList = new ArrayList<>();
                                    for (int i = 0; i < filterList.size(); i++) {
                                        MySetFilter mySetFilter1 = new MySetFilter();
                                        mySetFilter1.setIsMainFilter(filterList.get(i).getIsMainFilter());
                                        mySetFilter1.setFilterId(filterList.get(i).getFilterId());
                                        mySetFilter1.setIsMulti(filterList.get(i).getIsMulti());
                                        mySetFilter1.setSeparator(filterList.get(i).getSeparator());
                                        mySetFilter1.setFilterTxtList(filterList.get(i).getList().get(0).getFilterTxt());
                                        mySetFilter1.setFilterValList(filterList.get(i).getList().get(0).getFilterVal());
                                        filterList.get(i).getList().get(0).setSelect(true);

                                        initialFilterList.add(mySetFilter1);
                                    }
                                    // On the first load the field list is empty, so after this it
                                    // holds one entry per group, in group order.
                                    mySetFilterList.addAll(initialFilterList);
                                    // Builds the first previews from these defaults.
                                    getlist(mySetFilterList);
                                }
                            }
                        } else {
                            ToastUtils2.showShortTextToast(mContext, result.getMsg());
                        }
                    } else {
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                }
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int i, String s) {
                ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
            }
        }).build().post();
    }

    /**
     * Rebuilds listWeb from the given choices. Each main-filter entry whose id appears in a title
     * token becomes one preview, while non-main entries are joined into one shared name and one
     * shared value string. For example, tokens {1},{2},{3}, with main filter 1 on Sales (value s)
     * and non-main filters 2 and 3 on North (n) and Q1 (q), both with separator -, give filterName
     * North-Q1, filterVal n,q and one preview.
     */
    private void getlist(List<MySetFilter> mySetFilterList) {
        /*
         构建的筛选器字符串：
         非主筛选器的名称用请求返回的 separator 字段拼接，
         每个主筛选器生成一个预览
         */
        List<String> list1 = StringUtils2.extractPlaceholders(titleFmt);
        List<Titlebean> listTitle = new ArrayList<>();
        String filterStr = "";//构建的筛选器串
        String separator = "";//筛选器后缀字符
        String filterVal = "";//构建的筛选器值串(传给定制中心的参数，最后面没有逗号分隔)
        String filterName = "";//筛选器的名字
        // Matching is by substring containment between a token and a filter id, and it runs per
        // token, so an entry is visited once for each token that contains its id.
        for (int i = 0; i < list1.size(); i++) {
            String s = list1.get(i);
            for (int j = 0; j < mySetFilterList.size(); j++) {
                if (s.contains(mySetFilterList.get(j).getFilterId())) {
                    // IsMainFilter must not be null here; values other than Y and N are skipped.
                    if (mySetFilterList.get(j).getIsMainFilter().equals("Y")) {
                        Titlebean titlebean = new Titlebean();
                        titlebean.setId(mySetFilterList.get(j).getFilterId());
                        titlebean.setTitle(mySetFilterList.get(j).getFilterTxtList());
                        titlebean.setUrl(mySetFilterList.get(j).getFilterValList());
                        listTitle.add(titlebean);

                    } else if (mySetFilterList.get(j).getIsMainFilter().equals("N")) {
                        {   //拼接非主筛选器
                            // In the example, tokens {2} and {3} grow filterStr to North-Q1- and
                            // filterVal to n,q, and leave separator as -.
                            filterStr += mySetFilterList.get(j).getFilterTxtList() + mySetFilterList.get(j).getSeparator();
                            filterVal += mySetFilterList.get(j).getFilterValList() + ",";
                            separator = mySetFilterList.get(j).getSeparator();
                        }
                    }
                }
            }
        }
        // Trimming runs once after all token passes and drops a single trailing character when the
        // text ends with the last seen separator.
        if (!filterStr.isEmpty() && filterStr.endsWith(separator)) {
            filterStr = filterStr.substring(0, filterStr.length() - 1);
        }
        filterName = filterStr;
        // The comma added after each value is dropped from the end, giving n,q in the example; an
        // empty filterVal stays empty.
        if (filterVal.endsWith(",")) {
            filterVal = filterVal.substring(0, filterVal.length() - 1);
        }
        //构建预览集合


        List<PocketSetPreviewBean> listPreview = new ArrayList<>();
        // One preview per main-filter entry; with no main entry, listWeb ends up empty.
        for (int i = 0; i < listTitle.size(); i++) {

            // Each preview starts from the raw title format and fills its tokens in order.
            String list_str = titleFmt;
            //找寻名字中含有的筛选器
            for (int j = 0; j < list1.size(); j++) {
                String s = list1.get(j);
                // The token holding this preview's main filter id takes the main option text.
                // Every token still present afterwards, including the tokens of other main
                // filters, takes the joined filterName. With titleFmt {1}{2}{3}, the example
                // yields SalesNorth-Q1North-Q1.
                if (s.contains(listTitle.get(i).getId()) && list_str.contains(s)) {
                    list_str = list_str.replace(s, listTitle.get(i).getTitle());
                }
                if (list_str.contains(s)) {
                    list_str = list_str.replace(s, filterName);
                }
            }
            //参数替换
            String parm = filterVal + ";" + listTitle.get(i).getUrl();     //后缀加上主筛选器
            // Every {0} in argsFmt is replaced by that parameter string.
            String args = argsFmt.replace("{0}", parm);
            PocketSetPreviewBean bean = new PocketSetPreviewBean();
            bean.setIcon(icon);
            bean.setParms(parm);
            bean.setTitle(list_str);
            bean.setArgs(args);
            bean.setMenuId(menuId);
            listPreview.add(bean);
        }
        // listWeb is cleared and refilled in place because webListAdapter holds the same list.
        listWeb.clear();
        listWeb.addAll(listPreview);
        webListAdapter.notifyDataSetChanged();

    }


    /**
     * Looks up the views that ButterKnife does not bind, tints the three section markers green,
     * and routes the back button and the two satisfaction buttons to onClick.
     */
    private void initView() {
        ll_feedback_content = (LinearLayout) findViewById(R.id.ll_feedback_content);
        ll_feedback_title = (LinearLayout) findViewById(R.id.ll_feedback_title);
        tv_dissatisfaction = (TextView) findViewById(R.id.tv_dissatisfaction);
        tv_satisfaction = (TextView) findViewById(R.id.tv_satisfaction);
        ll_dissatisfaction = (LinearLayout) findViewById(R.id.ll_dissatisfaction);
        ll_satisfaction = (LinearLayout) findViewById(R.id.ll_satisfaction);
        iv_dissatisfaction = (ImageView) findViewById(R.id.iv_dissatisfaction);
        iv_satisfaction = (ImageView) findViewById(R.id.iv_satisfaction);
        ll_have_fav_btn = (LinearLayout) findViewById(R.id.ll_have_fav_btn);
        tv_custom_time = (TextView) findViewById(R.id.tv_custom_time);
        tv_over_time = (TextView) findViewById(R.id.tv_over_time);
        btn_back = (Button) findViewById(R.id.btn_back);
        title = (TextView) findViewById(butterknife.R.id.title);
        tv_title_one = (TextView) findViewById(R.id.tv_title_one);
        iv_left_one = (ImageView) findViewById(R.id.iv_left_one);
        tv_title_one_right = (TextView) findViewById(R.id.tv_title_one_right);
        tv_title_three = (TextView) findViewById(R.id.tv_title_three);
        iv_left_three = (ImageView) findViewById(R.id.iv_left_three);
        tv_title_two = (TextView) findViewById(R.id.tv_title_two);
        iv_left_two = (ImageView) findViewById(R.id.iv_left_two);
        tv_requirements_describe = (TextView) findViewById(R.id.tv_requirements_describe);
        recyclerView = (RecyclerView) findViewById(com.zentaria.dallas_mo.R.id.recyclerView);
        setDrawableColor(iv_left_one, "#31B13E");
        setDrawableColor(iv_left_three, "#31B13E");
        setDrawableColor(iv_left_two, "#31B13E");
        btn_back.setOnClickListener(this);
        ll_satisfaction.setOnClickListener(this);
        ll_dissatisfaction.setOnClickListener(this);
    }

    /**
     * The view's background must be a GradientDrawable or the cast throws, and colorString must be
     * a format Color.parseColor accepts; the tinted drawable is then set back as the background.
     */
    private void setDrawableColor(View view, String colorString) {
        GradientDrawable myGrad = (GradientDrawable) view.getBackground();
        myGrad.setColor(Color.parseColor(colorString));
        view.setBackgroundDrawable(myGrad);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
            case R.id.ll_satisfaction:
                // Sends Y for satisfied and N for not satisfied; the highlight changes only after
                // the server accepts it.
                setCustFeedback(mCustId, "Y");
                break;
            case R.id.ll_dissatisfaction:
                setCustFeedback(mCustId, "N");
                break;
            default:
                break;
        }
    }

    /**
     * Posts the satisfaction flag for custId. On IsOK 1 the highlight follows the flag, with any
     * flag other than Y counting as dissatisfied; the server message is toasted on both outcomes.
     * Error and failure only close the dialog.
     */
    private void setCustFeedback(String custId, String flag) {
        showDialog();
        RestCall.builder().param("Func", "SvcPocketII-CustFeedback").param("AccountId", AppPrefs.getUid(this))
                .param("CustId", custId).param("Satisfied", flag).success(new SuccessCallback() {
            @Override
            public void onSuccess(String resultJson) {
                closeDialog();
                String jsonString = CommonUtils.parseResultText(resultJson);
                CustFeedbackBean custDetailBean = JSON.parseObject(jsonString, CustFeedbackBean.class);
                if (TextUtils.equals(custDetailBean.getIsOK(), "1")) {
                    if (flag.equals("Y")) {
                        setSatisFaction(true);
                    } else {
                        setSatisFaction(false);
                    }
                    ToastUtils2.showShortTextToast(AtyCustomResult.this, custDetailBean.getMsg());
                } else {
                    ToastUtils2.showShortTextToast(AtyCustomResult.this, custDetailBean.getMsg());
                }
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                closeDialog();
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                closeDialog();
            }
        }).build().post();
    }

    /**
     * Highlights exactly one of the two buttons: the chosen one gets the checked background, green
     * icon and green text, and the other gets the unchecked background, gray icon and gray text.
     */
    private void setSatisFaction(boolean satisfied) {
        if (satisfied) {
            ll_dissatisfaction.setBackgroundResource(R.drawable.bg_uncheck_customize);
            iv_dissatisfaction.setBackgroundResource(R.drawable.ic_dissatisfaction_gray);
            tv_dissatisfaction.setTextColor(Color.parseColor("#999999"));
            ll_satisfaction.setBackgroundResource(R.drawable.bg_check_customize);
            iv_satisfaction.setBackgroundResource(R.drawable.ic_satisfaction_green);
            tv_satisfaction.setTextColor(Color.parseColor("#57b846"));
        } else {
            ll_dissatisfaction.setBackgroundResource(R.drawable.bg_check_customize);
            iv_dissatisfaction.setBackgroundResource(R.drawable.ic_dissatisfaction_green);
            tv_dissatisfaction.setTextColor(Color.parseColor("#57b846"));
            ll_satisfaction.setBackgroundResource(R.drawable.bg_uncheck_customize);
            iv_satisfaction.setBackgroundResource(R.drawable.ic_satisfaction_gray);
            tv_satisfaction.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * Creates and shows the dialog only when none is held, so overlapping requests share one
     * dialog, and the first closeDialog call dismisses it for all of them.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showDialog() {
        if (pDialog == null) {
            // The Holo light theme is used from API 11 on; older releases get the default style.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                pDialog = new ProgressDialog(this,
                        ProgressDialog.THEME_HOLO_LIGHT);
            } else {
                pDialog = new ProgressDialog(this);
            }
            pDialog.setMessage(this.mContext.getResources().getString(R.string.attempting_to_load_please));
            pDialog.show();
        }
    }

    /**
     * Dismisses and drops the dialog so the next showDialog builds a fresh one; a second call does
     * nothing.
     */
    private void closeDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    /**
     * Add-to-home and add-to-favourites send every preview through _addup with the page types Home
     * and "Fav "; the favourites link opens PocketLovelyActivity.
     */
    @OnClick({R.id.tv_add_home, R.id.tv_add_shouchang, R.id.tv_shouchangjia})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_home:
                _addup("Home");
                break;
            case R.id.tv_add_shouchang:
                // The trailing space is part of the page type; _addup's success callback compares
                // against the same "Fav " text, so the two must change together.
                _addup("Fav ");
                break;
            case R.id.tv_shouchangjia:    //跳转到我的收藏页面
                startActivity(new Intent(mContext, PocketLovelyActivity.class));
                break;
        }
    }

    //界面添加
    private void _addup(final String desktop) {
        // Sends one add request per preview with its current title, which a rename in
        // WebPreviewAdapter may have changed, its Parms, the shared CfgId and TypeId, and the page
        // type. With no previews, nothing is sent and the screen stays open.
        for (int i = 0; i < listWeb.size(); i++) {
            final String title = listWeb.get(i).getTitle();
            final String parms = listWeb.get(i).getParms();
            WeakHashMap<String, Object> weakHeap = new WeakHashMap<>();
            UrlConstants urlConstants = new UrlConstants();
            final String func = urlConstants.addFunc;
            weakHeap.put("AccountId", App.getAccountId());
            weakHeap.put("CfgId", cfgid);
            weakHeap.put("PageType", desktop);
            weakHeap.put("TypeId", typeid);
            weakHeap.put("Title", title);
            weakHeap.put("Parms", parms);
            weakHeap.put("Func", func);
            RestCall.builder().params(weakHeap).success(new SuccessCallback() {
                @Override
                public void onSuccess(String string) {
                    {
                        String strResult = CommonUtils.parseResultText(string);
                        AppLog.debugWithTag(func, strResult);
                        Gson gson = new Gson();
                        BaseBean result = gson.fromJson(CommonUtils.parseResultText(string), BaseBean.class);
                        if (result != null) {
                            String isOK = result.getIsOK();
                            if ("1".equals(isOK)) {
                                {


                                    MessageUtils.showToast(mContext, "添加成功");
                                    // A Home success posts MessageEvent2 carrying rufulsh on the
                                    // default EventBus; a favourites success opens
                                    // PocketLovelyActivity, once for each preview that succeeds.
                                    if (desktop.equals("Home")) {
                                        EventBus.getDefault().post(new MessageEvent2("rufulsh"));
                                    } else if (desktop.equals("Fav ")) {
                                        startActivity(new Intent(mContext, PocketLovelyActivity.class));
                                    }
                                }
                            } else {
                                ToastUtils2.showShortTextToast(mContext, result.getMsg());
                            }
                        } else {
                            ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                        }
                    }
                }
            }).failure(new FailureCallback() {
                @Override
                public void onFailure() {
                    ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                }
            }).error(new ErrorCallback() {
                @Override
                public void onError(int i, String s) {
                    ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                }
            }).build().post();
            // finish is called inside the loop after each post, so closing begins as soon as the
            // first request is sent, while the loop still sends the remaining ones.
            finish();
        }
    }


    /**
     * Renders one filter group per row: its name and a grid of its options. The grid's
     * FilterStyleAdapter receives the group's own option list, so the select flags set here and in
     * getFilter are what it draws. Each tap updates mySetFilterList and rebuilds the previews
     * through getlist.
     */
    private class FilterGroupAdapter extends QuickAdapter<SetFilter.ListBeanX> {
        public FilterGroupAdapter(int item_pocket_setfileter, List<SetFilter.ListBeanX> beanList) {
            super(item_pocket_setfileter, beanList);
        }

        @Override
        protected void convert(BaseViewHolder helper, final SetFilter.ListBeanX item) {
            helper.setText(R.id.tv_filterName, item.getFilterName());
            MyGridView gr_factory = (MyGridView) helper.getView(R.id.gr_factory);
            final List<SetFilter.ListBeanX.ListBean> list = item.getList();
            final String isMulti1 = item.getIsMulti();
            final String isMainFilter = item.getIsMainFilter();
            final String filterId = item.getFilterId();
            final String separator1 = item.getSeparator();
            // The first option is marked selected once in getFilter, the same default that
            // getFilter used to build the initial previews.
            list.get(0).setIsMainFilter(isMainFilter);
            final List<MySetFilter> defaultFilterList = new ArrayList<>();

            //一进来默认选中的样式
            {
                MySetFilter mySetFilter = new MySetFilter();
                mySetFilter.setIsMainFilter(item.getIsMainFilter());
                mySetFilter.setFilterId(item.getFilterId());
                mySetFilter.setIsMulti(item.getIsMulti());
                mySetFilter.setSeparator(item.getSeparator());
                mySetFilter.setFilterTxtList(item.getList().get(0).getFilterTxt());
                mySetFilter.setFilterValList(item.getList().get(0).getFilterVal());
            }
            // The adapter gets the group's own option list and multi flag, so select flags changed
            // in the listener show up after notifyDataSetChanged.
            final FilterStyleAdapter styleAdapter = new FilterStyleAdapter(AtyCustomResult.this.mContext, R.layout.item_show_style_pocket, list, isMulti1);
            gr_factory.setAdapter(styleAdapter);
            gr_factory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes item.getList(), the same list the grid shows.
                    SetFilter.ListBeanX.ListBean sub_item = item.getList().get(position);//当前筛选器下面的样式Item
                    sub_item.getFilterTxt();
                    sub_item.setIsMainFilter(isMainFilter);
                    // Multi-select groups toggle the tapped option. Single-select groups only move
                    // the highlight to the tapped option and record it.
                    if ("Y".equals(isMulti1)) {
                        // A multi-select tap flips the option, then adds or removes a
                        // mySetFilterList entry for it, matched by option text across all groups.
                        // For example, in a main multi group whose first option A was preselected,
                        // tapping B appends B and gives previews for A and B; tapping A then
                        // deselects it and removes its entry, leaving only B.
                        sub_item.setSelect(!sub_item.isSelect());
                        styleAdapter.notifyDataSetChanged();
                        //我的筛选
                        {
                            MySetFilter mySetFilter = new MySetFilter();
                            mySetFilter.setIsMainFilter(item.getIsMainFilter());
                            mySetFilter.setFilterId(item.getFilterId());
                            mySetFilter.setIsMulti(item.getIsMulti());
                            mySetFilter.setSeparator(item.getSeparator());
                            mySetFilter.setFilterTxtList(sub_item.getFilterTxt());
                            mySetFilter.setFilterValList(sub_item.getFilterVal());
                            if (sub_item.isSelect()) {
                                //如果多选并且是被选中情况
                                //如果筛选的List集合中含有这个筛选器了，就替换
                                for (int i = mySetFilterList.size() - 1; i >= 0; i--) {
                                    // Removing every entry with the same text first leaves a
                                    // single entry for this option text, with the new one appended
                                    // at the end.
                                    if (mySetFilterList.get(i).getFilterTxtList().equals(sub_item.getFilterTxt())) {
                                        mySetFilterList.remove(i);
                                    }
                                }
                                mySetFilterList.add(mySetFilter);
                            } else {
                                //如果多选并且是没被选中情况
                                for (int i = mySetFilterList.size() - 1; i >= 0; i--) {
                                    if (sub_item.getFilterTxt().equals(mySetFilterList.get(i).getFilterTxtList())) {
                                        mySetFilterList.remove(mySetFilterList.get(i));
                                    }
                                }
                            }

                        }
                    } else if ("N".equals(isMulti1)) {
                        // Only the tapped option of this group stays selected, and the group's
                        // entry in mySetFilterList takes its text and value.
                        selectedFilterPosition = position;
                        for (int k = 0; k < list.size(); k++) {
                            list.get(k).setSelect(k == position);
                        }
                        // The group's entry is updated in place, so it keeps its position in
                        // mySetFilterList.
                        for (MySetFilter mySetFilter1 : mySetFilterList) {
                            if (TextUtils.equals(filterId, mySetFilter1.getFilterId())) {
                                mySetFilter1.setFilterTxtList(sub_item.getFilterTxt());
                                mySetFilter1.setFilterValList(sub_item.getFilterVal());
                            }
                        }
                        styleAdapter.notifyDataSetChanged();


                    }
                    // Every tap, in either mode, rebuilds all previews from the full choice list;
                    // a group whose multi flag is neither Y nor N changes nothing but still
                    // triggers the rebuild.
                    getlist(mySetFilterList);
                }
            });
        }
    }

    /**
     * Draws one option cell: its text, in the theme color on the green selected background when
     * its select flag is set, or in gray on the white background otherwise. Y and N groups get the
     * same look; for any other multi flag only the text is set.
     */
    private class FilterStyleAdapter extends CommonAdapter<SetFilter.ListBeanX.ListBean> {
        String isMulti1;

        public FilterStyleAdapter(Context context, int item_show_style_pocket, List<SetFilter.ListBeanX.ListBean> list, String isMulti) {
            super(context, item_show_style_pocket, list);
            this.isMulti1 = isMulti;
        }

        @Override
        public void bindView(final int position, View view, final SetFilter.ListBeanX.ListBean item) {
            TextView tv_show_style_name = (TextView) view.findViewById(R.id.tv_show_style_name);
            tv_show_style_name.setText(item.getFilterTxt());
            if (isMulti1.equals("Y")) {
                tv_show_style_name.setTextColor(getResources().getColor(item.isSelect() ? com.zentaria.dallas_mo.R.color.theme : R.color.a4a8ac));
                if (item.isSelect()) {
                    tv_show_style_name.setBackgroundResource(R.drawable.btn_green_select_10);
                } else {
                    tv_show_style_name.setBackgroundResource(R.drawable.bg_white_rect_10);
                }
            } else if (isMulti1.equals("N")) {
                tv_show_style_name.setTextColor(getResources().getColor(item.isSelect() ? com.zentaria.dallas_mo.R.color.theme : R.color.a4a8ac));
                if (item.isSelect()) {
                    tv_show_style_name.setBackgroundResource(R.drawable.btn_green_select_10);
                } else {
                    tv_show_style_name.setBackgroundResource(R.drawable.bg_white_rect_10);
                }
            }
        }
    }

    /**
     * Renders each preview as a titled card with an icon and a WebView. The page URL is the web
     * URL of the menu guide found offline by the preview's menu id, followed by
     * StringUtils2.toUrlArgs of its args; without a guide, the WebView loads nothing.
     */
    private class WebPreviewAdapter extends QuickAdapter<PocketSetPreviewBean> {
        public WebPreviewAdapter(int item_web_pocketset, List<PocketSetPreviewBean> bigprewbeanbeans) {
            super(item_web_pocketset, bigprewbeanbeans);
        }

        @Override
        protected void convert(BaseViewHolder helper, final PocketSetPreviewBean item) {
            ImageView img_title = (ImageView) helper.getView(R.id.img_title);
            CoordinatorLayout webcontain = (CoordinatorLayout) helper.getView(R.id.webcontain);
            ImageView img_web_empty = (ImageView) helper.getView(R.id.img_web_empty);
            final NestedScrollWebView webview = (NestedScrollWebView) helper.getView(R.id.webview);
            ImageView parent_image = (ImageView) helper.getView(R.id.parent_image);
            final TextView tv_group = (TextView) helper.getView(R.id.tv_group);
            tv_group.setText(item.getTitle());
            Glide.with(AtyCustomResult.this.mContext).load(item.getIcon()).into(img_title);
            final TMenuGuide tMenuGuide;
            {
                //获取MenuId
                String parent_menuID = item.getMenuId();
                // The guide lookup runs on every bind, through a new OfflineDBHelper each time.
                tMenuGuide = new OfflineDBHelper(AtyCustomResult.this.mContext).getMenuGuide(parent_menuID);
            }
            parent_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Renaming changes the bound item's title, which _addup later sends as Title,
                    // and refreshes the list; the next filter tap rebuilds listWeb through getlist
                    // and brings back the generated title.
                    InputDialogFragment dialog = InputDialogFragment.newInstance(getResources().getString(R.string.set_title), item.getTitle(), new ViewActionListener() {
                        @Override
                        public void onAction(View view, String key) {
                            tv_group.setText(key);
                            item.setTitle(key);
                            notifyDataSetChanged();
                        }
                    });
                    dialog.show(getSupportFragmentManager(), getClass().getSimpleName());
                }
            });
            final String url = StringUtils2.toUrlArgs(item.getArgs());
            WebSettings settings = webview.getSettings();
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setAppCacheEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            // The three named interfaces are removed, and JsBridge is registered under the name
            // android, so page scripts call it as android.getCall.
            webview.removeJavascriptInterface("searchBoxJavaBridge_");
            webview.removeJavascriptInterface("accessibility");
            webview.removeJavascriptInterface("accessibilityTraversal");
            webview.addJavascriptInterface(new JsBridge(AtyCustomResult.this.mContext), "android");
            // PageWebViewClient keeps link navigation inside this WebView.
            webview.setWebViewClient(new PageWebViewClient());
            webview.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // The placeholder image covers the page until loading reports 100 percent, and
                    // any lower progress shows it again.
                    if (newProgress == 100) {
                        img_web_empty.setVisibility(View.GONE);
                    } else {
                        img_web_empty.setVisibility(View.VISIBLE);
                        Glide.with(AtyCustomResult.this.mContext).load(R.drawable.bg_pocket_web_empty).into(img_web_empty);
                    }
                }
            });
            if (tMenuGuide != null) {
                webview.loadUrl(tMenuGuide.getWebURL() + url);
            }
        }
    }

    /**
     * Exposes getCall to page scripts. It expects a JSON string with a url field and opens that
     * URL in a WebviewBottomDialogFragment; malformed JSON or a missing url raises JSONException,
     * which is printed, and no dialog opens.
     */
    private class JsBridge {
        private Context mContext;

        public JsBridge(Context context) {
            mContext = context;
        }

        @JavascriptInterface
        public void getCall(String str) {
            try {
                JSONObject json = new JSONObject(str);
                WebviewBottomDialogFragment dialog = WebviewBottomDialogFragment.newInstance(json.getString("url"));
                dialog.show(getSupportFragmentManager(), getClass().getSimpleName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Leaves page-finished handling to the base class and loads every requested URL in the same
     * WebView, returning true so the system does not handle the navigation elsewhere.
     */
    private class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

}
