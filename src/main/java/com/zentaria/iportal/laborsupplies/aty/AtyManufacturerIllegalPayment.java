/*
 * Shows payment lists in a tabbed pager, plus a filter popup that sorts or range-filters the
 * second tab's list. onCreate binds the views in initView, then initData builds two
 * FrgPendingPayment pages and, unless the stored user type equals "67114", a FrgUndone page, each
 * with a matching title, and links the adapter to the TabLayout. Selecting a page refreshes that
 * page's fragment and shows the filter bar only for position 1. The sort index and four range
 * strings are shared activity state: the popup reads them to restore its look, and the sort rows,
 * reset button and finish button overwrite them before calling sortList or filterList on the
 * second fragment.
 */
package com.zentaria.iportal.laborsupplies.aty;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.laborsupplies.frg.FrgPendingPayment;
import com.zentaria.iportal.laborsupplies.frg.FrgUndone;
import com.zentaria.iportal.laborsupplies.view.NoScrollViewPager;
import com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.util.DateFormatUtil;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportalandroid.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is registered as the click listener for ll_filter, ll_content_filter, img_suspend
 * and tv_tip_close, so their taps are routed through onClick below.
 */
public class AtyManufacturerIllegalPayment extends AtyBase implements View.OnClickListener
{

    /**
     * The tip banner is shown by setDataAgain, hidden by tv_tip_close, and toggled by page changes
     * only while isShowTip is true.
     */
    private LinearLayout ll_tip;
    private TextView tv_tip, tv_tip_close;

    private LinearLayout ll_content_filter;
    private ImageView iv_ic_filter;
    private TextView tv_filter;
    /**
     * Visible only while position 1 is selected; showPopWindow also uses it as the anchor that
     * places the popup.
     */
    private LinearLayout ll_filter;
    private Button btn_back;
    private ImageView img_suspend;

    private TabLayout tabLayout;
    /**
     * setScroll turns swiping on or off; initData turns it off for user type "67114".
     */
    private NoScrollViewPager viewPager;

    // 篩選
    private int mIndexSort = -1;// 篩選 - 排序的下標
    /**
     * Set by setDataAgain and cleared by tv_tip_close; while true, onPageSelected shows the tip
     * banner only on position 0.
     */
    private boolean isShowTip = false;
    /**
     * An empty string means that bound is unset. When all four strings are empty and mIndexSort is
     * -1, no filter is active, and onDismiss then greys the filter icon.
     */
    private String mStartMoneyScope = "";// 篩選 - 開始的數值
    private String mEndMoneyScope = "";// 篩選 - 結束的數值
    private String mStartDateScope = "";// 篩選 - 開始的時間
    private String mEndDateScope = "";// 篩選 - 結束的時間

    // 頁面控件
    private TextView title;

    // Fragment容器
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * instantiateItem reassigns these fields so that they point at the fragment instance actually
     * attached. undoneFrg stays null when the user type is "67114".
     */
    private FrgPendingPayment firstPendingFrg;
    private FrgPendingPayment secondPendingFrg;
    private FrgUndone undoneFrg;

    // TabLayout的标题
    private List<String> titles = new ArrayList<>();




    // 點擊事件相關
    @Override
    public void onClick(View v)
    {
        // The close icon's id comes from com.zentaria.dallas_mo.R, while the other ids come from
        // the app's own R.
        switch (v.getId())
        {
            case R.id.ll_content_filter:
                showPopWindow();
                break;
            case R.id.btn_back:
            case com.zentaria.dallas_mo.R.id.img_suspend:
                onBackPressed();
                finish();
                break;
            // Clearing isShowTip, and not just hiding the banner, stops onPageSelected from
            // showing the tip again on later returns to page 0.
            case R.id.tv_tip_close:
                isShowTip = false;
                ll_tip.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * initView must run first, because initData uses viewPager and tabLayout, and the page
     * listener touches ll_tip and ll_filter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_manufacturer_illegal_payment);

        initView();

        initData();

    }

    /**
     * Sets the header text. This only works after initView has bound title in onCreate.
     */
    public void setPagetittle(String s){
        title.setText(s);
    }

    private void initData()
    {
        // The second argument tells the two pending lists apart: "1" for position 0 and "2" for
        // position 1. Both receive the menu id from the inherited itemInfo.
        firstPendingFrg = new FrgPendingPayment(this, "1", itemInfo.getMenuID());
        secondPendingFrg = new FrgPendingPayment(this, "2", itemInfo.getMenuID());

        fragments.add(firstPendingFrg);
        fragments.add(secondPendingFrg);
        // Pages and titles are added in the same order, so index i of fragments matches index i of
        // titles. For user type "67114" there are two of each; otherwise there are three.
        if(!"67114".equals(AppPrefs.getUserType(this))) {
            undoneFrg = new FrgUndone(this);
            fragments.add(undoneFrg);
        }
        if("67114".equals(AppPrefs.getUserType(this))){
            titles.add(getResources().getString(R.string.labor_pending_payment));

        }else{
            titles.add(getResources().getString(R.string.labor_payment));
        }
        // The second tab's title comes from another library's string resources.
        titles.add(mContext.getResources().getString(com.example.iddfacelibrary.R.string.completed));

        if(!"67114".equals(AppPrefs.getUserType(this))) {
            titles.add(getResources().getString(R.string.labor_undone));
        }

        // 设置Adapter
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager())
        {
            // The page count follows fragments, so titles must hold at least as many entries, or
            // getPageTitle would index past its end.
            @Override
            public int getCount()
            {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position)
            {
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position)
            {
                return titles.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position)
            {
                // After recreation the pager may hand back restored fragments, so the fields follow
                // the instance that is actually attached.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                // Writing the instance back into fragments keeps the list and the typed fields in
                // agreement. Position 0 and 1 are cast to FrgPendingPayment and position 2 to
                // FrgUndone, which matches the add order in initData.
                fragments.set(position, fragment);
                if (position == 0)
                {
                    firstPendingFrg = (FrgPendingPayment) fragment;
                } else if (position == 1)
                {
                    secondPendingFrg = (FrgPendingPayment) fragment;
                } else if (position == 2)
                {
                    undoneFrg = (FrgUndone) fragment;
                }
                return fragment;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object)
            {
                // Delegates to FragmentStatePagerAdapter, which saves the fragment's state and
                // removes it when the page leaves the retained range.
                super.destroyItem(container, position, object);
            }
        });
        // 切換頁面時刷新對應的列表
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int i, float v, int i1)
            {

            }

            @Override
            public void onPageSelected(int i)
            {
                // Sorting and range filtering only act on secondPendingFrg, so the filter bar
                // appears only on position 1.
                ll_filter.setVisibility(i == 1 ? View.VISIBLE : View.GONE);
                if(isShowTip){
                    ll_tip.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
                }
                // Position 2 exists only when undoneFrg was created, so the undoneFrg branch is
                // reached only for user types other than "67114".
                if (i == 0)
                {
                    firstPendingFrg.refresh();
                } else if (1 == i)
                {
                    secondPendingFrg.refresh();
                }else if (2 == i){
                    undoneFrg.refresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i)
            {

            }
        });

        // ViewPager 关联 TabLayout
        tabLayout.setupWithViewPager(viewPager);
        // Swiping is enabled by default; the branch below disables it for one user type.
        viewPager.setScroll(true);

        // For user type "67114" the pager moves to position 1. The page listener is already
        // attached, so this switch goes through onPageSelected(1), which shows the filter bar and
        // refreshes secondPendingFrg. Swiping and tab taps are then disabled, which keeps the user
        // on that page.
        if ("67114".equals(AppPrefs.getUserType(this))) {
            viewPager.setCurrentItem(1);
            viewPager.setScroll(false);

            // 禁止點擊Tab切換頁面
            LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
            // The code takes child 0 of the TabLayout as the strip that holds one view per tab,
            // and makes each of those views unclickable.
            for (int i = 0; i < mTabStrip.getChildCount(); i++)
            {
                View tabView = mTabStrip.getChildAt(i);
                if (tabView != null)
                {
                    tabView.setClickable(false);
                }
            }
            // The first color is for unselected tab text and the second, the theme color, is for
            // the selected tab.
            tabLayout.setTabTextColors(Color.parseColor("#E0E0E0"), getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
        }

    }

    private void initView()
    {

        ll_tip = findViewById(R.id.ll_tip);
        tv_tip = findViewById(R.id.tv_tip);
        tv_tip_close = findViewById(R.id.tv_tip_close);

        ll_content_filter = findViewById(R.id.ll_content_filter);
        iv_ic_filter = findViewById(R.id.iv_ic_filter);
        tv_filter = findViewById(R.id.tv_filter);
        ll_filter = findViewById(R.id.ll_filter);
        btn_back = findViewById(R.id.btn_back);
        // The title id is taken from butterknife.R rather than the app's R.
        title = findViewById(butterknife.R.id.title);
        img_suspend = findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
        tabLayout = findViewById(R.id.tl_tabs);
        viewPager = findViewById(R.id.vp_content);

        // Bolds the first four characters of the tip string. A string shorter than four characters
        // would make setSpan throw.
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.labor_tips_check));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(styleSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_tip.setText(spannableString);

        // The back button is hidden and the close icon is shown in its place; onClick handles both
        // ids in the same branch.
        btn_back.setVisibility(View.INVISIBLE);
        img_suspend.setImageDrawable(getResources().getDrawable(R.drawable.second_hand_button_close));
        img_suspend.setVisibility(View.VISIBLE);
        ll_filter.setOnClickListener(this);
        ll_content_filter.setOnClickListener(this);
        img_suspend.setOnClickListener(this);
        tv_tip_close.setOnClickListener(this);

    }

    /**
     * Shows the tip banner, keeps it shown on later visits to page 0, and reloads both pending
     * lists. It relies on initData having created both fields.
     */
    public void setDataAgain()
    {
        isShowTip = true;
        ll_tip.setVisibility(View.VISIBLE);
        firstPendingFrg.refresh();
        secondPendingFrg.refresh();
    }

    // 選擇日期
    private void selectDate(final TextView view)
    {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this);
        datePickerDialog.setOnDialogListener(new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(int year, int monthOfYear, int dayOfMonth)
            {
                // Year, month and day are joined with hyphens and no zero padding, so a
                // single-digit month or day stays one digit in the text.
                String scopeValue = Integer.toString(year) + "-" + Integer.toString(monthOfYear) + "-" + Integer.toString(dayOfMonth);
                // Only the popup's TextView changes here. The m*DateScope fields are updated
                // later, when the finish button reads this text.
                setScopeViewsContent(view, scopeValue, false);
            }
        });
        datePickerDialog.show();
    }

    // 篩選框的UI變化
    private void setFilterUI(boolean is)
    {
        // true shows the green icon and theme-colored text; false shows the gray icon and #666666
        // text.
        iv_ic_filter.setBackgroundResource(is ? R.drawable.ic_filter_green : R.drawable.ic_filter_gray);
        tv_filter.setTextColor(is ? getResources().getColor(com.zentaria.dallas_mo.R.color.theme) : Color.parseColor("#666666"));
    }

    // 篩選 - 排序
    private void setPopSort(View layout, final PopupWindow popupWindow)
    {
        // The text and image lists run in parallel: index i is sort option i, the same 0 to 3
        // values that mIndexSort stores.
        List<TextView> sortTextViews = new ArrayList<>();
        sortTextViews.add(layout.findViewById(R.id.tv_sort_01));
        sortTextViews.add(layout.findViewById(R.id.tv_sort_02));
        sortTextViews.add(layout.findViewById(R.id.tv_sort_03));
        sortTextViews.add(layout.findViewById(R.id.tv_sort_04));
        List<ImageView> sortImageViews = new ArrayList<>();
        sortImageViews.add(layout.findViewById(R.id.iv_sort_01));
        sortImageViews.add(layout.findViewById(R.id.iv_sort_02));
        sortImageViews.add(layout.findViewById(R.id.iv_sort_03));
        sortImageViews.add(layout.findViewById(R.id.iv_sort_04));

        // With no sort chosen (-1), the rows keep the look they have in the inflated layout.
        if (mIndexSort != -1)
        {
            for (int i = 0; i < sortTextViews.size(); i++)
            {
                sortTextViews.get(i).setTextColor(i == mIndexSort ? getResources().getColor(com.zentaria.dallas_mo.R.color.theme) : Color.parseColor("#666666"));
                sortImageViews.get(i).setVisibility(i == mIndexSort ? View.VISIBLE : View.GONE);
            }
        }

        // Each row gets its own listener, but all four share the same lists. The listener works
        // out the chosen index from the clicked view's id.
        layout.findViewById(R.id.ll_sort_01).setOnClickListener(new SortItemClickListener(sortTextViews, sortImageViews, popupWindow));
        layout.findViewById(R.id.ll_sort_02).setOnClickListener(new SortItemClickListener(sortTextViews, sortImageViews, popupWindow));
        layout.findViewById(R.id.ll_sort_03).setOnClickListener(new SortItemClickListener(sortTextViews, sortImageViews, popupWindow));
        layout.findViewById(R.id.ll_sort_04).setOnClickListener(new SortItemClickListener(sortTextViews, sortImageViews, popupWindow));
    }

    /**
     * Handles a tap on one of the four sort rows. It records the index, applies the sort, updates
     * the highlight and closes the popup.
     */
    class SortItemClickListener implements View.OnClickListener
    {

        List<TextView> sortTextViews;
        List<ImageView> sortImageViews;
        PopupWindow popupWindow;

        public SortItemClickListener(List<TextView> sortTextViews, List<ImageView> sortImageViews, PopupWindow popupWindow)
        {
            this.sortTextViews = sortTextViews;
            this.sortImageViews = sortImageViews;
            this.popupWindow = popupWindow;
        }

        @Override
        public void onClick(View v)
        {
            // Maps the row id to 0 to 3. Any other id leaves mIndexSort unchanged.
            switch (v.getId())
            {
                case R.id.ll_sort_01:
                    mIndexSort = 0;
                    break;
                case R.id.ll_sort_02:
                    mIndexSort = 1;
                    break;
                case R.id.ll_sort_03:
                    mIndexSort = 2;
                    break;
                case R.id.ll_sort_04:
                    mIndexSort = 3;
                    break;
            }

            // Sorts the second page's list, then clears the four stored range values. A sort
            // choice therefore replaces any earlier range filter in the saved state, just as the
            // finish button resets mIndexSort.
            secondPendingFrg.sortList(mIndexSort);
            mStartMoneyScope = "";
            mEndMoneyScope = "";
            mStartDateScope = "";
            mEndDateScope = "";
            // Gives the chosen row the theme color and shows its check image; the other three rows
            // are set to #666666 and their images are hidden.
            for (int i = 0; i < sortTextViews.size(); i++)
            {
                sortTextViews.get(i).setTextColor(i == mIndexSort ? getResources().getColor(com.zentaria.dallas_mo.R.color.theme) : Color.parseColor("#666666"));
                sortImageViews.get(i).setVisibility(i == mIndexSort ? View.VISIBLE : View.GONE);
            }

            // The 150 ms delay keeps the updated highlight on screen briefly before the popup
            // closes. runOnUiThread makes sure dismiss runs on the UI thread.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            popupWindow.dismiss();
                        }
                    });
                }
            }, 150);
        }
    }

    // 篩選框內的點擊事件
    class FilterPopupClickListener implements View.OnClickListener
    {

        /**
         * action picks the branch in onClick. The views are looked up from the popup content on
         * every tap.
         */
        View popupContentView;
        String action;
        PopupWindow popupWindow;

        public FilterPopupClickListener(View popupContentView, String action, PopupWindow popupWindow)
        {
            this.popupContentView = popupContentView;
            this.action = action;
            this.popupWindow = popupWindow;
        }

        @Override
        public void onClick(View v)
        {
            LinearLayout llSort = popupContentView.findViewById(R.id.ll_sort_content);
            LinearLayout llScope = popupContentView.findViewById(R.id.ll_content_scope);
            TextView tvSort = popupContentView.findViewById(R.id.tv_sort);
            ImageView ivSortArrow = popupContentView.findViewById(R.id.iv_sort_arrow);
            TextView tvScope = popupContentView.findViewById(R.id.tv_scope);
            ImageView ivScopeArrow = popupContentView.findViewById(R.id.iv_scope_arrow);
            TextView tvDateStart = popupContentView.findViewById(R.id.tv_date_start);
            TextView tvDateEnd = popupContentView.findViewById(R.id.tv_date_end);

            // "sort" and "scope" call setSwitchoverUI with the two sections in opposite roles, so
            // each header toggles its own section and hides the other.
            if ("sort".equals(action))
            {// 排序
                setSwitchoverUI(llScope, llSort, tvSort, tvScope, ivSortArrow, ivScopeArrow);
            } else if ("scope".equals(action))
            {// 範圍
                setSwitchoverUI(llSort, llScope, tvScope, tvSort, ivScopeArrow, ivSortArrow);
            } else if ("startTime".equals(action))
            {// 開始時間
                selectDate(tvDateStart);
            } else if ("endTime".equals(action))
            {// 結束時間
                selectDate(tvDateEnd);
            } else if ("empty".equals(action))
            {// 空余處，點選之後，隱藏popupWindow
                // A tap on the empty area below the panels closes the popup, and onDismiss then
                // sets the filter icon's final look.
                popupWindow.dismiss();
            }
        }
    }

    // 篩選框 範圍的數值綁定
    private void setScopeViewsContent(TextView textView, String content, boolean boo)
    {
        // Pass boo as true when the view already holds the text, as in the TextWatchers. Calling
        // setText from inside onTextChanged would fire the watcher again.
        if (!boo)
        {
            textView.setText(content);
        }
        // Non-empty content gets the green background and empty content gets the plain one.
        textView.setBackgroundResource(!"".equals(content) ? R.drawable.shape_bg_filter_green : R.drawable.shape_bg_filter);
    }

    /**
     * 篩選框  - 排序 範圍 切換
     */
    private void setSwitchoverUI(LinearLayout llShow, LinearLayout llGone, TextView tvShow, TextView tvGone, ImageView ivShow, ImageView ivGone)
    {
        // The first layout is always hidden and the second one toggles. Its label and arrow turn
        // to the theme color or green when it ends up visible, and to gray otherwise; the other
        // label and arrow are set to gray. For example, tapping the sort header with both panels
        // hidden opens the sort panel with a highlighted header, and tapping it again closes it
        // and greys the header.
        llShow.setVisibility(View.GONE);
        llGone.setVisibility(llGone.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        tvShow.setTextColor(llGone.getVisibility() == View.VISIBLE ? getResources().getColor(com.zentaria.dallas_mo.R.color.theme) : Color.parseColor("#666666"));
        ivShow.setBackgroundResource(llGone.getVisibility() == View.VISIBLE ? R.drawable.ic_sort_green : R.drawable.ic_sort_gray);
        tvGone.setTextColor(Color.parseColor("#666666"));
        ivGone.setBackgroundResource(R.drawable.ic_sort_gray);
    }


    /**
     * 彈出篩選框
     */
    private void showPopWindow()
    {
        // The filter icon is highlighted while the popup is open; onDismiss later decides whether
        // it stays highlighted.
        setFilterUI(true);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_filter, null, false);

        LinearLayout llSort = view.findViewById(R.id.ll_sort);
        LinearLayout llScope = view.findViewById(R.id.ll_scope);
        LinearLayout llSortContent = view.findViewById(R.id.ll_sort_content);
        LinearLayout llScopeContent = view.findViewById(R.id.ll_content_scope);
        TextView tvSort = view.findViewById(R.id.tv_sort);
        TextView tvScope = view.findViewById(R.id.tv_scope);
        ImageView iv_sort_arrow = view.findViewById(R.id.iv_sort_arrow);
        ImageView iv_scope_arrow = view.findViewById(R.id.iv_scope_arrow);
        final TextView tvStart = view.findViewById(R.id.tv_date_start);
        final TextView tvEnd = view.findViewById(R.id.tv_date_end);
        View viewEmpty = view.findViewById(R.id.view_empty);
        final EditText etStartMoney = view.findViewById(R.id.et_start_money);
        final EditText etEndMoney = view.findViewById(R.id.et_end_money);
        Button btnReset = view.findViewById(R.id.btn_reset);
        Button btnFinish = view.findViewById(R.id.btn_finish);

        // 設置排序或者範圍
        if (mIndexSort != -1)
        {
            // Reopens the sort section when a sort was chosen earlier, so the previous choice is
            // visible.
            llSortContent.setVisibility(View.VISIBLE);
            tvSort.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
            iv_sort_arrow.setBackgroundResource(R.drawable.ic_sort_green);
        }
        // Reopens the range section if any of the four range values is stored.
        if (!"".equals(mStartMoneyScope) || !"".equals(mEndMoneyScope) || !"".equals(mStartDateScope) || !"".equals(mEndDateScope))
        {
            llScopeContent.setVisibility(View.VISIBLE);
            tvScope.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
            iv_scope_arrow.setBackgroundResource(R.drawable.ic_sort_green);
        }
        // Fills the inputs with the saved values, which also sets their backgrounds. EditText is a
        // TextView, so the same helper serves both.
        setScopeViewsContent(etStartMoney, mStartMoneyScope, false);
        setScopeViewsContent(etEndMoney, mEndMoneyScope, false);
        setScopeViewsContent(tvStart, mStartDateScope, false);
        setScopeViewsContent(tvEnd, mEndDateScope, false);

        // The popup is created focusable so the money EditTexts can receive keyboard input.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                // Grey only when no sort and no range value is stored; otherwise the icon stays
                // highlighted to show an active filter.
                if (mIndexSort == -1 && "".equals(mStartMoneyScope) && "".equals(mEndMoneyScope) && "".equals(mStartDateScope) && "".equals(mEndDateScope))
                {
                    setFilterUI(false);
                } else
                {
                    setFilterUI(true);
                }
            }
        });
        // A transparent ColorDrawable gives the window a background without any visible color.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        int currentapiVersion = Build.VERSION.SDK_INT;
        // Below API 24 the popup drops down under ll_filter. Otherwise its height is the screen
        // height minus the bar's visible bottom edge, and it is shown at the bottom of the screen.
        // For example, a screen height of 1920 px with the bar ending at 400 px gives a height of
        // 1520 px, so the popup fills the space from the bar down.
        if (currentapiVersion < 24)
        {
            //7.0以下
            popupWindow.showAsDropDown(findViewById(R.id.ll_filter));
        } else
        {
            //7.0以上
            Rect visibleFrame = new Rect();
            findViewById(R.id.ll_filter).getGlobalVisibleRect(visibleFrame);
            int height = findViewById(R.id.ll_filter).getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popupWindow.setHeight(height);
            popupWindow.showAtLocation((View) findViewById(R.id.ll_filter), Gravity.BOTTOM, 0, 0);
        }

        // The sort rows are wired after the popup exists, because their listeners dismiss this
        // same popupWindow.
        setPopSort(view, popupWindow);

        // Each tappable area gets the action string that FilterPopupClickListener switches on.
        llSort.setOnClickListener(new FilterPopupClickListener(view, "sort", popupWindow));
        llScope.setOnClickListener(new FilterPopupClickListener(view, "scope", popupWindow));
        tvStart.setOnClickListener(new FilterPopupClickListener(view, "startTime", popupWindow));
        tvEnd.setOnClickListener(new FilterPopupClickListener(view, "endTime", popupWindow));
        viewEmpty.setOnClickListener(new FilterPopupClickListener(view, "empty", popupWindow));

        // Recolors the background as the user types. Passing true avoids calling setText inside
        // the watcher.
        etStartMoney.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                setScopeViewsContent(etStartMoney, s.toString(), true);
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
        etEndMoney.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                setScopeViewsContent(etEndMoney, s.toString(), true);
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        // Clears the four inputs, their backgrounds and all saved filter state, then reloads the
        // second list with empty bounds and closes the popup. onDismiss then greys the filter
        // icon. An exception is swallowed before dismiss runs, which leaves the popup open.
        btnReset.setOnClickListener(new View.OnClickListener()
        {

            @SuppressLint("NewApi")
            @Override
            public void onClick(View v)
            {
                try {
                    // 清空狀態再次刷新
                    tvStart.setText("");
                    tvEnd.setText("");
                    etStartMoney.setText("");
                    etEndMoney.setText("");

                    tvStart.setBackgroundResource(R.drawable.shape_bg_filter);
                    tvEnd.setBackgroundResource(R.drawable.shape_bg_filter);
                    etStartMoney.setBackgroundResource(R.drawable.shape_bg_filter);
                    etEndMoney.setBackgroundResource(R.drawable.shape_bg_filter);

                    mStartMoneyScope = "";
                    mEndMoneyScope = "";
                    mStartDateScope = "";
                    mEndDateScope = "";
                    mIndexSort = -1;

                    secondPendingFrg.filterList("", "", "", "");
                    popupWindow.dismiss();


                } catch (Exception e) {

                }

            }
        });

        // 篩選 - 完成
        btnFinish.setOnClickListener(new View.OnClickListener()
        {

            @SuppressLint("NewApi")
            @Override
            public void onClick(View v)
            {
                // Reads the trimmed inputs. An empty string means that bound is unset, and only
                // non-empty pairs are checked.
                String scopeStartDate = tvStart.getText().toString().trim();
                String scopeEndDate = tvEnd.getText().toString().trim();
                String scopeStartMoney = etStartMoney.getText().toString().trim();
                String scopeEndMoney = etEndMoney.getText().toString().trim();

                try
                {
                    // Dates are compared only when both are set. If the start date parses to a
                    // later date than the end date, a toast is shown and the method returns,
                    // leaving the popup open and the saved state unchanged.
                    if (!"".equals(scopeStartDate) && !"".equals(scopeEndDate))
                    {
                        if (DateFormatUtil.stringToDate(scopeStartDate).compareTo(DateFormatUtil.stringToDate(scopeEndDate)) > 0)
                        {
                            Toast.makeText(AtyManufacturerIllegalPayment.this, getResources().getString(R.string.labor_date_erroe), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // For example, a start amount of 500 and an end amount of 100 show the money
                    // toast. Text that parseDouble cannot read throws and lands in the catch
                    // block, which also leaves the popup open.
                    if (!"".equals(scopeStartMoney) && !"".equals(scopeEndMoney) && Double.parseDouble(scopeStartMoney) > Double.parseDouble(scopeEndMoney))
                    {
                        Toast.makeText(AtyManufacturerIllegalPayment.this, getResources().getString(R.string.labor_money_erroe), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The filter is applied first, and the state is saved only after that call
                    // returns. Setting mIndexSort to -1 means a range filter replaces a sort
                    // choice, and onDismiss then highlights the icon if any bound is set.
                    secondPendingFrg.filterList(scopeStartMoney, scopeEndMoney, scopeStartDate, scopeEndDate);
                    mStartMoneyScope = scopeStartMoney;
                    mEndMoneyScope = scopeEndMoney;
                    mStartDateScope = scopeStartDate;
                    mEndDateScope = scopeEndDate;
                    mIndexSort = -1;

                    popupWindow.dismiss();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }
}
