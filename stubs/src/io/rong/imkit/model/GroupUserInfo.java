// Stand-in for Rong IM kit's GroupUserInfo (io.rong.imkit.model): a member's name within a group; this client supplies none.
package io.rong.imkit.model;

public class GroupUserInfo {
}
