/*
 * Binds the avatar and nickname views of one member-grid row holder from its row view, and clears
 * them again on unbind. The constructor looks up each view by id and checks its type, so it fails
 * at bind time if a view is missing or of the wrong type.
 */
package com.zentaria.iportal.circle.aty;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AtyCircleGroupDetail$GroupMemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AtyCircleGroupDetail.GroupMemAdapter.ViewHolder target;

  @UiThread
  public AtyCircleGroupDetail$GroupMemAdapter$ViewHolder_ViewBinding(
      AtyCircleGroupDetail.GroupMemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyCircleGroupDetail.GroupMemAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.tvNick = null;
  }
}
