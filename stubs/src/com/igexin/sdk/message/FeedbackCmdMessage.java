// Stand-in for Getui's FeedbackCmdMessage (com.igexin.sdk.message).
package com.igexin.sdk.message;

/**
 * Never filled: getters return null, 0.
 */
public class FeedbackCmdMessage extends GTCmdMessage {
    private String actionId;
    private String result;
    private long timeStamp;

    public String getActionId() {
        return actionId;
    }

    public String getResult() {
        return result;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
