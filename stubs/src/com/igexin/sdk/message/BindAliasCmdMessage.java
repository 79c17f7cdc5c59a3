// Stand-in for Getui's BindAliasCmdMessage (com.igexin.sdk.message).
package com.igexin.sdk.message;

/**
 * Getters always return null.
 */
public class BindAliasCmdMessage extends GTCmdMessage {
    private String code;
    private String sn;

    public String getCode() {
        return code;
    }

    public String getSn() {
        return sn;
    }
}
