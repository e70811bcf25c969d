/*
 * Connects the activity's title, search box, contact list and clear icon to its fields. It
 * forwards editor actions, text changes and clicks on the clear icon and back button to the
 * activity's handlers. The constructor must run after the layout is set, and unbind may run only
 * once.
 */
package com.zentaria.iportal.circle.aty;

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

public class AtyCirclePhoneContact_ViewBinding implements Unbinder {
  private AtyCirclePhoneContact target;

  private View viewEtSearch;

  private TextWatcher textWatcherEtSearch;

  private View viewImgClean;

  private View viewBtnBack;

  @UiThread
  public AtyCirclePhoneContact_ViewBinding(AtyCirclePhoneContact target) {
    // When binding from an activity, the window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyCirclePhoneContact_ViewBinding(final AtyCirclePhoneContact target, View source) {
    this.target = target;

    View view;
    // title is found through the library's R, matching the activity's annotation; the other ids
    // come from the app's R.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.et_search, "field 'etSearch', method 'onEditorAction', and method 'onTextChanged'");
    target.etSearch = Utils.castView(view, com.zentaria.iportalandroid.R.id.et_search, "field 'etSearch'", EditText.class);
    viewEtSearch = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The activity's return value is passed back unchanged, so the activity decides whether
        // the action is consumed.
        return target.onEditorAction(actionId);
      }
    });
    // Only the during-change callback is forwarded. The watcher is kept in a field so that unbind
    // can remove this same instance.
    textWatcherEtSearch = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(textWatcherEtSearch);
    target.lvPhoneContact = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.lv_phone_contact, "field 'lvPhoneContact'", ListView.class);
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.img_clean, "field 'imgClean' and method 'onImgClean'");
    target.imgClean = Utils.castView(view, com.zentaria.iportalandroid.R.id.img_clean, "field 'imgClean'", ImageView.class);
    viewImgClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImgClean();
      }
    });
    // The back button has no field; only its click is bound, with the same debouncing as the clear
    // icon.
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onBtnBack'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyCirclePhoneContact target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared and each listener the constructor added is removed,
    // so the views stop calling into the activity.
    target.title = null;
    target.etSearch = null;
    target.lvPhoneContact = null;
    target.imgClean = null;

    ((TextView) viewEtSearch).setOnEditorActionListener(null);
    ((TextView) viewEtSearch).removeTextChangedListener(textWatcherEtSearch);
    textWatcherEtSearch = null;
    viewEtSearch = null;
    viewImgClean.setOnClickListener(null);
    viewImgClean = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
