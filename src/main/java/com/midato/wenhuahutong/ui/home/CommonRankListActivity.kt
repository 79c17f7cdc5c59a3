/*
 * Shows a pull-to-refresh ranking list whose kind comes from the launching intent's query_type,
 * filled with either works or users from one request. onCreate must bind views and read the intent
 * before the first loadData. Every refresh repeats that load in full and replaces the list rather
 * than appending to it. Whichever result type arrives first creates its adapter and backing list,
 * and later results refill that same list in place. Share and option actions from the dialog act
 * on the works entry whose position the adapter reported through the share listener.
 */
package com.midato.wenhuahutong.ui.home

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseActivity
import com.midato.wenhuahutong.base.ShareListener
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout
import com.midato.wenhuahutong.model.TeacherInfo
import com.midato.wenhuahutong.model.WorksInfo
import com.midato.wenhuahutong.network.base.CommonRequest
import com.midato.wenhuahutong.network.base.ErrorMessages
import com.midato.wenhuahutong.network.base.ResponseCallback
import com.midato.wenhuahutong.network.gsonbean.params.CommonRankListParams
import com.midato.wenhuahutong.network.gsonbean.result.CommonRankListResult
import com.midato.wenhuahutong.network.utils.CommonRequestUtils
import com.midato.wenhuahutong.ui.share.ShareDialog
import com.midato.wenhuahutong.ui.share.ShareHelper
import com.midato.wenhuahutong.ui.works.adapter.WorksRankListAdapter
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.DividerFactory
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.LogUtil

open class CommonRankListActivity : BaseActivity(), ShareDialog.ShareActionListener {

    companion object {
    }

    @BindView(R.id.recycler_view)
    lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.swipe_refresh)
    lateinit var mSwipeRefreshLayout: MySwipeRefreshLayout

    @BindView(R.id.tool_bar_title)
    lateinit var mToolbarTitle: TextView

    private var worksAdapter: WorksRankListAdapter? = null
    private var worksList: ArrayList<WorksInfo>? = null

    private var userAdapter: CommonRankListUserAdapter? = null
    private var userList: ArrayList<TeacherInfo>? = null

    /**
     * Built on first use, when a row's share button is pressed; the activity itself receives the
     * dialog's share and option callbacks.
     */
    private val presenter: ShareDialog by lazy {
        ShareDialog(mContext, this, 0x47)

    }
    private val shareHelper: ShareHelper by lazy {
        ShareHelper(this)
    }
    private lateinit var queryType: String
    /**
     * Position reported by the works adapter's share button, read later by both dialog callbacks.
     */
    private var clickPosition: Int = 0

    private var requestUtils: CommonRequestUtils? = null

    /**
     * Pull-to-refresh reruns the same full query; the spinner is cleared in both the success and
     * error callbacks.
     */
    private val refreshListener = SwipeRefreshLayout.OnRefreshListener {
        LogUtil.info(TAG, "----->onRefresh")
        loadData()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createContentView(R.layout.activity_common_refresh_list)
        ButterKnife.bind(this)
        initToolbar(R.id.toolbar)
        val title = intent.getStringExtra("title")
        mToolbarTitle.text = title
        // The cast throws if the extra is absent, so the activity needs query_type to start.
        queryType = intent.getStringExtra("query_type") as String
        mSwipeRefreshLayout.setOnRefreshListener(refreshListener)

        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView.addItemDecoration(DividerFactory.createGrayDivider(mContext))
        val animator = mRecyclerView.itemAnimator
        // Change animations are off so that notifyDataSetChanged on the stable-id adapters rebinds
        // rows in place instead of cross-fading them.
        if (animator is SimpleItemAnimator) {
            animator.supportsChangeAnimations = false
        }


        requestUtils = CommonRequestUtils(mContext)
        loadData()

    }

    private val onClickListener = object : ShareListener {
        override fun onShareClick(position: Int) {
            clickPosition = position
            presenter.show()

        }
    }

    private fun updateWorks(list: List<WorksInfo>) {
        // The adapter keeps a reference to worksList, so the list is created once together with
        // the adapter and afterwards refilled by clear and addAll. Stable ids are set before the
        // adapter is attached, since RecyclerView rejects that change once an observer is
        // registered.
        if (worksList == null) {
            worksList = ArrayList<WorksInfo>()
            worksAdapter = WorksRankListAdapter(mContext, worksList!!, null, onClickListener)
            worksAdapter?.setHasStableIds(true)
            mRecyclerView.adapter = worksAdapter
        }
        worksList!!.clear()
        worksList!!.addAll(list)

        worksAdapter?.onLoadFinished()
        worksAdapter?.notifyDataSetChanged()

    }

    private fun updateTeachers(list: List<TeacherInfo>) {
        if (userList == null) {
            userList = ArrayList()
            userAdapter = CommonRankListUserAdapter(mContext, userList!!, null)
            userAdapter?.setHasStableIds(true)
            mRecyclerView.adapter = userAdapter
        }
        userList!!.clear()
        userList!!.addAll(list)

        userAdapter?.showLoadFinish()
        userAdapter?.notifyDataSetChanged()

    }


    private fun loadData() {

        val params = CommonRankListParams(requestTag)
        params.queryType = queryType

        CommonRequest<CommonRankListResult>(mContext).requestWithCallback(params,
                CommonRankListResult::class.java, object : ResponseCallback<CommonRankListResult> {
            override fun onSuccess(result: CommonRankListResult) {
                hideLoadingPager()
                mSwipeRefreshLayout.isRefreshing = false
                // Works take priority: a result carrying both non-empty lists shows only works.
                // Users appear only when works are null or empty, and when both are empty the
                // empty view is shown.
                if (result.status == 1) {
                    val worksList = result.worksList
                    if (worksList != null && worksList.size > 0) {
                        updateWorks(worksList)
                    }
                    else {
                        val userList = result.userList
                        if (userList != null && userList.size > 0) {
                            updateTeachers(userList)
                        } else {
                            showEmptyView()
                        }
                    }
                } else {
                    ErrorMessages.showError(mContext, result.errorCode)
                    // With a non-zero offset the error is shown through the works adapter's
                    // load-error state instead of the full-page error view.
                    if (mOffset == 0) {
                        showErrorView()
                    } else {
                        worksAdapter?.showLoadError()
                    }
                }
            }

            override fun onError(errorCode: Int) {
                LogUtil.error(TAG, "----->onError: $errorCode")
                hideLoadingPager()
                mSwipeRefreshLayout.isRefreshing = false
                ErrorMessages.showError(mContext, errorCode)
                if (mOffset == 0) {
                    // 初次请求失败时显示错误页面
                    showErrorView()
                } else {
                    worksAdapter?.showLoadError()
                }
            }
        })


    }


    override fun onShareClick(shareType: Int) {
        // Nothing is shared before any works have loaded, since worksList stays null until
        // updateWorks runs.
        val worksInfo = worksList?.get(clickPosition)
        if (worksInfo != null) {
            shareHelper.shareWorks(worksInfo, shareType, false)
        }

    }

    override fun onOptionClick(optionType: Int) {
        // As in onShareClick, the entry at clickPosition is used; option types other than the
        // three handled here do nothing.
        val worksInfo = worksList?.get(clickPosition)
        if (worksInfo != null) {
            if (optionType == 4) {//举报
                IntentNavigator.getInstance().openReport(mContext, 0, worksInfo.worksId)
            } else if (optionType == 2) {//复制链接
                AppUtils.copyToClipboard(mContext, shareHelper.getWorksShareUrl(worksInfo))
            } else if (optionType == 64) {//局域网分享
                IntentNavigator.getInstance().shareWorks(mContext, worksInfo)
            }

        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val id = item?.itemId
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Redraws user rows whenever the activity returns to the front; before the first user
        // result there is no adapter and the call does nothing.
        userAdapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
        // Detaching the works or user adapter triggers its onDetachedFromRecyclerView, where it
        // unregisters from EventBus.
        mRecyclerView.adapter = null
        super.onDestroy()
    }

}
