/*
 * Creates the holder for a row; ExtendedRecyclerAdapter passes the node's depth as the type.
 */
package com.zentaria.dallas_core.ui.view.extendedRecyclerView;

import android.view.ViewGroup;

public interface HolderFactory {
    ExtendedHolder create(ExtendedAdapter adapter, ViewGroup parent, int type);
}
