/*
 * Screen that shows a user's introduction in one fragment under a toolbar. The UserIntroduce
 * arrives in the intent under "introduce", and setupViews hands it to IntroduceFragment when the
 * container is empty.
 */
package com.midato.wenhuahutong.ui.profile

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseActivity
import com.midato.wenhuahutong.model.UserIntroduce

class IntroduceActivity : BaseActivity() {

    private lateinit var toolbarTitle: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createContentView(R.layout.activity_single_fragment)
        setupViews()
    }

    private fun setupViews() {
        initToolbar(R.id.toolbar)
        toolbarTitle = findViewById<View>(R.id.tool_bar_title) as TextView
        toolbarTitle.setText(R.string.profile_introduce)

        // When the extra is absent this is null and is passed on unchanged.
        val introduce = intent.getParcelableExtra<UserIntroduce>("introduce")
        // After recreation the fragment manager restores the earlier fragment, so adding again
        // would stack a second copy.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, IntroduceFragment.newInstance(introduce))
                    .commitAllowingStateLoss()
        }
    }

    /**
     * Returns true for every item, so all menu events count as handled; only home closes the
     * screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return true
    }

    companion object {
    }
}
