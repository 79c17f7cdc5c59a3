// Stand-in for Getui's GTPushMessage (com.igexin.sdk.message): fields common to push messages.
package com.igexin.sdk.message;

/**
 * Nothing sets these fields here; every getter returns null.
 */
public class GTPushMessage {
    private String appid;
    private String taskId;
    private String messageId;
    private String pkgName;
    private String clientId;

    public String getAppid() {
        return appid;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getClientId() {
        return clientId;
    }
}
