// Stand-in for the Tencent TBS file reader (com.tencent.tbs.reader), which no registry serves (the served tbssdk has
// no file reader). Off the device no document can be rendered: no type can be opened.
package com.tencent.tbs.reader;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class TbsFileInterfaceImpl {
    private static final TbsFileInterfaceImpl INSTANCE = new TbsFileInterfaceImpl();

    public static TbsFileInterfaceImpl getInstance() {
        return INSTANCE;
    }

    public static void setLicenseKey(String key) {
    }

    /** Whether the reader can show files of this extension: no reader engine here, so none. */
    public static boolean canOpenFileExt(String ext) {
        return false;
    }

    /** Opens a file in the container: without the reader engine it fails (-1) and nothing is shown. */
    public int openFileReader(Context context, Bundle params, ITbsReaderCallback callback, FrameLayout container) {
        return -1;
    }

    public void onSizeChanged(int width, int height) {
    }

    public void closeFileReader() {
    }
}
