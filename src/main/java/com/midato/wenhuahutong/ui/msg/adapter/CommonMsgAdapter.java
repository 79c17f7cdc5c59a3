/*
 * Shows a list of MsgInfo entries in a RecyclerView, one item_my_msg row per entry, and reports
 * row actions to an optional OnMsgActionListener. onCreateViewHolder and onBindViewHolder only
 * forward to createHolder and bindHolder, which callers may also use directly. Binding fills in
 * the title, content, formatted time, an unread marker, an optional type icon and a share button,
 * then wires click and long-click handlers for the row. A row tap opens the message, and on a
 * first read it sets isRead to 1 on the object in the shared list, so later rebinds also hide the
 * marker.
 */
package com.midato.wenhuahutong.ui.msg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.model.MsgInfo;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.TimeUtils;

import java.util.List;

public class CommonMsgAdapter extends RecyclerView.Adapter {
    private static final String LOG_TAG = CommonMsgAdapter.class.getSimpleName();
    /**
     * Held by reference, so the caller's changes show up after a notify call; a null list gives
     * zero rows.
     */
    private List<MsgInfo> mMsgList;
    private OnMsgActionListener mListener;
    /**
     * Set once in the constructor; when false, every row hides its icon whatever its detailType.
     */
    private boolean mShowTypeIcon;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a MsgViewHolder.
        bindHolder(((MsgViewHolder) viewHolder), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Each callback receives the same MsgInfo instance that is stored in the list, not a copy.
     */
    public interface OnMsgActionListener {
        void onMsgOpen(MsgInfo msgInfo);

        void onMsgRead(MsgInfo msgInfo);

        void onMsgShare(MsgInfo msgInfo);
    }

    public void setOnMsgActionListener(OnMsgActionListener listener) {
        this.mListener = listener;
    }

    /**
     * The context is not kept; inflation uses the parent's context instead.
     */
    public CommonMsgAdapter(Context context, List<MsgInfo> msgList, boolean showTypeIcon) {
        mMsgList = msgList;
        mShowTypeIcon = showTypeIcon;
    }

    public MsgViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the XML layout params apply.
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_msg, parent, false);
        final MsgViewHolder holder = new MsgViewHolder(itemView);

        return holder;
    }

    public void bindHolder(final MsgViewHolder holder, int position) {
        final MsgInfo msgInfo = mMsgList.get(position);
        String content = msgInfo.content;
        holder.titleView.setText(msgInfo.title);
        // Only isRead == 1 counts as read; any other value shows the marker.
        if (msgInfo.isRead == 1) {
            holder.readStatusView.setVisibility(View.GONE);
        } else {
            holder.readStatusView.setVisibility(View.VISIBLE);
        }
        holder.timeView.setText(TimeUtils.formatTime(msgInfo.createTime));

        // Example: with the flag on, detailType 1401 shows msg_works, 1702 shows msg_apply, and
        // any other value hides the icon.
        if (mShowTypeIcon) {
            holder.iconView.setVisibility(View.VISIBLE);
            if (msgInfo.detailType == 1401) {
                holder.iconView.setImageResource(R.drawable.msg_works);
            } else if (msgInfo.detailType == 1702) {
                holder.iconView.setImageResource(R.drawable.msg_apply);
            } else {
                holder.iconView.setVisibility(View.GONE);
            }
        } else {
            holder.iconView.setVisibility(View.GONE);
        }

        holder.contentView.setText(content);
        // The share button appears only for unread rows with detailType 1011. Rows are recycled,
        // so the else branch must hide the button and clear its listener, or a reused row would
        // keep an earlier message's button and callback.
        if (msgInfo.isRead != 1 && msgInfo.detailType == 1011) {
            holder.shareButton.setVisibility(View.VISIBLE);
            holder.shareButton.setOnClickListener((v) -> {
                onShareClick(msgInfo, v);
            });
        } else {
            holder.shareButton.setVisibility(View.GONE);
            holder.shareButton.setOnClickListener(null);
        }

        // The listeners are replaced on every bind so each lambda captures this position's msgInfo
        // rather than one from the holder's earlier use.
        holder.itemView.setOnClickListener((v) -> {
            onItemClick(holder, msgInfo, v);
        });

        holder.itemView.setOnLongClickListener((v) -> {
            return onItemLongClick(v);
        });
    }

    private void onShareClick(MsgInfo msgInfo, View view) {
        if (mListener != null) {
            mListener.onMsgShare(msgInfo);
        }
    }

    /**
     * onMsgOpen always fires first. The read change happens only when a listener is set and isRead
     * is exactly 0, so a value such as 2 opens without being marked read. The marker is hidden
     * directly rather than through a notify call.
     */
    private void onItemClick(MsgViewHolder holder, MsgInfo msgInfo, View itemView) {
        LogUtil.info(LOG_TAG, "----->onClick: " + holder.getAdapterPosition());
        if (mListener != null) {
            mListener.onMsgOpen(msgInfo);
            if (msgInfo.isRead == 0) {
                msgInfo.isRead = 1;
                holder.readStatusView.setVisibility(View.GONE);
                mListener.onMsgRead(msgInfo);
            }
        }
    }

    /**
     * Shows the context menu registered for the row and returns true to consume the long press, so
     * no click follows it.
     */
    private static boolean onItemLongClick(View v) {
        v.showContextMenu();
        return true;
    }

    @Override
    public int getItemCount() {
        return mMsgList == null ? 0 : mMsgList.size();
    }

    /**
     * Caches each child view lookup once per inflated row.
     */
    class MsgViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView contentView;
        TextView timeView;
        View readStatusView;
        ImageView iconView;
        Button shareButton;

        public MsgViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_msg_title);
            contentView = (TextView) itemView.findViewById(R.id.tv_msg_content);
            timeView = (TextView) itemView.findViewById(R.id.tv_msg_time);
            readStatusView = itemView.findViewById(R.id.msg_read_status);
            iconView = (ImageView) itemView.findViewById(R.id.icon_view);
            shareButton = (Button) itemView.findViewById(R.id.btn_msg_share);
        }
    }
}
