/*
 * Adds gaps only between grid items: items past the first row get a top gap and items not in the
 * last column get a right gap, while left and bottom stay 0. With 2 columns and a gap of 2,
 * position 0 gets top 0 and right 2, and position 3 gets top 2 and right 0.
 */
package com.midato.wenhuahutong.custom.divider;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LineDividerDecoration extends RecyclerView.ItemDecoration {

    private static final int DEFAULT_GAP = 2;

    private int mColumn = 1;
    private int mGapUnitPixel;
    private boolean mHasHeader;

    private LineDividerDecoration(int column, int gapUnitPixel, boolean hasHeader) {
        // A non-positive column count keeps 1, so the modulo below is safe.
        if (column > 0) {
            mColumn = column;
        }

        mGapUnitPixel = gapUnitPixel;
        mHasHeader = hasHeader;
    }

    public LineDividerDecoration(int column) {
        this(column, DEFAULT_GAP, false);
    }

    public LineDividerDecoration(int column, boolean hasHeader) {
        this(column, DEFAULT_GAP, hasHeader);
    }

    public LineDividerDecoration(int column, int gapUnitPixel) {
        this(column, gapUnitPixel, false);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (mHasHeader) {
            --position;
        }

        // The header row and views without an adapter position are skipped.
        if (position < 0) {
            return;
        }

        outRect.left = 0;
        outRect.bottom = 0;

        if (position < mColumn) {
            outRect.top = 0;
        } else {
            outRect.top = mGapUnitPixel;
        }

        if (position % mColumn == (mColumn - 1)) {
            outRect.right = 0;
        } else {
            outRect.right = mGapUnitPixel;
        }
    }
}
