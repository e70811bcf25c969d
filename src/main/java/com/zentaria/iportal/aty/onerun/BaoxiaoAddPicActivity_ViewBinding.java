/*
 * Binds five fields of BaoxiaoAddPicActivity and sends clicks on btn_up and btn_back to its
 * onViewClicked. The one-argument constructor searches the window's decor view, so the content
 * view must be set first. unbind clears the fields, detaches both listeners and throws if called a
 * second time.
 */
package com.zentaria.iportal.aty.onerun;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.MyGridView;

public class BaoxiaoAddPicActivity_ViewBinding implements Unbinder {
    private BaoxiaoAddPicActivity activityTarget;
    /**
     * Kept only so unbind can detach this view's listener; btnBackView serves the same purpose.
     */
    private View btnUpView;
    private View btnBackView;

    @UiThread
    public BaoxiaoAddPicActivity_ViewBinding(BaoxiaoAddPicActivity addPic) {
        this(addPic, addPic.getWindow().getDecorView());
    }

    @UiThread
    public BaoxiaoAddPicActivity_ViewBinding(BaoxiaoAddPicActivity addPic, View view) {
        this.activityTarget = addPic;
        // The imported R is butterknife.R, so the app's ids are written with the full package.
        // title uses butterknife's id, and rlBgTitle uses an id from com.zentaria.dallas_mo.
        addPic.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        addPic.mGridImg = Utils.findRequiredViewAsType(view, com.zentaria.iportalandroid.R.id.mGrid_img, "field 'mGridImg'", MyGridView.class);
        // findRequiredView throws if the id is missing; castView then throws unless the view is a
        // TextView.
        View btnUp = Utils.findRequiredView(view, com.zentaria.iportalandroid.R.id.btn_up, "field 'btn_up' and method 'onViewClicked'");
        addPic.btn_up = Utils.castView(btnUp, com.zentaria.iportalandroid.R.id.btn_up, "field 'btn_up'", TextView.class);
        this.btnUpView = btnUp;
        // Debounced, so a click arriving while another is being handled is dropped; the activity
        // tells btn_up and btn_back apart by id.
        btnUp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                addPic.onViewClicked(v);
            }
        });
        addPic.rlBgTitle = Utils.findRequiredViewAsType(view, com.zentaria.dallas_mo.R.id.rl_bg_title, "field 'rlBgTitle'", RelativeLayout.class);
        addPic.tvSelectCount = Utils.findRequiredViewAsType(view, com.zentaria.iportalandroid.R.id.tv_select_count, "field 'tvSelectCount'", TextView.class);
        // Looked up for its click only; the activity has no field for the back button, so nothing
        // is cast or stored on it.
        View btnBack = Utils.findRequiredView(view, com.zentaria.iportalandroid.R.id.btn_back, "method 'onViewClicked'");
        this.btnBackView = btnBack;
        btnBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                addPic.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BaoxiaoAddPicActivity addPic = this.activityTarget;
        if(addPic == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulled first, so a later unbind call throws above.
            this.activityTarget = null;
            addPic.title = null;
            addPic.mGridImg = null;
            addPic.btn_up = null;
            addPic.rlBgTitle = null;
            addPic.tvSelectCount = null;
            // Detaching the listeners removes their references to the activity.
            this.btnUpView.setOnClickListener(null);
            this.btnUpView = null;
            this.btnBackView.setOnClickListener(null);
            this.btnBackView = null;
        }
    }
}
