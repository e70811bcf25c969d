/*
 * Binds the date, title and amount text views of one reward-log row into the reward adapter's
 * ViewHolder, failing at once if an id is missing or has the wrong type. unbind sets them back to
 * null and may be called only once.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class AtyLiteratureClubMyReward$MyRewardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AtyLiteratureClubMyReward.MyRewardAdapter.ViewHolder target;

  @UiThread
  public AtyLiteratureClubMyReward$MyRewardAdapter$ViewHolder_ViewBinding(
      AtyLiteratureClubMyReward.MyRewardAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDdm = Utils.findRequiredViewAsType(source, R.id.tv_ddm, "field 'tvDdm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyLiteratureClubMyReward.MyRewardAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.tvDate = null;
    target.tvTitle = null;
    target.tvDdm = null;
  }
}
