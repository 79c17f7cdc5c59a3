/*
 * Shows a list of users with a button that either removes them from or adds them to a black list,
 * and reports clicks to an ItemListener. Each row is bound from the BlackListUserInfo at its
 * position: name, badge, portrait, and the button's label and selected state. Clicks only report
 * the holder's current adapter position. The listener decides what to change, and the adapter
 * never touches userList itself.
 */
package com.midato.wenhuahutong.ui.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.model.temp.BlackListUserInfo;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.ImageUtils;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class BlackListAdapter extends RecyclerView.Adapter {
    private static final String TAG = BlackListAdapter.class.getSimpleName();
    private Context context;

    private List<BlackListUserInfo> userList;
    private ItemListener listener;

    public BlackListAdapter(Context ctx, List<BlackListUserInfo> userInfos) {
        context = ctx;
        userList = userInfos;
    }

    /**
     * onCreateViewHolder delegates here; there is a single view type.
     */
    public BlackListViewHolder makeViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_black_list, parent, false);

        return new BlackListViewHolder(v);
    }

    public void bindViewHolder(BlackListViewHolder holder, int position) {
        BlackListUserInfo item = userList.get(position);

        holder.nameView.setText(item.nickName);
        ImageUtils.showUserBadge(holder.typeIconView, item.userType, item.userId);
        ImageLoader2.getInstance().loadImage(context, item.portrait, holder.portraitView);

        // isInBlackList equal to 1 means the user is listed, so the button offers removal and is
        // unselected. Any other value offers adding and marks the button selected.
        if (1 == item.isInBlackList) {
            holder.moveOutButton.setText(R.string.move_out_black_list);
            holder.moveOutButton.setSelected(false);

        } else {
            holder.moveOutButton.setText(R.string.add_to_black_list);
            holder.moveOutButton.setSelected(true);
        }

        // Button clicks, throttled to one per second
        com.jakewharton.rxbinding3.view.RxView.clicks(holder.moveOutButton).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe((Consumer<Unit>) clickEvent -> {
                    // The holder, not the position, is captured, so a click reports where the row
                    // is now rather than where it was bound.
                    moveOutClicked(holder, clickEvent);
                });

        holder.itemView.setOnClickListener(v -> {
            itemClicked(holder, v);
        });
    }

    private void moveOutClicked(BlackListViewHolder holder, Unit clickEvent)

            throws Exception {
        if (listener != null) {
            // getAdapterPosition is read at click time. RecyclerView returns NO_POSITION (-1)
            // while the row is being removed, and the listener receives that value as is.
            listener.onMoveOutClick(holder.getAdapterPosition());
        }
    }

    private void itemClicked(BlackListViewHolder holder, View view) {
        if (listener != null) {
            listener.onItemClick(holder.getAdapterPosition());
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return userList == null ? 0 : userList.size();
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return makeViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((BlackListViewHolder) viewHolder, position);
    }

    class BlackListViewHolder extends RecyclerView.ViewHolder {
        public ImageView portraitView;
        public ImageView typeIconView;
        public TextView nameView;
        public Button moveOutButton;

        public BlackListViewHolder(View itemView) {
            super(itemView);

            portraitView = (ImageView) itemView.findViewById(R.id.portrait);
            typeIconView = (ImageView) itemView.findViewById(R.id.type_icon);
            nameView = (TextView) itemView.findViewById(R.id.name);
            moveOutButton = (Button) itemView.findViewById(R.id.move_out_btn);
        }
    }

    /**
     * Both callbacks receive adapter positions, which equal indexes into userList because this
     * adapter adds no extra rows.
     */
    public interface ItemListener {
        void onItemClick(int position);

        void onMoveOutClick(int position);
    }
}
