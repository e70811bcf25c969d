/*
 * Wires and clears the three view fields of a help-desk row holder: the constructor finds each
 * required view in the row by id and casts it, and unbind sets them back to null.
 */
package com.zentaria.iportal.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class CShelpdeskAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CShelpdeskAdapter.ViewHolder target;

  @UiThread
  public CShelpdeskAdapter$ViewHolder_ViewBinding(CShelpdeskAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Field icon_menu is filled from the view with id icon_help; findRequiredViewAsType fails at
    // once if that view is absent or is of another type.
    target.icon_menu = Utils.findRequiredViewAsType(source, R.id.icon_help, "field 'icon_menu'", AppCompatImageView.class);
    target.tv_custom_type = Utils.findRequiredViewAsType(source, R.id.help_label, "field 'tv_custom_type'", TextView.class);
    target.wrap_container = Utils.findRequiredViewAsType(source, R.id.wrap_container, "field 'wrap_container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CShelpdeskAdapter.ViewHolder target = this.target;
    // A null target means unbind has already run, so a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon_menu = null;
    target.tv_custom_type = null;
    target.wrap_container = null;
  }
}
