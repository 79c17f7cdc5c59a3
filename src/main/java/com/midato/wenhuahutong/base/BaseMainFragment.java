/*
 * Base for main screens with a ButterKnife-bound notification menu item whose badge shows an
 * unread message count. A count given through setLastUnreadMsgCount is applied when the view is
 * created, and later counts arrive through onUnreadCountChanged. The DataLoadListener methods are
 * left to subclasses.
 */
package com.midato.wenhuahutong.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.CustomMenuItemView;
import com.midato.wenhuahutong.utils.LogUtil;

public abstract class BaseMainFragment extends BaseFragment implements DataLoadListener,
        UnreadCountListener {

    @BindView(R.id.menu_notification)
    CustomMenuItemView mNotificationMenu;
    /**
     * onUnreadCountChanged does not store into this field, so a recreated view shows the value
     * last passed to the setter.
     */
    private int lastUnreadMsgCount;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.info(TAG, "----->onViewCreated LastMsgCount: " + lastUnreadMsgCount);
        updateNotificationMenu(lastUnreadMsgCount);
    }

    public void setLastUnreadMsgCount(int value) {
        LogUtil.info(TAG, "----->setLastUnreadMsgCount: " + value);
        lastUnreadMsgCount = value;
    }

    private void updateNotificationMenu(int count) {
        // Null until the view is bound; updates that arrive earlier are dropped.
        if (mNotificationMenu != null) {
            mNotificationMenu.refreshUnreadCount(count);
        }
    }

    @Override
    public void onUnreadCountChanged(int count) {
        updateNotificationMenu(count);
    }

}
