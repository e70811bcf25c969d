/*
 * Handles a tap on a task entry in a work-place section. It registers a RELOAD callback so the
 * section can be reloaded later and records the view to reload. It then opens the task: menu-type
 * links go through the offline menu guide, and any other link opens in the web view activity.
 */
package com.zentaria.iportal.frg;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.bean.TaskList;
import com.zentaria.iportal.bean.WorkPlaceTitleItem;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.utils.callback.CallbackRegistry;
import com.zentaria.iportal.utils.callback.CallbackType;

class TaskClickListener implements View.OnClickListener {
  final FrgHomeWork homeWork;
  final View sectionView;
  final View reloadView;
  final WorkPlaceTitleItem titleItem;
  final TextView taskView;

  TaskClickListener(FrgHomeWork homeWork, View sectionView, View reloadView, WorkPlaceTitleItem titleItem, TextView taskView) {
    this.homeWork = homeWork;
    this.sectionView = sectionView;
    this.reloadView = reloadView;
    this.titleItem = titleItem;
    this.taskView = taskView;
  }

  @Override
  public void onClick(View view) {
    // 设置回调
    CallbackRegistry.getInstance().register(CallbackType.RELOAD, new ReloadResultCallback(this));
    this.homeWork.reloadCallbackView = this.reloadView;
    // The section view's tag must be a HomeFirstItem. Its section id is passed to
    // App.setDeviceCode.
    App.getInstance().setDeviceCode(((HomeFirstItem)this.sectionView.getTag()).getSectionId());
    // The task view's tag must hold a TaskList with a non-null link type, or the next step throws.
    TaskList task = (TaskList)this.taskView.getTag();
    if (task.getLinkType().equals("M")) {
      // For "M", linkTo is a menu id that is looked up in the offline database.
      GridViewItemInfo info = (new OfflineDBHelper(this.homeWork.context)).queryMenuGuideByMenuId(task.getLinkTo());
      this.homeWork.gridView.clickStartAty(info, this.homeWork.context, 0, task);
    } else {
      // Any other link type treats linkTo as a URL, carried in a GridViewItemInfo under the
      // "itemInfo" extra.
      TMenuGuide guide = new GridViewItemInfo();
      Intent intent = new Intent(this.homeWork.context, AtyWebViewTBS.class);
      guide.setWebURL(task.getLinkTo());
      intent.putExtra("itemInfo", guide);
      this.homeWork.startActivity(intent);
    }

  }
}
