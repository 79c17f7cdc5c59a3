/*
 * Hosts the latest-works time flow screen: it sets the toolbar title, places one
 * LatestWorksTimeFlowFragment in fragment_container and adds a publish entry to the menu. After a
 * recreation the fragment manager already holds the fragment, so setupViews adopts it instead of
 * adding a second one. The home button closes the screen and the publish entry opens the upload
 * flow.
 */
package com.midato.wenhuahutong.ui.works

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseActivity
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.SpanUtils

class LatestWorksTimeFlowActivity : BaseActivity() {

    @BindView(R.id.tool_bar_title)
    lateinit var mToolbarTitleTv: TextView

    private lateinit var worksFlowFragment: LatestWorksTimeFlowFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_fragment)
        // Binding must run before setupViews, which writes to mToolbarTitleTv.
        ButterKnife.bind(this)

        setupViews()
    }

    private fun setupViews() {
        initToolbar(R.id.toolbar)
        mToolbarTitleTv.text = getString(R.string.latest_works_title)

        val fragmentManager = supportFragmentManager
        val restored = fragmentManager.findFragmentById(R.id.fragment_container)
        // When the activity is recreated the container already holds the restored fragment;
        // adopting it keeps worksFlowFragment set and avoids stacking a duplicate.
        if (restored is LatestWorksTimeFlowFragment) {
            worksFlowFragment = restored
            return
        }
        val transaction = fragmentManager.beginTransaction()
        worksFlowFragment = LatestWorksTimeFlowFragment()
        transaction.add(R.id.fragment_container, worksFlowFragment)
        transaction.commitAllowingStateLoss()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_publish_works, menu)
        val item = menu.findItem(R.id.menu_publish_works)
        val title = getString(R.string.menu_publish_works)
        // The styled range runs from 0 to title.length, so the whole label is bold in base_red.
        item.title = SpanUtils.createBoldColorText(title, resources.getColor(R.color.base_red), 0, title.length)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            R.id.menu_publish_works -> {
                IntentNavigator.getInstance().openUploadWorks(this)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
}
