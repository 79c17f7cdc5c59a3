/*
 * Shows question search results in a list and opens a question's detail page when a row is tapped.
 * The host calls search(): a non-empty query is stored and sent as a new request, and the previous
 * request is cancelled first by its stored tag. An empty or null query cancels the pending request
 * and empties the list. The adapter is built in onViewCreated over questionList itself, so filling
 * that list and calling notifyDataSetChanged is how results reach the screen.
 */
package com.midato.wenhuahutong.ui.question

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseAdapter
import com.midato.wenhuahutong.base.BaseFragment
import com.midato.wenhuahutong.model.QuestionInfo
import com.midato.wenhuahutong.network.base.ErrorMessages
import com.midato.wenhuahutong.network.base.RequestManager
import com.midato.wenhuahutong.network.base.CommonRequest
import com.midato.wenhuahutong.network.base.ResponseCallback
import com.midato.wenhuahutong.network.gsonbean.params.SearchParams
import com.midato.wenhuahutong.network.gsonbean.result.SearchResult
import com.midato.wenhuahutong.ui.question.adapter.QuestionSearchAdapter
import com.midato.wenhuahutong.utils.DividerFactory
import com.midato.wenhuahutong.utils.IntentNavigator

class QuestionSearchFragment : BaseFragment(), BaseAdapter.OnItemClickListener<Any> {

    private var recyclerView: RecyclerView? = null
    private var adapter: QuestionSearchAdapter? = null

    /**
     * Tag of the latest search request, kept so the next search or a clear can cancel it; null
     * until the first search.
     */
    private var requestTag: String? = null

    private var keyword: String? = null
    /**
     * Shared with the adapter by reference, so it is only cleared and refilled in place, never
     * reassigned.
     */
    private val questionList = ArrayList<QuestionInfo>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.single_recyclerview, container, false)
        // The nullable cast yields null if the id is absent, and every later use goes through ?.
        // so setup is skipped rather than crashing.
        recyclerView = rootView?.findViewById(R.id.recycler_view) as RecyclerView?
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        recyclerView?.let {
            it.setHasFixedSize(true)
            it.layoutManager = LinearLayoutManager(mContext)
            it.addItemDecoration(
                DividerFactory.createLineDivider(
                    context,
                    false,
                    true
                )
            )
            // Turning off change animations means rows rebound after notifyDataSetChanged are
            // redrawn in place instead of cross-fading.
            if (it.itemAnimator is SimpleItemAnimator) {
                (it.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            }
        }
        adapter = QuestionSearchAdapter(mContext, questionList)
        adapter?.setOnItemClickListener(this)
        recyclerView?.adapter = adapter
    }

    override fun onItemClick(position: Int, item: Any?) {
        // A null item passes the cast and is ignored by openQuestion, but a non-null item of
        // another type throws ClassCastException.
        openQuestion(position, item as QuestionInfo?)
    }

    fun openQuestion(position: Int, info: QuestionInfo?) {
        if (info != null) {
            IntentNavigator.getInstance().openQuestionDetail(mContext, info.questionId)
        }
    }

    fun search(query: String?) {
        // Only null and "" take the clear path; a query of spaces counts as non-empty and is
        // searched.
        if (query != null && !query.isEmpty()) {
            keyword = query
            performSearch()
        } else {
            RequestManager.getInstance(mContext).cancelByTag(requestTag)
            clearResults()
        }
    }

    private fun clearResults() {
        questionList.clear()
        adapter?.notifyDataSetChanged()
    }

    private fun performSearch() {
        keyword?.let {
            if (it.isEmpty()) {
                // Returns from the let block only, so no request is made for an empty keyword.
                return@let
            }
            // Cancel the previous search before starting a new one
            RequestManager.getInstance(mContext).cancelByTag(requestTag)
            // Each keyword gets its own tag, e.g. base tag "T" and keyword "tea" give "Ttea", so
            // cancelByTag stops only the latest search.
            val newTag = getRequestTag() + it
            requestTag = newTag
            val params = SearchParams(newTag)
            params.limit = 100
            params.keyword = it
            params.type = 8
            val commonRequest = CommonRequest<Any>(mContext)
            commonRequest.requestWithCallback(
                params,
                SearchResult::class.java,
                object : ResponseCallback<SearchResult> {
                    override fun onSuccess(result: SearchResult?) {
                        // Status 1 is treated as success; the list is cleared first, so a success
                        // with no questions leaves an empty list.
                        if (result != null && result.status == 1) {
                            questionList.clear()
                            val tempList = result.questionList
                            if (tempList != null && tempList.isNotEmpty()) {
                                questionList.addAll(tempList)
                            }
                            adapter?.notifyDataSetChanged()
                        } else {
                            // A null result reaches here too and passes a null error code.
                            ErrorMessages.showError(mContext, result?.errorCode)
                        }
                    }

                    override fun onError(errorCode: Int) {
                        ErrorMessages.showError(mContext, errorCode)
                    }
                }
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
