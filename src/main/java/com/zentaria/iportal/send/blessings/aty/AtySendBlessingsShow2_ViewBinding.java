/*
 * Wires AtySendBlessingsShow2's annotated view fields and click methods to views found under a
 * root view, and releases them again. The constructor looks up each required view by id and casts
 * it to its field type. For four views, it installs a DebouncingOnClickListener that forwards to
 * the matching activity method, and keeps those views so that unbind can detach their listeners.
 * unbind clears target first, so a second call throws IllegalStateException.
 */
package com.zentaria.iportal.send.blessings.aty;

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

public class AtySendBlessingsShow2_ViewBinding implements Unbinder {
  private AtySendBlessingsShow2 target;

  private View editView;
  private View playView;
  private View sendView;
  private View backView;

  @UiThread
  public AtySendBlessingsShow2_ViewBinding(AtySendBlessingsShow2 target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtySendBlessingsShow2_ViewBinding(final AtySendBlessingsShow2 target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type; the quoted description names the
    // field in that error.
    target.rlCardBg = Utils.findRequiredViewAsType(source, R.id.rl_card_bg, "field 'rlCardBg'", RelativeLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", AutoSplitTextView.class);
    target.tvReceiveName = Utils.findRequiredViewAsType(source, R.id.tv_receive_name, "field 'tvReceiveName'", AutoSplitTextView.class);
    target.tvSendName = Utils.findRequiredViewAsType(source, R.id.tv_send_name, "field 'tvSendName'", AutoSplitTextView.class);
    target.img_bg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'img_bg'", ImageView.class);
    // One lookup serves both the btn_edit field and its onClickEdit listener.
    View view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btn_edit' and method 'onClickEdit'");
    target.btn_edit = Utils.castView(view, R.id.btn_edit, "field 'btn_edit'", Button.class);
    editView = view;
    // Debouncing drops rapid repeat clicks before they reach onClickEdit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdit();
      }
    });
    target.lyPlayMusic = Utils.findRequiredViewAsType(source, R.id.ly_play_music, "field 'lyPlayMusic'", LinearLayout.class);
    target.img_music_icon = Utils.findRequiredViewAsType(source, R.id.img_music_icon, "field 'img_music_icon'", ImageView.class);
    target.tv_song_name = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tv_song_name'", TextView.class);
    View view1 = Utils.findRequiredView(source, R.id.btn_play, "field 'btn_play' and method 'onPlayMp3'");
    target.btn_play = Utils.castView(view1, R.id.btn_play, "field 'btn_play'", Button.class);
    playView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayMp3();
      }
    });
    View view2 = Utils.findRequiredView(source, R.id.btn_send_music, "field 'btn_send_music' and method 'onSendMusic'");
    target.btn_send_music = Utils.castView(view2, R.id.btn_send_music, "field 'btn_send_music'", Button.class);
    sendView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendMusic();
      }
    });
    // btn_back has no field; it is looked up only to attach onClickBack.
    View view3 = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
    backView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtySendBlessingsShow2 target = this.target;
    // A null target means unbind already ran, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.btn_send_music = null;

    // Removing the listeners stops the views from keeping the activity reachable through the click
    // callbacks.
    editView.setOnClickListener(null);
    editView = null;
    playView.setOnClickListener(null);
    playView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
