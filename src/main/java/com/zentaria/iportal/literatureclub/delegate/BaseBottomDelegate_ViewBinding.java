/*
 * Connects BaseBottomDelegate's annotated fields and click handlers to a view tree. The
 * constructor looks up each required view in source, stores it in the delegate, and attaches
 * debounced listeners that call onImgClick and onClickBack. unbind reverses all of this. A missing
 * view, or one of the wrong type, makes the constructor throw with the field or method named in
 * the message.
 */
package com.zentaria.iportal.literatureclub.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.dallas_mo.R;

public class BaseBottomDelegate_ViewBinding implements Unbinder {
    private BaseBottomDelegate target;

    /**
     * Kept so unbind can detach the listener it attached here; view2 plays the same role for the
     * back button.
     */
    private View imgSuspendView;

    private View view2;

    @UiThread
    public BaseBottomDelegate_ViewBinding(final BaseBottomDelegate target, View source) {
        this.target = target;

        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayoutCompat.class);
        View view;
        // The view is captured in a local so the same lookup serves both the typed field and the
        // listener.
        target.imgSuspend = Utils.castView(view = Utils.findRequiredView(source, R.id.img_suspend, "field 'imgSuspend' and method 'onImgClick'"), R.id.img_suspend, "field 'imgSuspend'", ImageView.class);
        imgSuspendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onImgClick();
            }
        });
        target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
        view2 = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onClickBack'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second unbind throw IllegalStateException. Nulling the
        // fields and listeners afterwards releases the views, so neither the delegate nor the
        // listeners keep them alive.
        BaseBottomDelegate target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomBar = null;
        target.imgSuspend = null;
        target.title = null;

        imgSuspendView.setOnClickListener(null);
        imgSuspendView = null;

        view2.setOnClickListener(null);
        view2 = null;

    }
}
