/*
 * Shows one user's salary slip, one month at a time: the intent bundle supplies the months, a
 * banner carousel shows one header page per month, and a ListView below lists the selected month's
 * detail rows. Picking a month whose confirmation flag is not "Y" opens a passcode sign-off
 * screen; a successful result marks that month "Y" and renders it. `month`, `selectPosition`,
 * `list` and `isTopItem` are shared by the banner listener, the scroll listener, the header
 * renderer and the sign-off round trip. A background task fetches an optional promotional image
 * for a tappable overlay. A grid of related menu entries from the offline database links to other
 * screens.
 */
package com.zentaria.iportal.salary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.zentaria.iportal.view.DialogOnlyShowContentA;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SalaryBannerView;
import com.zentaria.iportal.view.WatermarkView;
import com.zentaria.iportalandroid.R;
import com.l.c.viewholder.ItemRenderer;
import com.l.c.viewholder.ViewHolderFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Screen state is set up in onCreate in a fixed order: views and banner size first, then the
 * months and details, then the overlay request and the menu grid.
 */
public class SalaryDetailsNewA extends AtyBase {
    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(R.id.img_salary_people_icon)
    ImageView img_salary_people_icon;
    @BindView(R.id.img_banner_left)
    ImageView img_banner_left;
    @BindView(R.id.img_banner_right)
    ImageView img_banner_right;
    /**
     * Not bound by ButterKnife; initView looks these up and registers this activity as their click
     * listener.
     */
    private ImageView img_close, img_pic;
    private RelativeLayout rl_close;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.title)
    TextView title;
    /**
     * Index into `list` used by the sign-off round trip. It starts from the "mouth" extra, is
     * shifted by one before the sign-off screen opens, and is shifted back in onActivityResult.
     */
    private int month = 0;
    @BindView(R.id.lin_card)
    LinearLayout linCard;
    @BindView(R.id.mRecyclerView_xinzhi)
    RecyclerView mRecyclerViewXinzhi;
    /**
     * Menu entries of group "3" under the opened menu's id, read from the offline database; they
     * feed the grid in the card section.
     */
    private List<GridViewItemInfo> listTab;
    /**
     * Replaced in showDefault by the list carried in the intent bundle; every index used on the
     * banner is an index into this list.
     */
    private List<SalaryIdpbgDetailsMonth> list = new ArrayList<SalaryIdpbgDetailsMonth>();
    private Context context;
    private SalaryIdpbgDetailsMonth salaryIdpbgDetailsMonth;
    /**
     * Set to the list size in showDefault; zero means no detail is shown and a toast is raised
     * instead.
     */
    private int length = 0;
    /**
     * Overlay data; replaced only when SuspendLoadTask returns a result whose IsOk is "1". The
     * overlay click reads its URL and name.
     */
    private SuspendBean bean = new SuspendBean();
    private DisplayImageOptions options;
    private GridViewItemInfo itemInfo;
    private String msgTip;
    /**
     * The banner carousel, looked up in initView; its height switches between a large and a small
     * header.
     */
    private SalaryBannerView mMZBanner;
    @BindView(R.id.water_view1)
    WatermarkView water_view1;
    @BindView(R.id.water_view2)
    WatermarkView water_view2;
    @BindView(R.id.tv_show_msg)
    TextView tv_show_msg;
    private String mTips = "";
    @BindView(R.id.tv_tips_tks)
    TextView tv_tips_tks;
    /**
     * Read by TopBannerHolder.render to choose the large or small header layout, and by the scroll
     * listener to detect a change. It starts at "1", matching the 0.4 height set in initView.
     */
    private String isTopItem = "1"; //是否是头部   1是  大头部  0是小头部
    /**
     * Page index last reported by onPageSelected; the arrow buttons move one page either side of
     * it.
     */
    private int selectPosition = 0; //当前页数
    private DetailListAdapter sAdapter = null;
    /**
     * Detail rows of the month now shown; replaced by each initData call.
     */
    private List<SalaryIdpbgDetailsInfo> salaryDetailsInfoListA = new ArrayList<>();
    private XinzhiListAdapter xinzhiListAdapter;

    /**
     * The rl_close and img_close cases are also reached through the listeners that initView
     * registers, since those two views are not bound fields.
     */
    @Override
    @OnClick({R.id.btn_back, R.id.rl_close, R.id.img_banner_left, R.id.img_banner_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
            case R.id.rl_close:
                // The overlay opens a web page only when the overlay data carries a URL; the page
                // title comes from the overlay data's name.
                if (!TextUtils.isEmpty(bean.getaDUrl())) {
                    Intent intent = new Intent(SalaryDetailsNewA.this, AtyWebView02.class);
                    GridViewItemInfo info = new GridViewItemInfo();
                    info.setFlag(1);
                    info.setMenuName(bean.getName());
                    info.setWebURL(bean.getaDUrl());
                    intent.putExtra("itemInfo", info);
                    startActivity(intent);
                }
                break;
            case R.id.img_close:
                // Hides the overlay for the rest of this screen's life; nothing shows it again
                // except a new overlay result.
                rl_close.setVisibility(View.GONE);
                break;
            case R.id.img_banner_left:
                // showImgIcon hides the left arrow on page 0 and the right arrow on the last page,
                // so the visible arrows only ask for a page inside the list.
                mMZBanner.setmCurrentItem(selectPosition - 1);
                break;
            case R.id.img_banner_right:
                mMZBanner.setmCurrentItem(selectPosition + 1);
                break;
        }
    }

    /**
     * initView must run before showDefault, because setBanner and initData use the banner view and
     * the arrows that initView prepares.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.salary_idpbg_info_new_a);

        ButterKnife.bind(this);
        context = this;
        app = App.getInstance();
        app.registerActivity(this);
        initView();
        showDefault();
        // FLAG_SECURE blocks screenshots and screen recording of this window, and hides its
        // content in the recent-apps view.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // The intent must carry "itemInfo"; its menu id is read below to query the grid entries.
        itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
        // Built before initDataMore starts the task, because the task's onPostExecute passes these
        // options to the image loader. A missing or failed image falls back to the default
        // background.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.life_default_bg)
                .showImageOnFail(R.drawable.life_default_bg).resetViewBeforeLoading(true)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();
        initDataMore();
        OfflineDBHelper offlineDBHelper = new OfflineDBHelper(SalaryDetailsNewA.this);
        listTab = offlineDBHelper.queryMenuGuidesByGroupAndParent("3", itemInfo.getMenuID());

        if (!ListUtils.isEmpty(listTab)) {
            linCard.setVisibility(View.VISIBLE);
            // The column count is capped at four: six entries give four columns over two rows (4 +
            // 2), three entries give three columns in one row. The list is not empty here, so the
            // span count is at least 1.
            if (listTab.size() > 4) {
                mRecyclerViewXinzhi.setLayoutManager(new GridLayoutManager(this, 4));
            } else {
                mRecyclerViewXinzhi.setLayoutManager(new GridLayoutManager(this, listTab.size()));
            }
            xinzhiListAdapter = new XinzhiListAdapter(R.layout.item_xinzhilist, listTab);
            mRecyclerViewXinzhi.setAdapter(xinzhiListAdapter);
        } else {
            linCard.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the overlay request URL by filling the format with four URL-encoded values: the
     * encoded device id, the encoded version number, the encoded user uid and the AES-encrypted
     * "801". Any exception while building it is printed and swallowed, so the overlay stays as the
     * layout left it.
     */
    private void initDataMore() {
        try {
            UrlConstants constants = new UrlConstants();
            String urlMenuImage = String.format(constants.salaryDetailUrl,
                    URLEncoder.encode(
                            CommonUtils
                                    .getEncodedDeviceId(this)),
                    URLEncoder
                            .encode(CommonUtils
                                    .getEncodedVersionNumber(this)),
                    URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())),
                    URLEncoder.encode(AesUtils.encrypt("801")));

            // Offline, a network error dialog is shown and no request is made.
            if (getNetworkstate()) {
                new SuspendLoadTask().execute(urlMenuImage);
            } else {
                new NetworkErrorDialog(this).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows one month: its item list replaces the detail rows and its thanks text fills the tip
     * line. The adapter is created on the first call and reused afterwards, with
     * notifyDataSetChanged telling the ListView to rebuild its rows.
     */
    private void initData(SalaryIdpbgDetailsMonth salaryIdpbgDetailsMonth) {
        salaryDetailsInfoListA = salaryIdpbgDetailsMonth.getItem_List();
        String salaryStage = salaryIdpbgDetailsMonth.getSalaryStage();
        tv_tips_tks.setText(salaryIdpbgDetailsMonth.getThanksWords());
        if (sAdapter == null) {
            sAdapter = new DetailListAdapter(context, salaryDetailsInfoListA);
            listview.setAdapter(sAdapter);
        } else {
            sAdapter.setDetails(salaryDetailsInfoListA);
            sAdapter.notifyDataSetChanged();
        }
        Handler handler = new Handler(Looper.getMainLooper());
        ListView listView = findViewById(R.id.listView);

        // The scroll listener is attached 1000 ms later on the main looper. Each initData call
        // schedules one, and a ListView keeps only one OnScrollListener, so the newest replaces
        // any earlier one.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listview.setOnScrollListener(new AbsListView.OnScrollListener() {
                    private SparseArray scrollCache = new SparseArray(0);
                    private int firstVisibleItem;

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItemParam,
                                         int arg2, int arg3) {
                        // Only the first visible position matters here; the visible and total
                        // counts passed in are not read.
                        firstVisibleItem = firstVisibleItemParam;
                        //top是否能完全显示 --> 当可见的第0个item完全可见时 top >= 0
                        View v = view.getChildAt(0);
                        String isTop = "0"; //Y Top 1 --- N Top 0
                        // The list counts as at the top only when row 0 is the first visible row
                        // and its top edge is not above the list's top, that is, the list is
                        // scrolled fully up.
                        if (firstVisibleItem == 0 && v != null && v.getTop() >= 0) {
                            isTop = "1";
                        }
                        if (!TextUtils.equals(isTopItem, isTop)) {//保证只是改变时才调用一次
                            // Changes less than 200 ms after the last accepted one are deferred
                            // before isTopItem is updated, and checked again once that window has
                            // passed.
                            if (isFastDoubleClick()) {
                                // The retry reads the list's current first visible position, so
                                // the decision is made on the state 200 ms later, not on the state
                                // that was deferred.
                                view.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        onScroll(view, view.getFirstVisiblePosition(), view.getChildCount(), view.getCount());
                                    }
                                }, 200);
                                // isTopItem is left unchanged, so the retried call still sees the
                                // difference if the list has stayed where it is.
                                return;
                            }
                            isTopItem = isTop;
                            if (TextUtils.equals(isTopItem, "1")) {
                                img_salary_people_icon.setVisibility(View.VISIBLE);
                                tv_tips_tks.setVisibility(View.VISIBLE);
                                ConstraintLayout.LayoutParams para4;
                                para4 = (ConstraintLayout.LayoutParams) mMZBanner.getLayoutParams();
                                // Large header height is 0.4 times the first value in the app's
                                // selected ids minus 22 dp in pixels. For example, with 1080 and
                                // 22 dp = 66 px, (int)(0.4 × 1014) = 405 px; the small header
                                // below uses 0.22 × 1014 = 223 px.
                                para4.height = (int) (0.4 * (((Integer) App.getInstance().getSelectedIds().get(0)).intValue() - CommonUtils.dpToPx(mContext, 22)));
                                mMZBanner.setLayoutParams(para4);
                            } else {
                                img_salary_people_icon.setVisibility(View.GONE);
                                tv_tips_tks.setVisibility(View.GONE);
                                ConstraintLayout.LayoutParams para4;
                                para4 = (ConstraintLayout.LayoutParams) mMZBanner.getLayoutParams();
                                para4.height = (int) (0.22 * (((Integer) App.getInstance().getSelectedIds().get(0)).intValue() - CommonUtils.dpToPx(mContext, 22)));
                                mMZBanner.setLayoutParams(para4);
                            }
                            // Setting the pages again makes each page render again, so every
                            // header picks up the new background and visibility from isTopItem.
                            // The banner is then returned to the page the user was on.
                            mMZBanner.setPages(list, new ViewHolderFactory<TopBannerHolder>() {
                                @Override
                                public TopBannerHolder createViewHolder() {
                                    return new TopBannerHolder();
                                }
                            });
                            mMZBanner.setmCurrentItem(selectPosition);
                        }
                    }
                });
            }
        }, 1000);
    }

    private static long lastClickTime;

    /**
     * Uses one static timestamp shared by every caller in the process. It returns true when fewer
     * than 200 ms have passed since the last accepted call, and records the time only when it
     * returns false. Example: a call accepted at t=1000 ms, then a call at 1150 returns true and
     * leaves 1000, then a call at 1210 returns false and records 1210. The first call ever returns
     * false, because the timestamp starts at 0.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 200) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Sets the title, finds the overlay views, shows the tips dialog when the intent carries a
     * non-empty "tips" extra, and gives the banner its large-header height.
     */
    private void initView() {
        title.setText(mContext.getResources().getString(R.string.salary_slip));


        img_close = (ImageView) findViewById(R.id.img_close);
        img_pic = (ImageView) findViewById(R.id.img_pic);
        rl_close = (RelativeLayout) findViewById(R.id.rl_close);
        // Both registrations point at this activity's onClick, which tells the two views apart by
        // id.
        rl_close.setOnClickListener(this);
        img_close.setOnClickListener(this);
        mTips = getIntent().getStringExtra("tips"); // 明显提示
        if (mTips != null && !"".equals(mTips)) {
            SalaryTipsDialog exitDialogView = new SalaryTipsDialog(
                    mContext, mTips);
            exitDialogView.show();
        }
        mMZBanner = findViewById(R.id.banner);//获取轮播条
        ConstraintLayout.LayoutParams para4;
        para4 = (ConstraintLayout.LayoutParams) mMZBanner.getLayoutParams();
        // Same large-header formula the scroll listener uses, so the first layout matches
        // isTopItem's starting value "1".
        para4.height = (int) (0.4 * (((Integer) App.getInstance().getSelectedIds().get(0)).intValue() - CommonUtils.dpToPx(mContext, 22)));
        mMZBanner.setLayoutParams(para4);
    }


    /**
     * Request 10 comes from goToManualSign and request 12 from goToManualSignNext. Only result
     * code 11 is handled: its intent must carry a CommonResult. IsOk "1" confirms and shows a
     * month, IsOk "0" shows the returned message, and any other outcome leaves the month
     * unconfirmed and the previous details on screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 10) {
            if (resultCode == 11) {
                CommonResult commonResult = (CommonResult) intent.getSerializableExtra("CommonResult");
                if (commonResult.getIsOk().equals("1")) {

                    // goToManualSign sent the stage of month + 1, so the pre-increment confirms
                    // that same month and leaves `month` pointing at it.
                    list.get(++month).setIs_Confirm("Y");
                    initData(list.get(month));
                } else if (commonResult.getIsOk().equals("0")) {

                    ToastUtils2.showShortTextToast(SalaryDetailsNewA.this, commonResult.getMsg());
                }
            }
        } else if (requestCode == 12) {
            if (resultCode == 11) {
                CommonResult commonResult = (CommonResult) intent.getSerializableExtra("CommonResult");
                if (commonResult.getIsOk().equals("1")) {
                    // goToManualSignNext set month to selectPosition + 1, so the pre-decrement
                    // brings it back to the selected page. Example: page 2 gives month 3 before
                    // the sign-off, then 2 here, and list item 2 becomes "Y".
                    list.get(--month).setIs_Confirm("Y");
                    initData(list.get(month));
                } else if (commonResult.getIsOk().equals("0")) {

                    ToastUtils2.showShortTextToast(SalaryDetailsNewA.this, commonResult.getMsg());
                }
            }
        }
    }

    /**
     * The intent must hold a "salary_bundle" bundle whose "salary_list" entry's first element is
     * itself the whole list of months; "mouth" is read from the top-level extras, not from the
     * bundle. setBanner runs before the details are shown, so the banner pages exist first.
     */
    @SuppressWarnings({"deprecation", "unchecked"})
    private void showDefault() {
        Intent salaryDetailsIntent = getIntent();
        Bundle salaryDetailsBundle = salaryDetailsIntent.getBundleExtra("salary_bundle");
        msgTip = salaryDetailsBundle.getString("msg_tip");
        month = getIntent().getExtras().getInt("mouth");
        ArrayList salarListList = salaryDetailsBundle.getParcelableArrayList("salary_list");
        list = (List<SalaryIdpbgDetailsMonth>) salarListList.get(0);
        // Only the first month is marked as clicked here; the others keep whatever flag they
        // arrived with.
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                list.get(i).setClick(true);
            }
        }

        setBanner();
        length = list.size();

        // The detail list starts at the month from the intent, while setBanner has put the banner
        // on page 0.
        if (length != 0) {
            // 显示工资详情
            salaryIdpbgDetailsMonth = list.get(month);
            initData(salaryIdpbgDetailsMonth);
        } else {
            ToastUtils2.showShortTextToast(context, mContext.getResources().getString(R.string.you_haven_received));
        }
    }

    /**
     * The page listener is added before the pages are set. On each selection it updates the
     * arrows, records the page, tells the banner the current page, marks only that page's month as
     * clicked, then either shows it or starts a sign-off.
     */
    private void setBanner() {
        mMZBanner.addPageChangeLisnter(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int variablePosition) {

                // The second argument is the last index, not the count, as showImgIcon expects.
                showImgIcon(variablePosition, list.size() - 1);
                selectPosition = variablePosition;
                mMZBanner.setmCurrent01(variablePosition);
                for (int i = 0; i < list.size(); i++) {
                    if (i == mMZBanner.getmCurrentItemPosition()) {
                        list.get(i).setClick(true);
                    } else {
                        list.get(i).setClick(false);
                    }
                }
                // A month already confirmed ("Y") is shown at once. Otherwise the sign-off screen
                // is opened for the selected month, and its details are shown only after a
                // successful return.
                if (list.get(mMZBanner.getmCurrentItemPosition()).getIs_Confirm().equals("Y")) {

                    initData(list.get(mMZBanner.getmCurrentItemPosition()));
                } else {

                    goToManualSignNext();
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });
        mMZBanner.setRadianConfigure(false);
        mMZBanner.setPages(list, new ViewHolderFactory<TopBannerHolder>() {
            @Override
            public TopBannerHolder createViewHolder() {
                return new TopBannerHolder();
            }
        });
        // Starts on the first page, and hides the left arrow to match.
        mMZBanner.setmCurrentItem(0);
        showImgIcon(0, list.size() - 1);
    }

    /**
     * `size` is the last index. With three months (size 2): position 0 hides left and shows right,
     * position 2 shows left and hides right. With one month both arrows are hidden.
     */
    private void showImgIcon(int variablePosition, int size) {
        if (variablePosition != 0) {
            img_banner_left.setVisibility(View.VISIBLE);
        } else {
            img_banner_left.setVisibility(View.GONE);
        }
        if (size - variablePosition == 0) {
            img_banner_right.setVisibility(View.GONE);
        } else {
            img_banner_right.setVisibility(View.VISIBLE);
        }
    }


    // 顶部viewHolder
    private class TopBannerHolder implements ItemRenderer<SalaryIdpbgDetailsMonth> {
        /**
         * Renderer for one banner page. createView stores the page's child views in these fields
         * and render fills them, so render relies on createView having run for the same holder.
         */
        private ConstraintLayout parent_layout;
        private TextView salary_stage;
        private TextView salary_value_one;
        private TextView salary_key_one;
        private TextView salary_value_two;
        private TextView salary_key_two;
        private LinearLayout ly_tips1;//工资单
        private LinearLayout ly_tips2;//实发

        public TopBannerHolder() {
        }

        /**
         * Inflated without a parent; the banner attaches the returned view itself.
         */
        @Override
        public View createView(Context context) {
            View constraint_parent = View.inflate(context, R.layout.salary_idpbg_info_new_a_top_item, null);
            parent_layout = (ConstraintLayout) constraint_parent.findViewById(R.id.constraint_parent);
            salary_stage = (TextView) constraint_parent.findViewById(R.id.salary_stage);
            salary_value_one = (TextView) constraint_parent.findViewById(R.id.salary_value_one);
            salary_key_one = (TextView) constraint_parent.findViewById(R.id.salary_key_one);
            salary_value_two = (TextView) constraint_parent.findViewById(R.id.salary_value_two);
            salary_key_two = (TextView) constraint_parent.findViewById(R.id.salary_key_two);
            ly_tips1 = (LinearLayout) constraint_parent.findViewById(R.id.ly_tips1);//工资单
            ly_tips2 = (LinearLayout) constraint_parent.findViewById(R.id.ly_tips2);//实发
            return constraint_parent;
        }

        /**
         * Top items with order "3" fill the first slot and order "4" the second. maxLength1 is the
         * longer of the two value lengths, so both amounts share one font size. The last character
         * is drawn at 40 px and the rest at 50 px above 10 characters, 65 at 10, 70 at 9 and 80
         * below 9. Example: values of 8 and 9 characters both get their leading characters at 70
         * px.
         */
        @SuppressLint("ResourceAsColor")
        @Override
        public void render(Context context, int position, final SalaryIdpbgDetailsMonth item) {
            int maxLength1 = 0, maxLength2 = 0, maxLength3 = 0;
            if (TextUtils.equals(isTopItem, "1")) {
                parent_layout.setBackgroundResource(R.drawable.salary_a_top_bg_big);
                salary_stage.setVisibility(View.VISIBLE);
                ly_tips1.setVisibility(View.VISIBLE);//工资单
                ly_tips2.setVisibility(View.VISIBLE);//实发
            } else {
                parent_layout.setBackgroundResource(R.drawable.salary_a_top_bg);
                salary_stage.setVisibility(View.GONE);
                ly_tips1.setVisibility(View.GONE);//工资单
                ly_tips2.setVisibility(View.GONE);//实发
            }

            salary_stage.setText(item.getSalaryStage());
            if (item != null) {
                if (item.getTop_Item_List().size() >= 0) {
                    for (int i = 0; i < item.getTop_Item_List().size(); i++) {
                        if (TextUtils.equals(item.getTop_Item_List().get(i).getTopItemOrder(), "3")) {
                            maxLength2 = item.getTop_Item_List().get(i).getTopItemValue().length();
                        } else if (TextUtils.equals(item.getTop_Item_List().get(i).getTopItemOrder(), "4")) {
                            maxLength3 = item.getTop_Item_List().get(i).getTopItemValue().length();
                        }
                    }
                    if (maxLength2 > maxLength3) {
                        maxLength1 = maxLength2;
                    } else {
                        maxLength1 = maxLength3;
                    }
                    for (int i = 0; i < item.getTop_Item_List().size(); i++) {
                        if (TextUtils.equals(item.getTop_Item_List().get(i).getTopItemOrder(), "3")) {
                            salary_key_one.setText(item.getTop_Item_List().get(i).getTopItemName());
                            String value = item.getTop_Item_List().get(i).getTopItemValue();
                            SpannableString spannableString = new SpannableString(value);
                            // The span is used only to change the text size. Overriding
                            // updateDrawState without calling the parent skips the link colour and
                            // underline a ClickableSpan would normally apply; onClick does
                            // nothing.
                            ClickableSpan clk = new ClickableSpan() {
                                @Override
                                public void updateDrawState(@NotNull TextPaint ds) { // 设置文字大小
                                    ds.setTextSize(40);
                                }

                                @Override
                                public void onClick(@NotNull View widget) {

                                }
                            };
                            // Covers only the final character of the value.
                            spannableString.setSpan(clk,
                                    value.length() - 1,
                                    value.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // Copied into a final local so the anonymous span can read it when it
                            // draws.
                            final int maxLength = maxLength1;
                            ClickableSpan clk2 = new ClickableSpan() {
                                @Override
                                public void updateDrawState(@NotNull TextPaint ds) { // 设置文字大小
                                    if (maxLength > 10) {
                                        ds.setTextSize(50);
                                    } else if (maxLength == 10) {
                                        ds.setTextSize(65);
                                    } else if (maxLength == 9) {
                                        ds.setTextSize(70);
                                    } else {
                                        ds.setTextSize(80);
                                    }
                                }

                                @Override
                                public void onClick(@NotNull View widget) {

                                }
                            };
                            // Covers every character except the last, which has the 40 px span.
                            spannableString.setSpan(clk2,
                                    0,
                                    value.length() - 1,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            salary_value_one.setText(spannableString);
                        } else if (TextUtils.equals(item.getTop_Item_List().get(i).getTopItemOrder(), "4")) {

                            salary_key_two.setText(item.getTop_Item_List().get(i).getTopItemName());
                            String value = item.getTop_Item_List().get(i).getTopItemValue();
                            SpannableString spannableString = new SpannableString(value);
                            ClickableSpan clk = new ClickableSpan() {
                                @Override
                                public void updateDrawState(@NotNull TextPaint ds) { // 设置文字大小
                                    ds.setTextSize(40);
                                }

                                @Override
                                public void onClick(@NotNull View widget) {

                                }
                            };
                            spannableString.setSpan(clk,
                                    value.length() - 1,
                                    value.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            final int maxLength = maxLength1;
                            ClickableSpan clk2 = new ClickableSpan() {
                                @Override
                                public void updateDrawState(@NotNull TextPaint ds) { // 设置文字大小
                                    if (maxLength > 10) {
                                        ds.setTextSize(50);
                                    } else if (maxLength == 10) {
                                        ds.setTextSize(65);
                                    } else if (maxLength == 9) {
                                        ds.setTextSize(70);
                                    } else {
                                        ds.setTextSize(80);
                                    }
                                }

                                @Override
                                public void onClick(@NotNull View widget) {

                                }
                            };
                            spannableString.setSpan(clk2,
                                    0,
                                    value.length() - 1,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            salary_value_two.setText(spannableString);
                        }
                    }
                }
            }

            // Listeners are set again on every render so each page's tip views open the remark and
            // description of the month that page now shows.
            ly_tips1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SalaryTipsTextDialog salaryTipsTextDialog = new SalaryTipsTextDialog(mContext, item.getSalaryCalRemark());
                    salaryTipsTextDialog.show();
                }
            });

            ly_tips2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SalaryTipsTextDialog salaryTipsTextDialog = new SalaryTipsTextDialog(mContext, item.getSalaryDesc());
                    salaryTipsTextDialog.show();
                }
            });
        }
    }

    // 工资单 子元素数据
    private class DetailListAdapter extends BaseAdapter {

        /**
         * Row source for the detail ListView; rows come from the shown month's item list.
         */
        private final Context context;
        /**
         * Swapped by setDetails; the caller must then call notifyDataSetChanged for the list to
         * redraw.
         */
        private List<SalaryIdpbgDetailsInfo> details;

        public DetailListAdapter(Context context, List<SalaryIdpbgDetailsInfo> details) {
            this.context = context;
            this.details = details;
        }

        /**
         * 给事件结果的跳转点 设置字体点击样式
         */
        private void bindChildClick(TextView resultVal,
                                    final List<SalaryIdpbgDetailsInfoChild> salaryChildInfo) {
            // Theme colour and underline mark the value as tappable; a tap opens a dialog showing
            // a copy of the child items as a list of Object. setFlags replaces every paint flag
            // with the underline flag alone.
            resultVal.setTextColor(getResources().getColor(R.color.theme));
            resultVal.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 加下划线
            resultVal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (salaryChildInfo != null) {
                        DialogOnlyShowContentA dialog = new DialogOnlyShowContentA(context, new java.util.ArrayList<Object>(salaryChildInfo));
                        dialog.show();
                    }
                }
            });
        }

        public void setDetails(List<SalaryIdpbgDetailsInfo> details) {
            this.details = details;
        }

        /**
         * A null list is treated as empty, so the ListView shows no rows instead of failing.
         */
        @Override
        public int getCount() {
            return details == null ? 0 : details.size();
        }

        @Override
        public Object getItem(int position) {
            return details.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater from = LayoutInflater.from(context);
            if (convertView == null) {
                convertView = from.inflate(
                        R.layout.salary_idpbg_info_item_new_a, null);
            }
            ConstraintLayout ly_01 = ViewFinder.findViewCached(convertView, R.id.ly_01);
            TextView infoTitle = ViewFinder.findViewCached(
                    convertView, R.id.tv_title);
            TextView infoValue = ViewFinder.findViewCached(
                    convertView, R.id.tv_value);
            FrameLayout fl_water_mark1 = ViewFinder.findViewCached(convertView, R.id.fl_water_mark1);
            TextView tv_water_mark1 = ViewFinder.findViewCached(convertView, R.id.tv_water_mark1);
            TextView tv_water_mark2 = ViewFinder.findViewCached(convertView, R.id.tv_water_mark2);

            //重要提示
            LinearLayout ly_02 = ViewFinder.findViewCached(convertView, R.id.ly_02);

            TextView item_name = ViewFinder.findViewCached(convertView, R.id.item_name);
            FrameLayout fl_water_mark2 = ViewFinder.findViewCached(convertView, R.id.fl_water_mark2);
            TextView tv_water_mark3 = ViewFinder.findViewCached(convertView, R.id.tv_water_mark3);
            TextView tv_water_mark4 = ViewFinder.findViewCached(convertView, R.id.tv_water_mark4);
            TextView item_value = ViewFinder.findViewCached(convertView, R.id.item_value);

            View view_long_line = ViewFinder.findViewCached(convertView, R.id.view_long_line);
            SalaryIdpbgDetailsInfo current = details.get(position);

            if (current.getIsImportant().equals("0")) {
                //不是重要提示
                ly_01.setVisibility(View.VISIBLE);
                ly_02.setVisibility(View.GONE);
                infoTitle.setText(current.getItemName());
                infoValue.setText(current.getItemValue());

                // The watermark text is the user token, a space and the user account, written into
                // two text views. NeedWaterMark "0" hides the whole frame here, while important
                // rows below keep the frame and blank its text instead.
                if (current.getNeedWaterMark().equals("1")) {
                    fl_water_mark1.setVisibility(View.VISIBLE);
                    tv_water_mark1.setText(App.getInstance().getUserToken() + " " +
                            App.getInstance().getUserAccount());
                    tv_water_mark2.setText(App.getInstance().getUserToken() + " " +
                            App.getInstance().getUserAccount());
                } else if (current.getNeedWaterMark().equals("0")) {
                    fl_water_mark1.setVisibility(View.GONE);
                }

                // No child items: the value goes back to black, all paint flags are cleared and an
                // empty listener is set. This undoes the colour, underline and dialog listener
                // that a recycled row may still carry from an item that had children.
                if (current.getSalaryDetailsInfoChildList() == null
                        || current.getSalaryDetailsInfoChildList().size() == 0) {
                    infoValue.setTextColor(getResources().getColor(R.color.black));
                    infoValue.getPaint().setFlags(0);
                    infoValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else {
                    bindChildClick(infoValue, current.getSalaryDetailsInfoChildList());
                }
            } else if (current.getIsImportant().equals("1")) {
                //重要提示
                ly_01.setVisibility(View.GONE);
                ly_02.setVisibility(View.VISIBLE);
                item_name.setText(current.getItemName());
                item_value.setText(current.getItemValue());

                if (current.getNeedWaterMark().equals("1")) {
                    tv_water_mark3.setText(App.getInstance().getUserToken() + " " +
                            App.getInstance().getUserAccount());
                    tv_water_mark4.setText(App.getInstance().getUserToken() + " " +
                            App.getInstance().getUserAccount());
                } else if (current.getNeedWaterMark().equals("0")) {
                    tv_water_mark3.setText("");
                    tv_water_mark4.setText("");
                }
                // Same reset as for ordinary rows, applied to the important layout's value view.
                if (current.getSalaryDetailsInfoChildList() == null
                        || current.getSalaryDetailsInfoChildList().size() == 0) {
                    item_value.setTextColor(getResources().getColor(R.color.black));
                    item_value.getPaint().setFlags(0);
                    item_value.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else {
                    bindChildClick(item_value, current.getSalaryDetailsInfoChildList());
                }
            }

            return convertView;
        }
    }

    /**
     * Grid cell for one related menu entry: the icon is loaded from the entry's icon name and the
     * label is its menu name. A tap starts the activity whose class is loaded from the entry's
     * Android class name, passing a new item info with flag 1, the name and the web URL.
     */
    private class XinzhiListAdapter extends QuickAdapter<GridViewItemInfo> {

        public XinzhiListAdapter(int layoutResId, List<GridViewItemInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GridViewItemInfo item) {
            TextView tv_xinzhika = helper.getView(R.id.tv_xinzhika);
            ImageView img = helper.getView(R.id.img);
            FileImageUtils.loadImage(SalaryDetailsNewA.this.mContext, item.getIconName(), img);
            LinearLayout lin_xinzi = helper.getView(R.id.lin_xinzi);
            tv_xinzhika.setText(item.getMenuName());

            lin_xinzi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(
                            SalaryDetailsNewA.this.context,
                            CommonUtils.loadClassByName(item.getAndroidClass()));
                    GridViewItemInfo itemInfo = new GridViewItemInfo();
                    itemInfo.setFlag(1);
                    itemInfo.setMenuName(item.getMenuName());
                    itemInfo.setWebURL(item.getWebURL());
                    intent.putExtra("itemInfo", itemInfo);
                    SalaryDetailsNewA.this.context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Opens the sign-off screen with request 10 for the month after `month`; onActivityResult then
     * moves `month` forward by one. month + 1 must be a valid index into the list.
     */
    private void goToManualSign() {
        String PWDYGProSale = list.get(month + 1).getSalaryStage();
        Intent intent = new Intent(context, SalaryPwdLoginActivity.class);
        intent.putExtra("FLAG", "薪资单口令码签核");
        intent.putExtra("Pro1", PWDYGProSale);
        startActivityForResult(intent, 10);
    }

    /**
     * Called from onPageSelected for an unconfirmed month. `month` is set one past the selected
     * page and the stage is read from month - 1, which is the selected page; onActivityResult
     * request 12 moves `month` back to it.
     */
    private void goToManualSignNext() {
        month = selectPosition + 1;
        String PWDYGProSale = list.get(month - 1).getSalaryStage();
        Intent intent = new Intent(context, SalaryPwdLoginActivity.class);
        intent.putExtra("FLAG", "薪资单口令码签核");
        intent.putExtra("Pro1", PWDYGProSale);
        startActivityForResult(intent, 12);
    }

    /**
     * Fetches the overlay data off the main thread and applies it on the main thread. A null
     * result, or one whose IsOk is not "1", leaves the overlay and `bean` unchanged.
     */
    class SuspendLoadTask extends AsyncTask<String, Void, SuspendBean> {
        @Override
        protected SuspendBean doInBackground(String... params) {
            // Only the first parameter is read; initDataMore passes exactly one URL.
            String url = params[0];
            if (TextUtils.isEmpty(url)) {
                return null;
            }

            ResponseParser parser = new ResponseParser();
            return parser.parseSuspendBean(url);
        }

        @Override
        protected void onCancelled(SuspendBean suspendBean) {
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(SuspendBean result) {
            super.onPostExecute(result);
            // Only a successful result replaces `bean`. A non-empty image URL shows the overlay
            // and loads the image with the options from onCreate; an empty one hides the overlay.
            if (result != null) {
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    bean = result;
                    //大图url不为空时显示
                    if (!TextUtils.isEmpty(bean.getaDImg())) {
                        rl_close.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(bean.getaDImg(), img_pic, options);
                    } else {
                        rl_close.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

    }
}
