// Stand-in for Rong IM kit's RongMentionManager (io.rong.imkit.mention): "@" mentions in the chat input.
package io.rong.imkit.mention;

import android.widget.EditText;

import io.rong.imlib.model.UserInfo;

public class RongMentionManager {
    private static final RongMentionManager INSTANCE = new RongMentionManager();
    private IMentionedInputListener mentionedInputListener;
    private EditText input;

    public static RongMentionManager getInstance() {
        return INSTANCE;
    }

    public void setMentionedInputListener(IMentionedInputListener listener) {
        mentionedInputListener = listener;
    }

    public IMentionedInputListener getMentionedInputListener() {
        return mentionedInputListener;
    }

    /** The input box of the conversation on screen; mentions are written there. */
    public void setInput(EditText input) {
        this.input = input;
    }

    /** Completes the "@" just typed with the member's name. */
    public void mentionMember(UserInfo userInfo) {
        if (input == null || userInfo == null) {
            return;
        }
        int cursor = Math.max(0, input.getSelectionStart());
        String name = userInfo.getName() == null ? "" : userInfo.getName();
        input.getText().insert(cursor, name + " ");
    }
}
