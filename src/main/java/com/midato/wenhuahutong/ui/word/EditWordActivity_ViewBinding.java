/*
 * Connects EditWordActivity's view fields to views looked up by id inside a source view, and
 * releases them in unbind. The constructor assigns all eight fields. Each lookup's string names
 * its field in the error raised when the view is missing or has the wrong type. unbind must follow
 * exactly one construction.
 */
package com.midato.wenhuahutong.ui.word;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class EditWordActivity_ViewBinding implements Unbinder {
  private EditWordActivity target;

  /**
   * Each lookup fails at once if the id is absent from source, so a layout without one of these
   * views cannot bind.
   */
  public EditWordActivity_ViewBinding(EditWordActivity target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    target.mLastCoverIv = Utils.findRequiredViewAsType(source, R.id.edit_word_last_cover_iv, "field 'mLastCoverIv'", ImageView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.edit_word_content_tv, "field 'mContentTv'", TextView.class);
    target.mPicContainer = Utils.findRequiredView(source, R.id.pic_view_container, "field 'mPicContainer'");
    target.mWordImage = Utils.findRequiredViewAsType(source, R.id.word_img, "field 'mWordImage'", ImageView.class);
    target.mSelectPicView = Utils.findRequiredView(source, R.id.select_pic_view, "field 'mSelectPicView'");
    target.mDeleteBtn = Utils.findRequiredView(source, R.id.delete_pic_btn, "field 'mDeleteBtn'");
    target.mPicView = Utils.findRequiredView(source, R.id.pic_view, "field 'mPicView'");
  }

  @Override
  public void unbind() {
    EditWordActivity target = this.target;
    // A second unbind call finds target already null and throws, because the bindings may be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the activity from holding its views after unbind.
    target.mToolbarTitle = null;
    target.mLastCoverIv = null;
    target.mContentTv = null;
    target.mPicContainer = null;
    target.mWordImage = null;
    target.mSelectPicView = null;
    target.mDeleteBtn = null;
    target.mPicView = null;
  }
}
