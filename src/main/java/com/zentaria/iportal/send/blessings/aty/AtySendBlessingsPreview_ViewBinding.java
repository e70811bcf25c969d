/*
 * Connects AtySendBlessingsPreview's annotated fields and handlers to the views of its layout: the
 * constructor finds each view by id, stores it in the activity's field and attaches listeners that
 * call onTextChanged, onClickEdit, onPlayMp3 and onClickBack. The views that carry listeners are
 * also kept here so unbind can detach those listeners and clear every field.
 */
package com.zentaria.iportal.send.blessings.aty;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportal.send.blessings.view.AutoSplitTextView;
import com.zentaria.iportalandroid.R;

/**
 * Holds the target and the views with listeners from construction until unbind; an instance can be
 * unbound only once.
 */
public class AtySendBlessingsPreview_ViewBinding implements Unbinder {
  private AtySendBlessingsPreview target;

  private View tvContentView;
  private TextWatcher tvContentViewTextWatcher;
  private View btnEditView;
  private View btnPlayView;
  private View btnBackView;

  @UiThread
  public AtySendBlessingsPreview_ViewBinding(AtySendBlessingsPreview target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtySendBlessingsPreview_ViewBinding(final AtySendBlessingsPreview target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing or the view has another type; the message names the field
    // involved.
    target.rlCardBg = Utils.findRequiredViewAsType(source, R.id.rl_card_bg, "field 'rlCardBg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_content, "field 'tvContent' and method 'onTextChanged'");
    target.tvContent = Utils.castView(view, R.id.tv_content, "field 'tvContent'", AutoSplitTextView.class);
    tvContentView = view;
    // Only afterTextChanged forwards to the activity, so onTextChanged runs once per edit, after
    // the Editable has changed, including for setText calls.
    tvContentViewTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(tvContentViewTextWatcher);
    target.tvReceiveName = Utils.findRequiredViewAsType(source, R.id.tv_receive_name, "field 'tvReceiveName'", AutoSplitTextView.class);
    target.tvSendName = Utils.findRequiredViewAsType(source, R.id.tv_send_name, "field 'tvSendName'", AutoSplitTextView.class);
    target.img_bg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'img_bg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btn_edit' and method 'onClickEdit'");
    target.btn_edit = Utils.castView(view, R.id.btn_edit, "field 'btn_edit'", Button.class);
    btnEditView = view;
    // Debounced, so a click that arrives before the listener re-enables itself on the main thread
    // is dropped and a fast double tap toggles the mode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdit();
      }
    });
    target.lyPlayMusic = Utils.findRequiredViewAsType(source, R.id.ly_play_music, "field 'lyPlayMusic'", LinearLayout.class);
    target.img_music_icon = Utils.findRequiredViewAsType(source, R.id.img_music_icon, "field 'img_music_icon'", ImageView.class);
    target.tv_song_name = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tv_song_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'btn_play' and method 'onPlayMp3'");
    target.btn_play = Utils.castView(view, R.id.btn_play, "field 'btn_play'", Button.class);
    btnPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayMp3();
      }
    });
    // btn_back has no field; its view is kept only so unbind can clear the listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtySendBlessingsPreview target = this.target;
    // Clearing target first makes a second unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no references to these views.
    target.rlCardBg = null;
    target.tvContent = null;
    target.tvReceiveName = null;
    target.tvSendName = null;
    target.img_bg = null;
    target.btn_edit = null;
    target.lyPlayMusic = null;
    target.img_music_icon = null;
    target.tv_song_name = null;
    target.btn_play = null;

    ((TextView) tvContentView).removeTextChangedListener(tvContentViewTextWatcher);
    tvContentViewTextWatcher = null;
    tvContentView = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    btnPlayView.setOnClickListener(null);
    btnPlayView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
