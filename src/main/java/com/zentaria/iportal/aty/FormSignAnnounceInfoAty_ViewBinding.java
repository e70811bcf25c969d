/*
 * Binds FormSignAnnounceInfoAty's view fields to ids in its layout, and routes clicks on seven of
 * those views to the activity's single onClick. The constructor finds each view under the given
 * root and casts it to the field's declared type. It throws if an id is missing or a view has the
 * wrong class, and it installs a debouncing listener on each clickable view. unbind nulls every
 * field, detaches every listener and may run only once. The fields are assigned directly, so they
 * must not be private in the activity.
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

public class FormSignAnnounceInfoAty_ViewBinding implements Unbinder {
  private FormSignAnnounceInfoAty activity;

  /**
   * These hold the clickable views only so that unbind can reach them again to detach their
   * listeners.
   */
  private View formSearchView;
  private View btnBackView;
  private View etFormSuggView;
  private View tvFormConfirmView;
  private View tvFormRejectView;
  private View searchCancelView;
  private View imgClearView;

  @UiThread
  public FormSignAnnounceInfoAty_ViewBinding(FormSignAnnounceInfoAty activity) {
    // Uses the window's decor view as the root, so the activity must have set its content view
    // before this binding is created.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public FormSignAnnounceInfoAty_ViewBinding(FormSignAnnounceInfoAty activity, View view) {
    this.activity = activity;

    // findRequiredViewAsType looks up the view and casts it in one step. A view of another class
    // fails here with the field named, rather than later at first use.
    activity.webView = Utils.findRequiredViewAsType(view, R.id.webView, "field 'webView'", WebView.class);
    // The id comes from com.yc.video's R class, so the layout must declare the checkbox under that
    // id. The same applies to title with butterknife's R and to search_bar with com.yc.video's R.
    activity.checkbox = Utils.findRequiredViewAsType(view, com.yc.video.R.id.checkbox, "field 'checkbox'", CheckBox.class);
    activity.form_num = Utils.findRequiredViewAsType(view, R.id.form_num, "field 'form_num'", TextView.class);
    // The field, the id and the description all spell form_serach, so error messages name the
    // field exactly as declared.
    View formSearch = Utils.findRequiredView(view, R.id.form_serach, "field 'form_serach' and method 'onClick'");
    activity.form_serach = Utils.castView(formSearch, R.id.form_serach, "field 'form_serach'", TextView.class);
    formSearchView = formSearch;
    // All seven click listeners forward the clicked view to the same onClick, which must tell them
    // apart by view id. Debouncing suppresses rapid repeat taps.
    formSearch.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // The pager is cast to the project's SlowViewPager class, so the layout must declare that
    // exact class or binding fails.
    activity.viewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'viewPager'", SlowViewPager.class);
    View btnBack = Utils.findRequiredView(view, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    activity.btn_back = Utils.castView(btnBack, R.id.btn_back, "field 'btn_back'", Button.class);
    btnBackView = btnBack;
    btnBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.title = Utils.findRequiredViewAsType(view, butterknife.R.id.title, "field 'title'", TextView.class);
    // view2 is kept as a plain View with no cast and no listener.
    activity.view2 = Utils.findRequiredView(view, R.id.view2, "field 'view2'");
    // Although et_form_sugg is an EditText, it also has a click listener, so taps on the input box
    // are forwarded to onClick as well.
    View etFormSugg = Utils.findRequiredView(view, R.id.et_form_sugg, "field 'et_form_sugg' and method 'onClick'");
    activity.et_form_sugg = Utils.castView(etFormSugg, R.id.et_form_sugg, "field 'et_form_sugg'", EditText.class);
    etFormSuggView = etFormSugg;
    etFormSugg.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    View tvFormConfirm = Utils.findRequiredView(view, R.id.tv_form_confirm, "field 'tv_form_confirm' and method 'onClick'");
    activity.tv_form_confirm = Utils.castView(tvFormConfirm, R.id.tv_form_confirm, "field 'tv_form_confirm'", TextView.class);
    tvFormConfirmView = tvFormConfirm;
    tvFormConfirm.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    View tvFormReject = Utils.findRequiredView(view, R.id.tv_form_reject, "field 'tv_form_reject' and method 'onClick'");
    activity.tv_form_reject = Utils.castView(tvFormReject, R.id.tv_form_reject, "field 'tv_form_reject'", TextView.class);
    tvFormRejectView = tvFormReject;
    tvFormReject.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // The search bar, the empty-state views and the button containers from here on get fields
    // only, with no click listeners.
    activity.ll_search_bar = Utils.findRequiredViewAsType(view, R.id.ll_search_bar, "field 'll_search_bar'", LinearLayout.class);
    activity.search_bar = Utils.findRequiredViewAsType(view, com.yc.video.R.id.search_bar, "field 'search_bar'", EditText.class);
    View searchCancel = Utils.findRequiredView(view, R.id.search_cancel, "field 'search_cancel' and method 'onClick'");
    activity.search_cancel = Utils.castView(searchCancel, R.id.search_cancel, "field 'search_cancel'", TextView.class);
    searchCancelView = searchCancel;
    searchCancel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    View imgClear = Utils.findRequiredView(view, R.id.img_clear, "field 'img_clear' and method 'onClick'");
    activity.img_clear = Utils.castView(imgClear, R.id.img_clear, "field 'img_clear'", ImageView.class);
    imgClearView = imgClear;
    imgClear.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.ll_tick_search = Utils.findRequiredViewAsType(view, R.id.ll_tick_search, "field 'll_tick_search'", LinearLayout.class);
    activity.ll_form_sugg = Utils.findRequiredViewAsType(view, R.id.ll_form_sugg, "field 'll_form_sugg'", LinearLayout.class);
    activity.iv_nothing = Utils.findRequiredViewAsType(view, R.id.iv_nothing, "field 'iv_nothing'", ImageView.class);
    activity.tv_nothing = Utils.findRequiredViewAsType(view, R.id.tv_nothing, "field 'tv_nothing'", TextView.class);
    activity.ll_all_btns = Utils.findRequiredViewAsType(view, R.id.ll_all_btns, "field 'll_all_btns'", LinearLayout.class);
    activity.ll_btns = Utils.findRequiredViewAsType(view, R.id.ll_btns, "field 'll_btns'", LinearLayout.class);
    // The button grid is the last view bound. Any exception before this point leaves earlier
    // fields assigned and later ones untouched.
    activity.gv_btns = Utils.findRequiredViewAsType(view, R.id.gv_btns, "field 'gv_btns'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Same guard as the constructor's counterpart: a second call to unbind throws, because
    // activity is cleared on the first.
    FormSignAnnounceInfoAty activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    // Fields are cleared in binding order. After unbind, any code in the activity that still reads
    // these fields meets null.
    activity.webView = null;
    activity.checkbox = null;
    activity.form_num = null;
    activity.form_serach = null;
    activity.viewPager = null;
    activity.btn_back = null;
    activity.title = null;
    activity.view2 = null;
    activity.et_form_sugg = null;
    activity.tv_form_confirm = null;
    activity.tv_form_reject = null;
    activity.ll_search_bar = null;
    activity.search_bar = null;
    activity.search_cancel = null;
    activity.img_clear = null;
    activity.ll_tick_search = null;
    activity.ll_form_sugg = null;
    activity.iv_nothing = null;
    activity.tv_nothing = null;
    activity.ll_all_btns = null;
    activity.ll_btns = null;
    activity.gv_btns = null;

    // Each listener is detached before its view reference is dropped, since once the field is null
    // the view can no longer be reached to detach it.
    formSearchView.setOnClickListener(null);
    formSearchView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    etFormSuggView.setOnClickListener(null);
    etFormSuggView = null;
    tvFormConfirmView.setOnClickListener(null);
    tvFormConfirmView = null;
    tvFormRejectView.setOnClickListener(null);
    tvFormRejectView = null;
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;
    imgClearView.setOnClickListener(null);
    imgClearView = null;
  }
}
