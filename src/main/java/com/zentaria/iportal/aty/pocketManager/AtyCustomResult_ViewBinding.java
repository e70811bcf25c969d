/*
 * Binds the views of an AtyCustomResult screen to its fields and sends clicks on three text views
 * to the screen's onViewClicked method. The constructor finds each view by id under a source view
 * and keeps the three clickable views so that unbind can later detach their listeners. unbind
 * clears every bound field, and calling it a second time throws.
 */
package com.zentaria.iportal.aty.pocketManager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class AtyCustomResult_ViewBinding implements Unbinder {
    private AtyCustomResult target;
    /**
     * The clickable views are held here as well as in the target's fields, so unbind can still
     * reach them to remove listeners after it has nulled the target's fields.
     */
    private View shouchangjiaView;
    private View addShouchangView;
    private View addHomeView;

    @UiThread
    public AtyCustomResult_ViewBinding(AtyCustomResult target) {
        // The window's decor view is used as the root so the lookups cover the whole activity
        // layout, which means the content view must already be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AtyCustomResult_ViewBinding(final AtyCustomResult target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.recyMyfilter = Utils.findRequiredViewAsType(source,R.id.recy_myfilter, "field 'recyMyfilter'", RecyclerView.class);

        View view;
        // findRequiredView throws when the id is absent, and the description string becomes part
        // of that error message; castView then checks that the view is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_shouchangjia, "field 'tvShouchangjia' and method 'onViewClicked'");
        target.tvShouchangjia = Utils.castView(view, R.id.tv_shouchangjia, "field 'tvShouchangjia'", TextView.class);
        shouchangjiaView = view;
        // The debouncing listener filters rapid repeat clicks before doClick forwards the view to
        // the screen's shared click handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.tvMyorder = Utils.findRequiredViewAsType(source,R.id.tv_myorder, "field 'tvMyorder'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_add_shouchang, "field 'tvAddShouchang' and method 'onViewClicked'");
        target.tvAddShouchang = Utils.castView(view, R.id.tv_add_shouchang, "field 'tvAddShouchang'", TextView.class);
        addShouchangView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_add_home, "field 'tvAddHome' and method 'onViewClicked'");
        target.tvAddHome = Utils.castView(view, R.id.tv_add_home, "field 'tvAddHome'", TextView.class);
        addHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.linYulan = Utils.findRequiredViewAsType(source,R.id.lin_yulan, "field 'linYulan'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        final AtyCustomResult target = this.target;
        // target is cleared right after this check, so a second unbind fails here instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRecyclerView = null;
        target.recyMyfilter = null;
        target.tvShouchangjia = null;
        target.tvMyorder = null;
        target.tvAddShouchang = null;
        target.tvAddHome = null;
        target.linYulan = null;

        // Removing the anonymous listeners drops the references they hold to the target activity.
        this.shouchangjiaView.setOnClickListener(null);
        this.shouchangjiaView = null;
        this.addShouchangView.setOnClickListener(null);
        this.addShouchangView = null;
        this.addHomeView.setOnClickListener(null);
        this.addHomeView = null;
    }
}
