package com.midato.wenhuahutong.ui.msg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.model.MsgInfo;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.ImageUtils;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.TimeUtils;

import java.util.ArrayList;

/**
 * 评论消息和赞消息列表。行点击报告位置，长按打开列表注册的上下文菜单，头像打开对方主页
 */
public class CommentOrLikeAdapter extends RecyclerView.Adapter<CommentOrLikeAdapter.MsgViewHolder> {

    private Context mContext;
    private ArrayList<MsgInfo> mMsgList;
    private OnItemClickListener mListener;

    public CommentOrLikeAdapter(Context context, ArrayList<MsgInfo> msgList) {
        mContext = context;
        mMsgList = msgList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public MsgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_or_like_list, parent, false);
        return new MsgViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MsgViewHolder holder, int position) {
        MsgInfo msgInfo = mMsgList.get(position);
        ImageLoader2.getInstance().loadPortrait(mContext, msgInfo.portrait, holder.portraitView);
        ImageUtils.showUserBadge(holder.typeIconView, msgInfo.userType, msgInfo.userId);
        holder.titleView.setText(msgInfo.title);
        holder.contentView.setText(msgInfo.content);
        holder.timeView.setText(TimeUtils.formatTime(msgInfo.createTime));

        holder.portraitView.setOnClickListener(v -> IntentNavigator.getInstance().openHomePage(mContext, msgInfo.userId));
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            v.showContextMenu();
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return mMsgList == null ? 0 : mMsgList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class MsgViewHolder extends RecyclerView.ViewHolder {
        ImageView portraitView;
        ImageView typeIconView;
        TextView titleView;
        TextView contentView;
        TextView timeView;

        MsgViewHolder(View itemView) {
            super(itemView);
            portraitView = itemView.findViewById(R.id.portrait);
            typeIconView = itemView.findViewById(R.id.type_icon);
            titleView = itemView.findViewById(R.id.title_tv);
            contentView = itemView.findViewById(R.id.content_tv);
            timeView = itemView.findViewById(R.id.time_tv);
        }
    }
}
