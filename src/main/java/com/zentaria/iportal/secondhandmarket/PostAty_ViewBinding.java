/*
 * Wires PostAty's layout views into its fields and sends clicks on six of them to PostAty.onClick.
 * The constructor finds each id under the source root and casts it to the field's declared type.
 * Views that take clicks are also kept in private fields, so unbind can detach their listeners.
 * unbind must run at most once, after the constructor: it nulls the activity's fields and
 * listeners, and a second call throws.
 */
package com.zentaria.iportal.secondhandmarket;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class PostAty_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null here marks the bindings as cleared.
   */
  private PostAty target;

  /**
   * Each of these six fields holds a view whose click listener was set in the constructor, so
   * unbind can still reach it after the activity's own field is nulled.
   */
  private View btnBackView;

  private View ivBackView;

  private View rlAddPicView;

  private View tvLocationView;

  private View tvWaitSellListView;

  private View relSortView;

  @UiThread
  public PostAty_ViewBinding(PostAty target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostAty_ViewBinding(final PostAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this field and method when the id is
    // absent under source; castView fails in the same way if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    btnBackView = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself, so a rapid
    // double tap reaches onClick once. Every clickable view here forwards to the same onClick,
    // which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.second_hand_button_album = Utils.findRequiredViewAsType(source, R.id.second_hand_button_album, "field 'second_hand_button_album'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_add_pic, "field 'rl_add_pic' and method 'onClick'");
    target.rl_add_pic = Utils.castView(view, R.id.rl_add_pic, "field 'rl_add_pic'", RelativeLayout.class);
    rlAddPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv_add_pic = Utils.findRequiredViewAsType(source, R.id.rv_add_pic, "field 'rv_add_pic'", RecyclerView.class);
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.et_detail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'et_detail'", EditText.class);
    // tv_sort is bound as a plain field; clicks on the sort row are handled through rel_sort
    // further down.
    target.tv_sort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tv_sort'", TextView.class);
    target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", EditText.class);
    target.et_former_price = Utils.findRequiredViewAsType(source, R.id.et_former_price, "field 'et_former_price'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tv_location' and method 'onClick'");
    target.tv_location = Utils.castView(view, R.id.tv_location, "field 'tv_location'", TextView.class);
    tvLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wait_sell_list, "field 'tv_wait_sell_list' and method 'onClick'");
    target.tv_wait_sell_list = Utils.castView(view, R.id.tv_wait_sell_list, "field 'tv_wait_sell_list'", TextView.class);
    tvWaitSellListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // save and release get fields but no listener here, so any click handling for them is left to
    // PostAty.
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.release = Utils.findRequiredViewAsType(source, R.id.release, "field 'release'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_sort, "field 'relSort' and method 'onClick'");
    target.relSort = Utils.castView(view, R.id.rel_sort, "field 'relSort'", RelativeLayout.class);
    relSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostAty target = this.target;
    // Reading target into a local and nulling the field first makes a repeated unbind fail fast
    // rather than touch the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.iv_back = null;
    target.second_hand_button_album = null;
    target.rl_add_pic = null;
    target.rv_add_pic = null;
    target.et_title = null;
    target.et_detail = null;
    target.tv_sort = null;
    target.et_price = null;
    target.et_former_price = null;
    target.tv_location = null;
    target.tv_wait_sell_list = null;
    target.save = null;
    target.release = null;
    target.relSort = null;

    // Listeners are removed through the stored views because the matching activity fields were
    // already set to null above.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlAddPicView.setOnClickListener(null);
    rlAddPicView = null;
    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    tvWaitSellListView.setOnClickListener(null);
    tvWaitSellListView = null;
    relSortView.setOnClickListener(null);
    relSortView = null;
  }
}
