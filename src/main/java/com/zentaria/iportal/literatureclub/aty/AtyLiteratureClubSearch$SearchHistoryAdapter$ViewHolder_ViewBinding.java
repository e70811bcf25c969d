/*
 * Binds the two views of one search-history row to its row holder and sends taps on the delete
 * icon to the holder's onClearItem. The constructor finds the text and icon views inside the row,
 * keeps the icon so unbind can detach its listener later, and unbind clears the holder's fields;
 * unbind may run only once per binding.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class AtyLiteratureClubSearch$SearchHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private AtyLiteratureClubSearch.SearchHistoryAdapter.ViewHolder target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View viewImgDel;

  @UiThread
  public AtyLiteratureClubSearch$SearchHistoryAdapter$ViewHolder_ViewBinding(final AtyLiteratureClubSearch.SearchHistoryAdapter.ViewHolder holder, View source) {
    target = holder;

    View view;
    holder.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    // The description string is used in the error raised when the row layout has no view with this
    // id.
    view = Utils.findRequiredView(source, R.id.img_del, "field 'imgDel' and method 'onClearItem'");
    holder.imgDel = Utils.castView(view, R.id.img_del, "field 'imgDel'", ImageView.class);
    viewImgDel = view;
    // A debouncing listener ignores a quick repeat tap, so one tap cannot send two delete
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast to ImageView because onClearItem reads the history item that
        // the adapter stored in the icon's tag.
        holder.onClearItem(Utils.castParam(p0, "doClick", 0, "onClearItem", 0, ImageView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyLiteratureClubSearch.SearchHistoryAdapter.ViewHolder target = this.target;
    // Calling unbind twice is treated as a usage error rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHistory = null;
    target.imgDel = null;

    viewImgDel.setOnClickListener(null);
    viewImgDel = null;
  }
}
