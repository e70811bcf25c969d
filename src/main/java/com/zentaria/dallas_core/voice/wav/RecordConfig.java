package com.zentaria.dallas_core.voice.wav;

import android.media.AudioFormat;
import android.os.Handler;

/**
 * <p>Description: 录音配置</p>
 */
public class RecordConfig {

    /**
     * 支持的采样率。
     */
    public static final int[] SAMPLE_RATES = new int[]{ 44100, 22050, 11025, 8000 };

    /**
     * 开启
     */
    public static final boolean FLAG_ON = true;
    /**
     * 关闭
     */
    public static final boolean FLAG_OFF = false;

    /**
     * 创建默认的录音配置。
     *
     * @return 默认的录音配置。
     */
    public static RecordConfig create() {
        // Defaults are 8000 Hz (SAMPLE_RATES[3]), one channel, bitDepth 2 with 16-bit PCM,
        // maxDuration 120 and enabled false; callback and handler stay null.
        return new Builder().build();
    }

    /**
     * 采样大小
     */
    private int bitDepth;
    /**
     * 编码
     */
    private int encoding;
    /**
     * 回调使用的handler。
     */
    private Handler handler;
    /**
     * 采样率
     */
    private int sampleRate;
    /**
     * 通道数量
     */
    private int channelCount;
    /**
     * 录音失败回调
     */
    private ExtAudioRecorder.RecordFailListener callback;
    /**
     * 最大录音时长,默认120
     */
    private int maxDuration;
    /**
     * 是否开启。
     */
    private boolean enabled;

    /**
     * 获取采样大小。
     *
     * @return 采样大小
     */
    public int getBitDepth() {
        return bitDepth;
    }

    /**
     * 获取编码。
     *
     * @return 编码。
     */
    public int getEncoding() {
        return encoding;
    }

    /**
     * 回调使用的{@link Handler}。
     *
     * @return 回调使用的{@link Handler}。
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * 获取采样率。
     *
     * @return 采样率。
     */
    public int getSampleRate() {
        return sampleRate;
    }

    /**
     * 获取异常回调。
     *
     * @return 异常回调。
     */
    public ExtAudioRecorder.RecordFailListener getCallback() {
        return callback;
    }

    /**
     * 获取通道数量。
     *
     * @return 通道数量。
     */
    public int getChannelCount() {
        return channelCount;
    }

    /**
     * 获取最大时长。
     *
     * @return 最大时长。
     */
    public int getMaxDuration() {
        return maxDuration;
    }

    /**
     * 判断是否开启。
     *
     * @return 是否开启。
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Each builder field is copied once, so later builder calls do not affect a config already
     * built; handler and callback are shared references.
     */
    private RecordConfig(Builder builder) {
        this.callback = builder.callback;
        this.enabled = builder.enabled;
        this.maxDuration = builder.maxDuration;
        this.sampleRate = builder.sampleRate;
        this.channelCount = builder.channelCount;
        this.encoding = builder.encoding;
        this.handler = builder.handler;
        this.bitDepth = builder.bitDepth;
    }

    /**
     * <p>Description: 录音配置辅助类</p>
     */
    public static class Builder {

        /**
         * 录音失败回调
         */
        private ExtAudioRecorder.RecordFailListener callback;
        /**
         * 是否启用录音
         */
        private boolean enabled;
        /**
         * 最大录音时长,默认120
         */
        private int maxDuration = 120;
        /**
         * 录音配置的采样率，注意确保包含在{@link RecordConfig#SAMPLE_RATES}中。
         */
        private int sampleRate = SAMPLE_RATES[3];
        /**
         * 录音配置的通道数量。
         */
        private int channelCount = 1;
        /**
         * 录音配置的采样大小。
         */
        private int bitDepth = 2;
        /**
         * 录音配置的编码。
         */
        private int encoding = AudioFormat.ENCODING_PCM_16BIT;
        /**
         * 回调使用的handler。
         */
        private Handler handler;

        /**
         * 构造一个配置。
         *
         * @return 一个配置。
         */
        public RecordConfig build() {
            // Nothing is validated here: sample rate, channel count, bitDepth and encoding pass
            // through as set. With the defaults that is 8000 × 1 × 2 = 16000 bytes of PCM per
            // second.
            return new RecordConfig(this);
        }

        /**
         * 设置编码。
         *
         * @param encoding 编码。
         * @return {@link Builder}。
         */
        public Builder setEncoding(int encoding) {
            // Encoding and bitDepth are independent fields, so changing one without the other
            // leaves them disagreeing; 16-bit PCM pairs with bitDepth 2.
            this.encoding = encoding;
            return this;
        }

        /**
         * 设置采样大小。
         *
         * @param bitDepth 采样大小。
         * @return {@link Builder}。
         */
        public Builder setBitDepth(int bitDepth) {
            this.bitDepth = bitDepth;
            return this;
        }

        /**
         * 设置回调使用的Handler。
         *
         * @param handler Handler。
         * @return {@link Builder}。
         */
        public Builder setHandler(Handler handler) {
            this.handler = handler;
            return this;
        }

        /**
         * 设置采样率。
         *
         * @param sampleRate 采样率。
         * @return {@link Builder}。
         */
        public Builder setSampleRate(int sampleRate) {
            // Not checked against SAMPLE_RATES; the field comment asks callers to choose one of
            // those four rates.
            this.sampleRate = sampleRate;
            return this;
        }

        /**
         * 设置回调。
         *
         * @param callback 回调。
         * @return {@link Builder}。
         */
        public Builder setCallback(ExtAudioRecorder.RecordFailListener callback) {
            this.callback = callback;
            return this;
        }

        /**
         * 设置通道数量。
         *
         * @param channelCount 通道数量。
         * @return {@link Builder}。
         */
        public Builder setChannelCount(int channelCount) {
            this.channelCount = channelCount;
            return this;
        }

        /**
         * 设置最大时长。
         *
         * @param maxDuration 最大时长。
         * @return {@link Builder}。
         */
        public Builder setMaxDuration(int maxDuration) {
            // Zero or negative values are accepted unchanged; the builder starts at 120.
            this.maxDuration = maxDuration;
            return this;
        }

        /**
         * 设置是否启用。
         *
         * @param enabled 是否启用。
         * @return {@link Builder}。
         */
        public Builder setEnabled(boolean enabled) {
            // The builder starts at false, so a config built without this call is disabled;
            // FLAG_ON and FLAG_OFF are just true and false.
            this.enabled = enabled;
            return this;
        }
    }

}
