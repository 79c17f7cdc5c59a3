/*
 * Renders the home screen's word block as a RecyclerView delegate that claims HomeRecommendInfo
 * items with a non-empty wordList and shows up to six of them in a three-column GridLayout.
 * isForItem decides the match, onCreateViewHolder inflates the block, and bindItem casts and
 * passes the info to the holder's bindInfo. bindContent clears and rebuilds the cells on each
 * bind, setting each cell's cover, author and an id tag. A shared click listener opens the word
 * detail for the tapped cell's id, and the more button opens the word home.
 */
package com.midato.wenhuahutong.ui.home.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import androidx.recyclerview.widget.RecyclerView
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.ListItemDelegate
import com.midato.wenhuahutong.model.temp.HomeRecommendInfo
import com.midato.wenhuahutong.ui.store.item.StoreItem
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.MetricUtils
import kotlin.math.min

class HomeWordAdapterDelegate(private var context: Context) : ListItemDelegate<StoreItem, StoreItem, RecyclerView.ViewHolder>() {
    override fun isForItem(item: StoreItem, items: MutableList<StoreItem>, position: Int): Boolean{
        return isWordItem(item, items, position)
    }

    override fun bindItem(item: StoreItem, viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        // These unchecked casts are valid only for items accepted by isWordItem and for holders
        // made by createMyViewHolder.
        bindItem(item as HomeRecommendInfo, viewHolder as HomeWordAdapterDelegate.MyViewHolder, payloads)
    }

    override fun onCreateViewHolder(group: ViewGroup): RecyclerView.ViewHolder{
        return createMyViewHolder(group)
    }

    protected fun createMyViewHolder(parent: ViewGroup): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_home_word_block, parent, false)

        return MyViewHolder(view)
    }

    /**
     * True only for a HomeRecommendInfo whose wordList is non-null and has at least one entry.
     */
    protected fun isWordItem(item: StoreItem, items: MutableList<StoreItem>, position: Int): Boolean {
        if (item is HomeRecommendInfo) {
            if(item.wordList != null && item.wordList.size > 0 ) {
                return true
            }
        }

        return false
    }

    protected fun bindItem(
        item: HomeRecommendInfo,
        viewHolder: HomeWordAdapterDelegate.MyViewHolder,
        payloads: MutableList<Any>
    ) {
        viewHolder.bindInfo(item)
    }

    inner class MyViewHolder(itemView: View ): CommonHomeViewHolder(itemView) {
        private var wordContainer: GridLayout = itemView.findViewById(R.id.item_home_recommend_word_container)

        private val columnCount = 3
        /**
         * The full screen width is split evenly with no margins taken off, so a 1080px screen
         * gives 360px cells.
         */
        private val itemWidth = (context.resources.displayMetrics.widthPixels) / columnCount
        private val spacing = MetricUtils(context).dpToPx(5F)
        private val verticalSpace = context.resources.getDimensionPixelSize(R.dimen.word_search_item_vertical_space)

        init {
            wordContainer.columnCount = columnCount
        }

        /**
         * The word id comes from the tag set in bindContent, and this one listener serves every
         * cell.
         */
        private var itemClickListener = View.OnClickListener { view ->
            IntentNavigator.getInstance().openWordDetail(context, view.tag.toString())
        }

        override fun bindContent(info: HomeRecommendInfo){
            titleView?.setText(R.string.home_word_block_title)
            moreButton?.setText(R.string.home_word_block_more)
            moreButton?.setOnClickListener {
                IntentNavigator.getInstance().openWordHome(context)
            }



            // Clearing the old cells stops a reused holder from keeping cells from an earlier
            // bind.
            wordContainer.removeAllViews()
            // At most two rows are shown
            for (i in 0 until min( columnCount * 2, info.wordList.size)) {
                // With the cap at columnCount * 2, a list of 10 words shows only indices 0 to 5,
                // and a list of 4 shows all four.
                val itemView = LayoutInflater.from(context).inflate(R.layout.item_word_search, wordContainer, false)
                val coverIv = itemView.findViewById<ImageView>(R.id.item_word_search_cover_iv)
                val authorTv = itemView.findViewById<TextView>(R.id.item_word_search_author_tv)
                wordContainer.addView(itemView)

                // Each cell gets a fixed width and a bottom margin but no horizontal gap, so
                // spacing between columns depends on the item layout itself.
                val layoutParams = GridLayout.LayoutParams(LinearLayout.LayoutParams( itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT))
                layoutParams.bottomMargin = verticalSpace
                itemView.layoutParams = layoutParams
                val item = info.wordList[i]
                ImageLoader2.getInstance().loadCover(context, item.cover, coverIv)
                // The tag stores the item id that the shared click listener turns into a string.
                itemView.tag = item.id
                authorTv.text = item.author

                itemView.setOnClickListener(itemClickListener)
            }


        }
    }
}
