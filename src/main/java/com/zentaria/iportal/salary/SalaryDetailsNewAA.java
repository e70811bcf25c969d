/*
 * Renders a salary slip screen with four parts: a paged header of monthly summary cards, a list of
 * the selected month's line items, an optional advertisement image and a grid of related menu
 * shortcuts. onCreate binds the views and calls initView, which sizes the month pager. It then
 * calls showDefault, which reads the month list from the launching intent, builds one page per
 * month and passes the month at index month to initData. initData fills the item list and, after a
 * delay, attaches a scroll listener that shares the isTopItem flag with the card renderers and
 * resizes the pager. initDataMore fetches the advertisement on a background task whose result is
 * kept in bean for the click handler, and onActivityResult moves month forward or back after a
 * signing screen returns.
 */
package com.zentaria.iportal.salary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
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

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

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
import com.zentaria.iportal.frg.FrgSalaryTopItem;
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
import com.zentaria.iportal.view.WatermarkView;
import com.zentaria.iportalandroid.R;
import com.l.c.viewholder.ItemRenderer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Most fields are bound by ButterKnife in onCreate; the rest are filled by initView, showDefault
 * and the ad task, so each must be set before the code that reads it runs.
 */
public class SalaryDetailsNewAA extends AtyBase {

    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(butterknife.R.id.title)
    TextView title;
    /**
     * Menu entries read from the offline database in onCreate; when non-empty they feed
     * XinzhiAdapter and set the shortcut grid's column count.
     */
    private List<GridViewItemInfo> listTab;
    @BindView(R.id.mRecyclerView_xinzhi)
    RecyclerView mRecyclerViewXinzhi;
    @BindView(R.id.lin_card)
    LinearLayout linCard;
    private XinzhiAdapter xinzhiListAdapter;
    @BindView(R.id.water_view1)
    WatermarkView water_view1;
    @BindView(R.id.water_view2)
    WatermarkView water_view2;
    @BindView(R.id.listview)
    ListView listview;
    /**
     * Menu item passed in the launching intent under itemInfo; its menu ID selects which shortcut
     * entries are queried.
     */
    private GridViewItemInfo itemInfo;

    /**
     * One page fragment per month, built by setBanner in list order; MyFragmentStateAdapter
     * returns these same instances by position, so its page count always equals this list's size.
     */
    private List<Fragment> fragments;

    /**
     * Loads the advertisement description off the main thread: doInBackground parses the response
     * for the given URL, and onPostExecute, on the main thread, stores the result in bean and
     * shows or hides the ad area.
     */
    class AdLoadTask extends AsyncTask<String, Void, SuspendBean> {
        @Override
        protected SuspendBean doInBackground(String... params) {
            String urlStr = params[0];
            // An empty or null URL skips the request and yields null, which onPostExecute ignores.
            if (TextUtils.isEmpty(urlStr)) {
                return null;
            }
            ResponseParser parser = new ResponseParser();
            return parser.parseSuspendBean(urlStr);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(SuspendBean results) {
            super.onPostExecute(results);
            // Any result without an isOk of "1" leaves bean and the ad area unchanged, so the
            // previously stored bean still drives the rl_close click.
            if (null == results || !TextUtils.equals(results.getIsOk(), "1"))
                return;
            bean = results;
            // A non-empty image address shows the ad container and loads the picture with options.
            // Those options must already exist, which is why onCreate builds them before calling
            // initDataMore.
            if (!TextUtils.isEmpty(bean.getaDImg())) {
                rl_close.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(bean.getaDImg(), img_pic, options);
            } else {
                rl_close.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onCancelled(SuspendBean result) {
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Display settings for the ad image: a fallback drawable for an empty URI or a failed load,
     * disk caching, RGB_565 bitmaps and a 300 ms fade-in.
     */
    private DisplayImageOptions options;
    /**
     * The ad views are looked up by hand in initView rather than bound by ButterKnife.
     */
    private ImageView img_pic, img_close;
    /**
     * Ad container; it becomes visible only when an accepted ad has an image, and the close button
     * hides it again.
     */
    private RelativeLayout rl_close;
    /**
     * Index into list of the month whose line items are shown. It is read from the intent extra
     * mouth and moved by one step in onActivityResult, so it must stay between 0 and list size
     * minus one.
     */
    private int month = 0;
    /**
     * Month records for the pager and the detail list; showDefault replaces this with the first
     * element of the intent's salary_list.
     */
    private List<SalaryIdpbgDetailsMonth> list = new ArrayList<>();
    private Context context;
    /**
     * Size of list captured in showDefault; zero means no slip, so no month is selected and a
     * toast is shown instead.
     */
    private int length = 0;
    /**
     * Latest accepted advertisement. It starts as a new bean so the rl_close click can read it
     * before any result arrives; that click returns early whenever the bean's link is empty.
     */
    private SuspendBean bean = new SuspendBean();
    /**
     * Text from the tips intent extra; when non-empty, initView shows it once in a
     * SalaryTipsDialog.
     */
    private String mTips = "";
    private String msgTip;
    /**
     * Header state shared by the scroll listener and the card renderers: "1" while the detail list
     * sits at its top, "0" otherwise. It starts at "1" to match the expanded pager height that
     * initView sets.
     */
    private String isTopItem = "1";

    @BindView(R.id.tv_show_msg)
    TextView tv_show_msg;
    private SalaryIdpbgDetailsMonth salaryIdpbgDetailsMonth;
    /**
     * Visible together with the thanks text only while the list is at its top.
     */
    @BindView(R.id.img_salary_people_icon)
    ImageView img_salary_people_icon;
    /**
     * Holds the current month's thanks words; it is hidden together with the icon when the header
     * collapses.
     */
    @BindView(R.id.tv_tips_tks)
    TextView tv_tips_tks;

    /**
     * Pager holding the month cards; initView sets its height with a 0.4 factor, and the scroll
     * listener switches it between 0.4 and 0.22 of the same base span.
     */
    private ViewPager2 mMZBanner;

    private int selectPosition = 0;
    /**
     * Created on the first initData call and reused afterwards, so switching months only swaps its
     * list and notifies the ListView.
     */
    private SalaryItemAdapter sAdapter = null;
    /**
     * Line items of the month on screen; each initData call replaces the whole list.
     */
    private List<SalaryIdpbgDetailsInfo> salaryDetailsInfoListA = new ArrayList<>();

    // 本方法用于判断是否快速点击
    private static long lastClickTime = 0;

    /**
     * Reports whether less than 200 ms have passed since the last accepted call. Only accepted
     * calls update the static lastClickTime, which every instance of this activity shares.
     * Example: if the last accepted call was at 1000 ms, a call at 1150 returns true and keeps
     * 1000, while a call at 1250 returns false and records 1250.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long differ = time - lastClickTime;
        if (differ < 200) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Switches the detail area to one month: replaces the item list, shows the month's thanks
     * words and refreshes the adapter. After a 1000 ms delay it installs the scroll listener that
     * collapses the header. Each call posts another delayed listener, and because a ListView keeps
     * only one scroll listener, the latest one replaces the previous.
     */
    private void initData(final SalaryIdpbgDetailsMonth salaryIdpbgDetailsMonth) {
        salaryDetailsInfoListA = salaryIdpbgDetailsMonth.getItem_List();
        String salaryStage = salaryIdpbgDetailsMonth.getSalaryStage();
        String tips = salaryIdpbgDetailsMonth.getThanksWords();
        tv_tips_tks.setText(tips);
        // The first call creates the adapter; later calls pass the new list to the same adapter
        // and notify it, instead of calling setAdapter again.
        if (this.sAdapter == null) {
            this.sAdapter = new SalaryItemAdapter(context, this.salaryDetailsInfoListA);
            listview.setAdapter(this.sAdapter);
        } else {
            this.sAdapter.setItems(this.salaryDetailsInfoListA);
            this.sAdapter.notifyDataSetChanged();
        }

        final Handler handler = new Handler(Looper.getMainLooper());
        ListView listView = findViewById(com.zentaria.dallas_mo.R.id.listView);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Until this delayed runnable runs, scrolling leaves the header unchanged.
                listview.setOnScrollListener(new AbsListView.OnScrollListener() {
                    private SparseArray sparseArray = new SparseArray<>(0);
                    // Latest first visible position, updated on each scroll callback before the
                    // top test reads it.
                    private int firstVisibleItem = 0;

                    @Override
                    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem1, int visibleItemCount, int totalItemCount) {
                        this.firstVisibleItem = firstVisibleItem1;
                        String isTop = "0";
                        final View firstVisibleItemView = view.getChildAt(0);
                        // The list counts as at its top only when position 0 is first and its view
                        // has not moved above the list edge, because getTop of the first child
                        // turns negative once that child is partly hidden. Example: a first item
                        // with a top of -12 px gives "0", and a top of 0 gives "1".
                        if (firstVisibleItem == 0 && firstVisibleItemView != null && firstVisibleItemView.getTop() >= 0) {
                            isTop = "1";
                        }
                        // Layout work runs only when the top state actually flips, not on every
                        // scroll frame. A flip that arrives within 200 ms of the last accepted one
                        // is deferred and checked again once that window has passed.
                        if (!TextUtils.equals(isTopItem, isTop)) {
                            // The deferred call re-reads the list's current first position and
                            // counts, so if the user scrolls back within the window, the flip may
                            // no longer happen.
                            if (isFastDoubleClick()) {
                                view.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        onScroll(view, view.getFirstVisiblePosition(), view.getChildCount(), view.getCount());
                                    }
                                }, 200);
                                return;
                            }
                            // The new state is recorded before resizing, so later scroll frames
                            // that report the same state skip all layout work.
                            isTopItem = isTop;
                            if (TextUtils.equals(isTopItem, "1")) {
                                img_salary_people_icon.setVisibility(View.VISIBLE);
                                tv_tips_tks.setVisibility(View.VISIBLE);
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMZBanner.getLayoutParams();
                                // Expanded height: the base value minus 22 dp, times 0.4. Example:
                                // a base of 1080 px, with 22 dp equal to 66 px, gives (1080 - 66)
                                // * 0.4 = 405.6, which the int cast turns into 405 px.
                                params.height = (int) ((App.getInstance().getSelectedIds().get(0) - CommonUtils.dpToPx(mContext, 22)) * 0.4);
                                mMZBanner.setLayoutParams(params);
                            } else {
                                img_salary_people_icon.setVisibility(View.GONE);
                                tv_tips_tks.setVisibility(View.GONE);
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMZBanner.getLayoutParams();
                                // Collapsed height uses 0.22 of the same span. With the numbers
                                // above, 1014 * 0.22 = 223.08 becomes 223 px, and the thanks text
                                // and icon are hidden.
                                params.height = (int) ((App.getInstance().getSelectedIds().get(0) - CommonUtils.dpToPx(mContext, 22)) * 0.22);
                                mMZBanner.setLayoutParams(params);
                            }
                        }
                    }
                });
            }
        }, 1000);
    }

    /**
     * Builds the advertisement URL by filling the adUrl format with four URL-encoded values: three
     * from CommonUtils for the device, version and user, and AesUtils.encrypt applied to a fixed
     * code. AdLoadTask starts only when getNetworkstate reports a connection; otherwise a network
     * error dialog is shown and bean stays as it was.
     */
    private void initDataMore() {
        try {
            String ad = new UrlConstants().adUrl;
            String url = String.format(ad, URLEncoder.encode(CommonUtils.getEncodedDeviceId(SalaryDetailsNewAA.this)),
                    URLEncoder.encode(CommonUtils.getEncodedVersionNumber(SalaryDetailsNewAA.this)),
                    URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())),
                    URLEncoder.encode(AesUtils.encrypt("801")));
            if (getNetworkstate()) {
                new AdLoadTask().execute(url);
            } else {
                NetworkErrorDialog errorDialog = new NetworkErrorDialog(this);
                errorDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the title, registers this activity's onClick on the ad views, shows the optional tips
     * dialog and configures the month pager. It converts dp values with context, so onCreate must
     * assign context before calling this.
     */
    private void initView() {
        title.setText(mContext.getResources().getString(R.string.salary_slip));
        img_close = (ImageView) findViewById(R.id.img_close);
        img_pic = (ImageView) findViewById(R.id.img_pic);
        rl_close = (RelativeLayout) findViewById(R.id.rl_close);
        rl_close.setOnClickListener(this);
        img_close.setOnClickListener(this);
        mTips = getIntent().getStringExtra("tips");
        if (null != mTips && !"".equals(mTips)) {
            SalaryTipsDialog dialog = new SalaryTipsDialog(mContext, mTips);
            dialog.show();
        }

        mMZBanner = (ViewPager2) findViewById(R.id.banner);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMZBanner.getLayoutParams();
        // The initial height uses the expanded 0.4 factor, matching the starting isTopItem value
        // of "1".
        params.height = (int) ((App.getInstance().getSelectedIds().get(0) - CommonUtils.dpToPx(mContext, 22)) * 0.4);
        mMZBanner.setLayoutParams(params);
        // Keeps up to four pages on each side of the current one attached, so nearby month cards
        // stay built while paging.
        mMZBanner.setOffscreenPageLimit(4);
        // The 5 dp padding is applied to the pager and reused by the transformer below, so
        // neighbouring pages shift by the same amount.
        final int padding = CommonUtils.dpToPx(context, 5);
        mMZBanner.setPadding(padding, 0, padding, 0);
        // A page at a position from -1 to 0 (the current page or one leaving to the left) stays
        // opaque and shifts left by the padding. A page strictly between 0 and 1 stays opaque and
        // shifts right. Every other page, including one at exactly 1, becomes fully transparent.
        // Example: position -0.5 gives alpha 1 and a shift of -padding, while 1.2 gives alpha 0.
        mMZBanner.setPageTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                System.out.println("transformPage----" + position);
                if (position < -1) {
                    page.setAlpha(0f);
                } else if (position <= 0) { // [-1,0]
                    page.setAlpha(1);
                    page.setTranslationX(-padding);
                } else if (position > 0 && position < 1) { // (0,1)
                    page.setAlpha(1);
                    page.setTranslationX(padding);
                } else {
                    page.setAlpha(0f);
                }
            }
        });
    }

    /**
     * Creates one FrgSalaryTopItem per month in list order and attaches a new adapter. It must run
     * after list is loaded, as showDefault does, because the adapter reads fragments directly.
     */
    private void setBanner() {
        fragments = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            FrgSalaryTopItem topItem = new FrgSalaryTopItem(list.get(i));
            fragments.add(topItem);
        }
        mMZBanner.setAdapter(new MyFragmentStateAdapter(SalaryDetailsNewAA.this));
    }

    public class MyFragmentStateAdapter extends FragmentStateAdapter {

        public MyFragmentStateAdapter(@NonNull SalaryDetailsNewAA homeActivity) {
            super(homeActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the prebuilt instance instead of creating a new one, so each position maps
            // to the fragment built for that month.
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            //返回Fragment页面的总数
            return fragments.size();
        }
    }

    /**
     * Reads the slip data from the intent. The salary_bundle extra must be present, the first
     * element of its salary_list is the full month list, and the int extra mouth picks which month
     * opens. With an empty list this only shows a toast and fills no details.
     */
    private void showDefault() {
        Bundle bundle = getIntent().getBundleExtra("salary_bundle");
        msgTip = bundle.getString("msg_tip");
        Bundle extras = this.getIntent().getExtras();
        this.month = extras.getInt("mouth");
        ArrayList<Parcelable> salaryList = bundle.getParcelableArrayList("salary_list");
        list = (List<SalaryIdpbgDetailsMonth>) salaryList.get(0);
        // Only the first month is marked as clicked; the loop changes no other index.
        for (int i = 0; i < list.size(); i++) {
            if (i == 0)
                list.get(i).setClick(true);
        }

        // Pages are built even for an empty list, which gives a pager with no pages.
        setBanner();
        this.length = list.size();
        if (length != 0) {
            // The month index from the intent is used without a bounds check, so it must be below
            // length.
            salaryIdpbgDetailsMonth = list.get(month);
            initData(salaryIdpbgDetailsMonth);
        } else {
            ToastUtils2.showShortTextToast(context, mContext.getResources().getString(R.string.you_haven_received));
        }
    }

    /**
     * RecyclerView adapter that renders each month as a summary card, using the same layout and
     * logic as TopBannerItem. At bind time each card reads isTopItem to choose the large or small
     * background and to show or hide the stage text and tip links.
     */
    private class TopItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private class TopItemViewHolder extends RecyclerView.ViewHolder {
            ConstraintLayout parentLayout;
            TextView stageText;
            TextView valueOneText;
            TextView keyOneText;
            TextView valueTwoText;
            TextView keyTwoText;
            LinearLayout tips1Layout;
            LinearLayout tips2Layout;

            public TopItemViewHolder(@NonNull View itemView) {
                super(itemView);
                parentLayout = (ConstraintLayout) itemView.findViewById(R.id.constraint_parent);
                stageText = (TextView) itemView.findViewById(R.id.salary_stage);
                valueOneText = (TextView) itemView.findViewById(R.id.salary_value_one);
                keyOneText = (TextView) itemView.findViewById(R.id.salary_key_one);
                valueTwoText = (TextView) itemView.findViewById(R.id.salary_value_two);
                keyTwoText = (TextView) itemView.findViewById(R.id.salary_key_two);
                tips1Layout = (LinearLayout) itemView.findViewById(R.id.ly_tips1);
                tips2Layout = (LinearLayout) itemView.findViewById(R.id.ly_tips2);
            }
        }

        @Override
        public int getItemCount() {
            // One card per month in list.
            return list.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TopItemViewHolder topItemViewHolder = (TopItemViewHolder) holder;
            SalaryIdpbgDetailsMonth salaryIdpbgDetailsMonth = list.get(position);
            if (TextUtils.equals(isTopItem, "1")) {
                topItemViewHolder.parentLayout.setBackgroundResource(R.drawable.salary_a_top_bg_big);
                topItemViewHolder.stageText.setVisibility(View.VISIBLE);
                topItemViewHolder.tips1Layout.setVisibility(View.VISIBLE);
                topItemViewHolder.tips2Layout.setVisibility(View.VISIBLE);
            } else {
                topItemViewHolder.parentLayout.setBackgroundResource(R.drawable.salary_a_top_bg);
                topItemViewHolder.stageText.setVisibility(View.GONE);
                topItemViewHolder.tips1Layout.setVisibility(View.GONE);
                topItemViewHolder.tips2Layout.setVisibility(View.GONE);
            }
            String salaryStage = salaryIdpbgDetailsMonth.getSalaryStage();
            topItemViewHolder.stageText.setText(salaryStage);
            // Values with order "3" fill the first key and value, and order "4" fills the second;
            // items with other orders are skipped. If several items share an order, the last one
            // wins.
            if (null != salaryIdpbgDetailsMonth && salaryIdpbgDetailsMonth.getTop_Item_List().size() >= 0) {
                int len1 = 0;
                int len2 = 0;
                for (int j = 0; j < salaryIdpbgDetailsMonth.getTop_Item_List().size(); j++) {
                    if (TextUtils.equals(salaryIdpbgDetailsMonth.getTop_Item_List().get(j).getTopItemOrder(), "3")) {
                        len1 = salaryIdpbgDetailsMonth.getTop_Item_List().get(j).getTopItemValue().length();
                    } else if (TextUtils.equals(salaryIdpbgDetailsMonth.getTop_Item_List().get(j).getTopItemOrder(), "4")) {
                        len2 = salaryIdpbgDetailsMonth.getTop_Item_List().get(j).getTopItemValue().length();
                    }
                }
                // maxLen is the longer of the two values' lengths, so both main numbers use one
                // text size. Example: values of 9 and 11 characters give 11, so both draw at 50
                // px.
                int maxLen = len1 >= len2 ? len1 : len2;
                for (int j = 0; j < salaryIdpbgDetailsMonth.getTop_Item_List().size(); j++) {
                    if (TextUtils.equals(salaryIdpbgDetailsMonth.getTop_Item_List().get(j).getTopItemOrder(), "3")) {
                        topItemViewHolder.keyOneText.setText(salaryIdpbgDetailsMonth.getTop_Item_List().get(j).getTopItemName());
                        String topItemValue = salaryIdpbgDetailsMonth.getTop_Item_List().get(j).getTopItemValue();
                        // The last character draws at 40 px, and every character before it draws
                        // at a size chosen by maxLen: 50 above 10, 65 at exactly 10, 70 at 9 and
                        // 80 below that. Example: "12345.67" with maxLen 8 draws "12345.6" at 80
                        // and "7" at 40. ClickableSpan is used only for its updateDrawState hook,
                        // and both spans start at length minus one, so each value needs at least
                        // one character.
                        SpannableString ss = new SpannableString(topItemValue);
                        // 改变文字的大小
                        ss.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@org.jetbrains.annotations.NotNull View widget) {

                            }

                            @Override
                            public void updateDrawState(@org.jetbrains.annotations.NotNull TextPaint ds) {
                                ds.setTextSize(40f);
                            }
                        }, topItemValue.length() - 1, topItemValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@org.jetbrains.annotations.NotNull View widget) {

                            }

                            @Override
                            public void updateDrawState(@org.jetbrains.annotations.NotNull TextPaint ds) {
                                if (maxLen > 10) {
                                    ds.setTextSize(50f);
                                } else if (maxLen == 10) {
                                    ds.setTextSize(65f);
                                } else if (maxLen == 9) {
                                    ds.setTextSize(70f);
                                } else {
                                    ds.setTextSize(80f);
                                }
                            }
                        }, 0, topItemValue.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        topItemViewHolder.valueOneText.setText(ss);
                    } else if (TextUtils.equals(salaryIdpbgDetailsMonth.getTop_Item_List().get(j).getTopItemOrder(), "4")) {
                        topItemViewHolder.keyTwoText.setText(salaryIdpbgDetailsMonth.getTop_Item_List().get(j).getTopItemName());
                        String topItemValue = salaryIdpbgDetailsMonth.getTop_Item_List().get(j).getTopItemValue();
                        // Applies the same two-span sizing as the first value to the order "4"
                        // value.
                        SpannableString ss = new SpannableString(topItemValue);
                        // 改变文字的大小
                        ss.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@org.jetbrains.annotations.NotNull View widget) {

                            }

                            @Override
                            public void updateDrawState(@org.jetbrains.annotations.NotNull TextPaint ds) {
                                ds.setTextSize(40f);
                            }
                        }, topItemValue.length() - 1, topItemValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@org.jetbrains.annotations.NotNull View widget) {

                            }

                            @Override
                            public void updateDrawState(@org.jetbrains.annotations.NotNull TextPaint ds) {
                                if (maxLen > 10) {
                                    ds.setTextSize(50f);
                                } else if (maxLen == 10) {
                                    ds.setTextSize(65f);
                                } else if (maxLen == 9) {
                                    ds.setTextSize(70f);
                                } else {
                                    ds.setTextSize(80f);
                                }
                            }
                        }, 0, topItemValue.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        topItemViewHolder.valueTwoText.setText(ss);
                    }
                }
            }
            // The tip links open the month's calculation remark and description. Their listeners
            // capture the bound month and are replaced on every bind, so a recycled holder always
            // opens text for its current month.
            topItemViewHolder.tips1Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SalaryTipsTextDialog(mContext, salaryIdpbgDetailsMonth.getSalaryCalRemark()).show();
                }
            });
            topItemViewHolder.tips2Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SalaryTipsTextDialog(mContext, salaryIdpbgDetailsMonth.getSalaryDesc()).show();
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.salary_idpbg_info_new_a_top_item, parent, false);
            RecyclerView.ViewHolder itemHolder = new TopItemViewHolder(itemView);
            int width = parent.getWidth();
            // Cards are sized once at creation to the parent width minus 20 dp; getWidth returns 0
            // before the parent's first layout.
            itemHolder.itemView.getLayoutParams().width = width - CommonUtils.dpToPx(context, 20);
            return itemHolder;
        }
    }

    /**
     * Handles the signing screens: request 10 comes from goToManualSign, which signs month + 1,
     * and request 12 from goToManualSignNext, which signs month - 1. On result code 11 with isOk
     * "1", the index moves to the signed month, that month is marked confirmed with "Y" and its
     * details are shown. With isOk "0", the returned message is shown, and other result codes
     * change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            if (resultCode == 11) {
                // The CommonResult extra is read without a check, so it must be present whenever
                // the result code is 11.
                CommonResult result = (CommonResult) data
                        .getSerializableExtra("CommonResult");
                if (result.getIsOk().equals("1")) {
                    month++;
                    list.get(month).setIs_Confirm("Y");
                    initData(list.get(month));
                } else if (result.getIsOk().equals("0")) {
                    ToastUtils2.showShortTextToast(this, result.getMsg());
                }
            }
        } else if (requestCode == 12) {
            if (resultCode == 11) {
                CommonResult result = (CommonResult) data
                        .getSerializableExtra("CommonResult");
                if (result.getIsOk().equals("1")) {
                    month--;
                    list.get(month).setIs_Confirm("Y");
                    initData(list.get(month));
                } else if (result.getIsOk().equals("0")) {
                    ToastUtils2.showShortTextToast(this, result.getMsg());
                }
            }
        }
    }

    /**
     * Handles the ad container, the ad close button and the back button. ButterKnife binds
     * btn_back and img_close here, and initView also registers this method on rl_close and
     * img_close.
     */
    @Override
    @OnClick({R.id.btn_back, R.id.img_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_close:
                // Without an ad link the tap does nothing; otherwise the link opens in
                // AtyWebView02 through a menu item flagged 1 and titled with the ad's name.
                if (TextUtils.isEmpty(bean.getaDUrl())) {
                    return;
                }
                Intent intent = new Intent(SalaryDetailsNewAA.this, AtyWebView02.class);
                GridViewItemInfo itemInfo = new GridViewItemInfo();
                itemInfo.setFlag(1);
                itemInfo.setMenuName(bean.getName());
                itemInfo.setWebURL(bean.getaDUrl());
                intent.putExtra("itemInfo", itemInfo);
                startActivity(intent);
                break;
            case R.id.img_close:
                rl_close.setVisibility(View.GONE);
                break;
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The order of steps matters here. Views are bound before initView touches them, and context
     * is set before initView converts dp values. showDefault fills the pager only after initView
     * has configured it, and the image options are built before initDataMore starts the task that
     * uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.salary_idpbg_info_new_aa);
        ButterKnife.bind(this);
        context = this;
        this.app = App.getInstance();
        this.app.registerActivity(this);
        initView();
        showDefault();
        //    设置不可录屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // itemInfo is read only after showDefault, so nothing earlier in onCreate can use it; its
        // menu ID is read below without a check.
        itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.life_default_bg)
                .showImageOnFail(R.drawable.life_default_bg).resetViewBeforeLoading(true)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();
        initDataMore();
        OfflineDBHelper offlineDBHelper = new OfflineDBHelper(this);
        // Looks up menu entries of group "3" under this screen's menu ID.
        listTab = offlineDBHelper.queryMenuGuidesByGroupAndParent("3", itemInfo.getMenuID());
        if (!ListUtils.isEmpty(listTab)) {
            linCard.setVisibility(View.VISIBLE);
            // The column count is the entry count capped at four. Example: 6 entries give 4
            // columns over two rows, and 3 entries give 3 columns in one row.
            if (listTab.size() > 4) {
                mRecyclerViewXinzhi.setLayoutManager(new GridLayoutManager(this, 4));
            } else {
                mRecyclerViewXinzhi.setLayoutManager(new GridLayoutManager(this, listTab.size()));
            }
            xinzhiListAdapter = new XinzhiAdapter(R.layout.item_xinzhilist, listTab);
            mRecyclerViewXinzhi.setAdapter(xinzhiListAdapter);
        } else {
            linCard.setVisibility(View.GONE);
        }
    }

    /**
     * Grid adapter for the shortcut entries: each cell shows the entry's icon and name and, when
     * tapped, starts the activity class that the entry names.
     */
    private class XinzhiAdapter extends QuickAdapter<GridViewItemInfo> {

        public XinzhiAdapter(int layoutResId, List<GridViewItemInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final GridViewItemInfo item) {
            TextView tv_xinzhika = helper.getView(R.id.tv_xinzhika);
            ImageView img = helper.getView(R.id.img);
            FileImageUtils.loadImage(SalaryDetailsNewAA.this.mContext, item.getIconName(), img);
            LinearLayout lin_xinzi = helper.getView(R.id.lin_xinzi);
            tv_xinzhika.setText(item.getMenuName());
            lin_xinzi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The target class is loaded from the entry's Android class name, and the
                    // intent carries a new GridViewItemInfo flagged 1 with only the name and web
                    // URL copied from the entry.
                    Intent intent = new Intent(
                            SalaryDetailsNewAA.this.context,
                            CommonUtils.loadClassByName(
                                    item.getAndroidClass()));
                    GridViewItemInfo item2 = new GridViewItemInfo();
                    item2.setFlag(1);
                    item2.setMenuName(item.getMenuName());
                    item2.setWebURL(item.getWebURL());
                    intent.putExtra("itemInfo", item2);
                    SalaryDetailsNewAA.this.context.startActivity(intent);
                }
            });
        }
    }

    /**
     * ListView adapter for a month's line items. Each row holds two alternative layouts, and
     * isImportant picks the visible one: "0" shows the plain row ly_01, and "1" shows the
     * highlighted row ly_02.
     */
    private class SalaryItemAdapter extends BaseAdapter {
        /**
         * Context used to inflate rows and to build the child-entry dialogs.
         */
        private final Context context;
        private List<SalaryIdpbgDetailsInfo> items;

        public SalaryItemAdapter(Context context, List<SalaryIdpbgDetailsInfo> items) {
            this.context = context;
            this.items = items;
        }

        // Set child item on click
        private void bindChildClick(TextView textView, final List<SalaryIdpbgDetailsInfoChild> list) {
            // Styles the value like a link in the theme colour, and on tap shows the child entries
            // in a dialog built from a new ArrayList copied from the list.
            textView.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
            // setFlags replaces every paint flag with the underline flag alone, so any other flag
            // set earlier on this paint is cleared.
            textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list != null) {
                        //Popup dialog to display child entries
                        DialogOnlyShowContentA dialog = new DialogOnlyShowContentA(context, new java.util.ArrayList<Object>(list));
                        dialog.show();
                    }
                }
            });
        }

        /**
         * Replaces the backing list without notifying the view; callers must then call
         * notifyDataSetChanged, as initData does.
         */
        public void setItems(List<SalaryIdpbgDetailsInfo> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Item ids are positions, so an id does not follow its item when the list changes.
            return i;
        }

        @Override
        public View getView(final int position, View contentView, ViewGroup parent) {
            // Rows are recycled through contentView, so each bind below must set every state it
            // relies on.
            View rootView = contentView;
            if (rootView == null) {
                rootView = LayoutInflater.from(context).inflate(R.layout.salary_idpbg_info_item_new_a, null);
            }
            ConstraintLayout layout1 = (ConstraintLayout) ViewFinder.findViewCached(rootView, R.id.ly_01);
            TextView tv_title1 = (TextView) ViewFinder.findViewCached(rootView, com.zentaria.dallas_mo.R.id.tv_title);
            TextView tv_value1 = (TextView) ViewFinder.findViewCached(rootView, R.id.tv_value);
            FrameLayout fl_water_mark1 = (FrameLayout) ViewFinder.findViewCached(rootView, R.id.fl_water_mark1);
            TextView tv_water_mark1 = (TextView) ViewFinder.findViewCached(rootView, R.id.tv_water_mark1);
            TextView tv_water_mark2 = (TextView) ViewFinder.findViewCached(rootView, R.id.tv_water_mark2);

            LinearLayout layout2 = (LinearLayout) ViewFinder.findViewCached(rootView, R.id.ly_02);
            TextView tv_title2 = (TextView) ViewFinder.findViewCached(rootView, com.example.iddfacelibrary.R.id.item_name);
            FrameLayout fl_water_mark2 = (FrameLayout) ViewFinder.findViewCached(rootView, R.id.fl_water_mark2);
            TextView tv_water_mark3 = (TextView) ViewFinder.findViewCached(rootView, R.id.tv_water_mark3);
            TextView tv_water_mark4 = (TextView) ViewFinder.findViewCached(rootView, R.id.tv_water_mark4);
            TextView tv_value2 = (TextView) ViewFinder.findViewCached(rootView, R.id.item_value);
            ViewFinder.findViewCached(rootView, R.id.view_long_line);

            SalaryIdpbgDetailsInfo alreadyBean = items.get(position);
            String is_Important = alreadyBean.getIsImportant();
            // isImportant must be non-null because equals is called on it. Values other than "0"
            // and "1" leave the recycled row's layouts and texts as they were.
            if (is_Important.equals("0")) {
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
                tv_title1.setText(alreadyBean.getItemName());
                tv_value1.setText(alreadyBean.getItemValue());
                String needWaterMark = alreadyBean.getNeedWaterMark();
                // A watermark value of "1" shows the overlay with the user token and account in
                // both texts, "0" hides it, and any other value keeps the recycled state.
                if (needWaterMark.equals("1")) {
                    fl_water_mark1.setVisibility(View.VISIBLE);
                    tv_water_mark1.setText(App.getInstance().getUserToken() + " " + App.getInstance().getUserAccount());
                    tv_water_mark2.setText(App.getInstance().getUserToken() + " " + App.getInstance().getUserAccount());
                } else if (needWaterMark.equals("0")) {
                    fl_water_mark1.setVisibility(View.GONE);
                }

                // With child entries the value becomes a link. Without them, the colour, paint
                // flags and listener are reset explicitly, because a recycled row may still carry
                // the link styling and dialog listener from an earlier item.
                if (alreadyBean.getSalaryDetailsInfoChildList() != null && alreadyBean.getSalaryDetailsInfoChildList().size() != 0) {
                    bindChildClick(tv_value1, alreadyBean.getSalaryDetailsInfoChildList());
                } else {
                    tv_value1.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                    tv_value1.getPaint().setFlags(0);
                    tv_value1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            } else if (is_Important.equals("1")) {
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);

                tv_title2.setText(alreadyBean.getItemName());
                tv_value2.setText(alreadyBean.getItemValue());
                String needWaterMark = alreadyBean.getNeedWaterMark();
                // For important rows the watermark frame is never hidden; instead its two texts
                // are filled or cleared.
                if (needWaterMark.equals("1")) {
                    tv_water_mark3.setText(App.getInstance().getUserToken() + " " + App.getInstance().getUserAccount());
                    tv_water_mark4.setText(App.getInstance().getUserToken() + " " + App.getInstance().getUserAccount());
                } else if (needWaterMark.equals("0")) {
                    tv_water_mark3.setText("");
                    tv_water_mark4.setText("");
                }

                if (alreadyBean.getSalaryDetailsInfoChildList() != null && alreadyBean.getSalaryDetailsInfoChildList().size() != 0) {
                    bindChildClick(tv_value2, alreadyBean.getSalaryDetailsInfoChildList());
                } else {
                    tv_value2.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                    tv_value2.getPaint().setFlags(0);
                    tv_value2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            }
            return rootView;
        }
    }

    /**
     * ItemRenderer version of the month card, with the same binding rules as TopItemsAdapter.
     * createView stores the inflated child views in fields, so render must be called on the same
     * instance after createView.
     */
    private class TopBannerItem implements ItemRenderer<SalaryIdpbgDetailsMonth> {
        private ConstraintLayout parentLayout;
        private TextView stageText;
        private TextView valueOneText;
        private TextView keyOneText;
        private TextView valueTwoText;
        private TextView keyTwoText;
        private LinearLayout tips1Layout;
        private LinearLayout tips2Layout;

        public TopBannerItem() {
        }

        @Override
        public View createView(Context context) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.salary_idpbg_info_new_a_top_item, null);
            parentLayout = (ConstraintLayout) rootView.findViewById(R.id.constraint_parent);
            stageText = (TextView) rootView.findViewById(R.id.salary_stage);
            valueOneText = (TextView) rootView.findViewById(R.id.salary_value_one);
            keyOneText = (TextView) rootView.findViewById(R.id.salary_key_one);
            valueTwoText = (TextView) rootView.findViewById(R.id.salary_value_two);
            keyTwoText = (TextView) rootView.findViewById(R.id.salary_key_two);

            tips1Layout = (LinearLayout) rootView.findViewById(R.id.ly_tips1);
            tips2Layout = (LinearLayout) rootView.findViewById(R.id.ly_tips2);
            return rootView;
        }

        @Override
        public void render(Context context, int position, SalaryIdpbgDetailsMonth month) {
            if (TextUtils.equals(isTopItem, "1")) {
                parentLayout.setBackgroundResource(R.drawable.salary_a_top_bg_big);
                stageText.setVisibility(View.VISIBLE);
                tips1Layout.setVisibility(View.VISIBLE);
                tips2Layout.setVisibility(View.VISIBLE);
            } else {
                parentLayout.setBackgroundResource(R.drawable.salary_a_top_bg);
                stageText.setVisibility(View.GONE);
                tips1Layout.setVisibility(View.GONE);
                tips2Layout.setVisibility(View.GONE);
            }
            String salaryStage = month.getSalaryStage();
            stageText.setText(salaryStage);
            // Applies the same order "3" and "4" matching and maxLen-based span sizing as
            // TopItemsAdapter.onBindViewHolder.
            if (null != month && month.getTop_Item_List().size() >= 0) {
                int len1 = 0;
                int len2 = 0;
                for (int j = 0; j < month.getTop_Item_List().size(); j++) {
                    if (TextUtils.equals(month.getTop_Item_List().get(j).getTopItemOrder(), "3")) {
                        len1 = month.getTop_Item_List().get(j).getTopItemValue().length();
                    } else if (TextUtils.equals(month.getTop_Item_List().get(j).getTopItemOrder(), "4")) {
                        len2 = month.getTop_Item_List().get(j).getTopItemValue().length();
                    }
                }
                int maxLen = len1 >= len2 ? len1 : len2;
                for (int j = 0; j < month.getTop_Item_List().size(); j++) {
                    if (TextUtils.equals(month.getTop_Item_List().get(j).getTopItemOrder(), "3")) {
                        keyOneText.setText(month.getTop_Item_List().get(j).getTopItemName());
                        String topItemValue = month.getTop_Item_List().get(j).getTopItemValue();
                        SpannableString ss = new SpannableString(topItemValue);
                        // 改变文字的大小
                        ss.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@org.jetbrains.annotations.NotNull View widget) {

                            }

                            @Override
                            public void updateDrawState(@org.jetbrains.annotations.NotNull TextPaint ds) {
                                ds.setTextSize(40f);
                            }
                        }, topItemValue.length() - 1, topItemValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@org.jetbrains.annotations.NotNull View widget) {

                            }

                            @Override
                            public void updateDrawState(@org.jetbrains.annotations.NotNull TextPaint ds) {
                                if (maxLen > 10) {
                                    ds.setTextSize(50f);
                                } else if (maxLen == 10) {
                                    ds.setTextSize(65f);
                                } else if (maxLen == 9) {
                                    ds.setTextSize(70f);
                                } else {
                                    ds.setTextSize(80f);
                                }
                            }
                        }, 0, topItemValue.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        valueOneText.setText(ss);
                    } else if (TextUtils.equals(month.getTop_Item_List().get(j).getTopItemOrder(), "4")) {
                        keyTwoText.setText(month.getTop_Item_List().get(j).getTopItemName());
                        String topItemValue = month.getTop_Item_List().get(j).getTopItemValue();
                        SpannableString ss = new SpannableString(topItemValue);
                        // 改变文字的大小
                        ss.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@org.jetbrains.annotations.NotNull View widget) {

                            }

                            @Override
                            public void updateDrawState(@org.jetbrains.annotations.NotNull TextPaint ds) {
                                ds.setTextSize(40f);
                            }
                        }, topItemValue.length() - 1, topItemValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@org.jetbrains.annotations.NotNull View widget) {

                            }

                            @Override
                            public void updateDrawState(@org.jetbrains.annotations.NotNull TextPaint ds) {
                                if (maxLen > 10) {
                                    ds.setTextSize(50f);
                                } else if (maxLen == 10) {
                                    ds.setTextSize(65f);
                                } else if (maxLen == 9) {
                                    ds.setTextSize(70f);
                                } else {
                                    ds.setTextSize(80f);
                                }
                            }
                        }, 0, topItemValue.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        valueTwoText.setText(ss);
                    }
                }
            }
            // The tip listeners are reassigned on each render, so they show the remark and
            // description of the month just rendered.
            tips1Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SalaryTipsTextDialog(mContext, month.getSalaryCalRemark()).show();
                }
            });
            tips2Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SalaryTipsTextDialog(mContext, month.getSalaryDesc()).show();
                }
            });
        }
    }

    /**
     * Opens the password signing screen for the month after the current index and passes its stage
     * as Pro1. The result comes back to onActivityResult under request 10, which then advances
     * month by one, so month + 1 must be a valid index.
     */
    private void goToManualSign() {
        String currentSalaryStage = this.list.get(this.month + 1).getSalaryStage();
        Intent intent = new Intent(context, SalaryPwdLoginActivity.class);
        intent.putExtra("FLAG", "薪资单口令码签核");
        intent.putExtra("Pro1", currentSalaryStage);
        startActivityForResult(intent, 10);
    }

    /**
     * Mirror of goToManualSign for the month before the current index. It uses request 12, so
     * onActivityResult moves month back by one, and month must be at least 1.
     */
    private void goToManualSignNext() {
        String currentSalaryStage = this.list.get(this.month - 1).getSalaryStage();
        Intent intent = new Intent(context, SalaryPwdLoginActivity.class);
        intent.putExtra("FLAG", "薪资单口令码签核");
        intent.putExtra("Pro1", currentSalaryStage);
        startActivityForResult(intent, 12);
    }

}
