/*
 * Hosts PoetryDayListFragment in a single-fragment layout under a toolbar titled for daily poetry.
 * The search item in the menu opens the poetry search screen.
 */
package com.midato.wenhuahutong.ui.poetry

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseActivity
import com.midato.wenhuahutong.utils.IntentNavigator

open class PoetryDayListActivity : BaseActivity() {
    @BindView(R.id.tool_bar_title)
    lateinit var mToolbarTitleTv: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_fragment)
        // Binding has to happen after setContentView so that mToolbarTitleTv exists before
        // setupFragment sets its text.
        ButterKnife.bind(this)
        setupFragment()
    }

    private fun setupFragment() {
        initToolbar(R.id.toolbar)
        mToolbarTitleTv.text = "每日诗词"

        // After the activity is recreated, the fragment manager restores the existing fragment, so
        // this check stops a second copy from being added.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            val ft = supportFragmentManager.beginTransaction()
            ft.add(R.id.fragment_container, PoetryDayListFragment())
            // Allows the commit even after state has been saved, but the transaction can then be
            // lost if that state is restored.
            ft.commitAllowingStateLoss()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_search, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // 在ActionBar中的返回箭头id
            android.R.id.home -> {
                finish()
                return true
            }
            R.id.menu_search -> {
                IntentNavigator.getInstance().openPoetrySearch(mContext)
            }
        }
        // Also reached after opening the search screen, so that item returns the default result.
        return super.onOptionsItemSelected(item)
    }
}
