/*
 * Renders the share screen's conversation rows, each with a portrait, a title and a type icon, on
 * top of BaseAdapter, which also takes a header view. Group rows get a fixed group icon. Other
 * rows with a target id ask UserProviderTools for the user and set the badge when the answer
 * arrives. Each holder records the user it last asked about in badgeUserId, so a recycled row
 * ignores answers meant for its previous binding.
 */
package com.midato.wenhuahutong.ui.share;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.model.ContactUserInfo;
import com.midato.wenhuahutong.ui.im.callback.ContactSelectListener;
import com.midato.wenhuahutong.ui.im.utils.UserProviderTools;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.ImageUtils;
import com.midato.wenhuahutong.utils.LogUtil;

import io.rong.imlib.model.Conversation;

import java.util.List;

public class ShareMainAdapter extends BaseAdapter {
	private static final String TAG = ShareMainAdapter.class.getSimpleName();

	private UserProviderTools userProviderTools;

	public ShareMainAdapter(Context context, List dataList, View headerView) {
		super(context, dataList, headerView);
		userProviderTools = new UserProviderTools(mContext);
	}

	/**
	 * Every content row uses the same layout, whatever its view type.
	 */
	@Override
	public int getContentViewLayout(int viewType) {
		return R.layout.item_contact;
	}

	@Override
	public BaseViewHolder initViewHolder(final View view, int viewType, boolean isContentType) {
		return createViewHolder(view, viewType, isContentType);
	}

	/**
	 * viewType is ignored, so every holder is an ItemViewHolder.
	 */
	public ItemViewHolder createViewHolder(View view, int viewType, boolean isContentType) {
		return new ItemViewHolder(view, isContentType);
	}

	class ItemViewHolder extends BaseViewHolder {
		public TextView groupTagView;
		public ImageView portraitView;
		public ImageView typeIconView;
		public TextView nameView;
		/**
		 * The user id this row is waiting on, or null when it is bound to a group or a row without
		 * an id.
		 */
		private String badgeUserId;

		public ItemViewHolder(View view, boolean isContentType) {
			super(view, isContentType);
		}

		@Override
		public void initView(View view) {
			groupTagView = (TextView) view.findViewById(R.id.group_tag);
			portraitView = (ImageView) view.findViewById(R.id.portrait);
			typeIconView = (ImageView) view.findViewById(R.id.type_icon);
			nameView = (TextView) view.findViewById(R.id.name);

			// The group tag is hidden once at creation, and bindData never shows it.
			groupTagView.setVisibility(View.GONE);
		}

		@Override
		public void bindData(int position) {
			Conversation conversation = (Conversation) mDataList.get(position);
			Conversation.ConversationType conversationType = conversation.getConversationType();
			final String targetId = conversation.getTargetId();
			// Reset on every bind so a pending lookup from the row's earlier binding fails its id
			// check.
			badgeUserId = null;
			if (Conversation.ConversationType.GROUP == conversationType) {
				typeIconView.setVisibility(View.VISIBLE);
				typeIconView.setImageResource(R.drawable.type_group_icon);
			} else if (!TextUtils.isEmpty(targetId)) {
				setPortraitType(typeIconView, targetId);
			} else {
				typeIconView.setVisibility(View.GONE);
			}
			nameView.setText(conversation.getConversationTitle());
			// The portrait URL is the one ShareMainActivity set from the user record.
			ImageLoader2.getInstance().loadImage(mContext, conversation.getPortraitUrl(), portraitView);
		}

		/**
		 * A found user gets a badge for its user type; no result hides the icon. The callback
		 * writes to the ImageView captured at bind time, only while the row is still bound to that user.
		 */
		private void setPortraitType(final ImageView typeIcon, final String fromUserId) {
			// Recorded before the lookup starts so an answer that arrives right away still passes
			// the check.
			badgeUserId = fromUserId;
			userProviderTools.getUserInfoWithCallback(fromUserId, new ContactSelectListener() {
				@Override
				public void onContactLoaded(ContactUserInfo userInfo) {
					// For example, a row bound to user "a" and rebound to "b" before the answer
					// has badgeUserId "b", so the answer for "a" is dropped.
					if (!fromUserId.equals(badgeUserId)) {
						return;
					}
					LogUtil.info(TAG, "----->setPortraitType onGetDBUserInfo: " + userInfo.nickName);
					ImageUtils.showUserBadge(typeIcon, userInfo.userType, userInfo.userId);
				}

				@Override
				public void onContactNotFound(String userId) {
					// Logged before the check, so stale misses also appear in the log.
					LogUtil.info(TAG, "----->setPortraitType onNoResult: " + userId);
					if (!fromUserId.equals(badgeUserId)) {
						return;
					}
					typeIcon.setVisibility(View.GONE);
				}
			});
		}
	}
}
