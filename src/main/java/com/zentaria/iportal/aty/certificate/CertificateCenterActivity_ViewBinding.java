/*
 * Connects CertificateCenterActivity to its layout. The constructor finds the title and the two
 * RecyclerViews and assigns them to the activity's fields, then sends clicks on the back button to
 * onViewClicked. unbind reverses each of these steps and may be called only once.
 */
package com.zentaria.iportal.aty.certificate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CertificateCenterActivity_ViewBinding implements Unbinder {
    private CertificateCenterActivity target;

    private View backButtonView;

    @UiThread
    public CertificateCenterActivity_ViewBinding(CertificateCenterActivity target) {
        // Uses the window's decor view as the source, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CertificateCenterActivity_ViewBinding(final CertificateCenterActivity target, View source) {
        this.target = target;

        // A required lookup fails with an exception if the id is absent or the view has another
        // type.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.mRecyclerViewTobeupdated = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.mRecyclerView_tobeupdated, "field 'mRecyclerViewTobeupdated'", RecyclerView.class);
        target.mRecyclerViewMycertificate = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.mRecyclerView_mycertificate, "field 'mRecyclerViewMycertificate'", RecyclerView.class);
        backButtonView = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onViewClicked'");
        // DebouncingOnClickListener drops clicks that arrive right after one it has just handled.
        backButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CertificateCenterActivity target = this.target;
        // A second call to unbind throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.mRecyclerViewTobeupdated = null;
        target.mRecyclerViewMycertificate = null;

        // The listener is removed, so the button no longer holds a reference to the activity.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
