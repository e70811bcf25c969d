/*
 * Connects AtyNewsAttention to its layout. The constructor finds each view in the given root,
 * casts it and stores it in the activity's field, and sends clicks on the back button, title and
 * search icon to the activity's onClick. unbind reverses this by clearing every field and
 * listener. It may be called only once, since a second call finds target null and throws.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;
import com.zentaria.lib.charon.pulltorefreshlistview.MyNoticeListView;

public class AtyNewsAttention_ViewBinding implements Unbinder {
  private AtyNewsAttention target;

  private View btnBackView;

  private View titleView;

  private View imgSuspendView;

  @UiThread
  public AtyNewsAttention_ViewBinding(AtyNewsAttention target) {
    // The decor view is the window's root, so every view in the activity's content can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyNewsAttention_ViewBinding(final AtyNewsAttention target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, using this description to name the field and
    // method in the error.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    btnBackView = view;
    // The debouncing wrapper ignores repeated clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'onClick'");
    target.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_suspend, "field 'img_suspend' and method 'onClick'");
    target.img_suspend = Utils.castView(view, R.id.img_suspend, "field 'img_suspend'", ImageView.class);
    imgSuspendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four views are bound without any click handling.
    target.menu_GridView = Utils.findRequiredViewAsType(source, R.id.menu_GridView, "field 'menu_GridView'", GridView.class);
    target.menu_ScrollView = Utils.findRequiredViewAsType(source, R.id.menu_ScrollView, "field 'menu_ScrollView'", HorizontalScrollView.class);
    target.report_listView = Utils.findRequiredViewAsType(source, R.id.report_listView, "field 'report_listView'", MyNoticeListView.class);
    target.textview_show_over = Utils.findRequiredViewAsType(source, R.id.textview_show_over, "field 'textview_show_over'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyNewsAttention target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.title = null;
    target.img_suspend = null;
    target.menu_GridView = null;
    target.menu_ScrollView = null;
    target.report_listView = null;
    target.textview_show_over = null;

    // Removing the listeners stops the views from referring back to the activity through them.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    titleView.setOnClickListener(null);
    titleView = null;
    imgSuspendView.setOnClickListener(null);
    imgSuspendView = null;
  }
}
