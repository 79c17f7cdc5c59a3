// Stand-in for Getui's GTCmdMessage (com.igexin.sdk.message): the result of a command.
package com.igexin.sdk.message;

public class GTCmdMessage extends GTPushMessage {
    private int action;

    public int getAction() {
        return action;
    }
}
