/*
 * Base holder for home recommendation blocks: it finds the optional title and more-button views
 * and calls the subclass's bindContent only when a different info is bound.
 */
package com.midato.wenhuahutong.ui.home.delegate

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.model.temp.HomeRecommendInfo

abstract class CommonHomeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var recommendInfo: HomeRecommendInfo? = null
    val titleView: TextView? = itemView.findViewById(R.id.item_home_recommend_title_tv)
    val moreButton: Button? = itemView.findViewById(R.id.item_home_recommend_more_btn)

    fun bindInfo(info: HomeRecommendInfo){
        // The check uses equals, and the first bind always goes through because the stored info
        // starts as null.
        if(info == this.recommendInfo){
            return
        }
        this.recommendInfo = info
        bindContent(info)
    }

    abstract fun bindContent(info: HomeRecommendInfo)
}
