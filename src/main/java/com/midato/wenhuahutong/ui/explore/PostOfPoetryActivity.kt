/*
 * Shows a paged, segment-filtered list of posts for one poetry item, whose id comes from the
 * launching intent. Each first-page request (on start, pull-to-refresh or a segment change)
 * replaces the shared postList, and load-more requests append to it from mOffset. The segment
 * listener sets recommendFlag and cardsType, which every later requestPost reads. Tapping share on
 * a row stores that post in selectedPost, and the share dialog's actions then read it.
 */
package com.midato.wenhuahutong.ui.explore

import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.widget.RadioGroup
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseActivity
import com.midato.wenhuahutong.base.BaseLoadMoreDelegationAdapter
import com.midato.wenhuahutong.base.ShareListener
import com.midato.wenhuahutong.custom.layoutmanager.SpeedLinearLayoutManager
import com.midato.wenhuahutong.databinding.ActivityPostOfPoetryBinding
import com.midato.wenhuahutong.model.PostInfo
import com.midato.wenhuahutong.network.base.CommonRequest
import com.midato.wenhuahutong.network.base.ErrorMessages
import com.midato.wenhuahutong.network.base.ResponseCallback
import com.midato.wenhuahutong.network.gsonbean.params.PostOfPoetryParams
import com.midato.wenhuahutong.network.gsonbean.result.UserPostListResult
import com.midato.wenhuahutong.ui.explore.adapter.PostAdapter
import com.midato.wenhuahutong.ui.share.ShareDialog
import com.midato.wenhuahutong.ui.share.ShareHelper
import com.midato.wenhuahutong.ui.store.item.StoreItem
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.DividerFactory
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.LogUtil

class PostOfPoetryActivity : BaseActivity(), RadioGroup.OnCheckedChangeListener, ShareListener {

    private val postList: ArrayList<StoreItem> = ArrayList()
    private lateinit var adapter: PostAdapter
    private var poetryId: Int = 0
    private var cardsType: Int = 0
    /**
     * The defaults of recommendFlag 1 and cardsType 0 match the recommend segment in
     * onCheckedChanged.
     */
    private var recommendFlag: Int = 1
    private var selectedPost: PostInfo? = null
    private lateinit var binding: ActivityPostOfPoetryBinding
    /**
     * The dialog is created lazily because shareItemListener is declared further down. A plain
     * initializer here would run before that property is set and would capture null.
     */
    private val shareDialogProvider = lazy { ShareDialog(mContext, shareItemListener, 7) }
    private val shareDialog: ShareDialog
        get() = shareDialogProvider.value
    private val shareHelperProvider = lazy { ShareHelper(this) }
    private val shareHelper: ShareHelper
        get() = shareHelperProvider.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPostOfPoetryBinding.inflate(layoutInflater)
        createContentView(binding.root)

        poetryId = intent.getIntExtra("poetry_id", 0)
        // A missing or zero poetry_id ends the activity before any views are wired or requests
        // sent.
        if (poetryId == 0) {
            finish()
            return
        }
        setupViews()
    }

    private fun setupViews() {
        initToolbar(R.id.toolbar)
        binding.toolbar.toolBarTitle.text = intent.getStringExtra("poetry_title")

        binding.segmentContainer.setOnCheckedChangeListener(this)

        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = SpeedLinearLayoutManager(mContext)
        binding.recyclerView.addItemDecoration(DividerFactory.createGrayDivider(mContext))
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // This runs from onCreate, after all property initializers, so loadMoreListener is already
        // set when it is passed in.
        adapter = PostAdapter(mContext, postList, true, this, loadMoreListener)
        adapter.setHasStableIds(true)
        binding.recyclerView.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener(refreshListener)
        requestPost(0)
    }

    /**
     * An offset of 0 means a first-page load that replaces the list, and any other offset appends.
     * The request uses the current segment filters and a page size of LIMIT_CNT.
     */
    private fun requestPost(offset: Int) {
        LogUtil.info(TAG, "----->requestPost")
        val request = PostOfPoetryParams(requestTag)
        request.poetryId = poetryId
        request.poetryCardsType = cardsType
        request.isRecommend = recommendFlag
        request.offset = offset
        request.limit = LIMIT_CNT
        CommonRequest<UserPostListResult>(mContext).requestWithCallback(request, UserPostListResult::class.java, object : ResponseCallback<UserPostListResult> {
            override fun onSuccess(`object`: UserPostListResult) {
                binding.swipeRefresh.isRefreshing = false
                hideLoadingPager()
                adapter.resetLoading()
                if (`object`.status == 1) {
                    // On a successful non-empty page, mOffset ends up as offset plus LIMIT_CNT.
                    // Starting from 0, the next load-more requests LIMIT_CNT, and the one after
                    // that requests 2 × LIMIT_CNT.
                    mOffset = offset
                    val postList = `object`.postList
                    if (null != postList && postList.size > 0) {
                        LogUtil.info(TAG, "----->postList size: " + postList.size)
                        if (mOffset == 0) {
                            this@PostOfPoetryActivity.postList.clear()
                            this@PostOfPoetryActivity.postList.addAll(postList)
                            adapter.notifyDataSetChanged()
                        } else {
                            this@PostOfPoetryActivity.postList.addAll(postList)
                            // The inserted range starts at the old list size. For example, with 20
                            // rows plus a page of 5, the size becomes 25, so the range starts at
                            // 20 with a count of 5.
                            adapter.notifyItemRangeInserted(this@PostOfPoetryActivity.postList.size - postList.size,
                                    postList.size)
                        }
                        mOffset += LIMIT_CNT
                        mCursor = `object`.cursor
                    } else { // response has an empty data set
                        LogUtil.info(TAG, "----->data size 0")
                        // An empty first page clears the list and shows the empty view. An empty
                        // later page tells the adapter that loading is finished.
                        if (mOffset == 0) {
                            this@PostOfPoetryActivity.postList.clear()
                            adapter.notifyDataSetChanged()
                            showEmptyView(false)
                        } else {
                            LogUtil.info(TAG, "----->no more data")
                            adapter.onLoadFinished()
                        }
                    }
                } else {
                    // A status other than 1 leaves both the list and mOffset unchanged.
                    ErrorMessages.showError(mContext, `object`.errorCode)
                }
            }

            override fun onError(statusCode: Int) {
                LogUtil.error(TAG, "----->onError: $statusCode")
                hideLoadingPager()
                binding.swipeRefresh.isRefreshing = false
                ErrorMessages.showError(mContext, statusCode)
                // The error view appears only when nothing is listed. A failed load-more marks the
                // adapter's footer as failed. A failed refresh while rows exist only shows the
                // message and keeps the old rows.
                if (postList.size <= 0) {
                    showErrorView()
                } else if (offset != 0) {
                    adapter.showLoadError()
                }
            }
        })
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // The recommend, write and picture segments all set recommendFlag to 1, with cardsType 0,
        // 1 or 2. The latest segment sets recommendFlag to 0 and cardsType to 0. An unmatched id
        // keeps the previous filters.
        when (checkedId) {
            R.id.recommend -> {
                recommendFlag = 1
                cardsType = 0
            }
            R.id.write -> {
                recommendFlag = 1
                cardsType = 1
            }
            R.id.picture -> {
                recommendFlag = 1
                cardsType = 2
            }
            R.id.latest -> {
                recommendFlag = 0
                cardsType = 0
            }
        }
        // The refresh spinner is shown by hand because this reload is not triggered by a swipe.
        // The cursor is reset and the first page is requested for the new filter.
        binding.swipeRefresh.isRefreshing = true
        mCursor = 0
        requestPost(0)
    }

    override fun onShareClick(position: Int) {
        LogUtil.info(TAG, "----->onClickShare: $position")
        val `object` = postList[position]
        // The tapped row is kept in selectedPost so the dialog callbacks below can act on that
        // post.
        selectedPost = `object` as PostInfo
        shareDialog.show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {// Respond to the action bar's Up/Home button
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        // The adapter is detached from the RecyclerView before the base class's teardown runs.
        binding.recyclerView.adapter = null
        super.onDestroy()
    }

    private val refreshListener = SwipeRefreshLayout.OnRefreshListener {
        LogUtil.info(TAG, "----->onRefresh")
        requestPost(0)
    }

    private val loadMoreListener = object : BaseLoadMoreDelegationAdapter.LoadMoreListener {
        override fun onLoadMore() {
            LogUtil.info(TAG, "----->onLoadMore")
            try {
                // No request is started once the activity is finishing. Any exception thrown while
                // requesting is printed rather than propagated to the adapter.
                if (!isFinishing) {
                    requestPost(mOffset)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    private val shareItemListener: ShareDialog.ShareActionListener = object : ShareDialog.ShareActionListener {
        override fun onShareClick(id: Int) {
            shareHelper.sharePost(selectedPost, id)
        }

        override fun onOptionClick(id: Int) {
            // Option 2 copies the selected post's share URL to the clipboard. Option 4 opens a
            // report for the post, but only when a post is selected and its id is non-empty.
            when (id) {
                2 ->
                    AppUtils.copyToClipboard(mContext, shareHelper.getPostShareUrl(selectedPost))
                4 -> if (selectedPost != null && !TextUtils.isEmpty(selectedPost!!.id)) {
                    IntentNavigator.getInstance().openReport(mContext, 1,
                            selectedPost!!.id)
                }
            }
        }
    }

    companion object {
    }
}
