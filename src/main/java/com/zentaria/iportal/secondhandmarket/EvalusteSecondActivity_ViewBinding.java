/*
 * Connects the evaluation screen's views to fields of an EvalusteSecondActivity and sends clicks
 * on four views to its onViewClicked method. The constructor looks up each view by id under a root
 * view, stores it on the activity, and attaches a debouncing click listener where a click handler
 * is needed. The views that got listeners are also kept here, so unbind can detach them later.
 * unbind may be called only once: it clears the activity's fields, removes the listeners and drops
 * every reference.
 */
package com.zentaria.iportal.secondhandmarket;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EvalusteSecondActivity_ViewBinding implements Unbinder {
    /**
     * Stays set until unbind runs, and null afterwards is how a second unbind is detected.
     */
    private EvalusteSecondActivity target;

    /**
     * The clickable views are kept only so unbind can remove their listeners.
     */
    private View ivAttendanceRulesView;
    private View rlEvaluatesecondAddPicView;
    private View tvEvaluatesecondCommiteView;
    private View btnBackView;

    @UiThread
    public EvalusteSecondActivity_ViewBinding(EvalusteSecondActivity target) {
        // The lookup root is the window's decor view, so the activity's content view must already
        // be set or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EvalusteSecondActivity_ViewBinding(final EvalusteSecondActivity target, View source) {
        this.target = target;

        // A required lookup throws if the id is missing or the view has the wrong type, and the
        // quoted description names the field in that error.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.ly_parent = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.ly_parent, "field 'ly_parent'", LinearLayout.class);
        View view;
        // The view is found once without a type so the same instance can be cast into the field
        // and also given the click listener.
        view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.iv_attendance_rules, "field 'ivAttendanceRules' and method 'onViewClicked'");
        target.ivAttendanceRules = Utils.castView(view, com.zentaria.iportalandroid.R.id.iv_attendance_rules, "field 'ivAttendanceRules'", ImageView.class);
        ivAttendanceRulesView = view;
        // All four listeners call the same onViewClicked, so that method must tell the views apart
        // by the View it receives; the debouncing base class drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etEvaluatesecondContent = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.et_evaluatesecond_content, "field 'etEvaluatesecondContent'", EditText.class);
        view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.rl_evaluatesecond_add_pic, "field 'rlEvaluatesecondAddPic' and method 'onViewClicked'");
        target.rlEvaluatesecondAddPic = Utils.castView(view, com.zentaria.iportalandroid.R.id.rl_evaluatesecond_add_pic, "field 'rlEvaluatesecondAddPic'", RelativeLayout.class);
        rlEvaluatesecondAddPicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvEvaluatesecondAddPic = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.rv_evaluatesecond_add_pic, "field 'rvEvaluatesecondAddPic'", RecyclerView.class);
        view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.tv_evaluatesecond_commite, "field 'tvEvaluatesecondCommite' and method 'onViewClicked'");
        target.tvEvaluatesecondCommite = Utils.castView(view, com.zentaria.iportalandroid.R.id.tv_evaluatesecond_commite, "field 'tvEvaluatesecondCommite'", TextView.class);
        tvEvaluatesecondCommiteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The back button gets a click listener but no field on the activity, so only this binding
        // keeps a reference to it.
        view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onViewClicked'");
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EvalusteSecondActivity target = this.target;
        // Calling unbind twice throws, because target was nulled on the first call.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.title = null;
            target.ly_parent = null;
            target.ivAttendanceRules = null;
            target.etEvaluatesecondContent = null;
            target.rlEvaluatesecondAddPic = null;
            target.rvEvaluatesecondAddPic = null;
            target.tvEvaluatesecondCommite = null;
            // The anonymous listeners capture target, so they are removed here to stop the views
            // from still pointing at the activity after unbind.
            this.ivAttendanceRulesView.setOnClickListener(null);
            this.ivAttendanceRulesView = null;
            this.rlEvaluatesecondAddPicView.setOnClickListener(null);
            this.rlEvaluatesecondAddPicView = null;
            this.tvEvaluatesecondCommiteView.setOnClickListener(null);
            this.tvEvaluatesecondCommiteView = null;
            this.btnBackView.setOnClickListener(null);
            this.btnBackView = null;
        }
    }
}
