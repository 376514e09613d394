package com.tencent.qcload.playersdk.common;

/**
 * The container or streaming format of a stream.
 */
public enum StreamFormat {
    HLS,
    MP4,
    MP3,
    AAC,
    FMP4,
    WEBM,
    MKV,
    TS
}
