/*
 * Posts a like for the item on the current page. It reaches the items, currentIndex and home item
 * through the PageChangeListener that installed it.
 */
package com.zentaria.iportal.manager;

import android.view.View;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GetModule54Item;
import com.zentaria.iportal.net.RestCall;

class LikeClickListener implements View.OnClickListener {
    final PageChangeListener pageListener;

    LikeClickListener(PageChangeListener pageListener) {
        this.pageListener = pageListener;

    }

    @Override
    public void onClick(View v) {
        // Func is the text after the first comma in funcName, or the whole name when it has none.
        // The success callback is built here, so it records the page index and like count shown at
        // the moment of the tap.
        RestCall.builder()
                .putParam("Id", ((GetModule54Item) pageListener.items.get(pageListener.manager.currentIndex)).getDataId())
                .putParam("AccountId", App.getUserUid())
                .putParam("Func", pageListener.manager.homeItem.getFuncName().substring(pageListener.manager.homeItem.getFuncName().indexOf(",") + 1))
                .setResponseCallback(new LikeSuccessCallback(this))
                .setResponseHandler(new LikeErrorCallback(this))
                .setResultHandler(new LikeFailureCallback(this))
                .build()
                .post();
    }
}
