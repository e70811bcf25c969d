/*
 * Connects a PocketEditActivity to its layout: the two-argument constructor finds the title text
 * view and the two recycler views under the source view and stores them in the activity's fields.
 * It also gives btn_back and tv_tijiao debounced click listeners that both call the activity's
 * onViewClicked. unbind undoes all of this once, and a second call throws.
 */
package com.zentaria.iportal.aty.pocketManager;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PocketEditActivity_ViewBinding implements Unbinder {
  private PocketEditActivity target;

  private View btnBackView;

  private View tvTijiaoView;

  @UiThread
  public PocketEditActivity_ViewBinding(PocketEditActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set;
    // otherwise the required views are not found and the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PocketEditActivity_ViewBinding(final PocketEditActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.recyMyfilter = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.recy_myfilter, "field 'recyMyfilter'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onViewClicked'");
    // Kept only so unbind can detach the listener later.
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.tv_tijiao, "method 'onViewClicked'");
    tvTijiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PocketEditActivity target = this.target;
    // target is set to null just below, so a repeated unbind fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mRecyclerView = null;
    target.recyMyfilter = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views stop
    // holding the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvTijiaoView.setOnClickListener(null);
    tvTijiaoView = null;
  }
}
