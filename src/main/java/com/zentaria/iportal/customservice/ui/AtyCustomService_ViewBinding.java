/*
 * Binds the custom-service chat screen's views onto fields of its activity and sends clicks on
 * four of them (back button, input box, emoji icon, add icon) to the activity's single
 * onViewClicked handler. The constructor looks up and casts each view. It keeps a reference to
 * every view that has a listener, so unbind can detach those listeners. unbind then clears the
 * activity's fields and may be called only once per binding.
 */
package com.zentaria.iportal.customservice.ui;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class AtyCustomService_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null as the sign that the bindings are already cleared.
   */
  private AtyCustomService target;

  /**
   * Kept only so unbind can remove the click listener it set on this view; the same holds for the
   * three view fields below.
   */
  private View viewBtnBack;

  private View viewEditText;

  private View viewIvEmoji;

  private View viewIvAdd;

  @UiThread
  public AtyCustomService_ViewBinding(AtyCustomService target) {
    // Looks views up in the window's decor view, so the activity must have set its content view
    // before this runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyCustomService_ViewBinding(AtyCustomService target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the hierarchy, and the description text names
    // the field and method in that exception's message.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onViewClicked'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    viewBtnBack = view;
    // The debouncing listener ignores further clicks that arrive right after one it has handled,
    // so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This id comes from ButterKnife's own R class, not the app's, so the layout must contain a
    // view with that id.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.chat_recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.edit_text_input, "field 'editText' and method 'onViewClicked'");
    target.editText = Utils.castView(view, R.id.edit_text_input, "field 'editText'", AppCompatEditText.class);
    viewEditText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_emoji, "field 'iv_emoji' and method 'onViewClicked'");
    target.iv_emoji = Utils.castView(view, R.id.iv_emoji, "field 'iv_emoji'", AppCompatImageView.class);
    viewIvEmoji = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onViewClicked'");
    target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", AppCompatImageView.class);
    viewIvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bottom_menu = Utils.findRequiredViewAsType(source, R.id.bottom_menu, "field 'bottom_menu'", GridView.class);
    // This id is resolved from another module's R class, so the layout must contain a view with
    // that id.
    target.container = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyCustomService target = this.target;
    // A second unbind call fails here instead of calling setOnClickListener on view fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.title = null;
    target.recyclerView = null;
    target.editText = null;
    target.iv_emoji = null;
    target.iv_add = null;
    target.bottom_menu = null;
    target.container = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, each of which
    // refers to the activity.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewEditText.setOnClickListener(null);
    viewEditText = null;
    viewIvEmoji.setOnClickListener(null);
    viewIvEmoji = null;
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
  }
}
