/*
 * Answers whether the user may go straight to uploading works or submitting an auction, from flags
 * kept in AppPreferences.
 */
package com.midato.wenhuahutong.utils;

import androidx.fragment.app.FragmentActivity;

/**
 * 发布前的条件：用户在说明对话框中点过"下一步"后，直接进入发布页
 */
public class UserLevelManager {
    private final AppPreferences preferences;

    private UserLevelManager(FragmentActivity activity) {
        preferences = AppPreferences.getInstance(activity);
    }

    public static UserLevelManager getInstance(FragmentActivity activity) {
        // Builds a new manager on every call; nothing is cached, and each check reads the
        // preference again.
        return new UserLevelManager(activity);
    }

    public boolean canUploadWorks() {
        return preferences.isUploadWorksHelpShown();
    }

    public boolean canSubmitAuction() {
        return preferences.isUploadAuctionNewShown();
    }
}
