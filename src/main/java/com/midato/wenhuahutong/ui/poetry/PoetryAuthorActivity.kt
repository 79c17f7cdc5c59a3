/*
 * Shows one poetry author's details as a header above a list of that author's poems. onCreate
 * reads the launch extras and finishes at once when there is neither an id nor a name; otherwise
 * setupViews builds the list, hands the header view to the adapter and calls requestAuthor. The
 * success callback fills authorInfo and poetryList, then binds the header last, because the
 * header's works count reads poetryList.size. The search menu item needs authorInfo, so it only
 * opens the author search after a successful response.
 */
package com.midato.wenhuahutong.ui.poetry

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseActivity
import com.midato.wenhuahutong.databinding.ActivityCommonListBinding
import com.midato.wenhuahutong.databinding.HeaderPoetryAuthorBinding
import com.midato.wenhuahutong.model.PoetryAuthorInfo
import com.midato.wenhuahutong.model.PoetryInfo
import com.midato.wenhuahutong.network.base.CommonRequest
import com.midato.wenhuahutong.network.base.ErrorMessages
import com.midato.wenhuahutong.network.base.ResponseCallback
import com.midato.wenhuahutong.network.gsonbean.params.PoetryAuthorInfoParams
import com.midato.wenhuahutong.network.gsonbean.result.PoetryAuthorResult
import com.midato.wenhuahutong.ui.poetry.adapter.PoetryListAdapter
import com.midato.wenhuahutong.utils.DividerFactory
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.LogUtil

class PoetryAuthorActivity : BaseActivity() {

    /**
     * A value of 0 means no id was passed, and the request then identifies the author by name and
     * dynasty instead.
     */
    private var authorId: Int = 0

    private lateinit var binding: ActivityCommonListBinding
    /**
     * Stays null until a status-1 response carries author info; bindHeader and the search menu
     * item both depend on it.
     */
    private var authorInfo: PoetryAuthorInfo? = null
    private var authorName: String? = null
    private var dynasty: String? = null
    /**
     * Refilled in place with clear and addAll on each response, and the adapter is notified
     * afterwards.
     */
    private var poetryList = ArrayList<PoetryInfo>()
    private lateinit var headerBinding: HeaderPoetryAuthorBinding
    private lateinit var adapter: PoetryListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCommonListBinding.inflate(layoutInflater)
        createContentView(binding.root)

        // Without an author id the author is looked up by name and dynasty
        authorId = intent.getIntExtra(AUTHOR_ID, 0)
        if (authorId == 0) {
            authorName = intent.getStringExtra(AUTHOR_NAME)
            // For example, an id of 0 with a null or empty name ends the activity here, before any
            // view or request is set up.
            if (authorName.isNullOrEmpty()) {
                finish()
                return
            }
            dynasty = intent.getStringExtra(DYNASTY)
        }
        setupViews()
    }

    private fun setupViews() {
        initToolbar(R.id.toolbar)
        binding.recyclerView.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(mContext)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addItemDecoration(DividerFactory.createLineDivider(mContext, true, true))
        val animator = binding.recyclerView.itemAnimator
        // Turning off change animations stops rows from cross-fading when they are rebound after
        // notifyDataSetChanged.
        if (animator is SimpleItemAnimator) {
            animator.supportsChangeAnimations = false
        }

        // Inflated against the list so it gets the right layout params, but not attached, because
        // the adapter decides where the header goes.
        headerBinding = HeaderPoetryAuthorBinding.inflate(layoutInflater,
            binding.recyclerView, false)
        adapter = PoetryListAdapter(mContext, poetryList,
            headerBinding.root, false)
        adapter.setHasStableIds(true)
        binding.recyclerView.adapter = adapter

        requestAuthor()
    }

    private fun bindHeader() {
        headerBinding.apply {
            nameText.text = authorInfo?.name
            // The non-null assertion holds because bindHeader is only called after the success
            // path has checked that authorInfo is not null.
            dynastyText.text = mContext.getString(R.string.poetry_dynasty_format, authorInfo!!.dynasty)
            descText.setText(authorInfo?.desc, true)
            // Counts the poems from the latest response; for example, 12 poems give "作品 12", and
            // an empty response gives "作品 0".
            worksCountText.text =  "作品 ${poetryList.size}"
        }
    }

    private fun requestAuthor() {
        // All three fields are always sent; when the activity was opened by id, name and dynasty
        // are still null.
        val params = PoetryAuthorInfoParams(requestTag).apply {
            authorId = this@PoetryAuthorActivity.authorId
            name = authorName
            dynasty = this@PoetryAuthorActivity.dynasty
        }
        CommonRequest<Any>(mContext).requestWithCallback(params,
            PoetryAuthorResult::class.java, object: ResponseCallback<PoetryAuthorResult>{
            override fun onSuccess(response: PoetryAuthorResult) {
                hideLoadingPager()
                // Status 1 is the only success case; any other status shows the error message and
                // leaves the list and header as they were.
                when(response.status) {
                    1 -> {
                        authorInfo = response.authorInfo
                        // Without author info the empty view is shown, and the list and header are
                        // not touched.
                        if (authorInfo == null) {
                            showEmptyView()
                            return
                        }
                        val list = response.poetryList
                        // showLoadFinish is only called when there are poems; an empty result
                        // still clears the list and still binds the header.
                        if (!list.isNullOrEmpty()){
                            LogUtil.info(TAG, "----->poetryList size: ${list.size}")
                            poetryList.clear()
                            poetryList.addAll(list)
                            adapter.notifyDataSetChanged()
                            adapter.showLoadFinish()
                        } else {
                            LogUtil.info(TAG, "----->data size 0")
                            poetryList.clear()
                            adapter.notifyDataSetChanged()
                        }
                        bindHeader()
                    }
                    else -> {
                        ErrorMessages.showError(mContext, response.errorCode)
                    }
                }
            }
            // A network failure shows both a message and the full error view, and the header stays
            // unbound.
            override fun onError(code: Int) {
                LogUtil.error(TAG, "----->onError: $code")
                hideLoadingPager()
                ErrorMessages.showError(mContext, code)
                showErrorView()
            }
        })
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_search, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // 在ActionBar中的返回箭头id
            android.R.id.home-> {
                finish()
                return true
            }

            R.id.menu_search -> {
                // Before a successful response there is no author to search for, so the item falls
                // back to default handling.
                val info = authorInfo ?: return super.onOptionsItemSelected(item)
                IntentNavigator.getInstance()
                    .openPoetryAuthorSearch(mContext, info.name, info.dynasty)
            }
        }
        // Also reached after the search navigation, so that item returns the default result.
        return super.onOptionsItemSelected(item)
    }

    companion object {

        /**
         * Keys of the intent extras read in onCreate.
         */
        private const val AUTHOR_ID = "author_id"
        private const val AUTHOR_NAME = "author_name"
        private const val DYNASTY = "dynasty"
    }
}
