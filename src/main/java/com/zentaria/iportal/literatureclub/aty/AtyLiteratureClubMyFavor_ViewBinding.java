/*
 * Connects AtyLiteratureClubMyFavor to its layout. It finds the title text and the swipe list by
 * id, stores them in the activity's fields, and routes taps on the back button to onBackClick.
 * unbind reverses this and may be called only once.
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

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class AtyLiteratureClubMyFavor_ViewBinding implements Unbinder {
    private AtyLiteratureClubMyFavor target;

    private View backButton;


    @UiThread
    public AtyLiteratureClubMyFavor_ViewBinding(AtyLiteratureClubMyFavor target) {
        // Uses the window's decor view as the search root, so the activity must already have set
        // its content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AtyLiteratureClubMyFavor_ViewBinding(final AtyLiteratureClubMyFavor target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.srvArticle = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.srv_article, "field 'srvArticle'", SwipeMenuRecyclerView.class);


        View view;
        view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.btn_back, "method 'onBackClick'");
        // Kept so that unbind can detach the listener.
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
        AtyLiteratureClubMyFavor target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.srvArticle = null;


        backButton.setOnClickListener(null);
        backButton = null;
    }
}
