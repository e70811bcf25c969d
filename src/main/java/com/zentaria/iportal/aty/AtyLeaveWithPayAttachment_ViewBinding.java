/*
 * Connects an AtyLeaveWithPayAttachment activity to its layout. The constructor finds ten views
 * under a root view, stores them in the activity's fields, and gives six of them debounced click
 * listeners that call the activity's matching on_* methods. The binder also keeps those six
 * clickable views in its own fields so unbind can detach their listeners later. Every lookup is
 * required, so the layout must already be inflated. unbind may run once; a second call throws.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class AtyLeaveWithPayAttachment_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private AtyLeaveWithPayAttachment target;

  /**
   * Kept only so unbind can remove this view's click listener; the other View fields below serve
   * the same purpose.
   */
  private View btnBackView;

  private View tvNameSuspendView;

  private View imgSuspendView;

  private View dateStartView;

  private View dateEndView;

  private View queryView;

  @UiThread
  public AtyLeaveWithPayAttachment_ViewBinding(AtyLeaveWithPayAttachment target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyLeaveWithPayAttachment_ViewBinding(final AtyLeaveWithPayAttachment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not under source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'on_btn_back'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    btnBackView = view;
    // The debouncing listener drops repeat clicks that arrive before it resets, so a quick double
    // tap reaches on_btn_back once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on_btn_back();
      }
    });
    // This id comes from butterknife.R, not the app's R. findRequiredViewAsType finds and casts in
    // one step because this view gets no listener.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_name_suspend, "field 'tv_name_suspend' and method 'on_tv_name_suspend'");
    target.tv_name_suspend = Utils.castView(view, R.id.tv_name_suspend, "field 'tv_name_suspend'", TextView.class);
    tvNameSuspendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on_tv_name_suspend();
      }
    });
    // Both this lookup and the cast below use com.zentaria.dallas_mo.R, so they refer to the same
    // id.
    view = Utils.findRequiredView(source, com.zentaria.dallas_mo.R.id.img_suspend, "field 'img_suspend' and method 'on_img_suspend'");
    target.img_suspend = Utils.castView(view, com.zentaria.dallas_mo.R.id.img_suspend, "field 'img_suspend'", ImageView.class);
    imgSuspendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on_img_suspend();
      }
    });
    target.EmpNo = Utils.findRequiredViewAsType(source, R.id.EmpNo, "field 'EmpNo'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dateStart, "field 'dateStart' and method 'on_dateStart'");
    target.dateStart = Utils.castView(view, R.id.dateStart, "field 'dateStart'", TextView.class);
    dateStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on_dateStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.dateEnd, "field 'dateEnd' and method 'on_dateEnd'");
    target.dateEnd = Utils.castView(view, R.id.dateEnd, "field 'dateEnd'", TextView.class);
    dateEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on_dateEnd();
      }
    });
    view = Utils.findRequiredView(source, R.id.query, "field 'query' and method 'on_query'");
    target.query = Utils.castView(view, R.id.query, "field 'query'", TextView.class);
    queryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on_query();
      }
    });
    target.lv_leave = Utils.findRequiredViewAsType(source, R.id.lv_leave, "field 'lv_leave'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local so the field can be cleared first, which makes any later unbind
    // fail at the null check.
    AtyLeaveWithPayAttachment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field on the activity so it no longer holds references to these views.
    target.btn_back = null;
    target.title = null;
    target.tv_name_suspend = null;
    target.img_suspend = null;
    target.EmpNo = null;
    target.userName = null;
    target.dateStart = null;
    target.dateEnd = null;
    target.query = null;
    target.lv_leave = null;

    // Each listener is removed before its view reference is dropped; otherwise the view would keep
    // an anonymous listener that holds the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvNameSuspendView.setOnClickListener(null);
    tvNameSuspendView = null;
    imgSuspendView.setOnClickListener(null);
    imgSuspendView = null;
    dateStartView.setOnClickListener(null);
    dateStartView = null;
    dateEndView.setOnClickListener(null);
    dateEndView = null;
    queryView.setOnClickListener(null);
    queryView = null;
  }
}
