/*
 * Wires SearchAty's views to its fields and routes clicks on both back controls to
 * SearchAty.onClick, then undoes this in unbind. The one-argument constructor searches the
 * activity's decor view, so it only works after setContentView. Click listeners are
 * DebouncingOnClickListener instances, which drop rapid repeat taps.
 */
package com.zentaria.iportal.secondhandmarket;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class SearchAty_ViewBinding implements Unbinder {
    private SearchAty target;

    /**
     * Kept so unbind can detach the click listeners after the target's fields are cleared.
     */
    private View btnBackView;
    private View ivBackView;

    @UiThread
    public SearchAty_ViewBinding(SearchAty target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchAty_ViewBinding(final SearchAty target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks the id; the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
        target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll_before_search = Utils.findRequiredViewAsType(source, R.id.ll_before_search, "field 'll_before_search'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchAty target = this.target;
        // A second unbind finds target already null and throws, so bindings can be cleared only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_back = null;
        target.et_search = null;
        target.iv_back = null;
        target.ll_before_search = null;
        target.mRecyclerView = null;

        // Removing the listeners stops a late click from calling onClick on an activity that has
        // already been unbound.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
