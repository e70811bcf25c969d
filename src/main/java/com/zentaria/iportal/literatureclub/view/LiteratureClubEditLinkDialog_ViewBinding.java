/*
 * Connects LiteratureClubEditLinkDialog's two EditText fields and its two click handlers to views
 * in its layout. The one-argument constructor uses the dialog window's decor view as the lookup
 * root, so it works only once the dialog's content view is set. Each button gets a debouncing
 * listener that forwards the click to the dialog's matching method. unbind clears the dialog's
 * view fields and both button listeners.
 */
package com.zentaria.iportal.literatureclub.view;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class LiteratureClubEditLinkDialog_ViewBinding implements Unbinder {
    private LiteratureClubEditLinkDialog target;

    private View cancelView;
    private View confirmView;

    @UiThread
    public LiteratureClubEditLinkDialog_ViewBinding(LiteratureClubEditLinkDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiteratureClubEditLinkDialog_ViewBinding(final LiteratureClubEditLinkDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not an EditText.
        target.etLinkName = Utils.findRequiredViewAsType(source, R.id.et_link_name, "field 'etLinkName'", EditText.class);
        target.etLinkAddress = Utils.findRequiredViewAsType(source, R.id.et_link_address, "field 'etLinkAddress'", EditText.class);
        // This id comes from com.zentaria.dallas_mo.R, not from the app's R. The inflated layout
        // must still contain a view with this id, or findRequiredView throws.
        view = Utils.findRequiredView(source, com.zentaria.dallas_mo.R.id.btn_cancel, "method 'onBtnCancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onBtnConcirm'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnConcirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LiteratureClubEditLinkDialog target = this.target;
        // target is the bound flag. It is set to null before anything else is cleared, so a second
        // unbind fails fast instead of touching views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etLinkName = null;
        target.etLinkAddress = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
