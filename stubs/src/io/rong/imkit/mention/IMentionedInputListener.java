// Stand-in for Rong IM kit's IMentionedInputListener (io.rong.imkit.mention): told when "@" is typed in a group chat.
package io.rong.imkit.mention;

import io.rong.imlib.model.Conversation;

public interface IMentionedInputListener {
    boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId);
}
