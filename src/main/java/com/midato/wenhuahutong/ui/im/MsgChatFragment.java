/*
 * Shows the recent group and private conversations from RongIM, labelling each with a name and
 * portrait from the local user database and fetching missing entries from the server.
 * loadConversations fetches the list, copies it into conversations and passes it to loadUserInfos.
 * That queries the database for every target and sender id. bindConversations then fills
 * displayedConversations, the list the adapter renders, and requests unknown ids remotely. After
 * that fetch, onContactsFetched rebinds once from the database. Reloads are triggered on view
 * creation, on a delayed onResume, on each local new-message broadcast, and after a conversation
 * is deleted.
 */
package com.midato.wenhuahutong.ui.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.BroadcastHelper;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseFragment;
import com.midato.wenhuahutong.base.DataLoadListener;
import com.midato.wenhuahutong.base.Reloadable;
import com.midato.wenhuahutong.custom.ContextMenuRecyclerView;
import com.midato.wenhuahutong.custom.layoutmanager.SpeedLinearLayoutManager;
import com.midato.wenhuahutong.db.entity.User;
import com.midato.wenhuahutong.network.utils.CommonRequestUtils;
import com.midato.wenhuahutong.ui.im.adapter.ConversationAdapter;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

import io.reactivex.Observable;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.push.RongPushClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 消息Fragment
 */
public class MsgChatFragment extends BaseFragment implements DataLoadListener, Reloadable {
    /**
     * ContextMenuRecyclerView puts the long-pressed adapter position into the context-menu info,
     * which onContextItemSelected reads.
     */
    @BindView(R.id.recycler_view)
    ContextMenuRecyclerView mRecyclerView;

    private ConversationAdapter adapter;

    /**
     * The empty-list hint lives inside the header view, not in the list area. It is shown whenever
     * there is no conversation to display.
     */
    private View emptyView;

    private Unbinder unbinder;
    private CommonRequestUtils requestUtils;

    /**
     * 消息列表
     */
    private List<Conversation> conversations = new ArrayList<>();
    /**
     * The adapter was given this exact instance. It is therefore only changed in place, with clear
     * and addAll, and never reassigned.
     */
    private List<Conversation> displayedConversations = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversation_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.info(TAG, "----->MsgChatFragment onAttach");
        // mContext is set here, before onViewCreated, because initViews and every later callback
        // use it.
        mContext = context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * 初始化
     */
    private void initViews() {
        LogUtil.info(TAG, "----->MsgChatFragment init");
        requestUtils = new CommonRequestUtils(mContext);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new SpeedLinearLayoutManager(mContext));
        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        // Turning off change animations stops the cross-fade when a single row is refreshed after
        // its unread count is reset.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        adapter = new ConversationAdapter(mContext, displayedConversations, createHeaderView());
        adapter.setItemClickListener(itemClickListener);
        mRecyclerView.setAdapter(adapter);
        // This makes long-presses on rows open the menu built in onCreateContextMenu.
        registerForContextMenu(mRecyclerView);

        //注册消息广播
        BroadcastHelper.getInstance(mContext).registerLocalReceiver(msgReceiver, "com.midato.wenhuahutong.ACTION_RECEIVED_MSG");

        //第一次需要读取消息列表
        loadConversations(true);
    }

    /**
     * 创建headerView
     */
    private View createHeaderView() {
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_conversation_list, mRecyclerView, false);
        View groupView = headerView.findViewById(R.id.msg_group_container);
        groupView.setOnClickListener(headerClickListener);

        TextView title = headerView.findViewById(R.id.item_common_list_title_tv);
        title.setText(R.string.latest_contact);

        emptyView = headerView.findViewById(R.id.no_conversation_hint_view);

        return headerView;
    }

    /**
     * headerView点击事件
     */
    private View.OnClickListener headerClickListener = v -> onHeaderClick(v);

    /**
     * headerView点击处理
     *
     * @param view view
     */
    private void onHeaderClick(View view) {
        int id = view.getId();
        if (id == R.id.msg_group_container) {
            //我的社群
            IntentNavigator.getInstance().openMyGroupList(mContext);
        }
    }

    /**
     * 读取消息会话列表
     */
    private void loadConversations(boolean loadDb) {
        LogUtil.info(TAG, "----->getConversationList");
        // Only GROUP and PRIVATE conversations are requested. The result arrives asynchronously
        // through the callback.
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                onConversationsLoaded(conversations);
            }

            /**
             * 消息读取回调
             * @param conversations conversations
             */
            private void onConversationsLoaded(List<Conversation> conversations) {
                // The callback can arrive after the fragment has been detached. In that case the
                // views are not touched.
                if (isDetached()) {
                    return;
                }
                if (conversations != null && conversations.size() > 0) {
                    LogUtil.info(TAG, "----->conversations size: " + conversations.size());
                    for (Conversation conversation : conversations) {
                        LogUtil.info(TAG, "----->targetId: " + conversation.getTargetId());
                        LogUtil.info(TAG, "----->unreadCnt: " + conversation.getUnreadMessageCount());
                        LogUtil.info(TAG, "----->userType: " + conversation.getConversationType());
                        LogUtil.info(TAG, "----->senderId: " + conversation.getSenderUserId());
                        LogUtil.info(TAG, "----->draft: " + conversation.getDraft());
                        LogUtil.info(TAG, "------------");
                    }
                    // The parameter shadows the field, so the outer instance is named explicitly.
                    // The list is replaced in place.
                    MsgChatFragment.this.conversations.clear();
                    MsgChatFragment.this.conversations.addAll(conversations);
                    //查看用户信息
                    loadUserInfos(MsgChatFragment.this.conversations, loadDb);
                } else {
                    LogUtil.info(TAG, "----->Conversation null");

                    // With no conversations, the database lookup is skipped and the list is
                    // cleared directly, showing the empty hint.
                    displayedConversations.clear();
                    adapter.notifyDataSetChanged();
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtil.error(TAG, "----->onError: " + errorCode);
            }
        }, Conversation.ConversationType.GROUP, Conversation.ConversationType.PRIVATE);
    }

    /**
     * 从数据库读取用户或群组信息
     *
     * @param conversations conversations
     */
    private void loadUserInfos(List<Conversation> conversations, boolean loadDb) {
        // The set removes duplicate ids. Group ids and user ids go into the same query. A private
        // chat whose sender is the target adds only one id.
        Set<String> userIdSet = new HashSet<>();
        for (Conversation conversation : conversations) {
            //群组和发送者
            userIdSet.add(conversation.getTargetId());
            userIdSet.add(conversation.getSenderUserId());
        }

        //所有用户/群组信息
        App.getInstance().getDbHelper().queryUsers(userIdSet, list -> onUserInfosLoaded(conversations, loadDb, list));
    }

    /**
     * 用户Info读取回调
     *
     * @param conversations conversations
     * @param users users
     */
    private void onUserInfosLoaded(List conversations, boolean loadDb, List users) {
        if (isDetached()) {
            return;
        }
        // Any exception thrown while binding is printed and swallowed. The displayed list may then
        // be left partly updated.
        try {
            //显示会话
            bindConversations(users, conversations, loadDb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将会话与本地的用户或群组信息绑定
     *
     * @param users         db user list
     * @param conversations imlib conversations
     */
    private void bindConversations(List<User> users, List<Conversation> conversations, boolean loadDb) {
        List<Conversation> conversationList = new ArrayList<>();
        List<String> lostInfoList = new ArrayList<>();
        // If two rows share an id, the later one wins.
        Map<String, User> map = new HashMap<>();
        for (User user : users) {
            map.put(user.getId(), user);
        }

        for (Conversation conversation : conversations) {
            String targetId = conversation.getTargetId();
            User user = map.get(targetId);
            // A conversation whose target has no local User row is left out of the display, and
            // its id is queued for a remote fetch.
            if (user != null) {
                String title = user.getName();
                if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
                    // Group titles are wrapped in a format string, while private chats show the
                    // user's name as is.
                    title = getString(R.string.conversation_group_title_format, title);
                }
                conversation.setConversationTitle(title);
                conversation.setPortraitUrl(user.getPortrait());

                //发送者名称
                String senderId = conversation.getSenderUserId();
                // The sender name is set only when the sender id is non-empty and found locally.
                if (!TextUtils.isEmpty(senderId)) {
                    User sender = map.get(senderId);
                    if (sender != null) {
                        conversation.setSenderUserName(sender.getName());
                    }
                }

                conversationList.add(conversation);
            } else {
                //本地没有对应信息
                lostInfoList.add(targetId);
            }
        }

        //先显示已有的信息
        displayedConversations.clear();
        if (conversationList.size() > 0) {
            displayedConversations.addAll(conversationList);
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();

        //远程获取丢失的信息
        if (lostInfoList.size() > 0) {
            requestUtils.requestContactUserInfos(lostInfoList, fetchedUsers -> {
                onContactsFetched(loadDb, conversations, fetchedUsers);
            });
        }
    }

    /**
     * 服务器通讯录Info读取回调
     *
     * @param conversations conversations
     * @param users users
     */
    private void onContactsFetched(boolean loadDb, List conversations, ArrayList users) {
        // The first pass, with loadDb true, reloads from the database with false. If that second
        // pass still finds missing ids it requests them again, but its callback does nothing, so
        // the fetch-and-rebind cycle stops after one round. The fetched list itself is not used;
        // the rebind reads the local table again.
        if (loadDb) {
            loadUserInfos(conversations, false);
        }
    }

    /**
     * 删除会话
     *
     * @param conversation conversation
     */
    private void removeConversation(Conversation conversation) {
        LogUtil.info(TAG, "----->removeConversation");
        Conversation.ConversationType userType = conversation.getConversationType();
        String targetId = conversation.getTargetId();
        LogUtil.info(TAG, "----->userType: " + userType);
        LogUtil.info(TAG, "----->targetId: " + targetId);
        LogUtil.info(TAG, "----->title: " + conversation.getConversationTitle());
        // On success the whole list is reloaded. On error the failure is only logged and the list
        // is left as it was.
        RongIM.getInstance().removeConversation(userType, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                LogUtil.info(TAG, "----->deleteConversation onSuccess: " + aBoolean);

                //重新读取会话列表
                loadConversations(true);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtil.error(TAG, "----->deleteConversation onError: " + errorCode);
            }
        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getActivity().getMenuInflater().inflate(R.menu.menu_conversation_list, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Context-menu selections are offered to each fragment in turn. Only the visible one
        // handles it, and false lets the others try.
        if (getUserVisibleHint()) {
            if (item.getItemId() == R.id.menu_delete_conversation) {
                try {
                    ContextMenuRecyclerView.RecyclerViewContextMenuInfo info = (ContextMenuRecyclerView.RecyclerViewContextMenuInfo) item.getMenuInfo();
                    //减去headerView
                    int position = info.position;
                    // Row 0 of the RecyclerView is the header, so 1 is subtracted. A long-press on
                    // the first conversation gives position 1, which is index 0.
                    position--;
                    LogUtil.info(TAG, "----->remove position: " + position);
                    Conversation conversation = displayedConversations.get(position);

                    removeConversation(conversation);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            return super.onContextItemSelected(item);
        }
        return false;
    }

    /**
     * 点击事件
     */
    private ConversationAdapter.ItemClickListener itemClickListener = new ConversationAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            LogUtil.info(TAG, "----->onItemClick: " + position);
            // The click position is used directly as an index into displayedConversations.
            Conversation conversation = displayedConversations.get(position);
            //将该会话未读消息置0
            conversation.setUnreadMessageCount(0);
            adapter.notifyContentItemChanged(position);

            //打开会话
            String targetId = conversation.getTargetId();
            Conversation.ConversationType userType = conversation.getConversationType();
            // The conversation type decides which chat screen opens. Other types only log an
            // error.
            if (Conversation.ConversationType.GROUP == userType) {
                IntentNavigator.getInstance().startGroupChat(mContext, targetId);
            } else if (Conversation.ConversationType.PRIVATE == userType) {
                IntentNavigator.getInstance().startPrivateChat(mContext, targetId);
            } else {
                LogUtil.error(TAG, "----->unknown conversation userType");
            }
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.info(TAG, "----->onHiddenChanged: " + hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.info(TAG, "----->onResume");
        // Returning to this screen clears all RongIM push notifications.
        RongPushClient.clearAllPushNotifications(mContext);
        //延迟刷新会话列表
        Observable.timer(500L, TimeUnit.MILLISECONDS).subscribe(this::onDelayedReload);
    }

    /**
     * 延迟刷新处理
     *
     * @param aLong aLong
     */
    private void onDelayedReload(Long aLong) throws Exception {
        loadConversations(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.info(TAG, "----->onPause");
    }

    @Override
    public void onDestroyView() {
        // The receiver is unregistered here, so broadcasts after the view is gone no longer
        // trigger reloads.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        BroadcastHelper.getInstance(mContext).unregisterLocalReceiver(msgReceiver);
    }

    /**
     * 新消息广播
     */
    private BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each new-message broadcast reloads and rebinds the whole list rather than patching a
            // single row.
            LogUtil.info(TAG, "----->onReceive new msg broadcast");
            //加载消息
            loadConversations(true);
        }
    };

    @Override
    public void onStartLoad() {
        // The tab show and hide hooks only log. Loading is driven by onResume and broadcasts
        // instead.
        LogUtil.info(TAG, "----->onTabShow");
    }

    @Override
    public void onStopLoad() {
        LogUtil.info(TAG, "----->onTabHide");
    }

    @Override
    public void reload() {
        LogUtil.info(TAG, "----->onScrollTop");
        try {
            mRecyclerView.scrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
