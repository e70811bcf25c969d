/*
 * Fills CommodityFragment's two @BindView fields from the given root view, and unbind clears them
 * again. The fragment's ButterKnife.bind calls produce these bindings, and the Unbinder that bind
 * returns is what onDestroyView releases.
 */
package com.zentaria.iportal.secondhandmarket.frg;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportal.secondhandmarket.adapter.LoadMoreRecyclerView;
import com.zentaria.iportal.view.MyPtrClassicFrameLayout;
import com.zentaria.iportalandroid.R;

public class CommodityFragment_ViewBinding implements Unbinder {
  private CommodityFragment target;

  @UiThread
  public CommodityFragment_ViewBinding(CommodityFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", LoadMoreRecyclerView.class);
    target.myPtrFrame = Utils.findRequiredViewAsType(source, R.id.my_ptr_frame, "field 'myPtrFrame'", MyPtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityFragment target = this.target;
    // A second unbind throws, because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.myPtrFrame = null;
  }
}
