/*
 * Renders the home screen's header block as one list row: a horizontal strip of seven fixed entry
 * tiles and an optional daily-poetry card. The list adapter calls isForItem to claim any
 * HomeHeaderInfo, then onCreateViewHolder to build an EntryViewHolder, whose constructor inflates
 * the tiles once and wires each of them to the shared clickListener. bindItem later passes each
 * HomeHeaderInfo to EntryViewHolder.bind, which refreshes only the poetry card, so the tiles stay
 * as built for the life of the holder. The context given to the constructor is used for inflation,
 * resources and every navigation call.
 */
package com.midato.wenhuahutong.ui.home.delegate

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import kotlin.random.Random

import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.ListItemDelegate
import com.midato.wenhuahutong.databinding.ItemHomeHorizontalEntryBlockBinding
import com.midato.wenhuahutong.model.temp.HomeHeaderInfo
import com.midato.wenhuahutong.ui.poetry.PoetryDayListActivity
import com.midato.wenhuahutong.ui.store.item.StoreItem
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.dp2px
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.LogUtil
import com.midato.wenhuahutong.utils.WebProtocolHandler

class HomeHorizontalEntryAdapterDelegate(mContext: Context) :
    ListItemDelegate<HomeHeaderInfo, StoreItem, RecyclerView.ViewHolder>() {
    private val context = mContext

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return createEntryViewHolder(parent)
    }

    override fun bindItem(
        item: HomeHeaderInfo,
        viewHolder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // The cast holds because onCreateViewHolder only ever returns an EntryViewHolder; payloads
        // are forwarded, but bind does not read them.
        bindEntryViewHolder(item, viewHolder as EntryViewHolder, payloads)
    }

    override fun isForItem(item: StoreItem, items: List<StoreItem>, index: Int): Boolean {
        // Matching is by type alone, so the position and the neighbouring items are ignored and
        // every HomeHeaderInfo in the list is routed here.
        return item is HomeHeaderInfo
    }

    protected fun createEntryViewHolder(parent: ViewGroup): EntryViewHolder {
        // Passing parent with attachToRoot false lets the RecyclerView attach the root itself,
        // while still giving it layout params from parent; the EntryViewHolder constructor relies
        // on this when it casts them to RecyclerView.LayoutParams.
        val binding = ItemHomeHorizontalEntryBlockBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return EntryViewHolder(binding)
    }

    protected fun bindEntryViewHolder(
        item: HomeHeaderInfo,
        viewHolder: EntryViewHolder,
        payloads: List<Any>
    ) {
        viewHolder.bind(context, item)
    }

    /**
     * Tags 0 to 6 are set in the EntryViewHolder constructor and follow the tile order there; a
     * tag outside that range matches no branch, so the tap does nothing.
     */
    private val clickListener = View.OnClickListener { view ->
        when (view.tag as Int) {
            0 -> {
                IntentNavigator.getInstance().openWorksRank(context)
            }
            1 -> {
                val url = "http://dic.calligraphy.example"
                IntentNavigator.getInstance().openWebPage(context, null, url, "http://app-public.oss.example/apk_product/app-icon.jpg")
            }
            2 -> {
                IntentNavigator.getInstance().openWordHome(context);
            }
            3 -> {
                val url = WebProtocolHandler.buildWebUrl(context)
                LogUtil.info("----->xs url: " + url)
                IntentNavigator.getInstance().openWebPage(context, null, url, "http://app-public.oss.example/apk_product/app-icon.jpg");
            }
            4 -> {
                IntentNavigator.getInstance().openMountHome(context);
            }
            5 -> {
                // Tiles 5 and 6 each open a news detail page by a fixed id string.
                IntentNavigator.getInstance().openNewsDetail(context, "941")
            }
            6 -> {
                IntentNavigator.getInstance().openNewsDetail(context, "1239")
            }
        }
    }

    inner class EntryViewHolder : RecyclerView.ViewHolder {
        private val binding: ItemHomeHorizontalEntryBlockBinding

        constructor(binding: ItemHomeHorizontalEntryBlockBinding) : super(binding.root) {
            this.binding = binding
            // gap20 spaces the tiles; gap10 is read from resources and used only for the negative
            // row margins below.
            val gap20 = dp2px(20)
            val gap10 = context.resources.getDimensionPixelSize(R.dimen.work_flow_recycle_view_gap_unit)
            val parts = binding.root
            val rootParams = parts.layoutParams as RecyclerView.LayoutParams
            // Negative margins on both sides widen the row by gap10 beyond each edge of the space
            // the list gives it.
            rootParams.rightMargin = -gap10
            rootParams.leftMargin = rootParams.rightMargin
            // One tile is built per index, and the index becomes the tile's tag, so this order
            // must match the branches in clickListener.
            for (i in 0..6) {
                var titleId = 0
                // This is the default image, and it is kept only by tiles 5 and 6, which set no
                // imageId.
                var imageId = R.drawable.mkd_gushu
                when (i) {
                    0 -> {
                        titleId = R.string.works_rank_title
                        imageId = R.drawable.mkd_rank
                    }
                    1 -> {
                        titleId = R.string.home_entry_dic
                        imageId = R.drawable.mkd_dictionary
                    }
                    2 -> {
                        titleId = R.string.home_entry_word
                        imageId = R.drawable.mkd_word
                    }
                    3 -> {
                        titleId = R.string.home_entry_base
                        imageId = R.drawable.mkd_flower
                    }
                    4 -> {
                        titleId = R.string.home_entry_mount
                        imageId = R.drawable.mkd_mount
                    }
                    5 -> {
                        titleId = R.string.home_entry_shulun
                    }
                    6 -> {
                        titleId = R.string.home_entry_hualun
                    }
                    else -> {
                        // This is unreachable while the loop runs over 0..6; it only triggers if
                        // the range grows without a matching branch.
                        throw IllegalArgumentException("unknown count: $i")
                    }
                }

                val entryGroup = binding.entryContainer
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_home_entry, entryGroup, false)
                val cover = view.findViewById<ImageView>(R.id.item_home_entry_cover)
                val title = view.findViewById<TextView>(R.id.item_home_entry_title)

                // clickListener reads this tag back to choose the tile's action.
                view.tag = i
                view.setOnClickListener(clickListener)

                cover.setImageResource(imageId)
                title.setText(titleId)

                val param = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                )
                // Every tile gets a left gap and only the last also gets a right gap, so the strip
                // has equal padding at both ends; seven tiles use eight gaps of gap20.
                param.leftMargin = gap20
                if (i == 6) {
                    param.rightMargin = gap20
                }
                entryGroup.addView(view, param)

                binding.poetryContainer.root.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val intent = Intent(context, PoetryDayListActivity::class.java)
                        context.startActivity(intent)
                    }
                })
            }
        }

        /**
         * This runs on every bind. When poetryInfo is null it hides the card, so a recycled holder
         * never shows an earlier item's poem.
         */
        fun bind(context: Context, item: HomeHeaderInfo) {
            val poetryInfo = item.poetryInfo

            if (poetryInfo == null) {
                binding.poetryContainer.root.visibility = View.GONE
            } else {
                binding.poetryContainer.root.visibility = View.VISIBLE
                ImageLoader2
                    .getInstance()
                    .loadImage(context, AppUtils.removeThumbSuffix(poetryInfo.cover), binding.poetryContainer.coverImage)

                // This is 0 when content or paragraphs is null; contentTv is then cleared.
                val len = poetryInfo.content?.getParagraphs()?.size ?: 0
                if (len > 0) {
                    // Pick a random paragraph; if it is too short, use the first one longer than 10 chars
                    val index = Random.nextInt(len)
                    var content = poetryInfo.content?.getParagraphs()?.get(index)
                    // A null or short pick counts as length 0 or its real length, and anything
                    // under 10 triggers the scan. The scan needs more than 10 characters, so a
                    // paragraph of exactly 10 is neither kept nor chosen. If no paragraph
                    // qualifies, the short random pick stays; for example, with paragraphs of 4
                    // and 6 characters, whichever was drawn is shown.
                    if ((content?.length ?: 0) < 10) {
                        for (str in poetryInfo.content!!.getParagraphs()!!) {
                            if (str.length > 10) {
                                content = str
                                break
                            }
                        }
                    }
                    binding.poetryContainer.contentText.text = content
                } else {
                    binding.poetryContainer.contentText.text = ""
                }

                // The author line is set whenever poetryInfo is present, even when contentText was
                // cleared above.
                binding.poetryContainer.authorText.text = "—— " + poetryInfo.authorName + "《" + poetryInfo.title + "》"
            }
        }
    }
}
