/*
 * Binds a SalaryDetailsNewA screen to its layout. The constructor finds twelve views by id and
 * assigns them to the screen's fields. It also makes four of them (btn_back, tv_show_msg,
 * img_banner_left and img_banner_right) forward clicks to the screen's single onClick, which tells
 * them apart by view id. unbind must be the last call: it clears every field and listener, and it
 * throws if the binding was already cleared.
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

public class SalaryDetailsNewA_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it both as the object to clear and as
     * the already-unbound flag.
     */
    private SalaryDetailsNewA target;

    /**
     * One saved reference per clickable view, so each listener can be removed in unbind
     * independently of the screen's fields.
     */
    private View btnBackView;
    private View tvShowMsgView;
    private View imgBannerLeftView;
    private View imgBannerRightView;

    @UiThread
    public SalaryDetailsNewA_ViewBinding(SalaryDetailsNewA target) {
        // Resolves views from the window's decor view, which holds the content only after
        // setContentView; called earlier, the first lookup throws IllegalStateException.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SalaryDetailsNewA_ViewBinding(final SalaryDetailsNewA target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with the quoted field description when the id is missing,
        // and castView throws on a type mismatch, so every assigned field is non-null afterwards.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
        target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
        btnBackView = view;
        // All four clickable views call the same target.onClick, so adding a handled view means
        // adding a case there keyed on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The title id resolves through butterknife.R rather than the app's R class.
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
        // The two banner images are the views this binding adds to the set in SalaryDetailsNewAA;
        // both are required, so a layout without them fails here.
        view = Utils.findRequiredView(source, R.id.img_banner_left, "field 'img_banner_left' and method 'onClick'");
        target.img_banner_left = Utils.castView(view, R.id.img_banner_left, "field 'img_banner_left'", ImageView.class);
        imgBannerLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_banner_right, "field 'img_banner_right' and method 'onClick'");
        target.img_banner_right = Utils.castView(view, R.id.img_banner_right, "field 'img_banner_right'", ImageView.class);
        imgBannerRightView = view;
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
        SalaryDetailsNewA target = this.target;
        // Because target is nulled right after this check, calling unbind twice throws on the
        // second call instead of touching cleared state.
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
        target.img_banner_left = null;
        target.img_banner_right = null;

        // Listener removal relies on the saved views, not the target fields, which are already
        // null at this point.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        tvShowMsgView.setOnClickListener(null);
        tvShowMsgView = null;
        imgBannerLeftView.setOnClickListener(null);
        imgBannerLeftView = null;
        imgBannerRightView.setOnClickListener(null);
        imgBannerRightView = null;
    }
}
