/*
 * Connects ResultActivity's view fields and click handler to the views under a root view, and
 * releases them again. The constructor looks up each required view by id, stores it in the
 * matching field, and attaches debounced listeners that route both buttons to onViewClicked;
 * unbind undoes all of this.
 */
package com.zentaria.iportal.aty.onerun;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ResultActivity_ViewBinding implements Unbinder {
    private ResultActivity target;
    private View btnBackView;
    private View btnToChangeView;

    @UiThread
    public ResultActivity_ViewBinding(ResultActivity target) {
        // With no root view given, the activity window's decor view is searched, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResultActivity_ViewBinding(final ResultActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the
        // view has another type.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tvShenheState = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_shenhe_state, "field 'tvShenheState'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.tvZhixunPhone = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_zhixun_phone, "field 'tvZhixunPhone'", TextView.class);
        target.linZhixun = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.lin_zhixun, "field 'linZhixun'", LinearLayout.class);
        target.tvTips = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.linTips = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.lin_tips, "field 'linTips'", LinearLayout.class);
        // The change button's view is looked up once, then cast into the field and kept in
        // btnToChangeView so unbind can detach its listener.
        View view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_to_change, "field 'btnToChange' and method 'onViewClicked'");
        target.btnToChange = Utils.castView(view, com.zentaria.iportalandroid.R.id.btn_to_change, "field 'btnToChange'", Button.class);
        btnToChangeView = view;
        // The debouncing listener drops rapid repeat taps, so one tap does not start PicUpActivity
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back button has no field; only its view is kept, for unbind.
        view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onViewClicked'");
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared first, so a second call throws; nulling the fields and removing
        // the listeners keeps the activity and its views from holding references to each other.
        ResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.tvShenheState = null;
        target.mRecyclerView = null;
        target.tvZhixunPhone = null;
        target.linZhixun = null;
        target.tvTips = null;
        target.linTips = null;
        target.btnToChange = null;

        btnToChangeView.setOnClickListener(null);
        btnToChangeView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
