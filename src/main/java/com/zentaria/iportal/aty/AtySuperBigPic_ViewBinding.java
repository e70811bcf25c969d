/*
 * Looks up the ViewPager and TextView that the activity's fields need, fails fast if either is
 * absent from the layout, and nulls both fields again on unbind so the activity no longer points
 * at its views.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.dallas_mo.R;

public class AtySuperBigPic_ViewBinding implements Unbinder {
    private AtySuperBigPic target;

    @UiThread
    public AtySuperBigPic_ViewBinding(AtySuperBigPic target) {
        // Without an explicit source, views are searched under the window's decor view, so this
        // must run after the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AtySuperBigPic_ViewBinding(AtySuperBigPic target, View source) {
        this.target = target;

        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.indicator, "field 'indicator'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AtySuperBigPic target = this.target;
        // A binding can be cleared only once; a second unbind throws because target was already
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pager = null;
        target.indicator = null;
    }
}
