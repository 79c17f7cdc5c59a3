/*
 * Shows a list of comments and replies, each entry choosing its layout from its type field: type 1
 * gets the reply layout (view type 4), and any other value gets the comment layout (view type 3).
 * One holder class binds both layouts. It fills in the name, time, linked content, like count and
 * portrait, and wires taps on the like area, name, portrait, reply name and whole row. Every tap
 * goes to the CommentActionListener set through setListener, and while none is set, taps do
 * nothing. The adapter changes no like state itself; it hands the position and the like icon view
 * to the listener.
 */
package com.midato.wenhuahutong.ui.works.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.Unit;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.custom.SpannableTouchTextView;
import com.midato.wenhuahutong.model.CommonCommentInfo;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.ImageUtils;
import com.midato.wenhuahutong.utils.SpanUtils;
import com.midato.wenhuahutong.utils.TimeUtils;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class CommonCommentAdapter extends BaseLoadMoreAdapter {

    /**
     * Optional receiver for all taps. Holders read this field at tap time, so a listener set after
     * rows are bound still gets their events.
     */
    private CommentActionListener listener;

    @Override
    public BaseViewHolder initViewHolder(View view, int viewType, boolean isContentType) {
        // Delegates to createCommentHolder, where viewType is not used, so an override of that one
        // method changes the holder for both layouts.
        return createCommentHolder(view, viewType, isContentType);
    }

    public CommonCommentAdapter(Context context, List mData, View headView, LoadMoreListener loadMoreListener) {
        super(context, mData, headView, loadMoreListener);
    }

    @Override
    public int getContentItemViewType(int position) {
        // Type 1 marks a reply and maps to view type 4, and every other value, 0 included, maps to
        // 3. getContentViewLayout and bindData rely on these same two numbers.
        if (1 == ((CommonCommentInfo) mDataList.get(getDataPosition(position))).type) {
            return 4;
        }
        return 3;
    }

    public CommentViewHolder createCommentHolder(View view, int viewType, boolean isContentType) {
        return new CommentViewHolder(view, isContentType);
    }

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getContentViewLayout(int viewType) {
        if (4 == viewType) {
            return R.layout.item_common_reply;
        } else {
            return R.layout.item_common_comment;
        }
    }

    class CommentViewHolder extends BaseViewHolder {
        TextView nameView, timeView, contentView, likeCountView, replyNameView;
        View likeContainer;
        ImageView likeIconView, typeIconView, portraitView;

        public CommentViewHolder(View itemView, boolean isContentType) {
            super(itemView, isContentType);
        }

        @Override
        public void initView(View itemView) {
            nameView = itemView.findViewById(R.id.name_tv);
            timeView = itemView.findViewById(R.id.time_view);
            contentView = itemView.findViewById(R.id.content);
            likeContainer = itemView.findViewById(R.id.like_view);
            likeIconView = itemView.findViewById(R.id.like_icon);
            likeCountView = itemView.findViewById(R.id.like_count);
            // Portrait and badge views are looked up only while still unset, so a value already
            // held is kept.
            if (portraitView == null) {
                portraitView = itemView.findViewById(R.id.portrait);
            }
            if (typeIconView == null) {
                typeIconView = itemView.findViewById(R.id.type_icon);
            }
            replyNameView = itemView.findViewById(R.id.reply_name);
        }

        @Override
        public void bindData(final int position) {
            // The view type comes from the adapter position and decides below whether the portrait
            // or the reply name gets a click listener. The data item itself is read at the bind
            // position.
            final int realIndex = CommonCommentAdapter.this.getRealPosition(position);
            final int viewType = CommonCommentAdapter.this.getItemViewType(realIndex);
            final CommonCommentInfo info = (CommonCommentInfo) mDataList.get(position);
            nameView.setText(info.nickName);
            timeView.setText(TimeUtils.formatTime(info.releaseTime));
            SpannableString spannableString = SpanUtils.linkifyUrls(mContext,info.content);
            contentView.setOnTouchListener(new SpannableTouchTextView(spannableString));
            contentView.setText(spannableString);
            // A count of zero or less shows the plain like label instead of a number: 0 shows the
            // label, while 12 shows formatCount(12).
            if (info.likeNum <= 0) {
                likeCountView.setText(R.string.like);
            } else {
                likeCountView.setText(AppUtils.formatCount(info.likeNum));
            }
            // Only isLike 1 counts as liked, giving a selected icon and a red count. Any other
            // value shows the unselected icon with a dark gray count.
            if (1 == info.isLike) {
                likeIconView.setSelected(true);
                likeCountView.setTextColor(mContext.getResources().getColor(R.color.text_color_red));
            } else {
                likeIconView.setSelected(false);
                likeCountView.setTextColor(mContext.getResources().getColor(R.color.text_color_gray_dark));
            }
            // throttleFirst passes the first click and drops further clicks for one second after
            // it, so a quick double tap reaches the listener once.
            com.jakewharton.rxbinding3.view.RxView.clicks(likeContainer)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe((Consumer<Unit>) clickEvent -> onLikeRequested(position, clickEvent));
            // Name and portrait taps both report onUserClicked with the same position.
            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNameClicked(position, v);
                }
            });
            // An exception while binding the badge, portrait or reply name is printed and skipped,
            // and the item click listener below is still set.
            try {

                ImageUtils.showUserBadge(typeIconView, info.userType, info.userId);
                ImageLoader2.Companion.getInstance().loadImage(mContext, info.authorPortrait, portraitView);
                if (viewType == 3) {
                    portraitView.setOnClickListener( new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onPortraitClicked(position, v);
                        }
                    });
                } else if (viewType == 4) {
                    // Only reply rows show the name being answered and report taps on it as
                    // onReplyClicked.
                    replyNameView.setText(info.discussNickName);
                    replyNameView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onReplyClicked(position, v);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClicked(position, v);
                }
            });
        }

        /**
         * The throws clause matches the Consumer lambda that calls this. The listener receives the
         * like icon view, not the whole row.
         */
        private void onLikeRequested(int position, Unit clickEvent) throws Exception {

            if (listener != null) {
                listener.onLikeClicked(position, likeIconView);
            }
        }

        private void onNameClicked(int position, View view) {
            if (listener != null) {
                listener.onUserClicked(position);
            }
        }

        private void onPortraitClicked(int position, View view) {
            if (listener != null) {
                listener.onUserClicked(position);
            }
        }

        private void onReplyClicked(int position, View view) {
            if (listener != null) {
                listener.onReplyClicked(position);
            }
        }

        private void onItemClicked(int position, View view) {
            if (listener != null) {
                listener.onItemClicked(position,view);
            }
        }
    }


    /**
     * Receives taps from the rows; each position is the one handed to bindData for that row.
     */
    public interface CommentActionListener {
        void onUserClicked(int position);

        void onItemClicked(int position, View view);

        void onReplyClicked(int position);

        void onLikeClicked(int position, View view);
    }

}
