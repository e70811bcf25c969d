/*
 * Binds the seven TextViews of RollCallAdapter.BusViewHolder from source, looking each one up by
 * id as a required TextView. unbind clears the target first and then sets every field back to
 * null, so a second call throws IllegalStateException. This binding registers no listeners, so
 * unbind has nothing else to detach.
 */
package com.zentaria.iportal.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.dallas_core.R;

public class RollCallAdapter$BusViewHolder_ViewBinding implements Unbinder {
  private RollCallAdapter.BusViewHolder target;

  @UiThread
  public RollCallAdapter$BusViewHolder_ViewBinding(RollCallAdapter.BusViewHolder target,
      View source) {
    this.target = target;

    // Only tv_name uses the dallas_core id, as on the holder's @BindView.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_id, "field 'tv_id'", TextView.class);
    target.tv_gender = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_gender, "field 'tv_gender'", TextView.class);
    target.tv_carrier = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_carrier, "field 'tv_carrier'", TextView.class);
    target.tv_seat = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_seat, "field 'tv_seat'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tv_detail = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_detail, "field 'tv_detail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RollCallAdapter.BusViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_id = null;
    target.tv_gender = null;
    target.tv_carrier = null;
    target.tv_seat = null;
    target.tv_state = null;
    target.tv_detail = null;
  }
}
