/*
 * Shows a paged list of one user's dynamics, with sharing, reporting and link copying for each
 * entry. newInstance puts the user id in the arguments. createContentView reads it while building
 * the RecyclerView, and initData requests the first page. The adapter's load-more callback
 * requests further pages, and the inherited mOffset and mCursor track progress between requests.
 * dynamicList is the same list the adapter shows, so every change to it is followed by a notify
 * call. The share dialog works on the entry whose index onShareClick stored in clickedPosition.
 */
package com.midato.wenhuahutong.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseLoadMoreDelegationAdapter
import com.midato.wenhuahutong.base.ShareListener
import com.midato.wenhuahutong.base.ViewFactory
import com.midato.wenhuahutong.base.ViewPagerFragment
import com.midato.wenhuahutong.model.DynamicInfo
import com.midato.wenhuahutong.network.base.CommonRequest
import com.midato.wenhuahutong.network.base.ErrorMessages
import com.midato.wenhuahutong.network.base.ResponseCallback
import com.midato.wenhuahutong.network.gsonbean.params.DynamicParams
import com.midato.wenhuahutong.network.gsonbean.result.DynamicListResult
import com.midato.wenhuahutong.ui.explore.holder.BasePostViewHolder
import com.midato.wenhuahutong.ui.msg.adapter.DynamicAdapter
import com.midato.wenhuahutong.ui.share.ShareDialog
import com.midato.wenhuahutong.ui.share.ShareHelper
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.DividerFactory
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.LogUtil

class UserAllDynamicFragment : ViewPagerFragment(), ShareListener, ViewFactory {
    private lateinit var recyclerView: RecyclerView
    private var adapter: DynamicAdapter? = null
    private var shareDialog: ShareDialog? = null
    private var shareManager: ShareHelper? = null
    /**
     * Set by onShareClick and read by shareListener to pick the entry being shared.
     */
    private var clickedPosition: Int = 0
    private var targetUserId: String? = null
    private val dynamicList = ArrayList<DynamicInfo>()

    override fun createContentView(inflater: LayoutInflater?, container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        // Throws if the inflater is null.
        val rootView = inflater!!.inflate(R.layout.fragment_common_list, container, false)
        initRecyclerView(rootView)
        return rootView
    }

    override fun initPrepare() {

    }

    override fun initData() {
        loadDynamicData()
    }

    override fun onInvisible() {

    }

    override fun onVisible() {

    }

    private fun initRecyclerView(rootView: View) {
        // The id is read only here, so loading must follow view creation; until then it is null
        // and loading shows the empty view.
        targetUserId = arguments?.getString("target_user_id")

        recyclerView = rootView.findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.addItemDecoration(DividerFactory.createGrayDivider(mContext))
        val itemAnimator = recyclerView.itemAnimator
        if (itemAnimator is SimpleItemAnimator) {
            // Turning off change animations stops updated rows from cross-fading.
            itemAnimator.supportsChangeAnimations = false
        }
        // The adapter shares dynamicList and receives this fragment, plus the load-more listener
        // declared below.
        adapter = DynamicAdapter(mContext, dynamicList, this@UserAllDynamicFragment, loadMoreListener)
        // Stable ids require the adapter's getItemId to return a distinct id for each entry.
        adapter?.setHasStableIds(true)
        recyclerView.adapter = adapter
    }

    /**
     * Property initializers run at construction, before createContentView, so this is already set
     * when the adapter receives it.
     */
    private val loadMoreListener = object : BaseLoadMoreDelegationAdapter.LoadMoreListener {

        override fun onLoadMore() {
            try {
                // No request is made once the fragment is detached; any exception is only printed.
                if (!isDetached) {
                    loadDynamicData()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    private fun loadDynamicData() {
        if (targetUserId == null) {
            showEmptyView()
            return
        }
        LogUtil.info(TAG, "----->requestDynamicData")
        // Each request carries the current offset, cursor and page size, so the next page
        // continues from the last response.
        val requestParams = DynamicParams(requestTag)
        requestParams.offset = mOffset
        requestParams.limit = LIMIT_CNT
        requestParams.cursor = mCursor
        requestParams.targetUserId = targetUserId

        CommonRequest<DynamicListResult>(mContext).requestWithCallback(requestParams, DynamicListResult::class.java,
                object : ResponseCallback<DynamicListResult> {
                    override fun onSuccess(response: DynamicListResult) {
                        hideLoadingPager()
                        if (adapter != null) {
                            // Clears the adapter's loading state before any result is applied.
                            adapter!!.resetLoading()
                        }
                        // Only status 1 counts as success; any other status is shown as an error
                        // code.
                        if (response.status == 1) {
                            val newList = response.dynamicList
                            if (newList != null && newList.size > 0) {
                                // The first page replaces the list. With 10 items per page, the
                                // first response sets mOffset to 10. The second adds items 10 to
                                // 19 through notifyItemRangeInserted(20 - 10, 10) and sets mOffset
                                // to 20.
                                if (mOffset == 0) {
                                    dynamicList.clear()
                                    dynamicList.addAll(newList)
                                    adapter?.notifyDataSetChanged()
                                } else {
                                    dynamicList.addAll(newList)
                                    adapter?.notifyItemRangeInserted(dynamicList.size - newList.size,
                                            newList.size)
                                }
                                mCursor = response.cursor
                                mOffset += newList.size
                            } else {
                                // An empty first page shows the empty view; an empty later page
                                // tells the adapter no more data remains.
                                if (mOffset == 0) {
                                    showEmptyView(false)
                                } else {
                                    adapter!!.onLoadFinished()
                                }
                            }
                        } else {
                            ErrorMessages.showError(mContext, response.errorCode)
                            // A failed first page replaces the list with the error view; a failed
                            // later page shows the error only in the adapter.
                            if (mOffset == 0) {
                                showErrorView()
                            } else {
                                adapter!!.showLoadError()
                            }
                        }
                    }

                    override fun onError(code: Int) {
                        LogUtil.error(TAG, "----->onError: $code")
                        ErrorMessages.showError(mContext, code)
                        // Network errors use the same first-page and later-page split as a failed
                        // status.
                        if (mOffset == 0) {
                            showErrorView()
                        } else {
                            adapter!!.showLoadError()
                        }
                    }
                })
    }

    private val shareListener = object : ShareDialog.ShareActionListener {
        override fun onShareClick(type: Int) {
            // Shares the work attached to the entry chosen in onShareClick.
            shareManager!!.shareWorks(dynamicList[clickedPosition].worksInfo, type, false)
        }

        override fun onOptionClick(optionType: Int) {
            // Options are ignored when that entry has no worksInfo. Option 2 copies the share
            // link, 4 opens a report and 64 opens work sharing.
            dynamicList[clickedPosition].worksInfo?.let {
                when (optionType) {
                    2 -> {
                        AppUtils.copyToClipboard(mContext, shareManager!!.getWorksShareUrl(it))
                    }
                    4 -> {
                        IntentNavigator.getInstance().openReport(mContext, 0, it.worksId)
                    }
                    64 -> {
                        IntentNavigator.getInstance().shareWorks(mContext, it)
                    }
                }
            }
        }
    }

    override fun onShareClick(position: Int) {
        LogUtil.info(TAG, "----->onClickShare: $position")
        clickedPosition = position
        // The helper and dialog are created on the first click and reused; only clickedPosition
        // changes between shows.
        if (shareDialog == null) {
            shareManager = ShareHelper(activity)
            shareDialog = ShareDialog(mContext, shareListener, 71)
        }
        shareDialog!!.show()
    }

    override fun createView(position: Int, index: Int): View? {
        // Returns null when the row at this position has no holder or its holder is not a
        // BasePostViewHolder.
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(position)
        if (viewHolder is BasePostViewHolder) {
            return viewHolder.getImageAt(index)
        }
        return null
    }

    override fun onDestroyView() {
        // Clearing the adapter before the view is torn down lets the RecyclerView detach its
        // holders.
        recyclerView.adapter = null
        super.onDestroyView()
    }

    companion object {

        fun newInstance(targetUserId: String): UserAllDynamicFragment {
            val fragment = UserAllDynamicFragment()
            val bundle = Bundle()
            // Stored under the key that initRecyclerView reads back.
            bundle.putString("target_user_id", targetUserId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
