/*
 * Looks up the group chat screen's views under a root view, stores them in the activity's fields,
 * and forwards clicks, touches and text edits on them to the activity's handler methods. Views
 * that get a listener are also kept in this object's own fields, so that unbind can detach those
 * listeners after it has cleared the activity's fields. Each lookup is required: a missing id or a
 * wrong view type throws, with the quoted field and method description in the message. unbind
 * works only once, because it clears target and a second call finds it null.
 */
package com.zentaria.iportal.circle.aty;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.view.ChatBottomMenuView;

public class AtyCircleGroupChat_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind; a null here is how a repeated unbind is
   * detected.
   */
  private AtyCircleGroupChat target;

  /**
   * This and the other View fields below hold the views that received listeners, so unbind can
   * reach them again after the activity's fields are cleared.
   */
  private View imgSuspendView;

  private View btnSendView;

  private View imgVoiceRecordView;

  private View imgAddView;

  private View etInputView;

  /**
   * Kept as a field because removeTextChangedListener only removes the same watcher instance that
   * was added.
   */
  private TextWatcher inputWatcher;

  private View btnHoldOnSpeakView;

  private View btnBackView;

  @UiThread
  public AtyCircleGroupChat_ViewBinding(AtyCircleGroupChat target) {
    // The window's decor view contains the whole content layout, so every id below can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The lint suppression covers the raw touch listeners on etInput and btnHoldOnSpeak, which pass
   * events to the activity without a performClick call.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public AtyCircleGroupChat_ViewBinding(final AtyCircleGroupChat target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so the uncast view can be
    // stored and wired.
    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    // Found as a plain View and then cast, because the uncast view is also stored in
    // imgSuspendView for unbind.
    view = Utils.findRequiredView(source, R.id.img_suspend, "field 'imgSuspend' and method 'onGroupDetail'");
    target.imgSuspend = Utils.castView(view, R.id.img_suspend, "field 'imgSuspend'", ImageView.class);
    imgSuspendView = view;
    // ButterKnife's debouncing listener ignores further clicks on any debouncing listener until
    // the main thread re-enables them, so a quick double tap results in one onGroupDetail call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGroupDetail();
      }
    });
    target.rvMsg = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.rv_msg, "field 'rvMsg'", RecyclerView.class);
    target.lyBottomBar = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.ly_bottom_bar, "field 'lyBottomBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_send, "field 'btnSend' and method 'send'");
    target.btnSend = Utils.castView(view, com.zentaria.iportalandroid.R.id.btn_send, "field 'btnSend'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other click handlers, send receives the clicked view.
        target.send(v);
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.img_voice_record, "field 'imgVoiceRecord' and method 'onClickVoicRecord'");
    target.imgVoiceRecord = Utils.castView(view, com.zentaria.iportalandroid.R.id.img_voice_record, "field 'imgVoiceRecord'", ImageView.class);
    imgVoiceRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVoicRecord();
      }
    });
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.img_add, "field 'imgAdd' and method 'onAddImg'");
    target.imgAdd = Utils.castView(view, com.zentaria.iportalandroid.R.id.img_add, "field 'imgAdd'", ImageView.class);
    imgAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddImg();
      }
    });
    // The input field gets a text watcher and a touch listener, and both are removed in unbind.
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.et_input, "field 'etInput', method 'onTextChanged', and method 'onTouch'");
    target.etInput = Utils.castView(view, com.zentaria.iportalandroid.R.id.et_input, "field 'etInput'", EditText.class);
    etInputView = view;
    // Only onTextChanged forwards the new text to the activity; the before and after callbacks do
    // nothing.
    inputWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(inputWatcher);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The activity's return value is passed back to the framework, so returning true consumes
        // the event and the EditText does not handle that touch itself.
        return target.onTouch(event);
      }
    });
    target.bottomMenu = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.bottom_menu, "field 'bottomMenu'", ChatBottomMenuView.class);
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_hold_on_speak, "field 'btnHoldOnSpeak' and method 'onSpeanInput'");
    target.btnHoldOnSpeak = Utils.castView(view, com.zentaria.iportalandroid.R.id.btn_hold_on_speak, "field 'btnHoldOnSpeak'", Button.class);
    btnHoldOnSpeakView = view;
    // Hold-to-speak uses a touch listener rather than a click listener, so onSpeanInput receives
    // every down, move and up event, and its return value decides whether the event is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onSpeanInput(event);
      }
    });
    target.lyInput = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.ly_input, "field 'lyInput'", LinearLayout.class);
    // btn_back has no field on the activity; only its click listener is bound.
    view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onBackClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyCircleGroupChat target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to the bound views.
    target.rootView = null;
    target.title = null;
    target.imgSuspend = null;
    target.rvMsg = null;
    target.lyBottomBar = null;
    target.btnSend = null;
    target.imgVoiceRecord = null;
    target.imgAdd = null;
    target.etInput = null;
    target.bottomMenu = null;
    target.btnHoldOnSpeak = null;
    target.lyInput = null;

    // Detaching each listener stops the views from calling back into the activity after unbind.
    imgSuspendView.setOnClickListener(null);
    imgSuspendView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    imgVoiceRecordView.setOnClickListener(null);
    imgVoiceRecordView = null;
    imgAddView.setOnClickListener(null);
    imgAddView = null;
    ((TextView) etInputView).removeTextChangedListener(inputWatcher);
    inputWatcher = null;
    etInputView.setOnTouchListener(null);
    etInputView = null;
    btnHoldOnSpeakView.setOnTouchListener(null);
    btnHoldOnSpeakView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
