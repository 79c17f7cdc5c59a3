/*
 * Attaches LocalVideoPlayActivity to its views. The constructor looks up the required player in
 * source and assigns it to mPlayer. unbind clears that field and the activity reference, so a
 * second unbind throws IllegalStateException.
 */
package com.midato.wenhuahutong.ui.video;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.LocalVideoPlayer;

public class LocalVideoPlayActivity_ViewBinding implements Unbinder {
    private LocalVideoPlayActivity target;

    public LocalVideoPlayActivity_ViewBinding(LocalVideoPlayActivity target, View source) {
        this.target = target;

        // Fails, naming the quoted field, when the id is absent or the view is not a
        // LocalVideoPlayer.
        target.mPlayer = Utils.findRequiredViewAsType(source, R.id.short_video_play_player, "field 'mPlayer'", LocalVideoPlayer.class);
    }

    @Override
    public void unbind() {
        LocalVideoPlayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPlayer = null;
    }
}
