/*
 * Binds one WorksInfo to a reusable list row. The row shows the author and follow state, sale
 * price, like state, description, a cover image sized to the screen, up to three comment previews
 * and an optional rank. Helpers and the height cap are created lazily on the first bind and kept
 * for later binds. Image and text work is skipped when the picture's tag already holds the same
 * worksId. Every click handler is set again on each bind. A like tap changes the bound WorksInfo
 * and the views at once, then sends the request.
 */
package com.midato.wenhuahutong.ui.works.adapter.holder

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenrelio.binding.view.clicks
import com.midato.wenhuahutong.App
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseMarker
import com.midato.wenhuahutong.base.ShareListener
import com.midato.wenhuahutong.custom.SpannableTouchTextView
import com.midato.wenhuahutong.model.WorksInfo
import com.midato.wenhuahutong.network.utils.CommonRequestUtils
import com.midato.wenhuahutong.utils.ClassifyManager
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.LogUtil
import com.midato.wenhuahutong.utils.CommonUtils
import com.midato.wenhuahutong.utils.SpanUtils
import com.midato.wenhuahutong.utils.TimeUtils
import com.midato.wenhuahutong.utils.ImageUtils
import com.midato.wenhuahutong.utils.ViewAnimator
import me.chensir.expandabletextview.ExpandableTextView
import org.wordpress.android.util.DisplayUtils
import java.util.concurrent.TimeUnit

/**
 * The three flags choose per list whether ranks, the follow button and release time (instead of
 * city) are shown.
 */
class WorksListViewHolder(
    itemView: View,
    private val showRank: Boolean,
    private val showFollowButton: Boolean,
    private val useReleaseTime: Boolean,
    private val baseMarker: BaseMarker?,
    private val shareListener: ShareListener?
) : RecyclerView.ViewHolder(itemView) {

    private val simpleName = WorksListViewHolder::class.java.simpleName

    /**
     * Only adapter positions 0 to 98 get a rank, so the labels run from 1 to 99.
     */
    private val maxRankPosition = 99

    private val imageWidth: Int
    private val minImageHeight: Int
    /**
     * Set on the first bind to 5/4 of the screen width, for example 1080 px wide gives 1350 px.
     */
    private var maxImageHeight: Int? = null

    private val worksName: TextView = itemView.findViewById(R.id.works_name)
    private val authorName: TextView = itemView.findViewById(R.id.author_name)
    private val likeCount: TextView = itemView.findViewById(R.id.like_count)
    private val city: TextView = itemView.findViewById(R.id.city)
    private val categoryText: TextView = itemView.findViewById(R.id.watch_cnt)
    private val priceView: TextView = itemView.findViewById(R.id.price_view)
    private val description: ExpandableTextView = itemView.findViewById(R.id.description)
    private val followButton: Button = itemView.findViewById(R.id.follow_btn)
    private val likeIcon: ImageView = itemView.findViewById(R.id.like_icon)
    private val likeView: View = itemView.findViewById(R.id.like_view)
    private val commentIcon: ImageView = itemView.findViewById(R.id.comment_icon)
    private val shareIcon: ImageView = itemView.findViewById(R.id.share_icon)
    private val portrait: ImageView = itemView.findViewById(R.id.portrait)
    private val picView: ImageView = itemView.findViewById(R.id.pic_view)
    private val typeIcon: ImageView = itemView.findViewById(R.id.type_icon)
    private val rankView: TextView = itemView.findViewById(R.id.rank_view)
    private val seePicView: View = itemView.findViewById(R.id.item_works_list_see_pic_tv)
    private val commentContainer: LinearLayout = itemView.findViewById(R.id.item_works_rank_bottom_comment_container)
    private val buyButton: View = itemView.findViewById(R.id.item_works_rank_buy_btn)


    /**
     * These are built from the first bind's context and reused by every later bind of this holder.
     */
    private var requestUtils: CommonRequestUtils? = null
    private var classifyManager: ClassifyManager? = null
    private var grayColor: Int? = null


    /**
     * The column width and minimum height are fixed per holder. Every cover is scaled to this
     * width.
     */
    init {
        imageWidth = App.getInstance().sessionManager.imageWidth
        minImageHeight = App.getContext().resources.getDimensionPixelSize(R.dimen.works_image_min_height)
    }

    fun bind(context: Context, data: WorksInfo) {

        if (maxImageHeight == null) {
            maxImageHeight = App.getContext().resources.displayMetrics.widthPixels * 5 / 4
        }
        if (requestUtils == null) {
            requestUtils = CommonRequestUtils(context)
        }
        if (classifyManager == null) {
            classifyManager = ClassifyManager(context)
        }
        if (grayColor == null) {
            grayColor = context.resources.getColor(R.color.text_color_gray_dark)
        }

        // The viewer's own works never show a follow button. For other authors it is hidden when
        // the list flag is off.
        if (App.getInstance().dataManager.userId == data.authorId) {
            followButton.visibility = View.GONE
        } else {
            if (showFollowButton) {
                followButton.visibility = View.VISIBLE
                // An already followed author gets INVISIBLE, not GONE, so the button's space in
                // the layout stays.
                if (data.isFollow == 1) {
                    followButton.setText(R.string.explore_attention_already)
                    followButton.isEnabled = false
                    followButton.visibility = View.INVISIBLE
                } else {
                    followButton.setText(R.string.explore_attention_add)
                    followButton.isEnabled = true
                    followButton.visibility = View.VISIBLE
                }
            } else {
                followButton.visibility = View.GONE
            }
        }

        // saleState 0 hides the price and keeps its space. State 3 shows the sold text without a
        // buy button. Any other value shows the formatted price and the buy button.
        if (data.saleState == 0) {
            priceView.visibility = View.INVISIBLE
            buyButton.visibility = View.GONE
        } else {
            priceView.visibility = View.VISIBLE
            if (data.saleState == 3) {
                priceView.text = context.getString(R.string.works_detail_has_sold)
                buyButton.visibility = View.GONE
            } else {
                priceView.text = context.getString(R.string.price_format, CommonUtils.formatAmount(data.price))
                buyButton.visibility = View.VISIBLE
            }
        }
        // A count of zero or less shows the plain like label instead of a number.
        likeCount.text = if (data.likeNum > 0) AppUtils.formatCount(data.likeNum) else context.getString(R.string.like)
        if (1 == data.isLike) {
            likeIcon.isSelected = true
            likeCount.setTextColor(context.resources.getColor(R.color.text_color_red))
        } else {
            likeIcon.isSelected = false
            likeCount.setTextColor(context.resources.getColor(R.color.text_color_gray_dark))
        }
        // URLs in the introduction become spans, and the touch listener built from the same
        // spannable lets them react to taps.
        if (!TextUtils.isEmpty(data.introduction)) {
            description.visibility = View.VISIBLE
            val spannableString = SpanUtils.linkifyUrls(context, data.introduction)
            description.contentTextView.setOnTouchListener(SpannableTouchTextView(spannableString))
            description.setText(spannableString, true)

        } else {
            description.visibility = View.GONE
        }
        // Image and texts are only refreshed when the holder shows another work
        if ("" + picView.tag != data.worksId) {
            picView.tag = data.worksId
            ViewCompat.setTransitionName(picView, data.cover)
            ImageLoader2.getInstance().loadImage(context, data.authorPortrait, portrait)
            ImageUtils.showUserBadge(typeIcon, data.userType, data.authorId)

            // Index 0 is used as width and index 1 as height. Integer math keeps the ratio, e.g.
            // 800x1600 at imageWidth 1000 gives 2000, and short images are raised to
            // minImageHeight.
            val whArray = AppUtils.parseImageSize(data.cover)
            var height = Math.max(whArray[1] * imageWidth / whArray[0], minImageHeight)
            // Heights above the cap are clipped and the see-picture hint appears. For example,
            // 2000 with a cap of 1350 becomes 1350.
            if (height > maxImageHeight!!) {
                height = maxImageHeight!!
                seePicView.visibility = View.VISIBLE
            } else {
                seePicView.visibility = View.INVISIBLE
            }
            // The view's height is set before loading so the loader is asked for exactly
            // imageWidth by height pixels. The placeholder is a color built from the work's RGB
            // fields.
            val picParams = picView.layoutParams
            picParams.height = height
            picView.layoutParams = picParams

            ImageLoader2.getInstance().loadImage(
                context, AppUtils.removeThumbSuffix(data.cover),
                picView, imageWidth, height,
                ColorDrawable(AppUtils.getColor(context, data.colorR, data.colorG, data.colorB))
            )

            worksName.text = data.title
            authorName.text = data.authorName
            val location: CharSequence?
            if (useReleaseTime) {
                location = CommonUtils.formatTimestamp(data.releaseTime)
            } else {
                location = data.city
            }
            if (!location.isNullOrEmpty()) {
                city.visibility = View.VISIBLE
                city.text = location
            } else {
                city.visibility = View.GONE
            }


            // Size and year are appended only when present, e.g. a name, then " / 50cm", then " /
            // 2020".
            var category = classifyManager!!.getCategoryName(data.category)
            if (!TextUtils.isEmpty(data.size)) {
                category += " / ${data.size}cm"
            }
            if (!TextUtils.isEmpty(data.year)) {
                category += " / ${data.year}"
            }
            categoryText.text = category
        }



        val worksInfo = data
        // throttleFirst passes the first tap and drops any others within the next second. This
        // guards the navigation and the follow request against double taps.
        portrait.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                LogUtil.info(simpleName, "----->portrait click")
                IntentNavigator.getInstance().openHomePage(context, worksInfo.authorId)
            }
        followButton.clicks()
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe { followAuthor(worksInfo) }
        // The image view itself is handed over, which together with the transition name set above
        // lets the viewer animate from it.
        picView.setOnClickListener {
            IntentNavigator.getInstance().viewImage(
                context, data.cover, data.authorName,
                picView, false, false
            )
        }
        commentIcon.setOnClickListener(CommentIconClickListener(context, data))
        buyButton.setOnClickListener { IntentNavigator.getInstance().openWorksPreOrder(context, data.worksId) }
        // adapterPosition is read when the tap happens, not when the row is bound.
        shareIcon.setOnClickListener { shareListener?.onShareClick(adapterPosition) }
        likeView.clicks()
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                if (IntentNavigator.getInstance().checkIsLogin(context)) {
                    // The icon, isLike and the count flip before the request is sent.
                    updateLikeState(worksInfo, likeIcon)
                    likeWorks(worksInfo)
                }
            }
        // The container is rebuilt on each bind, because a reused holder would otherwise keep the
        // previous work's rows.
        if (!data.commentList.isNullOrEmpty()) {
            commentContainer.visibility = View.VISIBLE
            commentContainer.setOnClickListener(CommentContainerClickListener(context, data))
            commentContainer.removeAllViews()
            // At most three comments are previewed, even when the list holds more. The header uses
            // the full commentNum.
            val commentCount = Math.min(data.commentList!!.size, 3)
            if (data.commentNum > 0) {
                val countView = TextView(context)
                countView.text = "共${data.commentNum}条评论"
                countView.setTextColor(context.resources.getColor(R.color.text_color_gray_light))
                countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(R.dimen.text_size_small).toFloat())
                countView.setPadding(0, 0, 0, DisplayUtils.dpToPx(context, 3))
                commentContainer.addView(countView)
            }
            for (i in 0 until commentCount) {
                val comment = data.commentList!![i]
                val commentView = LayoutInflater.from(context).inflate(
                    R.layout.item_works_for_hot_comment_bottom_comment,
                    commentContainer, false
                )
                val commentTextView = commentView.findViewById<TextView>(R.id.item_works_hot_comment_bottom_comment_content)
                val nickName = comment.nickName
                val parentName = comment.discussNickName
                // A comment with no replied-to name reads "nick：text". Otherwise it reads "nick 回复
                // parent：text".
                var content: CharSequence = comment.discussNickName ?: ""
                if (content.isBlank()) {
                    content = nickName + "：" + comment.content
                } else {
                    content = nickName + " 回复 " + comment.discussNickName + "：" + comment.content
                }
                val spannableString = SpannableString(content)
                // The author's nickname, from index 0 to its length, is drawn in the cached gray.
                spannableString.setSpan(
                    ForegroundColorSpan(grayColor!!), 0,
                    nickName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Example: nick "Li" and parent "Wu" give "Li 回复 Wu：…", so the second gray span
                // covers 6 to 8.
                if (!parentName.isNullOrBlank()) {
                    // the replied-to name starts after " 回复 " (4 chars)
                    spannableString.setSpan(
                        ForegroundColorSpan(grayColor!!),
                        nickName.length + 4, parentName.length + nickName.length + 4,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                commentTextView.text = spannableString
                commentContainer.addView(commentView)
            }
        } else {
            commentContainer.visibility = View.GONE
        }

        if (showRank) {
            // The rank is 1-based, so position 0 shows "1". When showRank is false the view is
            // left as it is.
            if (adapterPosition < maxRankPosition) {
                rankView.visibility = View.VISIBLE
                rankView.text = (adapterPosition + 1).toString()
            } else {
                rankView.visibility = View.GONE
            }
        }

        itemView.setOnClickListener(ItemClickListener(context, data))
    }

    /**
     * This does not change the button or isFollow. Only the request is sent, and only if
     * requestUtils was created by bind.
     */
    private fun followAuthor(info: WorksInfo) {
        requestUtils?.followUser(info.authorId)
    }

    /**
     * Because it changes the shared WorksInfo, a later rebind shows the new state. Any exception
     * is printed and ignored, so the views may be partly updated.
     */
    private fun updateLikeState(info: WorksInfo, likeIcon: View) {
        try {
            // Flips the bound isLike value and count, matching the like request sent next.
            info.isLike = if (info.isLike == 1) 0 else 1
            // The count follows the new state. For example, isLike 0 with 5 likes becomes 1 with
            // 6, and tapping again returns it to 0 with 5.
            info.likeNum += if (info.isLike == 1) 1 else -1
            likeIcon.isSelected = info.isLike == 1
            val ctx = likeCount.context
            likeCount.text = if (info.likeNum > 0) AppUtils.formatCount(info.likeNum) else ctx.getString(R.string.like)
            likeCount.setTextColor(
                ctx.resources.getColor(if (info.isLike == 1) R.color.text_color_red else R.color.text_color_gray_dark)
            )
            ViewAnimator.startScaleAnimation(likeIcon)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The request only carries worksId, and the state was already flipped locally. A failure
     * thrown here is printed and not rolled back.
     */
    private fun likeWorks(info: WorksInfo) {
        try {
            requestUtils?.likeWorks(info.worksId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
