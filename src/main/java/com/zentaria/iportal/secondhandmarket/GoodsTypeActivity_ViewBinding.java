/*
 * Looks up the four annotated views of a GoodsTypeActivity under a root view and stores them in
 * its fields; unbind clears those fields. None of the views gets a listener, so this binding holds
 * only the activity reference. unbind may run once, and a second call throws.
 */
package com.zentaria.iportal.secondhandmarket;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class GoodsTypeActivity_ViewBinding implements Unbinder {
    private GoodsTypeActivity target;

    @UiThread
    public GoodsTypeActivity_ViewBinding(GoodsTypeActivity target) {
        // The lookup root is the window's decor view, so the content view must already be set when
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsTypeActivity_ViewBinding(GoodsTypeActivity target, View source) {
        this.target = target;

        target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", Button.class);
        target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
        target.iv_attendance_rules = Utils.findRequiredViewAsType(source, R.id.iv_attendance_rules, "field 'iv_attendance_rules'", ImageView.class);
        target.rv_goods_type = Utils.findRequiredViewAsType(source, R.id.rv_collect, "field 'rv_goods_type'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsTypeActivity target = this.target;
        // A second call finds target already null and throws instead of clearing fields again.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.btn_back = null;
            target.title = null;
            target.iv_attendance_rules = null;
            target.rv_goods_type = null;
        }
    }
}
