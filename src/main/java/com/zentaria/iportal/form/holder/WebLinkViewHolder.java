/*
 * Caches a row with a key label and an ExtendedWebView, so an adapter can set the label and load
 * content without looking the views up again.
 */
package com.zentaria.iportal.form.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.iportal.web.ExtendedWebView;
import com.zentaria.iportalandroid.R;

public class WebLinkViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout itemLayout;
    public ExtendedWebView webView;
    public TextView keyText;

    public WebLinkViewHolder(View itemView) {
        super(itemView);

        keyText = (TextView) itemView.findViewById(R.id.tv_key);
        // The view under webview must be an ExtendedWebView, or this cast throws
        // ClassCastException.
        webView = (ExtendedWebView) itemView.findViewById(R.id.webview);

        itemLayout = (LinearLayout) itemView.findViewById(R.id.item);

    }
}
