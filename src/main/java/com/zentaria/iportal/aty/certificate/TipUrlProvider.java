/*
 * Chooses the sample URL for a row's tip popup. Whenever picNum is not 2 it returns mubanurl. For
 * two-sided certificates, row 0 gets mubanurl, row 1 gets mubanurl2, and any other row gets null.
 */
package com.zentaria.iportal.aty.certificate;

import com.zentaria.iportal.view.CertificateUploadPopup;

class TipUrlProvider implements CertificateUploadPopup.UrlProvider {
    final TipClickListener clickListener;

    TipUrlProvider(TipClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public String getUrl() {
        String url = null;
        // The URL is worked out when the popup calls getUrl, so it uses the row's position and the
        // activity's URLs at that moment.
        if (clickListener.adapter.getActivity().picNum != 2) {
            url = clickListener.adapter.getActivity().mubanurl;
        } else if (clickListener.adapter.getItemPosition(clickListener.bean) == 0) {
            url = clickListener.adapter.getActivity().mubanurl;
        } else if (clickListener.adapter.getItemPosition(clickListener.bean) == 1) {
            url = clickListener.adapter.getActivity().mubanurl2;
        }
        return url;
    }
}
