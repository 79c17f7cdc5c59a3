/*
 * Chooses and caches splash-screen images. updateSplashImages stores the server's list in
 * AppPreferences and downloads each image whose local copy is missing or outdated; each finished
 * download is saved under the splash directory and passed to addSplashImage. getSplashImageUri
 * reads that stored list and returns a file URI for the image whose time window covers now.
 */
package com.midato.wenhuahutong.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.midato.wenhuahutong.model.SplashImageInfo

import java.io.File

class SplashManager(private val context: Context) {

    fun getContext(): Context {
        return context
    }

    fun getSplashImageUri(): Uri? {
        val now = System.currentTimeMillis()
        var uri: Uri? = null
        val preferences = AppPreferences.getInstance(context)
        val splashList = preferences.getSplashImages()
        if (splashList.size > 0) {
            for (image in splashList) {
                // startTime and endTime are in seconds, so they are scaled to milliseconds to
                // compare with the clock; both bounds are exclusive.
                val startMills = image.startTime * 1000
                val endMills = image.endTime * 1000
                if (startMills < now && endMills > now) {
                    LogUtil.info(SplashManager::class.java.simpleName, "----->splash active image: $image")
                    LogUtil.info(SplashManager::class.java.simpleName, "----->splash current time: $now")
                    if (image.downloadFinish && !TextUtils.isEmpty(image.fileName)) {
                        val path = getLocalImagePath(image.fileName)
                        if (FileUtils.fileExists(path)) {
                            uri = Uri.fromFile(File(path))
                        }
                    }
                    // The loop stops at the first active image even when its file isn't ready, so
                    // a later active image is never used and null comes back.
                    break
                }
            }
        }
        return uri
    }

    /**
     * 当服务器请求闪屏内容
     * @param currentSplashImages 最新的闪屏内容
     */
    fun updateSplashImages(currentSplashImages: List<SplashImageInfo>?) {
        // A null or empty server list removes every stored record and the whole splash directory.
        if (currentSplashImages == null || currentSplashImages.isEmpty()) {
            AppPreferences.getInstance(context).clearSplashImages()
            FileUtils.deleteRecursively(FileStorage.getSplashPath())
            return
        } else {
            val needDownloadList = ArrayList<SplashImageInfo>()
            val preferences = AppPreferences.getInstance(context)
            val lastSplashImages = preferences.getSplashImages() // 获取本地的闪屏
            for (newImage in currentSplashImages) {
                // Matching relies on SplashImageInfo's equals; an existing entry is reused only if
                // its version matches and its file is still on disk, by copying its file name and
                // download state into the new entry.
                if (lastSplashImages.contains(newImage)) {
                    LogUtil.info(SplashManager::class.java.simpleName, "----->splash contains: $newImage")
                    val oldImage = lastSplashImages.get(lastSplashImages.indexOf(newImage))
                    if (oldImage.version == newImage.version
                            && !TextUtils.isEmpty(oldImage.fileName)
                            && FileUtils.fileExists(getLocalImagePath(oldImage.fileName))) {
                        newImage.fileName = oldImage.fileName
                        newImage.downloadFinish = oldImage.downloadFinish
                    } else {
                        needDownloadList.add(newImage)
                    }
                } else {
                    needDownloadList.add(newImage)
                }
            }
            // The new list is saved before downloads start, so entries still downloading are
            // stored without downloadFinish set until their callback calls addSplashImage.
            preferences.setSplashImages(currentSplashImages)

            for (image in needDownloadList) {
                downloadSplashImage(image)
            }
        }
    }

    private fun downloadSplashImage(imageInfo: SplashImageInfo) {
        // The file name is the URL's hashCode as text, so equal URLs map to the same file.
        imageInfo.fileName = imageInfo.url.hashCode().toString()
        Glide.with(context).asBitmap().skipMemoryCache(true).load(imageInfo.url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    saveBitmapResource(resource, transition)
                }
                fun saveBitmapResource(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    val path = getLocalImagePath(imageInfo.fileName)
                    BitmapUtils.saveBitmapToFile(getContext(), resource, path)
                    imageInfo.downloadFinish = true
                    AppPreferences.getInstance(getContext()).addSplashImage(imageInfo)
                }
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    LogUtil.info(SplashManager::class.java.simpleName, "----->splash onFailureImpl")
                    // On failure any partial file at that path is removed, and downloadFinish is
                    // not set.
                    FileUtils.deleteRecursively(getLocalImagePath(imageInfo.fileName))
                }
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    fun getLocalImagePath(imageName: String): String {
        return FileStorage.getSplashPath() + imageName
    }
}
