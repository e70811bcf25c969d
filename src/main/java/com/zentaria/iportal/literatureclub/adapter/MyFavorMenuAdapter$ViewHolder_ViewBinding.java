/*
 * Fills the view fields of a MyFavorMenuAdapter.ViewHolder from an inflated item layout. The
 * constructor looks up nine views by id, and each lookup fails at once if the view is missing or
 * has the wrong type. unbind sets every one of those fields back to null. No click listeners are
 * attached, so unbinding only clears fields. It rejects a second call, because the holder
 * reference is already gone by then.
 */
package com.zentaria.iportal.literatureclub.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFavorMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyFavorMenuAdapter.ViewHolder target;

  @UiThread
  public MyFavorMenuAdapter$ViewHolder_ViewBinding(MyFavorMenuAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", CircleImageView.class);
    // This id comes from the core module's R class, not from the app's. It must match the id in
    // the holder's @BindView, or the lookup fails.
    target.tvName = Utils.findRequiredViewAsType(source, com.zentaria.dallas_core.R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvWatch = Utils.findRequiredViewAsType(source, R.id.tv_watch, "field 'tvWatch'", TextView.class);
    target.lyPraise = Utils.findRequiredViewAsType(source, R.id.ly_praise, "field 'lyPraise'", LinearLayout.class);
    target.tvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tvPraise'", TextView.class);
    target.lyComment = Utils.findRequiredViewAsType(source, R.id.ly_comment, "field 'lyComment'", LinearLayout.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFavorMenuAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvContent = null;
    target.tvWatch = null;
    target.lyPraise = null;
    target.tvPraise = null;
    target.lyComment = null;
    target.tvComment = null;
  }
}
