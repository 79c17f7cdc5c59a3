/*
 * Attaches ShortVideoPlayActivity to its views. The constructor looks up the required
 * ShortVideoPlayer in source and assigns it to mPlayer. unbind clears that field and the activity
 * reference, so a second unbind throws IllegalStateException.
 */
package com.midato.wenhuahutong.ui.video;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.ShortVideoPlayer;

public class ShortVideoPlayActivity_ViewBinding implements Unbinder {
    private ShortVideoPlayActivity target;

    public ShortVideoPlayActivity_ViewBinding(ShortVideoPlayActivity target, View source) {
        this.target = target;

        target.mPlayer = Utils.findRequiredViewAsType(source, R.id.short_video_play_player, "field 'mPlayer'", ShortVideoPlayer.class);
    }

    @Override
    public void unbind() {
        ShortVideoPlayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPlayer = null;
    }
}
