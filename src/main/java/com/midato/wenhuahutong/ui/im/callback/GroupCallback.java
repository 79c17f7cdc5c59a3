package com.midato.wenhuahutong.ui.im.callback;

import io.rong.imlib.model.Group;

/**
 * Receives a loaded Group, or the id of a group the lookup did not find.
 */
public interface GroupCallback {
    void onGroupLoaded(Group group);
    void onGroupNotFound(String groupId);
}
