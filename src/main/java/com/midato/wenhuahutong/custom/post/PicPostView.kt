/*
 * A post item view that shows a post's image grid and, when present, an attached poem. getLayoutId
 * and initPrivateData supply the layout and look up its child views. bindPrivateData then fills
 * them for one PostInfo and list position. Tapping the poem block opens the poem's detail screen
 * through a throttled click stream.
 */
package com.midato.wenhuahutong.custom.post

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.jakewharton.rxbinding3.view.clicks
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.model.PostInfo
import com.midato.wenhuahutong.utils.IntentNavigator
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class PicPostView : BasePostView {
    private lateinit var mImageContainer: NineGridLayout
    private lateinit var mPoetryContainer: View
    private lateinit var mPoetryTitleTv: TextView
    private lateinit var mPoetryContentTv: TextView


    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(
        context: Context,
        attributeSet: AttributeSet,
        defstyleAttr: Int
    ) : super(context, attributeSet, defstyleAttr)

    override fun getLayoutId(): Int {
        return R.layout.item_explore_pic
    }

    override fun initPrivateData() {
        mImageContainer = findViewById<NineGridLayout>(R.id.item_explore_image_container)
        mPoetryContainer = findViewById(R.id.item_explore_poetry_container)
        mPoetryTitleTv = findViewById(R.id.item_explore_poetry_title)
        mPoetryContentTv = findViewById(R.id.item_explore_poetry_content)

    }

    /**
     * The position goes to the grid so photo-pager launches know the item's adapter position. The
     * author name serves as the grid's watermark text.
     */
    override fun bindPrivateData(context: Context, item: PostInfo, position: Int) {
        val imageList = item.picList
        mImageContainer.setAdapterPosition(position)
        mImageContainer.setImages(imageList, item.authorName)
        if (item.poetryInfo == null) {
            mPoetryContainer.visibility = View.GONE
        } else {
            mPoetryContainer.visibility = View.VISIBLE
            // The title is wrapped in book-title marks. The content paragraphs are joined with
            // newlines, and if the content or its paragraphs are null, the text becomes null.
            mPoetryTitleTv.text = "《${item.poetryInfo!!.title}》"
            val joinToString =
                item.poetryInfo!!.content?.getParagraphs()?.joinToString(separator = "\n")
            mPoetryContentTv.text = joinToString
            //设置点击事件
            mPoetryContainer.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(PoetryClickConsumer(context, item))
        }
    }

    /**
     * Checks against childCount, which is always nine. An in-range index can therefore return a
     * hidden cell.
     */
    fun getImageViewAtPosition(position: Int): View? {
        if (position < 0 || position >= mImageContainer.childCount) return null
        return mImageContainer.getChildAt(position)
    }


    /**
     * Only subscribed in the branch where poetryInfo is non-null, which the forced unwrap in
     * openPoetry depends on. The emitted Unit value is ignored.
     */
    internal class PoetryClickConsumer(val context: Context, val poetryInfo: PostInfo) :
        Consumer<Unit> {
        override fun accept(t: Unit?) {
            openPoetry(t)
        }

        private fun openPoetry(t: Unit?) {
            val instance = IntentNavigator.getInstance()
            instance.openPoetryDetail(context, poetryInfo.poetryInfo!!.id)
        }
    }
}
