/*
 * Turns a CommonShareChatInfo into the chat message content to send, and separately supplies a
 * localized tag label for a share type. Share types 0 and 9 become a WordMessage and all other
 * types an OtherMessage, with shareId, title, desc and url copied into id, title, content and
 * cover. tagLabel reads string resources and is not called by toMessage.
 */
package com.midato.wenhuahutong.ui.im.custom;

import android.content.Context;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.ui.share.CommonShareChatInfo;

import io.rong.imlib.model.MessageContent;

public class ShareMessageBuilder {
    public MessageContent toMessage(CommonShareChatInfo info) {
        // WordMessageProvider handles only 0 and 9, so routing them here keeps them out of
        // OtherMessageProvider, whose handleClick would send them to openNeedUpdate.
        if (info.shareType == 0 || info.shareType == 9) {
            // 字库
            WordMessage wm = new WordMessage();
            wm.id = info.shareId;
            wm.title = info.title;
            wm.content = info.desc;
            wm.cover = info.url;
            wm.type = info.shareType;
            return wm;
        } else {
            // 其他
            OtherMessage om = new OtherMessage();
            om.id = info.shareId;
            om.title = info.title;
            om.content = info.desc;
            om.cover = info.url;
            om.type = info.shareType;
            // Copied only on this branch because WordMessage has no userType field.
            om.userType = info.userType;
            return om;
        }
    }

    /**
     * Unlike OtherMessageProvider.typeLabel, this also covers 0 and 9, both mapped to the same
     * word_tag string, so every value from 0 to 13 gets a label and any value outside that range
     * returns the empty initial value.
     */
    public String tagLabel(Context context, int type) {
        String ret = "";
        if (type == 0) {
            ret = context.getString(R.string.word_tag);
        } else if (type == 9) {
            ret = context.getString(R.string.word_tag);
        } else if (type == 1) {
            ret = context.getString(R.string.works_tag);
        } else if (type == 2) {
            ret = context.getString(R.string.post_tag);
        } else if (type == 5) {
            ret = context.getString(R.string.topic_tag);
        } else if (type == 3) {
            ret = context.getString(R.string.auction_tag);
        } else if (type == 7) {
            ret = context.getString(R.string.news_tag);
        } else if (type == 6) {
            ret = context.getString(R.string.auction_session_tag);
        } else if (type == 4) {
            ret = context.getString(R.string.user_tag);
        } else if (type == 8) {
            ret = context.getString(R.string.video_tag);
        } else if (type == 10) {
            ret = context.getString(R.string.link_tag);
        } else if (type == 11) {
            ret = context.getString(R.string.question_tag);
        } else if (type == 12) {
            ret = context.getString(R.string.answer_tag);
        } else if (type == 13) {
            ret = context.getString(R.string.mount_tag);
        }
        return ret;
    }
}
