// Stand-in for Aliyun short video's VideoQuality (com.aliyun.svideo.sdk.external.struct.common).
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoQuality {
    SD
}
