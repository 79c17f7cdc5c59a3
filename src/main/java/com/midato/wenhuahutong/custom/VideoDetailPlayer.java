/*
 * Video player for the detail screen, built on JzvdStd. It uses landscape fullscreen and a cropped
 * poster, hides the back button and title for screen mode 0, and reports playback completion to
 * the hosting context when that context implements MyVideoPlayerListener.
 */
package com.midato.wenhuahutong.custom;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;

import com.midato.wenhuahutong.ui.video.VideoDetailActivity;
import com.midato.wenhuahutong.utils.LogUtil;

public class VideoDetailPlayer extends JzvdStd {
    public VideoDetailPlayer(Context context) {
        super(context);
    }

    public VideoDetailPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Implemented by the host context to learn when a video plays to its end.
     */
    public interface MyVideoPlayerListener{
        void onComplete();
    }

    @Override
    public void init(Context context){
        FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        super.init(context);
        posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

    }

    @Override
    public void setUp(String url, String title, int screen) {
        super.setUp(url, title, screen);
        LogUtil.info("JZVD", "----->MyVideoPlayer setup: " + screen);
        if(screen == 0) {
            backButton.setVisibility(INVISIBLE);
            titleTextView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();

        LogUtil.info("JZVD", "----->is VideoDetailActivity: " + (getContext() instanceof VideoDetailActivity));

        // The callback depends only on the context implementing the interface; the log line above
        // merely records whether that context is the detail activity.
        if(getContext() instanceof MyVideoPlayerListener) {
            ((MyVideoPlayerListener) getContext()).onComplete();
        }

    }

}
