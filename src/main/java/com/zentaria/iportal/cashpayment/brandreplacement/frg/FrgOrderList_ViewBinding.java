/*
 * Connects a FrgOrderList instance to its tab strip and pager views, and clears both fields on
 * unbind, which may run only once per binding.
 */
package com.zentaria.iportal.cashpayment.brandreplacement.frg;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportal.laborsupplies.view.NoScrollViewPager;
import com.zentaria.iportalandroid.R;
import com.google.android.material.tabs.TabLayout;

public class FrgOrderList_ViewBinding implements Unbinder {
    private FrgOrderList target;

    @UiThread
    public FrgOrderList_ViewBinding(FrgOrderList target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tabLayout'", TabLayout.class);
        // Each lookup throws if the id is absent or the view has another type, so the layout must
        // hold a NoScrollViewPager under vp_content.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'viewPager'", NoScrollViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FrgOrderList target = this.target;
        // The target reference is cleared first, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
