/*
 * Subclass of Glide's RequestOptions that re-declares each builder method with this class as its
 * return type, so chained calls keep the GlideRequestOptions type. Every override only calls the
 * superclass method and casts the result; the cast holds because those methods return this object
 * or, once auto-clone is on, a clone, and Object.clone keeps the runtime class. Instances have to
 * come from the constructor, because the static factory helpers inherited from RequestOptions
 * build plain RequestOptions, which cannot be cast to this class.
 */
package com.midato.wenhuahutong;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 请求选项
 */

public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    /**
     * Glide accepts multipliers from 0 to 1 and throws IllegalArgumentException outside that
     * range; 0.5 loads at half the target size.
     */
    @Override
    public GlideRequestOptions sizeMultiplier(float v) {
        return (GlideRequestOptions) super.sizeMultiplier(v);
    }

    @Override
    public GlideRequestOptions useUnlimitedSourceGeneratorsPool(boolean b) {
        return (GlideRequestOptions) super.useUnlimitedSourceGeneratorsPool(b);
    }

    @Override
    public GlideRequestOptions useAnimationPool(boolean b) {
        return (GlideRequestOptions) super.useAnimationPool(b);
    }

    /**
     * With true, a load fails instead of fetching when the resource is not already cached.
     */
    @Override
    public GlideRequestOptions onlyRetrieveFromCache(boolean b) {
        return (GlideRequestOptions) super.onlyRetrieveFromCache(b);
    }

    @Override
    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy d) {
        return (GlideRequestOptions) super.diskCacheStrategy(d);
    }

    @Override
    public GlideRequestOptions priority(Priority p) {
        return (GlideRequestOptions) super.priority(p);
    }

    /**
     * The Drawable and resource-id forms of placeholder, fallback and error each set one form and
     * clear the other, so only the last call of a pair counts.
     */
    @Override
    public GlideRequestOptions placeholder(Drawable d) {
        return (GlideRequestOptions) super.placeholder(d);
    }

    @Override
    public GlideRequestOptions placeholder(int i) {
        return (GlideRequestOptions) super.placeholder(i);
    }

    @Override
    public GlideRequestOptions fallback(Drawable d) {
        return (GlideRequestOptions) super.fallback(d);
    }

    @Override
    public GlideRequestOptions fallback(int i) {
        return (GlideRequestOptions) super.fallback(i);
    }

    @Override
    public GlideRequestOptions error(Drawable d) {
        return (GlideRequestOptions) super.error(d);
    }

    @Override
    public GlideRequestOptions error(int i) {
        return (GlideRequestOptions) super.error(i);
    }

    @Override
    public GlideRequestOptions theme(Resources.Theme t) {
        return (GlideRequestOptions) super.theme(t);
    }

    @Override
    public GlideRequestOptions skipMemoryCache(boolean b) {
        return (GlideRequestOptions) super.skipMemoryCache(b);
    }

    /**
     * Width then height in pixels; the single-argument form below uses one value for both, so
     * override(200) loads at 200 by 200.
     */
    @Override
    public GlideRequestOptions override(int i, int i1) {
        return (GlideRequestOptions) super.override(i, i1);
    }

    @Override
    public GlideRequestOptions override(int i) {
        return (GlideRequestOptions) super.override(i);
    }

    @Override
    public GlideRequestOptions signature(Key k) {
        return (GlideRequestOptions) super.signature(k);
    }

    /**
     * Returns an unlocked copy, so it can still be changed even when this object is locked.
     */
    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public <T> GlideRequestOptions set(Option<T> o, T t) {
        return (GlideRequestOptions) super.set(o, t);
    }

    @Override
    public GlideRequestOptions decode(Class<?> c) {
        return (GlideRequestOptions) super.decode(c);
    }

    @Override
    public GlideRequestOptions encodeFormat(Bitmap.CompressFormat b) {
        return (GlideRequestOptions) super.encodeFormat(b);
    }

    @Override
    public GlideRequestOptions encodeQuality(int i) {
        return (GlideRequestOptions) super.encodeQuality(i);
    }

    /**
     * Selects the video frame to decode by its time in microseconds, so 1000000 picks the frame at
     * one second.
     */
    @Override
    public GlideRequestOptions frame(long l) {
        return (GlideRequestOptions) super.frame(l);
    }

    @Override
    public GlideRequestOptions format(DecodeFormat d) {
        return (GlideRequestOptions) super.format(d);
    }

    @Override
    public GlideRequestOptions disallowHardwareConfig() {
        return (GlideRequestOptions) super.disallowHardwareConfig();
    }

    @Override
    public GlideRequestOptions downsample(DownsampleStrategy d) {
        return (GlideRequestOptions) super.downsample(d);
    }

    /**
     * Timeout in milliseconds for HTTP loads.
     */
    @Override
    public GlideRequestOptions timeout(int i) {
        return (GlideRequestOptions) super.timeout(i);
    }

    /**
     * The optional forms apply the transformation only to resource types that have a matching one
     * and skip the rest, while centerCrop and the other plain forms fail for types they cannot
     * transform.
     */
    @Override
    public GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @Override
    public GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    @Override
    public GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    @Override
    public GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @Override
    public GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    @Override
    public GlideRequestOptions optionalCircleCrop() {
        return (GlideRequestOptions) super.optionalCircleCrop();
    }

    @Override
    public GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    @Override
    public GlideRequestOptions transform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @SafeVarargs
    @Override
    public final GlideRequestOptions transform(Transformation<Bitmap>... transformations) {
        return (GlideRequestOptions) super.transform(transformations);
    }

    @Deprecated
    @SafeVarargs
    @Override
    public final GlideRequestOptions transforms(Transformation<Bitmap>... transformations) {
        return (GlideRequestOptions) super.transforms(transformations);
    }

    @Override
    public GlideRequestOptions optionalTransform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.optionalTransform(transformation);
    }

    @Override
    public <T> GlideRequestOptions optionalTransform(Class<T> aClass, Transformation<T> transformation) {
        return (GlideRequestOptions) super.optionalTransform(aClass, transformation);
    }

    @Override
    public <T> GlideRequestOptions transform(Class<T> aClass, Transformation<T> transformation) {
        return (GlideRequestOptions) super.transform(aClass, transformation);
    }

    /**
     * Removes every transformation set so far, including any added by centerCrop or fitCenter.
     */
    @Override
    public GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.dontTransform();
    }

    @Override
    public GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    /**
     * Copies the options set on baseRequestOptions into this one, and the values set there replace
     * the ones here.
     */
    @Override
    public GlideRequestOptions apply(BaseRequestOptions<?> baseRequestOptions) {
        return (GlideRequestOptions) super.apply(baseRequestOptions);
    }

    /**
     * After locking, any further builder call throws IllegalStateException unless autoClone is on;
     * clone gives a copy that can still be changed.
     */
    @Override
    public GlideRequestOptions lock() {
        return (GlideRequestOptions) super.lock();
    }

    /**
     * Locks this object and makes later builder calls work on a clone, so their return value has
     * to be kept while the original stays unchanged.
     */
    @Override
    public GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.autoClone();
    }

}
