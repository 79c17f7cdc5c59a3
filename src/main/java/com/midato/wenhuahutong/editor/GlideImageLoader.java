/*
 * Implements the Aztec editor's ImageGetter with Glide: loadImage starts an asynchronous bitmap
 * load, and the target forwards its start, success and failure to the editor's callbacks.
 */
package com.midato.wenhuahutong.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import org.wordpress.aztec.Html;

/**
 * Loads the images of the news editor with Glide, scaled down to the editor's width.
 */
public class GlideImageLoader implements Html.ImageGetter {
    private final Context context;

    public GlideImageLoader(Context context) {
        this.context = context;
    }

    @Override
    public void loadImage(String source, final Callbacks callbacks, int maxWidth, int minWidth) {
        // The target size is a maxWidth square and fitCenter keeps the aspect ratio, so a
        // 2000x1000 image with maxWidth 500 arrives as 500x250.
        Glide.with(context).asBitmap().load(source).fitCenter().into(new CustomTarget<Bitmap>(maxWidth, maxWidth) {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                callbacks.onImageLoading(placeholder);
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Wrapping with the context's resources gives the drawable the screen density.
                callbacks.onImageLoaded(new BitmapDrawable(context.getResources(), resource));
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callbacks.onImageFailed();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
