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

class LikeSuccessCallback implements SuccessCallback {
    final LikeClickListener clickListener;
    final int index;
    final String likeCountText;

    LikeSuccessCallback(LikeClickListener clickListener) {
        this.clickListener = clickListener;
        this.index = clickListener.pageListener.manager.currentIndex;
        this.likeCountText = clickListener.pageListener.manager.likeCountView.getText().toString();
    }

    @Override
    public void onSuccess(String resultString) {
        String resultText = CommonUtils.parseResultText(resultString);
        if (!TextUtils.isEmpty(resultText)) {
            CommonResult result = JSON.parseObject(resultText, CommonResult.class);
            // On isOk "1", the icon switches to liked and the count becomes the text shown at the
            // tap plus one, which must be an integer. The item stores both, so they show again when the
            // page is reselected. Other values toast the server message.
            if (result.getIsOk().equals("1")) {
                String upTimes = "" + (Integer.valueOf(likeCountText) + 1);
                ((GetModule54Item) clickListener.pageListener.items.get(index)).setIsUpvote("1");
                ((GetModule54Item) clickListener.pageListener.items.get(index))
                        .setUpTimes(upTimes);
                if (clickListener.pageListener.manager.currentIndex == index) {
                    clickListener.pageListener.manager.likeIcon.setImageResource(R.drawable.sanhua_icon_zan_finish);
                    clickListener.pageListener.manager.likeCountView.setText(upTimes);
                    // Removing the listener stops repeated likes. When the page is selected again, the
                    // stored isUpvote keeps it off.
                    clickListener.pageListener.manager.likeLayout.setOnClickListener(null);
                }
            } else {
                ToastUtils2.showShortTextToast(App.getInstance(), result.getMsg());
            }
        }
    }
}
