/*
 * Shows or hides a user's badge by user type, and tells whether a file is a PNG, preferring the
 * file's own header over its name.
 */
package com.midato.wenhuahutong.utils;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.midato.wenhuahutong.R;

/**
 * 用户标识与图片文件类型
 */
public class ImageUtils {

    /**
     * 艺术家（userType 2）显示标识，其他用户隐藏
     */
    public static void showUserBadge(ImageView badgeView, int userType, String userId) {
        if (userType == 2) {
            badgeView.setImageResource(R.drawable.user_badge_artist);
            badgeView.setVisibility(View.VISIBLE);
        } else {
            // GONE also frees the space the badge would take in the layout.
            badgeView.setVisibility(View.GONE);
        }
    }

    /**
     * 按文件头判断，读不到时按扩展名
     */
    public static boolean isPngFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read and no pixels are decoded, so a large file costs little.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // outMimeType stays null when the file is missing or not an image BitmapFactory can read,
        // and then the name decides: an unreadable a.PNG still counts as PNG.
        if (options.outMimeType != null) {
            return "image/png".equals(options.outMimeType);
        }
        return path != null && path.toLowerCase().endsWith(".png");
    }
}
