/*
 * Binds MsgChatFragment's mRecyclerView to the required ContextMenuRecyclerView in the inflated
 * layout. unbind() clears that field and may be called only once; a second call throws
 * IllegalStateException.
 */
package com.midato.wenhuahutong.ui.im;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.ContextMenuRecyclerView;

public class MsgChatFragment_ViewBinding implements Unbinder {

    private MsgChatFragment msgChatFragment;

    public MsgChatFragment_ViewBinding(MsgChatFragment msgChatFragment, View source) {
        this.msgChatFragment = msgChatFragment;
        msgChatFragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'",
                ContextMenuRecyclerView.class);
    }

    @Override
    public void unbind() {
        MsgChatFragment t = this.msgChatFragment;
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        msgChatFragment = null;

        t.mRecyclerView = null;
    }
}
