/*
 * Wires a SendThemeDelegate to its layout: the constructor finds the theme grid and the next and
 * previous buttons in the source view, stores the grid on the delegate and attaches listeners that
 * forward clicks to the delegate's handlers. The views are kept in fields so unbind can detach
 * those listeners and clear the delegate's reference; unbind works once, and a second call throws.
 */
package com.zentaria.iportal.send.blessings.delegate;

import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportalandroid.R;

public class SendThemeDelegate_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private SendThemeDelegate target;

  private View gridViewItem;

  private View nextButton;

  private View previousButton;

  @UiThread
  public SendThemeDelegate_ViewBinding(final SendThemeDelegate target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.gv_theme, "field 'gv_theme' and method 'onItemClick'");
    target.gv_theme = Utils.castView(view, R.id.gv_theme, "field 'gv_theme'", MyGridView.class);
    gridViewItem = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the clicked position is passed on; the item view and row id are dropped.
        target.onItemClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClickNext'");
    nextButton = view;
    // The debouncing listener filters out rapid repeat taps, so one quick burst does not run
    // onClickNext several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_previous, "method 'onPrevious'");
    previousButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrevious();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendThemeDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind call stops at the check above and throws.
    this.target = null;

    target.gv_theme = null;

    ((AdapterView<?>) gridViewItem).setOnItemClickListener(null);
    gridViewItem = null;
    nextButton.setOnClickListener(null);
    nextButton = null;
    previousButton.setOnClickListener(null);
    previousButton = null;
  }
}
