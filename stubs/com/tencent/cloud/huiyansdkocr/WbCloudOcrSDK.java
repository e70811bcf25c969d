// Stand-in for the Tencent Cloud OCR SDK (com.tencent.cloud.huiyansdkocr), which no registry serves. Login needs
// the online service and a licence: it always fails here, so nothing is recognised.
package com.tencent.cloud.huiyansdkocr;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

public class WbCloudOcrSDK {
    public enum WBOCRTYPEMODE { WBOCRSDKTypeNormal, WBOCRSDKTypeFrontSide, WBOCRSDKTypeBackSide, WBOCRSDKTypeContinus }

    public interface OcrLoginListener {
        void onLoginSuccess();

        void onLoginFailed(String errorCode, String errorMsg);
    }

    public interface IDCardScanResultListener {
        void onFinish(String resultCode, String resultMsg, Parcelable result);
    }

    private static final WbCloudOcrSDK INSTANCE = new WbCloudOcrSDK();

    public static WbCloudOcrSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context, WBOCRTYPEMODE mode, Bundle data, OcrLoginListener listener) {
        if (listener != null) {
            listener.onLoginFailed("-10000", "OCR service not available");
        }
    }

    public void startActivityForOcr(Context context, IDCardScanResultListener listener) {
        if (listener != null) {
            // This stub answers at once with a null result and opens no activity, while the real
            // SDK starts its scanning screen.
            listener.onFinish("-10000", "not logged in", null);
        }
    }

    public static class InputData implements Serializable {
        private static final long serialVersionUID = 1L;
        public final String orderNo;
        public final String openApiAppId;
        public final String openApiAppVersion;
        public final String nonce;
        public final String userId;
        public final String sign;

        public InputData(String orderNo, String openApiAppId, String openApiAppVersion, String nonce, String userId, String sign) {
            this.orderNo = orderNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.nonce = nonce;
            this.userId = userId;
            this.sign = sign;
        }
    }
}
