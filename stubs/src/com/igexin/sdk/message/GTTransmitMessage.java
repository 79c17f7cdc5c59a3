// Stand-in for Getui's GTTransmitMessage (com.igexin.sdk.message): a pass-through payload.
package com.igexin.sdk.message;

public class GTTransmitMessage extends GTPushMessage {
    private byte[] payload;

    public byte[] getPayload() {
        return payload;
    }
}
