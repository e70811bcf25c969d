/*
 * Hosts a two-tab screen: FrgBrandReplacement on one tab and FrgOrderList on the other, both
 * placed in R.id.frameLayout. Tabs switch by showing one fragment and hiding the rest, not by
 * replacing them. onCreate binds views with ButterKnife, then initData picks up fragments the
 * fragment manager restored, or creates the first tab's fragment. Tab taps go through clickEvent
 * to toggle, which sets mCurrentPage, recolors the tabs in redraw and creates the chosen fragment
 * on first use. Every fragment put in the container is recorded in mFragments, which
 * hideOthersFragment walks to show one entry and hide all others in a single transaction.
 */
package com.zentaria.iportal.cashpayment.brandreplacement.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.cashpayment.brandreplacement.frg.FrgBrandReplacement;
import com.zentaria.iportal.cashpayment.brandreplacement.frg.FrgOrderList;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.view.ConfirmDialog;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商标牌补办
 *
 */
public class AtyBrandReplacement extends AtyBase {

    private static int TYPE_MAKE_UP = 0x01;//商标牌补办
    public static int TYPE_ORDER = 0x02;//订单
    /**
     * Anonymous AtyGridView with an empty initData; showTips uses it only to call clickStartAty.
     */
    private AtyGridView atyGridView;
    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(R.id.tv_brand_replacement)
    TextView tv_brand_replacement;//商标牌补办
    @BindView(R.id.tv_order_list)
    TextView tv_order_list;//订单
    @BindView(butterknife.R.id.title)
    TextView title;//标题

    @BindView(R.id.iv_brand_replacement)
    ImageView iv_brand_replacement;
    @BindView(R.id.iv_order_list)
    ImageView iv_order_list;
    /**
     * Resolved at bind time; redraw gives the selected tab txt_color_selected and the other tab
     * txt_color_default.
     */
    @BindColor(R.color.txt_gray_1)
    int txt_color_default;
    @BindColor(com.zentaria.dallas_mo.R.color.theme)
    int txt_color_selected;
    @BindView(R.id.ll_brand_replacement)
    LinearLayout ll_brand_replacement;
    @BindView(R.id.ll_order_list)
    LinearLayout ll_order_list;
    private Unbinder mBind;
    /**
     * 当前选中的页：商标牌补办或订单
     */
    private int mCurrentPage = TYPE_MAKE_UP;

    private void initData() {
        title.setText(R.string.cash_payment_brand_replace_title);
        // Must be set before any hideOthersFragment call, because that method begins its
        // transaction from this field.
        mSupportFragmentManager = getSupportFragmentManager();
        // Fragments restored into the container are tracked in mFragments, so switches show and
        // hide them.
        for (Fragment f : mSupportFragmentManager.getFragments()) {
            if (f instanceof FrgBrandReplacement) {
                mBrandReplacement = (FrgBrandReplacement) f;
                mFragments.add(f);
            } else if (f instanceof FrgOrderList) {
                mFrgOrderList = (FrgOrderList) f;
                mFragments.add(f);
            }
        }
        // With no restored instance, the fragment is created, recorded and added to the container.
        // A restored one is passed with isAdd false because it is already in the container, and
        // adding it again would throw; that transaction only shows it and hides a restored order
        // list.
        if (mBrandReplacement == null) {
            mBrandReplacement = new FrgBrandReplacement(this, itemInfo.getMenuID());
            mFragments.add(mBrandReplacement);
            hideOthersFragment(mBrandReplacement, true);
        } else {
            hideOthersFragment(mBrandReplacement, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_brand_replacement);
        atyGridView = new AtyGridView() {
            @Override
            protected void initData() {

            }
        };
        // Binding has to come before initData, which writes to title.
        mBind = ButterKnife.bind(this);
        initData();
        //特定公司的账号，提示先挂失厂牌
        if ("4466".equals(AppPrefs.getCompanyCode(mContext))){
            showTips();
        }
    }

    /*提示先挂失厂牌*/
    private void showTips(){
        ConfirmDialog dialog = new ConfirmDialog(this,getResources().getString(R.string.go_loss),getResources().getString(R.string.apply_directly), " 如您的厂牌尚未挂失，可先至\n【厂牌挂失】模块进行挂失作业，\n避免厂牌被盗刷，造成财产损失。");
        dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                // onConfirm only closes the dialog and leaves the user on this screen.
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                // onCancel looks up menu ID "10877" in the offline database and passes that entry
                // to clickStartAty, with 0 as the last argument.
                OfflineDBHelper mDBHelper = new OfflineDBHelper( mContext );
                GridViewItemInfo gridViewItem = mDBHelper.queryMenuGuideByMenuId("10877");
                AtyBrandReplacement.this.atyGridView.clickStartAty(gridViewItem, mContext, 0);
            }
        });
        dialog.show();
    }

    /**
     * Tab taps always pass isRefresh false, so tapping the order tab again shows the existing list
     * without reloading it.
     */
    @OnClick({R.id.ll_brand_replacement, R.id.ll_order_list, R.id.btn_back})
    void clickEvent(View view) {
        int id = view.getId();
        if (id == R.id.ll_brand_replacement) {
            toggle(TYPE_MAKE_UP, false);

        } else if (id == R.id.ll_order_list) {
            toggle(TYPE_ORDER, false);

        } else if (id == R.id.btn_back) {
            onBackPressed();
            finish();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips both a null handle and ButterKnife's empty binder. Clearing mBind means a later
        // call skips unbind, which throws if it is called twice.
        if (mBind != null && mBind != Unbinder.EMPTY) {
            mBind.unbind();
            mBind = null;
        }
    }


    /**
     * 重绘
     */
    private void redraw() {
        // Example: with mCurrentPage 0x02, iv_order_list gets the green icon and tv_order_list the
        // selected color, while the replacement tab gets the gray icon and default color.
        iv_brand_replacement.setBackgroundResource(
                TYPE_MAKE_UP == mCurrentPage ? R.drawable.ic_brand_replacement_green : R.drawable.ic_brand_replacement_gray);
        tv_brand_replacement.setTextColor(TYPE_MAKE_UP == mCurrentPage ? txt_color_selected : txt_color_default);

        iv_order_list.setBackgroundResource(
                TYPE_ORDER == mCurrentPage ? R.drawable.ic_order_list_green : R.drawable.ic_order_list_gray);
        tv_order_list.setTextColor(TYPE_ORDER == mCurrentPage ? txt_color_selected : txt_color_default);

    }

    /**
     * 切换
     */
    public void toggle(int type, boolean isRefresh) {
        // mCurrentPage and the tab look change first, even when the chosen tab is already showing.
        // Example: on the first tap of the order tab, mFrgOrderList is null, so a new one is
        // created and mFragments grows to two. One transaction then adds it, shows it and hides
        // the replacement fragment; later switches only show and hide.
        mCurrentPage = type;
        redraw();

        // A type matching neither constant still sets mCurrentPage and redraws both tabs as
        // unselected, but switches no fragment.
        if (TYPE_ORDER == type) {
            if (mFrgOrderList == null) {
                mFrgOrderList = new FrgOrderList();
                mFragments.add(mFrgOrderList);
                hideOthersFragment(mFrgOrderList, true);
            } else {
                // Only an existing order list is refreshed. toggle is public, so callers other
                // than clickEvent can pass true.
                if (isRefresh) {
                    mFrgOrderList.refresh();
                }
                hideOthersFragment(mFrgOrderList, false);
            }
        } else if (TYPE_MAKE_UP == type) {
            if (mBrandReplacement == null) {
                mBrandReplacement = new FrgBrandReplacement(this, itemInfo.getMenuID());
                mFragments.add(mBrandReplacement);
                hideOthersFragment(mBrandReplacement, true);
            } else {
                hideOthersFragment(mBrandReplacement, false);
            }
        }
    }

    /**
     * Holds each fragment placed in the container; a fragment missing from this list would never
     * be hidden or shown.
     */
    private List<Fragment> mFragments = new ArrayList<Fragment>();

    private FrgOrderList mFrgOrderList;
    private FrgBrandReplacement mBrandReplacement;
    private FragmentManager mSupportFragmentManager;
    private FragmentTransaction mTransaction;

    /**
     * 隐藏其余fragment
     */
    private void hideOthersFragment(Fragment fragment, boolean isAdd) {
        FragmentManager fManager = mSupportFragmentManager;
        mTransaction = fManager.beginTransaction();
        // isAdd must be true only the first time a given fragment goes into the container.
        if (isAdd) {
            mTransaction.add(R.id.frameLayout, fragment);
        }
        // The target is shown only if it is already in mFragments, which is why every caller
        // records it before calling.
        for (Fragment f : mFragments) {
            if (fragment.equals(f)) {
                mTransaction.show(f);
            } else {
                mTransaction.hide(f);
            }
        }
        // commit schedules the transaction instead of running it at once, so the new visibility
        // takes effect on a later pass of the main thread.
        mTransaction.commit();
    }
}
