// Stand-in for the Tencent Cloud face-verification SDK (com.tencent.cloud.huiyansdkface), which no registry serves.
// The SDK checks its licence online and runs native liveness code: here login always fails (no service), so no
// verification ever succeeds.
package com.tencent.cloud.huiyansdkface.facelight.api.result;

public class WbFaceVerifyResult {
    private boolean success;
    private String sign;
    private String liveRate;
    private String similarity;
    private String userImageString;
    private WbFaceError error;

    public boolean isSuccess() { return success; }
    public String getSign() { return sign; }
    public String getLiveRate() { return liveRate; }
    public String getSimilarity() { return similarity; }
    public String getUserImageString() { return userImageString; }
    public WbFaceError getError() { return error; }
    public void setError(WbFaceError error) { this.error = error; }
}
