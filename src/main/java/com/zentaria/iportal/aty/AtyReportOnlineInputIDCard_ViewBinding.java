/*
 * Connects the front and back image views of the ID card screen to its click handlers and
 * disconnects them again. Construction looks up each view, stores it for unbinding, and attaches a
 * debouncing listener that forwards to the target's method. unbind nulls the target first, so a
 * repeated call hits the null check and throws IllegalStateException.
 */
package com.zentaria.iportal.aty;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class AtyReportOnlineInputIDCard_ViewBinding implements Unbinder {
    private AtyReportOnlineInputIDCard target;

    private View requestFrontIdcard;
    private View requestBackIdcard;

    @UiThread
    public AtyReportOnlineInputIDCard_ViewBinding(AtyReportOnlineInputIDCard target) {
        // The decor view is the root of the activity's window, so both image ids are searched in
        // the whole layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AtyReportOnlineInputIDCard_ViewBinding(final AtyReportOnlineInputIDCard target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks this id; the description string names the method in that
        // message.
        view = Utils.findRequiredView(source, R.id.request_front_idcard, "method 'onRequestFrontIdcard'");
        requestFrontIdcard = view;
        // Rapid repeated taps are dropped until the listener re-enables itself on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRequestFrontIdcard();
            }
        });
        view = Utils.findRequiredView(source, R.id.request_back_idcard, "method 'onRequestBackIdcard'");
        requestBackIdcard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRequestBackIdcard();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the views, so the null check above marks bindings as released.
        target = null;


        requestFrontIdcard.setOnClickListener(null);
        requestFrontIdcard = null;
        requestBackIdcard.setOnClickListener(null);
        requestBackIdcard = null;
    }
}
