// Stand-in for Rong IM's MessageContent (io.rong.imlib.model): the body of a message.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {
    public abstract byte[] encode();
}
