/*
 * Builds SpannableString values that colour, embolden, resize or make clickable parts of a text.
 * Each method wraps the given content, sets spans with exclusive-exclusive bounds so text inserted
 * at either edge does not take the style, and returns null for empty content. The first three
 * methods catch exceptions such as out-of-range indexes and return null, while the others let them
 * propagate to the caller.
 */
package com.midato.wenhuahutong.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.midato.wenhuahutong.custom.MyClickableSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanUtils {
	/**
	 * Colours the given span in place and returns that same object; a null span or a failed
	 * setSpan gives null.
	 */
	public static SpannableString setForegroundColor(SpannableString span, int start, int end, int color) {
		// 设置内容字体颜色
		if (span != null) {
			try {
				span.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				return span;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return null;
	}

	public static SpannableString colorSpanText(String content, int start, int end, int color) {
		if (!TextUtils.isEmpty(content)) {
			try {
				SpannableString span = new SpannableString(content);
				span.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				return span;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 高亮搜索关键字
	 */
	public static SpannableString highlightAll(String content, String searchKey, ForegroundColorSpan color) {
		// Searches with indexOf from the end of each match, so matches never overlap: content
		// "aaaa" with key "aa" gets spans 0-2 and 2-4. Only the colour of the passed span is used,
		// and a new span is created for each match because setting one span object again would
		// move it rather than add a second range.
		if (!TextUtils.isEmpty(content)) {
			try {
				SpannableString span = new SpannableString(content);
				int searchLen = searchKey.length();
				int start = 0;
				while (start != -1) {
					start = content.indexOf(searchKey, start);
					if (start == -1) {
						break;
					} else {
						int end = start + searchLen;
						span.setSpan(new ForegroundColorSpan(color.getForegroundColor()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						start = end;
					}
				}
				return span;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}


	/**
	 * Same result as colorSpanText, but with the colour argument first and no exception handling.
	 */
	public static SpannableString colorSpanRange(String content, int color, int start, int end) {
		if (!TextUtils.isEmpty(content)) {
			SpannableString span = new SpannableString(content);
			span.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			return span;
		}
		return null;
	}

	public static SpannableString createBoldColorText(String content, int color, int start, int end) {
		if (!TextUtils.isEmpty(content)) {
			SpannableString span = new SpannableString(content);
			StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
			ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
			span.setSpan(styleSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			return span;
		}
		return null;
	}

	/**
	 * The range is given as a start and a length, so start 2 with len 3 styles characters 2 to 4;
	 * bold adds a second span over the same range.
	 */
	public static SpannableString createSizedText(String content, float ratio, int start, int len, boolean bold) {
		if (!TextUtils.isEmpty(content)) {
			SpannableString span = new SpannableString(content);
			RelativeSizeSpan sizeSpan = new RelativeSizeSpan(ratio);
			span.setSpan(sizeSpan, start, start + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (bold) {
				StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
				span.setSpan(styleSpan, start, start + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			return span;
		}
		return null;
	}

	/**
	 * Makes each regex match clickable through a MyClickableSpan built from the matched text.
	 */
	public static SpannableString linkifyUrls(Context context, String content) {
		if (!TextUtils.isEmpty(content)) {
			SpannableString span = new SpannableString(content);
			// A match is a run of URL characters, a dot, a suffix of two to four characters, an
			// optional port of one to five digits and optional path segments, so bare host names
			// without a scheme also match.
			String urlRegex = "[-a-zA-Z0-9+&@#/%?=~_|!:.,;]*\\.[-a-zA-Z0-9+&@#%=~_|]{2,4}(:[0-9]{1,5})?(/[-a-zA-Z0-9+&@#/%?=~_|!:,;]*)*";
			Pattern urlPattern = Pattern.compile(urlRegex);
			Matcher matcher = urlPattern.matcher(content);
			while (matcher.find()) {
				int end = matcher.end();
				String url = matcher.group();
				MyClickableSpan clickableSpan = new MyClickableSpan(context, url);
				// End minus the match length equals the match start, so the span covers exactly
				// the matched text.
				int start = end - url.length();
				span.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			return span;
		}
		return null;
	}
}
