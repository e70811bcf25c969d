/*
 * Handles a network failure of a picture download started by getPicMessage. It inflates a new row
 * view with a retry picture chosen by language, makes it the adapter's empty view, and then shows
 * the network-abnormal toast. Tapping the picture, through FailureRetryClickListener, repeats the
 * download with the same arguments.
 */
package com.zentaria.iportal.aty.certificate;

import android.view.View;
import android.widget.ImageView;

import com.zentaria.iportal.bean.CertificateMessageBean;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

class PicLoadFailureListener implements FailureCallback {
    /**
     * These fields hold the arguments of the failed call, so FailureRetryClickListener can pass
     * them back to getPicMessage unchanged.
     */
    final CertificateDetailsActivity activity;
    final int position;
    final CertificateMessageBean.ListBean bean;
    final String svValue;

    PicLoadFailureListener(CertificateDetailsActivity activity, int position, CertificateMessageBean.ListBean bean, String svValue) {
        this.activity = activity;
        this.position = position;
        this.bean = bean;
        this.svValue = svValue;
    }

    @Override
    public void onFailure() {
        View inflate = View.inflate(activity, R.layout.item_certificate_showpic, null);
        ImageView img_certificate_pic = inflate.findViewById(R.id.img_certificate_pic);
        String languageState = activity.mContext.getResources().getConfiguration().locale.getLanguage();
        if (("en").equals(languageState)) {
            img_certificate_pic.setBackgroundResource(R.drawable.retry_en);

        } else if (("vi").equals(languageState)) {
            img_certificate_pic.setBackgroundResource(R.drawable.retry_vi);
        } else {
            img_certificate_pic.setBackgroundResource(R.drawable.retry);
        }
        img_certificate_pic.setOnClickListener(new FailureRetryClickListener(this));
        activity.showPicAdapter.setEmptyView(inflate);
        ToastUtils2.showShortTextToast(activity.mContext, activity.mContext.getResources().getString(R.string.network_connection_abnormal));
    }
}
