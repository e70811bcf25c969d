/*
 * Refresh callback for one work-place section of FrgHomeWork's list. On refresh it records the
 * section view as the fragment's view to reload and sets the app's device code to the section's
 * id. It then replaces any registered RELOAD callback with a WorkPlaceRefreshCallback bound to
 * this listener.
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

class HomeWorkPlaceRefreshListener implements HomeWorkRVAdapter.RefreshListener {
  final FrgHomeWork homeWork;
  final View sectionView;
  final RecyclerView recyclerView;
  final WorkPlaceTitleItem titleItem;
  final int position;

  HomeWorkPlaceRefreshListener(FrgHomeWork homeWork, View sectionView, RecyclerView recyclerView, WorkPlaceTitleItem titleItem, int position) {
    this.homeWork = homeWork;
    this.sectionView = sectionView;
    this.recyclerView = recyclerView;
    this.titleItem = titleItem;
    this.position = position;
  }

  @Override
  public void onRefresh() {
    this.homeWork.reloadCallbackView = this.sectionView;
    // sectionView's tag must be a HomeFirstItem; any other tag makes the cast throw
    // ClassCastException.
    App.getInstance().setDeviceCode(((HomeFirstItem)this.sectionView.getTag()).getSectionId());
    // Removing first drops the callback of an earlier section before this section's callback is
    // registered.
    CallbackRegistry.getInstance().remove(CallbackType.RELOAD);
    CallbackRegistry.getInstance().register(CallbackType.RELOAD, new WorkPlaceRefreshCallback(this));
  }
}
