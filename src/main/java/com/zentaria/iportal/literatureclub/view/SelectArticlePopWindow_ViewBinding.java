/*
 * Binds SelectArticlePopWindow's panel layout and count button, and routes its move and cancel
 * buttons to the popup's handlers. Every view is looked up in the popup's inflated content view,
 * which the popup passes when it binds itself in its constructor. Each required lookup throws if
 * its id is absent or the view has the wrong type, so the layout must hold all four views. Clicks
 * go through debouncing wrappers that ignore a repeat click arriving right after the first.
 */
package com.zentaria.iportal.literatureclub.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.dallas_mo.R;

public class SelectArticlePopWindow_ViewBinding implements Unbinder {
    private SelectArticlePopWindow target;

    private View cancelView;
    private View moveView;

    @UiThread
    public SelectArticlePopWindow_ViewBinding(SelectArticlePopWindow target, View source) {
        this.target = target;

        View view;
        target.popLayout = Utils.findRequiredViewAsType(source, R.id.pop_layout, "field 'popLayout'", LinearLayout.class);
        // These ids come from com.zentaria.iportalandroid.R, while the others use
        // com.zentaria.dallas_mo.R. Each must exist in the inflated layout, or findRequiredView
        // throws.
        target.btnArticleCount = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.btn_article_count, "field 'btnArticleCount'", Button.class);
        view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_move, "method 'onBtnMoveClick'");
        moveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnMoveClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onBtnCancelClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnCancelClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectArticlePopWindow target = this.target;
        // target is set to null before anything else is cleared, so a second unbind throws instead
        // of acting on views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.popLayout = null;
        target.btnArticleCount = null;

        // Clearing the listeners removes the buttons' references to this binding and, through it,
        // to the popup.
        moveView.setOnClickListener(null);
        moveView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
