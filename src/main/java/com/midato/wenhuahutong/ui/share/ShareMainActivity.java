/*
 * Lets the user pick a recent group or private conversation as the destination for the item in the
 * intent extra "share_info". The conversation list comes from RongIM, and titles and portraits are
 * filled in from local user records. Targets missing from those records are fetched over the
 * network, followed by one more local pass. Header rows open the group and contact pickers.
 * Tapping a row writes the target into shareInfo and shows ShareDetailDialogFragment. Confirming
 * sends a share message, and on success the chat opens and this screen finishes. shareInfo is one
 * mutable object shared by all these steps.
 */
package com.midato.wenhuahutong.ui.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.custom.layoutmanager.SpeedLinearLayoutManager;
import com.midato.wenhuahutong.db.entity.User;
import com.midato.wenhuahutong.model.ContactUserInfo;
import com.midato.wenhuahutong.network.utils.CommonRequestUtils;
import com.midato.wenhuahutong.ui.im.adapter.ConversationAdapter;
import com.midato.wenhuahutong.ui.im.callback.ContactSelectListener;
import com.midato.wenhuahutong.ui.im.callback.QueryCallback;
import com.midato.wenhuahutong.ui.im.callback.UserListCallback;
import com.midato.wenhuahutong.ui.im.custom.ShareMessageBuilder;
import com.midato.wenhuahutong.ui.im.utils.UserProviderTools;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShareMainActivity extends BaseActivity {
	/**
	 * Filled by ButterKnife.bind in onCreate through ShareMainActivity_ViewBinding.
	 */
	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;

	private CommonRequestUtils requestUtils;
	private ShareMainAdapter adapter;
	private CommonShareChatInfo shareInfo;
	/**
	 * conversations holds the latest full list from RongIM. displayConversations is the list the
	 * adapter shows and holds only rows whose target user is known. The adapter keeps this list
	 * instance, so it is cleared and refilled in place, never reassigned.
	 */
	private List<Conversation> conversations = new ArrayList<>();
	private List<Conversation> displayConversations = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_common_list);
		// Binding must happen before initViews touches mRecyclerView.
		ButterKnife.bind(this);

		initViews();
	}

	private void initViews() {
		initToolbar(R.id.toolbar);

		// May be null when the extra is absent; row taps then do nothing.
		shareInfo = getIntent().getParcelableExtra("share_info");

		requestUtils = new CommonRequestUtils(mContext);

		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(new SpeedLinearLayoutManager(mContext));
		// Turning off change animations lets a single updated row redraw without a crossfade.
		RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
		if (itemAnimator instanceof SimpleItemAnimator) {
			((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
		}

		adapter = new ShareMainAdapter(mContext, displayConversations, createHeaderView());
		adapter.setOnItemClickListener(itemClickListener);
		mRecyclerView.setAdapter(adapter);
		registerForContextMenu(mRecyclerView);

		// true allows one extra local lookup after missing users are fetched.
		loadConversations(true);
	}

	/**
	 * Routes header taps by view id to the group-list or contact picker, each given the current
	 * shareInfo.
	 */
	private View.OnClickListener headerClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
				case R.id.share_main_group_container:
					IntentNavigator.getInstance().shareToGroupList(mContext, shareInfo);
					break;
				case R.id.share_main_contact_container:
					IntentNavigator.getInstance().shareToContacts(mContext, shareInfo);
					break;
			}
		}
	};

	private View createHeaderView() {
		View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_share_main, mRecyclerView, false);
		headerView.findViewById(R.id.share_main_group_container).setOnClickListener(headerClickListener);
		headerView.findViewById(R.id.share_main_contact_container).setOnClickListener(headerClickListener);
		return headerView;
	}

	/**
	 * When refresh is true, one more local lookup runs after missing users have
	 * been fetched from the network. Only group and private conversations are requested.
	 */
	private void loadConversations(boolean refresh) {
		LogUtil.info(TAG, "----->getConversationList");
		RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback() {
			@Override
			public void onSuccess(Object object) {
				// The raw callback delivers an Object, which is cast to the requested conversation
				// list.
				handleConversations((List<Conversation>) object);
			}

			private void handleConversations(List<Conversation> conversationList) {
				if (conversationList != null && conversationList.size() > 0) {
					LogUtil.info(TAG, "----->conversations size: " + conversationList.size());

					for (Conversation conversation : conversationList) {
						LogUtil.info(TAG, "----->targetId: " + conversation.getTargetId());
						LogUtil.info(TAG, "----->unreadCnt: " + conversation.getUnreadMessageCount());
						LogUtil.info(TAG, "----->userType: " + conversation.getConversationType());
						LogUtil.info(TAG, "----->senderId: " + conversation.getSenderUserId());
						LogUtil.info(TAG, "----->draft: " + conversation.getDraft());
						LogUtil.info(TAG, "------------");
					}
					// Refilled in place so queryUserInfos and any later pass see the latest list.
					conversations.clear();
					conversations.addAll(conversationList);
					queryUserInfos(conversations, refresh);
				} else {
					// An empty or null result clears the rows so stale entries disappear.
					LogUtil.info(TAG, "----->Conversation null");
					displayConversations.clear();
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				// Errors are only logged, and the displayed rows stay as they were.
				LogUtil.error(TAG, "----->onError: " + errorCode);
			}
		}, Conversation.ConversationType.GROUP, Conversation.ConversationType.PRIVATE);
	}

	/**
	 * Collects target and sender ids into a set, so an id shared by several conversations is
	 * queried once.
	 */
	private void queryUserInfos(List<Conversation> conversationList, boolean refresh) {
		Set<String> userIds = new HashSet<>();
		for (Conversation conversation : conversationList) {
			userIds.add(conversation.getTargetId());
			userIds.add(conversation.getSenderUserId());
		}

		App.getInstance().getDbHelper().queryUsers(userIds, new QueryCallback() {
			@Override
			public void onQueryComplete(List<User> userList) {
				buildConversationList(userList, conversationList, refresh);
			}
		});
	}

	/**
	 * Splits conversations into rows whose target is found in the user records and ids still to
	 * fetch. Group targets are looked up by their target id in the same records, and their title
	 * goes through a group format string. For example, 3 conversations with 2 known targets show 2
	 * rows and request 1 id.
	 */
	private void buildConversationList(List<User> users, final List<Conversation> conversations, final boolean refresh) {
		List<Conversation> displayData = new ArrayList<>();
		List<String> requestIds = new ArrayList<>();
		Map<String, User> userMap = new HashMap<>();
		for (User user : users) {
			userMap.put(user.getId(), user);
		}

		for (Conversation conversation : conversations) {
			String targetUserId = conversation.getTargetId();
			User user = userMap.get(targetUserId);
			if (user != null) {
				String nickName = user.getName();
				if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
					nickName = getString(R.string.conversation_group_title_format, nickName);
				}
				conversation.setConversationTitle(nickName);
				conversation.setPortraitUrl(user.getPortrait());

				// The sender name is set only when the sender's record is also present; otherwise
				// the conversation keeps what RongIM gave.
				String senderUserId = conversation.getSenderUserId();
				if (!TextUtils.isEmpty(senderUserId)) {
					User senderUser = userMap.get(senderUserId);
					if (senderUser != null) {
						conversation.setSenderUserName(senderUser.getName());
					}
				}
				displayData.add(conversation);
			} else {
				requestIds.add(targetUserId);
			}
		}

		// The display list is replaced even when some ids are pending, so rows for unknown targets
		// stay hidden until a later pass finds them.
		displayConversations.clear();
		if (displayData.size() > 0) {
			displayConversations.addAll(displayData);
		}
		adapter.notifyDataSetChanged();

		// The fetched list is ignored. On the first round, the local query runs again with refresh
		// false, so at most one more network request follows.
		if (requestIds.size() > 0) {
			requestUtils.requestContactUserInfos(requestIds, new UserListCallback() {
				@Override
				public void onGetUserList(ArrayList<ContactUserInfo> userList) {
					if (refresh) {
						queryUserInfos(conversations, false);
					}
				}
			});
		}
	}

	/**
	 * Reads the target and content from the activity's shareInfo, not from the callback argument.
	 * The target id and type are copied to finals before sending, so navigation after success uses
	 * the target chosen at send time.
	 */
	ShareDetailDialogFragment.OnShareListener shareListener = new ShareDetailDialogFragment.OnShareListener() {
		@Override
		public void onShare(CommonShareChatInfo chatDataContent) {

			final String targetId = shareInfo.targetId;
			final Conversation.ConversationType conversationType = shareInfo.conversationType;

			ShareMessageBuilder builder = new ShareMessageBuilder();
			MessageContent msgContent = builder.toMessage(shareInfo);
			// The push text is a label chosen from shareType, and pushData is an empty string.
			final String pushContent = builder.tagLabel(mContext, shareInfo.shareType);
			Message sendMessage = Message.obtain(shareInfo.targetId, shareInfo.conversationType, msgContent);
			RongIM.getInstance().sendMessage(sendMessage, pushContent, "", new IRongCallback.ISendMediaMessageCallback() {
				@Override
				public void onAttached(Message message) {
				}

				@Override
				public void onSuccess(Message message) {
					// On success the matching chat opens and this screen finishes. On error a
					// toast shows; on progress or cancel nothing happens; the screen stays open.
					if (Conversation.ConversationType.GROUP == conversationType) {
						IntentNavigator.getInstance().startGroupChat(mContext, targetId);
					} else if (Conversation.ConversationType.PRIVATE == conversationType) {
						IntentNavigator.getInstance().startPrivateChat(mContext, targetId);
					} else {
						LogUtil.error(TAG, "----->unknown conversation userType");
					}

					finish();
				}

				@Override
				public void onError(Message message, RongIMClient.ErrorCode errorCode) {
					LogUtil.error(TAG, "----->send share message failed: " + errorCode);
					ToastUtils.showToast(mContext, getString(R.string.share_result_failed, errorCode));
				}

				@Override
				public void onProgress(Message message, int i) {

				}

				@Override
				public void onCanceled(Message message) {

				}
			});

		}
	};

	private ConversationAdapter.ItemClickListener conversationClickListener = new ConversationAdapter.ItemClickListener() {
		@Override
		public void onItemClick(int position) {
			LogUtil.info(TAG, "----->onItemClick: " + position);

			Conversation conversation = displayConversations.get(position);
			conversation.setUnreadMessageCount(0);
			adapter.notifyContentItemChanged(position);

			String targetId = conversation.getTargetId();
			Conversation.ConversationType conversationType = conversation.getConversationType();
			if (Conversation.ConversationType.GROUP == conversationType) {
				IntentNavigator.getInstance().startGroupChat(mContext, targetId);
			} else if (Conversation.ConversationType.PRIVATE == conversationType) {
				IntentNavigator.getInstance().startPrivateChat(mContext, targetId);
			} else {
				LogUtil.error(TAG, "----->unknown conversation userType");
			}
		}
	};

	/**
	 * Registered on the adapter in initViews; it receives the tapped position and its
	 * conversation.
	 */
	private BaseAdapter.OnItemClickListener<Conversation> itemClickListener = new BaseAdapter.OnItemClickListener<Conversation>() {
		@Override
		public void onItemClick(int position, Conversation conversation) {
			handleItemClick(position, conversation);
		}

		// Does nothing when shareInfo is null. Otherwise the tapped target overwrites the previous
		// choice in shareInfo. Groups show the dialog at once, while other conversations first
		// look up the user to set targetUserType, falling back to 1 when the user is not found.
		public void handleItemClick(int position, Conversation conversation) {
			if (shareInfo != null) {
				String targetId = conversation.getTargetId();
				Conversation.ConversationType conversationType = conversation.getConversationType();

				shareInfo.targetId = targetId;
				shareInfo.targetPortrait = conversation.getPortraitUrl();
				shareInfo.targetName = conversation.getConversationTitle();
				shareInfo.conversationType = conversationType;

				if (conversationType == Conversation.ConversationType.GROUP) {
					showShareDialog();
				} else  {
					UserProviderTools userProviderTools = new UserProviderTools(mContext);
					userProviderTools.getUserInfoWithCallback(targetId, new ContactSelectListener() {
						@Override
						public void onContactLoaded(ContactUserInfo userInfo) {
							shareInfo.targetUserType = userInfo.userType;
							showShareDialog();
						}

						@Override
						public void onContactNotFound(String userId) {
							shareInfo.targetUserType = 1;
							showShareDialog();
						}
					});
				}

			}

		}
	};

	/**
	 * Each call builds a new dialog from the current shareInfo. The listener is attached directly
	 * because it is not stored in the arguments.
	 */
	private void showShareDialog() {
		ShareDetailDialogFragment shareDialog = ShareDetailDialogFragment.newInstance(shareInfo);
		shareDialog.setListener(shareListener);
		shareDialog.show(getSupportFragmentManager(), TAG);
	}

	/**
	 * The toolbar's home button closes the screen without sharing.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
