// Stand-in for Aliyun's AlivcSdkCore (com.aliyun.sys): SDK registration and log level; nothing to register here.
package com.aliyun.sys;

import android.content.Context;

public class AlivcSdkCore {
    public enum AlivcLogLevel {
        AlivcLogDebug
    }

    public static void register(Context context) {
    }

    public static void setLogLevel(AlivcLogLevel level) {
    }
}
