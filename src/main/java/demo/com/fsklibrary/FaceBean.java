/*
 * Mirrors the face-signing reply as an outer status with a nested DataBean that carries the values
 * for the face SDK. Nothing is checked or computed here.
 */
package demo.com.fsklibrary;

/** The signing backend's reply (face/computeSummary): success flag, message and the data the face SDK needs. */
public class FaceBean {
    /**
     * Because success is a primitive, it reads false until setSuccess(true) is called. msg and
     * data stay null until they are set.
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
     * Six plain strings. sign, userId and orderId use the same names as in OcrBean.DataBean; name,
     * idCard and faceId appear only here.
     */
    public static class DataBean {
        private String name;
        private String idCard;
        private String sign;
        private String userId;
        private String faceId;
        private String orderId;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getIdCard() { return idCard; }
        public void setIdCard(String idCard) { this.idCard = idCard; }
        public String getSign() { return sign; }
        public void setSign(String sign) { this.sign = sign; }
        public String getUserId() { return userId; }
        public void setUserId(String userId) { this.userId = userId; }
        public String getFaceId() { return faceId; }
        public void setFaceId(String faceId) { this.faceId = faceId; }
        public String getOrderId() { return orderId; }
        public void setOrderId(String orderId) { this.orderId = orderId; }
    }
}
