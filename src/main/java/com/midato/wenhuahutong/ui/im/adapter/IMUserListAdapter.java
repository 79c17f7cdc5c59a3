/*
 * Lists contacts that can be picked in IM, each as a portrait, a type icon and a name. One flag
 * set at construction switches every row between person mode and group mode. Each holder finds its
 * subviews once in its constructor. bind fills a holder from the caller's list and forwards taps
 * with the bound position to an optional OnItemClickListener.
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

import java.util.ArrayList;

/**
 * IM中可选联系人的适配器
 */

public class IMUserListAdapter extends RecyclerView.Adapter<IMUserListAdapter.UserListViewHolder> {
    private static final String logTag = IMUserListAdapter.class.getSimpleName();

    private Context context;
    private ArrayList<ContactUserInfo> users;
    private OnItemClickListener clickListener;
    /**
     * Fixed in the constructor. When true, every row is treated as a group: the name is wrapped in
     * conversation_group_title_format and the fixed group icon replaces the per-user badge.
     */
    private boolean isGroup;

    public IMUserListAdapter(Context context, ArrayList<ContactUserInfo> users) {
        // Defaults to listing individual users rather than groups.
        this(context, users, false);
    }

    public IMUserListAdapter(Context context, ArrayList<ContactUserInfo> users, boolean isGroup) {
        this.context = context;
        this.users = users;

        this.isGroup = isGroup;
    }

    @NonNull
    @Override
    public UserListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull UserListViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public UserListViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im_user_list, parent, false);
        return new UserListViewHolder(itemView);
    }

    public void bindItem(@NonNull UserListViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    public void setItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class UserListViewHolder extends RecyclerView.ViewHolder {
        private ImageView portrait;
        private ImageView typeIcon;
        private TextView nameView;

        UserListViewHolder(@NonNull View itemView) {
            super(itemView);

            // Subviews are resolved once per holder here, so bind only sets content.
            portrait = itemView.findViewById(R.id.portrait);
            typeIcon = itemView.findViewById(R.id.type_icon);
            nameView = itemView.findViewById(R.id.name_tv);
        }

        void bind(int position) {
            ContactUserInfo userInfo = users.get(position);

            if (isGroup) {
                nameView.setText(context.getString(R.string.conversation_group_title_format, userInfo.nickName));
                typeIcon.setVisibility(View.VISIBLE);
                typeIcon.setImageResource(R.drawable.type_group_icon);
            } else {
                nameView.setText(userInfo.nickName);
                // In person mode, the badge picture and visibility come from the user's type and
                // id via ImageUtils.
                ImageUtils.showUserBadge(typeIcon, userInfo.userType, userInfo.userId);
            }

            ImageLoader2.getInstance().loadImage(context, userInfo.portrait, portrait);

            // The captured position is the list index at bind time. Taps made before
            // setItemClickListener is called do nothing because of the null check in onItemClick.
            itemView.setOnClickListener(view -> onItemClick(position, view));
        }

        private void onItemClick(int position, View view) {
            if (clickListener != null) {
                clickListener.onItemClick(position, view);
            }
        }
    }
}
