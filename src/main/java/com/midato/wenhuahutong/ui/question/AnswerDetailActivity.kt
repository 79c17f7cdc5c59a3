/*
 * Shows a swipeable set of answers fetched for one answer id, with the requested answer as the
 * first page. onCreate reads the id and closes the screen when it is missing. Otherwise initViews
 * sets up the toolbar and starts loadAnswers. A successful response fills mAnswerList, which
 * setupViewPager reorders and hands to an inner FragmentStatePagerAdapter that builds one
 * AnswerDetailFragment per answer. removeAnswer edits that same shared list and then either
 * refreshes the pager or closes the screen once nothing remains.
 */
package com.midato.wenhuahutong.ui.question

import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseActivity
import com.midato.wenhuahutong.model.AnswerInfo
import com.midato.wenhuahutong.network.base.CommonRequest
import com.midato.wenhuahutong.network.base.ErrorMessages
import com.midato.wenhuahutong.network.base.ResponseCallback
import com.midato.wenhuahutong.network.gsonbean.params.SimpleAnswerListForQuestionParams
import com.midato.wenhuahutong.network.gsonbean.result.AnswerListResult
import com.midato.wenhuahutong.utils.LogUtil

class AnswerDetailActivity : BaseActivity() {

    /**
     * Id of the answer to show first. It comes from the "answerId" extra, or from "answer_id" when
     * the first is null or empty.
     */
    private var answerId:String? = null
    private lateinit var mToolbarTitle: TextView
    /**
     * The pager adapter reads its count and ids straight from this list, so every change to it
     * must be followed by notifyDataSetChanged.
     */
    private val mAnswerList:ArrayList<AnswerInfo> = ArrayList()
    private lateinit var mViewPager: ViewPager
    private lateinit var mPagerAdapter:AnswerDetailPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createContentView(R.layout.activity_answer_detail)

        answerId = intent.getStringExtra("answerId")
        // TextUtils.isEmpty treats both null and "" as missing, so either case falls through to
        // the second key.
        if (TextUtils.isEmpty(answerId)) {
            answerId = intent.getStringExtra("answer_id")
        }

        if (TextUtils.isEmpty(answerId)) {
            //回答id为空，退出页面
            finish()
            return
        }

        initViews()
    }

    private fun initViews() {
        mImmersionBar.fitsSystemWindows(false).init()

        initToolbar(R.id.toolbar)
        mToolbarTitle = findViewById(R.id.tool_bar_title)
        mViewPager = findViewById(R.id.view_pager)

        mToolbarTitle.text = getString(R.string.answer_detail_title)
        loadAnswers()
    }

    /**
     * Must run after mAnswerList is filled. It moves the matching answer to index 0: with [A, B,
     * C] and a match on C at i = 2, C is removed and reinserted to give [C, A, B]. With no match,
     * the order is left unchanged.
     */
    private fun setupViewPager() {
        val listSize:Int = mAnswerList.size
        for (i in 0 until listSize) {
            if (mAnswerList[i].answerId == answerId) {
                //需要显示到最前面去
                if (i != 0) {
                    val info = mAnswerList[i]
                    mAnswerList.remove(info)
                    mAnswerList.add(0, info)
                }
                break
            }
        }

        mPagerAdapter = AnswerDetailPagerAdapter(supportFragmentManager)
        // Keeps up to two pages on each side of the current one alive.
        mViewPager.offscreenPageLimit = 2
        mViewPager.adapter = mPagerAdapter
    }

    private fun loadAnswers() {
        val params = SimpleAnswerListForQuestionParams(requestTag)
        params.answerId = answerId

        CommonRequest<Any>(mContext).requestWithCallback(params, AnswerListResult::class.java,
            object:ResponseCallback<AnswerListResult> {
                override fun onSuccess(response: AnswerListResult) {
                    // Status 1 is handled as success. A null or empty list closes the screen
                    // instead of showing an empty pager.
                    if (response.status == 1) {
                        val list = response.answerList
                        if (list.isNullOrEmpty()) {
                            //退出页面
                            finish()
                        } else {
                            // Clearing first keeps a repeated load from duplicating answers.
                            mAnswerList.clear()
                            mAnswerList.addAll(list)

                            setupViewPager()
                            hideLoadingPager()
                        }
                    } else {
                        ErrorMessages.showError(mContext, response.errorCode)
                        showErrorView()
                    }
                }

                override fun onError(error: Int) {
                    LogUtil.error(TAG, "----->onError: $error")
                    hideLoadingPager()
                    ErrorMessages.showError(mContext, error)
                    showErrorView()
                }

            })
    }

    /**
     * Removes the first answer whose id matches. The break right after remove stops the loop from
     * touching the list after it has changed. If this runs before the pager exists, reading the
     * lateinit adapter throws, and the catch only prints the stack trace.
     */
    fun removeAnswer(answerId:String) {
        //delete answer
        try {
            for (info in mAnswerList) {
                if (answerId == info.answerId) {
                    mAnswerList.remove(info)
                    break
                }
            }

            if (mAnswerList.size > 0) {
                mPagerAdapter.notifyDataSetChanged()
            } else {
                //退出
                finish()
            }
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }

    /**
     * An inner class, so it reads the activity's mAnswerList directly instead of holding its own
     * copy.
     */
    private inner class AnswerDetailPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        /**
         * Holds the page most recently made primary by setPrimaryItem.
         */
        private var currentFragment: AnswerDetailFragment? = null

        override fun getCount(): Int {
            return mAnswerList.size
        }

        override fun getItem(position: Int): Fragment {
            LogUtil.info(TAG, "----->getItem: $position")
            val answerId = mAnswerList[position].answerId
            return AnswerDetailFragment.newInstance(answerId)
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
            try {
                // A page that is not an AnswerDetailFragment makes the cast throw, which leaves
                // the previous value in place.
                currentFragment = `object` as AnswerDetailFragment
            } catch (e:Exception) {
                e.printStackTrace()
            }
            super.setPrimaryItem(container, position, `object`)
        }

        /**
         * Returning POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so
         * after removeAnswer no fragment stays at a shifted position with a stale answer.
         */
        override fun getItemPosition(`object`: Any): Int {
            // 刷新时重新创建所有页面
            return PagerAdapter.POSITION_NONE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The toolbar's home/up button closes this screen.
        return when (item?.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    companion object
}
