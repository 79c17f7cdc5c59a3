/*
 * A placeholder view shown to users who are not logged in. It inflates a layout with a hint text
 * and two buttons, and each button opens the register or login screen through the IntentNavigator
 * singleton, using this view's context. setHint replaces the message text at any time after
 * construction.
 */
package com.midato.wenhuahutong.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.utils.IntentNavigator

/**
 * 未登录时显示的控件
 */
class CommonNotLoginView : LinearLayout {

    private lateinit var mHintTv: TextView

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * Every constructor calls this, so mHintTv is always set before setHint can run.
     */
    private fun init(context: Context, attrs: AttributeSet?) {

        gravity = Gravity.CENTER_HORIZONTAL
        orientation = VERTICAL

        LayoutInflater.from(context).inflate(R.layout.layout_dynamic_unlogin, this, true)
        mHintTv = this.findViewById(R.id.dynamic_goto_hint_tv)
        val registerBtn = this.findViewById<Button>(R.id.dynamic_goto_register_btn)
        registerBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Inside the anonymous listener, this refers to the listener, so the outer view's
                // context is named explicitly.
                IntentNavigator.getInstance().openRegister(
                        this@CommonNotLoginView.context)
            }
        })
        val loginBtn = this.findViewById<Button>(R.id.dynamic_goto_login_btn)
        // Selected state lets a state-based background style the login button differently from the
        // register button.
        loginBtn.isSelected = true
        loginBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                IntentNavigator.getInstance().openLogin(this@CommonNotLoginView.context)
            }
        })
    }

    fun setHint(hint: String?) {
        mHintTv.text = hint
    }

}
