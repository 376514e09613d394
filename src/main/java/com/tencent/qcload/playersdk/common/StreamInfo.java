package com.tencent.qcload.playersdk.common;

/**
 * Describes one selectable stream: a display name, a playback URL and a format.
 */
public class StreamInfo {

    public String name;

    public String url;

    public StreamFormat format;

}
