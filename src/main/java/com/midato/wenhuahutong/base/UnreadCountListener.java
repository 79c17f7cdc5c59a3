/*
 * Callback that receives the new unread count whenever it changes.
 */
package com.midato.wenhuahutong.base;

public interface UnreadCountListener {
    void onUnreadCountChanged(int newCnt);
}
