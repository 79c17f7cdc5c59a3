/*
 * Shows a toolbar titled with the message title over a single container holding a
 * MsgScrollFragment. Its menu action opens contacts through IntentNavigator, and the home button
 * closes the screen.
 */
package com.midato.wenhuahutong.ui.msg

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseActivity
import com.midato.wenhuahutong.utils.IntentNavigator

class MsgScrollActivity : BaseActivity() {
    @BindView(R.id.tool_bar_title)
    lateinit var mToolbarTitle :TextView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_fragment)
        ButterKnife.bind(this)
        initToolbar(R.id.toolbar)
        mToolbarTitle.setText(R.string.msg_title)

        // After a recreation the fragment manager restores the earlier fragment itself, so adding
        // only on a fresh start avoids stacking a second copy in the container.
        if (savedInstanceState == null) {
            val fragment= MsgScrollFragment()
            supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container,fragment)
                    .commit()
        }

    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_send_message,menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // A null item gives a null id, which falls through to the superclass.
        val itemId=item?.itemId
       return when(itemId){
            R.id.menu_send_message -> {
                IntentNavigator.getInstance().openContacts(mContext)
                true
            }
            android.R.id.home ->{
                finish()
                true
            }
            else->super.onOptionsItemSelected(item)

        }
    }


}
