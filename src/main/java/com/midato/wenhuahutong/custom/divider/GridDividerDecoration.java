/*
 * Sets per-item spacing for a RecyclerView grid: every item starts with a gapY top offset and a
 * gapX right offset, and items on the grid's outer edges get the matching edge gap from GapInfo
 * instead. Each getItemOffsets call re-reads the item count and header flag from the adapter,
 * shifts the position past a header row, and then picks edge sides by position. In horizontal
 * orientation the row and column tests are swapped.
 */
package com.midato.wenhuahutong.custom.divider;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.utils.LogUtil;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = GridDividerDecoration.class.getSimpleName();

    /**
     * Used for both gapX and gapY when no GapInfo is supplied; the edge gaps then default to 0.
     */
    private static final int DEFAULT_GAP = 2;

    private int mColumn = 1;
    /**
     * -1 until the first getItemOffsets call, which refreshes it from the adapter.
     */
    private int mItemCnt = -1;
    private boolean mHasHeader;
    private GapInfo mGapInfo;


    private GridDividerDecoration(int column) {
        this(column, null, false);
    }

    private GridDividerDecoration(int column, boolean hasHeader) {
        this(column, null, hasHeader);
    }

    public GridDividerDecoration(int column, GapInfo gapInfo) {
        this(column, gapInfo, false);
    }

    private GridDividerDecoration(int column, GapInfo gapInfo, boolean hasHeader) {
        // A non-positive column count keeps the default of 1, so the modulo tests below never
        // divide by zero.
        if (column > 0) {
            mColumn = column;
        }

        mGapInfo = gapInfo;
        mHasHeader = hasHeader;
    }

    public void setHasHeader(boolean hasHeader) {
        mHasHeader = hasHeader;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Built lazily on first use, so the column-only constructor still gets usable gaps.
        if (mGapInfo == null) {
            mGapInfo = new GapInfo(DEFAULT_GAP, DEFAULT_GAP, 0, 0, 0, 0);
        }
        // Item count and header flag are read again on every call, so they follow changes to the
        // adapter data. A BaseAdapter's header flag overrides the constructor and
        // setter value.
        {
            RecyclerView.Adapter adapter = parent.getAdapter();
            if (adapter instanceof BaseAdapter) {
                BaseAdapter baseAdapter = (BaseAdapter) adapter;
                mItemCnt = baseAdapter.getDataCount();
                mHasHeader = baseAdapter.hasHeader();
                LogUtil.info(TAG, "----->instanceof BaseAdapter itemCnt: " + mItemCnt);
            } else {
                // For other adapters the header flag keeps the constructor or setter value.
                mItemCnt = adapter.getItemCount();
            }

        }

        int position = parent.getChildAdapterPosition(view);
        if (mHasHeader) {
            --position;
        }

        // A negative position covers the header row and a view with no adapter position; these get
        // no offsets from this method.
        if (position < 0) {
            return;
        }

        outRect.left = 0;
        outRect.top = mGapInfo.gapY;
        outRect.right = mGapInfo.gapX;
        outRect.bottom = 0;

        // Here mColumn is the number of items per vertical strip, so the first strip touches the
        // left edge and the slot within a strip decides top or bottom.
        if (mGapInfo.orientation == OrientationHelper.HORIZONTAL) {

            if (position < mColumn) {
                outRect.left = mGapInfo.gapLeft;
            }

            // Only the last mColumn positions pass: with mColumn 3 and mItemCnt 7, the limit is 3,
            // so positions 4, 5 and 6 get gapRight.
            if (position > (mItemCnt - 1) - mColumn) {
                outRect.right = mGapInfo.gapRight;
            }

            if (position % mColumn == 0) {
                outRect.top = mGapInfo.gapTop;
            }

            if (position % mColumn == (mColumn - 1)) {
                outRect.bottom = mGapInfo.gapBottom;
            }

        } else {
            // Vertical example with mColumn 3 and mItemCnt 7: position 6 gives 6 % 3 == 0
            // (gapLeft) and 6 > 3 (gapBottom); position 2 gives gapRight and, being below 3,
            // gapTop.
            if (position % mColumn == 0) {
                outRect.left = mGapInfo.gapLeft;
            }

            if (position % mColumn == (mColumn - 1)) {
                outRect.right = mGapInfo.gapRight;
            }

            if (position < mColumn) {
                outRect.top = mGapInfo.gapTop;
            }

            if (position > (mItemCnt - 1) - mColumn) {
                outRect.bottom = mGapInfo.gapBottom;
            }
        }
    }


    /**
     * Holds the gaps between items, the four outer edge gaps and the orientation. Constructor
     * arguments come in left, top, right, bottom order, and the six-argument form uses vertical
     * orientation.
     */
    public static class GapInfo {
        public int gapX, gapY;
        public int gapLeft, gapRight, gapTop, gapBottom;
        public int orientation;

        public GapInfo(int gapX, int gapY, int gapLeft, int gapTop, int gapRight, int gapBottom) {
            this(gapX, gapY, gapLeft, gapTop, gapRight, gapBottom, OrientationHelper.VERTICAL);
        }

        public GapInfo(int gapX, int gapY, int gapLeft, int gapTop, int gapRight, int gapBottom, int orientation) {
            this.gapX = gapX;
            this.gapY = gapY;

            this.gapLeft = gapLeft;
            this.gapRight = gapRight;
            this.gapTop = gapTop;
            this.gapBottom = gapBottom;

            this.orientation = orientation;
        }
    }
}
