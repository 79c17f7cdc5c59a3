/*
 * A nine-cell image grid. It always holds nine MyGifImageView children and shows only as many as
 * there are image URLs. setImages stores the list and picks rows and columns. onMeasure derives
 * the cell size from the image count and available width. onLayout positions the visible cells,
 * sets their GIF tags and starts image loading. setImages must run before measuring, because
 * onMeasure relies on the row and column counts it sets.
 */
package com.midato.wenhuahutong.custom.post

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.custom.MyGifImageView
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.BitmapUtils
import com.midato.wenhuahutong.utils.dp2px
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.IntentNavigator

class NineGridLayout : ViewGroup, View.OnClickListener {
    private val MAX_COLUMN = 3
    private val MAX_COUNT = 9
    private var mRows = 0
    private var mColumns = 0
    private var mGridWidth = 0
    private var mGridHeight = 0
    private var mSpace = 0
    private var mAdapterPosition = 0
    private var mSingleImageMaxSize = 0
    private var mSingleImageMinSize = 0
    /**
     * Shared by measure, layout and click handling. It is null or empty until setImages receives a
     * non-empty list.
     */
    private var mImageList: ArrayList<String>? = null
    /**
     * Passed through to the photo pager when a cell is clicked.
     */
    private var mWaterMaskText: String? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStrAttr: Int) : super(
        context,
        attrs,
        defStrAttr
    ) {
        init(context)
    }

    /**
     * Each child's tag is its grid index, which onClick reads back as the tapped image index.
     */
    private fun init(context: Context) {
        mSingleImageMaxSize = dp2px(220)
        mSingleImageMinSize = dp2px(80)
        mSpace = dp2px(4)
        for (i in 0 until MAX_COUNT) {
            val imageView = MyGifImageView(context)
            imageView.tag = i
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            ViewCompat.setTransitionName(imageView, context.getString(R.string.transition_image))
            imageView.setOnClickListener(this)
            addView(imageView, generateDefaultLayoutParams())
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = View.MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val measuredWidth: Int
        val measuredHeight: Int
        if (mImageList == null || mImageList!!.isEmpty()) {
            measuredHeight = 0
            measuredWidth = width
        } else {
            // For a single image, the ratio picks which side is clamped to the 220 dp maximum.
            // With ratio 0.5, the width is 220 dp and the height is max(80, 110) = 110 dp. With
            // ratio 2, the height is 220 dp and the width is max(80, 110) = 110 dp.
            if (mImageList!!.size == 1) {
                // a single image keeps its aspect ratio within the min/max size
                val url = mImageList!![0]
                val aspectRatio =
                    AppUtils.getImageAspectRatio(url)
                if (aspectRatio < 1) {
                    mGridWidth = mSingleImageMaxSize
                    mGridHeight = Math.max(mSingleImageMinSize, (mGridWidth * aspectRatio).toInt())
                } else {
                    mGridHeight = mSingleImageMaxSize
                    mGridWidth = Math.max(mSingleImageMinSize, (mGridHeight / aspectRatio).toInt())
                }
            } else {
                // Square cells sized as if there were three columns, even when fewer are used. For
                // example, 300 px of width with an 8 px gap gives (300 − 16) / 3 = 94 px.
                mGridHeight = (width - mSpace * (MAX_COLUMN - 1)) / MAX_COLUMN
                mGridWidth = mGridHeight
            }
            // The total size is cells plus the gaps between them plus padding. One column or row
            // adds no gap.
            measuredWidth = mGridWidth * mColumns + mSpace * (mColumns - 1) + paddingLeft +
                    paddingRight
            measuredHeight = mGridHeight * mRows + mSpace * (mRows - 1) + paddingTop +
                    paddingBottom
        }
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (mImageList == null || mImageList!!.isEmpty()) return
        val length = mImageList!!.size
        // Loops over all nine children. Children past the list size are set to GONE, so cells left
        // over from a longer list are hidden.
        for (i in 0 until MAX_COUNT) {
            val childrenView = getChildAt(i) as MyGifImageView
            if (i < length) {
                childrenView.visibility = View.VISIBLE
                // Cells fill row by row. With 4 images in 2 columns, index 2 lands at row 1,
                // column 0.
                val rowPosition = i / mColumns
                val columnPosition = i % mColumns
                val left = paddingLeft + columnPosition * (mGridWidth + mSpace)
                val top = paddingTop + rowPosition * (mGridHeight + mSpace)
                val right = left + mGridWidth
                val bottom = top + mGridHeight
                childrenView.measure(mGridWidth, mGridHeight)
                childrenView.layout(left, top, right, bottom)
                val currentUrl = mImageList!![i]
                val isGif = BitmapUtils.isGifPath(currentUrl)
                ViewCompat.setTransitionName(childrenView, currentUrl)
                childrenView.setGifTagVisible(isGif)
                // A lone non-GIF image is loaded from the URL with its thumbnail suffix removed,
                // for the larger single-image cell. GIFs and grid cells load the URL as given.
                if (length == 1) {
                    if (isGif) {
                        ImageLoader2.getInstance()
                            .loadImage(context, currentUrl, childrenView, mGridWidth, mGridHeight)
                    } else {
                        val mUrl: String = AppUtils.removeThumbSuffix(currentUrl)
                        ImageLoader2.getInstance().loadImage(
                            context,
                            mUrl,
                            childrenView,
                            mGridWidth,
                            mGridHeight
                        )
                    }
                } else {
                    ImageLoader2.getInstance()
                        .loadImage(context, mImageList!![i], childrenView, mGridWidth, mGridHeight)
                }
            } else childrenView.visibility = View.GONE
        }
    }

    /**
     * The list is stored even when it is null or empty. In that case the view is hidden, and the
     * layout and click handlers return early.
     */
    fun setImages(list: ArrayList<String>?, watermaskText: String) {
        mImageList = list
        mWaterMaskText = watermaskText
        if (list == null || list.isEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        val length = Math.min(MAX_COUNT, list.size)
        // Up to 3 images form one row. Four images form a 2×2 grid, five or six form 2×3, and
        // seven to nine form 3×3. The count is capped at 9.
        if (length <= MAX_COLUMN) {
            mColumns = length
            mRows = 1
        } else if (length <= MAX_COLUMN * 2) {
            mRows = MAX_COLUMN - 1
            mColumns = if (length == MAX_COLUMN + 1) MAX_COLUMN - 1 else MAX_COLUMN
        } else {
            mColumns = MAX_COLUMN
            mRows = MAX_COLUMN
        }
        requestLayout()
    }

    fun setAdapterPosition(position: Int) {
        mAdapterPosition = position
    }

    /**
     * The tag cast relies on init having set an Int tag on each child. The tapped view is also
     * passed as the shared-element source.
     */
    override fun onClick(v: View?) {
        if (mImageList == null || mImageList!!.isEmpty()) return
        val index = v?.tag as Int
        val listener = IntentNavigator.getInstance()
        listener.openPhotoPager(
            context,
            mImageList!!,
            mWaterMaskText,
            v,
            mAdapterPosition,
            index,
            false,
            true
        )
    }
}
