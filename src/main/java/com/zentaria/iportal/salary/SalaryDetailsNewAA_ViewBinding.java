/*
 * Connects a SalaryDetailsNewAA screen to its layout. The constructor looks up ten views by id,
 * stores them in the screen's fields, and sends clicks on btn_back and tv_show_msg to the screen's
 * onClick. unbind reverses this by clearing those fields and both click listeners. It may run once
 * per binding; a second call throws IllegalStateException.
 */
package com.zentaria.iportal.salary;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.WatermarkView;
import com.zentaria.iportalandroid.R;

public class SalaryDetailsNewAA_ViewBinding implements Unbinder {
    /**
     * The bound screen. unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private SalaryDetailsNewAA target;

    /**
     * The two clickable views are kept here so that unbind can still detach their listeners after
     * the screen's own fields are nulled.
     */
    private View btnBackView;
    private View tvShowMsgView;

    @UiThread
    public SalaryDetailsNewAA_ViewBinding(SalaryDetailsNewAA target) {
        // Searches the activity's window decor view, so it only finds the views once
        // setContentView has installed the layout; before that, the first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SalaryDetailsNewAA_ViewBinding(final SalaryDetailsNewAA target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and castView throws when the view is not
        // a Button, so a wrong layout fails here instead of leaving a null field.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
        target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
        btnBackView = view;
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a
        // quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This id is taken from butterknife's R class, not the app's R like the other lookups.
        target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
        target.tv_tips_tks = Utils.findRequiredViewAsType(source, R.id.tv_tips_tks, "field 'tv_tips_tks'", TextView.class);
        target.img_salary_people_icon = Utils.findRequiredViewAsType(source, R.id.img_salary_people_icon, "field 'img_salary_people_icon'", ImageView.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
        target.water_view1 = Utils.findRequiredViewAsType(source, R.id.water_view1, "field 'water_view1'", WatermarkView.class);
        target.water_view2 = Utils.findRequiredViewAsType(source, R.id.water_view2, "field 'water_view2'", WatermarkView.class);
        view = Utils.findRequiredView(source, R.id.tv_show_msg, "field 'tv_show_msg' and method 'onClick'");
        target.tv_show_msg = Utils.castView(view, R.id.tv_show_msg, "field 'tv_show_msg'", TextView.class);
        tvShowMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRecyclerViewXinzhi = Utils.findRequiredViewAsType(source, R.id.mRecyclerView_xinzhi, "field 'mRecyclerViewXinzhi'", RecyclerView.class);
        target.linCard = Utils.findRequiredViewAsType(source, R.id.lin_card, "field 'linCard'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SalaryDetailsNewAA target = this.target;
        // Nulling target first means any later unbind call fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_back = null;
        target.title = null;
        target.tv_tips_tks = null;
        target.img_salary_people_icon = null;
        target.listview = null;
        target.water_view1 = null;
        target.water_view2 = null;
        target.tv_show_msg = null;
        target.mRecyclerViewXinzhi = null;
        target.linCard = null;

        // Uses the saved views because the target's fields were cleared above; without this the
        // listeners would keep referring to the screen.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        tvShowMsgView.setOnClickListener(null);
        tvShowMsgView = null;
    }
}
