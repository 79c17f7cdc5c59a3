/*
 * Draws WordMessage items in the chat list and handles taps on them, with the same holder pattern
 * as OtherMessageProvider: newView stores a WordViewHolder in the view tag and bindWordMessage
 * reads it back. The type field splits behavior: 9 shows a bundled image and opens openMyWords, 0
 * loads the cover and opens openWordDetail with data.id, and any other value loads the cover but
 * opens openNeedUpdate.
 */
package com.midato.wenhuahutong.ui.im.custom;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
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

@ProviderTag(messageContent = WordMessage.class)
public class WordMessageProvider extends IContainerItemProvider.MessageProvider<WordMessage> {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_custom_word, null);
        WordViewHolder holder = new WordViewHolder();
        holder.container = view.findViewById(R.id.custom_word_container);
        holder.coverView = view.findViewById(R.id.custom_word_cover_iv);
        holder.titleView = view.findViewById(R.id.custom_word_title_tv);
        holder.contentView = view.findViewById(R.id.custom_word_content_tv);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, WordMessage content, UIMessage uiMessage) {
        bindWordMessage(view, i, content, uiMessage);
    }

    @Override
    public Spannable getContentSummary(WordMessage data) {
        return summaryOf(data);
    }

    @Override
    public void onItemClick(View view, int i, WordMessage content, UIMessage uiMessage) {
        handleClick(view, i, content, uiMessage);
    }

    @Override
    public void onItemLongClick(View view, int i, WordMessage content, UIMessage uiMessage) {
        handleLongClick(view, i, content, uiMessage);
    }

    public void bindWordMessage(View view, int i, final WordMessage data, final UIMessage uiMessage) {
        final WordViewHolder holder = (WordViewHolder) view.getTag();
        // SEND marks an outgoing message and gets the right-side bubble; other directions get the
        // left one.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.container.setBackgroundResource(R.drawable.rc_ic_bubble_word_right);
        } else {
            holder.container.setBackgroundResource(R.drawable.rc_ic_bubble_word_left);
        }

        // Unlike OtherMessageProvider, cover visibility is never changed here; for every type but
        // 9 the cover string goes to ImageLoader2 even when empty.
        if (data.type == 9) {
            holder.coverView.setImageResource(R.drawable.share_calligraphysearch_pic);
        } else {
            ImageLoader2.Companion.getInstance().loadImage(view.getContext(), data.cover, holder.coverView);
        }
        holder.titleView.setText(data.title);
        holder.contentView.setText(data.content);
    }

    public Spannable summaryOf(WordMessage data) {
        // Fixed text, independent of type, title or content.
        return new SpannableString("[字库]");
    }

    /**
     * Only type 0 uses data.id; type 9 opens a screen without any message data.
     */
    public void handleClick(View view, int i, final WordMessage data, UIMessage uiMessage) {
        if (data.type == 9) {
            IntentNavigator.getInstance().openMyWords(view.getContext());
        } else if (data.type == 0) {
            IntentNavigator.getInstance().openWordDetail(view.getContext(), data.id);
        } else {
            IntentNavigator.getInstance().openNeedUpdate(view.getContext());
        }
    }

    /**
     * Intentionally empty, so a long press triggers nothing from this provider.
     */
    public void handleLongClick(View view, int i, WordMessage data, UIMessage uiMessage) {
    }

    /**
     * Unlike OtherViewHolder it has no tag view, because word messages show no type label.
     */
    class WordViewHolder {
        View container;
        ImageView coverView;
        TextView titleView;
        TextView contentView;
    }
}
