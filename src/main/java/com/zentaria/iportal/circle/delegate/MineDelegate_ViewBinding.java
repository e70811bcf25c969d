/*
 * Wires a MineDelegate to the views under a source view: it looks up each required id, stores the
 * typed view in the target's fields, and routes editor actions, text changes and clicks to the
 * target's handler methods. Each view that gets a listener is also kept in a private field, so
 * unbind can detach those listeners and then clear both the target's fields and its own. The
 * constructor must run before any handler can fire, and unbind may run only once.
 */
package com.zentaria.iportal.circle.delegate;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MineDelegate_ViewBinding implements Unbinder {
  private MineDelegate target;

  /**
   * Kept so unbind can still reach the search box after it has already cleared the target's
   * etSearch field.
   */
  private View etSearchView;

  /**
   * removeTextChangedListener needs the same watcher instance that was added, so it is held here;
   * a new TextWatcher would not remove this one.
   */
  private TextWatcher etSearchWatcher;

  private View tvMySetupView;

  private View tvMyEnjoyView;

  private View imgCleanView;

  private View btnBackView;

  @UiThread
  public MineDelegate_ViewBinding(final MineDelegate target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    // findRequiredView throws instead of returning null when the id is missing, and the
    // description names every binding that needed the view, so the error shows what failed.
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.et_search, "field 'etSearch', method 'onEditorAction', and method 'onTextChanged'");
    target.etSearch = Utils.castView(view, com.zentaria.iportalandroid.R.id.et_search, "field 'etSearch'", EditText.class);
    etSearchView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The target's result tells the EditText whether the action was consumed; false lets the
        // default handling for that action continue.
        return target.onEditorAction(actionId);
      }
    });
    // Only onTextChanged is forwarded, with the whole current text after each edit, so typing "ab"
    // calls the target with "a" and then with "ab".
    etSearchWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable editable) {
      }
      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onTextChanged(text);
      }
    };
    ((TextView) view).addTextChangedListener(etSearchWatcher);
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.tv_my_setup, "field 'tvMySetup' and method 'onMySetUpClick'");
    target.tvMySetup = Utils.castView(view, com.zentaria.iportalandroid.R.id.tv_my_setup, "field 'tvMySetup'", TextView.class);
    tvMySetupView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled on the main thread, so a double tap runs onMySetUpClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMySetUpClick();
      }
    });
    target.lineSetup = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.line_setup, "field 'lineSetup'");
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.tv_my_enjoy, "field 'tvMyEnjoy' and method 'onMyEnjoyClick'");
    target.tvMyEnjoy = Utils.castView(view, com.zentaria.iportalandroid.R.id.tv_my_enjoy, "field 'tvMyEnjoy'", TextView.class);
    tvMyEnjoyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMyEnjoyClick();
      }
    });
    target.lineEnjoy = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.line_enjoy, "field 'lineEnjoy'");
    target.lvMessage = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.lv_message, "field 'lvMessage'", ListView.class);
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.img_clean, "field 'imgClean' and method 'onImgCleanClick'");
    target.imgClean = Utils.castView(view, com.zentaria.iportalandroid.R.id.img_clean, "field 'imgClean'", ImageView.class);
    imgCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onImgCleanClick();
      }
    });
    // The back button is bound only for its click, so the target has no field for it and unbind
    // clears only its listener.
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onBtnBack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineDelegate target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.etSearch = null;
    target.tvMySetup = null;
    target.lineSetup = null;
    target.tvMyEnjoy = null;
    target.lineEnjoy = null;
    target.lvMessage = null;
    target.imgClean = null;

    ((TextView) etSearchView).setOnEditorActionListener(null);
    ((TextView) etSearchView).removeTextChangedListener(etSearchWatcher);
    // Both listeners are removed before the references are dropped; otherwise the view would keep
    // calling into the unbound target.
    etSearchWatcher = null;
    etSearchView = null;

    tvMySetupView.setOnClickListener(null);
    tvMySetupView = null;
    tvMyEnjoyView.setOnClickListener(null);
    tvMyEnjoyView = null;
    imgCleanView.setOnClickListener(null);
    imgCleanView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
