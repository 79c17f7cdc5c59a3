/*
 * Shows the members of a group in a RecyclerView, with each row holding a portrait, a user-type
 * badge and a nickname. onCreateViewHolder and onBindViewHolder hand off to createItemHolder and
 * bindItem. Taps go to an optional OnItemClickListener along with the holder's current adapter
 * position. The row count is capped so the list shows at most ten members.
 */
package com.midato.wenhuahutong.ui.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.common.base.OnItemClickListener;
import com.midato.wenhuahutong.model.ContactUserInfo;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.ImageUtils;

import java.util.List;

/**
 * 群成员列表的适配器
 */

public class GroupUserAdapter extends RecyclerView.Adapter<GroupUserAdapter.GroupUserViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied. The adapter reads the caller's list directly, so changes to
     * it appear only after a RecyclerView notify call.
     */
    private List<ContactUserInfo> users;
    private OnItemClickListener clickListener;

    public GroupUserAdapter(Context context, List<ContactUserInfo> users) {
        this.context = context;
        this.users = users;
    }

    @NonNull
    @Override
    public GroupUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupUserViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public GroupUserViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_user, parent, false);
        // Passing true makes the holder look up its subviews at once, and bindItem relies on those
        // fields being set.
        return new GroupUserViewHolder(itemView, true);
    }

    public void bindItem(GroupUserViewHolder holder, int position) {
        ContactUserInfo groupUser = users.get(position);

        ImageLoader2.getInstance().loadImage(context, groupUser.portrait, holder.portrait);
        ImageUtils.showUserBadge(holder.typeIcon, groupUser.userType, groupUser.userId);

        holder.nameView.setText(groupUser.nickName);

        // The handler asks the holder for its adapter position at tap time instead of capturing
        // position, so it follows later insertions or removals. It can receive
        // RecyclerView.NO_POSITION while the holder is detached.
        holder.itemView.setOnClickListener(view -> onItemClick(holder, view));
    }

    private void onItemClick(GroupUserViewHolder holder, View view) {
        if (clickListener != null) {
            clickListener.onItemClick(holder.getAdapterPosition(), view);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, and at most ten rows are shown: 25 users give 10 rows, and
        // 4 users give 4.
        int count = users != null ? users.size() : 0;
        return count >= 10 ? 10 : count; // 最多显示10个
    }

    public void setItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class GroupUserViewHolder extends RecyclerView.ViewHolder {

        public ImageView portrait;
        public ImageView typeIcon;
        public TextView nameView;

        public GroupUserViewHolder(View itemView, boolean bindViews) {
            super(itemView);
            if (bindViews) {
                bindViews(itemView);
            }
        }

        private void bindViews(View itemView) {
            portrait = (ImageView) itemView.findViewById(R.id.portrait);
            typeIcon = (ImageView) itemView.findViewById(R.id.type_icon);
            nameView = (TextView) itemView.findViewById(R.id.name_tv);
        }
    }
}
