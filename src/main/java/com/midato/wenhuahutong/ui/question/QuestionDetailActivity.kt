/*
 * Shows one question with its answers: it reads the question id from the launching intent, builds
 * a list whose adapter carries a header view, and loads the question, a hot answer and a page of
 * answers in a single request. requestDetail is the one loading path; mOffset and mCursor select
 * the page, where offset 0 replaces the question, hot answer and list, and any later offset
 * appends answers. The header is bound once per load cycle, guarded by mInitialized, which
 * onRefresh and onNewIntent reset together with offset and cursor. The share dialog and its helper
 * are created together on the first "more" menu tap after the question has loaded.
 */
package com.midato.wenhuahutong.ui.question

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseActivity
import com.midato.wenhuahutong.base.BaseAdapter
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout
import com.midato.wenhuahutong.model.AnswerInfo
import com.midato.wenhuahutong.model.QuestionInfo
import com.midato.wenhuahutong.network.base.CommonRequest
import com.midato.wenhuahutong.network.base.ErrorMessages
import com.midato.wenhuahutong.network.base.ResponseCallback
import com.midato.wenhuahutong.network.gsonbean.params.QuestionInfoAndAnswerListParams
import com.midato.wenhuahutong.network.gsonbean.result.QuestionInfoAndAnswerListResult
import com.midato.wenhuahutong.ui.question.adapter.AnswerListAdapter
import com.midato.wenhuahutong.ui.share.ShareDialog
import com.midato.wenhuahutong.ui.share.ShareHelper
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.DividerFactory
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.ImageUtils
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.LogUtil
import com.midato.wenhuahutong.utils.MetricUtils
import com.midato.wenhuahutong.utils.ToastUtils

/**
 * 问题的详情
 */
class QuestionDetailActivity : BaseActivity(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseAdapter.OnItemClickListener<Any>, BaseLoadMoreAdapter.LoadMoreListener {

    companion object

    /** 问题id  */
    private var mQuestionId: String? = null
    /** 问题对象  */
    private var mQuestionInfo: QuestionInfo? = null
    /**
     * Taken only from a first-page response; when it is non-null and the answer list is non-empty,
     * the header shows it in place of the latest-list block.
     */
    private var mHotAnswerInfo: AnswerInfo? = null
    /** 列表对象  */
    private var mRecyclerView: RecyclerView? = null
    /** 下拉刷新控件  */
    private var mSwipeRefreshLayout: MySwipeRefreshLayout? = null
    /** 列表适配器  */
    private var mAdapter: AnswerListAdapter? = null
    /** 是否初始化过  */
    private var mInitialized: Boolean = false
    /** 分享管理类  */
    private var mShareManager: ShareHelper? = null
    /** 分享弹窗  */
    private var mOptionsDialog: ShareDialog? = null
    /** 标题  */
    private var mToolbarTitleTv: TextView? = null
    /** 问题详情的标题  */
    private var mTitleTv: TextView? = null
    /** 问题详情的正文  */
    private var mContentTv: TextView? = null
    /** 问题详情的图片  */
    private var mImgContainer: LinearLayout? = null
    /** 问题详情的头像  */
    private var mPortrait: ImageView? = null
    /** 问题详情的用户类型Icon  */
    private var mTypeIcon: ImageView? = null
    /** 问题详情的用户名  */
    private var mNameTv: TextView? = null
    /** 问题详情的回答容器  */
    private var mBottomContainer: LinearLayout? = null
    /** 写回答按钮  */
    private var mActionBtn: FloatingActionButton? = null
    /** 回答列表数据源  */
    private val mAnswerList = ArrayList<AnswerInfo>()
    /** 分享监听器  */
    private val mShareListener = object : ShareDialog.ShareActionListener {
        // mShareManager is created in the same step as the dialog in onOptionsItemSelected, so it
        // already exists whenever this dialog can report a tap.
        override fun onShareClick(shareType: Int) {
            mShareManager?.shareQuestion(mQuestionInfo, shareType)
        }

        // Only option values 64 and 2 are acted on; any other value does nothing.
        override fun onOptionClick(optionType: Int) {
            if (optionType == 64) {
                var info = mQuestionInfo
                if (null != info) {
                    IntentNavigator.getInstance().shareQuestion(mContext, info!!)
                }
            } else if (optionType == 2) {
                // The URL comes from the share helper, built from the currently loaded question.
                AppUtils.copyToClipboard(mContext, mShareManager?.getQuestionShareUrl(mQuestionInfo))
            }
        }
    }

    /**
     * If no id is found, readQuestionId has already called finish, so the views are never set up
     * and no request is sent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createContentView(R.layout.activity_common_refresh_list_with_float_action_button)
        if (readQuestionId(intent)) {
            initViews()
        }
    }

    /**
     * The views already exist from onCreate, so only the paging state is reset here; clearing
     * mInitialized makes the header rebind with the new question when the first page arrives.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (readQuestionId(intent)) {
            showLoadingView()
            mOffset = 0
            mCursor = 0
            mInitialized = false
            requestDetail()
        }
    }

    /**
     * Checks the "questionId" extra first and falls back to "question_id"; an empty string counts
     * as missing. Returns false after finish so callers skip all further setup.
     */
    private fun readQuestionId(intent: Intent?): Boolean {
        mQuestionId = intent?.getStringExtra("questionId")
        if (TextUtils.isEmpty(mQuestionId)) {
            mQuestionId = intent?.getStringExtra("question_id")
        }
        if (TextUtils.isEmpty(mQuestionId)) {
            finish()
            return false
        }
        return true
    }

    private fun initViews() {
        initToolbar(R.id.toolbar)
        mToolbarTitleTv = findViewById(R.id.tool_bar_title) as TextView

        // 2. 列表
        mRecyclerView = findViewById(R.id.recycler_view) as RecyclerView
        // 3. 下拉刷新
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh) as MySwipeRefreshLayout
        // 4. 写回答btn
        mActionBtn = findViewById(R.id.float_action_button) as FloatingActionButton
        // The click is routed by view id in onClick, which opens the write-answer screen.
        mActionBtn!!.setOnClickListener ( this )
        // 5. 设置大小动态不变
        mRecyclerView!!.setHasFixedSize(true)
        mRecyclerView!!.setPadding(0, 0, 0, 0)
        // 6. 设置布局管理器
        mRecyclerView!!.layoutManager = LinearLayoutManager(mContext)
        // 7. 设置分割线
        mRecyclerView!!.addItemDecoration(DividerFactory.createGrayDivider(mContext, true))
        // 8. 回答item更新不需要动画
        val animator = mRecyclerView!!.itemAnimator
        // Only a SimpleItemAnimator exposes this flag; any other animator keeps its change
        // animations.
        if (animator is SimpleItemAnimator) {
            animator.supportsChangeAnimations = false
        }
        // 9. 设置适配器，并且添加header
        mAdapter = AnswerListAdapter(mContext, mAnswerList, createHeaderView(), this)
        mAdapter!!.setOnItemClickListener(this)
        mRecyclerView!!.adapter = mAdapter
        // 10. 设置下拉刷新监听
        mSwipeRefreshLayout!!.setOnRefreshListener(this)
        // 11. 开始请求
        requestDetail()
    }

    /**
     * 更新标题
     */
    private fun updateTitle() {
        // Falls back to this text when no question is loaded or answerNum is 0; with answerNum 3
        // the formatted resource string receives 3 instead.
        var title = "求回答"
        var question = mQuestionInfo
        if (null != question) {
            if (question!!.answerNum > 0) {
                mToolbarTitleTv!!.setText(getString(R.string.question_answer_num_format, question.answerNum))
                return
            }
        }
        mToolbarTitleTv!!.setText(title)
    }

    /**
     * 头部View
     */
    private fun createHeaderView(): View {
        val inflater = LayoutInflater.from(mContext)
        // The list is passed as the parent for layout params only; attachToRoot is false because
        // the adapter places the header.
        val headerView = inflater.inflate(R.layout.header_question_detail, mRecyclerView, false)
        mTitleTv = headerView.findViewById(R.id.header_question_detail_title_tv) as TextView
        mContentTv = headerView.findViewById(R.id.header_question_detail_content_tv) as TextView
        mImgContainer = headerView.findViewById(R.id.header_question_detail_img_container) as LinearLayout
        mPortrait = headerView.findViewById(R.id.portrait) as ImageView
        mTypeIcon = headerView.findViewById(R.id.type_icon) as ImageView
        mNameTv = headerView.findViewById(R.id.header_question_detail_name_tv) as TextView
        mBottomContainer = headerView.findViewById(R.id.header_question_detail_bottom_container) as LinearLayout
        return headerView
    }

    /**
     * 绑定问题数据
     */
    private fun bindQuestion() {
        val question = mQuestionInfo
        if (null != question) {
            // 1. 标题
            updateTitle()
            // 2. 问题的标题
            mTitleTv!!.setText(question.title)
            // 3. 问题的正文
            if (TextUtils.isEmpty(question.content)) {
                mContentTv!!.visibility = View.GONE
            } else {
                mContentTv!!.visibility = View.VISIBLE
                mContentTv!!.setText(question.content)
            }
            // 4. 问题的图
            mImgContainer!!.removeAllViews()
            if (null != question.images && !question.images.isEmpty()) {
                mImgContainer!!.visibility = View.VISIBLE
                val metric = MetricUtils(mContext)
                // 图片的大小
                val imgSize = metric.dpToPx(60f).toInt()
                val imgLeft = metric.dpToPx(5f).toInt()
                var imgView: ImageView
                var params: LinearLayout.LayoutParams
                for (i in question.images.indices) {
                    imgView = ImageView(mContext)
                    // 因为父控件是LinearLayout所以需要用LinearLayout的参数
                    params = LinearLayout.LayoutParams(imgSize, imgSize)
                    params.rightMargin = imgLeft
                    mImgContainer!!.addView(imgView, params)
                    // 加载图片
                    ImageLoader2.getInstance().loadImage(mContext, question.images[i], imgView)

                    // The lambda captures its own i, so the pager opens at the tapped image; it
                    // reads mQuestionInfo when clicked, so after a reload it uses the newer image
                    // list.
                    imgView.setOnClickListener { IntentNavigator.getInstance().openPhotoPager(mContext, mQuestionInfo!!.images, mQuestionInfo?.authorName, i, false) }
                }
            } else {
                mImgContainer!!.visibility = View.GONE
            }
            // 问题详情的头像
            ImageLoader2.getInstance().loadPortrait(mContext, question.portrait, mPortrait!!)
            ImageUtils.showUserBadge(mTypeIcon!!, question.userType, question.authorId)
            mNameTv!!.setText(question.authorName)
            // 头像点击
            mPortrait!!.setOnClickListener ( this )

            // mAnswerList has already been filled from the same response before bindQuestion runs,
            // so this choice reflects the first page.
            mBottomContainer!!.removeAllViews()
            // Example: an empty list shows the no-answer view even when a hot answer exists; a
            // non-empty list with a hot answer shows the hot answer; otherwise the latest-list
            // block is shown.
            if (mAnswerList.size == 0) {
                // 没有回答
                showNoAnswerView()
            } else if (null != mHotAnswerInfo) {
                // 展示热门回答
                showHotAnswerView()
            } else {
                // 显示回答列表
                showLatestListView()
            }
        }
    }

    /**
     * 显示没有回答的View
     */
    private fun showNoAnswerView() {
        val inflater = LayoutInflater.from(mContext)
        val noAnswerView = inflater.inflate(R.layout.layout_question_detail_no_answer, mBottomContainer, false)
        val writeBtn = noAnswerView.findViewById(R.id.header_question_detail_write_answer_btn) as Button
        // Handled in onClick by its id, the same way as the floating action button.
        writeBtn.setOnClickListener ( this )
        // 添加到中间的容器中
        mBottomContainer!!.addView(noAnswerView)
    }

    /**
     * 显示热门回答的View
     */
    private fun showHotAnswerView() {
        val inflater = LayoutInflater.from(mContext)
        val hotAnswerCell = inflater.inflate(R.layout.layout_question_detail_hot_answer, mBottomContainer, false)
        // 添加到中间的容器中
        mBottomContainer!!.addView(hotAnswerCell)

        val portrait = hotAnswerCell.findViewById(R.id.portrait) as ImageView
        val type_icon = hotAnswerCell.findViewById(R.id.type_icon) as ImageView
        val nameTv = hotAnswerCell.findViewById(R.id.item_answer_name_tv) as TextView
        val likeTv = hotAnswerCell.findViewById(R.id.item_answer_like_count_tv) as TextView
        val contentTv = hotAnswerCell.findViewById(R.id.item_answer_content_tv) as TextView
        val coverIv = hotAnswerCell.findViewById(R.id.item_answer_cover_iv) as ImageView

        ImageLoader2.getInstance().loadPortrait(mContext, mHotAnswerInfo?.portrait, portrait)
        // Reached only from bindQuestion's branch that checked mHotAnswerInfo for null, which is
        // why the non-null assertions here hold.
        ImageUtils.showUserBadge(type_icon, mHotAnswerInfo!!.userType, mHotAnswerInfo!!.authorId)
        nameTv.text = mHotAnswerInfo!!.authorName
        contentTv.setText(mHotAnswerInfo!!.content)

        if (mHotAnswerInfo!!.images == null || mHotAnswerInfo!!.images.isEmpty()) {
            coverIv.visibility = View.GONE
        } else {
            coverIv.visibility = View.VISIBLE
            ImageLoader2.getInstance().loadImage(mContext, mHotAnswerInfo!!.images[0], coverIv)
        }
        val likeCountStr: CharSequence
        // Example: likeNum 5 and commentNum 2 give "5赞 · 2评论"; 5 and 0 give "5赞"; 0 and 0 give an
        // empty label.
        if (mHotAnswerInfo!!.likeNum > 0 && mHotAnswerInfo!!.commentNum > 0) {
            likeCountStr = mHotAnswerInfo!!.likeNum.toString() + "赞 · " + mHotAnswerInfo!!.commentNum + "评论"
        } else if (mHotAnswerInfo!!.likeNum > 0) {
            likeCountStr = mHotAnswerInfo!!.likeNum.toString() + "赞"
        } else if (mHotAnswerInfo!!.commentNum > 0) {
            likeCountStr = mHotAnswerInfo!!.commentNum.toString() + "评论"
        } else {
            likeCountStr = ""
        }
        likeTv.text = likeCountStr

        // The hot answer's portrait in this cell gets no listener; only the whole container opens
        // the answer detail.
        hotAnswerCell.findViewById<View>(R.id.item_answer_container).setOnClickListener { IntentNavigator.getInstance().openAnswerDetail(mContext, mHotAnswerInfo!!.answerId) }
    }

    /**
     * 展示回答列表的View
     */
    private fun showLatestListView() {
        val inflater = LayoutInflater.from(mContext)
        // This block is inflated as a static layout; no answer data is bound to it.
        val view = inflater.inflate(R.layout.layout_question_detail_latest_list, mBottomContainer, false)
        // 添加到中间的容器中
        mBottomContainer!!.addView(view)
    }

    /**
     * 请求回答列表
     */
    private fun requestDetail() {
        // Offset and cursor carry over from the previous page; a first or reloaded page sends 0
        // for both.
        val params = QuestionInfoAndAnswerListParams(requestTag)
        params.offset = mOffset
        params.limit = LIMIT_CNT
        params.cursor = mCursor
        params.questionId = mQuestionId

        CommonRequest<QuestionInfoAndAnswerListResult>(mContext).requestWithCallback(params, QuestionInfoAndAnswerListResult::class.java,
                object : ResponseCallback<QuestionInfoAndAnswerListResult> {
            override fun onSuccess(result: QuestionInfoAndAnswerListResult) {
                // Runs for every delivered result, including a non-1 status, so the spinner and
                // load-more footer never stay stuck.
                mSwipeRefreshLayout!!.isRefreshing = false
                mAdapter!!.resetLoadMore()

                // Status 1 is the only value treated as success; every other status goes to the
                // error branch.
                if (result.status == 1) {
                    // <editor-fold desc="数据处理">
                    if (mOffset == 0) {
                        // The question is required only on the first page; without it the activity
                        // shows a toast and closes.
                        if (null == result.questionInfo) {
                            ToastUtils.showToast(mContext, "问题为空")
                            finish()
                            return
                        }
                        mQuestionInfo = result.questionInfo
                        mHotAnswerInfo = result.hotAnswerInfo
                    }
                    val answerList = result.answerList
                    if (answerList != null && answerList.size > 0) {
                        if (mOffset == 0) {
                            mAnswerList.clear()
                            mAnswerList.addAll(answerList)
                            mAdapter!!.notifyDataSetChanged()
                        } else {
                            mAnswerList.addAll(answerList)
                            // The start index of the new answers is mapped through the adapter's
                            // getRealPosition before notifying; e.g. 10 existing plus 10 new gives
                            // index 10.
                            mAdapter!!.notifyItemRangeInserted(mAdapter!!.getRealPosition(mAnswerList.size - answerList.size), answerList.size)
                        }
                        // The offset grows by the count actually received, and the cursor for the
                        // next page is taken from the response.
                        mOffset += answerList.size
                        mCursor = result.cursor
                        // A page shorter than LIMIT_CNT is taken as the last one, so the footer
                        // switches to its finished state.
                        if (answerList.size < LIMIT_CNT) {
                            mAdapter!!.showLoadFinish()
                        }
                    } else {
                        LogUtil.info(TAG, "----->data size 0")
                        // An empty first page clears the list, hides the footer and turns
                        // load-more off; an empty later page only marks the end.
                        if (mOffset == 0) {
                            mAnswerList.clear()
                            mAdapter!!.notifyDataSetChanged()
                            mAdapter!!.hideAll()
                            mAdapter!!.enableLoadMore(false)
                        } else {
                            LogUtil.info(TAG, "----->no more data")
                            mAdapter!!.showLoadFinish()
                        }
                    }
                    // </editor-fold>

                    // 第一次加载完成之后绑定头部数据
                    if (!mInitialized) {
                        mInitialized = true
                        bindQuestion()
                    }
                    hideLoadingPager()
                } else {
                    // <editor-fold desc="错误处理">
                    ErrorMessages.showError(mContext, result.errorCode)
                    hideLoadingPager()
                    // A failed first page replaces the screen with the error view; a failed later
                    // page keeps loaded answers and shows an error in the footer.
                    if (mOffset == 0) {
                        showErrorView()
                    } else {
                        mAdapter!!.showLoadError()
                    }
                    // </editor-fold>
                }
            }

            // Transport failure follows the same first-page versus later-page split as a bad
            // status, but does not reset the load-more state.
            override fun onError(errorCode: Int) {
                // <editor-fold desc="请求失败">
                LogUtil.error(TAG, "----->onError: " + errorCode)
                hideLoadingPager()
                mSwipeRefreshLayout!!.isRefreshing = false
                ErrorMessages.showError(mContext, errorCode)
                if (mOffset == 0) {
                    showErrorView()
                } else {
                    mAdapter!!.showLoadError()
                }
                // </editor-fold>
            }
        })
    }


    // <editor-fold desc="接口实现">
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.float_action_button -> IntentNavigator.getInstance().openWriteAnswer(mContext, mQuestionId)
            // The portrait listener is set only in bindQuestion after a non-null question, so the
            // assertion holds when this id arrives.
            R.id.portrait -> IntentNavigator.getInstance().openHomePage(mContext, mQuestionInfo!!.authorId)
            R.id.header_question_detail_write_answer_btn -> IntentNavigator.getInstance().openWriteAnswer(mContext, mQuestionId)
        }
    }

    /**
     * Items from this adapter are cast to AnswerInfo; a null item passes through as a null answer.
     */
    override fun onItemClick(position: Int, item: Any?) {
        onAnswerClick(position, item as AnswerInfo?)
    }

    /**
     * 点击回答的Item
     */
    fun onAnswerClick(position: Int, answerInfo: AnswerInfo?) {
        IntentNavigator.getInstance().openAnswerDetail(mContext, answerInfo?.answerId)
    }

    /**
     * Restarts from the first page, so the question and hot answer are replaced and the header
     * rebinds.
     */
    override fun onRefresh() {
        mCursor = 0
        mOffset = 0
        mInitialized = false
        requestDetail()
    }

    /**
     * Skips paging while a pull refresh is running, so two requests do not both advance mOffset.
     */
    override fun onLoadMore() {
        try {
            if (!mSwipeRefreshLayout!!.isRefreshing) {
                requestDetail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    // </editor-fold>

    // <editor-fold desc="ActionBar相关">
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_more, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            R.id.menu_more -> {
                // The menu does nothing until the first page has loaded a question.
                if (null != mQuestionInfo) {
                    if (null == mOptionsDialog) {
                        // Dialog and helper are built once and reused on later taps; the value 67
                        // is passed to the dialog as it stands.
                        mOptionsDialog = ShareDialog(mContext, mShareListener, 67)
                        mShareManager = ShareHelper(this)
                    }
                    mOptionsDialog?.show()
                }
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
    // </editor-fold>
}
