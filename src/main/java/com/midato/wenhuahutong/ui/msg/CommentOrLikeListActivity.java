/*
 * Shows the current user's comment or like messages as a paged, pull-to-refresh list, picked by
 * the "msg_category" intent extra. setupViews wires the adapter and the scroll and refresh
 * listeners, then fires the first requestMsgList. Each response fills or extends mMsgList, which
 * the adapter displays, and mOffset records how far paging has got. A long-press deletes one
 * message through the context menu. The options menu's clear item, shown only while the list has
 * entries, wipes the category after confirmation and reloads from offset 0; leaving the screen
 * marks the whole category read.
 */
package com.midato.wenhuahutong.ui.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.base.dialog.ConfirmCallback;
import com.midato.wenhuahutong.base.dialog.DialogParams;
import com.midato.wenhuahutong.custom.ContextMenuRecyclerView;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.custom.OnRecyclerScrollListener;
import com.midato.wenhuahutong.model.MsgInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.MsgClearParams;
import com.midato.wenhuahutong.network.gsonbean.params.MsgListParams;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.network.gsonbean.result.MyMsgResult;
import com.midato.wenhuahutong.network.utils.CommonRequestUtils;
import com.midato.wenhuahutong.ui.msg.adapter.CommentOrLikeAdapter;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.SpanUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * -----> 评论消息，赞消息列表
 */
public class CommentOrLikeListActivity extends BaseActivity {
    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;

    @BindView(R.id.recycler_view)
    ContextMenuRecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    MySwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Clear action from the options menu; it stays null until onCreateOptionsMenu runs, so each
     * use checks for null first.
     */
    private MenuItem mClearMenuItem;

    /**
     * Passed to the adapter in setupViews; every change made here is followed by a notify call on
     * the adapter.
     */
    private ArrayList<MsgInfo> mMsgList = new ArrayList<>();
    private CommentOrLikeAdapter mAdapter;
    /**
     * Sent as msgType in the list, clear and mark-read requests; MSG_CATEGORY_COMMENT selects
     * comments, and any other value gets the like title and empty text.
     */
    private int mMsgCategory;


    private CommonRequestUtils mRequestUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        createContentView(R.layout.activity_context_refresh_list);
        ButterKnife.bind(this);

        setupViews();
    }

    private void setupViews() {
        initToolbar(R.id.toolbar);

        String title = "";
        int emptyStr = 0;
        Intent intent = getIntent();
        // A missing extra falls back to the like category.
        mMsgCategory = intent.getIntExtra("msg_category", MsgInfo.MSG_CATEGORY_LIKE);
        if (mMsgCategory == MsgInfo.MSG_CATEGORY_COMMENT) {
            title = getString(R.string.msg_home_comment);
            emptyStr = R.string.msg_comment_empty_title;
        } else {
            title = getString(R.string.msg_home_like);
            emptyStr = R.string.msg_like_empty_title;
        }
        mToolbarTitle.setText(title);

        if(mLoadingPager!=null){
            mLoadingPager.setEmptyTitle(emptyStr);
        }

        mRequestUtils = new CommonRequestUtils(mContext);

        mAdapter = new CommentOrLikeAdapter(mContext, mMsgList);
        mAdapter.setOnItemClickListener(mItemClickListener);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addOnScrollListener(mScrollListener);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(mRefreshListener);

        // Lets a long-press on a row open the delete menu built in onCreateContextMenu.
        registerForContextMenu(mRecyclerView);

        requestMsgList();
    }

    private void requestMsgList() {
        LogUtil.info(TAG, "----->requestMsgList mMsgCategory：" + mMsgCategory);
        // mOffset and LIMIT_CNT page the list; mCursor is sent as held and is only ever reset to 0
        // in this class.
        MsgListParams params = new MsgListParams(getRequestTag());
        params.userId = App.getInstance().getDataManager().getUserId();
        params.msgType = mMsgCategory;
        params.offset = mOffset;
        params.limit = LIMIT_CNT;
        params.cursor = mCursor;

        //发起请求
        CommonRequest<MyMsgResult> request = new CommonRequest<>(mContext);
        request.requestGet(params, MyMsgResult.class, new ResponseCallback<MyMsgResult>() {
            @Override
            public void onSuccess(MyMsgResult result) {
                // Every success ends the loading page, the refresh spinner and the load-more
                // state, so a later scroll can trigger the next page.
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);
                mScrollListener.resetLoadMore();
                if (result == null) {
                    // A null body is reported with the fixed code 997.
                    ErrorMessages.showError(mContext, 997);
                } else if (result.status == 1) {
                    List<MsgInfo> msgList = result.data;
                    if (msgList != null && msgList.size() > 0) {
                        LogUtil.info(TAG, "----->msgList size: " + msgList.size());
                        // Offset 0 means the first page of a load or reload, so old entries are
                        // replaced rather than appended.
                        if (mOffset == 0) {
                            mMsgList.clear();
                        }
                        mMsgList.addAll(msgList);
                        // The offset grows by the requested page size, not the returned count;
                        // after two non-empty pages it is 2 * LIMIT_CNT.
                        mOffset += LIMIT_CNT;

                        mAdapter.notifyDataSetChanged();
                    } else {
                        LogUtil.info(TAG, "----->data size 0");
                        // An empty first page shows the empty view; an empty later page only means
                        // the end was reached, and the list stays as it is.
                        if (mOffset == 0) {
                            //空页面
                            mMsgList.clear();
                            mAdapter.notifyDataSetChanged();
                            showEmptyView();
                        } else {
                            LogUtil.info(TAG, "----->no more data");
                        }
                    }

                    // Clear is offered only while there is something to clear.
                    if (mClearMenuItem != null) {
                        mClearMenuItem.setVisible(mMsgList.size() > 0);
                    }
                } else {
                    ErrorMessages.showError(mContext, result.errorCode);
                    // A failure on a later page keeps the loaded rows and only shows the message;
                    // only a failed first page swaps in the error view.
                    if (mOffset == 0) {
                        showErrorView();
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                // Same cleanup as in onSuccess, so a network failure also ends the spinner and
                // lets load-more fire again.
                LogUtil.error(TAG, "----->onError: " + errorCode);
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);
                mScrollListener.resetLoadMore();
                ErrorMessages.showError(mContext, errorCode);
                if (mOffset == 0) {
                    showErrorView();
                }
            }
        });
    }

    private void deleteMsg(int position) {
        LogUtil.info(TAG, "----->deleteMsg position: " + position);

        String messageId = "";
        MsgInfo msgInfo = null;
        // An out-of-range position is caught here, leaving messageId empty and msgInfo null; the
        // request below is still made.
        try {
            msgInfo = mMsgList.get(position);
            messageId = msgInfo.id;
        }catch (Exception e){
            e.printStackTrace();
        }
        // The message chosen when delete was picked travels with the request, so the callback
        // removes that message at its current index.
        final MsgInfo deletedInfo = msgInfo;
        mRequestUtils.deleteMsg(messageId, position, deletedPosition -> onMsgDeleted(mMsgList.indexOf(deletedInfo)));
    }

    private void onMsgDeleted(int position) {
        LogUtil.info(TAG, "----->deleteMsg success");
        // indexOf gives -1 when no entry in the list matches the deleted message, and then nothing
        // is removed.
        if (position < 0) {
            return;
        }
        mMsgList.remove(position);
        // Removing the last row switches to the empty view and hides clear, matching what an empty
        // first page shows.
        if (mMsgList.size() == 0) {
            showEmptyView();

            if (mClearMenuItem != null) {
                mClearMenuItem.setVisible(false);
            }
        }
        mAdapter.notifyItemRemoved(position);
        mAdapter.notifyDataSetChanged();
    }

    private void requestClearMsg() {
        LogUtil.info(TAG, "----->requestClearMsg");

        MsgClearParams params = new MsgClearParams(getRequestTag());
        params.userId = App.getInstance().getDataManager().getUserId();
        params.msgType = mMsgCategory;

        //发起请求
        CommonRequest<CommonResult> request = new CommonRequest<>(mContext);
        // Only success is handled here; the list is then fetched again from the start so it shows
        // the cleared state.
        request.requestWithListener(params, result -> {
            LogUtil.info(TAG, "----->requestClearMsg onSuccess");
            reloadList();
        });
    }

    private void showClearDialog() {
        String msg = getString(R.string.msg_clear_confirm);
        DialogParams.Builder builder = new DialogParams.Builder(msg);
        builder.setConfirmCallback(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                requestClearMsg();
                return true;
            }
        });
        showInfoDialog(builder.build());
    }

    private void onItemClick(int position) {
        // Ignores positions that no longer index the list.
        if (position >= 0 && position < mMsgList.size()) {
            MsgInfo info = mMsgList.get(position);
            IntentNavigator.getInstance().openMsgByDetailType(mContext, info);
        }
    }

    private void reloadList() {
        // Resetting both paging values makes the next response replace the list instead of
        // appending to it.
        mOffset = 0;
        mCursor = 0;
        requestMsgList();
    }

    private void onRefresh() {
        LogUtil.info(TAG, "----->onRefresh");
        reloadList();
    }


    private CommentOrLikeAdapter.OnItemClickListener mItemClickListener = new CommentOrLikeAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            CommentOrLikeListActivity.this.onItemClick(position);
        }
    };

    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            CommentOrLikeListActivity.this.onRefresh();
        }
    };

    private OnRecyclerScrollListener mScrollListener = new OnRecyclerScrollListener() {
        @Override
        public void onLoadMore() {
            LogUtil.info(TAG, "----->onLoadMore");
            try {
                // No extra page is requested while the activity is closing or a pull-to-refresh
                // reload is running.
                if (!isFinishing() && !mSwipeRefreshLayout.isRefreshing()) {
                    requestMsgList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.context_menu_delete, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_delete) {
            // ContextMenuRecyclerView supplies this info type, carrying the adapter position of
            // the long-pressed row; a failure inside deleteMsg is printed and the item still
            // counts as handled.
            ContextMenuRecyclerView.RecyclerViewContextMenuInfo menuInfo = (ContextMenuRecyclerView.RecyclerViewContextMenuInfo) item.getMenuInfo();
            try {
                deleteMsg(menuInfo.position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_clear, menu);
        mClearMenuItem = menu.findItem(R.id.menu_clear);
        if (mClearMenuItem != null) {
            String title = getString(R.string.menu_clear);
            int endIndex = title.length();
            // The whole title, from index 0 to its length, is drawn bold in the base red colour.
            CharSequence styledTitle = SpanUtils.createBoldColorText(title, getResources().getColor(R.color.base_red), 0, endIndex);
            mClearMenuItem.setTitle(styledTitle);
            // Starts hidden; requestMsgList shows it once a response leaves entries in the list.
            mClearMenuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the screen.
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_clear:
                showClearDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        // Marks this category's messages read before teardown, even if the list never loaded.
        mRequestUtils.requestSetMsgGroupRead(mMsgCategory);
        super.onDestroy();
    }
}
