package com.midato.wenhuahutong.custom.chip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One selectable label of a ChipCloud: red outline and text when selected, gray otherwise.
 */
public class Chip extends AppCompatTextView {

    private final GradientDrawable background = new GradientDrawable();

    public Chip(Context context) {
        this(context, null);
    }

    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        background.setCornerRadius(4 * density);
        setBackground(background);
        setGravity(Gravity.CENTER);
        setTextSize(13);
        setPadding((int) (12 * density), (int) (6 * density), (int) (12 * density), (int) (6 * density));
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        int color = Color.parseColor(selected ? "#E53935" : "#666666");
        setTextColor(color);
        background.setStroke((int) getResources().getDisplayMetrics().density, color);
    }
}
