/*
 * Handles an error response to a picture download started by getPicMessage. It shows a toast,
 * inflates a new row view with a retry picture chosen by language, and sets that view as the
 * adapter's empty view. Tapping it, through PicRetryClickListener, repeats the download with the
 * stored index, bean and sv value.
 */
package com.zentaria.iportal.aty.certificate;

import android.view.View;
import android.widget.ImageView;

import com.zentaria.iportal.bean.CertificateMessageBean;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

class PicLoadErrorListener implements ErrorCallback {
    final CertificateDetailsActivity activity;
    final int position;
    final CertificateMessageBean.ListBean bean;
    final String svValue;

    PicLoadErrorListener(CertificateDetailsActivity activity, int position, CertificateMessageBean.ListBean bean, String svValue) {
        this.activity = activity;
        this.position = position;
        this.bean = bean;
        this.svValue = svValue;
    }

    @Override
    public void onError(int code, String msg) {
        ToastUtils2.showShortTextToast(activity.mContext, "图片加载失败，请稍后重试");
        // The row layout is inflated with no parent, so it can be handed to the adapter as a
        // standalone view.
        View inflate = View.inflate(activity, R.layout.item_certificate_showpic, null);
        ImageView img_certificate_pic = inflate.findViewById(R.id.img_certificate_pic);
        // English and Vietnamese get their own retry image; every other language gets the default
        // one.
        String languageState = activity.mContext.getResources().getConfiguration().locale.getLanguage();
        if (("en").equals(languageState)) {
            img_certificate_pic.setBackgroundResource(R.drawable.retry_en);

        } else if (("vi").equals(languageState)) {
            img_certificate_pic.setBackgroundResource(R.drawable.retry_vi);
        } else {
            img_certificate_pic.setBackgroundResource(R.drawable.retry);
        }
        img_certificate_pic.setOnClickListener(new PicRetryClickListener(this));
        activity.showPicAdapter.setEmptyView(inflate);
    }
}
