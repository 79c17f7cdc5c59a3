/*
 * Shows the current user's contacts, fetched in one request, with each contact given an initial
 * letter, sorted, and paired with a side bar for jumping to a letter and a search header. Whether
 * the intent carries a "share_info" extra decides the mode. Normally a tap opens a private chat.
 * In share mode a tap copies the contact into that share info and shows a confirmation dialog, and
 * confirming sends the share as a RongIM message. setupViews builds the list, header, footer and
 * side bar and then calls loadContacts, which refills the contacts list that the adapter and the
 * click listener both read.
 */
package com.midato.wenhuahutong.ui.im;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.custom.MySideBar;
import com.midato.wenhuahutong.model.ContactUserInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.FollowListParams;
import com.midato.wenhuahutong.network.gsonbean.result.ContactListResult;
import com.midato.wenhuahutong.ui.im.adapter.ContactAdapter;
import com.midato.wenhuahutong.ui.im.custom.ShareMessageBuilder;
import com.midato.wenhuahutong.ui.im.utils.LetterComparator;
import com.midato.wenhuahutong.ui.share.CommonShareChatInfo;
import com.midato.wenhuahutong.ui.share.ShareDetailDialogFragment;
import com.midato.wenhuahutong.utils.ActivityStack;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.tools.CharacterParser;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * contact list
 */
public class ContactActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.side_bar)
    MySideBar mSideBar;

    @BindView(R.id.group_big_tag)
    public TextView mBigTagView;

    private View searchView;
    private TextView contactCountView;

    /**
     * The activity owns this single list and hands it to ContactAdapter; each load clears and
     * refills it in place, so the adapter and onItemClick always see the same entries in the same
     * order.
     */
    private ArrayList<ContactUserInfo> contacts = new ArrayList<>();
    private ContactAdapter adapter;

    private CharacterParser characterParser;
    private LetterComparator contactComparator;

    // 是否是分享模式
    private boolean isShareMode;
    // 分享模式下,待分享的信息, create from 传入 intent 中
    private CommonShareChatInfo shareInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because binding looks up every @BindView field by
        // id inside it.
        createContentView(R.layout.activity_contact);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        // Share mode is on exactly when the intent carries a "share_info" parcelable; only
        // share-mode paths read shareInfo afterwards.
        this.shareInfo = getIntent().getParcelableExtra("share_info");
        isShareMode = shareInfo != null ? true : false;

        initToolbar(R.id.toolbar);
        if (mLoadingPager != null) {
            mLoadingPager.setEmptyTitle(R.string.contact_list_empty_title);
        }
        if (isShareMode) {
            mToolbarTitle.setText(R.string.share_main_find_contact);
        } else {
            mToolbarTitle.setText(R.string.contact_list_title);
        }

        this.contactComparator = new LetterComparator();
        this.characterParser = CharacterParser.getInstance();

        mRecyclerView.setPadding(0, 0, 0, 0);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Change animations are turned off so rows refreshed by notifyDataSetChanged redraw in
        // place instead of cross-fading.
        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        // The header and footer are built here, before loadContacts, so contactCountView is
        // already set when the load callback writes the count.
        this.adapter = new ContactAdapter(mContext, contacts, createHeaderView(), createFooterView());
        adapter.setListener(itemClickListener);
        mRecyclerView.setAdapter(adapter);

        mSideBar.setTextView(mBigTagView);
        // Touching a letter on the side bar scrolls the list; the bar also shows the touched
        // letter in mBigTagView.
        mSideBar.setOnTouchingLetterChangedListener(letter -> scrollToLetter(letter));

        loadContacts();
    }

    private void scrollToLetter(String letter) {
        // The adapter returns -1 when no contact falls under this letter, and then the list does
        // not move.
        int position = adapter.getPositionForSection(letter.charAt(0));
        if (position != -1) {
            try {
                // The contact index is converted to a RecyclerView position because the adapter
                // also holds the header and footer views; any exception is printed and the scroll
                // is skipped, so the touch handler never crashes.
                position = adapter.toAdapterPosition(position);
                mRecyclerView.scrollToPosition(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // create contact list header
    private View createHeaderView() {
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_contact_list, mRecyclerView, false);
        searchView = headerView.findViewById(R.id.search_view);
        searchView.setOnClickListener(v -> onSearchClicked(v));
        return headerView;
    }

    // search contact
    private void onSearchClicked(View v) {
        if (isShareMode) {
            IntentNavigator.getInstance().shareToSearchContact(mContext, shareInfo);
        } else {
            IntentNavigator.getInstance().openSearchContact(mContext);
        }
    }

    // create contact list footer
    private View createFooterView() {
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_contact_list, mRecyclerView, false);
        contactCountView = footerView.findViewById(R.id.contact_cnt);
        return footerView;
    }

    /**
     * 汉字转拼音
     */
    private void updateContactLetters() {
        // The result goes into each contact's letter field: an uppercase A–Z, or "#" for
        // everything else.
        for (ContactUserInfo contact : contacts) {
            // 汉字转拼音
            String pinyin = characterParser.getSelling(contact.nickName);
            // An empty pinyin maps to "#"; otherwise the first character is kept and upper-cased.
            // For example "zhangsan" gives "Z", which passes the A–Z test below, while a result
            // starting with "3" gives "3", fails it, and becomes "#".
            String sortString = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                contact.letter = sortString.toUpperCase();
            } else {
                contact.letter = "#";
            }
        }
    }

    private void loadContacts() {
        FollowListParams params = new FollowListParams(getRequestTag());
        params.targetUserId = App.getInstance().getDataManager().getUserId();
        // A limit of 10000 at offset 0 asks for the whole list in one page; no further pages are
        // requested.
        params.limit = 10000;
        params.offset = 0;
        params.cursor = 0;

        CommonRequest<ContactListResult> request = new CommonRequest<>(mContext);
        request.requestWithCallback(params, ContactListResult.class, new ResponseCallback<ContactListResult>() {
            @Override
            public void onSuccess(ContactListResult result) {
                hideLoadingPager();
                // A null body counts as a failure and is reported with the fixed code 997.
                if (result == null) {
                    showErrorView();
                    ErrorMessages.showError(mContext, 997);
                    return;
                }
                // Only status 1 counts as success; any other status shows the error view with the
                // result's errorCode.
                if (result.status == 1) {
                    List<ContactUserInfo> userList = result.userList;
                    if (userList != null && userList.size() > 0) {
                        LogUtil.info(TAG, "----->userList size: " + userList.size());
                        contacts.clear();
                        contacts.addAll(userList);
                        // Letters are assigned before sorting, and sorting happens before
                        // notifying, so the adapter is only told to redraw once the list is in its
                        // final order.
                        updateContactLetters();
                        Collections.sort(contacts, contactComparator);
                        adapter.notifyDataSetChanged();
                    } else {
                        LogUtil.info(TAG, "----->data size 0");
                        // An empty or missing list still clears the old entries, so the footer
                        // then reads a count of 0.
                        contacts.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // The footer count is only rewritten on status 1, so after any error it keeps
                    // its previous text.
                    contactCountView.setText(getString(R.string.contact_list_cnt_format, contacts.size()));
                } else {
                    showErrorView();
                    ErrorMessages.showError(mContext, result.errorCode);
                }
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.error(TAG, "----->onError: " + errorCode);
                showErrorView();
                ErrorMessages.showError(mContext, errorCode);
            }
        });
    }

    // item click listener
    private ContactAdapter.ItemClickListener itemClickListener = new ContactAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // The position is used directly as an index into contacts, so the adapter must report
            // contact indexes, not RecyclerView positions that include the header.
            ContactUserInfo user = contacts.get(position);
            if (isShareMode) {
                // 选择了好友先填入待分享模式
                shareInfo.targetId = user.userId;
                shareInfo.targetName = user.nickName;
                shareInfo.targetUserType = user.userType;
                shareInfo.targetPortrait = user.portrait;
                shareInfo.conversationType = Conversation.ConversationType.PRIVATE;
                showShareDetailDialog();
            } else {
                // Outside share mode the picker closes right after the chat is started.
                IntentNavigator.getInstance().startPrivateChat(mContext, user.userId);
                finish();
            }
        }
    };

    // show share confirmation dialog to post share content
    private void showShareDetailDialog() {
        ShareDetailDialogFragment shareDetail = ShareDetailDialogFragment.newInstance(shareInfo);
        shareDetail.setListener(shareConfirmListener);
        shareDetail.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Receives the dialog's confirmation and performs the actual send.
     */
    ShareDetailDialogFragment.OnShareListener shareConfirmListener = new ShareDetailDialogFragment.OnShareListener() {
        @Override
        public void onShare(CommonShareChatInfo shareInfo) {
            // The target id and type are copied into final locals for the asynchronous send
            // callback; they come from the activity's shareInfo field, which onItemClick filled,
            // not from the onShare argument.
            final String targetId = ContactActivity.this.shareInfo.targetId;
            final Conversation.ConversationType conversationType = ContactActivity.this.shareInfo.conversationType;

            ShareMessageBuilder builder = new ShareMessageBuilder();
            MessageContent content = builder.toMessage(ContactActivity.this.shareInfo);
            // The push text is a label derived from the share type; the push data argument is
            // passed as an empty string.
            String pushContent = builder.tagLabel(mContext, ContactActivity.this.shareInfo.shareType);
            Message message = Message.obtain(ContactActivity.this.shareInfo.targetId,
                    ContactActivity.this.shareInfo.conversationType, content);
            // On success the chat opens. On failure a toast shows; on failure or cancel the
            // activity stays open and no navigation happens.
            RongIM.getInstance().sendMessage(message, pushContent, "", new IRongCallback.ISendMediaMessageCallback() {
                @Override
                public void onAttached(Message message) {
                }

                @Override
                public void onSuccess(Message message) {
                    // ActivityStack.finishPreviousActivity runs before the chat is opened and
                    // before this screen finishes.
                    ActivityStack.getInstance().finishPreviousActivity();
                    // to groupChat or to privateChat
                    if (Conversation.ConversationType.GROUP == conversationType) {
                        IntentNavigator.getInstance().startGroupChat(mContext, targetId);
                    } else if (Conversation.ConversationType.PRIVATE == conversationType) {
                        IntentNavigator.getInstance().startPrivateChat(mContext, targetId);
                    } else {
                        LogUtil.error(TAG, "----->unknown conversation userType");
                    }

                    // close self
                    finish();
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode code) {
                    LogUtil.error(TAG, "----->send share message failed: " + code);
                    ToastUtils.showToast(mContext, getString(R.string.share_result_failed, code));
                }

                @Override
                public void onProgress(Message message, int progress) {
                }

                @Override
                public void onCanceled(Message message) {
                }
            });
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's home button simply closes the screen; any other item goes to the
                // base class.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
