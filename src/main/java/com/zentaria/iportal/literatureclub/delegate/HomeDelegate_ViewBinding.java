/*
 * Wires a HomeDelegate to its layout. The constructor looks up three required views in the source
 * view and stores them in the delegate's fields, and unbind clears them again. Each lookup fails
 * at once if its view is missing or of another type, and unbind may run only once per binding.
 */
package com.zentaria.iportal.literatureclub.delegate;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportalandroid.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class HomeDelegate_ViewBinding implements Unbinder
{
    private HomeDelegate target;

    @UiThread
    public HomeDelegate_ViewBinding(HomeDelegate target, View source)
    {
        this.target = target;

        target.home_view = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.home_view, "field 'home_view'", LinearLayout.class);
        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.rotate_header_web_view_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
        // This id comes from a different R class than the other two views.
        target.scrollView = Utils.findRequiredViewAsType(source, com.yc.video.R.id.scrollView, "field 'scrollView'", MyScrollView03.class);

    }

    @Override
    @CallSuper
    public void unbind()
    {
        HomeDelegate target = this.target;
        // Clearing target first makes any second unbind call throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.home_view = null;
        target.mPtrFrame = null;
        target.scrollView = null;

    }
}
