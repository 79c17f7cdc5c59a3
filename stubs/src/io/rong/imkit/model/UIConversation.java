// Stand-in for Rong IM kit's UIConversation (io.rong.imkit.model): a row of the kit's conversation list, which this client does not show.
package io.rong.imkit.model;

public class UIConversation {
}
