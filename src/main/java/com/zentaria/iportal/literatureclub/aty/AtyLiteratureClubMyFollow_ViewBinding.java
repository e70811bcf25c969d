/*
 * Connects AtyLiteratureClubMyFollow to its layout. The title, the add-follow text view and the
 * list are found by id and stored in the activity. Taps on the add-follow text go to onAddFollow,
 * and taps on the back button go to onBackClick. unbind clears the fields and both listeners, and
 * a second call throws.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.lib.charon.pulltorefreshlistview.MyNoticeListView;

public class AtyLiteratureClubMyFollow_ViewBinding implements Unbinder {
    private AtyLiteratureClubMyFollow target;

    /**
     * Both clickable views are kept so that unbind can remove their listeners.
     */
    private View addFollowView;
    private View backButton;


    @UiThread
    public AtyLiteratureClubMyFollow_ViewBinding(AtyLiteratureClubMyFollow target) {
        // The decor view is the search root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AtyLiteratureClubMyFollow_ViewBinding(final AtyLiteratureClubMyFollow target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // One lookup serves both the field and the click method; castView then checks that the
        // view is a TextView.
        View view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.tv_name_suspend, "field 'tvNameSuspend' and method 'onAddFollow'");
        target.tvNameSuspend = Utils.castView(view, com.zentaria.iportalandroid.R.id.tv_name_suspend, "field 'tvNameSuspend'", TextView.class);
        addFollowView = view;
        // DebouncingOnClickListener filters out rapid repeat taps before calling the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
                    public void doClick(View p0) {
                target.onAddFollow();
            }
            });
        target.lvData = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.lv_data, "field 'lvData'", MyNoticeListView.class);


        view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onBackClick'");
        backButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AtyLiteratureClubMyFollow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that a repeated unbind fails the check above.
        this.target = null;

        target.title = null;
        target.tvNameSuspend = null;
        target.lvData = null;


        addFollowView.setOnClickListener(null);
        addFollowView = null;
        backButton.setOnClickListener(null);
        backButton = null;
    }
}
