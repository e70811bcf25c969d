/*
 * Connects AtyCircleManageMem's annotated fields to views in its layout and forwards view events
 * to its handlers. Clicks on the confirm text and the back button go through debouncing listeners.
 * The search field sends both editor actions and text changes. unbind nulls the fields and
 * detaches every listener it added, so it must run only once.
 */
package com.zentaria.iportal.circle.aty;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AtyCircleManageMem_ViewBinding implements Unbinder {
  private AtyCircleManageMem target;

  private View viewTvNameSuspend;

  private TextWatcher viewEtSearchTextWatcher;

  private View viewEtSearch;

  private View viewBtnBack;

  @UiThread
  public AtyCircleManageMem_ViewBinding(AtyCircleManageMem target) {
    // With no source view given, it looks the views up in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyCircleManageMem_ViewBinding(AtyCircleManageMem target, View source) {
    this.target = target;

    View view;
    // The title id comes from butterknife.R, unlike the other ids, which come from the app's R
    // class.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.tv_name_suspend, "field 'tvNameSuspend' and method 'onConfirmClick'");
    target.tvNameSuspend = Utils.castView(view, com.zentaria.iportalandroid.R.id.tv_name_suspend, "field 'tvNameSuspend'", TextView.class);
    viewTvNameSuspend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onConfirmClick();
      }
    });
    // One view carries both the editor-action listener and the text watcher, which is why it is
    // cast to TextView twice.
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.et_search, "field 'etSearch', method 'onActionSearch', and method 'onTextChanged'");
    target.etSearch = Utils.castView(view, com.zentaria.iportalandroid.R.id.et_search, "field 'etSearch'", EditText.class);
    viewEtSearch = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The handler's boolean goes back to the TextView as the consumed flag.
        return target.onActionSearch(actionId);
      }
    });
    // The watcher is kept in a field because removeTextChangedListener in unbind needs the same
    // instance.
    viewEtSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Each text change calls onTextChanged, and therefore loadMem, once per edit.
        target.onTextChanged(text);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtSearchTextWatcher);
    target.lvMem = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.lv_mem, "field 'lvMem'", ListView.class);
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onBtnBackClick'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyCircleManageMem target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvNameSuspend = null;
    target.etSearch = null;
    target.lvMem = null;

    viewTvNameSuspend.setOnClickListener(null);
    viewTvNameSuspend = null;
    ((TextView) viewEtSearch).setOnEditorActionListener(null);
    ((TextView) viewEtSearch).removeTextChangedListener(viewEtSearchTextWatcher);
    viewEtSearchTextWatcher = null;
    viewEtSearch = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
