/*
 * Shows one works card in a two-column staggered feed, with a cover whose height follows the
 * image's aspect ratio. init reads the height bounds and gap from resources once and derives the
 * column image width. bind fills the price by sale state, the title, the like state, either the
 * release time or the author with a portrait, the cover and the introduction. A throttled tap on
 * the like area flows through a login check, then animateLike, which updates the view and the
 * WorksInfo locally, then sendLike. sendLike uses a CommonRequestUtils that is created lazily on
 * the first bind.
 */
package com.midato.wenhuahutong.ui.works.adapter.holder

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenrelio.binding.view.clicks
import com.midato.wenhuahutong.App
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.model.WorksInfo
import com.midato.wenhuahutong.network.utils.CommonRequestUtils
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.CommonUtils
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.ImageUtils
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.MetricUtils
import com.midato.wenhuahutong.utils.TimeUtils
import com.midato.wenhuahutong.utils.ViewAnimator
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

class WorksFlowViewHolder(itemView: View, private val showReleaseTime: Boolean) : RecyclerView.ViewHolder(itemView) {
    private var coverView: ImageView
    private var titleView: TextView
    private var likeCountView: TextView
    private var likeIconView: ImageView
    private var likeContainer: View
    private var timeView: TextView
    private var priceView: TextView
    private var introduceView: TextView

    private var portraitView: ImageView
    private var typeIconView: ImageView
    private var portraitContainer: View

    /**
     * Created on the first bind with that bind's context and reused afterwards.
     */
    private var requestUtils: CommonRequestUtils? = null

    /**
     * The computed cover height is clamped between these two bounds.
     */
    private val minImageHeight: Int
    private val maxImageHeight: Int
    private val recycleGap: Int
    private val imageWidth: Int

    init {
        coverView = itemView.findViewById(R.id.item_img)
        titleView = itemView.findViewById(R.id.item_title)
        likeCountView = itemView.findViewById(R.id.like_count)
        likeIconView = itemView.findViewById(R.id.like_icon)
        likeContainer = itemView.findViewById(R.id.like_view)
        timeView = itemView.findViewById(R.id.time_view)

        priceView = itemView.findViewById(R.id.item_works_flow_price_tv)
        introduceView = itemView.findViewById(R.id.introduce_tv)
        portraitView = itemView.findViewById(R.id.portrait)
        typeIconView = itemView.findViewById(R.id.type_icon)
        portraitContainer = itemView.findViewById(R.id.portrait_container)

        minImageHeight = App.getContext().resources.getDimensionPixelSize(R.dimen.works_image_min_height)
        maxImageHeight = App.getContext().resources.getDimensionPixelSize(R.dimen.works_flow_image_max_height)
        recycleGap = App.getContext().resources.getDimensionPixelSize(R.dimen.work_flow_recycle_view_gap_unit)
        // Six gap units are subtracted and the rest is split into two columns. A 1080px screen
        // with an 8px unit gives (1080 - 48) / 2 = 516.
        imageWidth = (MetricUtils(App.getContext()).screenWidth - recycleGap.times(2 * 3))/2
    }

    fun bind(context: Context, worksInfo: WorksInfo) {

        if (requestUtils == null) {
            requestUtils = CommonRequestUtils(context)
        }
        // State 0 hides the price but keeps its space (INVISIBLE). State 3 shows the sold text.
        // Any other state shows the formatted price.
        if (worksInfo.saleState == 0) {
            priceView.visibility = View.INVISIBLE
        } else {
            priceView.visibility = View.VISIBLE
            if (worksInfo.saleState == 3) {
                priceView.text = context.getString(R.string.works_detail_has_sold)
            } else {
                priceView.text = context.getString(R.string.price_format, CommonUtils.formatAmount(worksInfo.price))
            }
        }

        titleView.text = worksInfo.title

        likeCountView.text = AppUtils.formatCount(worksInfo.likeNum)
        // Release time and the author's name share timeView. The portrait appears only in author
        // mode.
        if (showReleaseTime) {
            timeView.text = CommonUtils.formatTimestamp(worksInfo.releaseTime)
            portraitContainer.visibility = View.GONE
        } else {
            timeView.text = worksInfo.authorName
            portraitContainer.visibility = View.VISIBLE
        }
        if (1 == worksInfo.isLike) {
            likeIconView.isSelected = true
            likeCountView.setTextColor(context.resources.getColor(R.color.base_red))
        } else {
            likeIconView.isSelected = false
            likeCountView.setTextColor(context.resources.getColor(R.color.text_color_gray_dark))
        }

        // The cover URL in the tag skips reloading when a recycled view rebinds the same cover.
        // The portrait and badge also refresh only inside this block.
        if ("" + coverView.tag?.toString() != worksInfo.cover) {
            coverView.tag = worksInfo.cover
            // The result is used as [width, height]. With 800x1200 and imageWidth 516, the integer
            // maths gives 1200*516/800 = 774 before clamping.
            val size = AppUtils.parseImageSize(worksInfo.cover)
            //得到对应的高度
            val imageHeight = size[1] * imageWidth / size[0]
            val layoutParams = coverView.layoutParams
            layoutParams.height = Math.max(Math.min(imageHeight, maxImageHeight), minImageHeight)
            coverView.layoutParams = layoutParams

            // An all-zero colour is treated as unset and falls back to base_bg_color.
            val drawable: ColorDrawable?
            if (worksInfo.colorR == 0 && worksInfo.colorG == 0 && worksInfo.colorB == 0) {
                drawable = ColorDrawable(context.resources.getColor(R.color.base_bg_color))
            } else {
                drawable = ColorDrawable(AppUtils.getColor(context, worksInfo.colorR, worksInfo.colorG, worksInfo.colorB))
            }

            val url = AppUtils.removeThumbSuffix(worksInfo.cover)
            // Passing the target width and height lets the loader size the image to the slot.
            ImageLoader2.getInstance().loadImage(context, url, coverView, imageWidth, layoutParams.height, drawable)

            val portrait = worksInfo.authorPortrait
            ImageLoader2.getInstance().loadImage(context, portrait, portraitView)
            ImageUtils.showUserBadge(typeIconView, worksInfo.userType, worksInfo.authorId)
        }
        // An empty introduction removes the view entirely (GONE), so the card shrinks.
        if (TextUtils.isEmpty(worksInfo.introduction)) {
            introduceView.visibility = View.GONE
        } else {
            introduceView.visibility = View.VISIBLE
            introduceView.text = worksInfo.introduction
        }

        // throttleFirst ignores further taps within one second of an accepted tap.
        likeContainer.clicks()
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object : Consumer<Unit> {
                    override fun accept(s: Unit) {
                        // A user who is not logged in gets neither the animation nor the request.
                        if (!IntentNavigator.getInstance().checkIsLogin(context)) return
                        // The local state changes before the request is sent, and the shown code
                        // does not read back the request's result.
                        animateLike(worksInfo, likeIconView)
                        sendLike(worksInfo)
                    }
                })
        itemView.setOnClickListener(WorksFlowClickListener(context, worksInfo))
    }

    private fun animateLike(worksInfo: WorksInfo, likeView: View) {
        try {
            // The icon is selected when the works is not liked and cleared when it is. worksInfo,
            // the count and its color are updated to the new state.
            val liked = worksInfo.isLike != 1
            likeView.isSelected = liked
            worksInfo.isLike = if (liked) 1 else 0
            // For example, liking at 5 sets 6, and unliking at 6 sets 5.
            worksInfo.likeNum = if (liked) worksInfo.likeNum + 1 else worksInfo.likeNum - 1
            likeCountView.text = AppUtils.formatCount(worksInfo.likeNum)
            likeCountView.setTextColor(likeView.context.resources.getColor(if (liked) R.color.base_red else R.color.text_color_gray_dark))
            ViewAnimator.startScaleAnimation(likeView)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Nothing is sent if requestUtils has not been created yet. Any exception is printed and
     * swallowed.
     */
    private fun sendLike(worksInfo: WorksInfo) {
        try {
            requestUtils?.likeWorks(worksInfo.worksId)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Holds the context and works from the bind that created it.
     */
    internal inner class WorksFlowClickListener(private val context: Context, private val worksInfo: WorksInfo) : View.OnClickListener {

        override fun onClick(v: View) {
            IntentNavigator.getInstance().openWorksDetail(context, worksInfo.worksId)
        }
    }
}
