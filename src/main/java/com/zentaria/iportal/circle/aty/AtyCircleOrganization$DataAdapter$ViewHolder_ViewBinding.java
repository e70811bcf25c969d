/*
 * Binds the views of one top-level organization row: the header container, icon, name, expand
 * arrow and the nested list of groups. A click on the header goes to the holder's onItemClick,
 * which expands or collapses the nested list.
 */
package com.zentaria.iportal.circle.aty;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AtyCircleOrganization$DataAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AtyCircleOrganization.DataAdapter.ViewHolder target;

  private View viewLyContent;

  @UiThread
  public AtyCircleOrganization$DataAdapter$ViewHolder_ViewBinding(final AtyCircleOrganization.DataAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Looked up once because the view is both a bound field and the click target.
    view = Utils.findRequiredView(source, R.id.ly_content, "field 'lyContent' and method 'onItemClick'");
    target.lyContent = Utils.castView(view, R.id.ly_content, "field 'lyContent'", LinearLayout.class);
    viewLyContent = view;
    // The click is debounced, so a double tap toggles the row once rather than opening and closing
    // it again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick();
      }
    });
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.zentaria.dallas_core.R.id.tv_name, "field 'tvName'", TextView.class);
    target.imgClick = Utils.findRequiredViewAsType(source, R.id.img_click, "field 'imgClick'", ImageView.class);
    // The nested list is a MyListView, which sits inside each row of the outer list.
    target.lvOrganiztion = Utils.findRequiredViewAsType(source, R.id.lv_organization, "field 'lvOrganiztion'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyCircleOrganization.DataAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyContent = null;
    target.imgIcon = null;
    target.tvName = null;
    target.imgClick = null;
    target.lvOrganiztion = null;

    // The header listener is detached so the row view no longer refers to this holder.
    viewLyContent.setOnClickListener(null);
    viewLyContent = null;
  }
}
