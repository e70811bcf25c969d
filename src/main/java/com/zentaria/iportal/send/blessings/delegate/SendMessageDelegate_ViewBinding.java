/*
 * Connects SendMessageDelegate to its inflated layout. The constructor finds each required view in
 * source by id, stores the typed views in the delegate's fields, and attaches listeners that pass
 * clicks, text edits, list taps and touches to the delegate's handler methods. Every view that
 * gets a listener is also kept here so that unbind can detach that listener later. unbind may run
 * once; afterwards the delegate's view fields are null and no handler on it can fire.
 */
package com.zentaria.iportal.send.blessings.delegate;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;

public class SendMessageDelegate_ViewBinding implements Unbinder {
  /**
   * The delegate that receives views and callbacks. unbind sets it to null, and that null is how a
   * second unbind is detected.
   */
  private SendMessageDelegate target;

  /**
   * Views with listeners are kept here because unbind nulls the delegate's fields first, and the
   * four button views have no delegate field at all.
   */
  private View viewLyAddMessage;

  private View viewEtMessage;

  /**
   * Held so unbind can pass this exact instance to removeTextChangedListener, which removes only
   * the watcher it is given.
   */
  private TextWatcher etMessageTextWatcher;

  private View viewLvMessage;

  private View viewLyVoice;

  private View viewBtnPreview;

  private View viewBtnSend;

  private View viewBtnPrevious;

  private View viewImgChange;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public SendMessageDelegate_ViewBinding(final SendMessageDelegate target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description in its message when the id is not found in
    // source, so a layout without one of these views fails at bind time instead of on first use.
    view = Utils.findRequiredView(source, R.id.ly_add_messgae, "field 'ly_add_message' and method 'onAddMessage'");
    target.ly_add_message = Utils.castView(view, R.id.ly_add_messgae, "field 'ly_add_message'", LinearLayout.class);
    viewLyAddMessage = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap calls onAddMessage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMessage();
      }
    });
    target.rl_edit_message = Utils.findRequiredViewAsType(source, R.id.rl_edit_message, "field 'rl_edit_message'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.et_message, "field 'et_message' and method 'onTextChanged'");
    target.et_message = Utils.castView(view, R.id.et_message, "field 'et_message'", EditText.class);
    viewEtMessage = view;
    // Only afterTextChanged forwards, so the delegate is told once per edit, after the text has
    // changed, with no arguments; it must read et_message itself.
    etMessageTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(etMessageTextWatcher);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_text_count, "field 'tv_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lv_message, "field 'lv_message' and method 'onItemClick'");
    target.lv_message = Utils.castView(view, R.id.lv_message, "field 'lv_message'", MyListView.class);
    viewLvMessage = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_voice, "field 'ly_voice' and method 'onTouchEvent'");
    target.ly_voice = Utils.castView(view, R.id.ly_voice, "field 'ly_voice'", LinearLayout.class);
    viewLyVoice = view;
    // The delegate's result is returned unchanged; returning true consumes the event, so
    // ly_voice's own onTouchEvent does not run for it.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchEvent(p1);
      }
    });
    // This id comes from a different package's R class than the other lookups.
    view = Utils.findRequiredView(source, com.zentaria.dallas_mo.R.id.btn_preview, "method 'onPreview'");
    viewBtnPreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreview();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onSend'");
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSend();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_previous, "method 'onPrevious'");
    viewBtnPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrevious();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_change, "method 'onImgChange'");
    viewImgChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgChange();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendMessageDelegate target = this.target;
    // A second call arrives here with target already null and throws before touching any cleared
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ly_add_message = null;
    target.rl_edit_message = null;
    target.et_message = null;
    target.tv_count = null;
    target.lv_message = null;
    target.ly_voice = null;

    viewLyAddMessage.setOnClickListener(null);
    viewLyAddMessage = null;
    ((TextView) viewEtMessage).removeTextChangedListener(etMessageTextWatcher);
    etMessageTextWatcher = null;
    viewEtMessage = null;
    ((AdapterView<?>) viewLvMessage).setOnItemClickListener(null);
    viewLvMessage = null;
    viewLyVoice.setOnTouchListener(null);
    viewLyVoice = null;
    viewBtnPreview.setOnClickListener(null);
    viewBtnPreview = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
    viewBtnPrevious.setOnClickListener(null);
    viewBtnPrevious = null;
    viewImgChange.setOnClickListener(null);
    viewImgChange = null;
  }
}
