/*
 * Binds PocketMangerOneFragment's mRecyclerView from the root view in the constructor and nulls it
 * on unbind. A second unbind throws, because target is cleared the first time.
 */
package com.zentaria.iportal.frg.pocketManager;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class PocketMangerOneFragment_ViewBinding implements Unbinder {
    private PocketMangerOneFragment target;

    @UiThread
    public PocketMangerOneFragment_ViewBinding(PocketMangerOneFragment target, View source) {
        this.target = target;

        // ButterKnife throws when the id is missing or the view is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PocketMangerOneFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
