/*
 * Hosts the labour-protection supplies screen, where a radio group switches between a shopping
 * side and an orders side. All fragments share one container, and hideOthersFragment shows exactly
 * one of them at a time. On creation, two backend requests run in parallel. One sets the company
 * id and the tab captions. The other fills the list of order statuses. The order status tabs are
 * built lazily on the first switch to the orders side, or filled in later if the status list
 * arrives after that switch. The child fragments call back into the public methods here to open
 * the confirm page, jump to a status tab, or update the per-tab badges.
 */
package com.zentaria.iportal.laborsupplies.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.laborsupplies.bean.LabourTabbarBean;
import com.zentaria.iportal.laborsupplies.bean.OrderItemBean;
import com.zentaria.iportal.laborsupplies.bean.OrderTitleBean;
import com.zentaria.iportal.laborsupplies.bean.OrderTitleItemBean;
import com.zentaria.iportal.laborsupplies.frg.FrgGoodsSubmit;
import com.zentaria.iportal.laborsupplies.frg.FrgOrdersAll;
import com.zentaria.iportal.laborsupplies.frg.FrgShowGoods;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

public class AtyLaborSupplies extends AtyBase {
    private LinearLayout ly_parent;
    private Button btn_back;
    private TextView title;

    public RadioGroup rg_main;
    private RadioButton rb_shoping;
    private RadioButton rb_orders;

    private FragmentManager mSupportFragmentManager;
    private FragmentTransaction mTransaction;
    /**
     * Every fragment ever added to the container is kept here, so that hideOthersFragment can hide
     * all of them except the one being shown.
     */
    public List<Fragment> mFragments = new ArrayList<Fragment>();
    public FrgShowGoods frgShowGoods;
    public FrgGoodsSubmit frgGoodsSubmit;
    public FrgOrdersAll frgOrdersAll;
    public TabLayout mTabLayout;
    /**
     * Holds the status code of the order tab in view. It stays "" until the status list arrives,
     * and it is what showOrderFrg passes to the orders fragment.
     */
    private String showOrderTitle = "";
    public int showGoodsFlag = 1;//1、首页  2、确认要货页

    /**
     * Holds the order statuses, one per tab, in the same order as the tabs. The list is empty
     * until getOrderTitle succeeds, so every loop over it does nothing before then.
     */
    private List<OrderTitleItemBean> titleItemBeanList=new ArrayList<>();
    private Context mContext;
    /**
     * Stays "0" until the tab-bar request succeeds. It is then passed on to the goods fragment and
     * to every orders load.
     */
    public String companyId = "0";
    /**
     * Set by other code; when true, the next showing of the goods list clears its selection once
     * and resets the flag.
     */
    public boolean isInitShowData = false;

    //获取标签页
    private void getLabourTabbar() {
        // "Func" selects the backend operation, and "EmpNo" carries the current user's token.
        Map<String, String> params = new WeakHashMap<String, String>();
        params.put("Func", "LabourProtection-GetLabourTabbar");
        params.put("EmpNo", App.getInstance().getUserToken());
        RestCall.builder().params(params)
                .success(s -> {
                    try {
                        String parseString = CommonUtils.parseResultText(s);
                        LabourTabbarBean bean = JSON.parseObject(parseString, LabourTabbarBean.class);
                        // Only IsOk "1" counts as success. Any other value shows the server's
                        // message, and parse errors are only logged.
                        if (TextUtils.equals(bean.getIsOk(), "1")) {
                            companyId = bean.getCompanyId();
                            frgShowGoods.setPromptVisible(companyId);

                            // The first menu entry captions the shopping button and the second
                            // captions the orders button. Extra entries are ignored, and a missing
                            // list leaves the layout captions unchanged.
                            if(bean.getList()!=null&&bean.getList().size()>0){
                                rb_shoping.setText(bean.getList().get(0).getMenuName());
                                if(bean.getList().size()>1){
                                    rb_orders.setText(bean.getList().get(1).getMenuName());
                                }
                            }

                        } else {
                            ToastUtils2.showShortTextToast(mContext, bean.getMsg());
                        }
                    } catch (Exception e) {
                        Log.e("GetLabourTabbar", e.getMessage());
                    }
                })
                .failure(() -> ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal)))
                .error((code, msg) -> ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal)))
                .build()
                .request();

    }

    //获取订单状态列表
    private void getOrderTitle() {
        Map<String, String> params = new WeakHashMap<String, String>();
        params.put("Func", "LabourProtection-GetOrderStatusList");
        params.put("EmpNo", App.getInstance().getUserToken());
        RestCall.builder().params(params)
                .success(s -> {
                    try {
                        String parseString = CommonUtils.parseResultText(s);
                        AppLog.errorWithTag("loadData", parseString);
                        OrderTitleBean bean = JSON.parseObject(parseString, OrderTitleBean.class);
                        if (TextUtils.equals(bean.getIsOk(), "1")) {
                            if(bean.getList()!=null&&bean.getList().size()>0){
                                // The list is kept only when it is non-empty. Tabs are built from
                                // it on the first switch to the order side, and are added here if
                                // that switch happened before the list arrived.
                                titleItemBeanList = bean.getList();
                                // The first status becomes the default shown on the orders side.
                                showOrderTitle = bean.getList().get(0).getStatus();
                                // A tab count of zero means initTabLayout already ran against an
                                // empty list. Tabs are then appended here without selecting any,
                                // so no selection event fires while they are being added.
                                if(mTabLayout!=null&&mTabLayout.getTabCount()==0){
                                    for (OrderTitleItemBean item : titleItemBeanList) {
                                        mTabLayout.addTab(mTabLayout.newTab().setText(item.getStatusTxt()), false);
                                    }
                                    reflex(mTabLayout);
                                    // Selecting tab 0 fires onTabSelected, which loads the orders
                                    // for the first status. On the shopping side, that load waits
                                    // until the user switches over.
                                    if(rb_orders.isChecked()){
                                        Objects.requireNonNull(mTabLayout.getTabAt(0)).select();
                                    }
                                }
                            }
                        } else {
                            ToastUtils2.showShortTextToast(mContext, bean.getMsg());
                        }
                    } catch (Exception e) {
                        Log.e("GetOrderStatusList", e.getMessage());
                    }
                })
                .failure(() -> ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal)))
                .error((code, msg) -> ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal)))
                .build()
                .request();

    }

    /**
     * Builds one tab per known status, resizes them, and wires selection to reload the orders
     * fragment. Then it shows the orders side for the current status. The first tab added to an
     * empty TabLayout is auto-selected before the listener exists, so that selection fires
     * nothing. This is why showOrderFrg is called explicitly at the end.
     */
    private void initTabLayout() {
        mTabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        for (int i = 0; i < titleItemBeanList.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab());
        }
        for (int i = 0; i < titleItemBeanList.size(); i++) {
            Objects.requireNonNull(mTabLayout.getTabAt(i)).setText(titleItemBeanList.get(i).getStatusTxt());
        }

        reflex(mTabLayout);

        // Tabs are mapped back to statuses by their caption. If two statuses share a caption the
        // last one wins, and a caption with no match leaves showOrderTitle as it was.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                for (int i = 0; i < titleItemBeanList.size(); i++) {
                    if (TextUtils.equals(titleItemBeanList.get(i).getStatusTxt(), tab.getText().toString())) {
                        showOrderTitle = titleItemBeanList.get(i).getStatus();
                    }
                }
                showOrderFrg(showOrderTitle);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        mTabLayout.setVisibility(View.VISIBLE);
        showOrderFrg(showOrderTitle);
    }

    /**
     * Makes each tab exactly as wide as its text, with 10 dp margins on each side, so the
     * selection indicator, which spans the tab view, matches the text width. The work is posted so
     * that it runs after the tabs are attached. It relies on the tab strip being child 0 and on
     * each tab view having a private field named "mTextView". If that field is missing, the first
     * failure is logged and the remaining tabs keep their default size.
     */
    public void reflex(final TabLayout tabLayout) {
        //了解源码得知 线的宽度是根据 tabView的宽度来设置的
        tabLayout.post(() -> {
            try {
                //拿到tabLayout的mTabStrip属性
                LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                int dp10 = CommonUtils.dpToPx(tabLayout.getContext(), 10f);

                for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                    View tabView = mTabStrip.getChildAt(i);

                    //拿到tabView的mTextView属性  tab的字数不固定一定用反射取mTextView
                    Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                    mTextViewField.setAccessible(true);

                    TextView mTextView = (TextView) mTextViewField.get(tabView);

                    // Padding is cleared so that the width set below is the text width alone.
                    // Spacing comes from margins instead, because padding would widen the
                    // indicator.
                    tabView.setPadding(0, 0, 0, 0);

                    //因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                    int width = mTextView.getWidth();
                    // A text view that has not been laid out yet reports 0, so it is measured
                    // unconstrained and its natural width is used instead.
                    if (width == 0) {
                        mTextView.measure(0, 0);
                        width = mTextView.getMeasuredWidth();
                    }

                    //设置tab左右间距为10dp  注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    params.width = width;
                    params.leftMargin = dp10;
                    params.rightMargin = dp10;
                    tabView.setLayoutParams(params);

                    // setLayoutParams already requests a new layout; invalidate also redraws the
                    // tab view.
                    tabView.invalidate();
                }

            } catch (NoSuchFieldException e) {
                Log.e("GetOrderStatusList", e.getMessage());
            } catch (IllegalAccessException e) {
                Log.e("GetOrderStatusList", e.getMessage());
            }
        });
    }

    /**
     * The orders fragment is created and added on the first call only. Every call reloads it with
     * the given status, the parent layout and the current company id, so switching tabs always
     * triggers a fresh load.
     */
    private void showOrderFrg(String orderTitle) {
        if (frgOrdersAll == null) {
            frgOrdersAll = new FrgOrdersAll();
            mFragments.add(frgOrdersAll);
            hideOthersFragment(frgOrdersAll, true);
            frgOrdersAll.loadOrders(orderTitle, ly_parent, companyId);
        } else {
            hideOthersFragment(frgOrdersAll, false);
            frgOrdersAll.loadOrders(orderTitle, ly_parent, companyId);
        }
    }
    /**
     * Sets up the header, the radio group and the starting goods fragment.
     */
    @SuppressLint("CommitTransaction")
    private void initView(){
        btn_back = (Button)findViewById(R.id.btn_back);
        // The back button is hidden on the main views and appears only on the confirm-order page.
        btn_back.setVisibility(View.INVISIBLE);
        title = (TextView)findViewById(R.id.title);
        title.setText(getResources().getString(R.string.labor__protection_supplies));

        // This image view and its id come from another module's R class. Tapping it closes the
        // activity through onClick.
        ImageView img_suspend = (ImageView)findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
        img_suspend.setImageDrawable(getResources().getDrawable(R.drawable.second_hand_button_close));
        img_suspend.setVisibility(View.VISIBLE);

        ly_parent = (LinearLayout)findViewById(R.id.ly_parent);
        btn_back.setOnClickListener(this);
        img_suspend.setOnClickListener(this);

        rg_main = (RadioGroup)findViewById(R.id.rg_main);
        rb_shoping = (RadioButton)findViewById(R.id.rb_shoping);
        rb_orders = (RadioButton)findViewById(R.id.rb_orders);

        mSupportFragmentManager = getSupportFragmentManager();
        mTransaction = mSupportFragmentManager.beginTransaction();
        // Fragments of these three types can already exist, for example after the activity is
        // recreated. They are removed so that only the fresh instances created below are in the
        // container.
        for (Fragment f : mSupportFragmentManager.getFragments()) {
            if (f instanceof FrgShowGoods || f instanceof FrgGoodsSubmit || f instanceof FrgOrdersAll) {
                mTransaction.remove(f);
            }
        }
        mTransaction.commit();

        // The shopping button is checked before the listener is attached, so this does not run the
        // listener.
        rg_main.check(R.id.rb_shoping);
        frgShowGoods = new FrgShowGoods();
        mFragments.add(frgShowGoods);
        hideOthersFragment(frgShowGoods, true);
        // Switching to shopping hides the status tabs and shows whichever goods page was last
        // active. On the orders side, the first switch builds the tabs and later switches reuse
        // them. Either way the orders fragment reloads for the current status.
        rg_main.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_shoping) {
                if(mTabLayout!=null){
                    mTabLayout.setVisibility(View.GONE);
                }

                if(showGoodsFlag==1){
                    hideOthersFragment(frgShowGoods, false);
                }else if(showGoodsFlag==2){
                    hideOthersFragment(frgGoodsSubmit, false);
                }

            } else if (checkedId ==R.id.rb_orders) {
                title.setText(getResources().getString(R.string.labor__protection_supplies));
                btn_back.setVisibility(View.INVISIBLE);
                rg_main.setVisibility(View.VISIBLE);
                if(mTabLayout==null){
                    initTabLayout();
                }else{
                    mTabLayout.setVisibility(View.VISIBLE);
                    showOrderFrg(showOrderTitle);
                }
            }
        });
    }

    /**
     * Opens the confirm-order page. The title changes, the back button shows and the radio group
     * is hidden, so the back button is the only way back to the goods list.
     */
    public void goFrgGoodsSubmit() {
        title.setText(getResources().getString(R.string.labor_confirm_order));
        btn_back.setVisibility(View.VISIBLE);
        rg_main.setVisibility(View.GONE);
        // Flag 2 tells the shopping branch of the radio listener to return to this page rather
        // than the goods list.
        showGoodsFlag = 2;
        if(frgGoodsSubmit==null){
            frgGoodsSubmit = new FrgGoodsSubmit();
            mFragments.add(frgGoodsSubmit);
            hideOthersFragment(frgGoodsSubmit, true);
        }else{
            hideOthersFragment(frgGoodsSubmit, false);
        }
    }

    /**
     * Each call builds and commits its own transaction. The given fragment is shown, and every
     * other fragment in mFragments is hidden. With isAdd true, the fragment is first added to the
     * container. Callers put the fragment into mFragments before calling, otherwise the show step
     * would not find it.
     */
    public void hideOthersFragment(Fragment frg, boolean isAdd) {
        mTransaction = mSupportFragmentManager.beginTransaction();
        if (isAdd) {
            mTransaction.add(R.id.frameLayout, frg);
        }
        for (Fragment fragment : mFragments) {
            if (frg.equals(fragment)) {
                mTransaction.show(fragment);
                if (frg.equals(frgShowGoods)) {
                    if(isInitShowData){
                        isInitShowData = false;
                        frgShowGoods.clearSelection();
                    }
                }else if(frg.equals(frgGoodsSubmit)){
                    // refreshView runs every time the confirm page is shown, including the first
                    // time, when the fragment is added in this same transaction.
                    frgGoodsSubmit.refreshView();
                }
            } else {
                mTransaction.hide(fragment);
            }
        }
        mTransaction.commit();
    }

    /**
     * Jumps to the tab with status "3". Selecting it fires onTabSelected, which reloads the orders
     * fragment. If no status equals "3", nothing changes.
     */
    public void selectTab() {
        for (int i = 0; i < titleItemBeanList.size(); i++) {
            if (TextUtils.equals(titleItemBeanList.get(i).getStatus(), "3")) {
                showOrderTitle = titleItemBeanList.get(i).getStatus();
                mTabLayout.getTabAt(i).select();
            }
        }
    }

    /**
     * Sets the badge counts on the status tabs from an order list just loaded for orderTitle. A
     * status of "-1" is handled as a list spanning every status.
     */
    public void setRedPoints(List<OrderItemBean> list, String orderTitle) {
        if (TextUtils.equals(orderTitle, "-1")) {
            // The loop starts at 1, so tab 0 never gets a badge here. For each other tab it counts
            // the orders with that tab's status. For statuses ["-1","1","3"] and order statuses
            // ["1","1","3"], tab 1 shows 2 and tab 2 shows 1.
            for (int j = 1; j < titleItemBeanList.size(); j++) {
                if (list != null && list.size() > 0) {
                    int flag = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (TextUtils.equals(titleItemBeanList.get(j).getStatus(), list.get(i).getStatus())) {
                            flag++;
                        }
                    }

                    // A count of 0 clears the number and turns the badge background white.
                    if (flag == 0) {
                        BadgeDrawable badgeDrawable = mTabLayout.getTabAt(j).getOrCreateBadge();
                        if (badgeDrawable == null) {
                            badgeDrawable = BadgeDrawable.create(this);
                        }
                        badgeDrawable.clearNumber();
                        badgeDrawable.setBackgroundColor(Color.WHITE);
                    } else {
                        BadgeDrawable badgeDrawable = mTabLayout.getTabAt(j).getOrCreateBadge();
                        if (badgeDrawable == null) {
                            badgeDrawable = BadgeDrawable.create(this);
                        }
                        badgeDrawable.setBackgroundColor(Color.RED);
                        // A maximum character count of 3 makes counts above 99 show as "99+".
                        badgeDrawable.setMaxCharacterCount(3);
                        badgeDrawable.setNumber(flag);
                        badgeDrawable.setBadgeTextColor(Color.WHITE);
                    }
                } else {
                    BadgeDrawable badgeDrawable = mTabLayout.getTabAt(j).getOrCreateBadge();
                    if (badgeDrawable == null) {
                        badgeDrawable = BadgeDrawable.create(this);
                    }
                    badgeDrawable.clearNumber();
                    badgeDrawable.setBackgroundColor(Color.WHITE);
                }
            }
        } else {
            // For a single status, only the matching tab is updated, and its badge shows the size
            // of the whole list. The break stops at the first tab with that status.
            for (int i = 0; i < titleItemBeanList.size(); i++) {
                if (TextUtils.equals(titleItemBeanList.get(i).getStatus(), orderTitle)) {
                    if (list != null && list.size() > 0) {
                        BadgeDrawable badgeDrawable = mTabLayout.getTabAt(i).getOrCreateBadge();
                        if (badgeDrawable == null) {
                            badgeDrawable = BadgeDrawable.create(this);
                        }
                        badgeDrawable.setBackgroundColor(Color.RED);
                        badgeDrawable.setMaxCharacterCount(3);
                        badgeDrawable.setNumber(list.size());
                        badgeDrawable.setBadgeTextColor(Color.WHITE);
                    } else {
                        BadgeDrawable badgeDrawable = mTabLayout.getTabAt(i).getOrCreateBadge();
                        if (badgeDrawable == null) {
                            badgeDrawable = BadgeDrawable.create(this);
                        }
                        badgeDrawable.clearNumber();
                        badgeDrawable.setBackgroundColor(Color.WHITE);
                    }
                    break;
                }
            }
        }


    }

    /**
     * The back button leaves the confirm-order page. It restores the header, shows the radio group
     * again, sets the flag back to 1 and shows the goods list.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            title.setText(getResources().getString(R.string.labor__protection_supplies));
            btn_back.setVisibility(View.INVISIBLE);
            rg_main.setVisibility(View.VISIBLE);
            showGoodsFlag = 1;
            hideOthersFragment(frgShowGoods, false);
        } else if (id == com.zentaria.dallas_mo.R.id.img_suspend) {
            this.finish();
        }
    }

    /**
     * initView must run before the two requests, because their callbacks use frgShowGoods, the
     * radio buttons and mTabLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_labor_supplies);
        mContext = this;
        initView();
        getLabourTabbar();
        getOrderTitle();

    }
}
