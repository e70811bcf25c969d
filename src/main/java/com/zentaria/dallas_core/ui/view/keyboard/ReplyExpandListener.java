/*
 * Click handler for a reply's expand label: hides the label and shows the reply's full text on as
 * many lines as it needs, undoing the single-line ellipsis set by ReplyTextFitter.
 */
package com.zentaria.dallas_core.ui.view.keyboard;

import android.view.View;

class ReplyExpandListener implements View.OnClickListener {
    final ReplyTextFitter fitter;

    ReplyExpandListener(ReplyTextFitter fitter) {
        this.fitter = fitter;
    }

    @Override
    public void onClick(View v) {
        fitter.expandView.setVisibility(View.GONE);
        fitter.contentView.setMaxLines(Integer.MAX_VALUE);
        fitter.contentView.setSingleLine(false);
        fitter.contentView.setText(fitter.bean.getReplyContent());
    }
}
