/*
 * Lets the big-image viewer show animated images in a plain ImageView that Glide plays, while
 * still images keep the base class's view.
 */
package com.midato.wenhuahutong.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.github.piasy.biv.view.ImageViewFactory;

import java.io.File;

/**
 * 静态图用 SubsamplingScaleImageView（基类默认），GIF 等动图用 ImageView 由 Glide 播放
 */
public class SubsamplingImageViewFactory extends ImageViewFactory {

    @Override
    protected View createAnimatedImageView(Context context, int imageType, int initScaleType) {
        ImageView imageView = new ImageView(context);
        // FIT_CENTER shows the whole frame scaled to fit, without cropping.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    @Override
    public void loadAnimatedContent(View view, int imageType, File imageFile) {
        // The cast expects the view made by createAnimatedImageView; Glide ties the request to the
        // page that view sits in.
        Glide.with(view).load(imageFile).into((ImageView) view);
    }
}
