package com.zentaria.iportal.webTBS.assit;

import android.content.Context;

/**
 * The download listener of the X5 web view: the same download (ask, fetch into the file folder,
 * open) as the system web view's web.assit.FileDownloadListener, under the X5 listener type.
 */
public class FileDownloadListener extends com.zentaria.iportal.web.assit.FileDownloadListener
        implements com.tencent.smtt.sdk.DownloadListener {

    public FileDownloadListener(Context context) {
        super(context);
    }
}
