/*
 * A gray vertical panel of three search shortcuts. init inflates the shortcut layout and registers
 * this view as the click listener for each entry. onClick then routes by view id to
 * IntentNavigator. Two entries open in-app search screens, and the third opens a fixed web page.
 */
package com.midato.wenhuahutong.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.utils.IntentNavigator

class SearchOtherView : LinearLayout,View.OnClickListener {

    constructor(context: Context) : super(context){
        init(context,null);
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context,attributeSet){
        init(context,attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defstyleAttr: Int) : super(context,attributeSet,defstyleAttr){
        init(context,attributeSet)
    }

    /**
     * The background and orientation are set before inflating, so the inflated children are
     * stacked vertically inside this LinearLayout.
     */
    private fun init(context: Context, attributeSet: AttributeSet?) {
        setBackgroundColor(resources.getColor(R.color.base_gray_bg_color));
        orientation = VERTICAL;
        val layout = LayoutInflater.from(context).inflate(R.layout.layout_search_other, this, true)
        layout.findViewById<View>(R.id.search_poetry_search).setOnClickListener(this)
        layout.findViewById<View>(R.id.search_word_search).setOnClickListener(this)
        layout.findViewById<View>(R.id.search_dic_search).setOnClickListener(this)
    }

    /**
     * A null view or an id that matches none of the three entries falls through, and nothing
     * happens.
     */
    override fun onClick(v: View?) {
        val id = v?.id;
        if (id != null && id == R.id.search_poetry_search) {
            IntentNavigator.getInstance().openPoetrySearch(context)
        }else if (id != null && id == R.id.search_word_search) {
            IntentNavigator.getInstance().openWordSearch(context)
        }else if (id != null && id == R.id.search_dic_search) {
            // The dictionary entry opens a web page with a null second argument and a fixed page
            // address and icon address.
            val url = "http://dictionary.example"
            IntentNavigator.getInstance().openWebPage(context,null,url,"http://public-assets.example/apk_product/app-icon.jpg")
        }
    }
}
