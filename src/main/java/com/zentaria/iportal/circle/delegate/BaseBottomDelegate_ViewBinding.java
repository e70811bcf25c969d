/*
 * Butter Knife binding for BaseBottomDelegate. The constructor looks up bottom_bar in the source
 * view and stores it in bottomBar, failing if that view is missing or of the wrong type. unbind
 * clears the reference.
 */
package com.zentaria.iportal.circle.delegate;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.dallas_mo.R;

public class BaseBottomDelegate_ViewBinding implements Unbinder {
    private BaseBottomDelegate target;

    @UiThread
    public BaseBottomDelegate_ViewBinding(BaseBottomDelegate target, View source) {
        this.target = target;

        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayoutCompat.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseBottomDelegate target = this.target;
        // A second unbind throws, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomBar = null;
    }
}
