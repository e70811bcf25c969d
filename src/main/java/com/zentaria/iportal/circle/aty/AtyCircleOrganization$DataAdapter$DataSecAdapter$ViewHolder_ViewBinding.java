/*
 * Binds the views of one group row in the nested list of the organization screen: the clickable
 * row container, the avatar, the name and the member count. A click on the row goes to the
 * holder's onItemClick. unbind() clears all four fields and the listener.
 */
package com.zentaria.iportal.circle.aty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AtyCircleOrganization$DataAdapter$DataSecAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AtyCircleOrganization.DataAdapter.DataSecAdapter.ViewHolder target;

  private View viewLyContent;

  @UiThread
  public AtyCircleOrganization$DataAdapter$DataSecAdapter$ViewHolder_ViewBinding(
      final AtyCircleOrganization.DataAdapter.DataSecAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // The same view serves both as the lyContent field and as the click target, so it is looked up
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.ly_content, "field 'lyContent' and method 'onItemClick'");
    target.lyContent = Utils.castView(view, R.id.ly_content, "field 'lyContent'", LinearLayout.class);
    viewLyContent = view;
    // Debounced, so a double tap opens the group chat only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick();
      }
    });
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", CircleImageView.class);
    // The name id comes from a different resource package than the other ids in this holder.
    target.tvName = Utils.findRequiredViewAsType(source, com.zentaria.dallas_core.R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyCircleOrganization.DataAdapter.DataSecAdapter.ViewHolder target = this.target;
    // Throws if the holder was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyContent = null;
    target.imgIcon = null;
    target.tvName = null;
    target.tvContent = null;

    // Removing the listener keeps a recycled row view from still calling into this holder.
    viewLyContent.setOnClickListener(null);
    viewLyContent = null;
  }
}
