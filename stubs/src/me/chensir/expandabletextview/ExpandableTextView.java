// Stand-in for ExpandableTextView (me.chensir.expandabletextview): text cut to a few lines with a toggle to expand it.
package me.chensir.expandabletextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExpandableTextView extends LinearLayout {
    private static final int MAX_COLLAPSED_LINES = 3;
    private final TextView mContentTextView;
    private final TextView mToggleView;
    private boolean mCollapsed = true;
    private boolean mTooLong;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContentTextView = new TextView(context);
        mToggleView = new TextView(context);
        mToggleView.setTextColor(0xFF4A90E2);
        mToggleView.setVisibility(GONE);
        mToggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCollapsed = !mCollapsed;
                updateState();
            }
        });
        addView(mContentTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mToggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getContentTextView() {
        return mContentTextView;
    }

    /** Shows text, collapsed to a few lines when collapsed is true. */
    public void setText(CharSequence text, boolean collapsed) {
        mCollapsed = collapsed;
        mContentTextView.setText(text);
        mContentTextView.setMaxLines(Integer.MAX_VALUE);
        mToggleView.setVisibility(GONE);
        mContentTextView.post(new Runnable() {
            @Override
            public void run() {
                mTooLong = mContentTextView.getLineCount() > MAX_COLLAPSED_LINES;
                updateState();
            }
        });
    }

    private void updateState() {
        mToggleView.setVisibility(mTooLong ? VISIBLE : GONE);
        mToggleView.setText(mCollapsed ? "展开" : "收起");
        mContentTextView.setMaxLines(mTooLong && mCollapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
    }
}
