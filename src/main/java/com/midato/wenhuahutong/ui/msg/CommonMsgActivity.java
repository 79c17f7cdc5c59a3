/*
 * Shows one category of messages as a paged list with pull-to-refresh, load-more on scroll,
 * long-press delete, clear-all and sharing. The intent picks the category and whether icons show;
 * handleIntent sets up the list and asks for the first page. requestMsgList reads mOffset and
 * mCursor, and each non-empty page moves mOffset forward by one page size. mOffset 0 means the
 * page replaces the list rather than adding to it. reload resets both values, and onDestroy marks
 * the whole category read on the server.
 */
package com.midato.wenhuahutong.ui.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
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
import com.midato.wenhuahutong.custom.divider.HorizontalDividerItemDecoration;
import com.midato.wenhuahutong.model.MsgInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.CommonResultListener;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.MsgClearParams;
import com.midato.wenhuahutong.network.gsonbean.params.MsgListParams;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.network.gsonbean.result.MyMsgResult;
import com.midato.wenhuahutong.network.utils.CommonRequestUtils;
import com.midato.wenhuahutong.ui.msg.adapter.CommonMsgAdapter;
import com.midato.wenhuahutong.ui.share.ShareDialog;
import com.midato.wenhuahutong.ui.share.ShareHelper;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.SpanUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 按消息分类显示的通用消息列表（系统、学习、拍卖）
 */
public class CommonMsgActivity extends BaseActivity {

    /**
     * Page size sent with each request. The offset moves forward by this amount, not by the number
     * of rows returned, so a page of 7 rows still moves the offset from 0 to 20.
     */
    private static final int DEFAULT_LIMIT = 20;

    /**
     * Assigned in onCreateOptionsMenu, so it can be null before the menu exists; every use checks
     * for null. It is visible only while the list holds rows.
     */
    private MenuItem clearMenuItem;
    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;
    @BindView(R.id.recycler_view)
    ContextMenuRecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    MySwipeRefreshLayout mSwipeRefreshLayout;

    private CommonMsgAdapter adapter;
    /**
     * Backing list handed to the adapter, so it is changed here and then the adapter is notified.
     * It is created once in the constructor, so it outlives onNewIntent, and the new adapter built
     * there wraps the same list.
     */
    private List<MsgInfo> msgList;
    private CommonRequestUtils requestUtils;
    /**
     * Read from the intent, defaulting to system messages, and used for list, clear and mark-read
     * requests.
     */
    private int msgCategory;
    private boolean showIcon;

    private ShareHelper shareHelper;
    private ShareDialog sharePopup;

    public CommonMsgActivity() {
        this.msgList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_context_refresh_list);
        ButterKnife.bind(this);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.info(TAG, "----->onNewIntent");
        handleIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Marks every message of this category read on the server as the screen closes, using the
        // request helper set up in handleIntent.
        requestUtils.requestSetMsgGroupRead(msgCategory);
        super.onDestroy();
    }

    /**
     * Runs from onCreate and from every onNewIntent. Each run rebuilds the adapter and request
     * helper and sets offset and cursor to 0, so the first response replaces whatever rows were
     * shown.
     */
    private void handleIntent(Intent intent) {
        initToolbar(R.id.toolbar);
        msgCategory = intent.getIntExtra("msg_category", MsgInfo.MSG_CATEGORY_SYSTEM);
        showIcon = intent.getBooleanExtra("is_show_icon", false);

        String title;
        // Teacher messages get the study title; any value that is neither auction nor teacher
        // falls back to the system title.
        if(msgCategory == MsgInfo.MSG_CATEGORY_AUCTION){
            title = getString(R.string.msg_home_auction);
        } else if(msgCategory == MsgInfo.MSG_CATEGORY_TEACHER){
            title = getString(R.string.msg_home_study);
        } else {
            title = getString(R.string.msg_home_system);
        }
        mToolbarTitle.setText(title);

        if (mLoadingPager != null) {
            mLoadingPager.setEmptyTitle(R.string.msg_empty_title);
        }
        mOffset = 0;
        mCursor = 0;
        requestUtils = new CommonRequestUtils(mContext);
        adapter = new CommonMsgAdapter(mContext, msgList, showIcon);
        adapter.setOnMsgActionListener(itemListener);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.base_gray_bg_color));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration
                .Builder(mContext);
        builder.color(getResources().getColor(R.color.base_gray_bg_color));
        builder.size(getResources().getDimensionPixelSize(R.dimen.common_item_divider_height));
        HorizontalDividerItemDecoration itemDecoration = builder.build(false);
        // Guards against stacking a second divider when a new intent runs this setup again.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }
        mRecyclerView.addOnScrollListener(scrollListener);
        mRecyclerView.setAdapter(adapter);
        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
        registerForContextMenu(mRecyclerView);

        requestMsgList();
    }

    private void requestMsgList() {
        LogUtil.info(TAG, "----->requestMsgList mMsgCategory：" + msgCategory);

        // Paging state is read when the request is built, so a reload must reset offset and cursor
        // before calling this.
        MsgListParams params = new MsgListParams(getRequestTag());
        params.userId = App.getInstance().getDataManager().getUserId();
        params.msgType = msgCategory;
        params.offset = this.mOffset;
        params.limit = DEFAULT_LIMIT;
        params.cursor = this.mCursor;

        CommonRequest<MyMsgResult> request = new CommonRequest<>(mContext);
        request.requestGet(params, MyMsgResult.class, new ResponseCallback<MyMsgResult>() {

            @Override
            public void onSuccess(MyMsgResult response) {
                // Both callbacks stop the refresh spinner and re-arm load-more, so the next scroll
                // to the bottom can fire again.
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);
                scrollListener.resetLoadMore();
                //请求结果返回
                if (response == null) {
                    // A null response only shows an error message; the list and loading state stay
                    // as they are.
                    ErrorMessages.showError(mContext, 997);
                } else if (response.status == 1) {
                    //成功
                    List<MsgInfo> dataList = response.data;
                    if (dataList != null && dataList.size() > 0) {
                        LogUtil.info(TAG, "----->msgList size: " + dataList.size());
                        // An offset of 0 means first load or reload. For example, after two pages
                        // the offset is 40; pull-to-refresh resets it to 0, and this page replaces
                        // all 40 rows.
                        if (mOffset == 0) {//重新刷新数据
                            msgList.clear();
                        }
                        msgList.addAll(dataList);
                        mOffset += DEFAULT_LIMIT;
                        adapter.notifyDataSetChanged();
                    } else {
                        LogUtil.info(TAG, "----->data size 0");
                        // An empty first page shows the empty view. An empty later page means the
                        // end is reached; the offset does not move, so a later scroll asks for the
                        // same offset again.
                        if (mOffset == 0) {//没有数据显示没有数据项
                            msgList.clear();
                            adapter.notifyDataSetChanged();
                            showEmptyView();
                        } else {
                            LogUtil.info(TAG, "----->no more data");
                        }
                    }
                    if (clearMenuItem != null) {
                        clearMenuItem.setVisible(msgList.size() > 0);
                    }
                } else {
                    // On a failed status the error page appears only for the first page, so rows
                    // already loaded stay visible when a later page fails.
                    ErrorMessages.showError(mContext, response.errorCode);
                    if (mOffset == 0) {
                        showErrorView();
                    }
                }
            }

            @Override
            public void onError(int statusCode) {
                LogUtil.error(TAG, "----->onError: " + statusCode);
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);
                scrollListener.resetLoadMore();
                ErrorMessages.showError(mContext, statusCode);
                if (mOffset == 0) {
                    showErrorView();
                }
            }
        });
    }

    /**
     * Looks up the row's id and sends the delete request. The row is removed locally only in the
     * success callback, at the message's index then.
     */
    private void deleteMsg(int position) {
        LogUtil.info(TAG, "----->deleteMsg position: " + position);
        String msgId;
        final MsgInfo msgInfo;
        // A position outside the list ends here and no request is sent.
        try {
            msgInfo = msgList.get(position);
            msgId = msgInfo.id;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The index handed back by the helper is ignored. The message is looked up again on
        // success because the list may have been reloaded meanwhile; indexOf gives -1 if it is
        // gone.
        requestUtils.deleteMsg(msgId, position, index -> onDeleteSuccess(msgList.indexOf(msgInfo)));
    }

    /**
     * position is the deleted row's current index, or -1 when it is gone. When the last row goes,
     * the empty page is shown and clear is hidden.
     */
    private void onDeleteSuccess(int position) {
        LogUtil.info(TAG, "----->deleteMsg success");
        if (position < 0) {
            return;
        }
        // The int overload removes by index, not by object.
        msgList.remove(position);
        if (msgList.size() == 0) {
            showEmptyView();
            if (clearMenuItem != null) {
                clearMenuItem.setVisible(false);
            }
        }
        adapter.notifyItemRemoved(position);
        // After the removal notice, the full refresh rebinds every remaining row.
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears the whole category on the server. On success it reloads from offset 0; the empty
     * first page then shows the empty view and hides the clear item.
     */
    private void requestClearMsg() {
        LogUtil.info(TAG, "----->requestClearMsg");

        MsgClearParams params = new MsgClearParams(getRequestTag());
        params.userId = App.getInstance().getDataManager().getUserId();
        params.msgType = msgCategory;

        CommonRequest<CommonResult> request = new CommonRequest<>(mContext);
        request.requestWithListener(params, new CommonResultListener() {
            @Override
            public void onSuccess(CommonResult response) {
                LogUtil.info(TAG, "----->requestClearMsg onSuccess");
                //清除成功再获取一遍数据
                reload();
            }
        });
    }

    /**
     * The clear request is sent only after the user confirms in the dialog.
     */
    private void showClearDialog() {
        DialogParams.Builder builder = new DialogParams.Builder(getString(R.string.msg_clear_confirm));
        builder.setConfirmCallback(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                requestClearMsg();
                return true;
            }
        });
        showInfoDialog(builder.build());
    }

    private void reload() {
        mOffset = 0;
        mCursor = 0;
        requestMsgList();
    }

    private void onRefresh() {
        LogUtil.info(TAG, "----->onRefresh");
        reload();
    }

    /*#########################################各种监听######################################*/

    private SwipeRefreshLayout.OnRefreshListener refreshListener = this::onRefresh;

    /**
     * Load-more is triggered by the recycler's scroll events; any exception inside it is printed
     * and dropped.
     */
    private OnRecyclerScrollListener scrollListener = new OnRecyclerScrollListener() {
        @Override
        public void onLoadMore() {
            LogUtil.info(TAG, "----->onLoadMore");
            try {
                // Skipped while finishing, while a pull-to-refresh is running, or while still at
                // offset 0, so a load-more does not run alongside the offset-0 load.
                if (!isFinishing() && !mSwipeRefreshLayout.isRefreshing() && mOffset > 0) {
                    requestMsgList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Routes row actions: open hands the message to the navigator by its detail type, read reports
     * a single message read, and share opens the share dialog.
     */
    private CommonMsgAdapter.OnMsgActionListener itemListener = new CommonMsgAdapter.OnMsgActionListener() {
        @Override
        public void onMsgOpen(MsgInfo msg) {
            LogUtil.info(TAG, "----->onItemClick msgId: " + msg.id);
            IntentNavigator.getInstance().openMsgByDetailType(mContext, msg);
        }

        @Override
        public void onMsgRead(MsgInfo msg) {
            LogUtil.info(TAG, "----->onItemRead msgId: " + msg.id);
            requestUtils.requestSetMsgRead(msg.id);
        }

        @Override
        public void onMsgShare(MsgInfo msg) {
            // The share helper and dialog are created on the first share and reused for later
            // shares.
            if(shareHelper == null){
                shareHelper = new ShareHelper(CommonMsgActivity.this);
                sharePopup = new ShareDialog(mContext, shareListener, 2);
            }
            // Must be set before the dialog shows, because the share callbacks read this message's
            // extra.
            selectedMsg = msg;
            sharePopup.show();
        }
    };

    /**
     * Message whose extra the share callbacks use; null until the first share.
     */
    private MsgInfo selectedMsg;

    private ShareDialog.ShareActionListener shareListener = new ShareDialog.ShareActionListener() {
        @Override
        public void onShareClick(int shareType) {
            shareHelper.shareRecommendWorks(selectedMsg.extra,shareType);
        }

        @Override
        public void onOptionClick(int optionType) {
            // Option 2 copies the works link built from the message's extra to the clipboard;
            // other options do nothing.
            if(optionType == 2){
                String shareUrl = shareHelper.getWorksUrl(selectedMsg.extra);
                AppUtils.copyToClipboard(mContext,shareUrl);
            }
        }
    };

    /*##########################################各种菜单##########################################*/

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Fires on long-press because handleIntent registered the recycler for context menus; the
        // menu offers only delete.
        getMenuInflater().inflate(R.menu.context_menu_delete, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.menu_delete: {
                // The info carries the adapter position of the pressed row. Delete errors are
                // dropped and the item still counts as handled.
                ContextMenuRecyclerView.RecyclerViewContextMenuInfo info =
                        (ContextMenuRecyclerView.RecyclerViewContextMenuInfo) item.getMenuInfo();
                try {
                    deleteMsg(info.position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The clear item is styled bold red over its full title and starts hidden; a list load
        // shows it once rows exist.
        getMenuInflater().inflate(R.menu.menu_clear, menu);
        clearMenuItem = menu.findItem(R.id.menu_clear);
        if (clearMenuItem != null) {
            String clearButtonTitle = getString(R.string.menu_clear);
            CharSequence cs = SpanUtils.createBoldColorText(clearButtonTitle, getResources()
                            .getColor(R.color.base_red),
                    0, clearButtonTitle.length());
            clearMenuItem.setTitle(cs);
            clearMenuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            // The toolbar's up button closes the screen.
            case android.R.id.home: {
                finish();
                return true;
            }
            case R.id.menu_clear: {
                showClearDialog();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
