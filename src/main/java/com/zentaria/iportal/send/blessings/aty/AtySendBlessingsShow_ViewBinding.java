/*
 * Connects the views of an AtySendBlessingsShow screen to that activity's fields and sends four
 * button clicks to its handler methods. The constructor looks up each view by resource id under a
 * root view, casts it, and assigns it to the target. For each clickable view it keeps a private
 * reference so that unbind can detach the listener later. unbind reverses every assignment and may
 * run only once per binding, because a second call throws.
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

public class AtySendBlessingsShow_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value means the bindings are already
     * cleared.
     */
    private AtySendBlessingsShow target;

    /**
     * These four views are kept here so unbind can remove their listeners after the target's
     * fields are nulled. The back button has no field on the target, so btnBackView is its only
     * reference.
     */
    private View btnEditView;
    private View btnPlayView;
    private View btnSendMusicView;
    private View btnBackView;

    @UiThread
    public AtySendBlessingsShow_ViewBinding(AtySendBlessingsShow target) {
        // Uses the window's decor view as the root, which covers the whole activity layout. It
        // only works once the content view is set; before that, every required lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AtySendBlessingsShow_ViewBinding(final AtySendBlessingsShow target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view is of another class. The
        // quoted text names the field in that error message.
        target.rlCardBg = Utils.findRequiredViewAsType(source, R.id.rl_card_bg, "field 'rlCardBg'", RelativeLayout.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", AutoSplitTextView.class);
        target.tvReceiveName = Utils.findRequiredViewAsType(source, R.id.tv_receive_name, "field 'tvReceiveName'", AutoSplitTextView.class);
        target.tvSendName = Utils.findRequiredViewAsType(source, R.id.tv_send_name, "field 'tvSendName'", AutoSplitTextView.class);
        target.img_bg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'img_bg'", ImageView.class);

        // Looked up and cast in two steps because one view serves both as the btn_edit field and
        // as the click source whose reference is kept.
        View btn_editView = Utils.findRequiredView(source, R.id.btn_edit, "field 'btn_edit' and method 'onClickEdit'");
        target.btn_edit = Utils.castView(btn_editView, R.id.btn_edit, "field 'btn_edit'", Button.class);
        this.btnEditView = btn_editView;
        // The debouncing listener drops taps that arrive in quick succession, so a burst of taps
        // calls onClickEdit once rather than repeatedly.
        btn_editView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEdit();
            }
        });
        target.lyPlayMusic = Utils.findRequiredViewAsType(source, R.id.ly_play_music, "field 'lyPlayMusic'", LinearLayout.class);
        target.img_music_icon = Utils.findRequiredViewAsType(source, R.id.img_music_icon, "field 'img_music_icon'", ImageView.class);
        target.tv_song_name = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tv_song_name'", TextView.class);

        View btn_playView = Utils.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onClick'");
        target.btnPlay = Utils.castView(btn_playView, R.id.btn_play, "field 'btnPlay'", Button.class);
        this.btnPlayView = btn_playView;
        btn_playView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });

        View btn_send_musicView = Utils.findRequiredView(source, R.id.btn_send_music, "field 'btn_send_music' and method 'onSendMusic'");
        target.btn_send_music = Utils.castView(btn_send_musicView, R.id.btn_send_music, "field 'btn_send_music'", Button.class);
        this.btnSendMusicView = btn_send_musicView;
        btn_send_musicView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSendMusic();
            }
        });

        // The back button is bound only for its click; nothing is assigned to a field on the
        // target.
        View m_backView = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
        this.btnBackView = m_backView;
        m_backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local because the field is cleared on the next line, before the target's
        // fields are reset.
        AtySendBlessingsShow target = this.target;
        // A null target means unbind already ran, so a second call fails here rather than touching
        // nulled views.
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
        target.btnPlay = null;
        target.btn_send_music = null;

        // Each anonymous listener captures target, so removing the listeners stops the views from
        // keeping the activity reachable after unbind.
        this.btnEditView.setOnClickListener(null);
        this.btnEditView = null;
        this.btnPlayView.setOnClickListener(null);
        this.btnPlayView = null;
        this.btnSendMusicView.setOnClickListener(null);
        this.btnSendMusicView = null;
        this.btnBackView.setOnClickListener(null);
        this.btnBackView = null;
    }
}
