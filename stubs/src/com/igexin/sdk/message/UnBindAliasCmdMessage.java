// Stand-in for Getui's UnBindAliasCmdMessage (com.igexin.sdk.message).
package com.igexin.sdk.message;

/**
 * Getters always return null here.
 */
public class UnBindAliasCmdMessage extends GTCmdMessage {
    private String code;
    private String sn;

    public String getCode() {
        return code;
    }

    public String getSn() {
        return sn;
    }
}
