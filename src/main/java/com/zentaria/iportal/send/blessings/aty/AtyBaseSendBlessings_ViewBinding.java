/*
 * Connects AtyBaseSendBlessings's view fields to views in its layout and routes the back button to
 * onClickBack. unbind clears those fields and the click listener, and a second unbind throws.
 */
package com.zentaria.iportal.send.blessings.aty;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.ContentFrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class AtyBaseSendBlessings_ViewBinding implements Unbinder {
    private AtyBaseSendBlessings target;

    private View clickTarget;

    @UiThread
    public AtyBaseSendBlessings_ViewBinding(AtyBaseSendBlessings target) {
        // Uses the window's decor view as the root, so the activity must have set its content view
        // first, as its onCreate does.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AtyBaseSendBlessings_ViewBinding(final AtyBaseSendBlessings target, View source) {
        this.target = target;

        // A missing id or a wrong view type throws, and the message names the field.
        target.lyMenu = Utils.findRequiredViewAsType(source, R.id.ly_menu, "field 'lyMenu'", LinearLayout.class);
        target.img_head_icon = Utils.findRequiredViewAsType(source, R.id.img_head_icon, "field 'img_head_icon'", ImageView.class);
        target.img_back_ground = Utils.findRequiredViewAsType(source, R.id.img_back_ground, "field 'img_back_ground'", ImageView.class);
        target.delegate_container = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.delegate_container, "field 'delegate_container'", ContentFrameLayout.class);
        target.img_text = Utils.findRequiredViewAsType(source, R.id.img_text, "field 'img_text'", ImageView.class);

        clickTarget = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
        // The debouncing listener drops a tap that arrives while a previous one is still being
        // handled, so a fast double tap calls onClickBack once.
        clickTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AtyBaseSendBlessings target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lyMenu = null;
        target.img_head_icon = null;
        target.img_back_ground = null;
        target.delegate_container = null;
        target.img_text = null;

        // Removing the listener stops the button from calling back into the released activity.
        clickTarget.setOnClickListener(null);
        clickTarget = null;
    }
}
