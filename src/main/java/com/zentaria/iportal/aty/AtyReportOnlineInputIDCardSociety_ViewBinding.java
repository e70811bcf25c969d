/*
 * Wires the two image views of the society ID card screen to its click methods and later detaches
 * them. The constructor finds each required view in the given source, keeps a reference to it, and
 * sets a debouncing listener that calls the matching method on the target. unbind clears the
 * target and both listeners. It may run only once, because a second call finds target null and
 * throws.
 */
package com.zentaria.iportal.aty;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class AtyReportOnlineInputIDCardSociety_ViewBinding implements Unbinder {
    private AtyReportOnlineInputIDCardSociety target;

    private View requestFrontIdcard;
    private View requestBackIdcard;

    @UiThread
    public AtyReportOnlineInputIDCardSociety_ViewBinding(AtyReportOnlineInputIDCardSociety target) {
        // Uses the activity's window decor view as the search root, which holds the whole inflated
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AtyReportOnlineInputIDCardSociety_ViewBinding(final AtyReportOnlineInputIDCardSociety target, View source) {
        this.target = target;

        View view;
        // The text names the bound method and goes into the exception message if this view id is
        // absent from the layout.
        view = Utils.findRequiredView(source, R.id.request_front_idcard, "method 'onRequestFrontIdcard'");
        requestFrontIdcard = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread has run
        // the reset posted after the first one, so a double tap calls the method once.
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
        target = null;


        // Removing the listeners lets go of the anonymous classes, each of which holds the
        // activity.
        requestFrontIdcard.setOnClickListener(null);
        requestFrontIdcard = null;
        requestBackIdcard.setOnClickListener(null);
        requestBackIdcard = null;
    }
}
