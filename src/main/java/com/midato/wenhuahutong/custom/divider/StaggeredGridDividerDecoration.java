/*
 * Spaces a staggered grid by giving every item a gap on the left and right and twice that gap at
 * the bottom, plus a top gap for the first mColumn positions. Neighbouring columns together add 2
 * × gap between them, which equals the vertical 2 × gap between rows.
 */
package com.midato.wenhuahutong.custom.divider;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class StaggeredGridDividerDecoration extends RecyclerView.ItemDecoration {

    private int mColumn = 1;
    private int mGapUnitPixel;
    private boolean mHasHeader;

    public StaggeredGridDividerDecoration(int column, int gapUnitPixel, boolean hasHeader) {
        // A non-positive column count keeps 1.
        if (column > 0) {
            mColumn = column;
        }

        mGapUnitPixel = gapUnitPixel;
        mHasHeader = hasHeader;
    }

    public StaggeredGridDividerDecoration(int column, int gapUnitPixel) {
        this(column, gapUnitPixel, false);
    }

    public void setHasHeader(boolean hasHeader) {
        mHasHeader = hasHeader;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (mHasHeader) {
            --position;
        }

        // Skips the header row and views without an adapter position.
        if (position < 0) {
            return;
        }

        outRect.left = mGapUnitPixel;
        outRect.right = mGapUnitPixel;
        outRect.bottom = mGapUnitPixel * 2;

        if (position < mColumn) {
            outRect.top = mGapUnitPixel;
        } else {
            outRect.top = 0;
        }
    }
}
