/*
 * Shows a forwarded post within the post layout defined by BasePostView, filling in its layout id,
 * view lookup and binding hooks. initPrivateData finds the two nested target views.
 * bindPrivateData makes exactly one of them visible and gives it a matching click listener.
 * setContent builds the description from the forwarded text plus an optional quoted comment. Both
 * binding methods require postInfo.transmitInfo to be non-null.
 */
package com.midato.wenhuahutong.custom.post

import android.content.Context
import android.text.Spannable
import android.util.AttributeSet
import android.view.View
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.custom.MyClickableSpan
import com.midato.wenhuahutong.custom.SpannableTouchTextView
import com.midato.wenhuahutong.model.PostInfo
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.SpanUtils

class TransmitPostView : BasePostView {
    private lateinit var transmitOtherView: TransmitOtherPostView
    private lateinit var transmitWorksView: TransmitWorksPostView

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    override fun getLayoutId(): Int {
        return R.layout.item_explore_transmit
    }

    override fun initPrivateData() {
        transmitOtherView = findViewById<TransmitOtherPostView>(R.id.item_transmit_other_container)
        transmitWorksView = findViewById<TransmitWorksPostView>(R.id.item_transmit_works_container)
    }

    override fun bindPrivateData(context: Context, postInfo: PostInfo, year: Int) {
        // The double-bang throws if the post has no transmitInfo, so only forwarded posts may be
        // bound here.
        val transmitInfo = postInfo.transmitInfo!!
        // target type 1 is shown as a works item
        if (transmitInfo.targetType == 1) {
            transmitOtherView.visibility = GONE
            transmitWorksView.visibility = VISIBLE
            transmitWorksView.setTransmitInfo(transmitInfo)
            transmitWorksView.setOnClickListener(TransmitWorksClickListener(context, transmitInfo))
        } else {
            transmitOtherView.visibility = VISIBLE
            transmitWorksView.visibility = GONE
            transmitOtherView.setTransmitInfo(transmitInfo)
            transmitOtherView.setOnClickListener(TransmitOtherClickListener(context, transmitInfo))
        }
    }

    override fun setContent(postInfo: PostInfo) {
        val transmitInfo = postInfo.transmitInfo!!
        // desc starts as the forwarded text, or empty when that is null, and gains "
        // //@nick：comment" only when both the nickname and the comment are present.
        var desc: String? = transmitInfo.content ?: ""
        if (!transmitInfo.commentNickName.isNullOrEmpty() && !transmitInfo.commentContent.isNullOrEmpty()) { // 评论原内容
            desc += " //@" + transmitInfo.commentNickName + "：" + transmitInfo.commentContent
        }
        if (desc.isNullOrBlank()) {
            descView.visibility = GONE
        } else {
            descView.visibility = VISIBLE
            val contentStr =
                SpanUtils.linkifyUrls(context, desc)
            if (!transmitInfo.commentNickName.isNullOrEmpty()
                && !transmitInfo.commentContent.isNullOrEmpty()
                && !transmitInfo.commentAuthorId.isNullOrEmpty()
            ) { // 设置昵称点击事件
                // Offset 3 skips the " //" prefix, so the span starts at "@"; with content "abc"
                // and nickname "Li", start is 6 and the span covers indices 6 to 9, which is
                // "@Li".
                val start = (transmitInfo.content?.length
                    ?: 0) + 3
                val ss = object : MyClickableSpan() {
                    override fun onClick(widget: View) {
                        IntentNavigator.getInstance()
                            .openHomePage(context, transmitInfo.commentAuthorId)
                    }

                }
                contentStr.setSpan(
                    ss,
                    start,
                    start + transmitInfo.commentNickName!!.length + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            descView.contentTextView.setOnTouchListener(
                SpannableTouchTextView(
                    contentStr
                )
            )
            descView.setText(contentStr, true)
        }
    }
}
