/*
 * Wraps a FrameLayout root and the ShortVideoPlayer inside it. The static bind method finds the
 * player under R.id.video_player and builds an instance from both views, or fails at once if the
 * player is absent.
 */
package com.midato.wenhuahutong.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.ShortVideoPlayer;

public final class ItemShortVideoPlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final ShortVideoPlayer videoPlayer;

  private ItemShortVideoPlayBinding(@NonNull FrameLayout rootLayout,
      @NonNull ShortVideoPlayer videoPlayer) {
    this.rootLayout = rootLayout;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemShortVideoPlayBinding bind(@NonNull View rootView) {
    int id;
    // This labelled block lets a failed lookup break straight to the shared error path below, and
    // id still holds the ID that was missing.
    missingId: {
      id = R.id.video_player;
      ShortVideoPlayer videoPlayer = (ShortVideoPlayer) rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException if the view passed in is some
      // other type.
      return new ItemShortVideoPlayBinding((FrameLayout) rootView, videoPlayer);
    }
    // getResourceName turns the failed ID into its resource name so the exception message points
    // at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
