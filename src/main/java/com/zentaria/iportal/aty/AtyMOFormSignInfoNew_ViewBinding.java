/*
 * Binds the sign-info activity's fields to views in its layout and routes taps on seven of those
 * views to the activity's onClick. The constructor looks up each required view and casts it to the
 * field's type. For each clickable view, it also keeps the raw view in a private field and
 * attaches a debouncing listener. unbind is meant to run once, after binding; it nulls every
 * activity field it set and detaches each listener it attached.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.SlowViewPager;
import com.zentaria.iportalandroid.R;

public class AtyMOFormSignInfoNew_ViewBinding implements Unbinder {
  private AtyMOFormSignInfoNew target;

  /**
   * Views that received a click listener are kept here only so unbind can detach the listener
   * later; the activity's own fields are cleared separately.
   */
  private View form_serach;

  private View btn_back;

  private View et_form_sugg;

  private View tv_form_confirm;

  private View tv_form_reject;

  private View search_cancel;

  private View img_clear;

  @UiThread
  public AtyMOFormSignInfoNew_ViewBinding(AtyMOFormSignInfoNew target) {
    // Uses the window's decor view as the search root, so every id must be found somewhere in the
    // whole window hierarchy, and the content view must already be set or the required lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyMOFormSignInfoNew_ViewBinding(final AtyMOFormSignInfoNew target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // This id, and those for title and search_bar, come from other modules' R classes, so the
    // layout views must carry exactly those ids.
    target.checkbox = Utils.findRequiredViewAsType(source, com.yc.video.R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.form_num = Utils.findRequiredViewAsType(source, R.id.form_num, "field 'form_num'", TextView.class);
    // Lookup and cast are split so the uncast view can be kept for unbind; the description names
    // both the field and the method, which only shapes the error text.
    view = Utils.findRequiredView(source, R.id.form_serach, "field 'form_serach' and method 'onClick'");
    target.form_serach = Utils.castView(view, R.id.form_serach, "field 'form_serach'", TextView.class);
    form_serach = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // runs its posted reset, so a quick double tap reaches onClick once. Every clickable here
    // calls the same target.onClick, which must tell the views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", SlowViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    btn_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    // view2 is bound as a plain View, so no type is checked for it.
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    // The suggestion EditText also gets a click listener, so taps on it are routed to onClick like
    // the buttons.
    view = Utils.findRequiredView(source, R.id.et_form_sugg, "field 'et_form_sugg' and method 'onClick'");
    target.et_form_sugg = Utils.castView(view, R.id.et_form_sugg, "field 'et_form_sugg'", EditText.class);
    et_form_sugg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_form_confirm, "field 'tv_form_confirm' and method 'onClick'");
    target.tv_form_confirm = Utils.castView(view, R.id.tv_form_confirm, "field 'tv_form_confirm'", TextView.class);
    tv_form_confirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_form_reject, "field 'tv_form_reject' and method 'onClick'");
    target.tv_form_reject = Utils.castView(view, R.id.tv_form_reject, "field 'tv_form_reject'", TextView.class);
    tv_form_reject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_search_bar = Utils.findRequiredViewAsType(source, R.id.ll_search_bar, "field 'll_search_bar'", LinearLayout.class);
    target.search_bar = Utils.findRequiredViewAsType(source, com.yc.video.R.id.search_bar, "field 'search_bar'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_cancel, "field 'search_cancel' and method 'onClick'");
    target.search_cancel = Utils.castView(view, R.id.search_cancel, "field 'search_cancel'", TextView.class);
    search_cancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clear, "field 'img_clear' and method 'onClick'");
    target.img_clear = Utils.castView(view, R.id.img_clear, "field 'img_clear'", ImageView.class);
    img_clear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_tick_search = Utils.findRequiredViewAsType(source, R.id.ll_tick_search, "field 'll_tick_search'", LinearLayout.class);
    target.ll_form_sugg = Utils.findRequiredViewAsType(source, R.id.ll_form_sugg, "field 'll_form_sugg'", LinearLayout.class);
    target.iv_nothing = Utils.findRequiredViewAsType(source, R.id.iv_nothing, "field 'iv_nothing'", ImageView.class);
    target.tv_nothing = Utils.findRequiredViewAsType(source, R.id.tv_nothing, "field 'tv_nothing'", TextView.class);
    target.ll_all_btns = Utils.findRequiredViewAsType(source, R.id.ll_all_btns, "field 'll_all_btns'", LinearLayout.class);
    target.ll_btns = Utils.findRequiredViewAsType(source, R.id.ll_btns, "field 'll_btns'", LinearLayout.class);
    target.gv_btns = Utils.findRequiredViewAsType(source, R.id.gv_btns, "field 'gv_btns'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyMOFormSignInfoNew target = this.target;
    // A second unbind throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field resets, so the binding stops holding the activity at
    // once.
    this.target = null;

    target.webView = null;
    target.checkbox = null;
    target.form_num = null;
    target.form_serach = null;
    target.viewPager = null;
    target.btn_back = null;
    target.title = null;
    target.view2 = null;
    target.et_form_sugg = null;
    target.tv_form_confirm = null;
    target.tv_form_reject = null;
    target.ll_search_bar = null;
    target.search_bar = null;
    target.search_cancel = null;
    target.img_clear = null;
    target.ll_tick_search = null;
    target.ll_form_sugg = null;
    target.iv_nothing = null;
    target.tv_nothing = null;
    target.ll_all_btns = null;
    target.ll_btns = null;
    target.gv_btns = null;

    // Listeners are detached as well, because each anonymous listener holds the activity through
    // the captured final target.
    form_serach.setOnClickListener(null);
    form_serach = null;
    btn_back.setOnClickListener(null);
    btn_back = null;
    et_form_sugg.setOnClickListener(null);
    et_form_sugg = null;
    tv_form_confirm.setOnClickListener(null);
    tv_form_confirm = null;
    tv_form_reject.setOnClickListener(null);
    tv_form_reject = null;
    search_cancel.setOnClickListener(null);
    search_cancel = null;
    img_clear.setOnClickListener(null);
    img_clear = null;
  }
}
