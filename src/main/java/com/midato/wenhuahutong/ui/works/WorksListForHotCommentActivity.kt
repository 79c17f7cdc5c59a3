/*
 * Hosts the hot-comment works list: it sets the toolbar title, adds one
 * WorksListForHotCommentFragment to fragment_container, and lets the home button close the screen.
 */
package com.midato.wenhuahutong.ui.works

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseActivity

class WorksListForHotCommentActivity : BaseActivity() {
    // Views
    @BindView(R.id.tool_bar_title)
    lateinit var mToolbarTitleTv: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_fragment)
        // Binding must come before setupViews, which needs mToolbarTitleTv.
        ButterKnife.bind(this)

        setupViews()
    }

    private fun setupViews() {
        initToolbar(R.id.toolbar)
        mToolbarTitleTv.text = getString(R.string.home_hot_comment_works_block_title)

        val fragmentManager = supportFragmentManager
        // Any fragment already in the container, such as one restored after recreation, stops a
        // second one from being added.
        if (fragmentManager.findFragmentById(R.id.fragment_container) != null) {
            return
        }
        val transaction = fragmentManager.beginTransaction()
        val hotCommentWorksFragment = WorksListForHotCommentFragment()
        transaction.add(R.id.fragment_container, hotCommentWorksFragment)
        // A plain commit is used here; it runs inside onCreate, before any state is saved.
        transaction.commit()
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
}
