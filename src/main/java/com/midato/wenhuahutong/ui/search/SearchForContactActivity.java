/*
 * Searches users by keyword and, when a result is tapped, either opens a private chat with that
 * user or, if the launching intent carried a share_info parcel, fills that share in with the
 * chosen user and sends it as a RongIM message. The query comes from the toolbar EditText through
 * the IME search action or the search button. search() trims the query and stores it, and
 * requestSearchResults() posts it and refills userList in place, which the adapter holds by
 * reference. A text-change subscription only toggles the clear button and is disposed in
 * onDestroy. The share path runs from item click to showShareDialog to the dialog's onShare
 * callback, and each step works on the one shareInfo object.
 */
package com.midato.wenhuahutong.ui.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrelio.binding.widget.RxTextView;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.common.base.OnItemClickListener;
import com.midato.wenhuahutong.model.ContactUserInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.SearchParams;
import com.midato.wenhuahutong.network.gsonbean.result.SearchUserForContactResult;
import com.midato.wenhuahutong.ui.im.adapter.IMUserListAdapter;
import com.midato.wenhuahutong.ui.im.custom.ShareMessageBuilder;
import com.midato.wenhuahutong.ui.share.CommonShareChatInfo;
import com.midato.wenhuahutong.ui.share.ShareDetailDialogFragment;
import com.midato.wenhuahutong.utils.ActivityStack;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.DisposableUtil;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;

public class SearchForContactActivity extends BaseActivity {

    @BindView(R.id.tool_bar_search_et)
    EditText mSearchEt;

    @BindView(R.id.tool_bar_search_clear)
    View mClearBtn;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private IMUserListAdapter adapter;

    /**
     * Handed to IMUserListAdapter in initView and only cleared and refilled after that, never
     * replaced, so the adapter always sees the current results.
     */
    private ArrayList<ContactUserInfo> userList = new ArrayList<>();

    /**
     * Last non-empty trimmed query, set only by search() just before requestSearchResults() reads
     * it.
     */
    private String keyword;
    /**
     * Read from the "share_info" intent extra; null means a plain contact search with no share to
     * send.
     */
    private CommonShareChatInfo shareInfo;
    /**
     * Caches the null check on shareInfo so each item click can choose between sharing and opening
     * a chat.
     */
    private boolean hasShareInfo;
    /**
     * Kept so onDestroy can dispose the clear-button subscription.
     */
    private Disposable subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_search_for_contact);
        // Binding must come after createContentView, because the views are found in the inflated
        // layout, and before initView, which uses them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initToolbar(R.id.toolbar);
        // No search runs on open, so the loading pager stays hidden until requestSearchResults()
        // shows the loading view.
        hideLoadingPager();

        initSearchView();
        // mLoadingPager is inherited and may be null, so the empty title is set only when it
        // exists.
        if (mLoadingPager != null) {
            mLoadingPager.setEmptyTitle(R.string.search_empty_title);
        }
        shareInfo = getIntent().getParcelableExtra("share_info");
        hasShareInfo = shareInfo != null;
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new IMUserListAdapter(mContext, userList);
        adapter.setItemClickListener(itemClickListener);
        mRecyclerView.setAdapter(adapter);
    }

    private void initSearchView() {
        mSearchEt.setHint(getString(R.string.search_user_hint));
        // Focus and keyboard are raised at once so the user can type straight away.
        mSearchEt.requestFocus();
        AppUtils.showKeyboard(this, mSearchEt);

        mSearchEt.setOnEditorActionListener((v, actionId, event) ->
                SearchForContactActivity.this.onEditorAction(v, actionId, event));

        // skip the initial text value
        subscription = RxTextView.textChanges(mSearchEt)
                .skip(1L)
                .subscribe(sequence -> updateClearButton(sequence));
    }


    /**
     * Returns true only for IME_ACTION_SEARCH so that action is consumed; any other action falls
     * through to default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
            return true;
        }
        return false;
    }

    /**
     * INVISIBLE, not GONE, keeps the button's layout space. Typing "a" shows it, and deleting back
     * to "" hides it.
     */
    private void updateClearButton(CharSequence input) throws Exception {
        boolean empty = !AppUtils.isNotEmpty(input.toString());
        mClearBtn.setVisibility(!empty ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick({R.id.tool_bar_search_clear, R.id.tool_bar_search_btn})
    void onClick(View v) {
        switch (v.getId()) {

            case R.id.tool_bar_search_clear:
                // The empty text emits a change that hides the clear button through the
                // subscription; the shown results are left as they are.
                mSearchEt.setText("");
                break;

            case R.id.tool_bar_search_btn:
                search();
                break;
        }
    }

    private void search() {
        // Whitespace-only input trims to "" and is ignored, so no request is sent and the previous
        // keyword stays.
        String keyword = mSearchEt.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            this.keyword = keyword;
            // Focus is cleared and the keyboard hidden before the request so the results list is
            // not covered.
            mSearchEt.clearFocus();
            AppUtils.hideKeyboard(mContext, mSearchEt);
            requestSearchResults();
        }
    }


    private void requestSearchResults() {
        showLoadingView();

        SearchParams params = new SearchParams(getRequestTag());
        // A limit of 200 is sent with the stored keyword and a type of 1.
        params.limit = 200;
        params.keyword = keyword;
        params.type = 1;

        new CommonRequest<>(mContext)
                .requestWithCallback(params, SearchUserForContactResult.class,
                        new ResponseCallback<SearchUserForContactResult>() {

                            @Override
                            public void onSuccess(SearchUserForContactResult result) {
                                hideLoadingPager();
                                // A null body is reported through ErrorMessages with code 997 and
                                // shown as an error, like a failed request.
                                if (result == null) {
                                    ErrorMessages.showError(mContext, 997);
                                    showErrorView();
                                } else if (result.status == 1) {
                                    // Old results are cleared first, so an empty or null answer
                                    // leaves the list empty and shows the empty view, and
                                    // notifyDataSetChanged redraws in both cases.
                                    userList.clear();
                                    ArrayList<ContactUserInfo> list = result.userList;
                                    if (list != null && list.size() > 0) {
                                        userList.addAll(list);
                                    } else {
                                        showEmptyView();
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    ErrorMessages.showError(mContext, result.errorCode);
                                    showErrorView();
                                }
                            }

                            @Override
                            public void onError(int errorCode) {
                                ErrorMessages.showError(mContext, errorCode);
                                showErrorView();
                            }
                        });

    }

    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position, View view) {
            // The position indexes userList directly, which holds as long as the adapter shows
            // userList in order.
            ContactUserInfo contact = userList.get(position);
            if (hasShareInfo) {
                // Writes the tapped user into shareInfo in place as a private-conversation target;
                // tapping another user later overwrites these fields.
                shareInfo.targetId = contact.userId;
                shareInfo.targetName = contact.nickName;
                shareInfo.targetUserType = contact.userType;
                shareInfo.targetPortrait = contact.portrait;
                shareInfo.conversationType = Conversation.ConversationType.PRIVATE;
                showShareDialog();
            } else {
                // Without share info, finishPreviousActivity is called once, a private chat with
                // the user is opened, and this screen finishes.
                ActivityStack.getInstance().finishPreviousActivity();
                IntentNavigator.getInstance().startPrivateChat(mContext,
                        contact.userId);
                finish();
            }
        }
    };

    private void showShareDialog() {
        // The dialog gets the same shareInfo and reports back through shareListener, tagged with
        // the inherited TAG.
        ShareDetailDialogFragment fragment = ShareDetailDialogFragment.newInstance(shareInfo);
        fragment.setListener(shareListener);
        fragment.show(getSupportFragmentManager(), TAG);
    }

    ShareDetailDialogFragment.OnShareListener shareListener = new ShareDetailDialogFragment.OnShareListener() {
        @Override
        public void onShare(CommonShareChatInfo info) {
            // Target id and type are copied into finals because the send callback uses them after
            // onShare returns; they are read from the shareInfo field, not from the info argument.
            final String targetId = shareInfo.targetId;
            final Conversation.ConversationType conversationType = shareInfo.conversationType;

            ShareMessageBuilder shareBuilder = new ShareMessageBuilder();
            MessageContent content = shareBuilder.toMessage(shareInfo);
            // This label goes to sendMessage as the push content, with an empty string for the
            // push data.
            String tagLabel = shareBuilder.tagLabel(mContext, shareInfo.shareType);

            Message message = Message.obtain(shareInfo.targetId,
                    shareInfo.conversationType, content);
            RongIM.getInstance().sendMessage(message, tagLabel, "", new IRongCallback.ISendMediaMessageCallback() {
                // Attach, cancel and progress events are ignored; only success or error changes
                // the screen.
                @Override
                public void onAttached(Message message) {

                }

                @Override
                public void onSuccess(Message message) {
                    // On success finishPreviousActivity runs twice, then a group or private chat
                    // opens for the captured type; any other type is only logged, but the screen
                    // still finishes.
                    ActivityStack.getInstance().finishPreviousActivity();
                    ActivityStack.getInstance().finishPreviousActivity();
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
                    // A failed send keeps this screen open and puts the RongIM error code into the
                    // failure toast.
                    LogUtil.error(TAG, "----->send share message failed: " + errorCode);
                    ToastUtils.showToast(mContext, getString(R.string.share_result_failed, errorCode));
                }

                @Override
                public void onCanceled(Message message) {

                }

                @Override
                public void onProgress(Message message, int i) {

                }
            });
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // The keyboard is hidden before finishing because initSearchView opened it on start.
            AppUtils.hideKeyboard(mContext, mSearchEt);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops further text-change events from reaching the clear button after the
        // activity is destroyed.
        DisposableUtil.dispose(subscription);
    }

}
