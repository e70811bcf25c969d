/*
 * Binds the seven views of RollCallAdapter.AnalysisViewHolder from source by id, and Utils throws
 * if one is missing or has the wrong type. tv_call is fetched with findRequiredView and no type
 * check, which matches its plain View field. unbind clears the target first and then every field,
 * so it may run only once, and a second call throws IllegalStateException.
 */
package com.zentaria.iportal.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.dallas_core.R;

public class RollCallAdapter$AnalysisViewHolder_ViewBinding implements Unbinder {
  private RollCallAdapter.AnalysisViewHolder target;

  @UiThread
  public RollCallAdapter$AnalysisViewHolder_ViewBinding(RollCallAdapter.AnalysisViewHolder target,
      View source) {
    this.target = target;

    // The id for tv_name comes from the dallas_core R class and the rest come from the
    // iportalandroid R class, matching the @BindView ids on the holder.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_id, "field 'tv_id'", TextView.class);
    target.tv_car_num = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_car_num, "field 'tv_car_num'", TextView.class);
    target.tv_seat_num = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_seat_num, "field 'tv_seat_num'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tv_call = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.tv_call, "field 'tv_call'");
    target.tv_detail = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_detail, "field 'tv_detail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RollCallAdapter.AnalysisViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_id = null;
    target.tv_car_num = null;
    target.tv_seat_num = null;
    target.tv_state = null;
    target.tv_call = null;
    target.tv_detail = null;
  }
}
