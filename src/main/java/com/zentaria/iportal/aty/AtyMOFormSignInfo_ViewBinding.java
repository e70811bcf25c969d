/*
 * Connects AtyMOFormSignInfo's view fields to its layout and routes six clickable views to the
 * activity's single onClick. The two-argument constructor looks up each view by id and checks its
 * type, failing with the quoted description if either check fails. Clickable views are also kept
 * in this class's own fields so unbind() can detach their listeners. unbind() undoes the binding
 * once: it clears target and every bound field, and a second call throws.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.NestScrollView;
import com.zentaria.iportal.view.ViewPagerForScrollView;
import com.zentaria.iportalandroid.R;

/**
 * Binds the activity's fields (@BindView) and sends the taps of back, reject, confirm, search, cancel and clear to onClick.
 */
public class AtyMOFormSignInfo_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which makes this field the once-only marker.
   */
  private AtyMOFormSignInfo target;

  /**
   * These six references exist only so unbind() can remove the click listeners; the matching
   * target fields are cleared separately.
   */
  private View btnBackView;
  private View tvFormRejectView;
  private View tvFormConfirmView;
  private View formSerachView;
  private View searchCancelView;
  private View imgClearView;

  @UiThread
  public AtyMOFormSignInfo_ViewBinding(AtyMOFormSignInfo target) {
    // Binds against the window's decor view, so the layout must already be set or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyMOFormSignInfo_ViewBinding(final AtyMOFormSignInfo target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    btnBackView = view;
    // Butter Knife's debouncing listener drops further clicks until the main thread has run once
    // more, so a quick double tap reaches onClick a single time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views call the same onClick, which must tell them apart by view id.
        target.onClick(p0);
      }
    });
    // Looks the view up and casts it in one step; a missing id or wrong type fails here rather
    // than at first use.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestScrollView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.et_form_sugg = Utils.findRequiredViewAsType(source, R.id.et_form_sugg, "field 'et_form_sugg'", EditText.class);
    target.tv_form_sugg = Utils.findRequiredViewAsType(source, R.id.tv_form_sugg, "field 'tv_form_sugg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_form_reject, "field 'tv_form_reject' and method 'onClick'");
    target.tv_form_reject = Utils.castView(view, R.id.tv_form_reject, "field 'tv_form_reject'", TextView.class);
    tvFormRejectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_form_confirm, "field 'tv_form_confirm' and method 'onClick'");
    target.tv_form_confirm = Utils.castView(view, R.id.tv_form_confirm, "field 'tv_form_confirm'", TextView.class);
    tvFormConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_webView = Utils.findRequiredViewAsType(source, R.id.iv_webView, "field 'iv_webView'", ImageView.class);
    target.form_num = Utils.findRequiredViewAsType(source, R.id.form_num, "field 'form_num'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerForScrollView.class);
    target.ll_search_bar = Utils.findRequiredViewAsType(source, R.id.ll_search_bar, "field 'll_search_bar'", LinearLayout.class);
    target.search_bar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'search_bar'", EditText.class);
    target.ll_tick_search = Utils.findRequiredViewAsType(source, R.id.ll_tick_search, "field 'll_tick_search'", LinearLayout.class);
    target.cl_form_sugg = Utils.findRequiredViewAsType(source, R.id.cl_form_sugg, "field 'cl_form_sugg'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.search_cancel, "field 'search_cancel' and method 'onClick'");
    target.search_cancel = Utils.castView(view, R.id.search_cancel, "field 'search_cancel'", TextView.class);
    searchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_nothing = Utils.findRequiredViewAsType(source, R.id.iv_nothing, "field 'iv_nothing'", ImageView.class);
    target.tv_nothing = Utils.findRequiredViewAsType(source, R.id.tv_nothing, "field 'tv_nothing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.form_serach, "field 'form_serach' and method 'onClick'");
    target.form_serach = Utils.castView(view, R.id.form_serach, "field 'form_serach'", TextView.class);
    formSerachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clear, "field 'img_clear' and method 'onClick'");
    target.img_clear = Utils.castView(view, R.id.img_clear, "field 'img_clear'", ImageView.class);
    imgClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyMOFormSignInfo target = this.target;
    // A second unbind() fails loudly instead of dereferencing the already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views so they can be collected after the activity is
    // done with them.
    target.btn_back = null;
    target.scrollView = null;
    target.checkbox = null;
    target.et_form_sugg = null;
    target.tv_form_sugg = null;
    target.tv_form_reject = null;
    target.tv_form_confirm = null;
    target.iv_webView = null;
    target.form_num = null;
    target.viewPager = null;
    target.ll_search_bar = null;
    target.search_bar = null;
    target.ll_tick_search = null;
    target.cl_form_sugg = null;
    target.search_cancel = null;
    target.iv_nothing = null;
    target.tv_nothing = null;
    target.form_serach = null;
    target.img_clear = null;
    target.webView = null;
    target.title = null;

    // The anonymous listeners capture target, so leaving them on the views would keep the activity
    // reachable through each view.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvFormRejectView.setOnClickListener(null);
    tvFormRejectView = null;
    tvFormConfirmView.setOnClickListener(null);
    tvFormConfirmView = null;
    formSerachView.setOnClickListener(null);
    formSerachView = null;
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;
    imgClearView.setOnClickListener(null);
    imgClearView = null;
  }
}
