/*
 * Builds HorizontalDividerItemDecoration instances in three styles: transparent spacing, a gray
 * band, and a thin colored line that can optionally be inset. Colors and sizes come from app
 * resources. Overloads without showLastDivider pass false, and every path ends in
 * Builder.build(showLastDivider).
 */
package com.midato.wenhuahutong.utils;

import android.content.Context;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.divider.HorizontalDividerItemDecoration;

/**
 * 分割线
 */

public class DividerFactory {
    public static HorizontalDividerItemDecoration createGrayDivider(Context context){
        return createGrayDivider(context, false);
    }
    public static HorizontalDividerItemDecoration createTransparentDivider(Context ca, int spaceHeight, boolean showLastDivider) {
        // spaceHeight is given straight to size(), so it is in pixels, not a dimen resource.
        return  new HorizontalDividerItemDecoration.Builder(ca).color(ca.getResources().getColor(R.color.transparent)).size(spaceHeight).build(showLastDivider);
    }

    public static HorizontalDividerItemDecoration createGrayDivider(Context ca, boolean showLastDivider) {
        // Both the color and the height of the gray band come from resources, so the band changes
        // only through base_gray_bg_color and common_item_divider_height.
        return  new HorizontalDividerItemDecoration.Builder(ca).color(ca.getResources().getColor(R.color.base_gray_bg_color)).size(ca.getResources().getDimensionPixelSize(R.dimen.common_item_divider_height)).build(showLastDivider);
    }
    public static HorizontalDividerItemDecoration createPlainLineDivider(Context ca){
        return  createPlainLineDivider(ca, false);
    }
    public static HorizontalDividerItemDecoration createPlainLineDivider(Context context, boolean showLastDivider){
        // A plain line is the line style without a horizontal inset.
        return createLineDivider(context, showLastDivider, false);
    }

    public static HorizontalDividerItemDecoration createLineDivider(Context context, boolean showLastDivider, boolean withMargin) {
        int height = context.getResources().getDimensionPixelSize(R.dimen.line_divider_height);
        HorizontalDividerItemDecoration.Builder builder =  new HorizontalDividerItemDecoration.Builder(context)
                        .color(context.getResources().getColor(R.color.divider_line_color));
        if (withMargin) {
            int margin = context.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
            // The same activity_horizontal_margin value is applied on both sides, so the line is
            // centered with equal insets.
            builder.margin(margin, margin);
        }

        return builder.size(height).build(showLastDivider);
    }
}
