/*
 * Shows one news item and its comment thread. The news id comes from the launching intent, and
 * loadNewsDetail fetches the item together with pages of comments. A RecyclerView draws the
 * comments below a header that holds the title, the author block, a WebView with the article, up
 * to three recommended items and a comment count. The first page (offset 0) replaces the detail
 * state and later pages only append comments. New comments arrive as EventBus events, while
 * deletes, likes, collect and follow go through CommonRequestUtils callbacks; allComments,
 * deletedCommentIds and the filtered displayedComments list together decide what the adapter
 * shows. The WebView reports its content height back through a JavaScript bridge named App.
 */
package com.midato.wenhuahutong.ui.news;

import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.base.dialog.ConfirmCallback;
import com.midato.wenhuahutong.base.dialog.DialogParams;
import com.midato.wenhuahutong.common.CommonWriteCommentFragment;
import com.midato.wenhuahutong.custom.CommonBottomHandleBarView;
import com.midato.wenhuahutong.custom.ContextMenuRecyclerView;
import com.midato.wenhuahutong.custom.layoutmanager.SpeedLinearLayoutManager;
import com.midato.wenhuahutong.model.CommonCommentInfo;
import com.midato.wenhuahutong.model.MsgInfo;
import com.midato.wenhuahutong.model.NewsDetailInfo;
import com.midato.wenhuahutong.model.NewsInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.DeleteNewsParams;
import com.midato.wenhuahutong.network.gsonbean.params.NewsDetailParams;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.network.gsonbean.result.FollowUserResult;
import com.midato.wenhuahutong.network.gsonbean.result.NewsDetailResult;
import com.midato.wenhuahutong.network.utils.CommonRequestUtils;
import com.midato.wenhuahutong.ui.share.ShareDialog;
import com.midato.wenhuahutong.ui.share.ShareHelper;
import com.midato.wenhuahutong.ui.works.adapter.CommonCommentAdapter;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.CommentUtil;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.ImageUtils;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.TimeUtils;
import com.midato.wenhuahutong.utils.ToastUtils;
import com.midato.wenhuahutong.utils.ViewAnimator;
import com.midato.wenhuahutong.utils.WebProtocolHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新闻详情界面
 */
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener, BaseLoadMoreAdapter.LoadMoreListener {

    /**
     * Resolved in initViews from the "news_id" extra, the message's extra or the "newsId" extra,
     * and sent with every detail, comment and collect request.
     */
    private String newsId;
    @BindView(R.id.bottom_bar)
    CommonBottomHandleBarView mBottomBarView;
    @BindView(R.id.webview_progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Message that opened this screen, if any. showCommentInput uses it once for a reply and then
     * sets it to null, so later inputs are plain comments or replies.
     */
    private MsgInfo msgInfo;
    /**
     * Stays null until the first successful page arrives, which is why most handlers test it
     * before use: taps on the bar or menu can come earlier.
     */
    private NewsDetailInfo newsDetailInfo;
    private CommonRequestUtils requestUtils;
    private CommonCommentAdapter commentAdapter;
    /**
     * Set when the opening message carries extra2. refreshComments clears it and opens the comment
     * input once, right after the first comments are shown.
     */
    private boolean needsCommentInput;
    /**
     * Screen height in pixels. onProgressChanged compares it with the header height to hide the
     * loading pager before the page has fully loaded.
     */
    private int screenHeight;
    /**
     * Created on the first showCommentInput call and reused for every later reply or comment.
     */
    private CommonWriteCommentFragment writeCommentFragment;
    /**
     * Created only inside showShareDialog, just before the dialog that calls shareListener, so the
     * listener always finds it set.
     */
    private ShareHelper shareHelper;
    private ShareDialog shareDialog;
    /**
     * Header views, assigned once in createHeaderView before any data loads, then filled by
     * fillNewsDetail and its helpers.
     */
    private View headerView;
    private TextView titleView;
    private LinearLayout userInfoContainer;
    private ImageView portraitView;
    private ImageView typeIconView;
    private TextView nickNameView;
    private TextView timeView;
    private Button followButton;
    private WebView webView;
    private TextView watchCountView;
    private LinearLayout recommendContainer;
    private TextView commentCountView;
    private TextView commentHintView;
    /**
     * Comments fetched so far plus comments posted here through onCommentAdded. Locally deleted
     * ones are kept in this list and hidden through deletedCommentIds.
     */
    private ArrayList<CommonCommentInfo> allComments = new ArrayList<>();
    /**
     * The list object handed to the adapter. It is cleared and refilled in place and never
     * reassigned, so the adapter keeps seeing the current contents.
     */
    private List<CommonCommentInfo> displayedComments = new ArrayList<>();
    /**
     * Recommended items from the first page. Filled only while empty, so reloading page zero does
     * not add duplicates.
     */
    private ArrayList<NewsInfo> recommendNews = new ArrayList<>();
    /**
     * Ids of comments deleted on this screen. Every rebuild of displayedComments filters them out,
     * so a later page that still returns them does not show them again; cleared when page zero
     * reloads.
     */
    private Set<String> deletedCommentIds = new HashSet<>();
    /**
     * Starts empty and is replaced in initViews by the signed-in user's id. It is compared with
     * comment authors and the news author.
     */
    private String currentUserId = "";
    /**
     * Share dialog callbacks. Share types go to shareHelper, and option values 64, 2 and 16 open
     * the in-app forward, copy the share link, or ask before deleting the news.
     */
    private ShareDialog.ShareActionListener shareListener = new ShareDialog.ShareActionListener() {
        @Override
        public void onShareClick(int shareType) {
            if (newsDetailInfo != null) {
                shareHelper.shareNews(newsDetailInfo, shareType);
            }
        }

        @Override
        public void onOptionClick(int optionType) {
            if (optionType == 64) {
                if (newsDetailInfo != null) {
                    IntentNavigator.getInstance().shareNews(mContext, newsDetailInfo);
                }
            } else if (optionType == 2) {
                AppUtils.copyToClipboard(mContext, shareHelper.getNewsShareUrl(newsDetailInfo));
            } else if (optionType == 16) {
                // Deletion is confirmed in a dialog first; deleteNews runs only from the confirm
                // callback.
                DialogParams.Builder builder = new DialogParams.Builder(getString(R.string.news_delete_hint));
                builder.setCallback(new ConfirmCallback() {

                    @Override
                    public boolean onConfirm() {
                        if (newsDetailInfo != null) {
                            deleteNews(newsDetailInfo.id);
                        }
                        return true;
                    }
                });
                showInfoDialog(builder.build());
            }
        }
    };
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.info(TAG, "----->shouldOverrideUrlLoading: " + url);
            LogUtil.info(TAG, "----->ua: " + view.getSettings().getUserAgentString());
            //判断是否为自定义的协议，如果是则做自定义处理，不然做非自定义处理
            if (url.startsWith("mailto:")) {
                if (!isFinishing()) {
                    MailTo to = MailTo.parse(url);
                    IntentNavigator.getInstance().sendEmail(NewsDetailActivity.this, to.getTo(), to.getSubject(), to.getBody(), to.getCc());
                    view.reload();
                    return true;
                }
            } else if (url.startsWith("mkd://")) {
                WebProtocolHandler.handleProtocolUrl(NewsDetailActivity.this, url);
            } else if (!url.startsWith("mokedao://")) {
                LogUtil.info(TAG, "----->redirect: " + url);
                IntentNavigator.getInstance().openWebPage(mContext, null, url,
                        "http://static.example/apk_product/app-icon.jpg");
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // With no htmlContent the article comes from its url, and this script measures the
            // body height and passes it to resize through the App bridge. That method then sizes
            // the WebView inside the list header.
            if (TextUtils.isEmpty(newsDetailInfo.htmlContent)) {
                webView.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            LogUtil.error(TAG, "----->onReceivedSslError: " + error);
            if (error == null) {
                handler.cancel();
                return;
            }

            LogUtil.error(TAG, "----->getPrimaryError: " + error.getPrimaryError());
            String sslErrorHint = getString(R.string.ssl_error_default);
            // Date-invalid, not-yet-valid and untrusted errors keep the default hint, as does any
            // code not listed.
            switch (error.getPrimaryError()) {
                case SslError.SSL_DATE_INVALID:
                    sslErrorHint = getString(R.string.ssl_error_default);
                    break;
                case SslError.SSL_EXPIRED:
                    sslErrorHint = getString(R.string.ssl_error_expired);
                    break;
                case SslError.SSL_IDMISMATCH:
                    sslErrorHint = getString(R.string.ssl_error_mismatch);
                    break;
                case SslError.SSL_INVALID:
                    sslErrorHint = getString(R.string.ssl_error_invalid);
                    break;
                case SslError.SSL_NOTYETVALID:
                    sslErrorHint = getString(R.string.ssl_error_default);
                    break;
                case SslError.SSL_UNTRUSTED:
                    sslErrorHint = getString(R.string.ssl_error_default);
                    break;
            }

            DialogParams.Builder builder = new DialogParams.Builder(getString(R.string.ssl_error_content_format, sslErrorHint));
            builder.setTitle(getString(R.string.ssl_error_title));
            builder.setConfirmText(getString(R.string.i_know));
            builder.setCancelText(getString(R.string.cancel));
            builder.setCallback(new ConfirmCallback() {
                @Override
                public boolean onConfirm() {
                    handler.cancel();
                    return true;
                }

                @Override
                public boolean onCancel() {
                    handler.cancel();
                    return true;
                }
            });
            showInfoDialog(builder.build());
        }
    };
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogUtil.info(TAG, "----->onReceivedTitle: " + title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            LogUtil.info(TAG, "----->" + newProgress);
            try {
                if (newProgress >= 100) {
                    mProgressBar.setVisibility(View.GONE);
                    hideLoadingPager();
                } else {
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                    if (headerView.getHeight() > screenHeight * 2) {
                        hideLoadingPager();
                    }
                }
                super.onProgressChanged(view, newProgress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            LogUtil.warn(TAG, "----->onJsAlert message: " + message);
            LogUtil.warn(TAG, "----->onJsAlert JsResult: " + result);
            return super.onJsAlert(view, url, message, result);
        }
    };
    /**
     * Downloads started from the article are handled by onDownloadStart.
     */
    private DownloadListener downloadListener = this::onDownloadStart;
    /**
     * Adapter callbacks. Every position they receive is used as an index into displayedComments.
     */
    private CommonCommentAdapter.CommentActionListener commentItemListener = new CommonCommentAdapter.CommentActionListener() {
        @Override
        public void onItemClicked(int position, View view) {
            LogUtil.info(TAG, "----->onItemClick: " + position);
            CommonCommentInfo commentInfo = displayedComments.get(position);
            // Tapping your own comment opens the context menu, whose only item is delete; tapping
            // someone else's opens a reply to it.
            if (currentUserId.equalsIgnoreCase(commentInfo.userId)) {
                view.showContextMenu();
            } else {
                showCommentInput(commentInfo);
            }
        }

        @Override
        public void onLikeClicked(int position, View v) {
            LogUtil.info(TAG, "----->onClickLike: " + position);
            if (IntentNavigator.getInstance().checkIsLogin(mContext)) {
                // The icon flips before the request is sent, and onLikeResult later stores the
                // state the server returned.
                updateLikeState(position, v);
                likeComment(position);
            }
        }

        @Override
        public void onUserClicked(int position) {
            LogUtil.info(TAG, "----->onClickPortrait: " + position);
            CommonCommentInfo commentInfo = displayedComments.get(position);
            IntentNavigator.getInstance().openHomePage(mContext, commentInfo.userId);
        }

        @Override
        public void onReplyClicked(int position) {
            LogUtil.info(TAG, "----->onClickReplyUser: " + position);
            CommonCommentInfo commentInfo = displayedComments.get(position);
            IntentNavigator.getInstance().openHomePage(mContext, commentInfo.discussUserId);
        }
    };

    /**
     * Views must be bound before initViews, which reads the bound fields. Registering with
     * EventBus here is paired with unregistering in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_news_detail);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // Configures the empty view that the 28002 error case in loadNewsDetail shows.
        mLoadingPager.setEmptyIcon(R.drawable.mkd_has_deleted);
        mLoadingPager.setEmptyTitle(R.string.news_already_deleted_hint);
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        initToolbar(R.id.toolbar);
        Intent intent = getIntent();
        if (intent != null) {
            // Lookup order: "news_id", then the message's extra when a message is present (this
            // replaces news_id even when the extra is empty), then "newsId" if the id is still
            // empty.
            newsId = intent.getStringExtra("news_id");
            msgInfo = intent.getParcelableExtra("msg_info");
            if (msgInfo != null) {
                newsId = msgInfo.extra;
                if (!TextUtils.isEmpty(msgInfo.extra2)) {
                    needsCommentInput = true;
                }
            }
            if (TextUtils.isEmpty(newsId)) {
                newsId = intent.getStringExtra("newsId");
            }
        }
        if (TextUtils.isEmpty(newsId)) {
            LogUtil.error(TAG, "----->mNewsId null");
            finish();
        }
        currentUserId = App.getInstance().getDataManager().getUserId();
        requestUtils = new CommonRequestUtils(mContext);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new SpeedLinearLayoutManager(mContext));
        // Turning off change animations stops a row from cross-fading when
        // notifyContentItemChanged runs after a like.
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) itemAnimator;
            simpleItemAnimator.setSupportsChangeAnimations(false);
        }

        // createHeaderView runs here, so the header fields and the WebView exist before
        // loadNewsDetail is called below. This activity is also the load-more listener.
        commentAdapter = new CommonCommentAdapter(mContext, displayedComments, createHeaderView(), this);
        commentAdapter.setListener(commentItemListener);
        mRecyclerView.setAdapter(commentAdapter);
        // Registering makes view.showContextMenu in onItemClicked build the menu in
        // onCreateContextMenu. onContextItemSelected then reads the row from the menu info.
        registerForContextMenu(mRecyclerView);

        mBottomBarView.setShowType(21);
        mBottomBarView.setInputHintText(R.string.give_opinions);
        mBottomBarView.setHandleListener(new CommonBottomHandleBarView.CommonBottomHandleBarListener() {
            @Override
            public void onInputHintClick() {
                showCommentInput(null);
            }

            @Override
            public void onCommentClick() {
                try {
                    // Position 1 is the first row after the header. Before the first load
                    // newsDetailInfo is null, and the exception that follows is caught, so the tap
                    // does nothing.
                    if (newsDetailInfo.commentNum > 0) {
                        mRecyclerView.scrollToPosition(1);
                    } else {
                        showCommentInput(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCollectClick(ImageView view) {
                onNewsCollectClick(view);
            }

            @Override
            public void onTransmitClick() {

            }

            @Override
            public void onShareClick() {
                showShareDialog();
            }

            @Override
            public void onLikeClick(ImageView view) {

            }

            @Override
            public void onEditClick() {

            }
        });
        loadNewsDetail();
    }

    /**
     * No caching, so each open loads the article fresh. JavaScript must stay on for the resize
     * script in onPageFinished and for the App bridge.
     */
    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);// 设置支持JS脚本
        webSettings.setBlockNetworkImage(false);// 是否屏蔽网络图片
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setDownloadListener(downloadListener);
        // Not focusable, so the WebView inside the list header cannot take focus from the list.
        webView.setFocusable(false);
        webView.setFocusableInTouchMode(false);
        // Exposes resize, the only @JavascriptInterface method in this class, to page scripts as
        // App.resize.
        webView.addJavascriptInterface(this, "App");
        LogUtil.info(TAG, "----->ua: " + webView.getSettings().getUserAgentString());
    }

    private View createHeaderView() {
        // Inflated with the RecyclerView as parent but not attached; the adapter places it as the
        // header row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.header_news_detail, mRecyclerView, false);
        headerView = view;
        titleView = view.findViewById(R.id.header_news_detail_title_tv);
        userInfoContainer = view.findViewById(R.id.header_news_detail_user_info_container);
        portraitView = view.findViewById(R.id.portrait);
        typeIconView = view.findViewById(R.id.type_icon);
        nickNameView = view.findViewById(R.id.header_news_detail_nick_name_tv);
        timeView = view.findViewById(R.id.header_news_detail_time_tv);
        followButton = view.findViewById(R.id.header_news_detail_follow_btn);
        webView = view.findViewById(R.id.web_view);
        watchCountView = view.findViewById(R.id.watch_cnt);
        recommendContainer = view.findViewById(R.id.news_detail_recommend_news_container);
        commentCountView = view.findViewById(R.id.comment_cnt_view);
        commentHintView = view.findViewById(R.id.comment_hint_view);
        commentHintView.setOnClickListener(this);
        setupWebView();
        return view;
    }

    /**
     * Rebuilds the shown list from allComments minus deletedCommentIds. On the first call after a
     * launch from a message with extra2, it also opens the comment input once.
     */
    private void refreshComments() {
        displayedComments.clear();
        displayedComments.addAll(CommentUtil.INSTANCE.filterDeletedComments(allComments, deletedCommentIds));
        commentAdapter.notifyDataSetChanged();
        if (needsCommentInput) {
            needsCommentInput = false;
            showCommentInput(null);
        }
    }

    /**
     * Does nothing until the first page has set newsDetailInfo. The article always loads from its
     * url, and the native title shows only when htmlContent is present.
     */
    private void fillNewsDetail() {
        if (newsDetailInfo != null) {
            webView.loadUrl(newsDetailInfo.url);
            if (!TextUtils.isEmpty(newsDetailInfo.htmlContent)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(newsDetailInfo.title);
            }
            // The author block appears only for items with an authorId. The follow button is
            // hidden on your own news and wired up otherwise.
            if (!TextUtils.isEmpty(newsDetailInfo.authorId)) {
                userInfoContainer.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().loadImage(mContext, newsDetailInfo.authorPortrait, portraitView);
                ImageUtils.showUserBadge(typeIconView, newsDetailInfo.userType, newsDetailInfo.authorId);
                nickNameView.setText(newsDetailInfo.authorName);
                timeView.setText(TimeUtils.formatTime(newsDetailInfo.time));
                if (newsDetailInfo.authorId.equals(App.getInstance().getDataManager().getUserId())) {
                    followButton.setVisibility(View.GONE);
                } else {
                    updateFollowButton();
                    followButton.setOnClickListener(this);
                }
                portraitView.setOnClickListener(this);
            }
            watchCountView.setText(String.valueOf(newsDetailInfo.watchNum));
            updateCommentCount();
            fillRecommendNews();
            updateTransmitCount();
            updateCollectState();
        }
    }

    private void updateFollowButton() {
        if (followButton != null) {
            // The button can be tapped only while isFollow is 0; once following, it shows the
            // "already" text and stays disabled, so there is no unfollow here.
            followButton.setEnabled(newsDetailInfo.isFollow == 0);
            followButton.setText(newsDetailInfo.isFollow == 0 ? R.string.explore_attention_add : R.string.explore_attention_already);
        }
    }

    private void updateCommentCount() {
        if (newsDetailInfo != null) {
            mBottomBarView.setCommentCount(newsDetailInfo.commentNum);
            // With zero comments the count text is cleared and the tappable hint appears;
            // otherwise the count is shown through the format string and the hint is hidden.
            if (newsDetailInfo.commentNum > 0) {
                commentCountView.setText(getString(R.string.comment_cnt_format, newsDetailInfo.commentNum));
                commentHintView.setVisibility(View.GONE);
            } else {
                commentCountView.setText("");
                commentHintView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateTransmitCount() {
        if (newsDetailInfo != null) {
            mBottomBarView.setTransmitCount(newsDetailInfo.transmitNum);
        }
    }

    private void updateCollectState() {
        if (newsDetailInfo != null) {
            mBottomBarView.setCollectStateAndCount(1 == newsDetailInfo.isCollect, 0);
        }
    }

    private void fillRecommendNews() {
        // The empty-container check keeps a page-zero reload from adding rows twice. At most three
        // rows are built: 5 recommended items give 3 rows, 2 give 2.
        if (recommendNews.size() > 0 && recommendContainer.getChildCount() == 0) {
            int num = Math.min(3, recommendNews.size());
            for (int i = 0; i < num; i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_news, recommendContainer, false);
                recommendContainer.addView(view);

                TextView titleTextView = view.findViewById(R.id.title_view);
                TextView sourceView = view.findViewById(R.id.source_view);
                TextView watchNumView = view.findViewById(R.id.watch_num);
                View commentContainerView = view.findViewById(R.id.comment_container);
                TextView commentNumView = view.findViewById(R.id.comment_num);
                ImageView coverView = view.findViewById(R.id.news_img);

                NewsInfo newsInfo = recommendNews.get(i);
                titleTextView.setText(newsInfo.title);
                // The source line prefers authorName, falls back to source, and is hidden when
                // both are empty.
                if (TextUtils.isEmpty(newsInfo.authorName) && TextUtils.isEmpty(newsInfo.source)) {
                    sourceView.setVisibility(View.GONE);
                } else {
                    sourceView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(newsInfo.authorName)) {
                        sourceView.setText(newsInfo.authorName);
                    } else {
                        sourceView.setText(newsInfo.source);
                    }
                }
                watchNumView.setText(String.valueOf(newsInfo.watchNum));
                if (newsInfo.commentNum > 0) {
                    commentContainerView.setVisibility(View.VISIBLE);
                    commentNumView.setText(String.valueOf(newsInfo.commentNum));
                } else {
                    commentContainerView.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(newsInfo.cover)) {
                    coverView.setVisibility(View.VISIBLE);
                    ImageLoader2.getInstance().loadImage(mContext, newsInfo.cover, coverView);
                } else {
                    coverView.setVisibility(View.GONE);
                }
                // Each lambda captures that iteration's newsInfo, so each row opens its own item.
                view.setOnClickListener(v -> onRecommendClick(newsInfo, v));
            }
        }
    }

    private void onRecommendClick(NewsInfo newsInfo, View v) {
        IntentNavigator.getInstance().openNewsDetail(mContext, newsInfo.id);
    }

    /**
     * The icon flips at once to the opposite of the stored state, and onCollectResult then stores
     * the state the server returned.
     */
    private void onNewsCollectClick(ImageView view) {
        if (newsDetailInfo != null && IntentNavigator.getInstance().checkIsLogin(mContext)) {
            view.setSelected(newsDetailInfo.isCollect != 1);
            ViewAnimator.startScaleAnimation(view);
            requestCollectState();
        }
    }

    private void onCommentAdded(CommonCommentInfo commentInfo) {
        // insertComment returns a list, which replaces allComments before the shown list is
        // rebuilt from it.
        allComments = CommentUtil.INSTANCE.insertComment(commentInfo, allComments);
        displayedComments.clear();
        displayedComments.addAll(CommentUtil.INSTANCE.filterDeletedComments(allComments, deletedCommentIds));
        commentAdapter.notifyDataSetChanged();
        // Only the local count changes here, and updateCommentCount pushes it to the header and
        // the bottom bar.
        newsDetailInfo.commentNum++;
        updateCommentCount();
    }

    /**
     * Nothing happens for signed-out users beyond the login check. Otherwise the input opens as a
     * reply to the opening message (once), a reply to the given comment, or a new comment.
     */
    private void showCommentInput(CommonCommentInfo commentInfo) {
        if (!IntentNavigator.getInstance().checkIsLogin(mContext)) {
            return;
        }
        if (writeCommentFragment == null) {
            // Comment type 3 matches the type that onCommentEvent accepts and that the like and
            // delete requests send.
            writeCommentFragment = CommonWriteCommentFragment.factory.createWithHint(newsId, 3, getString(R.string.give_opinions));
        }
        if (msgInfo != null) {
            writeCommentFragment.showReplyToMsg(getSupportFragmentManager(), msgInfo);
            msgInfo = null;
        } else if (commentInfo != null) {
            writeCommentFragment.showReply(getSupportFragmentManager(), commentInfo);
        } else {
            writeCommentFragment.showFor(getSupportFragmentManager());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.comment_hint_view:
                showCommentInput(null);
                break;
            case R.id.header_news_detail_follow_btn:
                onFollowClick();
                break;
            case R.id.portrait:
                // This listener is set only in fillNewsDetail, and only when authorId is present,
                // so newsDetailInfo is loaded by the time a tap arrives.
                IntentNavigator.getInstance().openHomePage(mContext, newsDetailInfo.authorId);
                break;
        }
    }

    private void onFollowClick() {
        if (newsDetailInfo != null) {
            // The result is not handled here; the button is updated when onFollowEvent receives a
            // FollowUserResult for this author.
            requestUtils.followUser(newsDetailInfo.authorId);
        }
    }

    private void updateLikeState(int position, View view) {
        try {
            // Selected means liked after the tap: a comment with isLike 1 becomes unselected, and
            // any other value becomes selected.
            view.setSelected(displayedComments.get(position).isLike != 1);
            ViewAnimator.startScaleAnimation(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the news id together with the base class paging state: mOffset, LIMIT_CNT and the
     * mCursor returned by the first page.
     */
    private void loadNewsDetail() {
        NewsDetailParams params = new NewsDetailParams(getRequestTag());
        params.newsId = newsId;
        params.offset = mOffset;
        params.limit = LIMIT_CNT;
        params.cursor = mCursor;
        new CommonRequest<>(mContext).requestGet(params, NewsDetailResult.class, new ResponseCallback<NewsDetailResult>() {
            @Override
            public void onSuccess(NewsDetailResult result) {
                // The footer's load-more state is reset before the outcome is known, and the
                // branches below then set finish, error or hidden.
                commentAdapter.resetLoadMore();
                if (result.status == 1) {
                    if (result.newsDetailInfo != null) {
                        // Offset 0 means a first load. It takes the new detail and cursor, clears
                        // the comment and deleted-id state, keeps recommendations only if none are
                        // held yet, and fills the header.
                        if (mOffset == 0) {
                            mCursor = result.cursor;
                            newsDetailInfo = result.newsDetailInfo;
                            allComments.clear();
                            deletedCommentIds.clear();
                            if (result.recommendNewsList != null && recommendNews.size() == 0) {
                                recommendNews.addAll(result.recommendNewsList);
                            }
                            fillNewsDetail();
                        }
                        if (result.newsDetailInfo.commentList != null && result.newsDetailInfo.commentList.size() > 0) {
                            allComments.addAll(result.newsDetailInfo.commentList);
                            // mOffset advances by the number of comments received. A page shorter
                            // than LIMIT_CNT means there are no more, so the footer shows finish.
                            mOffset += result.newsDetailInfo.commentList.size();
                            refreshComments();
                            if (result.newsDetailInfo.commentList.size() < LIMIT_CNT) {
                                commentAdapter.showLoadFinish();
                            }
                        } else {
                            // An empty first page turns load-more off and hides the footer; an
                            // empty later page only shows finish.
                            if (mOffset == 0) {
                                commentAdapter.enableLoadMore(false);
                                commentAdapter.hideAll();
                            } else {
                                commentAdapter.showLoadFinish();
                            }
                        }
                    } else {
                        ErrorMessages.showError(mContext, result.errorCode);
                    }
                } else {
                    ErrorMessages.showError(mContext, result.errorCode);
                    // Error 28002 shows the empty view set up in initViews. Other failures show
                    // the full error view on a first load, or only the footer error when paging.
                    if (28002 == result.errorCode) {
                        showEmptyView();
                    } else {
                        if (mOffset == 0) {
                            showErrorView();
                        } else {
                            commentAdapter.showLoadError();
                        }
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.error(TAG, "----->onError: " + errorCode);
                hideLoadingPager();
                commentAdapter.showLoadError();
                ErrorMessages.showError(mContext, errorCode);
                if (mOffset == 0) {
                    showErrorView();
                }
            }
        });
    }


    private void deleteComment(int position) {
        try {
            CommonCommentInfo comment = displayedComments.get(position);
            String commentId = comment.id;
            // The callback looks up the comment's index again at completion, because pages or new
            // comments may have shifted displayedComments while the request was running.
            requestUtils.deleteComment(newsId, commentId, position, 3, pos -> onCommentDeleted(commentId, displayedComments.indexOf(comment)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the row and records its id so later rebuilds keep it hidden. The data position is
     * converted to an adapter position (past the header) before notifying, and then the count
     * drops by one.
     */
    private void onCommentDeleted(String commentId, int position) {
        try {
            displayedComments.remove(position);
            deletedCommentIds.add(commentId);
            commentAdapter.notifyItemRemoved(commentAdapter.getRealPosition(position));
            newsDetailInfo.commentNum--;
            updateCommentCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void likeComment(int position) {
        if (newsDetailInfo != null) {
            CommonCommentInfo commentInfo = displayedComments.get(position);
            // The comment object is captured, not just its position, so onLikeResult can find the
            // row wherever it is when the reply arrives.
            requestUtils.likeComment(commentInfo.id, 3, (((likeStatus, likeNum, msg) -> onLikeResult(commentInfo, position, likeStatus, likeNum, msg))));

        }
    }

    private void onLikeResult(CommonCommentInfo info, int position, int isLike, int likeNum, String msg) {
        LogUtil.info(TAG, "----->requestLikeNewsComment callback: "
                + isLike + ", " + likeNum + ", " + msg);
        // Stores the server's like state and count, then refreshes the row at its current index;
        // the refresh is skipped when the comment is no longer shown.
        info.isLike = isLike;
        info.likeNum = likeNum;
        int current = displayedComments.indexOf(info);
        if (current >= 0) commentAdapter.notifyContentItemChanged(current);
    }

    private void requestCollectState() {
        requestUtils.collectNews(newsId, ((isCollect, responseCode, msg) -> onCollectResult(isCollect, responseCode, msg)));
    }

    private void onCollectResult(int isCollect, int responseCode, String msg) {
        LogUtil.info(TAG, "----->requestCollectWorks callback: " + isCollect);
        // The server's state replaces the optimistic icon flip from onNewsCollectClick, and the
        // toast matches the new state.
        newsDetailInfo.isCollect = isCollect;
        if (1 == isCollect) {
            ToastUtils.showToastRes(mContext, R.string.favor_success);
        } else {
            ToastUtils.showToastRes(mContext, R.string.favor_cancel_success);
        }
        updateCollectState();
    }

    private void deleteNews(String newsId) {
        // The progress dialog is hidden on every path. A null result is reported as error 997, and
        // a success closes this screen.
        showProgressDialog(getString(R.string.deleting));
        DeleteNewsParams params = new DeleteNewsParams(getRequestTag());
        params.newsId = newsId;
        new CommonRequest<>(mContext).requestGet(params, CommonResult.class, new ResponseCallback<CommonResult>() {
            @Override
            public void onSuccess(CommonResult result) {
                hideProgressDialog();
                if (result == null) {
                    ErrorMessages.showError(mContext, 997);
                    return;
                }
                if (result.status == 1) {
                    LogUtil.info(TAG, "----->requestDeleteNews onSuccess");
                    ToastUtils.showToastRes(mContext, R.string.delete_success);
                    finish();
                } else {
                    ErrorMessages.showError(mContext, result.errorCode);
                }
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.error(TAG, "----->onError: " + errorCode);
                hideProgressDialog();
                ErrorMessages.showError(mContext, errorCode);
            }
        });
    }

    private void showShareDialog() {
        if (newsDetailInfo != null) {
            // The dialog is built on the first open with a different option value for the author
            // than for other viewers, then reused, so that choice is fixed at the first open.
            if (shareDialog == null) {
                shareHelper = new ShareHelper(this);
                if (!TextUtils.isEmpty(currentUserId) && currentUserId.equals(newsDetailInfo.authorId)) {
                    shareDialog = new ShareDialog(mContext, shareListener, 83);
                } else {
                    shareDialog = new ShareDialog(mContext, shareListener, 67);
                }
            }
            shareDialog.show();
        }
    }

    /**
     * Page scripts call this off the UI thread, so the layout change is posted to the UI thread.
     */
    @JavascriptInterface
    public void resize(final float height) {
        runOnUiThread(() -> resizeWebView(height));
    }

    private void resizeWebView(float height) {
        try {
            LogUtil.info(TAG, "----->resize height: " + height);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) webView.getLayoutParams();
            // The page reports CSS pixels, and density turns them into physical pixels: 1200 at
            // density 3 gives 3600. The cast requires the WebView's parent to be a LinearLayout,
            // and any exception is caught.
            lp.height = (int) (height * getResources().getDisplayMetrics().density);
            webView.setLayoutParams(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Hands the download URL to any app that can view it.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentEvent(CommonCommentInfo commentInfo) {
        // Accepts only comments of type 3 that target this news, and only after the detail has
        // loaded, since onCommentAdded changes newsDetailInfo.commentNum.
        if (!isFinishing() && commentInfo.commentType == 3 && newsDetailInfo != null && newsId.equals(commentInfo.targetId)) {
            onCommentAdded(commentInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowUserResult result) {
        // Follow changes for this news author, wherever they come from, update the stored flag and
        // the button.
        if (newsDetailInfo != null && newsDetailInfo.authorId.equals(result.followUserId)) {
            newsDetailInfo.isFollow = result.isFollow;
            updateFollowButton();
        }
    }

    @Override
    public void onLoadMore() {
        // Paging runs only after a first page has added comments, so a load-more trigger can never
        // request page zero again.
        if (mOffset > 0) {
            LogUtil.info(TAG, "----->onLoadMore");
            try {
                if (!isFinishing()) {
                    loadNewsDetail();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键优先回退网页历史
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        LogUtil.info(TAG, "----->onCreateOptionsMenu");
        getMenuInflater().inflate(R.menu.menu_more, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen, and the more item opens the same share dialog as the bottom bar.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_more:
                showShareDialog();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.context_menu_delete, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_delete:
                try {
                    ContextMenuRecyclerView.RecyclerViewContextMenuInfo info
                            = (ContextMenuRecyclerView.RecyclerViewContextMenuInfo) item.getMenuInfo();
                    // The menu position counts the header row, and getDataPosition turns it into
                    // an index into displayedComments.
                    int realPosition = commentAdapter.getDataPosition(info.position);
                    LogUtil.info(TAG, "----->delete position: " + info.position);
                    LogUtil.info(TAG, "----->dataPosition: " + realPosition);
                    deleteComment(realPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the activity's resume and pause on to the WebView; the null check covers the time
        // after onDestroy has cleared the field.
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is detached from the header and stripped of loading, JavaScript and its
            // clients before destroy. The field is then set to null so the null checks in
            // onKeyDown, onResume and onPause skip it.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        // Paired with the registration in onCreate, so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
