/*
 * Touch listener that makes ClickableSpans in a TextView's text respond to taps. It maps a down or
 * up event to a character offset, highlights the touched span on down and runs its onClick on up.
 * Events are consumed only when they land on a span; otherwise the selection is cleared and the
 * view handles the touch as usual.
 */
package com.midato.wenhuahutong.custom;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class SpannableTouchTextView implements View.OnTouchListener {

    Spannable spannable;

    public SpannableTouchTextView(Spannable sp){
        this.spannable = sp;
    }

    @Override
    public boolean onTouch(View widget, MotionEvent event) {
        int action = event.getAction();
        if(widget instanceof TextView && spannable != null) {
            TextView textView = (TextView) widget;

            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Converts view coordinates to text-layout coordinates: touch x 120 with 20 total
                // left padding and scroll 0 gives 100.
                x -= textView.getTotalPaddingLeft();
                y -= textView.getTotalPaddingTop();
                x += textView.getScrollX();
                y += textView.getScrollY();

                Layout layout = textView.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // When several spans overlap at the offset, only the first one is used.
                ClickableSpan[] sps = spannable.getSpans(off, off, ClickableSpan.class);
                if(sps.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        sps[0].onClick(textView);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(spannable,
                                spannable.getSpanStart(sps[0]),
                                spannable.getSpanEnd(sps[0]));
                    }
                    return true;
                }
                else {
                    Selection.removeSelection(spannable);
                }
            }
        }
        // Moves, cancels and touches that miss every span fall through here unconsumed.
        return false;
    }
}
