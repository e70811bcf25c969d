/*
 * Binds the theme grid cell holder's imgView field to the ImageView with id imgView inside the
 * cell view, and unbind clears it. unbind may run only once, because a second call throws
 * IllegalStateException.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class AtyLiteratureClubAllTheme$AllThemeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AtyLiteratureClubAllTheme.AllThemeAdapter.ViewHolder target;

  @UiThread
  public AtyLiteratureClubAllTheme$AllThemeAdapter$ViewHolder_ViewBinding(
      AtyLiteratureClubAllTheme.AllThemeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgView = Utils.findRequiredViewAsType(source, R.id.imgView, "field 'imgView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyLiteratureClubAllTheme.AllThemeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail the check above.
    this.target = null;

    target.imgView = null;
  }
}
