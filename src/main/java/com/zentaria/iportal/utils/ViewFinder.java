/*
 * Finds child views by id and caches them in a SparseArray stored in the parent's tag, so repeat
 * lookups skip findViewById.
 */
package com.zentaria.iportal.utils;

import android.util.SparseArray;
import android.view.View;

//这个只能找是View的衍生类型的一些控件
public class ViewFinder {
    public static <T extends View> T findViewCached(View parent, int viewId) {
        // The tag must be empty or this cache, or the cast fails. A null result is stored but
        // looked up again next time.
        SparseArray<View> cachedChildView = (SparseArray<View>) parent.getTag();
        if (cachedChildView == null) {
            cachedChildView = new SparseArray<View>();
            parent.setTag(cachedChildView);
        }
        View child = cachedChildView.get(viewId);
        if (child == null) {
            child = parent.findViewById(viewId);
            cachedChildView.put(viewId, child);
        }
        return (T) child;
    }
}
