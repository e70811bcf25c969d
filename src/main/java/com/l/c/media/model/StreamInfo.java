/*
 * Mutable holder of technical stream details such as bitrate, format, codec, container, channels,
 * quality, resolution and duration in milliseconds. It has one getter and one setter per field and
 * does no validation.
 */
package com.l.c.media.model;

public class StreamInfo {

    private int bitrate;

    private String format;
    /**
     * An int of milliseconds caps the duration near 24.8 days (Integer.MAX_VALUE ms), and larger
     * values overflow before they reach the setter.
     */
    private int durationMs;
    private String resolution;

    /**
     * Numeric fields that were never set, such as channels and bitrate, read as 0, and string
     * fields read as null.
     */
    private int channels;
    private String quality;
    private String codec;
    private String container;


    // getter
    public int getBitrate() {
        return bitrate;
    }

    public String getFormat() {
        return format;
    }

    public int getDurationMs() {
        return durationMs;
    }

    public String getResolution() {
        return resolution;
    }

    public int getChannels() {
        return channels;
    }

    public String getQuality() {
        return quality;
    }

    public String getCodec() {
        return codec;
    }

    public String getContainer() {
        return container;
    }

    // setter
    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setDurationMs(int durationMs) {
        this.durationMs = durationMs;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public void setContainer(String container) {
        this.container = container;
    }
}
