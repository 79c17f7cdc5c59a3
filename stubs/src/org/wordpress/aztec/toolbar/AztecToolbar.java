// Stand-in for Aztec's AztecToolbar (org.wordpress.aztec.toolbar): bold and italic buttons and a media row for plugins.
package org.wordpress.aztec.toolbar;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.wordpress.aztec.AztecText;
import org.wordpress.aztec.AztecTextFormat;
import org.wordpress.aztec.plugins.IMediaToolbarButton;

/**
 * Unlike Aztec's toolbar, which also offers headings, lists, links and HTML mode, this stub builds
 * only bold and italic buttons and a media toggle, all plain text views, and always reports format
 * clicks as not coming from a keyboard shortcut.
 */
public class AztecToolbar extends LinearLayout {
    private final LinearLayout mediaRow;
    private AztecText editor;
    private IAztecToolbarClickListener listener;

    public AztecToolbar(Context context) {
        this(context, null);
    }

    public AztecToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        addFormatButton("B", Typeface.BOLD, AztecTextFormat.FORMAT_BOLD);
        addFormatButton("I", Typeface.ITALIC, AztecTextFormat.FORMAT_ITALIC);
        mediaRow = new LinearLayout(context);
        TextView mediaButton = createButton("+");
        mediaButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null || !listener.onToolbarMediaButtonClicked()) {
                    mediaRow.setVisibility(mediaRow.getVisibility() == VISIBLE ? GONE : VISIBLE);
                }
            }
        });
        addView(mediaButton);
        mediaRow.setVisibility(GONE);
        addView(mediaRow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setEditor(AztecText editor, IAztecToolbarClickListener listener) {
        this.editor = editor;
        this.listener = listener;
    }

    public void addMediaButton(IMediaToolbarButton button) {
        button.inflateButton(mediaRow);
    }

    public TextView createButton(String label) {
        TextView button = new TextView(getContext());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding / 2, padding, padding / 2);
        button.setGravity(Gravity.CENTER);
        button.setText(label);
        return button;
    }

    private void addFormatButton(String label, int style, final AztecTextFormat format) {
        TextView button = createButton(label);
        button.setTypeface(Typeface.DEFAULT, style);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editor != null) {
                    editor.toggleFormatting(format);
                }
                if (listener != null) {
                    listener.onToolbarFormatButtonClicked(format, false);
                }
            }
        });
        addView(button);
    }
}
