/*
 * A ClickableSpan drawn in the app's base blue without an underline. When clicked, it opens its
 * stored URL through IntentNavigator's web page screen, along with a fixed cover image.
 */
package com.midato.wenhuahutong.custom;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.utils.IntentNavigator;

/**
 * 自定义点击Span
 */
public class MyClickableSpan extends ClickableSpan {

    private Context mContext;
    private String mUrl;

    /**
     * Leaves the context and URL null, so a click on a span built this way does nothing.
     */
    public MyClickableSpan() {
    }

    public MyClickableSpan(Context context, String mUrl) {
        this.mContext = context;
        this.mUrl = mUrl;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The color is read through the application context rather than mContext, so drawing also
        // works for spans built with the empty constructor.
        ds.setColor(App.getContext().getResources().getColor(R.color.base_blue));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        if (mContext != null) {
            String cover = "http://assets.example/apk_product/app-icon.jpg";
            IntentNavigator.getInstance().openWebPage(mContext, null, mUrl, cover);
        }
    }
}
