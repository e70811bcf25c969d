/*
 * When given a CoordinatorLayout, calls G(false) on the object layoutHandle.j() returns and
 * registers an offset listener on each AppBarLayout directly inside it.
 */
package com.scwang.smartrefresh.layout.d;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.b.h_2;
import com.scwang.smartrefresh.layout.b.i_2;
import com.scwang.smartrefresh.layout.c.a_2;

public class c_2 {
    /**
     * Any Throwable, including class-loading errors, is swallowed, so a failure leaves the layout
     * unwired without a report.
     */
    public static void a(View coordinator, final h_2 layoutHandle, final a_2 listener) {
        //noinspection EmptyCatchBlock
        try {
            if (coordinator instanceof CoordinatorLayout) {
                layoutHandle.j().G(false);
                b((ViewGroup) coordinator, layoutHandle.j(), listener);
            }
        } catch (Throwable ignored) {

        }
    }

    // Reports scroll offset changes of every AppBarLayout child to the listener.
    private static void b(ViewGroup group, final i_2 contentHandle, final a_2 listener) {
        // Only direct children are scanned, last to first; a deeper AppBarLayout gets no listener.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            final View child = group.getChildAt(i);
            if (child instanceof AppBarLayout) {
                ((AppBarLayout) child).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // The first flag means fully expanded (offset 0); the second needs F()
                        // true and full collapse, e.g. range 300 plus offset -300 gives 0.
                        listener.a(verticalOffset >= 0, contentHandle.F() && (appBarLayout.getTotalScrollRange() + verticalOffset <= 0));
                    }
                });
            }
        }
    }
}
