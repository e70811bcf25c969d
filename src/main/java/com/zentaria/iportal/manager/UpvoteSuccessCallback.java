/*
 * Applies an upvote reply. When isOk is "1", it marks the item liked with a count one higher and
 * refreshes the like views only if that item is still on screen. Any other isOk toasts the server
 * message.
 */
package com.zentaria.iportal.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetModule54Item;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

class UpvoteSuccessCallback implements SuccessCallback {
    final UpvoteClickListener clickListener;
    private final int likedIndex;
    private final String likedCountText;

    /**
     * Index and count are read when the callback is built, just before the request is posted, so a
     * later page change does not redirect the result.
     */
    UpvoteSuccessCallback(UpvoteClickListener clickListener) {
        this.clickListener = clickListener;
        this.likedIndex = clickListener.manager.currentIndex;
        this.likedCountText = clickListener.manager.likeCountView.getText().toString();
    }

    @Override
    public void onSuccess(String resultString) {
        String resultText = CommonUtils.parseResultText(resultString);
        // An empty parsed result is ignored: there is no toast and no change.
        if (!TextUtils.isEmpty(resultText)) {
            CommonResult result = JSON.parseObject(resultText, CommonResult.class);
            if (result.getIsOk().equals("1")) {
                // The new count is the text shown when the like was sent plus one, so it relies on
                // that text being an integer. The same text is then copied into the item.
                String newCount = "" + (Integer.valueOf(likedCountText) + 1);
                ((GetModule54Item) clickListener.items.get(likedIndex)).setIsUpvote("1");
                ((GetModule54Item) clickListener.items.get(likedIndex)).setUpTimes(newCount);
                // If the user has moved to another page, only the item is updated, and that page
                // shows it when reselected.
                if (clickListener.manager.currentIndex == likedIndex) {
                    clickListener.manager.likeIcon.setImageResource(R.drawable.sanhua_icon_zan_finish);
                    clickListener.manager.likeCountView.setText(newCount);
                    clickListener.manager.likeLayout.setOnClickListener(null);
                }
            } else {
                ToastUtils2.showShortTextToast(App.getInstance(), result.getMsg());
            }
        }
    }
}
