package com.zentaria.iportal.circle.aty;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Looks up the group QR screen's title, head image, group name and code image views and stores
 * them in the activity. It also routes btn_back clicks to onBackClick, and unbind reverses both
 * steps exactly once. R here is imported from butterknife, so the title id resolves there, while
 * the other ids use the app's R by full name.
 */
public class AtyCircleGroupCode_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind can be detected.
   */
  private AtyCircleGroupCode target;

  /**
   * Kept only so unbind can remove the back button's listener.
   */
  private View btnBackView;

  @UiThread
  public AtyCircleGroupCode_ViewBinding(AtyCircleGroupCode target) {
    // The decor view covers the whole window, so every required id is found below it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyCircleGroupCode_ViewBinding(final AtyCircleGroupCode target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.img_head, "field 'imgHead'", CircleImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.imgCode = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.img_code, "field 'imgCode'", ImageView.class);
    // The back button has no activity field; only its debounced click listener is bound.
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onBackClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyCircleGroupCode target = this.target;
    // A repeated unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.imgHead = null;
    target.tvGroupName = null;
    target.imgCode = null;

    // Detaching the listener stops clicks from reaching an activity that has been unbound.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
