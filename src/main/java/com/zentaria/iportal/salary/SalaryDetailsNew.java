/*
 * Shows one month's salary slip, chosen from a horizontal strip of months that arrives in the
 * launching intent's "salary_bundle". Months whose Is_Confirm is not "Y" open a password sign
 * screen first, and onActivityResult then moves month onto the signed entry, marks it confirmed
 * and shows it. Detail rows go into a ListView whose scroll offset moves two watermark overlays
 * along with it. A banner from a remote service and a grid of quick menu entries from the offline
 * database fill the rest of the screen. onCreate must run initView before showDefault, because
 * showDefault fills the adapter that initView creates.
 */
package com.zentaria.iportal.salary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.iportal.adapter.QuickAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SalaryIdpbgDetailsInfo;
import com.zentaria.iportal.bean.SalaryIdpbgDetailsInfoChild;
import com.zentaria.iportal.bean.SalaryIdpbgDetailsMonth;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.FileImageUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.ViewFinder;
import com.zentaria.iportal.view.DialogOnlyShowContentNew;
import com.zentaria.iportal.view.LinearLayoutManagerWrapper;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.WatermarkView;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity itself handles clicks for the back button, the banner and its close icon. Its
 * window is marked secure, which on Android blocks screenshots and display on non-secure screens.
 */
public class SalaryDetailsNew extends AtyBase {

    @BindView(R.id.ly_01)
    LinearLayout ly_01;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    private Context context;

    /**
     * Index into list of the month being shown or being signed. The sign flow shifts it by one
     * before launching and shifts it back when the result arrives.
     */
    private int month = 0;

    /**
     * Replaced in showDefault by the list unpacked from the intent. The month strip adapter and
     * the click handler both read this field.
     */
    private List<SalaryIdpbgDetailsMonth> list = new ArrayList<>();

    @BindView(R.id.water_view1)
    WatermarkView water_view1;  //水印View
    @BindView(R.id.water_view2)
    WatermarkView water_view2;
    @BindView(R.id.tv_show_msg)
    TextView tv_show_msg; //小提示

    /**
     * Number of months received. Zero means nothing can be shown and only a toast appears.
     */
    private int length = 0;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private MonthAdapter mAdapter;
    private String msgTip;
    @BindView(R.id.btn_back)
    Button btn_back;
    private RelativeLayout rl_close;
    private ImageView img_close;
    private ImageView img_pic;
    /**
     * Starts as an empty bean so the banner click handler has something to read before SuspendTask
     * finishes.
     */
    private SuspendBean bean = new SuspendBean();
    private DisplayImageOptions options;
    private String mTips = "";
    private GridViewItemInfo itemInfo;
    @BindView(R.id.lin_card)
    LinearLayout linCard;
    @BindView(R.id.mRecyclerView_xinzhi)
    RecyclerView mRecyclerViewXinzhi;
    private GridAdapter xinzhiListAdapter;
    @BindView(butterknife.R.id.title)
    TextView title;
    private List<GridViewItemInfo> listTab;
    private SalaryIdpbgDetailsMonth salaryIdpbgDetailsMonth;

    /**
     * 切换上个月
     */
    private void goToManualSign() {
        // Signs for the entry after month (month + 1) under request code 10. On success,
        // onActivityResult increments month, so it then points at that same entry.
        String proposer = list.get(month + 1).getSalaryStage();
        Intent intent = new Intent(context, SalaryPwdLoginActivity.class);
        intent.putExtra("FLAG", "薪资单口令码签核");
        intent.putExtra("Pro1", proposer);
        startActivityForResult(intent, 10);
    }

    /**
     * 切换下个月
     */
    private void goToManualSignNext() {
        // Signs for the entry before month (month - 1) under request code 12. The strip click sets
        // month to the tapped index plus one, so this signs the tapped entry. For example, a tap
        // on index 3 sets month to 4 and signs list[3].
        String proposer = list.get(month - 1).getSalaryStage();
        Intent intent = new Intent(context, SalaryPwdLoginActivity.class);
        intent.putExtra("FLAG", "薪资单口令码签核");
        intent.putExtra("Pro1", proposer);
        startActivityForResult(intent, 12);
    }


    /**
     * Fills the tip text and the row list for one month, then rebuilds the scroll listener. The
     * listener's height cache therefore starts empty each time a month is shown.
     */
    @SuppressWarnings("unchecked")
    private void initData(SalaryIdpbgDetailsMonth salaryIdpbgDetailsMonth) {
        tv_tips.setText(salaryIdpbgDetailsMonth.getSalaryDesc());

        String proposer = salaryIdpbgDetailsMonth.getSalaryStage();
        // Every call creates a new adapter over the month's item list, which resets the ListView
        // to that month's rows.
        InfoAdapter itemAdapter = new InfoAdapter(context, salaryIdpbgDetailsMonth.getItem_List());
        listview.setAdapter(itemAdapter);

        //防止水印错位
        //滑动触发的变化
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Position of the first visible row, stored by onScroll so computeScrollY can sum the
            // rows above it.
            private int firstVisibleItem = 0;
            // Keyed by row position. Holds the last height and top seen for each row while that
            // row was the first visible child.
            private SparseArray itemHeights = new SparseArray(0);
            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

                // Records the current first row's metrics, then moves both watermarks up by the
                // total scroll distance so they stay aligned with the rows.
                firstVisibleItem = i;
                View v = absListView.getChildAt(0);
                if (v != null) {
                    ItemMetrics viewMetrics = (ItemMetrics) itemHeights.get(i);
                    if (viewMetrics == null) viewMetrics = new ItemMetrics();
                    viewMetrics.height = v.getHeight();
                    viewMetrics.top = v.getTop();
                    itemHeights.append(i, viewMetrics);
                    int scrollY = computeScrollY();
                    water_view1.setTranslationY(-scrollY);
                    water_view2.setTranslationY(-scrollY);
                }
            }

            // Adds the cached heights of all rows above the first visible one, then subtracts that
            // row's top, which is zero or negative when it is partly scrolled off. For example,
            // heights 100 and 80 for rows 0 and 1, with row 2 first at top -30, give 180 - (-30) =
            // 210. Rows never cached add nothing.
            private int computeScrollY() {
                int h = 0;
                for (int i = 0; i < firstVisibleItem; i++) {
                    ItemMetrics viewMetrics = (ItemMetrics) itemHeights.get(i);
                    if (viewMetrics != null)
                        h += viewMetrics.height;
                }
                ItemMetrics viewMetrics = (ItemMetrics) itemHeights.get(firstVisibleItem);
                // With no cached metrics for the first row, top counts as 0.
                if (viewMetrics == null) viewMetrics = new ItemMetrics();
                return h - viewMetrics.top;
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            // Plain holder for one row's height and top offset in pixels.
            class ItemMetrics {
                int height = 0;
                int top = 0;
            }
        });
    }

    private void initDataMore() {
        try {
            UrlConstants constants = new UrlConstants();
            String baseURL = constants.suspendAdUrl;
            // Fills four placeholders in the banner URL template with URL-encoded values: device
            // id, app version name, encoded user uid and an AES-encrypted constant.
            String url = String.format(baseURL, URLEncoder.encode(CommonUtils.getDeviceId(this)),
                    URLEncoder.encode(CommonUtils.getVersionName(this)),
                    URLEncoder.encode(CommonUtils.encodeUid(App.getInstance().getUserUid())),
                    URLEncoder.encode(AesUtils.encrypt("801")));
            // Offline, the banner is skipped and a network error dialog appears instead. Any
            // exception while building the URL is only printed.
            if (getNetworkstate()) {
                new SuspendTask()
                        .execute(url);
            } else {
                new NetworkErrorDialog(this).show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the banner lookup off the main thread and updates the banner views on completion.
     */
    class SuspendTask extends AsyncTask<String, Void, SuspendBean> {

        @Override
        protected SuspendBean doInBackground(String... params) {
            String resultStr = params[0];
            if (TextUtils.isEmpty(resultStr)) {
                return null;
            }
            ResponseParser rp = new ResponseParser();
            return rp.parseSuspendBean(resultStr);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(SuspendBean suspendBean) {
            super.onPostExecute(suspendBean);
            // Only a result whose isOk is "1" changes the banner. Any other result leaves the
            // banner, and bean, as they were.
            if (suspendBean != null && TextUtils.equals(suspendBean.getIsOk(), "1")) {
                bean = suspendBean;
                // A non-empty image address shows the banner and loads the image with options,
                // which onCreate builds before starting the task. An empty one hides the banner.
                if (!TextUtils.isEmpty(bean.getaDImg())) {

                    rl_close.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(bean.getaDImg(), img_pic, options);
                } else {
                    rl_close.setVisibility(View.GONE);

                }
            }


        }

        @Override
        protected void onCancelled(SuspendBean suspendBean) {

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    private void initView() {
        title.setText(mContext.getResources().getString(R.string.salary_slip));

        // The banner views are looked up by id rather than bound by ButterKnife, and they send
        // clicks to this activity's onClick.
        img_close = (ImageView) findViewById(R.id.img_close);
        img_pic = (ImageView) findViewById(R.id.img_pic);
        rl_close = (RelativeLayout) findViewById(R.id.rl_close);
        rl_close.setOnClickListener(this);
        img_close.setOnClickListener(this);
        mTips = getIntent().getStringExtra("tips");
        // A non-empty "tips" extra is shown once in a dialog when the screen opens.
        if (mTips != null && !"".equals(mTips)) {
            SalaryTipsDialog tipsDialog = new SalaryTipsDialog(mContext, mTips);
            tipsDialog.show();
        }
        // The month strip scrolls horizontally. Its adapter is created here over the current list
        // and is refilled later in showDefault.
        mRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(context, LinearLayoutManagerWrapper.HORIZONTAL, false));
        mAdapter = new MonthAdapter(R.layout.item_type_salary, list);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Exactly one entry ends up flagged as clicked, the tapped one, so the strip
                // highlights a single month.
                for (int j = 0; j < list.size(); j++) {
                    if (j == i) {
                        list.get(j).setClick(true);
                    } else {
                        list.get(j).setClick(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
                // A month shows at once only when Is_Confirm is "Y". Otherwise a password sign is
                // requested under request code 12, with month set so that the clicked entry is
                // the one signed and shown.
                if (list.get(i).getIs_Confirm().equals("Y")) {
                    initData(list.get(i));
                } else {
                    month = i + 1;
                    goToManualSignNext();
                }
            }
        });
    }

    /**
     * 单纯从列表进入展示
     */
    @SuppressWarnings("unchecked")
    private void showDefault() {
        // Expects the launching intent to carry a "salary_bundle" and an int extra "mouth" giving
        // the starting index.
        Bundle bundle = getIntent().getBundleExtra("salary_bundle");
        msgTip = bundle.getString("msg_tip");
        month = getIntent().getExtras().getInt("mouth");
        ArrayList rows = bundle.getParcelableArrayList("salary_list");
        // The parcelable list's first element is itself the list of months and is cast to it.
        list = (List<SalaryIdpbgDetailsMonth>) rows.get(0);
        for (int i = 0; i < list.size(); i++) {
            // Only the entry at month is highlighted.
            if (i == month) {
                // Only the entry at the starting month is highlighted.
                list.get(i).setClick(true);
            }
        }
        // Hands the unpacked list to the adapter created in initView, which is why initView has to
        // run first.
        mAdapter.setNewInstance(list);
        mAdapter.notifyDataSetChanged();
        length = list.size();
        // With at least one month, the starting month is shown at once, with no sign step. With
        // none, a toast is shown instead.
        if (length != 0) {
            salaryIdpbgDetailsMonth = list.get(month);
            initData(salaryIdpbgDetailsMonth);
        } else {

            ToastUtils2.showShortTextToast(context, "您在A事业群还未领到薪资");
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            case 10:
                // The sign screen reports with result code 11 and a CommonResult extra. An isOk of
                // "1" means signed and "0" carries a message to show.
                if (resultCode == 11) {
                    CommonResult event = (CommonResult) intent
                            .getSerializableExtra("CommonResult");
                    if (event.getIsOk().equals("1")) {
                        // Moves month forward onto the entry that goToManualSign signed. Setting
                        // Is_Confirm to "Y" lets later taps on that month show it directly.
                        ++month;
                        list.get(month).setIs_Confirm("Y");
                        initData(list.get(month));
                    } else if (event.getIsOk().equals("0")) {
                        ToastUtils2.showShortTextToast(this, event.getMsg());
                    }
                }
                break;

            case 12:
                if (resultCode == 11) {
                    CommonResult event = (CommonResult) intent
                            .getSerializableExtra("CommonResult");
                    if (event.getIsOk().equals("1")) {
                        // Undoes the +1 from the strip click, so month lands on the tapped entry,
                        // which is then marked confirmed and shown. For example, month 4 becomes 3
                        // and list[3] is displayed.
                        --month;
                        list.get(month).setIs_Confirm("Y");
                        initData(list.get(month));
                    } else if (event.getIsOk().equals("0")) {
                        ToastUtils2.showShortTextToast(this, event.getMsg());
                    }
                }
                break;
            default:
                break;

        }
    }

    @Override
    @OnClick({R.id.btn_back, R.id.img_close, R.id.rl_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:

                // Runs the back handling and then finishes the activity explicitly.
                onBackPressed();
                finish();
                break;

            case R.id.img_close:
                rl_close.setVisibility(View.GONE);
                break;
            case R.id.rl_close:
                // A tap on the banner opens its link in the web view screen, passing a menu item
                // with flag 1, the banner name and its URL. An empty link does nothing.
                if (!TextUtils.isEmpty(bean.getaDUrl())) {
                    Intent intent2 = new Intent(SalaryDetailsNew.this, AtyWebView02.class);
                    GridViewItemInfo item = new GridViewItemInfo();
                    item.setFlag(1);
                    item.setMenuName(bean.getName());
                    item.setWebURL(bean.getaDUrl());
                    intent2.putExtra("itemInfo", item);
                    startActivity(intent2);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 自定义适配器
     */
    private class MonthAdapter extends QuickAdapter<SalaryIdpbgDetailsMonth> {

        public MonthAdapter(int layout, List<SalaryIdpbgDetailsMonth> data) {
            super(layout, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, SalaryIdpbgDetailsMonth item) {
            // The clicked month gets theme-coloured text on the theme_bg_5 background. Every other
            // month gets white text on the gray button background.
            TextView tv_leave_type_name = (TextView) baseViewHolder.getView(R.id.tv_type_name);
            tv_leave_type_name.setText(item.getSalaryStage());
            if (item.isClick()) {
                tv_leave_type_name.setTextColor(SalaryDetailsNew.this.mContext.getResources()
                        .getColor(com.zentaria.dallas_mo.R.color.theme));
                tv_leave_type_name.setBackgroundResource(R.drawable.theme_bg_5);
            } else {
                tv_leave_type_name.setTextColor(SalaryDetailsNew.this.mContext.getResources()
                        .getColor(com.zentaria.dallas_mo.R.color.white));
                tv_leave_type_name.setBackgroundResource(R.drawable.gray_button_background);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.salary_idpbg_info_new2);
        ButterKnife.bind(this);
        context = this;
        app = App.getInstance();
        // Registers the activity with the application object before any views are filled.
        app.registerActivity(SalaryDetailsNew.this);
        initView();
        showDefault();
        // Screen-capture protection is turned on after the salary data has been bound.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
        // Banner image options use a fallback image for an empty address or a failed load, cache
        // on disk, scale exactly, decode as RGB_565 and fade in over 300 ms.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.life_default_bg)
                .showImageOnFail(R.drawable.life_default_bg)
                .resetViewBeforeLoading(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();
        // The quick entry grid uses menu guides from group "3" whose parent is the menu ID of the
        // "itemInfo" extra. If there are none, the card is hidden.
        initDataMore();
        //快速业务入口
         listTab = new OfflineDBHelper(this).queryMenuGuidesByGroupAndParent("3", itemInfo.getMenuID());
        if (!ListUtils.isEmpty(listTab)) {
            linCard.setVisibility(View.VISIBLE);
            // Uses at most four columns. Three entries give three columns in one row, while seven
            // give four columns over two rows.
            if (listTab.size() > 4) {
                mRecyclerViewXinzhi.setLayoutManager(new GridLayoutManager(this, 4));
            } else {
                mRecyclerViewXinzhi.setLayoutManager(new GridLayoutManager(this, listTab.size()));
            }
            xinzhiListAdapter = new GridAdapter(R.layout.item_xinzhilist, listTab);
            mRecyclerViewXinzhi.setAdapter(xinzhiListAdapter);
        }else{
            linCard.setVisibility(View.GONE);

        }
    }

    /**
     * Binds each quick entry tile with an icon, a name and a click that opens the screen named by
     * the entry.
     */
    private class GridAdapter extends QuickAdapter<GridViewItemInfo> {

        public GridAdapter(int layout, List<GridViewItemInfo> data) {

            super(layout, data);

        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, final GridViewItemInfo item) {
            TextView tv = (TextView) baseViewHolder.getView(R.id.tv_xinzhika);
            ImageView img = (ImageView) baseViewHolder.getView(R.id.img);
            // The icon is loaded by its name through FileImageUtils.
            FileImageUtils.loadImage(SalaryDetailsNew.this.mContext, item.getIconName(), img);
            LinearLayout ll = (LinearLayout) baseViewHolder.getView(R.id.lin_xinzi);
            tv.setText(item.getMenuName());
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The target activity class is resolved by name from the entry's Android
                    // class. It is passed a new menu item holding only flag 1, the name and the
                    // web URL.
                    Intent intent = new Intent(context, CommonUtils.loadClassByName(item.getAndroidClass()));
                    GridViewItemInfo itemInfo = new GridViewItemInfo();
                    itemInfo.setFlag(1);
                    itemInfo.setMenuName(item.getMenuName());
                    itemInfo.setWebURL(item.getWebURL());
                    intent.putExtra("itemInfo", itemInfo);
                    context.startActivity(intent);
                }
            });


        }
    }


    /**
     * 自定义ListView适配器
     */
    private class InfoAdapter extends BaseAdapter {
        private final Context context;
        private final List<SalaryIdpbgDetailsInfo> items;

        public InfoAdapter(Context context, List<SalaryIdpbgDetailsInfo> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * Styles a value as a link with the theme colour and an underline. A click opens a dialog
         * that lists the child items, copied into a list of objects.
         */
        private void bindChildLink(TextView itemValue, final List<SalaryIdpbgDetailsInfoChild> childItemList) {
            itemValue.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
            itemValue.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            itemValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //显示子项
                    if (childItemList != null) {
                        new DialogOnlyShowContentNew(context, new java.util.ArrayList<Object>(childItemList)).show();
                    }
                }
            });
        }

        @Override
        public int getCount() {
            // A null item list counts as empty, so the ListView shows no rows.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled rows are reused, so every branch below has to reset the colour, paint flags
            // and listener it set before.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.salary_idpbg_info_item_new, null);
            }

            // The row layout holds two variants: ly_01 for normal items and ly_02 for important
            // ones. Exactly one is made visible for each item.
            ConstraintLayout ll = (ConstraintLayout) ViewFinder.findViewCached(view, R.id.ly_01);
            TextView itemName = (TextView) ViewFinder.findViewCached(view, com.zentaria.dallas_mo.R.id.tv_title);
            TextView itemValue = (TextView) ViewFinder.findViewCached(view, R.id.tv_value);
            FrameLayout flWaterMark1 = (FrameLayout) ViewFinder.findViewCached(view, R.id.fl_water_mark1);
            TextView tvWaterMark1 = (TextView) ViewFinder.findViewCached(view, R.id.tv_water_mark1);
            TextView tvWaterMark2 = (TextView) ViewFinder.findViewCached(view, R.id.tv_water_mark2);

            LinearLayout ll2 = (LinearLayout) ViewFinder.findViewCached(view, R.id.ly_02);
            TextView itemName2 = (TextView) ViewFinder.findViewCached(view, com.example.iddfacelibrary.R.id.item_name);
            FrameLayout flWaterMark2 = (FrameLayout) ViewFinder.findViewCached(view, R.id.fl_water_mark2);
            TextView tvWaterMark3 = (TextView) ViewFinder.findViewCached(view, R.id.tv_water_mark3);
            TextView tvWaterMark4 = (TextView) ViewFinder.findViewCached(view, R.id.tv_water_mark4);
            TextView itemValue2 = (TextView) ViewFinder.findViewCached(view, R.id.item_value);
            View viewLongLine = ViewFinder.findViewCached(view, R.id.view_long_line);
            final SalaryIdpbgDetailsInfo infos = items.get(i);
            // isImportant "0" uses the normal variant and "1" the important one. Any other value
            // changes no visibility, so the row keeps how it was last bound.
            if (infos.getIsImportant().equals("0")) {
                ll.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.GONE);

                itemName.setText(infos.getItemName());
                itemValue.setText(infos.getItemValue());
                // A watermark value of "1" writes the user token and account into both watermark
                // labels. A value of "0" hides the whole watermark frame.
                if (infos.getNeedWaterMark().equals("1")){
                    flWaterMark1.setVisibility(View.VISIBLE);
                    tvWaterMark1.setText(App.getInstance().getUserToken() + " " + App.getInstance().getUserAccount());
                    tvWaterMark2.setText(App.getInstance().getUserToken() + " " + App.getInstance().getUserAccount());
                }else if (infos.getNeedWaterMark().equals("0")){
                    flWaterMark1.setVisibility(View.GONE);
                }

                // With no child items, the value is drawn in plain black text. Setting the paint
                // flags to 0 removes the underline, and the empty listener replaces any link click
                // left over from a recycled row.
                if (infos.getSalaryDetailsInfoChildList() == null ||
                        infos.getSalaryDetailsInfoChildList().size() == 0) {
                    itemValue.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                    itemValue.getPaint().setFlags(0);
                    itemValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                } else {
                    bindChildLink(itemValue, infos.getSalaryDetailsInfoChildList());
                }
            } else if (infos.getIsImportant().equals("1")) {
                // Important items use the second variant, where the watermark is switched off by
                // clearing its text instead of hiding its frame.
                ll.setVisibility(View.GONE);
                ll2.setVisibility(View.VISIBLE);

                itemName2.setText(infos.getItemName());
                itemValue2.setText(infos.getItemValue());

                if (infos.getNeedWaterMark().equals("1")) {
                    tvWaterMark3.setText(App.getInstance().getUserToken() + " " + App.getInstance().getUserAccount());
                    tvWaterMark4.setText(App.getInstance().getUserToken() + " " + App.getInstance().getUserAccount());
                }
                else if (infos.getNeedWaterMark().equals("0")) {
                    tvWaterMark3.setText("");
                    tvWaterMark4.setText("");
                }
                // Resets the important row's value the same way as the normal one, either as plain
                // text or as a child link.
                if (infos.getSalaryDetailsInfoChildList() == null ||
                        infos.getSalaryDetailsInfoChildList().size()==0) {
                    itemValue2.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                    itemValue2.getPaint().setFlags(0);
                    itemValue2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                } else {
                    bindChildLink(itemValue2, infos.getSalaryDetailsInfoChildList());
                }
            }

            return view;
        }
    }
}
