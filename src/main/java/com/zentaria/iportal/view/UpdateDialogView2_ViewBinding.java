/*
 * Binds the update dialog's views and click handlers by resource id. The constructor finds each
 * required view under a source view, stores the typed views in the target's fields, and gives each
 * clickable view a debouncing listener that calls the matching handler on the target. unbind()
 * reverses this once: it nulls the target's fields and removes each listener.
 */
package com.zentaria.iportal.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.zentaria.iportalandroid.R;

public class UpdateDialogView2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null marks the bindings as cleared.
   */
  private UpdateDialogView2 target;

  /**
   * The clickable views are kept here only so unbind() can detach their listeners after the
   * target's fields are nulled.
   */
  private View progressBarView;

  private View btnCancelView;

  private View btnConfirmView;

  private View btnCancelUpdateView;

  @UiThread
  public UpdateDialogView2_ViewBinding(UpdateDialogView2 target) {
    // Looks views up under the dialog window's decor view, so the dialog's content must already be
    // in place; each required lookup fails if its id isn't found there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateDialogView2_ViewBinding(final UpdateDialogView2 target, View source) {
    this.target = target;

    View view;
    target.tvVersionVer = Utils.findRequiredViewAsType(source, R.id.tv_version_ver, "field 'tvVersionVer'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'tvTip2'", TextView.class);
    target.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", LinearLayout.class);
    // One lookup serves both the progressBar field and the onProcessClick listener.
    view = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar' and method 'onProcessClick'");
    target.progressBar = Utils.castView(view, R.id.progressBar, "field 'progressBar'", NumberProgressBar.class);
    progressBarView = view;
    // Butter Knife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProcessClick();
      }
    });
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvUpdateSize = Utils.findRequiredViewAsType(source, R.id.tv_update_size, "field 'tvUpdateSize'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // This id comes from a different module's R class than the other ids here.
    view = Utils.findRequiredView(source, com.zentaria.dallas_mo.R.id.btn_cancel, "field 'btnCancel' and method 'onBtnCancelClick'");
    target.btnCancel = Utils.castView(view, com.zentaria.dallas_mo.R.id.btn_cancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onBtnConfirmClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnConfirmClick();
      }
    });
    // This view is bound only for its click handler; the target gets no field for it.
    view = Utils.findRequiredView(source, R.id.btn_cancel_update, "method 'onBtnCancelUpdateClick'");
    btnCancelUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCancelUpdateClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDialogView2 target = this.target;
    // A second unbind() throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersionVer = null;
    target.tvTip = null;
    target.tvTip2 = null;
    target.cl = null;
    target.progressBar = null;
    target.tvProgress = null;
    target.tvUpdateSize = null;
    target.tvContent = null;
    target.btnCancel = null;
    target.btnConfirm = null;

    // Removing the listeners drops the views' references to the anonymous listeners and so to the
    // target.
    progressBarView.setOnClickListener(null);
    progressBarView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    btnCancelUpdateView.setOnClickListener(null);
    btnCancelUpdateView = null;
  }
}
