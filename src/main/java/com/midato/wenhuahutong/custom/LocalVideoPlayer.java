/*
 * Customizes the JZVideo standard player: full screen is forced to landscape, the poster image is
 * center-cropped, and in screen mode 0 and after leaving full screen the back button is shown
 * while setUp hides the title.
 */
package com.midato.wenhuahutong.custom;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

public class LocalVideoPlayer extends JzvdStd {
    public LocalVideoPlayer(Context context) {
        super(context);
    }

    public LocalVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        // Assigned before super.init so the value is in place while the base player initializes.
        super.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        super.init(context);
        posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen) {
        super.setUp(jzDataSource, screen);
        // Only for a screen value of 0 is the back button shown and the title hidden; other screen
        // values keep the base player's setup.
        if (screen == 0) {
            backButton.setVisibility(View.VISIBLE);
            titleTextView.setVisibility(View.INVISIBLE);
        }
    }

    //退出全屏后仍显示返回按钮
    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        backButton.setVisibility(View.VISIBLE);
    }
}
