/*
 * Connects SendMusicDelegate to its layout. Seven display views are looked up by id, type-checked
 * and stored in the delegate's fields. Five clickable views get debounced listeners that call the
 * delegate's slot, next and previous handlers. Those five views are kept here because the delegate
 * has no field for them and unbind needs them to remove the listeners. unbind may run once; it
 * nulls the delegate's fields and detaches each listener set here.
 */
package com.zentaria.iportal.send.blessings.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class SendMusicDelegate_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null; a null target marks the bindings as cleared.
   */
  private SendMusicDelegate target;

  /**
   * The three slot areas and the next and previous buttons are held only so unbind can detach
   * their click listeners.
   */
  private View viewAddMusicFirst;

  private View viewAddMusicSecond;

  private View viewAddMusicThird;

  private View viewBtnNext;

  private View viewBtnPrevious;

  @UiThread
  public SendMusicDelegate_ViewBinding(final SendMusicDelegate target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the given description if the id is not found or the view
    // is not of the requested class, so a layout mismatch shows up at bind time.
    target.rl_music = Utils.findRequiredViewAsType(source, R.id.rl_music, "field 'rl_music'", RelativeLayout.class);
    target.tv_music_name_first = Utils.findRequiredViewAsType(source, R.id.tv_music_name_first, "field 'tv_music_name_first'", TextView.class);
    target.tv_music_name_second = Utils.findRequiredViewAsType(source, R.id.tv_music_name_second, "field 'tv_music_name_second'", TextView.class);
    target.tv_music_name_third = Utils.findRequiredViewAsType(source, R.id.tv_music_name_third, "field 'tv_music_name_third'", TextView.class);
    target.img_music_first = Utils.findRequiredViewAsType(source, R.id.img_music_first, "field 'img_music_first'", ImageView.class);
    target.img_music_second = Utils.findRequiredViewAsType(source, R.id.img_music_second, "field 'img_music_second'", ImageView.class);
    target.img_music_third = Utils.findRequiredViewAsType(source, R.id.img_music_third, "field 'img_music_third'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ly_add_music_first, "method 'onAddFistMusic'");
    viewAddMusicFirst = view;
    // Debounced, so a quick double tap on a slot opens the song picker once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddFistMusic();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_add_music_second, "method 'onAddSecondMusic'");
    viewAddMusicSecond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddSecondMusic();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_add_music_third, "method 'onAddThirdMusic'");
    viewAddMusicThird = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddThirdMusic();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClickNext'");
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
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
  }

  @Override
  @CallSuper
  public void unbind() {
    SendMusicDelegate target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The delegate's fields are cleared so that it no longer holds these views after unbinding.
    target.rl_music = null;
    target.tv_music_name_first = null;
    target.tv_music_name_second = null;
    target.tv_music_name_third = null;
    target.img_music_first = null;
    target.img_music_second = null;
    target.img_music_third = null;

    viewAddMusicFirst.setOnClickListener(null);
    viewAddMusicFirst = null;
    viewAddMusicSecond.setOnClickListener(null);
    viewAddMusicSecond = null;
    viewAddMusicThird.setOnClickListener(null);
    viewAddMusicThird = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewBtnPrevious.setOnClickListener(null);
    viewBtnPrevious = null;
  }
}
