/*
 * Connects YearHealthExaminationActivity's annotated view fields and click handlers to the views
 * under a root view, and undoes that in unbind(). The one-argument constructor uses the window's
 * decor view as root. Each clickable view is kept in a field so unbind() can remove its listener,
 * and clicks pass through DebouncingOnClickListener to onBackClick or onViewClicked.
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
import com.github.barteksc.pdfviewer.PDFView;

public class YearHealthExaminationActivity_ViewBinding implements Unbinder {
    private YearHealthExaminationActivity target;

    private View viewBtnBack;
    private View viewBtUpYearHealth;
    private View viewBtNextYearHealth;

    @UiThread
    public YearHealthExaminationActivity_ViewBinding(YearHealthExaminationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public YearHealthExaminationActivity_ViewBinding(final YearHealthExaminationActivity target,
            View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException with this description when the id is not
        // in the hierarchy, so a layout without it fails at bind time.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBackClick'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
        viewBtnBack = view;
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_up_year_health, "field 'btUpYearHealth' and method 'onViewClicked'");
        target.btUpYearHealth = Utils.castView(view, R.id.bt_up_year_health, "field 'btUpYearHealth'", Button.class);
        viewBtUpYearHealth = view;
        // Both year buttons share onViewClicked, which chooses the action by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_next_year_health, "field 'btNextYearHealth' and method 'onViewClicked'");
        target.btNextYearHealth = Utils.castView(view, R.id.bt_next_year_health, "field 'btNextYearHealth'", Button.class);
        viewBtNextYearHealth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvShowDate = Utils.findRequiredViewAsType(source, R.id.tv_show_date, "field 'tvShowDate'", TextView.class);
        target.tvEmptyMessage = Utils.findRequiredViewAsType(source, R.id.tv_empty_message, "field 'tvEmptyMessage'", TextView.class);
        // Throws if the view with this id is not a PDFView, so the layout and field type must
        // agree.
        target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
        target.imgIc = Utils.findRequiredViewAsType(source, R.id.img_ic, "field 'imgIc'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YearHealthExaminationActivity target = this.target;
        // target is cleared at once, so a second unbind() takes the else branch and throws.
        if(null != target) {
            this.target = null;
            target.btnBack = null;
            target.title = null;
            target.btUpYearHealth = null;
            target.btNextYearHealth = null;
            target.tvShowDate = null;
            target.tvEmptyMessage = null;
            target.pdfView = null;
            target.imgIc = null;
            // Removing the listeners drops their references to the activity, so the cleared views
            // do not keep it alive.
            viewBtnBack.setOnClickListener((View.OnClickListener)null);
            viewBtnBack = null;
            viewBtUpYearHealth.setOnClickListener((View.OnClickListener)null);
            viewBtUpYearHealth = null;
            viewBtNextYearHealth.setOnClickListener((View.OnClickListener)null);
            viewBtNextYearHealth = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
