/*
 * Connects the views of a MessageDelegate screen to its fields and sends their events to its
 * methods. Each view is found by id in source, cast to its field type and stored on target.
 * Listeners that call back into target are attached: editor-action and text-change callbacks on
 * the search box, and click callbacks on three views. The views and the watcher are also kept here
 * so unbind can remove the same listeners it added, leaving target's fields null and this binding
 * unusable.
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

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class MessageDelegate_ViewBinding implements Unbinder {
  /**
   * Set for the binding's lifetime; a null value marks that unbind has already run.
   */
  private MessageDelegate target;

  private View etSearchView;

  /**
   * Kept because removeTextChangedListener needs the exact instance that was added.
   */
  private TextWatcher etSearchTextWatcher;

  private View imgSuspendView;

  private View imgCleanView;

  private View btnBackView;

  @UiThread
  public MessageDelegate_ViewBinding(final MessageDelegate target, View source) {
    this.target = target;

    View view;
    target.imageView27 = Utils.findRequiredViewAsType(source, R.id.imageView27, "field 'imageView27'", ImageView.class);
    // The same view feeds the EditText field and both listeners, and is stored for detaching them
    // in unbind.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch', method 'onEditorAction', and method 'onTextChanged'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    etSearchView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Whatever target returns tells the TextView whether the action was consumed; the key
        // event itself is dropped.
        return target.onEditorAction(actionId);
      }
    });
    etSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onTextChanged(text);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(etSearchTextWatcher);
    target.lvMessage = Utils.findRequiredViewAsType(source, R.id.lv_message, "field 'lvMessage'", ListView.class);
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, com.zentaria.dallas_mo.R.id.img_suspend, "field 'imgSuspend' and method 'onImgClick'");
    target.imgSuspend = Utils.castView(view, com.zentaria.dallas_mo.R.id.img_suspend, "field 'imgSuspend'", ImageView.class);
    imgSuspendView = view;
    // Quick repeated taps are filtered by the debouncing listener before onImgClick is reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onImgClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clean, "field 'imgClean' and method 'onImgCleanClick'");
    target.imgClean = Utils.castView(view, R.id.img_clean, "field 'imgClean'", ImageView.class);
    imgCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onImgCleanClick();
      }
    });
    // No field on target refers to btn_back, so this stored view is the only way unbind can clear
    // its click listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDelegate target = this.target;
    // A repeated unbind fails here, so views are never detached twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Target's fields are nulled first; listener removal below goes through the views kept by this
    // binding because target no longer holds them.
    target.imageView27 = null;
    target.etSearch = null;
    target.lvMessage = null;
    target.title = null;
    target.imgSuspend = null;
    target.imgClean = null;

    ((TextView) etSearchView).setOnEditorActionListener(null);
    ((TextView) etSearchView).removeTextChangedListener(etSearchTextWatcher);
    etSearchTextWatcher = null;
    etSearchView = null;
    // Removing the click listeners drops the anonymous listeners, each of which captures target.
    imgSuspendView.setOnClickListener(null);
    imgSuspendView = null;
    imgCleanView.setOnClickListener(null);
    imgCleanView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
