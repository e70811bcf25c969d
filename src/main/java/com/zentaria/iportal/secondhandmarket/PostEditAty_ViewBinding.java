/*
 * Connects PostEditAty's layout views to its fields and sends clicks on five views to
 * PostEditAty.onClick. The constructor resolves each id under the source root and casts it to the
 * field's declared type. Views that take clicks are also stored privately, so unbind can detach
 * their listeners. unbind clears fourteen activity fields and five listeners, and it may run only
 * once per binding.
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

public class PostEditAty_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a repeated call.
   */
  private PostEditAty target;

  private View btnBackView;

  private View ivBackView;

  private View rlAddPicView;

  private View tvLocationView;

  private View rlSortView;

  @UiThread
  public PostEditAty_ViewBinding(PostEditAty target) {
    // Searches from the decor view, so this form needs setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostEditAty_ViewBinding(final PostEditAty target, View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException with this description; a view of the wrong class
    // fails in castView.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    btnBackView = view;
    // Debounced, so a burst of taps produces a single onClick call; the activity's onClick tells
    // the sources apart by view id.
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
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tv_location' and method 'onClick'");
    target.tv_location = Utils.castView(view, R.id.tv_location, "field 'tv_location'", TextView.class);
    tvLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_sort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tv_sort'", TextView.class);
    target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", EditText.class);
    target.et_former_price = Utils.findRequiredViewAsType(source, R.id.et_former_price, "field 'et_former_price'", EditText.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.release = Utils.findRequiredViewAsType(source, R.id.release, "field 'release'", TextView.class);
    // tv_show_tips is bound here but not in PostAty's binding, and it takes no listener.
    target.tv_show_tips = Utils.findRequiredViewAsType(source, R.id.tv_show_tips, "field 'tv_show_tips'", TextView.class);
    // rl_sort is looked up only for its click and no activity field receives it. unbind therefore
    // has no field to null for it and only removes its listener through rlSortView.
    view = Utils.findRequiredView(source, R.id.rl_sort, "method 'onClick'");
    rlSortView = view;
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
    PostEditAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field before clearing means a second unbind hits the check above and throws
    // instead of working on released views.
    this.target = null;

    target.btn_back = null;
    target.iv_back = null;
    target.second_hand_button_album = null;
    target.rl_add_pic = null;
    target.rv_add_pic = null;
    target.et_title = null;
    target.et_detail = null;
    target.tv_location = null;
    target.tv_sort = null;
    target.et_price = null;
    target.et_former_price = null;
    target.save = null;
    target.release = null;
    target.tv_show_tips = null;

    // Each listener is removed through the privately held view, because those references outlive
    // the activity fields cleared above.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlAddPicView.setOnClickListener(null);
    rlAddPicView = null;
    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    rlSortView.setOnClickListener(null);
    rlSortView = null;
  }
}
