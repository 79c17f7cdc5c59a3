/*
 * Hosts MountHomeFragment in a single-fragment layout, with a titled toolbar and a menu entry that
 * calls openMyMount.
 */
package com.midato.wenhuahutong.ui.mount

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseActivity
import com.midato.wenhuahutong.utils.IntentNavigator

class MountHomeActivity : BaseActivity() {

    @BindView(R.id.tool_bar_title)
    lateinit var mToolbarTitleTv: TextView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_fragment)
        ButterKnife.bind(this)
        initViews()
    }

    private fun initViews() {
        // Turns on the immersion bar's keyboard handling with soft input mode
        // SOFT_INPUT_STATE_ALWAYS_HIDDEN, so the keyboard is not shown when the screen opens.
        mImmersionBar.keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN).init()

        initToolbar(R.id.toolbar)
        mToolbarTitleTv.text = getString(R.string.mount_home_title)
        // After the activity is recreated, the fragment manager restores the old fragment, and
        // this check stops a second copy from being added. commitAllowingStateLoss does not throw
        // if the state was already saved.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, MountHomeFragment())
                    .commitAllowingStateLoss()
        }
    }

    //// Toolbar menu----------------


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_mount_home, menu)
        return true
    }

    /**
     * Home closes the screen and the my-mount item opens that page. Any other item is passed to
     * the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
            return true
        } else if (id == R.id.menu_my_mount) {
            IntentNavigator.getInstance().openMyMount(mContext)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

//--------------Toolbar menu end-------------------
}
