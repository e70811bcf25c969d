/*
 * Wires the delegate's views when constructed and clears them again in unbind. The constructor
 * looks up the top bar, the title and the back button in the source view, failing if any is
 * missing. It routes back-button clicks through a debouncing listener to onBtnBack.
 */
package com.zentaria.iportal.literatureclub.delegate;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

/**
 * Binds the views and click handler of BaseDraftsDelegate (the drafts' progress tabs). unbind may run only once.
 */
public class BaseDraftsDelegate_ViewBinding implements Unbinder {
    private BaseDraftsDelegate target;

    private View backView;

    @UiThread
    public BaseDraftsDelegate_ViewBinding(final BaseDraftsDelegate target, View source) {
        this.target = target;

        target.lyTopBar = Utils.findRequiredViewAsType(source, R.id.ly_top_bar, "field 'lyTopBar'", LinearLayout.class);
        // The title id comes from Butter Knife's own R class rather than from the app's.
        target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
        backView = Utils.findRequiredView(source, R.id.btn_back, "method 'onBtnBack'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBtnBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseDraftsDelegate target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lyTopBar = null;
        target.title = null;

        // Removing the listener drops its captured reference to the delegate, so the button no
        // longer keeps the delegate reachable.
        backView.setOnClickListener(null);
        backView = null;
    }
}
