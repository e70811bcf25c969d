/*
 * Hosts two tabs, a type page and an order list page, in one frame and switches between them.
 * onCreate binds the views and calls initView. initView collects any FrgType or FrgOrderForm the
 * fragment manager already holds and then opens the type tab. toggle redraws the tab icons, text
 * colours and title, and creates a tab's fragment on first use, adding it to mFragments.
 * hideOthersFragment then commits one transaction that shows that fragment and hides the rest.
 * mFragments, mFrgType and mFrgOrderForm must stay in step, because a fragment is added to the
 * container only while its field is still null.
 */
package com.zentaria.iportal.cashpayment.othercategories.aty;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.cashpayment.othercategories.frg.FrgOrderForm;
import com.zentaria.iportal.cashpayment.othercategories.frg.FrgType;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: Other categories container page
 */
public class AtyOtherCategories extends AtyBase {
    private Activity mAty;

    /**
     * Tab codes passed to toggle and redraw. Any other value draws both tabs as unselected and the
     * order-list title, and switches no fragment.
     */
    private static final int TYPE_TYPE = 1;
    private static final int TYPE_ORDER_FORM = 2;

    @BindColor(R.color.txt_gray_1)
    int txt_color_default;

    @BindColor(com.zentaria.dallas_mo.R.color.theme)
    int txt_color_selected;

    /* Screen top back button */
    @BindView(R.id.btn_back)
    Button btn_back;

    /* Screen top title */
    @BindView(butterknife.R.id.title)
    TextView title;

    @BindView(R.id.iv_type)
    ImageView iv_type;

    @BindView(R.id.tv_type)
    TextView tv_type;

    @BindView(R.id.iv_order_form)
    ImageView iv_order_form;

    @BindView(R.id.tv_order_form)
    TextView tv_order_form;

    /**
     * Taken once in initView; every later transaction in hideOthersFragment begins from it.
     */
    private FragmentManager mSupportFragmentManager;

    /* Fragment Transaction Manager */
    private FragmentTransaction mTransaction;

    /* Fragments list */
    private List<Fragment> mFragments = new ArrayList<>();

    /* Type fragment */
    private FrgType mFrgType;

    /* Order list fragment */
    private FrgOrderForm mFrgOrderForm;

    /* butterknife bind View */
    private Unbinder mBind;


    /**
     * Use this method to switch fragment, all fragments are in a single activity
     *
     * @param fragment Fragment that needs to be displayed
     * @param isNew    Whether the fragment has to be added to the container first
     */
    private void hideOthersFragment(Fragment fragment, boolean isNew) {
        mTransaction = mSupportFragmentManager.beginTransaction();
        /* A newly created fragment is added to the container first */
        if (isNew) {
            mTransaction.add(R.id.frameLayout, fragment);
        }
        /* Show the requested fragment and hide all others */
        for (Fragment iFragment : mFragments) {
            // Fragment equality picks the one to show. This relies on the target already being in
            // mFragments, which toggle ensures by adding it before the call.
            if (fragment.equals(iFragment)) {
                mTransaction.show(iFragment);
            } else {
                mTransaction.hide(iFragment);
            }
        }
        // commit schedules the transaction rather than running it at once.
        mTransaction.commit();
    }

    private void initView() {
        mSupportFragmentManager = getSupportFragmentManager();
        /* Track fragments the manager restored after recreation */
        for (Fragment iFragment : mSupportFragmentManager.getFragments()) {
            // Reusing the instances the manager already holds keeps toggle from adding a second
            // copy of the same fragment to the frame.
            if (iFragment instanceof FrgType) {
                mFrgType = (FrgType) iFragment;
                mFragments.add(iFragment);
            } else if (iFragment instanceof FrgOrderForm) {
                mFrgOrderForm = (FrgOrderForm) iFragment;
                mFragments.add(iFragment);
            }
        }
        /* Start on the type page */
        toggle(TYPE_TYPE);

    }

    /**
     * @description: Redraw page
     * @params: type
     */
    private void redraw(int type) {
        // With TYPE_TYPE, the type icon and text take the checked drawable and theme colour, and
        // the order icon and text take the defaults. The title becomes the other-categories
        // string. TYPE_ORDER_FORM flips each of these.
        iv_type.setBackgroundResource(TYPE_TYPE == type ? R.drawable.ic_other_categories_type_checked : R.drawable.ic_other_categories_type_default);
        tv_type.setTextColor(TYPE_TYPE == type ? txt_color_selected : txt_color_default);
        iv_order_form.setBackgroundResource(TYPE_ORDER_FORM == type ? R.drawable.ic_other_categories_list_checked : R.drawable.ic_other_categories_list_default);
        tv_order_form.setTextColor(TYPE_ORDER_FORM == type ? txt_color_selected : txt_color_default);
        title.setText(TYPE_TYPE == type ? R.string.cash_payment_other_categories_title : R.string.cash_payment_other_categories_order_list);
    }

    /**
     * @description: click field event
     * @params: view
     */
    @OnClick({R.id.btn_back, R.id.ll_type, R.id.ll_order_form})
    void clickEvent(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            onBackPressed();
            finish();
        } else if (id == R.id.ll_type) {
            toggle(TYPE_TYPE);
        } else if (id == R.id.ll_order_form) {
            toggle(TYPE_ORDER_FORM);
        }
    }

    /**
     * Clears the focus of an EditText when a touch starts outside of it
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a touch-down is checked, so later move events of the same gesture never clear
        // focus.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null
                    && (v instanceof EditText)) {
                Rect r = new Rect();
                v.getGlobalVisibleRect(r);
                int rawX = (int) ev.getRawX();
                int rawY = (int) ev.getRawY();
                // Example: a down at raw (50, 900) lies outside a field whose visible rect is (0,
                // 100, 1080, 200), so the field loses focus.
                if (!r.contains(rawX, rawY)) {
                    v.clearFocus();
                }
            }
        }
        // The event is always passed on, so clearing focus does not consume the touch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_other_categories);
        mAty = this;
        // Binding comes after setContentView so the ids resolve. It must come before initView,
        // whose toggle call uses the bound views in redraw.
        mBind = ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling mBind after unbinding means unbind runs at most once here; Unbinder.EMPTY is
        // skipped.
        if (mBind != null && mBind != Unbinder.EMPTY) {
            mBind.unbind();
            mBind = null;
        }
    }

    /**
     * @description: Switch page
     * @params: position
     */
    public void toggle(int position) {
        /* Redraw page */
        redraw(position);
        // Each branch creates its fragment only while the field is null, and passes isNew true so
        // the fragment is added to the frame once. Later visits only show the fragment again.
        if (TYPE_ORDER_FORM == position) {
            if (mFrgOrderForm == null) {
                mFrgOrderForm = new FrgOrderForm(mContext);
                mFragments.add(mFrgOrderForm);
                hideOthersFragment(mFrgOrderForm, true);
            } else {
                hideOthersFragment(mFrgOrderForm, false);
            }
        } else if (TYPE_TYPE == position) {
            if (mFrgType == null) {
                mFrgType = new FrgType(mAty, itemInfo.getMenuID());
                mFragments.add(mFrgType);
                hideOthersFragment(mFrgType, true);
            } else {
                hideOthersFragment(mFrgType, false);
            }
        }
    }

}
