/*
 * Wires a SalaryDetailsNew screen to its layout. The constructor looks up eleven views, assigns
 * them to the screen, and makes btn_back, tv_tips and tv_show_msg pass their clicks to the
 * screen's onClick. unbind later drops all of these references and the three listeners. The
 * binding supports one unbind; a second call throws IllegalStateException.
 */
package com.zentaria.iportal.salary;

import android.view.View;
import android.widget.Button;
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

public class SalaryDetailsNew_ViewBinding implements Unbinder {
    /**
     * Cleared to null by unbind; later calls check it to refuse a second unbind.
     */
    private SalaryDetailsNew target;

    /**
     * The three clickable views, saved so their listeners can be removed after the screen's fields
     * are cleared.
     */
    private View btnBackView;
    private View tvTipsView;
    private View tvShowMsgView;

    @UiThread
    public SalaryDetailsNew_ViewBinding(SalaryDetailsNew target) {
        // Uses the window decor view as the search root, which works only after setContentView;
        // otherwise the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SalaryDetailsNew_ViewBinding(final SalaryDetailsNew target, View source) {
        this.target = target;

        View view;
        // A missing id or a view that is not a Button makes this throw immediately, naming the
        // field in the message.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
        target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
        btnBackView = view;
        // Repeated clicks that arrive before the debouncing listener re-enables itself are
        // dropped, so onClick sees one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Unlike the other ids here, title resolves through butterknife.R.
        target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
        target.ly_01 = Utils.findRequiredViewAsType(source, R.id.ly_01, "field 'ly_01'", LinearLayout.class);
        // Unlike the other binding classes for these salary screens, tv_tips is clickable here, so
        // the screen's onClick must handle this id.
        view = Utils.findRequiredView(source, R.id.tv_tips, "field 'tv_tips' and method 'onClick'");
        target.tv_tips = Utils.castView(view, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        tvTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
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
        // This screen binds two RecyclerViews, mRecyclerView and mRecyclerViewXinzhi; both ids
        // must exist in the layout.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRecyclerViewXinzhi = Utils.findRequiredViewAsType(source, R.id.mRecyclerView_xinzhi, "field 'mRecyclerViewXinzhi'", RecyclerView.class);
        target.linCard = Utils.findRequiredViewAsType(source, R.id.lin_card, "field 'linCard'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SalaryDetailsNew target = this.target;
        // Setting target to null straight after this check makes any repeated unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_back = null;
        target.title = null;
        target.ly_01 = null;
        target.tv_tips = null;
        target.listview = null;
        target.water_view1 = null;
        target.water_view2 = null;
        target.tv_show_msg = null;
        target.mRecyclerView = null;
        target.mRecyclerViewXinzhi = null;
        target.linCard = null;

        // The listeners are detached through the saved views because the screen's fields were
        // nulled above.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        tvTipsView.setOnClickListener(null);
        tvTipsView = null;
        tvShowMsgView.setOnClickListener(null);
        tvShowMsgView = null;
    }
}
