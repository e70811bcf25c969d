/*
 * Binds BaoxiaoHospitalPicUpActivity's title, list, selection text and upload button to its
 * fields, and routes clicks on the upload and back buttons to its onViewClicked method. unbind()
 * may run once; it clears the four fields, then detaches both click listeners.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BaoxiaoHospitalPicUpActivity_ViewBinding implements Unbinder {
    private BaoxiaoHospitalPicUpActivity target;

    private View btnUpView;
    private View btnBackView;

    @UiThread
    public BaoxiaoHospitalPicUpActivity_ViewBinding(BaoxiaoHospitalPicUpActivity target) {
        // Binds against the decor view, so the activity's content view must already be set or the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaoxiaoHospitalPicUpActivity_ViewBinding(final BaoxiaoHospitalPicUpActivity target,
                                                    View source) {
        this.target = target;

        View view;
        // The unqualified R here is butterknife.R from the imports, so title resolves against that
        // library's ids while the other views use the app's R class by full name.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.mRecyclerView, "field 'mRecyclerView'",
            RecyclerView.class);
        target.tvSelect = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_select, "field 'tvSelect'", TextView.class);
        view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_up, "field 'btnUp' and method 'onViewClicked'");
        target.btnUp = Utils.castView(view, com.zentaria.iportalandroid.R.id.btn_up, "field 'btnUp'", Button.class);
        btnUpView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back button is looked up only for its click handler and is never stored on the
        // activity, so unbind() clears no field for it and only detaches its listener.
        view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onViewClicked'");
        btnBackView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets this.target become null first, so a second unbind() hits the check
        // and throws.
        BaoxiaoHospitalPicUpActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.mRecyclerView = null;
        target.tvSelect = null;
        target.btnUp = null;

        // Detaching the listeners matters because each captures the activity; dropping only the
        // references would leave the views holding it.
        btnUpView.setOnClickListener(null);
        btnUpView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
