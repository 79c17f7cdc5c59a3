/*
 * Draws OtherMessage items in the chat list and reacts to taps on them. newView inflates the
 * layout and stores an OtherViewHolder in the view's tag; bindView, getContentSummary and the
 * click callbacks each delegate to a public method that reads that holder or the message. The int
 * type drives three separate if-chains: the cover fallback, the tag and summary text from
 * typeLabel, and the screen handleClick opens through IntentNavigator. A new type therefore needs
 * an entry in both typeLabel and handleClick, or it shows an empty tag and opens openNeedUpdate.
 */
package com.midato.wenhuahutong.ui.im.custom;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.ImageLoader2;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = OtherMessage.class)
public class OtherMessageProvider extends IContainerItemProvider.MessageProvider<OtherMessage> {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Inflated with a null parent, so nothing is attached here; the holder saved with setTag
        // is what bindOtherMessage casts back on each bind.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_custom_other, null);
        OtherViewHolder holder = new OtherViewHolder();
        holder.container = view.findViewById(R.id.custom_other_container);
        holder.coverView = view.findViewById(R.id.custom_other_cover_iv);
        holder.titleView = view.findViewById(R.id.custom_other_title_tv);
        holder.contentView = view.findViewById(R.id.custom_other_content_tv);
        holder.tagView = view.findViewById(R.id.custom_other_tag_tv);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, OtherMessage content, UIMessage uiMessage) {
        bindOtherMessage(view, i, content, uiMessage);
    }

    @Override
    public Spannable getContentSummary(OtherMessage data) {
        return summaryOf(data);
    }

    @Override
    public void onItemClick(View view, int i, OtherMessage content, UIMessage uiMessage) {
        handleClick(view, i, content, uiMessage);
    }

    @Override
    public void onItemLongClick(View view, int i, OtherMessage content, UIMessage uiMessage) {
        handleLongClick(view, i, content, uiMessage);
    }

    public void bindOtherMessage(View view, int i, final OtherMessage data, final UIMessage uiMessage) {
        final OtherViewHolder holder = (OtherViewHolder) view.getTag();
        // SEND marks an outgoing message and gets the right-side bubble; every other direction
        // gets the left one.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.container.setBackgroundResource(R.drawable.rc_ic_bubble_other_right);
        } else {
            holder.container.setBackgroundResource(R.drawable.rc_ic_bubble_other_left);
        }

        // Every branch sets the cover's visibility, so a reused view bound earlier to a message
        // with a cover does not stay visible. Example: type 10 with an empty cover shows the
        // bundled link icon, type 1 with an empty cover hides the image.
        if (TextUtils.isEmpty(data.cover)) {
            // 网页没有封面时显示链接图标
            if (data.type == 10) {
                holder.coverView.setVisibility(View.VISIBLE);
                holder.coverView.setImageResource(R.drawable.link);
            } else {
                holder.coverView.setVisibility(View.GONE);
            }
        } else {
            holder.coverView.setVisibility(View.VISIBLE);
            ImageLoader2.Companion.getInstance().loadImage(view.getContext(), data.cover, holder.coverView);
        }
        holder.titleView.setText(data.title);
        holder.contentView.setText(data.content);
        // An unrecognised type yields an empty tag.
        holder.tagView.setText(typeLabel(data));
    }

    public Spannable summaryOf(OtherMessage data) {
        // Example: type 4 with userType 2 gives "[艺术家]", type 4 with any other userType gives
        // "[用户]", and an unrecognised type gives "[]".
        return new SpannableString("[" + typeLabel(data) + "]");
    }

    /**
     * Most types pass only data.id to IntentNavigator; type 10 instead passes title, content and
     * cover to openWebPage and does not use id. Any unlisted value, including 9 and the 0 left by
     * a payload without a type key, falls to openNeedUpdate.
     */
    public void handleClick(View view, int i, final OtherMessage data, UIMessage uiMessage) {
        if (data.type == 1) {
            IntentNavigator.getInstance().openWorksDetail(view.getContext(), data.id);
        } else if (data.type == 2) {
            IntentNavigator.getInstance().openPostDetail(view.getContext(), data.id);
        } else if (data.type == 5) {
            IntentNavigator.getInstance().openTopicDetail(view.getContext(), data.id);
        } else if (data.type == 3) {
            IntentNavigator.getInstance().openAuctionDetail(view.getContext(), data.id);
        } else if (data.type == 6) {
            IntentNavigator.getInstance().openAuctionSession(view.getContext(), data.id);
        } else if (data.type == 7) {
            IntentNavigator.getInstance().openNewsDetail(view.getContext(), data.id);
        } else if (data.type == 4) {
            IntentNavigator.getInstance().openHomePage(view.getContext(), data.id);
        } else if (data.type == 8) {
            IntentNavigator.getInstance().openVideoDetail(view.getContext(), data.id);
        } else if (data.type == 10) {
            IntentNavigator.getInstance().openWebPage(view.getContext(), data.title, data.content, data.cover);
        } else if (data.type == 11) {
            IntentNavigator.getInstance().openQuestionDetail(view.getContext(), data.id);
        } else if (data.type == 12) {
            IntentNavigator.getInstance().openAnswerDetail(view.getContext(), data.id);
        } else if (data.type == 13) {
            IntentNavigator.getInstance().openMountDetail(view.getContext(), data.id);
        } else {
            IntentNavigator.getInstance().openNeedUpdate(view.getContext());
        }
    }

    /**
     * Intentionally empty, so a long press triggers nothing from this provider.
     */
    public void handleLongClick(View view, int i, OtherMessage data, UIMessage uiMessage) {
    }

    /**
     * Keeps the views found once in newView so each bind reuses them instead of searching the
     * layout again.
     */
    class OtherViewHolder {
        View container;
        ImageView coverView;
        TextView titleView;
        TextView contentView;
        TextView tagView;
    }

    /**
     * Covers the same twelve types as handleClick, 1 to 8 and 10 to 13; any other value returns
     * the empty string.
     */
    private String typeLabel(OtherMessage data) {
        String ret;
        if (data.type == 1) {
            ret = "作品";
        } else if (data.type == 2) {
            ret = "想法";
        } else if (data.type == 3) {
            ret = "拍品";
        } else if (data.type == 6) {
            ret = "专场";
        } else if (data.type == 5) {
            ret = "话题";
        } else if (data.type == 7) {
            ret = "头条";
        } else if (data.type == 4) {
            // The only place userType is consulted.
            if (data.userType == 2) {
                ret = "艺术家";
            } else {
                ret = "用户";
            }
        } else if (data.type == 8) {
            ret = "视频";
        } else if (data.type == 10) {
            ret = "网页";
        } else if (data.type == 11) {
            ret = "问题";
        } else if (data.type == 12) {
            ret = "回答";
        } else if (data.type == 13) {
            ret = "装裱店";
        } else {
            ret = "";
        }
        return ret;
    }
}
