/*
 * Mirrors the OCR-signing reply as an outer status with a nested DataBean of the values the OCR
 * SDK needs, with no checks or logic.
 */
package demo.com.fsklibrary;

/** The signing backend's reply (face/idCardOcrSummary): the order, nonce, user and signature the OCR SDK needs. */
public class OcrBean {
    /**
     * Same outer shape as FaceBean: success reads false until it is set, and msg and data stay
     * null.
     */
    private boolean success;
    private String msg;
    private DataBean data;

    public boolean getSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    /**
     * Unlike FaceBean.DataBean it has no name, idCard or faceId, and it adds nonceStr.
     */
    public static class DataBean {
        private String orderId;
        private String nonceStr;
        private String userId;
        private String sign;

        public String getOrderId() { return orderId; }
        public void setOrderId(String orderId) { this.orderId = orderId; }
        public String getNonceStr() { return nonceStr; }
        public void setNonceStr(String nonceStr) { this.nonceStr = nonceStr; }
        public String getUserId() { return userId; }
        public void setUserId(String userId) { this.userId = userId; }
        public String getSign() { return sign; }
        public void setSign(String sign) { this.sign = sign; }
    }
}
