/*
 * Tip link of one picture row. It opens the upload popup with a TipUrlProvider, which picks this
 * row's sample picture when the popup asks for its URL.
 */
package com.zentaria.iportal.aty.certificate;

import android.view.Gravity;
import android.view.View;

import com.zentaria.iportal.bean.CertificateMessageBean;
import com.zentaria.iportal.view.CertificateUploadPopup;

class TipClickListener implements View.OnClickListener {
    final CertificateDetailsActivity.ShowPicAdapter adapter;
    final CertificateMessageBean.ListBean bean;

    TipClickListener(CertificateDetailsActivity.ShowPicAdapter adapter, CertificateMessageBean.ListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        CertificateUploadPopup certificateUploadPopup = new CertificateUploadPopup(adapter.getActivity(), false);
        certificateUploadPopup.showUrl(new TipUrlProvider(this));
        // The popup is shown centred on the activity's decor view.
        certificateUploadPopup.showAtLocation(adapter.getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
