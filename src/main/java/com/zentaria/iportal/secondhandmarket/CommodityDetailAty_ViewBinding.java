/*
 * Connects CommodityDetailAty's annotated fields to views in its window, wiring eight clickable
 * views so each click reaches the activity's single onClick, and undoes this in unbind. For each
 * view the constructor looks up the id, fails if it is missing, and casts it to the field's type.
 * Clickable views are also kept in this class's own fields, so unbind can remove their listeners
 * after clearing every target field. The binding holds the activity until unbind runs, and unbind
 * may be called once.
 */
package com.zentaria.iportal.secondhandmarket;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.StickLayout;
import com.zentaria.iportalandroid.R;
import com.google.android.material.tabs.TabLayout;

public class CommodityDetailAty_ViewBinding implements Unbinder {
    private CommodityDetailAty target;

    /**
     * References to the eight clickable views, kept only so unbind can detach their listeners
     * after the target's own fields are nulled.
     */
    private View btnBackView;
    private View ivAttendanceRulesView;
    private View llCollectView;
    private View llCollectBoxView;
    private View tvIWantView;
    private View tvGoodsBackView;
    private View editView;
    private View shelfView;

    @UiThread
    public CommodityDetailAty_ViewBinding(CommodityDetailAty target) {
        // Searches the activity's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommodityDetailAty_ViewBinding(final CommodityDetailAty target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws IllegalStateException when the id is missing, using this text to
        // name the field and the method it feeds.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
        // castView checks the type, so if the layout turns this view into something other than a
        // Button, binding fails here rather than at first use.
        target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
        this.btnBackView = view;
        // DebouncingOnClickListener drops clicks that arrive while one is still being handled, so
        // a double tap triggers onClick once; every clickable view below is wired the same way.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The lookup uses the title id from ButterKnife's own R class, not the app's.
        target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_attendance_rules, "field 'iv_attendance_rules' and method 'onClick'");
        target.iv_attendance_rules = Utils.castView(view, R.id.iv_attendance_rules, "field 'iv_attendance_rules'", ImageView.class);
        this.ivAttendanceRulesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without a click handler are found and type-checked in one call and need no stored
        // reference.
        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
        target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
        // ll_collect and ll_collect_box are separate views with their own listeners, and both lead
        // to the same onClick.
        view = Utils.findRequiredView(source, R.id.ll_collect, "field 'll_collect' and method 'onClick'");
        target.ll_collect = Utils.castView(view, R.id.ll_collect, "field 'll_collect'", LinearLayout.class);
        this.llCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_collect_box, "field 'll_collect_box' and method 'onClick'");
        target.ll_collect_box = Utils.castView(view, R.id.ll_collect_box, "field 'll_collect_box'", LinearLayout.class);
        this.llCollectBoxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_i_want, "field 'tv_i_want' and method 'onClick'");
        target.tv_i_want = Utils.castView(view, R.id.tv_i_want, "field 'tv_i_want'", TextView.class);
        this.tvIWantView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The buyer and seller panels and the status texts are looked up only; no listener is
        // attached to them.
        target.ll_buyer_panel = Utils.findRequiredViewAsType(source, R.id.ll_buyer_panel, "field 'll_buyer_panel'", LinearLayout.class);
        target.ll_seller_panel = Utils.findRequiredViewAsType(source, R.id.ll_seller_panel, "field 'll_seller_panel'", LinearLayout.class);
        target.tv_sold = Utils.findRequiredViewAsType(source, R.id.tv_sold, "field 'tv_sold'", TextView.class);
        target.tv_face_to_face = Utils.findRequiredViewAsType(source, R.id.tv_face_to_face, "field 'tv_face_to_face'", TextView.class);
        target.tv_status_7 = Utils.findRequiredViewAsType(source, R.id.tv_status_7, "field 'tv_status_7'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_goods_back, "field 'tv_goods_back' and method 'onClick'");
        target.tv_goods_back = Utils.castView(view, R.id.tv_goods_back, "field 'tv_goods_back'", TextView.class);
        this.tvGoodsBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rl_goods_ongoing = Utils.findRequiredViewAsType(source, R.id.rl_goods_ongoing, "field 'rl_goods_ongoing'", RelativeLayout.class);
        target.tv_status_3 = Utils.findRequiredViewAsType(source, R.id.tv_status_3, "field 'tv_status_3'", TextView.class);
        target.iv_news = Utils.findRequiredViewAsType(source, R.id.iv_news, "field 'iv_news'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'onClick'");
        target.edit = Utils.castView(view, R.id.edit, "field 'edit'", TextView.class);
        this.editView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.shelf, "field 'shelf' and method 'onClick'");
        target.shelf = Utils.castView(view, R.id.shelf, "field 'shelf'", TextView.class);
        this.shelfView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The last two lookups include StickLayout, the app's own view class, so the cast is
        // checked against that type.
        target.imgYulan = Utils.findRequiredViewAsType(source, R.id.img_yulan, "field 'imgYulan'", ImageView.class);
        target.sl = Utils.findRequiredViewAsType(source, R.id.sl, "field 'sl'", StickLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CommodityDetailAty target = this.target;
        // A second call fails here because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this reference first drops the binding's hold on the activity, even if a later
        // step throws.
        this.target = null;

        // Every field assigned in the constructor is set back to null, so the activity holds no
        // views after unbind.
        target.btn_back = null;
        target.title = null;
        target.iv_attendance_rules = null;
        target.tab_layout = null;
        target.iv_collect = null;
        target.ll_collect = null;
        target.tv_collect = null;
        target.ll_collect_box = null;
        target.tv_i_want = null;
        target.ll_buyer_panel = null;
        target.ll_seller_panel = null;
        target.tv_sold = null;
        target.tv_face_to_face = null;
        target.tv_status_7 = null;
        target.tv_goods_back = null;
        target.rl_goods_ongoing = null;
        target.tv_status_3 = null;
        target.iv_news = null;
        target.edit = null;
        target.shelf = null;
        target.imgYulan = null;
        target.sl = null;

        // Each anonymous listener captured target, so the listeners are removed from the stored
        // views; otherwise those views would still reach the activity.
        this.btnBackView.setOnClickListener(null);
        this.btnBackView = null;
        this.ivAttendanceRulesView.setOnClickListener(null);
        this.ivAttendanceRulesView = null;
        this.llCollectView.setOnClickListener(null);
        this.llCollectView = null;
        this.llCollectBoxView.setOnClickListener(null);
        this.llCollectBoxView = null;
        this.tvIWantView.setOnClickListener(null);
        this.tvIWantView = null;
        this.tvGoodsBackView.setOnClickListener(null);
        this.tvGoodsBackView = null;
        this.editView.setOnClickListener(null);
        this.editView = null;
        this.shelfView.setOnClickListener(null);
        this.shelfView = null;
    }
}
