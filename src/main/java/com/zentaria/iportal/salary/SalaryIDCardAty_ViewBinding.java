/*
 * Binds a SalaryIDCardAty screen to its layout. The constructor finds five views and assigns them
 * to the screen. Clicks on btn_back and btn_agree go to the screen's onClick, which selects the
 * action by id. unbind clears the fields and both listeners, and it throws if called a second
 * time.
 */
package com.zentaria.iportal.salary;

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

public class SalaryIDCardAty_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which both releases the screen and blocks a second unbind.
     */
    private SalaryIDCardAty target;

    /**
     * Saved clickable views; unbind detaches their listeners through these after nulling the
     * screen's fields.
     */
    private View btnBackView;
    private View btnAgreeView;

    @UiThread
    public SalaryIDCardAty_ViewBinding(SalaryIDCardAty target) {
        // Searches the decor view, so it must run after setContentView; SalaryIDCardAty calls
        // ButterKnife.bind right after it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SalaryIDCardAty_ViewBinding(final SalaryIDCardAty target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
        target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
        btnBackView = view;
        // Clicks are debounced before reaching onClick, so a double tap on btn_agree starts one
        // request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
        // tv_title resolves through the com.zentaria.dallas_mo R class, and title through
        // butterknife.R.
        target.tv_title = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.tv_title, "field 'tv_title'", TextView.class);
        target.edt_card_no = Utils.findRequiredViewAsType(source, R.id.edt_card_no, "field 'edt_card_no'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btn_agree' and method 'onClick'");
        target.btn_agree = Utils.castView(view, R.id.btn_agree, "field 'btn_agree'", Button.class);
        btnAgreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SalaryIDCardAty target = this.target;
        // A repeated unbind fails here, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_back = null;
        target.title = null;
        target.tv_title = null;
        target.edt_card_no = null;
        target.btn_agree = null;

        btnBackView.setOnClickListener(null);
        btnBackView = null;
        btnAgreeView.setOnClickListener(null);
        btnAgreeView = null;
    }
}
