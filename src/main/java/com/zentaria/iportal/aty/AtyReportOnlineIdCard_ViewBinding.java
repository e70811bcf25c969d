/*
 * Binds AtyReportOnlineIdCard's back button, title, tv_version_code, card-number EditText and
 * agree button into its fields. Clicks on the back button, the EditText and the agree button all
 * go to target.onClick. The same once-only unbind rule as the other binding applies.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class AtyReportOnlineIdCard_ViewBinding implements Unbinder {
    private AtyReportOnlineIdCard target;
    private View backView;
    private View cardNoView;
    private View agreeView;

    @UiThread
    public AtyReportOnlineIdCard_ViewBinding(AtyReportOnlineIdCard target) {
        // Uses the decor view as the source, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AtyReportOnlineIdCard_ViewBinding(final AtyReportOnlineIdCard target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
        target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
        target.tv_version_code = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'tv_version_code'", TextView.class);
        // The EditText also gets a debounced click listener, so tapping the field reaches
        // target.onClick as well.
        View view2 = Utils.findRequiredView(source, R.id.edt_card_no, "field 'edt_card_no' and method 'onClick'");
        target.edt_card_no = Utils.castView(view2, R.id.edt_card_no, "field 'edt_card_no'", EditText.class);
        this.cardNoView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.btn_agree, "field 'btn_agree' and method 'onClick'");
        target.btn_agree = Utils.castView(view3, R.id.btn_agree, "field 'btn_agree'", Button.class);
        this.agreeView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AtyReportOnlineIdCard target = this.target;
        // Guards against a second unbind, which would otherwise touch views that were already
        // nulled.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.btn_back = null;
        target.title = null;
        target.tv_version_code = null;
        target.edt_card_no = null;
        target.btn_agree = null;
        // Each listener is cleared before its view reference is dropped, because the anonymous
        // listeners hold the target.
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.cardNoView.setOnClickListener(null);
        this.cardNoView = null;
        this.agreeView.setOnClickListener(null);
        this.agreeView = null;
    }
}
