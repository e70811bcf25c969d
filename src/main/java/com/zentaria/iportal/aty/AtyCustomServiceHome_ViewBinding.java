/*
 * Links the activity's layout views to its fields and click handlers: the constructor finds each
 * required view, stores it on the target and attaches debounced click listeners, while unbind
 * reverses all of it. The back button calls onBackClick, and both floating views call toClass.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class AtyCustomServiceHome_ViewBinding implements Unbinder {
    private AtyCustomServiceHome target;

    private View viewBtnBack;
    private View viewTvNameSuspend;
    private View viewImgSuspend;

    @UiThread
    public AtyCustomServiceHome_ViewBinding(AtyCustomServiceHome target) {
        // Binding from the activity alone searches its whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AtyCustomServiceHome_ViewBinding(final AtyCustomServiceHome target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the description string if the ID is absent from the layout;
        // the view is also kept so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onBackClick'");
        target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
        viewBtnBack = view;
        // DebouncingOnClickListener drops clicks that follow too quickly, so a double tap does not
        // call the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'tv_title'", TextView.class);
        target.menuList = Utils.findRequiredViewAsType(source, R.id.menuList, "field 'menuList'", ListView.class);
        view = Utils.findRequiredView(source, R.id.tv_name_suspend, "field 'tv_name_suspend' and method 'toClass'");
        target.tv_name_suspend = Utils.castView(view, R.id.tv_name_suspend, "field 'tv_name_suspend'", TextView.class);
        viewTvNameSuspend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClass();
            }
        });
        // Both floating views lead to toClass, which decides from the loaded configuration what,
        // if anything, happens.
        view = Utils.findRequiredView(source, com.zentaria.dallas_mo.R.id.img_suspend, "field 'img_suspend' and method 'toClass'");
        target.img_suspend = Utils.castView(view, com.zentaria.dallas_mo.R.id.img_suspend, "field 'img_suspend'", ImageView.class);
        viewImgSuspend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClass();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AtyCustomServiceHome target = this.target;
        // A second unbind throws instead of repeating; clearing target right after makes that
        // check hold.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_back = null;
        target.tv_title = null;
        target.menuList = null;
        target.tv_name_suspend = null;
        target.img_suspend = null;

        // Removing listeners stops the kept views from calling back into the released activity.
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewTvNameSuspend.setOnClickListener(null);
        viewTvNameSuspend = null;
        viewImgSuspend.setOnClickListener(null);
        viewImgSuspend = null;
    }
}
