// Stand-in for the Tencent Cloud face-verification SDK (com.tencent.cloud.huiyansdkface), which no registry serves.
// The SDK checks its licence online and runs native liveness code: here login always fails (no service), so no
// verification ever succeeds.
package com.tencent.cloud.huiyansdkface.facelight.api.listeners;

import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;

public interface WbCloudFaceVerifyLoginListener {
    void onLoginSuccess();

    void onLoginFailed(WbFaceError error);
}
