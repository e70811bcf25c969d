/*
 * Connects PocketMangerViewpageFragment to four views in its layout, following ButterKnife's
 * Unbinder contract. The constructor finds the list, the toggle text, its arrow and the toggle row
 * by id and assigns them to the fragment. unbind() nulls the same four fields.
 */
package com.zentaria.iportal.frg.pocketManager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class PocketMangerViewpageFragment_ViewBinding implements Unbinder {
  private PocketMangerViewpageFragment target;

  @UiThread
  public PocketMangerViewpageFragment_ViewBinding(PocketMangerViewpageFragment target,
      View source) {
    // Each required lookup throws if the id is missing from source or the view has a different
    // class.
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_open_more = Utils.findRequiredViewAsType(source, R.id.tv_open_more, "field 'tv_open_more'", TextView.class);
    target.img_more_img = Utils.findRequiredViewAsType(source, R.id.img_more_img, "field 'img_more_img'", ImageView.class);
    target.lin_more = Utils.findRequiredViewAsType(source, R.id.lin_more, "field 'lin_more'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PocketMangerViewpageFragment target = this.target;
    // Guards against a second unbind(), which would otherwise silently null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tv_open_more = null;
    target.img_more_img = null;
    target.lin_more = null;
  }
}
