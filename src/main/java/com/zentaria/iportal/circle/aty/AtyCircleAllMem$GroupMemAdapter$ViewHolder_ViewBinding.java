/*
 * Connects one cell of the member grid to its view holder by looking up the round head image and
 * the nickname text inside the cell's root view, and detaches them again in unbind. The lookups
 * use Butter Knife's required-view check, so a layout without either id fails at bind time rather
 * than later.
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

public class AtyCircleAllMem$GroupMemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AtyCircleAllMem.GroupMemAdapter.ViewHolder target;

  @UiThread
  public AtyCircleAllMem$GroupMemAdapter$ViewHolder_ViewBinding(
      AtyCircleAllMem.GroupMemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyCircleAllMem.GroupMemAdapter.ViewHolder target = this.target;
    // Unbind works only once: the first call nulls target, and any later call throws here instead
    // of clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.tvNick = null;
  }
}
