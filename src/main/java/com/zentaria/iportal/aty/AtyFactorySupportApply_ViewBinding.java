/*
 * Wires an AtyFactorySupportApply screen to its layout. The constructor looks up six views by
 * resource id and stores them in the activity's fields. It also gives the back and submit buttons
 * debounced click listeners that both forward to onViewClicked. unbind may run once; it clears
 * those fields and detaches the two listeners. The two View fields exist so unbind can reach those
 * views again.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;

public class AtyFactorySupportApply_ViewBinding implements Unbinder {
  private AtyFactorySupportApply target;

  private View btnBackView;

  private View tvSummitView;

  @UiThread
  public AtyFactorySupportApply_ViewBinding(AtyFactorySupportApply target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyFactorySupportApply_ViewBinding(final AtyFactorySupportApply target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception raised when the id cannot be found in
    // the layout.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    btnBackView = view;
    // The debouncing listener suppresses repeated clicks arriving in quick succession, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id comes from the butterknife package's R class, not the app's own R.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.iv_detail = Utils.findRequiredViewAsType(source, R.id.iv_detail, "field 'iv_detail'", ImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.lvProgress = Utils.findRequiredViewAsType(source, R.id.lv_progress, "field 'lvProgress'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.tv_summit, "field 'tvSummit' and method 'onViewClicked'");
    target.tvSummit = Utils.castView(view, R.id.tv_summit, "field 'tvSummit'", Button.class);
    tvSummitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyFactorySupportApply target = this.target;
    // A second call fails here, before any field of the released activity is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.title = null;
    target.iv_detail = null;
    target.etPhone = null;
    target.lvProgress = null;
    target.tvSummit = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so the views
    // stop holding it.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvSummitView.setOnClickListener(null);
    tvSummitView = null;
  }
}
