// Stand-in for Aztec's AztecText (org.wordpress.aztec): an EditText that reads and writes html with images.
package org.wordpress.aztec;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.DynamicDrawableSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import org.wordpress.aztec.util.AztecLog;
import org.xml.sax.Attributes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AztecText extends AppCompatEditText {
    public interface OnImageTappedListener {
        void onImageTapped(AztecAttributes attrs, int naturalWidth, int naturalHeight);
    }

    public interface OnMediaDeletedListener {
        void onMediaDeleted(AztecAttributes attrs);
    }

    public interface AttributePredicate {
        boolean matches(Attributes attrs);
    }

    private static final char OBJ = '\uFFFC';
    private static final Pattern TAG = Pattern.compile("<(/?)([a-zA-Z][a-zA-Z0-9]*)([^>]*)>");
    private static final Pattern ATTR = Pattern.compile("([\\w:-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s\"'>]+))");
    private static final Pattern NUMERIC_ENTITY = Pattern.compile("&#(?:x([0-9a-fA-F]+)|([0-9]+));");

    private Html.ImageGetter imageGetter;
    private OnImageTappedListener onImageTappedListener;
    private OnMediaDeletedListener onMediaDeletedListener;
    private AztecLog.ExternalLogger externalLogger;
    private AztecExceptionHandler exceptionHandler;
    private boolean replacingText;
    private final List<MediaSpan> deletingMedia = new ArrayList<>();

    public AztecText(Context context) {
        this(context, null);
    }

    public AztecText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!replacingText && count > 0 && s instanceof Spanned) {
                    Spanned text = (Spanned) s;
                    for (MediaSpan span : text.getSpans(start, start + count, MediaSpan.class)) {
                        if (text.getSpanStart(span) >= start && text.getSpanEnd(span) <= start + count) {
                            deletingMedia.add(span);
                        }
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (MediaSpan span : deletingMedia) {
                    if (s.getSpanStart(span) < 0 && onMediaDeletedListener != null) {
                        onMediaDeletedListener.onMediaDeleted(span.attributes);
                    }
                }
                deletingMedia.clear();
            }
        });
    }

    public void setImageGetter(Html.ImageGetter imageGetter) {
        this.imageGetter = imageGetter;
    }

    public void setOnImageTappedListener(OnImageTappedListener listener) {
        this.onImageTappedListener = listener;
    }

    public void setOnMediaDeletedListener(OnMediaDeletedListener listener) {
        this.onMediaDeletedListener = listener;
    }

    public void setExternalLogger(AztecLog.ExternalLogger logger) {
        this.externalLogger = logger;
    }

    public void enableCrashLogging(AztecExceptionHandler.ExceptionHandlerHelper helper) {
        disableCrashLogging();
        exceptionHandler = new AztecExceptionHandler(externalLogger, helper, this);
    }

    public void disableCrashLogging() {
        if (exceptionHandler != null) {
            exceptionHandler.restoreDefaultHandler();
            exceptionHandler = null;
        }
    }

    /** Paragraphs are always kept as line breaks (br), as in calypso mode. */
    public void setCalypsoMode(boolean isCompatibleWithCalypso) {
    }

    public int getMaxImagesWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public void fromHtml(String source) {
        setHtml(source, null);
    }

    public String toHtml() {
        // This gives the same unformatted html as toPlainHtml in this stub, unlike Aztec, which
        // also lays the html out with line breaks and indentation.
        return toPlainHtml();
    }

    public String toPlainHtml() {
        Editable text = getText();
        if (text == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        boolean bold = false;
        boolean italic = false;
        int i = 0;
        while (i < text.length()) {
            int next = text.nextSpanTransition(i, text.length(), StyleSpan.class);
            boolean newBold = false;
            boolean newItalic = false;
            for (StyleSpan span : text.getSpans(i, next, StyleSpan.class)) {
                if (text.getSpanStart(span) <= i && text.getSpanEnd(span) >= next) {
                    newBold |= (span.getStyle() & Typeface.BOLD) != 0;
                    newItalic |= (span.getStyle() & Typeface.ITALIC) != 0;
                }
            }
            if (bold != newBold) {
                out.append(italic ? "</i>" : "").append(bold ? "</b>" : "");
                out.append(newBold ? "<b>" : "").append(newItalic ? "<i>" : "");
            } else if (italic != newItalic) {
                out.append(newItalic ? "<i>" : "</i>");
            }
            bold = newBold;
            italic = newItalic;
            for (; i < next; i++) {
                char c = text.charAt(i);
                MediaSpan[] media = text.getSpans(i, i + 1, MediaSpan.class);
                HrSpan[] rules = text.getSpans(i, i + 1, HrSpan.class);
                if (c == OBJ && media.length > 0) {
                    out.append("<img ").append(media[0].attributes).append('>');
                } else if (c == OBJ && rules.length > 0) {
                    out.append("<hr>");
                } else if (c == '\n') {
                    out.append("<br>");
                } else if (c == '<') {
                    out.append("&lt;");
                } else if (c == '>') {
                    out.append("&gt;");
                } else if (c == '&') {
                    out.append("&amp;");
                } else {
                    out.append(c);
                }
            }
        }
        out.append(italic ? "</i>" : "").append(bold ? "</b>" : "");
        return out.toString();
    }

    public List<AztecAttributes> getAllElementAttributes(AttributePredicate predicate) {
        List<AztecAttributes> result = new ArrayList<>();
        for (MediaSpan span : mediaSpans()) {
            if (predicate.matches(span.attributes)) {
                result.add(span.attributes);
            }
        }
        return result;
    }

    public void updateElementAttributes(AttributePredicate predicate, AztecAttributes attrs) {
        for (MediaSpan span : mediaSpans()) {
            if (predicate.matches(span.attributes)) {
                span.attributes = attrs;
                return;
            }
        }
    }

    public void removeMedia(AttributePredicate predicate) {
        Editable text = getText();
        replacingText = true;
        for (MediaSpan span : mediaSpans()) {
            if (predicate.matches(span.attributes)) {
                int start = text.getSpanStart(span);
                text.removeSpan(span);
                text.delete(start, start + 1);
            }
        }
        replacingText = false;
    }

    /** Inserts the image at the cursor on a line of its own. */
    public void insertImage(Drawable drawable, Attributes attributes) {
        Editable text = getText();
        int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
        int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
        text.delete(start, end);
        SpannableStringBuilder insert = new SpannableStringBuilder();
        if (start > 0 && text.charAt(start - 1) != '\n') {
            insert.append('\n');
        }
        AztecAttributes attrs = attributes instanceof AztecAttributes
                ? (AztecAttributes) attributes : new AztecAttributes(attributes);
        appendMedia(insert, new MediaSpan(sized(drawable), attrs));
        if (start >= text.length() || text.charAt(start) != '\n') {
            insert.append('\n');
        }
        text.insert(start, insert);
        setSelection(start + insert.length());
    }

    /** Re-reads the content, so changed image attributes take effect and images load again. */
    public void refreshText() {
        int selStart = getSelectionStart();
        int selEnd = getSelectionEnd();
        List<Drawable> drawables = new ArrayList<>();
        for (MediaSpan span : mediaSpans()) {
            drawables.add(span.getDrawable());
        }
        setHtml(toPlainHtml(), drawables);
        int length = getText().length();
        setSelection(Math.max(0, Math.min(selStart, length)), Math.max(0, Math.min(selEnd, length)));
    }

    public void toggleFormatting(ITextFormat format) {
        // Any format other than bold is applied as italic in this stub, unlike Aztec, which
        // handles each of its formats, such as underline or headings.
        int style = format == AztecTextFormat.FORMAT_BOLD ? Typeface.BOLD : Typeface.ITALIC;
        Editable text = getText();
        int start = Math.min(getSelectionStart(), getSelectionEnd());
        int end = Math.max(getSelectionStart(), getSelectionEnd());
        if (start < 0 || start == end) {
            return;
        }
        boolean allStyled = true;
        for (int i = start; i < end && allStyled; i++) {
            boolean styled = false;
            for (StyleSpan span : text.getSpans(i, i + 1, StyleSpan.class)) {
                styled |= span.getStyle() == style;
            }
            allStyled = styled;
        }
        for (StyleSpan span : text.getSpans(start, end, StyleSpan.class)) {
            if (span.getStyle() == style) {
                int spanStart = text.getSpanStart(span);
                int spanEnd = text.getSpanEnd(span);
                text.removeSpan(span);
                if (spanStart < start) {
                    text.setSpan(new StyleSpan(style), spanStart, start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                if (spanEnd > end) {
                    text.setSpan(new StyleSpan(style), end, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
        }
        if (!allStyled) {
            text.setSpan(new StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && onImageTappedListener != null && getLayout() != null) {
            int offset = getOffsetForPosition(event.getX(), event.getY());
            MediaSpan[] spans = getText().getSpans(Math.max(0, offset - 1), offset, MediaSpan.class);
            if (spans.length > 0) {
                Drawable d = spans[0].getDrawable();
                onImageTappedListener.onImageTapped(spans[0].attributes, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            }
        }
        return super.onTouchEvent(event);
    }

    private List<MediaSpan> mediaSpans() {
        Editable text = getText();
        MediaSpan[] spans = text.getSpans(0, text.length(), MediaSpan.class);
        Arrays.sort(spans, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        return Arrays.asList(spans);
    }

    private void setHtml(String source, List<Drawable> drawables) {
        SpannableStringBuilder out = new SpannableStringBuilder();
        List<Object[]> openStyles = new ArrayList<>();
        List<MediaSpan> media = new ArrayList<>();
        boolean pendingBreak = false;
        int pos = 0;
        String html = source == null ? "" : source;
        Matcher m = TAG.matcher(html);
        while (true) {
            boolean found = m.find();
            String chunk = unescape(html.substring(pos, found ? m.start() : html.length()));
            if (!chunk.isEmpty()) {
                breakLine(out, pendingBreak);
                pendingBreak = false;
                out.append(chunk);
            }
            if (!found) {
                break;
            }
            pos = m.end();
            boolean closing = !m.group(1).isEmpty();
            String tag = m.group(2).toLowerCase();
            if (tag.equals("br")) {
                out.append('\n');
                pendingBreak = false;
            } else if (tag.equals("p") || tag.equals("div")) {
                pendingBreak = true;
            } else if (tag.equals("hr")) {
                pendingBreak = false;
                int start = out.length();
                out.append(OBJ);
                out.setSpan(new HrSpan(getMaxImagesWidth(), getResources().getDisplayMetrics().density), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (tag.equals("img") && !closing) {
                breakLine(out, pendingBreak);
                pendingBreak = false;
                AztecAttributes attrs = new AztecAttributes();
                Matcher a = ATTR.matcher(m.group(3));
                while (a.find()) {
                    String value = a.group(2) != null ? a.group(2) : a.group(3) != null ? a.group(3) : a.group(4);
                    attrs.setValue(a.group(1), unescape(value));
                }
                Drawable initial = drawables != null && media.size() < drawables.size() ? drawables.get(media.size()) : null;
                MediaSpan span = new MediaSpan(initial != null ? initial : placeholder(), attrs);
                appendMedia(out, span);
                media.add(span);
            } else {
                // Tags other than those handled here are dropped while their text is kept in this
                // stub, unlike Aztec, which keeps unrecognized html in the content.
                int style = tag.equals("b") || tag.equals("strong") ? Typeface.BOLD
                        : tag.equals("i") || tag.equals("em") ? Typeface.ITALIC : -1;
                if (style != -1 && !closing) {
                    openStyles.add(new Object[]{style, out.length()});
                } else if (style != -1) {
                    for (int i = openStyles.size() - 1; i >= 0; i--) {
                        if ((int) openStyles.get(i)[0] == style) {
                            int start = (int) openStyles.remove(i)[1];
                            if (start < out.length()) {
                                out.setSpan(new StyleSpan(style), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            break;
                        }
                    }
                }
            }
        }
        replacingText = true;
        setText(out);
        replacingText = false;
        for (MediaSpan span : media) {
            loadImage(span);
        }
    }

    private void loadImage(final MediaSpan span) {
        String src = span.attributes.getValue("src");
        if (imageGetter == null || src == null) {
            return;
        }
        imageGetter.loadImage(src, new Html.ImageGetter.Callbacks() {
            @Override
            public void onImageFailed() {
            }

            @Override
            public void onImageLoaded(Drawable drawable) {
                replaceDrawable(span, drawable);
            }

            @Override
            public void onImageLoading(Drawable drawable) {
                replaceDrawable(span, drawable);
            }
        }, getMaxImagesWidth(), 0);
    }

    private void replaceDrawable(MediaSpan span, Drawable drawable) {
        Editable text = getText();
        int start = text.getSpanStart(span);
        if (drawable == null || start < 0) {
            return;
        }
        int end = text.getSpanEnd(span);
        span.drawable = sized(drawable);
        text.removeSpan(span);
        text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private Drawable placeholder() {
        int width = getMaxImagesWidth();
        return sized(new ColorDrawable(0xFFEEEEEE), width, width / 2);
    }

    private Drawable sized(Drawable drawable) {
        int maxWidth = getMaxImagesWidth();
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return sized(drawable, maxWidth, maxWidth / 2);
        }
        if (width > maxWidth) {
            height = height * maxWidth / width;
            width = maxWidth;
        }
        return sized(drawable, width, height);
    }

    private static Drawable sized(Drawable drawable, int width, int height) {
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    private static void appendMedia(SpannableStringBuilder out, MediaSpan span) {
        int start = out.length();
        out.append(OBJ);
        out.setSpan(span, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static void breakLine(SpannableStringBuilder out, boolean pendingBreak) {
        if (pendingBreak && out.length() > 0 && out.charAt(out.length() - 1) != '\n') {
            out.append('\n');
        }
    }

    private static String unescape(String html) {
        String text = html.replace("\r", "").replace("\n", "");
        Matcher m = NUMERIC_ENTITY.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            int code = m.group(1) != null ? Integer.parseInt(m.group(1), 16) : Integer.parseInt(m.group(2));
            m.appendReplacement(sb, Matcher.quoteReplacement(new String(Character.toChars(code))));
        }
        m.appendTail(sb);
        return sb.toString().replace("&nbsp;", "\u00A0").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
    }

    /** An image in the text, with its html attributes. */
    static class MediaSpan extends DynamicDrawableSpan {
        Drawable drawable;
        AztecAttributes attributes;

        MediaSpan(Drawable drawable, AztecAttributes attributes) {
            super(ALIGN_BOTTOM);
            this.drawable = drawable;
            this.attributes = attributes;
        }

        @Override
        public Drawable getDrawable() {
            return drawable;
        }
    }

    /** A horizontal rule across the editor. */
    static class HrSpan extends DynamicDrawableSpan {
        private final Drawable line;

        HrSpan(int width, float density) {
            line = sized(new ColorDrawable(0xFFCCCCCC), width, Math.max(1, (int) (2 * density)));
        }

        @Override
        public Drawable getDrawable() {
            return line;
        }
    }
}
