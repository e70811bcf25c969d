/*
 * Connects AtyCircleAllMem's title text, member grid and back button to the activity. The grid's
 * item clicks go to onItemClick with the position, and back clicks go to onBtnBackClick through a
 * debouncing listener. unbind nulls the fields and removes both listeners, and it may run only
 * once.
 */
package com.zentaria.iportal.circle.aty;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AtyCircleAllMem_ViewBinding implements Unbinder {
  private AtyCircleAllMem target;

  private View gvMemView;

  private View btnBackView;

  @UiThread
  public AtyCircleAllMem_ViewBinding(AtyCircleAllMem target) {
    // Without an explicit root, the search starts at the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyCircleAllMem_ViewBinding(final AtyCircleAllMem target, View source) {
    this.target = target;

    View view;
    // Here the unqualified R is Butter Knife's own, so the title id comes from that library. The
    // grid and back ids are qualified with the app's R.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.gv_mem, "field 'gvMem' and method 'onItemClick'");
    target.gvMem = Utils.castView(view, com.zentaria.iportalandroid.R.id.gv_mem, "field 'gvMem'", GridView.class);
    gvMemView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(position);
      }
    });
    // The back button is not stored on the activity; only this class keeps it, so that unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onBtnBackClick'");
    btnBackView = view;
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
    AtyCircleAllMem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.gvMem = null;

    ((AdapterView<?>) gvMemView).setOnItemClickListener(null);
    gvMemView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
