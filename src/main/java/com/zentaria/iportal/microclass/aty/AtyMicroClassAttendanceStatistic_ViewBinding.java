/*
 * Butter Knife binding that finds six TextViews and one LoadMoreRecyclerView in a root view and
 * stores them in the activity's fields; unbind() later clears those fields.
 */
package com.zentaria.iportal.microclass.aty;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportal.secondhandmarket.adapter.LoadMoreRecyclerView;
import com.zentaria.iportalandroid.R;

public class AtyMicroClassAttendanceStatistic_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind(); a null value marks the bindings as already cleared.
   */
  private AtyMicroClassAttendanceStatistic target;

  @UiThread
  public AtyMicroClassAttendanceStatistic_ViewBinding(
      AtyMicroClassAttendanceStatistic target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyMicroClassAttendanceStatistic_ViewBinding(AtyMicroClassAttendanceStatistic target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.tvBaoming = Utils.findRequiredViewAsType(source, R.id.tv_baoming, "field 'tvBaoming'", TextView.class);
    target.tvQingjia = Utils.findRequiredViewAsType(source, R.id.tv_qingjia, "field 'tvQingjia'", TextView.class);
    target.tvYingdao = Utils.findRequiredViewAsType(source, R.id.tv_yingdao, "field 'tvYingdao'", TextView.class);
    target.tvQiandao = Utils.findRequiredViewAsType(source, R.id.tv_qiandao, "field 'tvQiandao'", TextView.class);
    target.tvQiantui = Utils.findRequiredViewAsType(source, R.id.tv_qiantui, "field 'tvQiantui'", TextView.class);
    target.tvQueqin = Utils.findRequiredViewAsType(source, R.id.tv_queqin, "field 'tvQueqin'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", LoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyMicroClassAttendanceStatistic target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind() call hits the exception above.
    this.target = null;

    target.tvBaoming = null;
    target.tvQingjia = null;
    target.tvYingdao = null;
    target.tvQiandao = null;
    target.tvQiantui = null;
    target.tvQueqin = null;
    target.mRecyclerView = null;
  }
}
