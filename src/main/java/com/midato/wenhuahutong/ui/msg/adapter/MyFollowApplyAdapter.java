/*
 * Shows follow requests from a FollowApplyInfo list, one item_follow_apply_list row each, with a
 * portrait, user badge, nickname, message and accept button. Unlike a listener that receives
 * objects, this one receives positions: row taps go to onItemSelected and accept taps to
 * onAcceptApply, each with the holder's current adapter position. The accept button's label and
 * enabled state follow applyInfo.result, so once the listener's owner changes result and the row
 * is rebound, the button shows the already-accepted text.
 */
package com.midato.wenhuahutong.ui.msg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.model.FollowApplyInfo;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.ImageUtils;

import java.util.List;

public class MyFollowApplyAdapter extends RecyclerView.Adapter {
    private static final String LOG_TAG = MyFollowApplyAdapter.class.getSimpleName();

    /**
     * Used only to load portrait images during binding.
     */
    private Context mContext;
    /**
     * Held by reference; a null list gives zero rows.
     */
    private List<FollowApplyInfo> mApplyList;
    private OnFollowApplyListener mListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder(((ApplyViewHolder) viewHolder), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MyFollowApplyAdapter(Context context, List<FollowApplyInfo> applyList) {
        mContext = context;
        mApplyList = applyList;
    }

    public ApplyViewHolder createHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_apply_list, parent, false);
        return new ApplyViewHolder(itemView);
    }

    public void bindHolder(final ApplyViewHolder holder, int position) {
        final FollowApplyInfo applyInfo = mApplyList.get(position);

        holder.nameView.setText(applyInfo.nickName);
        ImageUtils.showUserBadge(holder.typeIconView, applyInfo.userType, applyInfo.userId);
        ImageLoader2.getInstance().loadImage(mContext, applyInfo.portrait, holder.portraitView);

        // Null or empty extraMsg falls back to the default string, which also clears text left
        // over from a recycled row.
        if (TextUtils.isEmpty(applyInfo.extraMsg)) {
            holder.descriptionView.setText(R.string.follow_apply_default_msg);
        } else {
            holder.descriptionView.setText(applyInfo.extraMsg);
        }

        // The listener is attached on every bind. When result is not 0 the button is disabled, and
        // onAcceptClick checks result again, so a handled request never reaches onAcceptApply.
        holder.acceptButton.setOnClickListener((v) -> {
            onAcceptClick(applyInfo, holder, v);
        });

        // Here result 0 means still pending; any other value shows the already-accepted label and
        // disables the button.
        if (applyInfo.result == 0) {
            holder.acceptButton.setText(R.string.follow_apply_accept);
            holder.acceptButton.setEnabled(true);
        } else {
            holder.acceptButton.setText(R.string.follow_apply_accept_already);
            holder.acceptButton.setEnabled(false);
        }

        holder.itemView.setOnClickListener((v) -> {
            onItemClick(holder, v);
        });

        holder.itemView.setOnLongClickListener((v) -> {
            return onItemLongClick(v);
        });
    }

    private void onAcceptClick(FollowApplyInfo applyInfo, ApplyViewHolder holder, View view) {
        if (applyInfo.result == 0) {
            if (mListener != null) {
                // The position is read at tap time, so it reflects inserts or removals made after
                // binding. While the row is being removed it can be RecyclerView.NO_POSITION (-1),
                // which is passed on unchanged.
                mListener.onAcceptApply(holder.getAdapterPosition());
            }
        }
    }

    private void onItemClick(ApplyViewHolder holder, View itemView) {
        if (mListener != null) {
            mListener.onItemSelected(holder.getAdapterPosition());
        }
    }

    /**
     * Opens the row's registered context menu and consumes the long press.
     */
    private static boolean onItemLongClick(View v) {
        v.showContextMenu();
        return true;
    }

    @Override
    public int getItemCount() {
        return mApplyList == null ? 0 : mApplyList.size();
    }

    public void setOnFollowApplyListener(OnFollowApplyListener listener) {
        this.mListener = listener;
    }

    /**
     * Callers look up the item themselves in the list they passed to the constructor.
     */
    public interface OnFollowApplyListener {
        void onItemSelected(int position);

        void onAcceptApply(int position);
    }

    class ApplyViewHolder extends RecyclerView.ViewHolder {
        public ImageView portraitView;
        public ImageView typeIconView;
        public TextView nameView;
        public TextView descriptionView;
        public Button acceptButton;

        public ApplyViewHolder(View itemView) {
            super(itemView);

            portraitView = (ImageView) itemView.findViewById(R.id.portrait);
            typeIconView = (ImageView) itemView.findViewById(R.id.type_icon);
            nameView = (TextView) itemView.findViewById(R.id.name_tv);
            descriptionView = (TextView) itemView.findViewById(R.id.description);
            acceptButton = (Button) itemView.findViewById(R.id.accept_btn);
        }
    }
}
