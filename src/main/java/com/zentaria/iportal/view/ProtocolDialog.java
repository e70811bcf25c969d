/*
 * Agreement dialog built in code: a WebView loading the given url fills the top, and a
 * disagree/agree row sits below it. The listener is fixed at construction. Either button dismisses
 * the dialog first and then reports the choice as a boolean, false for disagree and true for
 * agree.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Shows an agreement page (url) with "disagree" and "agree" buttons; the listener learns which
 * was pressed. It cannot be dismissed without choosing.
 */
public class ProtocolDialog extends Dialog {
    private final String url;
    private final ProtocolConfirmListener listener;

    public ProtocolDialog(Context context, String url, ProtocolConfirmListener listener) {
        super(context, com.zentaria.dallas_mo.R.style.Theme_CustomDialog);
        this.url = url;
        this.listener = listener;
        // The back key and outside taps no longer close it, so the two buttons, or a dismiss call
        // from elsewhere, are the way out.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page gets 60% of the screen height in pixels, e.g. 1200 px on a 2000 px screen,
        // leaving room for the buttons.
        int height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.6f);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        WebView webView = new WebView(getContext());
        // With a WebViewClient set, links followed in the page load inside this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        LinearLayout buttons = new LinearLayout(getContext());
        Button disagree = new Button(getContext());
        disagree.setText(android.R.string.no);
        Button agree = new Button(getContext());
        agree.setText(android.R.string.yes);
        buttons.addView(disagree, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(agree, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
        disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the listener, so anything the listener opens or closes
                // happens after this dialog is gone.
                dismiss();
                if (listener != null) {
                    listener.onConfirm(false);
                }
            }
        });
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm(true);
                }
            }
        });
    }

    public interface ProtocolConfirmListener {
        void onConfirm(boolean hadAgreedProtocol);
    }
}
