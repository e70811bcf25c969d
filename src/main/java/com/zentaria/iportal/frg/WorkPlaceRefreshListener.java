/*
 * Reacts to a refresh from HomeWorkRVAdapter for one work-place section. It points the fragment's
 * containerView at the section's item view, records the section id from the item view's
 * HomeFirstItem tag, and replaces the RELOAD callback with a ReloadCallback holding this listener.
 * A later RELOAD result then reloads the section through ReloadRunnable with the recycler view,
 * title item and position saved here.
 */
package com.zentaria.iportal.frg;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.iportal.adapter.HomeWorkRVAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.WorkPlaceTitleItem;
import com.zentaria.iportal.utils.callback.CallbackRegistry;
import com.zentaria.iportal.utils.callback.CallbackType;

class WorkPlaceRefreshListener implements HomeWorkRVAdapter.RefreshListener {
    final FrgHome fragment;
    final View itemView;
    final RecyclerView recyclerView;
    final WorkPlaceTitleItem titleItem;
    final int position;

    WorkPlaceRefreshListener(FrgHome fragment, View itemView, RecyclerView recyclerView, WorkPlaceTitleItem titleItem, int position) {
        this.fragment = fragment;
        this.itemView = itemView;
        this.recyclerView = recyclerView;
        this.titleItem = titleItem;
        this.position = position;

    }

    @Override
    public void onRefresh() {
        //重新注册刷新回调
        fragment.containerView = itemView;
        App.getInstance().setDeviceCode(((HomeFirstItem) itemView.getTag()).getSectionId());

        CallbackRegistry.getInstance().remove(CallbackType.RELOAD);
        CallbackRegistry.getInstance().register(CallbackType.RELOAD, new ReloadCallback(this));
    }
}
