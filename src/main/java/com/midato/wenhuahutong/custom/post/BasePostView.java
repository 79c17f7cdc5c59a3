/*
 * Base view for a post. Construction inflates a shared frame (author header, expandable text,
 * action bar), then inflates the subclass's getLayoutId layout into the content container and
 * calls initPrivateData. bindData fills every part from a PostInfo and keeps it in postInfo, which
 * the click handlers read at click time. The show-follow, show-time and max-lines setters only
 * take effect at the next bindData.
 */
package com.midato.wenhuahutong.custom.post;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseMarker;
import com.midato.wenhuahutong.custom.CommonBottomHandleBarView;
import com.midato.wenhuahutong.custom.SpannableTouchTextView;
import com.midato.wenhuahutong.model.PostInfo;
import com.midato.wenhuahutong.network.utils.CommonRequestUtils;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.ImageUtils;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.SpanUtils;
import com.midato.wenhuahutong.utils.CommonUtils;

import me.chensir.expandabletextview.ExpandableTextView;

/**
 * A post in a list or on its detail page: the author header, the text, the body of the subclass
 * (its getLayoutId, bound in bindPrivateData) and the like/comment/forward bar.
 */
public abstract class BasePostView extends LinearLayout {

    private ImageView portraitView;
    private ImageView typeIconView;
    private TextView nicknameView;
    private TextView timeView;
    private TextView followBtn;
    protected ExpandableTextView descView;
    private CommonBottomHandleBarView bottomBar;

    private BaseMarker mHolderListener;
    private boolean mIsShowFollow = true;
    private boolean mIsShowTime = true;
    private boolean contentCollapsed = true;
    private PostInfo postInfo;

    public BasePostView(Context context) {
        super(context);
        init(context);
    }

    public BasePostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BasePostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // attachToRoot true adds the layout's children to this LinearLayout, so the findViewById
        // calls below search them directly.
        LayoutInflater.from(context).inflate(R.layout.layout_base_post_view, this, true);
        portraitView = findViewById(R.id.post_portrait_iv);
        typeIconView = findViewById(R.id.post_type_icon_iv);
        nicknameView = findViewById(R.id.post_nickname_tv);
        timeView = findViewById(R.id.post_time_tv);
        followBtn = findViewById(R.id.post_follow_btn);
        descView = findViewById(R.id.post_desc_view);
        bottomBar = findViewById(R.id.post_bottom_bar);
        ViewGroup contentContainer = findViewById(R.id.post_content_container);
        // getLayoutId and initPrivateData run inside the superclass constructor, before a
        // subclass's own field initializers have run, so their code must not depend on those
        // fields.
        LayoutInflater.from(context).inflate(getLayoutId(), contentContainer, true);
        initPrivateData();

        // The types are bit flags; OR-ing them limits the bar to like, comment and forward.
        bottomBar.setShowType(CommonBottomHandleBarView.TYPE_LIKE | CommonBottomHandleBarView.TYPE_COMMENT
                | CommonBottomHandleBarView.TYPE_TRANSMIT);
        bottomBar.hideInputHint();
        bottomBar.setHandleListener(bottomHandleListener);
        // Reading postInfo when clicked lets one listener serve every post bound to this reused
        // view.
        OnClickListener openHomePage = v -> {
            if (postInfo != null) {
                IntentNavigator.getInstance().openHomePage(getContext(), postInfo.authorId);
            }
        };
        portraitView.setOnClickListener(openHomePage);
        nicknameView.setOnClickListener(openHomePage);
        followBtn.setOnClickListener(v -> {
            if (postInfo != null) {
                // The follow button's visibility is not changed here; it only changes at the next
                // bindData, from the returned post's isFollow.
                new CommonRequestUtils(getContext()).followUser(postInfo.authorId);
            }
        });
    }

    protected abstract int getLayoutId();

    /**
     * Finds the subclass's views; called once its layout is inflated.
     */
    protected abstract void initPrivateData();

    protected abstract void bindPrivateData(Context context, PostInfo info, int position);

    /**
     * Each bind resets every header, text and count view, so a view reused in a list shows nothing
     * from its previous post.
     */
    public void bindData(Context context, PostInfo info, int position) {
        postInfo = info;
        ImageLoader2.getInstance().loadImage(context, info.portrait, portraitView);
        ImageUtils.showUserBadge(typeIconView, info.userType, info.authorId);
        nicknameView.setText(info.authorName);
        // With mIsShowTime false the city shows instead of the time; an empty result hides the
        // row.
        String subtitle = mIsShowTime ? CommonUtils.formatTimestamp(info.releaseTime) : info.city;
        timeView.setText(subtitle);
        timeView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
        // The own post and followed authors show no follow button.
        boolean isSelf = TextUtils.equals(App.getInstance().getDataManager().getUserId(), info.authorId);
        // Example: mIsShowFollow true, another author, isFollow 0 shows the button; isFollow 1 or
        // the user's own post hides it.
        followBtn.setVisibility(mIsShowFollow && !isSelf && info.isFollow != 1 ? VISIBLE : GONE);
        setContent(info);
        // The subclass body binds after the shared text, with the same position the caller passed.
        bindPrivateData(context, info, position);
        // isLike 1 means the current user has liked the post.
        bottomBar.setLikeStateAndCount(info.isLike == 1, info.likeNum);
        bottomBar.setCommentCount(info.commentNum);
        bottomBar.setTransmitCount(info.transmitNum);
    }

    /**
     * Shows the post text, with links, or hides it when there is none.
     */
    protected void setContent(PostInfo info) {
        if (TextUtils.isEmpty(info.description)) {
            descView.setVisibility(GONE);
        } else {
            descView.setVisibility(VISIBLE);
            SpannableString content = SpanUtils.linkifyUrls(getContext(), info.description);
            // A new touch listener per bind makes the link spans of this content clickable.
            descView.getContentTextView().setOnTouchListener(new SpannableTouchTextView(content));
            // contentCollapsed comes from setContentMaxLines and decides whether long text starts
            // folded.
            descView.setText(content, contentCollapsed);
        }
    }

    /**
     * Integer.MAX_VALUE shows the whole text; otherwise long text starts collapsed.
     */
    public void setContentMaxLines(int maxLines) {
        // Example: setContentMaxLines(3) sets contentCollapsed to true; the value is read by
        // setContent at the next bind.
        contentCollapsed = maxLines != Integer.MAX_VALUE;
    }

    public void setBottomHandleVisible(boolean visible) {
        bottomBar.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setMHolderListener(BaseMarker holderListener) {
        mHolderListener = holderListener;
    }

    public void setMIsShowFollow(boolean isShowFollow) {
        mIsShowFollow = isShowFollow;
    }

    public void setMIsShowTime(boolean isShowTime) {
        mIsShowTime = isShowTime;
    }

    private final CommonBottomHandleBarView.CommonBottomHandleBarListener bottomHandleListener =
            new CommonBottomHandleBarView.CommonBottomHandleBarListener() {
        // The bar shows only like, comment and forward, so the other actions never fire.
        @Override
        public void onInputHintClick() {
        }

        @Override
        public void onShareClick() {
        }

        @Override
        public void onCollectClick(ImageView collectIcon) {
        }

        @Override
        public void onEditClick() {
        }

        @Override
        public void onLikeClick(ImageView likeIcon) {
            // A user who is not logged in sees no change and no request is sent.
            if (postInfo != null && IntentNavigator.getInstance().checkIsLogin(getContext())) {
                // The icon flips at once; the count follows from the like event.
                likeIcon.setSelected(postInfo.isLike != 1);
                new CommonRequestUtils(getContext()).likePost(postInfo.id);
            }
        }

        @Override
        public void onCommentClick() {
            if (postInfo != null) {
                IntentNavigator.getInstance().openPostDetailComment(getContext(), postInfo.id);
            }
        }

        @Override
        public void onTransmitClick() {
            if (IntentNavigator.getInstance().checkIsLogin(getContext())) {
                // The whole PostInfo goes to the share flow, after the login check.
                IntentNavigator.getInstance().sharePost(getContext(), postInfo);
            }
        }
    };
}
