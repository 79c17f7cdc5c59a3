// Stand-in for Getui's GTNotificationMessage (com.igexin.sdk.message).
package com.igexin.sdk.message;

/**
 * Never filled; getters return null.
 */
public class GTNotificationMessage extends GTPushMessage {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
