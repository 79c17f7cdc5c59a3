// Stand-in for the QQ SDK's Constants (com.tencent.connect.common).
package com.tencent.connect.common;

public class Constants {
    public static final int REQUEST_LOGIN = 11101;
}
