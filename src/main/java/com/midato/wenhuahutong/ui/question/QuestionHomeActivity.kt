/*
 * Entry screen for questions: it places a QuestionHomeFragment in a single-fragment layout and
 * shows a red-labelled menu item that opens the question-application screen through
 * IntentNavigator. The fragment is added only when the container is empty.
 */
package com.midato.wenhuahutong.ui.question

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseActivity
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.SpanUtils

class QuestionHomeActivity : BaseActivity() {
    private lateinit var toolbarTitle: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createContentView(R.layout.activity_single_fragment)
        setupToolbar()
    }

    private fun setupToolbar(){
        initToolbar(R.id.toolbar)
        toolbarTitle = findViewById(R.id.tool_bar_title)
        toolbarTitle.setText(R.string.home_entry_question)

        // After the activity is recreated, the fragment manager restores the existing fragment, so
        // this check prevents a second QuestionHomeFragment from being stacked on top.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, QuestionHomeFragment()).commitAllowingStateLoss()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_apply_question, menu)
        val menuItem = menu.findItem(R.id.menu_apply_question)
        val title = getString(R.string.apply_question_title)
        // The whole label is colored red.
        menuItem.title = SpanUtils.colorSpanRange(title, resources.getColor(R.color.base_red),0, title.length)
        return true
    }

    /**
     * Every item returns true, even unmatched ones, so nothing is passed on to super. Home
     * finishes directly, with no confirmation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        when (id) {
            android.R.id.home -> finish()
            R.id.menu_apply_question -> {
                IntentNavigator.getInstance().openApplyQuestion(this)
            }
        }
        return true
    }
}
