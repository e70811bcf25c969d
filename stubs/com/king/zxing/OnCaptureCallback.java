// Stand-in for ZXingLite 1.x (com.king.zxing), which no registry serves in this API (the served 2.x needs CameraX).
package com.king.zxing;

public interface OnCaptureCallback {
    boolean onResultCallback(String result);
}
