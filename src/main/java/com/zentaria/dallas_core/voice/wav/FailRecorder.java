package com.zentaria.dallas_core.voice.wav;

/**
 * <p>Description: 记录失败回调。</p>
 */
public class FailRecorder {

    /**
     * 失败回调类型。
     */
    public enum FailType {
        /**
         * 未得到录音权限。
         */
        NO_PERMISSION,
        /**
         * 其他不明情况。
         */
        UNKNOWN
    }

    /**
     * Both fields are final and set only here, so a FailRecorder never changes after it is passed
     * to a listener; cause may be null.
     */
    private final FailType type;
    private final Throwable cause;

    /**
     * 初始化。
     *
     * @param type  失败回调类型。
     * @param cause 异常信息。
     */
    public FailRecorder(FailType type, Throwable cause) {
        this.type = type;
        this.cause = cause;
    }

    /**
     * 获取异常信息。
     *
     * @return 异常信息。
     */
    public Throwable getCause() {
        return cause;
    }

    /**
     * 获取失败回调类型。
     *
     * @return 失败回调类型。
     */
    public FailType getType() {
        return type;
    }
}
