/*
 * Hosts one YouZanFragment that shows the page named by the launching intent's "url" extra, with
 * the "title" extra as the toolbar text. The activity closes at once when no URL is given, and the
 * toolbar's home button also closes it.
 */
package com.midato.wenhuahutong.ui.youzan

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseActivity

class YouZanCommonActivity : BaseActivity() {

    companion object {

    }

    private var url: String? = null
    private var title: String? = null
    private lateinit var mToolbarTitle: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_single_fragment)
        initToolbar(R.id.toolbar)
        mToolbarTitle = findViewById<View>(R.id.tool_bar_title) as TextView

        url = intent.getStringExtra("url")
        title = intent.getStringExtra("title")
        // A null or empty URL ends the activity before any fragment is added.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        mToolbarTitle.text = title

        // After recreation the fragment manager restores the earlier fragment, so adding another
        // here would stack a second copy in the container.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) != null) {
            return
        }
        val ft = supportFragmentManager.beginTransaction()
        val fragment = YouZanFragment().apply {
            arguments = Bundle().apply {
                putString("url", url)
            }
        }
        ft.add(R.id.fragment_container, fragment).commitAllowingStateLoss()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }
}
