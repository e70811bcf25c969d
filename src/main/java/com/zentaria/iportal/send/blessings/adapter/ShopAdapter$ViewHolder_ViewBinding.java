/*
 * Fills ShopAdapter.ViewHolder's three view fields from the row view passed to the constructor and
 * clears them again in unbind. The holder can be unbound only once; a second call throws.
 */
package com.zentaria.iportal.send.blessings.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.king.zxing.R;

public class ShopAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ShopAdapter.ViewHolder target;

    @UiThread
    public ShopAdapter$ViewHolder_ViewBinding(ShopAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row or the view has another type, and
        // the message names the field.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.cv_bg = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.cv_bg, "field 'cv_bg'", CardView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.cv_bg = null;
        target.tv_title = null;
    }
}
