/*
 * Connects AtyCircleContact's title text, contact list and back button to the activity. Back
 * clicks go to onBtnBackClick through a debouncing listener. Row clicks are not bound here; each
 * row holder handles its own. unbind nulls the fields, removes the back listener, and throws if
 * called twice.
 */
package com.zentaria.iportal.circle.aty;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AtyCircleContact_ViewBinding implements Unbinder {
  private AtyCircleContact target;

  private View btnBackView;

  @UiThread
  public AtyCircleContact_ViewBinding(AtyCircleContact target) {
    // The search starts at the window's decor view, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyCircleContact_ViewBinding(final AtyCircleContact target, View source) {
    this.target = target;

    View view;
    // The title id is taken from Butter Knife's R, which is the one imported here. The list and
    // back ids come from the app's R.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.lvContact = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.lv_contact, "field 'lvContact'", ListView.class);
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onBtnBackClick'");
    btnBackView = view;
    // The debouncing listener drops clicks that come right after one already handled, so a double
    // tap does not run the back logic twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyCircleContact target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.lvContact = null;

    // The back button is known only to this class, so its listener can be removed only here.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
