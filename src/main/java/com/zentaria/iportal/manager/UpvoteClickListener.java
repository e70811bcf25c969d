/*
 * Posts an upvote for the item on the current page; bindView installs this listener on the like
 * area before any page change. The reply goes to the three Upvote callbacks.
 */
package com.zentaria.iportal.manager;

import android.view.View;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GetModule54Item;
import com.zentaria.iportal.net.RestCall;

import java.util.List;

class UpvoteClickListener implements View.OnClickListener {
    final Module54Manager manager;
    final List items;

    UpvoteClickListener(Module54Manager manager, List items) {
        this.manager = manager;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        // Func is the text after the first comma in funcName, or all of it when there is no comma.
        RestCall.builder()
                .putParam("Id", ((GetModule54Item) items.get(manager.currentIndex)).getDataId())
                .putParam("AccountId", App.getUserUid())
                .putParam("Func", manager.homeItem.getFuncName().substring(manager.homeItem.getFuncName().indexOf(",") + 1))
                .setResponseCallback(new UpvoteSuccessCallback(this))
                .setResponseHandler(new UpvoteErrorCallback(this))
                .setResultHandler(new UpvoteFailureCallback(this))
                .build()
                .post();
    }
}
