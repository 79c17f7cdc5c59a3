/*
 * Searches users by keyword and lists them vertically; the base search fragment drives it through
 * initPrepare, which wires UserListAdapter to dataList, createRequest, which pages with mOffset
 * and LIMIT_CNT, and getResultClass plus parseList, which pick userList out of the parsed
 * response.
 */
package com.midato.wenhuahutong.ui.search

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.midato.wenhuahutong.model.SimpleUserInfo
import com.midato.wenhuahutong.network.base.ApiRequest
import com.midato.wenhuahutong.network.gsonbean.params.SearchUserParams
import com.midato.wenhuahutong.network.gsonbean.result.UserListResult
import com.midato.wenhuahutong.ui.student.adapter.UserListAdapter

class SearchUserFragment : BaseSearchFragment<SimpleUserInfo, UserListResult>() {

    override fun initPrepare() {
        super.initPrepare()

        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        val animator = recyclerView.itemAnimator
        if (animator is SimpleItemAnimator) {
            animator.supportsChangeAnimations = false
        }

        adapter = UserListAdapter(mContext, dataList, loadMoreListener)
        (adapter as UserListAdapter?)?.setHasStableIds(true)
        recyclerView.adapter = adapter
    }

    override fun getResultClass(): Class<UserListResult> {
        return UserListResult::class.java
    }

    override fun parseList(result: UserListResult): List<SimpleUserInfo> {
        return result.userList
    }

    override fun createRequest(keyword: String): ApiRequest {
        val params = SearchUserParams(requestTag)
        // The offset marks where the page starts and the limit sets its size, so each call asks
        // for up to LIMIT_CNT users starting at mOffset.
        params.offset = mOffset
        params.limit = LIMIT_CNT
        params.keyword = keyword
        return params
    }
}
