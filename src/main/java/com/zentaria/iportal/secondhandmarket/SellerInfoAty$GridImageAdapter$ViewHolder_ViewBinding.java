/*
 * Binds the single image view of one picture cell in an evaluation grid onto its holder and clears
 * it again: the constructor fills iv_img from the cell's view, and unbind sets it back to null.
 */
package com.zentaria.iportal.secondhandmarket;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class SellerInfoAty$GridImageAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SellerInfoAty.GridImageAdapter.ViewHolder target;

    @UiThread
    public SellerInfoAty$GridImageAdapter$ViewHolder_ViewBinding(SellerInfoAty.GridImageAdapter.ViewHolder target, View source) {
        this.target = target;

        target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SellerInfoAty.GridImageAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws, instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_img = null;
    }
}
