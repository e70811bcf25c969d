/*
 * Binds the time label and the history label container of a ChatRVAdapter.DividerViewHolder by id,
 * failing with an exception if either is absent or of another type, and nulls both on unbind.
 */
package com.zentaria.iportal.customservice.base;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class ChatRVAdapter$DividerViewHolder_ViewBinding implements Unbinder {
  private ChatRVAdapter.DividerViewHolder target;

  @UiThread
  public ChatRVAdapter$DividerViewHolder_ViewBinding(ChatRVAdapter.DividerViewHolder target,
      View source) {
    this.target = target;

    target.tv_time_label = Utils.findRequiredViewAsType(source, R.id.tv_time_label, "field 'tv_time_label'", AppCompatTextView.class);
    target.ll_history_label = Utils.findRequiredViewAsType(source, R.id.ll_history_label, "field 'll_history_label'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRVAdapter.DividerViewHolder target = this.target;
    // Guards against repeated unbinding: once target is null the bindings are gone and any further
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time_label = null;
    target.ll_history_label = null;
  }
}
