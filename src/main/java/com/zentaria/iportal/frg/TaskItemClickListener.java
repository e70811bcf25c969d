/*
 * Handles a click on a task row. It registers a TaskReloadCallback for RELOAD so the row's title
 * item can be reloaded later, and records the container view and the section id from the item
 * view's HomeFirstItem tag. It then opens the task from the TaskList tag on taskView. A link type
 * of "M" opens the menu entry found in the offline database by the task's link target; any other
 * type opens that target as a URL in AtyWebViewTBS.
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

class TaskItemClickListener implements View.OnClickListener {
    final FrgHome fragment;
    final View itemView;
    final View containerView;
    final WorkPlaceTitleItem titleItem;
    final TextView taskView;

    TaskItemClickListener(FrgHome fragment, View itemView, View containerView, WorkPlaceTitleItem titleItem, TextView taskView) {
        this.fragment = fragment;
        this.itemView = itemView;
        this.containerView = containerView;
        this.titleItem = titleItem;
        this.taskView = taskView;

    }

    @Override
    public void onClick(View v) {
        CallbackRegistry.getInstance().register(CallbackType.RELOAD, new TaskReloadCallback(this));
        fragment.containerView = containerView;
        App.getInstance().setDeviceCode(((HomeFirstItem) itemView.getTag()).getSectionId());
        TaskList taskList = (TaskList) taskView.getTag();
        // getLinkType must not return null, because equals is called on its result.
        if (taskList.getLinkType().equals("M")) {
            OfflineDBHelper offlineDBHelper = new OfflineDBHelper(fragment.context);
            GridViewItemInfo itemInfo = offlineDBHelper.queryMenuGuideByMenuId(taskList.getLinkTo());
            fragment.gridView.clickStartAty(itemInfo, fragment.context, 0, taskList);
        } else{
            // Only the web URL is set on the fresh item info before it is sent as the itemInfo
            // extra.
            TMenuGuide itemInfo = new GridViewItemInfo();
            Intent intent = new Intent(fragment.context, AtyWebViewTBS.class);
            itemInfo.setWebURL(taskList.getLinkTo());
            intent.putExtra("itemInfo", itemInfo);
            fragment.startActivity(intent);
        }
    }
}
