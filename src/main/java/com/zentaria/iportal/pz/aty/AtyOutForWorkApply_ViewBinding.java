/*
 * Connects AtyOutForWorkApply to its layout. The constructor finds each view under a root view,
 * stores it in the activity's fields, and attaches click listeners that call the activity's
 * handler methods. unbind undoes all of this and may run only once. The activity's bound fields
 * stay null until this constructor has run.
 */
package com.zentaria.iportal.pz.aty;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AtyOutForWorkApply_ViewBinding implements Unbinder {
    private AtyOutForWorkApply target;

    /**
     * Views with listeners are kept only so unbind can remove those listeners. btn_back has no
     * activity field, so viewBack is its only reference here.
     */
    private View viewWorkDate;
    private View viewStartTime;
    private View viewEndTime;
    private View viewSubmit;
    private View viewBack;

    @UiThread
    public AtyOutForWorkApply_ViewBinding(AtyOutForWorkApply target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AtyOutForWorkApply_ViewBinding(final AtyOutForWorkApply target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and
        // the quoted text names the field in that error.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tvEmpNo = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_emp_no, "field 'tvEmpNo'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, com.zentaria.dallas_core.R.id.tv_name, "field 'tvName'", TextView.class);
        View view;
        // Finding and casting are split so the same view can fill a field and also be kept for its
        // listener.
        view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.tv_work_date, "field 'tvWorkDate' and method 'setWorkDate'");
        target.tvWorkDate = Utils.castView(view, com.zentaria.iportalandroid.R.id.tv_work_date, "field 'tvWorkDate'", TextView.class);
        viewWorkDate = view;
        // The debouncing listener drops a repeated click that arrives before the first has been
        // handled, so a double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setWorkDate();
            }
        });
        target.tvHwtCode = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_hwt_code, "field 'tvHwtCode'", TextView.class);
        target.tvHwtDetail = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_hwt_detail, "field 'tvHwtDetail'", TextView.class);
        View view1;
        view1 =
                Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.tv_start_time, "field 'tvStartTime' and method 'setStartTime'");
        target.tvStartTime = Utils.castView(view1, com.zentaria.iportalandroid.R.id.tv_start_time, "field 'tvStartTime'",
                TextView.class);
        viewStartTime = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setStartTime();
            }
        });
        View view2;
        view2 = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.tv_end_time, "field 'tvEndTime' and " +
                "method 'setEndTime'");
        target.tvEndTime = Utils.castView(view2, com.zentaria.iportalandroid.R.id.tv_end_time, "field 'tvEndTime'",
                TextView.class);
        viewEndTime = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setEndTime();
            }
        });
        target.etExplain = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.et_explain, "field 'etExplain'",
                EditText.class);
        View view3;
        view3 = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_submit, "field 'btnSubmit' and method 'onSubmit'");
        target.btnSubmit = Utils.castView(view3, com.zentaria.iportalandroid.R.id.btn_submit, "field 'btnSubmit'", Button.class);
        viewSubmit = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubmit();
            }
        });
        View view4;
        // Only a listener is attached here, since no activity field receives the back button.
        view4 = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onBtnBackClick'");
        viewBack = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second unbind throw instead of running again.
        AtyOutForWorkApply target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.tvEmpNo = null;
        target.tvName = null;
        target.tvWorkDate = null;
        target.tvHwtCode = null;
        target.tvHwtDetail = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.etExplain = null;
        target.btnSubmit = null;

        // Removing the listeners means these views no longer hold references to the activity.
        viewWorkDate.setOnClickListener(null);
        viewWorkDate = null;
        viewStartTime.setOnClickListener(null);
        viewStartTime = null;
        viewEndTime.setOnClickListener(null);
        viewEndTime = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
