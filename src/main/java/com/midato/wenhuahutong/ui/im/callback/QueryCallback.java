/*
 * Delivers the list of User entities a query produced.
 */
package com.midato.wenhuahutong.ui.im.callback;

import com.midato.wenhuahutong.db.entity.User;

import java.util.List;

public interface QueryCallback {
    void onQueryComplete(List<User> list);
}
