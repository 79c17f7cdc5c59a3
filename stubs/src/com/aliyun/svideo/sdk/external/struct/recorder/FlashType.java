// Stand-in for Aliyun short video's FlashType (com.aliyun.svideo.sdk.external.struct.recorder).
package com.aliyun.svideo.sdk.external.struct.recorder;

public enum FlashType {
    AUTO
}
