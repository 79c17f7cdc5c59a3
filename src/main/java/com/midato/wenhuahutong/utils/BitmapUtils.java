/*
 * Image helpers for the app: they compress local picture files into JPEGs in a compress directory,
 * extract a palette colour as a hex string, render views to bitmaps, crop and scale bitmaps to
 * byte arrays of bounded size, draw a text-and-logo watermark, and save downloaded or in-memory
 * images to the image directory with a media-scan broadcast. Background work runs on the RxJava io
 * scheduler, and results come back on the Android main thread through CompressCallback,
 * ColorCallback or toasts. Compression flows from compressPics through compressPicList and
 * compressPicFiles to compressImageUri for each file, and then to notifyCompressResult. Instance
 * methods rely on the Context given to the constructor, while static ones take a context argument.
 * compressBitmap recycles the bitmap it encodes, so bitmaps passed to the JPEG byte helpers must
 * not be used afterwards.
 */
package com.midato.wenhuahutong.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;
import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.midato.wenhuahutong.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * BitmapUtils
 * 图片缩放压制，添加水印，获取图片主色等功能
 */
public class BitmapUtils {

    private static final String TAG = "BitmapUtils";

    /**
     * 100 * 1024 = 102400 bytes. In compressImageUri's no-downscale branch, a source file larger
     * than this is re-encoded at JPEG quality 90, and a smaller or equal one at quality 100.
     */
    private static final int COMPRESS_SIZE_MARGIN = 100 * 1024;

    /**
     * Used by the instance methods to open Uris through the content resolver and to load watermark
     * strings and resources.
     */
    private Context context;

    public BitmapUtils(Context context) {
        this.context = context;
    }

    // 压缩照片
    public void compressPics(ArrayList<String> picPathList, CompressCallback cmpCallback) {
        // Passes false, so no watermark is drawn on pictures compressed through this entry point.
        compressPicsWithFlag(picPathList, cmpCallback, false);
    }

    private void compressPicsWithFlag(ArrayList<String> picPathList, CompressCallback cmpCallback, final boolean waterMarkFlag) {
        // A null output path makes compressPicList fall back to FileStorage.getCompressPath().
        compressPicList(picPathList, cmpCallback, null, waterMarkFlag);
    }

    private void compressPicList(ArrayList<String> picPathList, CompressCallback cmpCallback, String outPath, boolean waterMarkFlag) {
        // Validates the input, prepares the output directory, then compresses every picture off
        // the main thread and reports once on the main thread.
        LogUtil.info(TAG, "----->compressPic");

        // Output names are appended directly to outPath, so the path must end with a separator for
        // files to land inside the directory.
        if (TextUtils.isEmpty(outPath)) {
            outPath = FileStorage.getCompressPath();
        }
        // The directory is created before the list is checked, so it exists even when the call
        // fails for an empty list.
        FileStorage.createDir(outPath);
        LogUtil.info(TAG, "----->outPath: " + outPath);

        // A null or empty list fails synchronously on the caller's thread, before any background
        // work is scheduled.
        if (picPathList == null || picPathList.size() < 1) {
            LogUtil.error(TAG, "----->mPicPathList error");
            if (cmpCallback != null) {
                cmpCallback.onFailure();
            }
            return;
        }

        // The lambda below can only capture an effectively final variable, and outPath may have
        // been reassigned above.
        String finalOutPath = outPath;
        // The work runs on the io scheduler, the single emitted list is held for 500 ms, and the
        // callback is then invoked on the main thread.
        io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<ArrayList>) e -> compressPicFiles(picPathList, finalOutPath, waterMarkFlag, e)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).delay(500L, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe((io.reactivex.functions.Consumer<ArrayList>) cmpList -> notifyCompressResult(cmpCallback, cmpList));
    }

    private void compressPicFiles(ArrayList picPathList, String outPath, boolean waterMarkFlag, io.reactivex.ObservableEmitter e) throws Exception {
        // Skips null paths and paths whose file does not exist. Each remaining file is compressed
        // separately, and only the successful output paths are collected. For example, with three
        // inputs where one is missing and one fails to decode, the emitted list holds one path.
        LogUtil.info(TAG, "----->start compressPic");

        ArrayList cmpPathList = new ArrayList();
        for (String picPath : (ArrayList<String>) picPathList) {
            if (picPath == null) {
                continue;
            }

            File pic = new File(picPath);
            if (!pic.exists()) {
                continue;
            }

            Uri uri = Uri.fromFile(pic);
            LogUtil.info(TAG, "----->uri: " + uri);

            // The name comes from the hash of the file Uri, so compressing the same source path
            // again writes to the same output file and overwrites it.
            String filePathName = outPath + uri.hashCode() + ".jpg";
            LogUtil.info(TAG, "----->filePathName: " + filePathName);
            Uri cmpUri = compressImageUri(context, uri, filePathName, waterMarkFlag);

            if (cmpUri != null) {
                String cmpPath = cmpUri.getPath();
                LogUtil.info(TAG, "----->cmpPath: " + cmpPath);
                cmpPathList.add(cmpPath);
            } else {
                LogUtil.error(TAG, "----->processPic error: " + picPath);
            }
        }
        // The list is emitted even when it is empty. notifyCompressResult turns an empty list into
        // onFailure.
        e.onNext(cmpPathList);
    }

    private static void notifyCompressResult(CompressCallback cmpCallback, ArrayList cmpList) throws Exception {
        // Calls onSuccess only for a list with at least one path. A null callback is tolerated in
        // both branches.
        LogUtil.info(TAG, "----->compress done");
        if (cmpList != null && cmpList.size() > 0) {
            if (cmpCallback != null) {
                cmpCallback.onSuccess(cmpList);
            }
        } else {
            LogUtil.error(TAG, "----->cmpPathList error");
            if (cmpCallback != null) {
                cmpCallback.onFailure();
            }
        }
    }

    // 获取主色
    public void getMainColor(String picPath, Target target, ColorCallback colorCallback) {
        // Reads and decodes the file on the io scheduler, then hands the hex colour, or a failure,
        // to colorCallback on the main thread.
        LogUtil.info(TAG, "----->getMainColor");

        io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<String>) e -> extractColorFromPath(picPath, target, e)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe((io.reactivex.functions.Consumer<String>) colorPath -> notifyMainColorPath(colorCallback, colorPath));
    }

    private void extractColorFromPath(String picPath, Target target, io.reactivex.ObservableEmitter e) throws Exception {
        // extractColorFromFile never returns null (it starts from an empty string), which matters
        // because RxJava 2 rejects null from onNext.
        LogUtil.info(TAG, "----->start compressPic");
        e.onNext(extractColorFromFile(picPath, target));
    }

    private static void notifyMainColorPath(ColorCallback colorCallback, String colorPath) throws Exception {
        // An empty string marks failure. colorCallback is dereferenced without a null check, so
        // callers must supply one.
        LogUtil.info(TAG, "----->getMainColor done: " + colorPath);
        if (!TextUtils.isEmpty(colorPath)) {
            colorCallback.onSuccess(colorPath);
        } else {
            colorCallback.onFailure();
        }
    }

    // 获取主色
    public void getMainColor(Bitmap bmp, Target target, ColorCallback colorCallback) {
        // The bitmap is read later on the io thread, so it must stay un-recycled until the
        // callback fires.
        LogUtil.info(TAG, "----->getMainColor");

        io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<String>) e -> extractColorFromBitmap(bmp, target, e)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe((io.reactivex.functions.Consumer<String>) colorRGB -> notifyMainColor(colorCallback, colorRGB));
    }

    private void extractColorFromBitmap(Bitmap bmp, Target target, io.reactivex.ObservableEmitter e) throws Exception {
        // extractDominantColor returns an empty string rather than null on every failure path, so
        // this emission is always accepted.
        LogUtil.info(TAG, "----->start compressPic");
        e.onNext(extractDominantColor(bmp, target));
    }

    private static void notifyMainColor(ColorCallback colorCallback, String colorRGB) throws Exception {
        // Same contract as notifyMainColorPath: an empty string leads to onFailure, and the
        // callback must be non-null.
        LogUtil.info(TAG, "----->getMainColor done: " + colorRGB);
        if (!TextUtils.isEmpty(colorRGB)) {
            colorCallback.onSuccess(colorRGB);
        } else {
            colorCallback.onFailure();
        }
    }

    /**
     * 通过File 提取图片主色
     *
     * @param picPath
     * @param target
     * @return String
     */
    private String extractColorFromFile(String picPath, Target target) {
        // Reads the whole file into memory and decodes it at full resolution without sampling. A
        // missing file, an unreadable stream or any exception yields an empty string.
        String result = "";
        InputStream inputStream = null;
        try {
            File pic = new File(picPath);
            if (!pic.exists()) {
                return result;
            }

            Uri uri = Uri.fromFile(pic);
            LogUtil.info(TAG, "----->imageUri: " + uri);

            inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream != null) {
                byte[] data = readStreamBytes(inputStream);
                // decodeByteArray returns null for data it cannot decode, and extractDominantColor
                // then returns an empty string.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

                result = extractDominantColor(bitmap, target);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 通过Bitmap 提取图片主色
     *
     * @param bitmap
     * @param target
     * @return String
     */
    private String extractDominantColor(Bitmap bitmap, Target target) {
        // Runs a full Palette pass over the bitmap and returns the chosen swatch colour as
        // lowercase hex, or an empty string when the bitmap is null, no swatch exists or Palette
        // throws.
        String result = "";
        if (bitmap == null) {
            return "";
        }

        try {
            Palette palette = Palette.from(bitmap).generate();

            // The requested target swatch may be absent from this image, so the most populous
            // (dominant) swatch is used instead.
            Palette.Swatch vibrant_light = palette.getSwatchForTarget(target);
            if (vibrant_light == null) {
                vibrant_light = palette.getDominantSwatch();
            }

            if (vibrant_light != null) {
                int color = vibrant_light.getRgb();
                // toHexString adds no zero padding and keeps the alpha byte. With full alpha, for
                // example, 0xFF3366CC becomes "ff3366cc".
                String colorRGB = Integer.toHexString(color);
                LogUtil.info(TAG, "----->colorRGB: " + colorRGB);
                result = colorRGB;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /*************************************************************/
    // 拷贝View
    public static Bitmap copyViewToBitmap(View view) {
        // Uses the measured size, so the view must already have been measured. With a width or
        // height of 0, Bitmap.createBitmap throws IllegalArgumentException.
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        LogUtil.info(TAG, "----->copyByCanvas: width=" + width + ",height=" + height);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        //先绘制背景，如果没有背景就是透明的
        Drawable bg = view.getBackground();
        if (bg != null) {
            bg.draw(canvas);
        }
        view.draw(canvas);
        return bitmap;
    }

    //裁减图片，RatioWH=Width/Height
    private static Bitmap cropBitmap(Bitmap bitmap, float destRateWH, boolean originFlag) {
        // Centre-crops the bitmap to the target width/height ratio. When originFlag is set, the
        // source is recycled in the finally block whenever the ratio differs. The result is null
        // for a null input or when cropping throws.
        Bitmap bitmapCrop = null;
        if (bitmap == null) {
            return bitmapCrop;
        }

        try {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            LogUtil.info(TAG, "----->bitmap w: " + w + ", h: " + h);

            float srcRateWH = (float) w / (float) h;
            // Only an exact float match counts. A ratio such as 1.3333 against a target of 1.3334
            // still goes through cropping.
            if (srcRateWH == destRateWH) {
                LogUtil.info(TAG, "----->srcRateWH = destRateWH");
                // 比例相同时直接返回原图，不回收
                originFlag = false;
                bitmapCrop = bitmap;
                return bitmapCrop;
            }

            int destWidth;
            int destHeight;
            boolean isBaseX;
            // A source narrower than the target keeps its full width and loses height, while a
            // wider source keeps its height and loses width. For example, 1000x500 (2.0) cropped
            // to 1.0 gives 500x500 starting at x=250, and 500x1000 (0.5) cropped to 1.0 gives
            // 500x500 starting at y=250.
            if (srcRateWH < destRateWH) {
                isBaseX = true;
                destWidth = w;
                destHeight = (int) ((float) w / destRateWH);
            } else {
                isBaseX = false;
                destWidth = (int) ((float) h * destRateWH);
                destHeight = h;
            }

            LogUtil.info(TAG, "----->isBaseX: " + isBaseX);
            LogUtil.info(TAG, "----->srcRateWH: " + srcRateWH + ", destRateWH: " + destRateWH);
            LogUtil.info(TAG, "----->cropWidth: " + destWidth + ", cropHeight: " + destHeight);


            int startX = 0;
            int startY = 0;
            if (isBaseX) {
                // Centres the kept band. The clamp only matters if rounding ever made the crop
                // larger than the source.
                startY = (h - destHeight) / 2;
                if (startY < 0) {
                    startY = 0;
                }
            } else {
                startX = (w - destWidth) / 2;
                if (startX < 0) {
                    startX = 0;
                }
            }
            // If this throws, bitmapCrop stays null while the source may still be recycled below.
            bitmapCrop = Bitmap.createBitmap(bitmap, startX, startY, destWidth, destHeight);
            if (bitmapCrop != null) {
                LogUtil.info(TAG, "----->bitmapCrop w: " + bitmapCrop.getWidth() + ", h: " + bitmapCrop.getHeight());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on the exception path too, so with originFlag set the source is freed even when
            // no crop was produced.
            if (originFlag) {
                try {
                    LogUtil.info(TAG, "----->finally bitmap.recycle");
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmapCrop;
    }

    //压缩bitmap到指定大小, destRateWH=Width/Height
    public static byte[] compressBitmapToSize(Bitmap bitmap, int width, int height, boolean originFlag) {
        // Crops to the width/height ratio, scales to exactly width x height, then re-encodes as
        // JPEG at quality 95, 85, 75 and so on until the data is at most 30000 bytes. The attempt
        // at quality 5 is the last, since quality then drops to -5. Returns null for a null
        // bitmap, and otherwise the last encoding, or null if an exception came first.
        ByteArrayOutputStream baos = null;
        byte[] imgData = null;
        if (bitmap == null) {
            return imgData;
        } else {
            // For example, 300x200 gives 1.5. The height must be non-zero for the ratio to be
            // meaningful.
            float destRateWH = width * 1.0f / height;
            try {
                // When the source already has the target ratio, bmCrop is the caller's bitmap
                // itself, so it is freed only when originFlag is set.
                Bitmap bmCrop = cropBitmap(bitmap, destRateWH, originFlag);
                // When bmCrop already measures width x height, createScaledBitmap returns the same
                // object, which is why the identity checks below are needed.
                Bitmap bmScale = Bitmap.createScaledBitmap(bmCrop, width, height, true);
                LogUtil.info(TAG, "----->scaleBitmap w: " + bmScale.getWidth() + ", h: " + bmScale.getHeight());
                // bmCrop is only needed as the scaling source and is freed here unless it is bmScale itself.
                if (bmCrop != bmScale && (bmCrop != bitmap || originFlag)) {
                    bmCrop.recycle();
                }

                baos = new ByteArrayOutputStream();
                // Each pass reuses baos after reset, so imgData always holds only the latest
                // encoding.
                int quality = 95;
                int compressCnt = 0;
                while (true) {
                    bmScale.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    imgData = baos.toByteArray();
                    baos.reset();
                    quality -= 10;
                    compressCnt++;
                    LogUtil.info(TAG, "----->compressCnt: " + compressCnt);
                    // Stops at the first encoding of at most 30000 bytes, or after the quality-5
                    // attempt, whichever comes first.
                    if (imgData.length <= 30000 || quality <= 0) {
                        LogUtil.info(TAG, "----->imgData.length: " + imgData.length);
                        // bmScale is the caller's own bitmap only when neither cropping nor
                        // scaling produced a new one. In that case it is freed only with
                        // originFlag.
                        if (bmScale != bitmap || originFlag) {
                            bmScale.recycle();
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (baos != null) {
                        baos.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return imgData;
    }

    // 压缩和添加水印
    private Uri compressImageUri(final Context context, final Uri originalUri, String filePathName, boolean waterMarkFlag) {
        // Opens the Uri three times: once to check it can be read and to decode its bounds, once
        // to read the bytes for type detection, and once for the real decode. A GIF is returned
        // unchanged. An image whose longer side fits the limit (1920 px, or 8000 px for long
        // images) is re-encoded at full size. A larger one is decoded with power-of-two sampling,
        // rotated by EXIF and scaled down to the limit. Failures return null.
        InputStream inputStream;
        InputStream inputStreamTmp = null;
        int maxPixelSize = 0;
        int requireScaleSize = 0;
        try {
            inputStream = context.getContentResolver().openInputStream(originalUri);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        int originSize = 0;
        // If the first open returns null, originSize and requireScaleSize both stay 0, so the
        // small-image branch below is taken.
        if (inputStream != null) {
            try {
                inputStreamTmp = context.getContentResolver().openInputStream(originalUri);
                if (inputStreamTmp != null) {
                    byte[] data = readStreamBytes(inputStreamTmp);
                    inputStreamTmp.close();
                    LogUtil.info(TAG, "----->img userType: " + detectImageType(data));
                    // A GIF keeps its source Uri, so the compress callback can receive the
                    // original path rather than one inside outPath.
                    if (detectImageType(data).equalsIgnoreCase("gif")) {
                        //不处理gif图片，上传原图流
                        try {
                            inputStream.close();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        return originalUri;
                    }
                }

                LogUtil.info(TAG, "----->upload image 1 inputStream size:" + inputStream.available());
                // inJustDecodeBounds true即可获取到图片大小
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // With inJustDecodeBounds set, only outWidth and outHeight are filled. No pixels
                // are allocated, and the stream is consumed, which is why it is reopened later.
                BitmapFactory.decodeStream(inputStream, null, options);
                // The longer side, for example 4000 for a 4000x3000 photo.
                originSize = Math.max(options.outWidth, options.outHeight);
                // For example, 1080x5000 gives 0.216, which is no more than 0.25, so it is treated
                // as a long image.
                float picHW = (float) options.outWidth / (float) options.outHeight;
                // Very long or very tall images (aspect ratio at least 4:1 either way) get an 8000
                // px limit so their text stays readable; all others get 1920 px. Both local
                // limits are set here before the size check below reads them.
                if (picHW >= 4.0f || picHW <= 0.25f) { //长图判断
                    maxPixelSize = 8000;
                    requireScaleSize = 8000;
                } else {
                    maxPixelSize = 1920;
                    requireScaleSize = 1920;
                }
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                if (inputStreamTmp != null) {
                    try {
                        inputStreamTmp.close();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                return null;
            }
        }

        Uri compressUri = null;
        try {
            inputStream = context.getContentResolver().openInputStream(originalUri);
            if (inputStream == null) {
                return null;
            }

            // The file byte count decides the quality here, not the pixel size.
            if (originSize <= requireScaleSize) {
                LogUtil.info(TAG, "----->upload image <= mRequireScaleSize");
                byte[] imgData = readStreamBytes(inputStream);
                if (imgData == null) {
                    LogUtil.error(TAG, "----->imgData null ");
                    return null;
                }

                // Decoded at full size. bitmapToJpegBytes recycles bm (or the watermarked copy)
                // after encoding it.
                Bitmap bm = BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
                if (waterMarkFlag) {
                    bm = addWatermark(context, bm);
                }
                // For example, a 150 KB file is re-encoded at quality 90 and an 80 KB file at
                // quality 100.
                if (imgData.length > COMPRESS_SIZE_MARGIN) {
                    LogUtil.info(TAG, "----->pic > " + COMPRESS_SIZE_MARGIN / 1024 + "K");
                    imgData = bitmapToJpegBytes(bm, 90);
                } else {
                    LogUtil.info(TAG, "------>pic <= " + COMPRESS_SIZE_MARGIN / 1024 + "K");
                    imgData = bitmapToJpegBytes(bm, 100);
                }

                LogUtil.info(TAG, "----->upload image byte size:" + imgData.length);
                if (FileStorage.writeFile(filePathName, imgData)) {
                    compressUri = Uri.fromFile(new File(filePathName));
                }
                releaseMemory();
            } else {
                // >mRequireScaleSize的变换到 mRequireScaleSize
                byte[] imgData;
                int maxPixelTmp = originSize;
                int scale = 1;
                while (true) {
                    // The loop halves maxPixelTmp and doubles scale until the size fits the limit,
                    // then steps back once. For 4000 px with a 1920 limit: 4000 goes to 2000
                    // (scale 2), then to 1000 (scale 4), which fits, so it returns to 2000 with
                    // scale 2. The image is decoded at about 2000 px and scaled by 1920/2000 =
                    // 0.96. For 3840 px it ends at scale 1 and a 0.5 matrix scale.
                    if (maxPixelTmp <= requireScaleSize) {
                        maxPixelTmp = maxPixelTmp * 2;
                        scale = scale / 2;
                        LogUtil.info(TAG, "----->processed maxPix, scale, maxPix_tmp: " + originSize + ", " + scale + ", " + maxPixelTmp);
                        // 处理原图
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // inSampleSize takes every scale-th pixel in each direction. RGB_565 uses
                        // half the memory of ARGB_8888 and drops alpha.
                        options.inSampleSize = scale;
                        // Prevents density scaling, so the decoded size depends only on
                        // inSampleSize.
                        options.inScaled = false;
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        Bitmap bm = BitmapFactory.decodeStream(inputStream, null, options);
                        if (bm != null) {
                            int width = bm.getWidth();
                            int height = bm.getHeight();
                            LogUtil.info(TAG, "----->processed image bm w, h:" + width + ", " + height);

                            Matrix matrix = new Matrix();
                            String path = originalUri.getPath();
                            LogUtil.info(TAG, "------>path: " + path);
                            // The EXIF orientation is read from the Uri path, which works for the
                            // file Uris built in compressPicFiles. Only this downscaling branch
                            // applies rotation.
                            int rotation = readExifRotation(path);
                            LogUtil.info(TAG, "------>rotation: " + rotation);
                            matrix.postRotate(rotation);
                            // The ratio is below 1 whenever the sampled size exceeds the limit, as
                            // in the 2000 px example, and is applied together with the rotation.
                            if (((float) maxPixelSize / (float) maxPixelTmp) < 1.0f) {
                                float maxRatio = (float) maxPixelSize / (float) maxPixelTmp;
                                matrix.postScale(maxRatio, maxRatio);
                            }

                            Bitmap bitmapCopy;
                            // The watermark is drawn on the unrotated bitmap before the matrix is
                            // applied, so it turns and scales with the image.
                            if (waterMarkFlag) {
                                Bitmap waterMarkBitmap = addWatermark(context, bm);
                                bitmapCopy = Bitmap.createBitmap(waterMarkBitmap, 0, 0, width, height, matrix, true);
                            } else {
                                bitmapCopy = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
                            }

                            // Encoding recycles bitmapCopy, so it is not used again after this
                            // line except for the size log below.
                            imgData = bitmapToJpegBytes(bitmapCopy, 90);
                            LogUtil.info(TAG, "----->upload image bm w, h:" + bitmapCopy.getWidth() + ", " + bitmapCopy.getHeight());
                            LogUtil.info(TAG, "----->upload image byte size:" + imgData.length);
                        } else {
                            LogUtil.error(TAG, "----->bm null ");
                            return null;
                        }
                        // bm is freed only after bitmapCopy has been built from it.
                        bm.recycle();

                        if (FileStorage.writeFile(filePathName, imgData)) {
                            compressUri = Uri.fromFile(new File(filePathName));
                        }
                        releaseMemory();
                        break;
                    } else {
                        maxPixelTmp = maxPixelTmp / 2;
                        scale = scale * 2;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        return compressUri;
    }

    /**
     * Reads in 1000-byte chunks until read returns 0 or less. An empty stream yields an empty
     * array, not null. The input stream is left open for the caller to close.
     */
    private static byte[] readStreamBytes(InputStream inStream) throws IOException {

        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1000];
        int len;
        while ((len = inStream.read(buffer, 0, 1000)) > 0) {
            outSteam.write(buffer, 0, len);
        }

        byte[] data = outSteam.toByteArray();
        outSteam.close();

        return data;
    }

    /**
     * 释放掉一些内存
     */
    private void releaseMemory() {
        // System.gc is only a request to the VM. The log records free and total heap against the
        // maximum heap.
        System.gc();
        Runtime runtime = Runtime.getRuntime();
        long freeMemory = runtime.freeMemory();
        long totalMemory = runtime.totalMemory();

        LogUtil.debug(TAG, "-*- " + freeMemory + "/" + totalMemory + "; " + runtime.maxMemory() + " -*-");
    }

    public static byte[] bitmapToBytes(Bitmap bm) {
        // Encodes as JPEG at quality 100 and recycles bm, so callers must not draw or reuse it
        // afterwards.
        return bitmapToJpegBytes(bm, 100);
    }

    private static byte[] bitmapToJpegBytes(Bitmap bm, int quality) {
        return compressBitmap(bm, Bitmap.CompressFormat.JPEG, quality);
    }

    /**
     * 将Bitmap对象转换为byte[]数据
     *
     * @return byte[]数据
     */
    private static byte[] compressBitmap(final Bitmap label, final Bitmap.CompressFormat format, int quality) {

        // An out-of-range quality such as 0 or 150 falls back to 100.
        if (quality < 1 || quality > 100) {
            quality = 100;
        }

        ByteArrayOutputStream baos = null;
        byte[] labelByte = null;
        if (label != null) {
            try {
                baos = new ByteArrayOutputStream();
                label.compress(format, quality, baos);
                labelByte = baos.toByteArray();
                // The source bitmap is recycled once its bytes are taken. A null bitmap yields
                // null, and an exception leaves the result null while the bitmap stays
                // un-recycled.
                label.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (baos != null) {
                        baos.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return labelByte;
    }

    private int readExifRotation(String path) {
        // Maps the EXIF orientation tags for 90, 180 and 270 degrees to those rotations. A missing
        // tag, an unreadable file or any other orientation value, including flipped ones, gives 0.
        ExifInterface exif = null;
        int rotation = 0;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            LogUtil.debug(TAG, "cannot read exif" + e);
        }
        if (exif != null) {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotation = 270;
                        break;
                }
            }
        }
        return rotation;
    }

    /**
     * onSuccess receives the lowercase hex string built by extractDominantColor.
     */
    public interface ColorCallback {
        void onSuccess(String colorRGB);

        void onFailure();
    }

    /**
     * onSuccess receives the paths of the compressed outputs, with at least one entry.
     */
    public interface CompressCallback {
        void onSuccess(ArrayList<String> cmpPathList);

        void onFailure();
    }

    /*************************************************************/
    /** 保存图片到本地 */

    public static void saveRemotePic(Context context, String picUrl, String markText) {
        // Downloads the full-size picture with Glide, using the URL after removeThumbSuffix. A GIF
        // is copied byte-for-byte so it stays animated. Any other image is decoded, watermarked
        // with markText (null selects the default watermark string) and saved under an extension
        // taken from its detected type.
        try {
            ToastUtils.showLongToastRes(context, R.string.save_pic_process);
            Glide.with(context)
                    .downloadOnly()
                    .load(AppUtils.removeThumbSuffix(picUrl))
                    .listener(new RequestListener<File>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<File> target, boolean isFirstResource) {
                            ToastUtils.showToastRes(context, R.string.save_pic_failed);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(File resource, Object model, com.bumptech.glide.request.target.Target<File> target, DataSource dataSource, boolean isFirstResource) {
                            // An unrecognised header yields "undefined", which becomes the file
                            // extension. saveBitmapToFile then writes PNG, because only jpg, jpeg
                            // and webp extensions select other formats.
                            String fileType = detectFileType(context, resource.getAbsolutePath());
                            if (fileType.equalsIgnoreCase("gif")) {
                                saveGifToLocal(context, resource.getAbsolutePath());
                            } else {
                                Bitmap bmPic = BitmapFactory.decodeFile(resource.getAbsolutePath());
                                bmPic = addWatermarkText(context, bmPic, markText);
                                saveBitmapWithExt(context, bmPic, fileType);
                            }
                            // Returning false lets Glide go on to notify its target as usual.
                            return false;
                        }
                    })
                    .submit();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToastRes(context, R.string.save_pic_failed);
        }
    }

    public static void saveBitmapAsJpg(Context context, Bitmap bmImage) {
        // The ".jpg" extension makes saveBitmapToFile encode as JPEG at quality 100.
        saveBitmapWithExt(context, bmImage, "jpg");
    }

    public static void saveBitmapWithExt(Context context, Bitmap bmImage, String fileExt) {
        // Names use the current millisecond, so two saves in the same millisecond share a path,
        // and the later one replaces the earlier.
        saveImageToLocal(context, System.currentTimeMillis() + "." + fileExt, bmImage);
    }

    private static void saveGifToLocal(Context context, String gifFilePath) {
        // The GIF is saved as an unmodified copy, so no watermark is added.
        String gifName = System.currentTimeMillis() + ".gif";
        LogUtil.info(TAG, "----->saveGifImageToLocal: " + gifName);
        String localGifFilePath = FileStorage.getImagePath() + gifName;
        io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<Boolean>) e -> copyFileAsync(gifFilePath, localGifFilePath, e)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe((io.reactivex.functions.Consumer<Boolean>) ret -> onSaveFileDone(context, localGifFilePath, ret));
    }

    private static void copyFileAsync(String gifFilePath, String localGifFilePath, io.reactivex.ObservableEmitter e) throws Exception {
        // The copy runs on the io scheduler, and its boolean result decides the toast shown on the
        // main thread.
        boolean result = FileUtils.copyFile(gifFilePath, localGifFilePath);
        e.onNext(result);
    }

    private static void onSaveFileDone(Context context, String localGifFilePath, Boolean result) throws Exception {
        // On success, the scan broadcast lets gallery apps pick up the new file.
        LogUtil.info(TAG, "----->saveImageToLocal done");
        if (result) {
            ToastUtils.showToastRes(context, R.string.save_pic_success);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(localGifFilePath)));
            context.sendBroadcast(intent);
        } else {
            ToastUtils.showToastRes(context, R.string.save_pic_failed);
        }
    }

    private static void saveImageToLocal(Context context, String imageName, Bitmap bmImage) {
        // Encoding and writing happen on the io scheduler, and the toast and scan broadcast follow
        // on the main thread.
        LogUtil.info(TAG, "----->saveImageToLocal: " + imageName);
        String imageFilePath = FileStorage.getImagePath() + imageName;
        io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<Boolean>) e -> saveBitmapInBackground(context, bmImage, imageFilePath, e)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe((io.reactivex.functions.Consumer<Boolean>) ret -> onSaveImageDone(context, imageFilePath, ret));
    }

    private static void saveBitmapInBackground(Context context, Bitmap bmImage, String imageFilePath, io.reactivex.ObservableEmitter e) throws Exception {
        Boolean ret = saveBitmapToFile(context, bmImage, imageFilePath);
        e.onNext(ret);
    }

    /**
     * saveBitmapToFile already broadcast a scan for this file on success, so this sends a second
     * request for the same path.
     */
    private static void onSaveImageDone(Context context, String imageFilePath, Boolean ret) throws Exception {
        LogUtil.info(TAG, "----->saveImageToLocal done");
        if (ret) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imageFilePath)));
            context.sendBroadcast(intent);
            ToastUtils.showToastRes(context, R.string.save_pic_success);
        } else {
            ToastUtils.showToastRes(context, R.string.save_pic_failed);
        }
    }

    /**
     * bitmap 保存为图片文件
     *
     * @param bitmap
     * @param savePath
     */
    public static Boolean saveBitmapToFile(Context context, Bitmap bitmap, String savePath) {
        // An empty path or null bitmap returns false with nothing written. The parent directory is
        // taken from the text before the last '/', an existing file at the path is deleted first,
        // and the bitmap is not recycled.
        Boolean ret = false;
        if (!TextUtils.isEmpty(savePath) && bitmap != null) {
            int lastSeparatorIndex = savePath.lastIndexOf("/");
            if (lastSeparatorIndex != -1) {
                String fileDir = savePath.substring(0, lastSeparatorIndex);
                FileStorage.createDir(fileDir);
            }

            File file = new File(savePath);
            if (file.exists()) {
                file.delete();
            }

            try {
                // A failure here is only logged, since FileOutputStream creates the file itself
                // when it is missing.
                file.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                // The image is written at full quality as JPEG or WEBP when the path has that
                // extension, else as PNG. The result is true only when
                // writing, flushing and closing all succeeded.
                String lowerPath = savePath.toLowerCase();
                Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                if (lowerPath.endsWith(".jpg") || lowerPath.endsWith(".jpeg")) {
                    format = Bitmap.CompressFormat.JPEG;
                } else if (lowerPath.endsWith(".webp")) {
                    format = Bitmap.CompressFormat.WEBP;
                }
                bitmap.compress(format, 100, fileOutputStream);
                fileOutputStream.flush();
                // The finally block closes the stream again, which has no effect on an already
                // closed stream.
                fileOutputStream.close();
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
                context.sendBroadcast(intent);

                ret = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return ret;
    }

    private static Bitmap addWatermark(Context context, Bitmap bitmap) {
        // Uses the default watermark text from resources.
        return addWatermarkText(context, bitmap, null);
    }

    private static Bitmap addWatermarkText(Context context, Bitmap bitmap, String markText) {
        // Only null selects the default text. An empty string reaches drawWatermark, which then
        // returns src unchanged. Running out of memory returns null.
        if (markText == null) {
            markText = context.getString(R.string.watermark_text);
        }

        try {
            return drawWatermark(context, bitmap, markText, 0);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    private static Bitmap drawWatermark(Context context, Bitmap src, String markText, int markBitmapResId) {
        // Returns src itself when there is nothing to draw. Otherwise it draws onto a new RGB_565
        // copy of the same size, so transparent areas of src come out black, and src is left
        // un-recycled.
        if (TextUtils.isEmpty(markText) && markBitmapResId == 0) {
            return src;
        }

        int width = src.getWidth();
        int height = src.getHeight();

        // y tracks the bottom edge available for the next mark. After the text is drawn it moves
        // up to the text baseline, so an image mark sits above the text.
        float y = height;
        // Sizes are relative to a 750 px reference width. For a 1500 px wide image the ratio is 2,
        // giving 40 px text, a 50 px margin, a 60 px logo and a 4 px shadow radius.
        float ratio = width * 1.0f / 750.0f;
        float textSize = ratio * 20.0f;

        Bitmap newImg = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas cv = new Canvas(newImg);
        cv.drawBitmap(src, 0, 0, null); //在 0，0坐标开始画入src

        if (!TextUtils.isEmpty(markText)) {
            LogUtil.info(TAG, "----->createWatermark markText");
            //开始加入文字
            Paint textPaint = new Paint();
            Rect textRect = new Rect();
            textPaint.setTextSize(textSize);
            float shadowRadius = ratio * 2.0f;
            float shadowOffset = 1.0f * ratio;
            textPaint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.argb(102, 66, 66, 66));
            textPaint.setAntiAlias(true);
            textPaint.getTextBounds(markText, 0, markText.length(), textRect);

            textPaint.setColor(Color.WHITE);
            float margin = 25.0f * ratio;
            // The text is right-aligned at the bottom. For example, a width of 1500, a text width
            // of 200 and a margin of 50 give textX = 1250 and a baseline 50 px above the bottom.
            float textX = width - textRect.width() - margin;
            float textY = y - margin;
            cv.drawText(markText, textX, textY, textPaint);

            //文字左侧加入logo
            Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_hollow);
            float logoSize = ratio * 30.0f;
            float logoLeft = textX - logoSize - shadowRadius;
            // Places the logo just left of the text and centres it vertically on the text height,
            // offset by the shadow radius.
            float logoTop = y - logoSize - margin + (logoSize - textRect.height()) / 2.0f + shadowRadius;
            RectF logoRect = new RectF(logoLeft, logoTop, logoLeft + logoSize, logoSize + logoTop);
            cv.drawBitmap(logo, null, logoRect, null);
            // The logo has already been copied onto the canvas, so its decoded bitmap can be
            // freed.
            if (!logo.isRecycled()) {
                logo.recycle();
            }
            y = textY;
        }


        if (markBitmapResId != 0) {
            LogUtil.info(TAG, "----->createWatermark markBitmap");

            //加入图片
            Bitmap markBitmap = BitmapFactory.decodeResource(context.getResources(), markBitmapResId);
            // An image mark larger than a third of the width or height cancels the whole
            // watermark: src is returned and any text drawn on newImg is discarded.
            if (markBitmap.getWidth() > width / 3 || markBitmap.getHeight() > height / 3) {
                return src;
            }

            cv.drawBitmap(markBitmap, width - markBitmap.getWidth() - 10, y - markBitmap.getHeight() - 20.0f, null);
        }

        cv.save();
        cv.restore();

        return newImg;
    }

    private static String detectImageType(byte[] imgData) {
        // Compares the first two bytes with the signature for each type. Data shorter than two
        // bytes, or data that matches none of them, gives "undefined". The pairs differ, so at
        // most one type can match.
        String type = "undefined";
        if (imgData.length >= 2) {
            if (imgData[0] == (byte) 0xFF && imgData[1] == (byte) 0xD8) {
                type = "jpg";
            }

            if (imgData[0] == (byte) 0x89 && imgData[1] == (byte) 0x50) {
                type = "png";
            }

            if (imgData[0] == (byte) 0x52 && imgData[1] == (byte) 0x49) {
                type = "webp";
            }

            if (imgData[0] == (byte) 0x47 && imgData[1] == (byte) 0x49) {
                type = "gif";
            }
        }

        return type;
    }

    private static String detectFileType(Context context, String imgPath) {
        // Reads the whole file to inspect its first two bytes. A missing file or a read error
        // gives "undefined".
        String type = "undefined";

        InputStream inputStream = null;
        try {
            File pic = new File(imgPath);
            if (!pic.exists()) {
                return type;
            }

            Uri uri = Uri.fromFile(pic);
            LogUtil.info(TAG, "----->imageUri: " + uri);

            inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream != null) {
                byte[] data = readStreamBytes(inputStream);
                type = detectImageType(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return type;
    }

    public static boolean isGifFile(Context context, String imgPath) {
        // Checks the file content, so a GIF saved under another extension is still detected.
        return detectFileType(context, imgPath).equalsIgnoreCase("gif");
    }

    public static boolean isGifPath(String imgPath) {
        // Checks only the name, ignoring case, so "A.GIF" is true. The file itself is not opened.
        if (TextUtils.isEmpty(imgPath)) {
            return false;
        }
        return imgPath.toLowerCase().endsWith(".gif");
    }

    public interface BitmapCallback {
        /**
         * onFind receives the bitmap that was found.
         */
        void onFind(Bitmap btm);
    }

    /**
     * These limits are static, so every instance shares them. compressImageUri keeps its own
     * per-image limits in local variables of the same names.
     */
    private static int requireScaleSize;
    private static int maxPixelSize;
}
