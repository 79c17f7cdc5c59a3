/*
 * Binds PublishShortVideoActivity's toolbar title, cover image, description input, topic title and
 * delete control to their ids in source. The first four are looked up as required views and
 * checked against their declared types. mDeleteBtn is fetched with findRequiredView, so it only
 * has to exist and is not type-checked. unbind nulls all five fields and clears target, so a
 * second call throws IllegalStateException.
 */
package com.midato.wenhuahutong.ui.video;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class PublishShortVideoActivity_ViewBinding implements Unbinder {
    private PublishShortVideoActivity target;

    public PublishShortVideoActivity_ViewBinding(PublishShortVideoActivity target, View source) {
        this.target = target;

        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
        target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.publish_short_video_cover_iv, "field 'mCoverIv'", ImageView.class);
        target.mDescriptionEt = Utils.findRequiredViewAsType(source, R.id.publish_short_video_description_et, "field 'mDescriptionEt'", EditText.class);
        target.mTopicTitleTv = Utils.findRequiredViewAsType(source, R.id.publish_short_video_topic_name_tv, "field 'mTopicTitleTv'", TextView.class);
        target.mDeleteBtn = Utils.findRequiredView(source, R.id.publish_short_video_delete_iv, "field 'mDeleteBtn'");
    }

    @Override
    public void unbind() {
        PublishShortVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitle = null;
        target.mCoverIv = null;
        target.mDescriptionEt = null;
        target.mTopicTitleTv = null;
        target.mDeleteBtn = null;
    }
}
