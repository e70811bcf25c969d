/*
 * Binds the views of a LeaveUploadScanActivity layout to that activity's fields and sends clicks
 * from six of them to its onViewClicked method. The two-argument constructor looks each view up by
 * id under a root view and casts it to the field's type. For each clickable view it also keeps the
 * view in a private field and attaches a DebouncingOnClickListener. unbind undoes this by clearing
 * the activity's view fields, removing the listeners and dropping the kept views, and it can
 * succeed only once per binding.
 */
package com.zentaria.iportal.aty.onerun;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class LeaveUploadScanActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private LeaveUploadScanActivity target;

  /**
   * Kept only so unbind can remove this view's click listener. Each of the six views that has a
   * click handler gets one such field.
   */
  private View viewBtnBack;

  private View viewTvScan;

  private View viewBtnUp;

  private View viewLinScanData;

  private View viewTvScanText2;

  private View viewImgScanDelete;

  @UiThread
  public LeaveUploadScanActivity_ViewBinding(LeaveUploadScanActivity target) {
    // Searches the whole window from its decor view, so the activity's content view must already
    // be set. Otherwise the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaveUploadScanActivity_ViewBinding(final LeaveUploadScanActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message if no view with this id exists in the
    // root.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    // castView throws if the found view is not a Button, so the layout element must be a Button or
    // a subclass of it.
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    viewBtnBack = view;
    // DebouncingOnClickListener ignores a click that arrives before it re-enables itself on the
    // main thread, so rapid taps reach onViewClicked only once. Every clickable view here passes
    // its own View, so onViewClicked must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id is read from butterknife.R, not from the app's R class.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_scan, "field 'tvScan' and method 'onViewClicked'");
    target.tvScan = Utils.castView(view, R.id.tv_scan, "field 'tvScan'", TextView.class);
    viewTvScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.relScan = Utils.findRequiredViewAsType(source, R.id.rel_scan, "field 'relScan'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_up, "field 'btnUp' and method 'onViewClicked'");
    // Bound as a TextView, so the layout element for btn_up must be a TextView or a subclass.
    target.btnUp = Utils.castView(view, R.id.btn_up, "field 'btnUp'", TextView.class);
    viewBtnUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.linScan = Utils.findRequiredViewAsType(source, R.id.lin_scan, "field 'linScan'", LinearLayout.class);
    target.tvScanText1 = Utils.findRequiredViewAsType(source, R.id.tv_scan_text1, "field 'tvScanText1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_scan_text2, "field 'tvScanText2' and method 'onViewClicked'");
    target.tvScanText2 = Utils.castView(view, R.id.tv_scan_text2, "field 'tvScanText2'", TextView.class);
    viewTvScanText2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPlayer = Utils.findRequiredViewAsType(source, R.id.tv_player, "field 'tvPlayer'", TextView.class);
    // Cast to TextView, so the iv_cno element in the layout must be a TextView.
    target.ivCno = Utils.findRequiredViewAsType(source, R.id.iv_cno, "field 'ivCno'", TextView.class);
    target.tvCkno = Utils.findRequiredViewAsType(source, R.id.tv_ckno, "field 'tvCkno'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_scan_data, "field 'linScanData' and method 'onViewClicked'");
    target.linScanData = Utils.castView(view, R.id.lin_scan_data, "field 'linScanData'", LinearLayout.class);
    viewLinScanData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linScanBg = Utils.findRequiredViewAsType(source, R.id.lin_scan_bg, "field 'linScanBg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_scan_delete, "field 'imgScanDelete' and method 'onViewClicked'");
    target.imgScanDelete = Utils.castView(view, R.id.img_scan_delete, "field 'imgScanDelete'", ImageView.class);
    viewImgScanDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvScanMessage = Utils.findRequiredViewAsType(source, R.id.tv_scan_message, "field 'tvScanMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveUploadScanActivity target = this.target;
    // Guards against a second call, which would otherwise dereference the kept views after they
    // were nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated call fails the check above even if the rest of this
    // method throws.
    this.target = null;

    // Drops the activity's references to its views so that none of them is reached through these
    // fields after unbinding.
    target.btnBack = null;
    target.title = null;
    target.tvScan = null;
    target.relScan = null;
    target.btnUp = null;
    target.tvTips = null;
    target.linScan = null;
    target.tvScanText1 = null;
    target.tvScanText2 = null;
    target.tvPlayer = null;
    target.ivCno = null;
    target.tvCkno = null;
    target.linScanData = null;
    target.linScanBg = null;
    target.imgScanDelete = null;
    target.mRecyclerView = null;
    target.tvScanMessage = null;

    // Each anonymous listener captures the activity, so removing it stops the view from keeping
    // the activity reachable.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewTvScan.setOnClickListener(null);
    viewTvScan = null;
    viewBtnUp.setOnClickListener(null);
    viewBtnUp = null;
    viewTvScanText2.setOnClickListener(null);
    viewTvScanText2 = null;
    viewLinScanData.setOnClickListener(null);
    viewLinScanData = null;
    viewImgScanDelete.setOnClickListener(null);
    viewImgScanDelete = null;
  }
}
