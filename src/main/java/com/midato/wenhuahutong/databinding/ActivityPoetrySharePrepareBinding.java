/*
 * Binds the poetry share preparation layout: a content container, a cover ImageView, a create
 * button, and two included layouts held as nested bindings (crop and toolbar). inflate builds the
 * tree from R.layout.activity_poetry_share_prepare and passes the root to bind, adding it to the
 * parent only when asked. bind resolves each id in turn and binds each included layout as soon as
 * it is found. It constructs the instance only when all of them are present.
 */
package com.midato.wenhuahutong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.midato.wenhuahutong.R;

public final class ActivityPoetrySharePrepareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final Button createBtn;

  /**
   * Holds the binding of the included layout whose id is crop_btn, so its inner views are reached
   * through this object rather than through a single view.
   */
  @NonNull
  public final LayoutCommonCropBinding cropBtn;

  @NonNull
  public final ToolBarBinding toolbar;

  private ActivityPoetrySharePrepareBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentContainer, @NonNull ImageView coverIv,
      @NonNull Button createBtn, @NonNull LayoutCommonCropBinding cropBtn,
      @NonNull ToolBarBinding toolbar) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.coverIv = coverIv;
    this.createBtn = createBtn;
    this.cropBtn = cropBtn;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPoetrySharePrepareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPoetrySharePrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps control of attachment here; asking to attach with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_poetry_share_prepare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPoetrySharePrepareBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.content_container;
      LinearLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.cover_iv;
      ImageView coverIv = rootView.findViewById(id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.create_btn;
      Button createBtn = rootView.findViewById(id);
      if (createBtn == null) {
        break missingId;
      }

      id = R.id.crop_btn;
      View cropBtn = rootView.findViewById(id);
      if (cropBtn == null) {
        break missingId;
      }
      // The crop layout is bound before the toolbar is even looked up, so a failure inside the
      // included crop layout surfaces first.
      LayoutCommonCropBinding binding_cropBtn = LayoutCommonCropBinding.bind(cropBtn);

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      return new ActivityPoetrySharePrepareBinding((ConstraintLayout) rootView, contentContainer,
          coverIv, createBtn, binding_cropBtn, binding_toolbar);
    }
    // If the layout has no create_btn, id still holds R.id.create_btn, and the message ends with
    // com.midato.wenhuahutong:id/create_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
