/*
 * Shows one answer to a question: a list header with the question title, the author, the text and
 * the images, then a paged list of comments with liking, replying, deleting and sharing.
 * initPrepare builds the views and adapter, and initData starts loadComments. Each successful
 * first page (mOffset 0) replaces questionInfo, answerInfo and the comment state and rebinds the
 * header, while later pages only append comments. Comments live in two lists: commentList holds
 * what the server sent plus locally added ones, and displayCommentList is that list minus
 * deletedCommentIds, which is what the adapter shows and what item positions index into. EventBus
 * events, registered in createContentView and dropped in onDestroyView, feed in new comments and
 * follow changes made elsewhere.
 */
package com.midato.wenhuahutong.ui.question

import android.os.Bundle
import android.text.TextUtils
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.zenrelio.binding.view.clicks
import com.midato.wenhuahutong.App
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter
import com.midato.wenhuahutong.base.ViewPagerFragment
import com.midato.wenhuahutong.base.dialog.ConfirmCallback
import com.midato.wenhuahutong.base.dialog.DialogParams
import com.midato.wenhuahutong.common.CommonImagePagerAdapter
import com.midato.wenhuahutong.common.CommonWriteCommentFragment
import com.midato.wenhuahutong.common.base.OnItemClickListener
import com.midato.wenhuahutong.custom.CommonBottomHandleBarView
import com.midato.wenhuahutong.custom.ContextMenuRecyclerView
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout
import com.midato.wenhuahutong.custom.ViewPagerStateView
import com.midato.wenhuahutong.model.AnswerInfo
import com.midato.wenhuahutong.model.CommonCommentInfo
import com.midato.wenhuahutong.model.QuestionInfo
import com.midato.wenhuahutong.network.base.CommonRequest
import com.midato.wenhuahutong.network.base.ErrorMessages
import com.midato.wenhuahutong.network.base.OnPositionListener
import com.midato.wenhuahutong.network.base.OnResultListener
import com.midato.wenhuahutong.network.base.ResponseCallback
import com.midato.wenhuahutong.network.gsonbean.params.AnswerDetailParams
import com.midato.wenhuahutong.network.gsonbean.result.AnswerDetailResult
import com.midato.wenhuahutong.network.gsonbean.result.FollowUserResult
import com.midato.wenhuahutong.network.utils.CommonRequestUtils
import com.midato.wenhuahutong.ui.share.ShareDialog
import com.midato.wenhuahutong.ui.share.ShareHelper
import com.midato.wenhuahutong.ui.works.adapter.CommonCommentAdapter
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.CommentUtil
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.ImageUtils
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.LogUtil
import com.midato.wenhuahutong.utils.TimeUtils
import com.midato.wenhuahutong.utils.ToastUtils
import com.midato.wenhuahutong.utils.ViewAnimator
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own click listener for the header views, its own pull-to-refresh listener and its
 * own load-more listener for the comment adapter.
 */
class AnswerDetailFragment : ViewPagerFragment(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseLoadMoreAdapter.LoadMoreListener {

    // 回复id
    private var answerId: String? = null

    /**
     * Filled only from a first-page response and read by the header title, the answer count and
     * the share actions, so it stays null until the first load succeeds.
     */
    private var questionInfo: QuestionInfo? = null
    // 回答信息
    private var answerInfo: AnswerInfo? = null

    /**
     * Created once in initPrepare over displayCommentList, so every change to that list must be
     * followed by a notify call on this adapter.
     */
    private var commentAdapter: CommonCommentAdapter? = null

    /**
     * True when the logged-in user wrote this answer; set in bindData and used to hide the follow
     * button, to pick the share dialog variant and to allow deleting the answer.
     */
    private var isSelf: Boolean = false
    // 分享
    private var mHelper: ShareHelper? = null
    /**
     * Built on the first tap of the more menu and then reused, so its variant follows the isSelf
     * value at that first tap.
     */
    private var mDialog: ShareDialog? = null
    /**
     * Sends the follow, like and delete requests; created in initPrepare, and the later `!!` uses
     * rely on that.
     */
    private var mUtils: CommonRequestUtils? = null

    /**
     * These lateinit views are assigned in initPrepare and createHeaderView, so nothing may touch
     * them on the path where initPrepare finishes the activity early.
     */
    private lateinit var recyclerView: ContextMenuRecyclerView
    private lateinit var swipeRefreshLayout: MySwipeRefreshLayout
    private lateinit var bottomBarView: CommonBottomHandleBarView

    // list header views
    private lateinit var titleView: TextView
    private lateinit var writeAnswerContainer: View
    private lateinit var answerNumView: TextView
    private lateinit var portraitView: ImageView
    private lateinit var typeIconView: ImageView
    private lateinit var nameView: TextView
    private lateinit var timeView: TextView
    private lateinit var contentView: TextView
    private lateinit var followButton: Button

    private lateinit var commentCountView: TextView
    private lateinit var commentHintView: TextView

    private lateinit var imageViewPager: ViewPager
    private lateinit var imageIndicator: ViewPagerStateView

    /**
     * A var because CommentUtil.insertComment returns a list that replaces it; this is the source
     * from which displayCommentList is rebuilt.
     */
    private var commentList: ArrayList<CommonCommentInfo> = ArrayList()
    /**
     * The same list object is handed to the adapter, so it is cleared and refilled in place and
     * never reassigned. Click callbacks index into it with data positions.
     */
    private val displayCommentList: ArrayList<CommonCommentInfo> = ArrayList()

    /**
     * Stays empty until bindData runs, so before then no comment matches it and a tap on a comment
     * opens a reply instead of the context menu.
     */
    private var loginUserId: String = ""

    /**
     * Ids of comments deleted in this session; they keep a deleted comment out of
     * displayCommentList when it is rebuilt from commentList, and they are cleared when the first
     * page reloads.
     */
    private val deletedCommentIds = HashSet<String>()

    /**
     * Registering here is paired with the unregister in onDestroyView, so the fragment only gets
     * comment and follow events while its view exists.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        EventBus.getDefault().register(this)
        return inflater.inflate(R.layout.fragment_answer_detail, container, false)
    }

    /**
     * Reads the answer id, wires the bottom bar, the list and its header, and turns on the context
     * and options menus. It has to run before initData, because loadComments and the write-comment
     * fragment both depend on answerId.
     */
    override fun initPrepare() {
        val args = arguments
        answerId = args?.getString("answer_id")

        // Without an id nothing can be loaded, so the host activity is closed and none of the
        // views below are set up.
        if (TextUtils.isEmpty(answerId)) {
            LogUtil.error(TAG, "----->mAnswerId null")
            activity?.finish()
            return
        }

        // The empty state is set up with the deleted-answer icon and text, which loadComments
        // shows through showEmptyView.
        mLoadingPager.setEmptyIcon(R.drawable.mkd_has_deleted)
        mLoadingPager.setEmptyTitle(R.string.answer_already_deleted_hint)

        recyclerView = mRootView.findViewById(R.id.recycler_view)
        swipeRefreshLayout = mRootView.findViewById(R.id.swipe_refresh)
        bottomBarView = mRootView.findViewById(R.id.bottom_bar)
        bottomBarView.setInputHintText(R.string.answer_detail_input_comment_hint)
        // The meaning of 14 is defined by CommonBottomHandleBarView.
        bottomBarView.setShowType(14)
        bottomBarView.setHandleListener(object : CommonBottomHandleBarView.CommonBottomHandleBarListener {
            override fun onCommentClick() {
                try {
                    // When the answer already has comments the list jumps to adapter position 1
                    // instead of opening the editor. The try guards the scroll and the editor
                    // call.
                    if (answerInfo != null && answerInfo!!.commentNum > 0) {
                        recyclerView.scrollToPosition(1)
                    } else {
                        showWriteComment(null)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun onLikeClick(likeIcon: ImageView) {
                toggleLike(likeIcon)
            }

            override fun onInputHintClick() {
                showWriteComment(null)
            }

            override fun onTransmitClick() {
                IntentNavigator.getInstance().shareAnswer(mContext, answerInfo)
            }
        })

        mUtils = CommonRequestUtils(mContext)

        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        val animator = recyclerView.itemAnimator
        // Turning off change animations stops the row from cross-fading when a single comment is
        // refreshed with notifyContentItemChanged after a like.
        if (animator is SimpleItemAnimator) {
            animator.supportsChangeAnimations = false
        }
        // The header must be made after recyclerView is assigned, since createHeaderView inflates
        // into it as the parent.
        commentAdapter = CommonCommentAdapter(mContext, displayCommentList, createHeaderView(), this)
        commentAdapter!!.setListener(commentItemListener)
        recyclerView.adapter = commentAdapter
        swipeRefreshLayout.setOnRefreshListener(this)

        // Lets the recycler raise a context menu; onCreateContextMenu fills it with the delete
        // item and onContextItemSelected handles it.
        registerForContextMenu(recyclerView)

        setHasOptionsMenu(true)
    }

    override fun initData() {
        loadComments()
    }

    /**
     * Rebuilds the shown list from commentList filtered against deletedCommentIds, then redraws
     * everything. For example, if commentList holds a, b and c and b's id is in deletedCommentIds,
     * the display list becomes a and c.
     */
    private fun refreshCommentList() {
        displayCommentList.clear()
        displayCommentList.addAll(CommentUtil.filterDeletedComments(commentList, deletedCommentIds))
        commentAdapter!!.notifyDataSetChanged()
    }

    /**
     * Inflates the list header and assigns all header lateinit views; bindData only fills them
     * later, once data has arrived.
     */
    private fun createHeaderView(): View {
        val inflater = LayoutInflater.from(mContext)
        val rootView = inflater.inflate(R.layout.header_answer_detail, recyclerView, false)

        titleView = rootView.findViewById(R.id.header_answer_detail_title_tv)
        answerNumView = rootView.findViewById(R.id.header_answer_detail_answer_count_tv)
        writeAnswerContainer = rootView.findViewById(R.id.header_answer_detail_write_container)

        portraitView = rootView.findViewById(R.id.portrait)
        typeIconView = rootView.findViewById(R.id.type_icon)
        nameView = rootView.findViewById(R.id.header_answer_detail_nick_name_tv)
        timeView = rootView.findViewById(R.id.header_answer_detail_time_tv)
        contentView = rootView.findViewById(R.id.header_answer_detail_content_tv)
        followButton = rootView.findViewById(R.id.header_answer_detail_follow_btn)

        commentCountView = rootView.findViewById(R.id.comment_cnt_view)
        commentHintView = rootView.findViewById(R.id.comment_hint_view)

        imageViewPager = rootView.findViewById(R.id.header_answer_detail_image_vp)
        imageIndicator = rootView.findViewById(R.id.header_answer_detail_image_indicate)

        // The no-comment hint starts with its text set, and updateCommentCount decides whether it
        // is visible.
        commentHintView.setText(R.string.answer_detail_no_comment)

        titleView.setOnClickListener(this)
        answerNumView.setOnClickListener(this)
        writeAnswerContainer.setOnClickListener(this)
        portraitView.setOnClickListener(this)
        commentHintView.setOnClickListener(this)
        return rootView
    }

    /**
     * Fills the header from questionInfo and answerInfo. The question part is bound even when
     * answerInfo is null, and the rest returns early in that case.
     */
    private fun bindData() {
        if (questionInfo != null) {
            titleView.text = questionInfo!!.title
            answerNumView.text = getString(R.string.answer_detail_total_answer_num_format, questionInfo!!.answerNum)
        }

        if (answerInfo == null) {
            return
        }

        val app = App.getInstance()
        // The logged-in user id is read again on each bind, so isSelf follows whichever account is
        // current when the page loads.
        loginUserId = app.dataManager.userId
        isSelf = loginUserId == answerInfo!!.authorId

        ImageUtils.showUserBadge(typeIconView, answerInfo!!.userType, answerInfo!!.authorId)

        ImageLoader2.getInstance().loadImage(mContext, answerInfo!!.portrait, portraitView)
        nameView.text = answerInfo!!.authorName
        timeView.text = TimeUtils.formatTime(answerInfo!!.createTime)
        contentView.text = answerInfo!!.content
        updateCommentCount()

        // 关注按钮点击，2 秒内只响应一次
        followButton.clicks().throttleFirst(2, TimeUnit.SECONDS)
                .subscribe { followAuthor() }
        updateFollowButton()
        bindImages()
    }

    /**
     * Shows the answer's images in a pager with a dot indicator. With no images the pager's parent
     * and the indicator are hidden, with one image only the indicator is hidden, and with three
     * images the indicator gets three dots starting at 0.
     */
    private fun bindImages() {
        if (answerInfo == null) {
            return
        }

        val imageList = answerInfo!!.images
        if (imageList == null || imageList.size == 0) {
            // The parent container is hidden, not only the pager, so no empty frame is left in the
            // header.
            val parentView = imageViewPager.parent as View
            parentView.visibility = View.GONE
            imageIndicator.visibility = View.GONE
            return
        }
        if (imageList.size == 1) {
            imageIndicator.visibility = View.GONE
        } else {
            imageIndicator.setDrawable(R.drawable.news_source_indicate_selected_drawable, R.drawable.news_source_indicate_drawable)
            imageIndicator.setViewNum(imageList.size, 0)
        }

        val adapter = CommonImagePagerAdapter(imageList)
        adapter.setItemClickListener(object : OnItemClickListener {
            override fun onItemClick(position: Int, itemView: View) {
                // Images are read from answerInfo at click time, and the tapped position tells the
                // photo pager which image to open first.
                val imageList = answerInfo!!.images
                IntentNavigator.getInstance().openPhotoPager(mContext, imageList, answerInfo?.authorName, position, false)
            }
        })
        imageViewPager.adapter = adapter
        // Keeps the indicator dot in step with the page the user swipes to.
        imageViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                imageIndicator.setCurState(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * Pushes commentNum to the bottom bar and the header. For example, commentNum 3 shows the
     * formatted count and hides the hint, while 0 clears the count text and shows the tappable
     * no-comment hint.
     */
    private fun updateCommentCount() {
        if (answerInfo != null) {
            bottomBarView.setCommentCount(answerInfo!!.commentNum)

            if (answerInfo!!.commentNum > 0) {
                commentCountView.text = getString(R.string.comment_cnt_format, answerInfo!!.commentNum)
                commentHintView.visibility = View.GONE
            } else {
                commentCountView.text = ""
                commentHintView.visibility = View.VISIBLE
            }
        }
    }

    private fun updateTransmitCount() {
        if (answerInfo != null) {
            bottomBarView.setTransmitCount(answerInfo!!.transmitNum)
        }
    }

    /**
     * Merges a comment that arrived through onCommentEvent into commentList, rebuilds the shown
     * list with deleted ids still filtered out, and raises the local comment count by one.
     */
    private fun addComment(commentInfo: CommonCommentInfo) {
        commentList = CommentUtil.insertComment(commentInfo, commentList)
        displayCommentList.clear()
        displayCommentList.addAll(CommentUtil.filterDeletedComments(commentList, deletedCommentIds))
        commentAdapter?.notifyDataSetChanged()
        answerInfo!!.commentNum++
        updateCommentCount()
    }

    /**
     * The author never sees a follow button on their own answer. Otherwise isFollow 1 shows a
     * disabled already-followed label and any other value shows an enabled follow label.
     */
    private fun updateFollowButton() {
        if (answerInfo != null) {
            if (isSelf) {
                followButton.visibility = View.GONE
            } else {
                followButton.visibility = View.VISIBLE
                if (1 == answerInfo!!.isFollow) {
                    followButton.setText(R.string.explore_attention_already)
                    followButton.isEnabled = false
                } else {
                    followButton.setText(R.string.explore_attention_add)
                    followButton.isEnabled = true
                }
            }
        }
    }

    /**
     * The like is on when isLike equals 1; the count shown is likeNum as stored in answerInfo.
     */
    private fun updateLikeState() {
        if (answerInfo != null) {
            val isLike = answerInfo!!.isLike == 1
            bottomBarView.setLikeStateAndCount(isLike, answerInfo!!.likeNum)
        }
    }

    /**
     * Both paths require login first, and checkIsLogin returns false when it is not met. A
     * non-null comment opens the editor as a reply to that comment, and null opens a plain comment
     * on the answer.
     */
    private fun showWriteComment(commentInfo: CommonCommentInfo?) {
        if (!IntentNavigator.getInstance().checkIsLogin(mContext)) {
            return
        }
        if (commentInfo != null) {
            getWriteCommentFragment().showReply(childFragmentManager, commentInfo)
        } else {
            getWriteCommentFragment().showFor(childFragmentManager)
        }
    }

    /**
     * Fetches one page of comments from mOffset and mCursor; the first page (mOffset 0) also
     * carries the question and the answer. The response both appends comments and, for the first
     * page, resets all answer state.
     */
    private fun loadComments() {
        val params = AnswerDetailParams(requestTag)
        params.answerId = answerId
        params.offset = mOffset
        params.limit = LIMIT_CNT
        params.cursor = mCursor
        CommonRequest<AnswerDetailResult>(mContext).requestGet(params, AnswerDetailResult::class.java, object : ResponseCallback<AnswerDetailResult?> {
            override fun onSuccess(result: AnswerDetailResult?) {
                // The refresh spinner and the adapter's load-more state are reset before the
                // result is checked, so both settle whatever the outcome.
                swipeRefreshLayout.isRefreshing = false
                if (commentAdapter != null) {
                    commentAdapter!!.resetLoadMore()
                }

                if (result != null && result.status == 1) {
                    // On the first page the comment list and the deleted ids are dropped, so a
                    // pull-to-refresh starts from a clean list rather than adding onto the old
                    // one.
                    if (mOffset == 0) {
                        questionInfo = result.questionInfo
                        answerInfo = result.answerInfo
                        commentList.clear()
                        deletedCommentIds.clear()

                        // A successful status with no answer is treated as an error, and header
                        // binding is skipped.
                        if (answerInfo == null) {
                            ErrorMessages.showError(mContext, 997)
                            showErrorView()
                            return
                        }
                        updateLikeState()
                        updateTransmitCount()
                        bindData()
                    }

                    // mOffset advances by the number of comments received, and the next request
                    // uses it along with the returned cursor. For example, with a limit of 20, a
                    // first page of 12 sets mOffset to 12 and, being short, marks the list as
                    // finished.
                    if (result.commentList != null && result.commentList.size > 0) {
                        mCursor = result.cursor
                        commentList.addAll(result.commentList)
                        mOffset += result.commentList.size
                        refreshCommentList()
                        if (result.commentList.size < LIMIT_CNT) {
                            commentAdapter?.showLoadFinish()
                        }
                    } else if (mOffset == 0) {
                        // 没有评论的情况
                        refreshCommentList()
                        commentAdapter?.enableLoadMore(false)
                        commentAdapter?.hideAll()
                    } else {
                        commentAdapter?.showLoadFinish()
                    }
                    hideLoadingPager()
                } else {
                    // The error message is shown only while the fragment is visible, but the
                    // fallback view below is still chosen.
                    if (visible) {
                        ErrorMessages.showError(mContext, result?.errorCode)
                    }

                    // This error code leads to the empty view set up in initPrepare; otherwise a
                    // failed first page replaces the content with the error view, and a failed
                    // later page only marks the load-more row as failed.
                    if (result != null && 29002 == result.errorCode) {
                        showEmptyView() // 回答被删除
                    } else if (mOffset == 0) {
                        showErrorView()
                    } else {
                        commentAdapter?.showLoadError()
                    }
                }
            }

            // On a network failure the error view is shown only for the first page, and later
            // pages keep the comments already loaded.
            override fun onError(errorCode: Int) {
                LogUtil.error(TAG, "----->onError: " + errorCode)
                hideLoadingPager()
                swipeRefreshLayout.isRefreshing = false
                commentAdapter?.resetLoadMore()
                ErrorMessages.showError(mContext, errorCode)

                if (mOffset == 0) {
                    showErrorView()
                }
            }
        })
    }

    /**
     * Only sends the request. The button here changes only when onFollowEvent receives a matching
     * FollowUserResult.
     */
    private fun followAuthor() {
        if (answerInfo != null) {
            mUtils!!.followUser(answerInfo!!.authorId)
        }
    }

    /**
     * The icon is flipped at once, before the server replies, and likeAnswer then sets the true
     * state from the response. For example, isLike 0 selects the icon now, and a reply of isLike 1
     * with likeNum 8 makes the bar show liked with 8.
     */
    private fun toggleLike(likeIcon: ImageView?) {
        if (IntentNavigator.getInstance().checkIsLogin(mContext)) {
            likeIcon!!.isSelected = answerInfo!!.isLike != 1
            ViewAnimator.startScaleAnimation(likeIcon)
            likeAnswer()
        }
    }

    /**
     * The server's isLike and likeNum overwrite the local values, so the bar ends up matching the
     * server and not the guess made in toggleLike.
     */
    private fun likeAnswer() {
        if (answerInfo == null) {
            return
        }
        mUtils!!.likeAnswer(answerInfo!!.answerId, object : OnResultListener {
            override fun onSuccess(isLike: Int, likeNum: Int, errorMsg: String?) {
                LogUtil.info(TAG, "----->requestLikePost callback: $isLike, $likeNum, $errorMsg")
                answerInfo!!.isLike = isLike
                answerInfo!!.likeNum = likeNum
                updateLikeState()
            }
        })
    }

    /**
     * Every callback receives a data position, which indexes displayCommentList directly and not
     * the adapter with its header.
     */
    private val commentItemListener: CommonCommentAdapter.CommentActionListener = object : CommonCommentAdapter.CommentActionListener {
        override fun onItemClicked(dataPosition: Int, itemView: View) {
            LogUtil.info(TAG, "----->onItemClick: $dataPosition")
            val commentInfo = displayCommentList[dataPosition]
            // A tap on one's own comment opens the context menu, whose only item is delete; any
            // other comment opens a reply.
            if (loginUserId == commentInfo.userId) {
                itemView.showContextMenu()
            } else {
                // 回复评论
                showWriteComment(commentInfo)
            }
        }

        override fun onUserClicked(dataPosition: Int) {
            LogUtil.info(TAG, "----->onClickPortrait: $dataPosition")
            val commentInfo = displayCommentList[dataPosition]
            IntentNavigator.getInstance().openHomePage(mContext, commentInfo.userId)
        }

        override fun onReplyClicked(dataPosition: Int) {
            LogUtil.info(TAG, "----->onClickReplyUser: $dataPosition")
            val commentInfo = displayCommentList[dataPosition]
            // Opens the profile of discussUserId, the user this comment replied to, and not the
            // comment's own author.
            IntentNavigator.getInstance().openHomePage(mContext, commentInfo.discussUserId)
        }

        override fun onLikeClicked(dataPosition: Int, likeIconView: View) {
            LogUtil.info(TAG, "----->onClickLike: $dataPosition")
            if (IntentNavigator.getInstance().checkIsLogin(mContext)) {
                updateLikeIcon(dataPosition, likeIconView)
                likeComment(dataPosition)
            }
        }

    }

    /**
     * Flips the heart at once, the same way as the answer like. The try keeps a stale position or
     * a null view from crashing the click.
     */
    private fun updateLikeIcon(dataPosition: Int, likeIconView: View?) {
        try {
            val commentInfo = displayCommentList[dataPosition]
            likeIconView!!.isSelected = commentInfo.isLike != 1
            ViewAnimator.startScaleAnimation(likeIconView)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun likeComment(position: Int) {
        // Guards an empty list; a position past the end would still throw here.
        if (displayCommentList.isEmpty()) {
            return
        }

        val commentInfo = displayCommentList[position]
        // commentInfo is captured before the call, so the callback updates that object and
        // refreshes the row it is in now.
        mUtils!!.likeComment(commentInfo.id, 4, object : OnResultListener {
            override fun onSuccess(isLike: Int, likeNum: Int, errorMsg: String?) {
                LogUtil.info(TAG, "----->requestLikePost callback: $isLike, $likeNum, $errorMsg")
                commentInfo.isLike = isLike
                commentInfo.likeNum = likeNum
                val current = displayCommentList.indexOf(commentInfo)
                if (current >= 0) commentAdapter!!.notifyContentItemChanged(current)
            }
        })
    }

    /**
     * Passes 0 as the position. On success it shows a toast and, when the host is an
     * AnswerDetailActivity, asks it to drop this answer.
     */
    private fun deleteAnswer(answerId: String) {
        if (mUtils != null) {
            mUtils!!.deleteAnswer(answerId, 0, object : OnPositionListener {
                override fun onHandlePosition(position: Int) {
                    ToastUtils.showToastRes(mContext, R.string.delete_success)
                    if (activity is AnswerDetailActivity) {
                        (activity as AnswerDetailActivity).removeAnswer(answerId)
                    }
                }
            })
        }
    }

    /**
     * Deletes the comment at a data position of displayCommentList. The list, deletedCommentIds
     * and the count change only after the server confirms the delete.
     */
    private fun deleteCommentAt(position: Int) {
        try {
            val comment = displayCommentList[position]
            val id = comment.id
            // The meaning of 4 is defined by CommonRequestUtils; this fragment passes 4 to every
            // comment request and uses it in onCommentEvent.
            mUtils!!.deleteComment(answerId, id, position, 4, object : OnPositionListener {
                override fun onHandlePosition(position: Int) {
                    try {
                        // The comment is looked up again, as rows may have moved since the tap. The
                        // id is also remembered so later rebuilds from commentList keep it out.
                        val index = displayCommentList.indexOf(comment)
                        displayCommentList.removeAt(index)
                        deletedCommentIds.add(id)
                        commentAdapter!!.notifyContentItemRemoved(index)
                        commentAdapter!!.notifyDataSetChanged()
                        // Keeps the header and bottom bar count in step with the removed row.
                        answerInfo!!.commentNum -= 1
                        updateCommentCount()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starting again from offset 0 and cursor 0 makes loadComments take its first-page branch,
     * which replaces the question, the answer and all comments.
     */
    private fun reloadComments() {
        mOffset = 0
        mCursor = 0
        loadComments()
    }

    /**
     * Receives follow changes posted through EventBus, including ones made on other screens, and
     * applies them only when the followed user wrote this answer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowEvent(followResult: FollowUserResult) {
        if (answerInfo?.authorId == followResult.followUserId) {
            if (answerInfo != null) {
                answerInfo!!.isFollow = followResult.isFollow
            }
            updateFollowButton()
        }
    }

    /**
     * Adds a newly posted comment only when it targets this answer with comment type 4, the same
     * type the write-comment fragment is created with, and not once the fragment is detached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentEvent(commentInfo: CommonCommentInfo) {
        if (isDetached) return
        if (commentInfo.commentType == 4 && commentInfo.targetId == answerId) {
            addComment(commentInfo)
        }

    }

    /**
     * The title and the answer count both open the question, while the write container opens the
     * answer editor for the same question.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.header_answer_detail_title_tv, R.id.header_answer_detail_answer_count_tv ->
                IntentNavigator.getInstance().openQuestionDetail(mContext, questionInfo?.questionId)
            R.id.header_answer_detail_write_container ->
                IntentNavigator.getInstance().openWriteAnswer(mContext, questionInfo?.questionId)
            R.id.portrait -> if (answerInfo != null) {
                IntentNavigator.getInstance().openHomePage(mContext, answerInfo!!.authorId)
            }
            R.id.comment_hint_view ->
                showWriteComment(null)
        }
    }

    override fun onRefresh() {
        reloadComments()
    }

    override fun onInvisible() {
    }

    override fun onVisible() {
    }

    /**
     * Skipped while a pull-to-refresh is running, so a page request does not run alongside the
     * reload that is setting mOffset back to 0.
     */
    override fun onLoadMore() {
        LogUtil.info(TAG, "----->onLoadMore")
        try {
            if (isDetached) {
                return
            }
            if (!swipeRefreshLayout.isRefreshing) {
                loadComments()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Every context menu on this fragment gets the same delete item; onItemClicked opens it only
     * for the user's own comments.
     */
    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        val activity = activity ?: return
        val inflater = activity.menuInflater
        if (inflater != null) {
            inflater.inflate(R.menu.context_menu_delete, menu)
        }
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_delete -> {
                // The menu info carries an adapter position, and getDataPosition turns it into an
                // index in displayCommentList for deleteCommentAt.
                val info = item.menuInfo as ContextMenuRecyclerView.RecyclerViewContextMenuInfo
                try {
                    val dataPosition = commentAdapter!!.getDataPosition(info.position)
                    LogUtil.info(TAG, "----->delete position: " + info.position)
                    LogUtil.info(TAG, "----->dataPosition: $dataPosition")
                    deleteCommentAt(dataPosition)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return true
            }
        }

        return super.onContextItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_more, menu)
    }

    /**
     * Does nothing until answerInfo has loaded. The dialog and the share helper are built together
     * once, and the variant chosen depends on isSelf, so the author's menu differs.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_more ->
                if (answerInfo != null) {
                    if (mDialog == null) {
                        mDialog = if (isSelf)
                            ShareDialog(mContext, shareListener, 83)
                        else
                            ShareDialog(mContext, shareListener, 67)

                        mHelper = ShareHelper(activity)
                    }
                    mDialog?.show()
                }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Handles the share dialog's actions: a share target goes to ShareHelper with the question
     * title; option 2 copies the answer's share link, option 16 asks to delete the answer (authors
     * only), and option 64 opens the in-app forward screen.
     */
    private val shareListener = object : ShareDialog.ShareActionListener {
        override fun onShareClick(shareType: Int) {
            mHelper?.shareAnswer(questionInfo?.title, answerInfo, shareType)
        }

        override fun onOptionClick(optionType: Int) {
            if (optionType == 2) {
                val url = mHelper?.getAnswerShareUrl(answerInfo)
                AppUtils.copyToClipboard(mContext, url)
            } else if (optionType == 16) {
                LogUtil.info(TAG, "----->onClickDelete")
                if (isSelf) {
                    val params = DialogParams.Builder(getString(R.string.my_answer_delete_answer_hint))
                    params.setConfirmCallback(object : ConfirmCallback {
                        override fun onConfirm(): Boolean {
                            if (answerInfo != null) {
                                deleteAnswer(answerInfo!!.answerId)
                            }
                            return true
                        }
                    })
                    showInfoDialog(params.build())
                }
            } else if (optionType == 64) {
                if (answerInfo != null) {
                    IntentNavigator.getInstance().shareAnswer(mContext, answerInfo)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Adding the answer id gives each answer page its own request tag, which loadComments passes
     * with its parameters.
     */
    override fun getRequestTag(): String {
        return super.getRequestTag() + "_" + answerId
    }

    private fun getWriteCommentFragment(): CommonWriteCommentFragment {
        return commentFragmentLazy
    }

    /**
     * Created on first use, which only happens after initPrepare has checked answerId; before that
     * the `!!` would throw. The same instance is then reused for every reply and comment.
     */
    private val commentFragmentLazy: CommonWriteCommentFragment by lazy {
        CommonWriteCommentFragment.create(answerId!!, 4)
    }

    companion object {
        /**
         * Stores the id under the key that initPrepare reads back, so this is the way to build a
         * fragment that will not finish its activity at once.
         */
        fun newInstance(answerId: String): AnswerDetailFragment {
            val args = Bundle()
            args.putString("answer_id", answerId)
            val fragment = AnswerDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
