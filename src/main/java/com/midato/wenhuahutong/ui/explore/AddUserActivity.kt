/*
 * Shows a pull-to-refresh list of recommended users, with a header row that opens
 * AddressBookActivity. setupViews builds the RecyclerView and its FollowOrFansAdapter around
 * userList, then fetchRecommendedUsers runs once at start and again on each swipe refresh. The
 * request callback makes every change to userList: on status 1 it replaces the list wholesale and
 * notifies the adapter. On failure it shows the error either as a full-page view or through the
 * adapter, depending on mOffset.
 */
package com.midato.wenhuahutong.ui.explore

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseActivity
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout
import com.midato.wenhuahutong.model.SimpleUserInfo
import com.midato.wenhuahutong.network.base.CommonRequest
import com.midato.wenhuahutong.network.base.ErrorMessages
import com.midato.wenhuahutong.network.base.ResponseCallback
import com.midato.wenhuahutong.network.gsonbean.params.RecmdByAttentionAndInterestParams
import com.midato.wenhuahutong.network.gsonbean.result.RecmdInterestUserResult
import com.midato.wenhuahutong.ui.mine.followfans.FollowOrFansAdapter
import com.midato.wenhuahutong.utils.LogUtil

class AddUserActivity : BaseActivity(), View.OnClickListener {

    private lateinit var swipeRefreshLayout: MySwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    /**
     * The adapter receives this list at construction; it is cleared and refilled in place rather
     * than reassigned.
     */
    private val userList = ArrayList<SimpleUserInfo>()
    private var adapter: FollowOrFansAdapter? = null

    /**
     * Invoked by the swipe listener; each pull reloads the whole recommendation list rather than
     * fetching another page.
     */
    private val refreshCallback:()->Unit = {
        LogUtil.info(TAG, "----->onRefresh")
        fetchRecommendedUsers()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        createContentView(R.layout.activity_common_refresh_list)
        setupViews()
    }

    private fun setupViews() {
        initToolbar(R.id.toolbar)
        findViewById<TextView>(R.id.tool_bar_title).text = "发现墨友"

        swipeRefreshLayout = findViewById(R.id.swipe_refresh)
        recyclerView = findViewById(R.id.recycler_view)

        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // Together with the line above, turning off change animations and zeroing add and remove
        // durations keeps item updates from animating when the list is refreshed.
        recyclerView.itemAnimator?.addDuration = 0
        recyclerView.itemAnimator?.removeDuration = 0
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        // The header comes from createHeaderView, which inflates against recyclerView, so
        // recyclerView must be assigned before this line runs.
        adapter = FollowOrFansAdapter(mContext, userList, createHeaderView(), null)
        recyclerView.adapter = adapter

        swipeRefreshLayout.setOnRefreshListener { refreshCallback() }

        fetchRecommendedUsers()
    }

    private fun createHeaderView(): View {
        // With attachToRoot false, recyclerView only supplies layout params; the header is not
        // added to it here.
        val header = LayoutInflater.from(mContext).inflate(R.layout.header_add_user, recyclerView, false)
        // The activity itself is the click listener, and onClick routes this container's id to the
        // address book screen.
        header.findViewById<View>(R.id.header_add_user_contact_container).setOnClickListener(this)
        val titleTV = header.findViewById<TextView>(R.id.item_common_list_title_tv)
        titleTV.text = "推荐墨友"
        return header
    }

    private fun fetchRecommendedUsers() {
        val params = RecmdByAttentionAndInterestParams(requestTag)

        CommonRequest<Any>(mContext).requestWithCallback(params, RecmdInterestUserResult::class.java, object : ResponseCallback<RecmdInterestUserResult> {
            override fun onSuccess(result: RecmdInterestUserResult?) {

                // The loading pager and refresh spinner are cleared first, so every outcome,
                // including a null result, ends the loading state.
                hideLoadingPager()
                swipeRefreshLayout.isRefreshing = false

                if (result == null) {
                    ErrorMessages.showError(mContext, 997)
                    return
                }

                // On status 1 the old list is dropped even when recmdUserList is null or empty, so
                // the screen then shows no users.
                if (result.status == 1) {
                    userList.clear()
                    result.recmdUserList?.let {
                        if (it.size > 0) {
                            LogUtil.info(TAG, "----->fansList size: " + it.size)
                            userList.addAll(it)
                        }
                    }

                    adapter!!.notifyDataSetChanged()
                }
                else{
                    ErrorMessages.showError(mContext, result.errorCode)
                    // mOffset is not changed in this class; when it is 0 the whole page is
                    // replaced by the error view, otherwise the adapter shows an inline load
                    // error.
                    if (mOffset == 0) {
                        showErrorView()
                    } else {
                        adapter!!.showLoadError()
                    }
                }
            }

            override fun onError(errorCode: Int) {
                LogUtil.error(TAG, "----->onError: $errorCode")
                hideLoadingPager()
                swipeRefreshLayout.isRefreshing = false
                ErrorMessages.showError(mContext, errorCode)
                if (mOffset == 0) {
                    showErrorView()
                } else {
                    adapter!!.showLoadError()
                }
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Only the header's contact container is handled; clicks on any other view do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.header_add_user_contact_container -> {
                startActivity(Intent(mContext, AddressBookActivity::class.java))
            }
        }
    }

}
