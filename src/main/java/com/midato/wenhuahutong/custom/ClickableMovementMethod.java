/*
 * Lets a TextView's ClickableSpans respond to touch without moving a cursor or allowing free
 * selection. A shared instance is created on first request and handed to text views. Each touch is
 * mapped to a character offset; a press highlights the span under it and a release fires its
 * onClick.
 */
package com.midato.wenhuahutong.custom;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Movement method that only reacts to touches on {@link ClickableSpan}s.
 */
public class ClickableMovementMethod extends BaseMovementMethod {
    private static ClickableMovementMethod sInstance;

    public static ClickableMovementMethod getInstance() {
        if (sInstance == null)
            sInstance = new ClickableMovementMethod();
        return sInstance;
    }

    @Override
    public void initialize(final TextView widget, final Spannable text) {
        // Any selection is cleared when the method is attached to text.
        Selection.removeSelection(text);
    }

    @Override
    public boolean onTouchEvent(final TextView widget, final Spannable buffer,
                                final MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to layout coordinates by removing padding and adding
            // scroll. For example, x=50 with 10 px of left padding and no scroll becomes 40.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            final Layout layout = widget.getLayout();
            final int line = layout.getLineForVertical(y);
            final int off = layout.getOffsetForHorizontal(line, x);

            final ClickableSpan[] link = buffer
                    .getSpans(off, off, ClickableSpan.class);
            if (link.length > 0) {
                if (action == MotionEvent.ACTION_UP)
                    link[0].onClick(widget);
                else
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                // Returning true consumes the event. A touch off any span clears the highlight and
                // returns false, so other handlers can use it.
                return true;
            } else
                Selection.removeSelection(buffer);
        }
        return false;
    }

    @Override
    public boolean canSelectArbitrarily() {
        // Reports that the text cannot be selected freely, so the only selection is the span
        // highlight.
        return false;
    }
}
