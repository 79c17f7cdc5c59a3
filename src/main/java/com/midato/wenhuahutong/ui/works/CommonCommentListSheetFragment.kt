/*
 * Shows a paged list of comments for one target in a bottom sheet four fifths of the screen tall,
 * and lets the user write, reply to, like and delete comments. initView reads the target id, count
 * and type from the arguments, binds the adapter to displayList and calls loadComments. Each page
 * is appended to allComments, and displayList is rebuilt from it minus deletedIds. offset and
 * cursor carry the paging state between requests, and offset 0 marks a first page that resets
 * every list. New comments arrive as EventBus events, so the registration in onCreateView is
 * paired with the unregister in onDestroyView.
 */
package com.midato.wenhuahutong.ui.works

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.midato.wenhuahutong.App
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter
import com.midato.wenhuahutong.common.CommonWriteCommentFragment
import com.midato.wenhuahutong.custom.ContextMenuRecyclerView
import com.midato.wenhuahutong.custom.LoadingPager
import com.midato.wenhuahutong.databinding.FragmentSheetCommonCommentListBinding
import com.midato.wenhuahutong.model.CommonCommentInfo
import com.midato.wenhuahutong.network.base.ApiRequest
import com.midato.wenhuahutong.network.base.CommonRequest
import com.midato.wenhuahutong.network.base.ErrorMessages
import com.midato.wenhuahutong.network.base.OnPositionListener
import com.midato.wenhuahutong.network.base.OnResultListener
import com.midato.wenhuahutong.network.base.ResponseCallback
import com.midato.wenhuahutong.network.gsonbean.params.PostCommentListParams
import com.midato.wenhuahutong.network.gsonbean.params.WorksCommentListParams
import com.midato.wenhuahutong.network.gsonbean.result.CommonCommentListResult
import com.midato.wenhuahutong.network.utils.CommonRequestUtils
import com.midato.wenhuahutong.ui.works.adapter.CommonCommentAdapter
import com.midato.wenhuahutong.utils.CommentUtil
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.LogUtil
import com.midato.wenhuahutong.utils.ViewAnimator

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Also serves as the click listener for the comment hint view.
 */
class CommonCommentListSheetFragment : BottomSheetDialogFragment(), View.OnClickListener {

    private var _binding: FragmentSheetCommonCommentListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private lateinit var adapter: CommonCommentAdapter
    private lateinit var requestUtils: CommonRequestUtils
    /**
     * Created on the first showWriteComment call and reused for every later reply or new comment.
     */
    private var writeFragment: CommonWriteCommentFragment? = null
    /**
     * Disposed in onDestroyView so the delayed editor cannot open after the view is gone.
     */
    private var autoOpenTimer: Disposable? = null
    private lateinit var loadingPager: LoadingPager

    private var targetId: String? = null
    private var commentType: Int = 0
    private var commentCount: Int = 0
    /**
     * Number of comments loaded so far, sent as the next page's offset; 0 means the next load is a
     * first page.
     */
    private var offset: Int = 0
    /**
     * Taken from each successful page result and sent back with the next request.
     */
    private var cursor: Int = 0
    /**
     * Passed to both request parameter constructors.
     */
    private val source: String = "javaClass"

    /**
     * allComments holds every loaded or inserted comment; displayList is what the adapter shows.
     * The adapter keeps a reference to displayList, so it is changed in place and never
     * reassigned.
     */
    private var allComments = ArrayList<CommonCommentInfo>()
    private val displayList = mutableListOf<CommonCommentInfo>()
    private var currentUserId = ""

    /**
     * deleteComment removes rows only from displayList, so these ids keep deleted comments out of
     * later rebuilds from allComments.
     */
    private val deletedIds = HashSet<String>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // context!! throws if the fragment is not attached when the dialog is built.
        return BottomSheetDialog(context!!)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSheetCommonCommentListBinding.inflate(inflater, container, false)
        // Registered every time the view is created, matching the unregister in onDestroyView.
        EventBus.getDefault().register(this)
        initView()
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog as BottomSheetDialog
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        // Clears the sheet container's own background so only the inflated layout's background
        // shows.
        dialog.window!!.findViewById<View>(R.id.design_bottom_sheet).setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val bottomSheet = dialog.delegate.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val layoutParams = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
            // The layout height and the peek height are set to the same value and the state to
            // expanded, so the sheet opens at its full fixed height.
            layoutParams.height = sheetHeight()
            bottomSheet.layoutParams = layoutParams
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.peekHeight = sheetHeight()
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

            // Closing hides the sheet through its behavior; the listener is set only when the
            // container is found.
            binding.closeButton.setOnClickListener { behavior.state = BottomSheetBehavior.STATE_HIDDEN }
        }
    }

    // The sheet takes four fifths of the screen height.
    private fun sheetHeight(): Int {
        // Example: 2000 px gives 2000 - 400 = 1600; 2001 px gives 2001 - 400 = 1601 because of
        // integer division.
        val metrics = resources.displayMetrics
        val screenHeight = metrics.heightPixels
        return screenHeight - (screenHeight / 5)
    }

    private fun initView() {
        // The pager shows loading, empty or error layouts over the list; hideLoading removes it
        // after a successful response.
        loadingPager =
            LoadingPager(context, R.layout.loadpage_loading, R.layout.loadpage_empty, R.layout.loadpage_error)
        binding.contentContainer.addView(loadingPager)

        // Without arguments the id stays null and the type 0, and buildRequestParams throws for
        // type 0.
        arguments?.let {
            targetId = it.getString("target_id")
            commentCount = it.getInt("comment_num", 0)
            commentType = it.getInt("comment_type", 0)
        }
        currentUserId = App.getInstance().dataManager.userId
        updateTitle()

        requestUtils = CommonRequestUtils(context)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        val animator = binding.recyclerView.itemAnimator
        // Turning off change animations lets notifyContentItemChanged after a like redraw the row
        // without a cross-fade.
        if (animator is SimpleItemAnimator) {
            animator.supportsChangeAnimations = false
        }
        // The adapter shares displayList, and loadMoreListener asks for the next page when the
        // list end is reached.
        adapter = CommonCommentAdapter(context, displayList, null, loadMoreListener)
        adapter.setListener(actionListener)
        binding.recyclerView.adapter = adapter
        // The delete entry is added in onCreateContextMenu.
        registerForContextMenu(binding.recyclerView)

        binding.commentHintText.setOnClickListener(this)

        // Runs with offset 0, so this is always a first-page request.
        loadComments()
        // With no comments yet, open the comment editor after a short delay.
        if (commentCount <= 0) {
            // Fires once after 500 ms on the main thread; showWriteComment still returns early if
            // the login check fails.
            autoOpenTimer = Observable.timer(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Long> {

                    override fun accept(l: Long) {
                        showWriteComment(null)
                    }
                })
        }
    }

    private fun updateTitle() {
        binding.titleText.text = getString(R.string.comment_list_title_format, commentCount)
    }

    companion object CommentSheetFactory {
        /**
         * The keys must match those read in initView.
         */
        fun newInstance(targetId: String, commentNum: Int, commentType: Int): CommonCommentListSheetFragment {
            val fragment = CommonCommentListSheetFragment()
            val args = Bundle()
            args.putString("target_id", targetId)
            args.putInt("comment_type", commentType)
            args.putInt("comment_num", commentNum)
            fragment.arguments = args
            return fragment
        }
    }

    private fun refreshCommentList() {
        // Rebuilds the whole visible list from allComments minus deletedIds, then redraws every
        // row.
        displayList.clear()
        displayList.addAll(CommentUtil.filterDeletedComments(allComments, deletedIds))
        adapter.notifyDataSetChanged()
    }

    private fun addComment(info: CommonCommentInfo) {
        // insertComment returns the list that replaces allComments; the rebuild is the same as
        // refreshCommentList, and the count and title grow by one.
        allComments = CommentUtil.insertComment(info, allComments)
        displayList.clear()
        displayList.addAll(CommentUtil.filterDeletedComments(allComments, deletedIds))
        adapter.notifyDataSetChanged()
        commentCount++
        updateTitle()
    }

    private fun showWriteComment(info: CommonCommentInfo?) {
        // Nothing opens unless the login check passes.
        if (!IntentNavigator.getInstance().checkIsLogin(context)) {
            return
        }
        if (writeFragment == null) {
            val hint = getString(R.string.works_detail_no_comment)
            // Built once for this target and type; targetId!! throws if no id was passed.
            writeFragment = CommonWriteCommentFragment.createWithHint(targetId!!, commentType, hint)
        }
        if (info != null) {
            // A non-null comment opens the editor as a reply to it; null opens it for a new
            // comment.
            writeFragment!!.showReply(childFragmentManager, info)
        } else {
            writeFragment!!.showFor(childFragmentManager)
        }
    }

    override fun onClick(view: View) {
        val id = view.id
        // Only the hint view's id is handled; clicks from other views do nothing.
        if (id == R.id.common_comment_hint_tv) {
            showWriteComment(null)
            return
        }
    }

    private val actionListener = object : CommonCommentAdapter.CommentActionListener {
        // The position indexes displayList directly. The user's own comment (ids compared ignoring
        // case) opens the delete menu; any other comment opens the reply editor.
        override fun onItemClicked(position: Int, view: View) {
            LogUtil.info("----->onItemClick: $position")
            val info = displayList[position]
            if (currentUserId.equals(info.userId, ignoreCase = true)) {
                view.showContextMenu()
                return
            }
            showWriteComment(info)
        }

        override fun onLikeClicked(position: Int, iconView: View) {
            LogUtil.info("----->onClickLike: $position")
            // The icon is toggled before the request, and the server result later overwrites the
            // stored state.
            if (IntentNavigator.getInstance().checkIsLogin(context)) {
                updateLikeState(position, iconView)
                likeComment(position)
            }
        }

        override fun onUserClicked(position: Int) {
            LogUtil.info("----->onClickPortrait: $position")
            val info = displayList[position]
            IntentNavigator.getInstance().openHomePage(context, info.userId)
        }

        override fun onReplyClicked(position: Int) {
            LogUtil.info("----->onClickReplyUser: $position")
            val info = displayList[position]
            IntentNavigator.getInstance().openHomePage(context, info.discussUserId)
        }
    }

    private fun updateLikeState(position: Int, view: View) {
        try {
            val info = displayList[position]
            // isLike 1 means liked, so a liked comment becomes unselected; 0 or any other value
            // becomes selected.
            view.isSelected = (info.isLike != 1)
            ViewAnimator.startScaleAnimation(view)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun likeComment(position: Int) {
        val info = displayList[position]
        requestUtils.likeComment(
            info.id,
            commentType,
            object : OnResultListener {
                // Updates the comment object captured at request time, then looks up its current
                // row, because the list can change while the request runs; a missing comment (-1)
                // is skipped.
                override fun onSuccess(isLike: Int, likeNum: Int, id: String) {
                    try {
                        LogUtil.info("----->requestLikeWorksComment callback: $isLike, $likeNum, $id")
                        info.isLike = isLike
                        info.likeNum = likeNum
                        val current = displayList.indexOf(info)
                        if (current >= 0) adapter.notifyContentItemChanged(current)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        )
    }

    private val loadMoreListener = object : BaseLoadMoreAdapter.LoadMoreListener {
        override fun onLoadMore() {
            LogUtil.info("----->onLoadMore")
            try {
                // Stops paging once the fragment is detached.
                if (!isDetached) {
                    loadComments()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun deleteComment(position: Int) {
        // position is a data index into displayList, converted from the adapter position by the
        // context menu handler.
        val comment = displayList[position]
        val commentId = comment.id
        requestUtils.deleteComment(
            targetId,
            commentId,
            position,
            commentType,
            object : OnPositionListener {
                override fun onHandlePosition(position: Int) {
                    try {
                        // The comment is looked up again, as rows may have moved since the tap.
                        val index = displayList.indexOf(comment)
                        // Adding the id to deletedIds keeps the comment hidden when the list is
                        // rebuilt after later pages or new comments.
                        displayList.removeAt(index)
                        deletedIds.add(commentId)
                        // getRealPosition turns the data index back into an adapter position for
                        // the removal notice, and a full refresh follows it.
                        adapter.notifyItemRemoved(adapter.getRealPosition(index))
                        adapter.notifyDataSetChanged()
                        commentCount--
                        updateTitle()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        )
    }

    private fun buildRequestParams(): ApiRequest {
        // Type 1 requests works comments and type 2 post comments, both 20 per page with the
        // current offset and cursor.
        return when (commentType) {
            1 -> {
                WorksCommentListParams(source).apply {
                    this.offset = this@CommonCommentListSheetFragment.offset
                    this.limit = 20
                    this.cursor = this@CommonCommentListSheetFragment.cursor
                    worksId = targetId
                }
            }
            2 -> {
                PostCommentListParams(source).apply {
                    this.offset = this@CommonCommentListSheetFragment.offset
                    this.limit = 20
                    this.cursor = this@CommonCommentListSheetFragment.cursor
                    postId = targetId
                }
            }
            else -> throw IllegalArgumentException("unknown commentType: $commentType")
        }
    }

    private fun loadComments() {
        // Every result first hides the loading pager and resets the adapter's load-more state, so
        // another page can be requested.
        CommonRequest<Any>(context).requestWithCallback(
            buildRequestParams(),
            CommonCommentListResult::class.java,
            object : ResponseCallback<CommonCommentListResult> {
                override fun onSuccess(result: CommonCommentListResult?) {
                    hideLoading()
                    adapter.resetLoadMore()
                    if (result?.status == 1) {
                        result.commentList?.let { list ->
                            if (list.isNotEmpty()) {
                                // A non-empty first page replaces everything, including the record
                                // of deleted ids.
                                if (offset == 0) {
                                    allComments.clear()
                                    displayList.clear()
                                    deletedIds.clear()
                                }
                                allComments.addAll(list)
                                cursor = result.cursor
                                // Example: after a first page of 20, offset becomes 20 and the
                                // next request starts there.
                                offset += list.size
                                refreshCommentList()
                                return
                            }
                        }
                        // An empty first page clears the list and shows the empty view; an empty
                        // later page only marks loading as finished.
                        if (offset == 0) {
                            displayList.clear()
                            adapter.notifyDataSetChanged()
                            adapter.hideAll()
                            showEmptyView()
                        } else {
                            adapter.showLoadFinish()
                        }
                    } else {
                        // A non-success status shows the error, and the error view appears only if
                        // nothing is shown, so earlier pages stay visible.
                        ErrorMessages.showError(context, result?.errorCode)
                        if (displayList.isEmpty()) {
                            showErrorView()
                        }
                    }
                }

                // A failed request keeps any loaded rows and shows the error view only when the
                // list is empty.
                override fun onError(errorCode: Int) {
                    LogUtil.error("----->onError: $errorCode")
                    adapter.resetLoadMore()
                    ErrorMessages.showError(context, errorCode)
                    if (displayList.isEmpty()) {
                        showErrorView()
                    }
                }
            }
        )
    }

    private fun hideLoading() {
        loadingPager.visibility = View.GONE
    }

    private fun showEmptyView() {
        loadingPager.visibility = View.VISIBLE
        loadingPager.showEmptyDataView(false)
    }

    private fun showErrorView() {
        loadingPager.visibility = View.VISIBLE
        loadingPager.showErrorView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentEvent(commentInfo: CommonCommentInfo) {
        if (isDetached) {
            return
        }
        // Only comments for this sheet's type and target are added; hideLoading removes an empty
        // view left by an empty first page.
        if (commentInfo.commentType == commentType && commentInfo.targetId == targetId) {
            hideLoading()
            addComment(commentInfo)
        }
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        // Clears the menu so the inflated delete entry is its only item.
        menu.clear()
        activity?.menuInflater?.inflate(R.menu.context_menu_delete, menu)
        menu.findItem(R.id.menu_delete).setOnMenuItemClickListener(object : MenuItem.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                // The menu info comes from the custom recycler view; getDataPosition maps its
                // adapter position to an index in displayList.
                val info = item.menuInfo as ContextMenuRecyclerView.RecyclerViewContextMenuInfo
                try {
                    val dataPosition = adapter.getDataPosition(info.position)
                    LogUtil.info("----->delete position: ${info.position}")
                    LogUtil.info("----->dataPosition: $dataPosition")
                    deleteComment(dataPosition)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Returns true to mark the click as handled, even when the deletion throws.
                return true
            }
        })
    }

    override fun onDestroyView() {
        // The timer is disposed and the binding released before unregistering from EventBus, so
        // nothing touches the destroyed view.
        autoOpenTimer?.dispose()
        autoOpenTimer = null
        _binding = null
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }
}
