package com.midato.wenhuahutong.ui.im.callback;

import io.rong.imlib.model.Group;

/**
 * Receives a loaded Group, or the text of a group search.
 */
public interface GroupCallback {
    void onGroupLoaded(Group group);
    void onGroupSearched(String searchText);
}
