/*
 * ButterKnife binding for AtyReportOnlineIdCardInfo. It looks up each annotated view in the source
 * view, casts it and assigns it to the activity's field. Clicks on the back button, both card
 * images and the agree button are routed to target.onClick through DebouncingOnClickListener,
 * which drops rapid repeat clicks. The one-argument constructor uses the window's decor view as
 * the source, so it must run after setContentView. unbind clears the fields and listeners and can
 * succeed only once.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class AtyReportOnlineIdCardInfo_ViewBinding implements Unbinder {
    /**
     * These views are kept so that unbind can detach their listeners later.
     */
    private AtyReportOnlineIdCardInfo target;
    private View backView;
    private View frontIdCardView;
    private View backIdCardView;
    private View agreeView;

    @UiThread
    public AtyReportOnlineIdCardInfo_ViewBinding(AtyReportOnlineIdCardInfo target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AtyReportOnlineIdCardInfo_ViewBinding(final AtyReportOnlineIdCardInfo target, View source) {
        this.target = target;
        // findRequiredView throws if the id is absent; the message names both the field and the
        // click method that depend on it.
        View view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
        target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
        this.backView = view;
        // The anonymous listener captures target, which is why unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without click handling are only looked up and cast.
        target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, com.zentaria.dallas_core.R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.request_front_idcard, "field 'request_front_idcard' and method 'onClick'");
        target.request_front_idcard = Utils.castView(view2, R.id.request_front_idcard, "field 'request_front_idcard'", ImageView.class);
        this.frontIdCardView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.request_back_idcard, "field 'request_back_idcard' and method 'onClick'");
        target.request_back_idcard = Utils.castView(view3, R.id.request_back_idcard, "field 'request_back_idcard'", ImageView.class);
        this.backIdCardView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.btn_agree, "field 'btn_agree' and method 'onClick'");
        target.btn_agree = Utils.castView(view4, R.id.btn_agree, "field 'btn_agree'", Button.class);
        this.agreeView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target means unbind already ran, so a second call throws instead of clearing the
        // fields again.
        AtyReportOnlineIdCardInfo target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.btn_back = null;
        target.title = null;
        target.tv_name = null;
        target.tv_id = null;
        target.request_front_idcard = null;
        target.request_back_idcard = null;
        target.btn_agree = null;
        // Removing each listener drops the view's reference to the activity held by the anonymous
        // click classes.
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.frontIdCardView.setOnClickListener(null);
        this.frontIdCardView = null;
        this.backIdCardView.setOnClickListener(null);
        this.backIdCardView = null;
        this.agreeView.setOnClickListener(null);
        this.agreeView = null;
    }
}
