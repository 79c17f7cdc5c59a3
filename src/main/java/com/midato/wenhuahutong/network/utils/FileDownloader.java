/*
 * Downloads a URL into a local file with HttpURLConnection and returns the final path, or null on
 * any failure. When resuming, it requests the rest of the file from the existing file length with
 * an HTTP Range header. It reports percent progress to an optional listener. Another thread can
 * stop the loop through cancel(), but only while downloadFile is running, because each call clears
 * the flag first. On success the file is renamed with ".temp" replaced by ".apk". The path is
 * returned only when the renamed file's length equals the expected total size.
 */
package com.midato.wenhuahutong.network.utils;

import com.midato.wenhuahutong.utils.FileStorage;
import com.midato.wenhuahutong.utils.LogUtil;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载器
 */

public class FileDownloader {

    private static final String TAG = FileDownloader.class.getSimpleName();

    /**
     * Volatile so that a cancel() call from another thread is seen by the read loop in
     * downloadFile.
     */
    private volatile boolean cancelled = false;
    private ProgressListener listener;

    public FileDownloader() {
        this(null);
    }

    private FileDownloader(ProgressListener listener) {
        this.listener = listener;
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void cancel() {
        LogUtil.info(TAG, "----->cancel download");
        cancelled = true;
    }

    public String downloadFile(String downloadUrl, String savePath, boolean isResume) {
        boolean success = false;
        // Cleared on every call, so a cancel() made before downloadFile starts has no effect.
        cancelled = false;
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        RandomAccessFile outputStream = null;
        byte[] buffer = new byte[1024 * 4];

        String result = null;

        String fileFullPath = savePath;
        File file = new File(fileFullPath);
        // Holds the server's Content-Length, which is -1 when unknown. After a 206 reply it is
        // raised to cover the whole file.
        int totalSize = 0;

        try {
            //check parent dir exist
            File dir = file.getParentFile();
            if (!dir.exists()) {

                if (!dir.mkdirs()) {
                    LogUtil.error(TAG, "----->mkdirs error");

                    return result;
                }
            }

            //check file exist
            int downloadSize = 0;
            if (file.exists()) {

                if (isResume) {
                    //get the file size to start downloading
                    downloadSize = (int) file.length();
                    LogUtil.info(TAG, "----->last download size: " + downloadSize);
                } else {
                    //delete exist file
                    LogUtil.info(TAG, "----->safe delete exist file");

                    // Without resume any old content is removed, so the download starts from an
                    // empty file.
                    FileStorage.deleteFileSafely(file);
                }
            }

            //create file
            if (!file.exists()) {
                if (!file.createNewFile()) {
                    LogUtil.error(TAG, "----->create file error");

                    return result;
                }
            }
            outputStream = new RandomAccessFile(file, "rw");

            URL url = new URL(downloadUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            // 如果是断点续传则将断点位置传递
            if (isResume) {
                //get the file size to start downloading
                downloadSize = (int) file.length();
                // Asks only for the missing tail. For 1000 bytes on disk the header is
                // "bytes=1000-".
                urlConnection.setRequestProperty("Range", "bytes=" + downloadSize + "-");
            }

            urlConnection.setUseCaches(false);
            HttpURLConnection.setFollowRedirects(true);
            urlConnection.setConnectTimeout(20 * 1000);
            urlConnection.setReadTimeout(20 * 1000);

            int statusCode = urlConnection.getResponseCode();
            String contentType = urlConnection.getContentType();
            totalSize = urlConnection.getContentLength();
            // A 206 reply's length covers only the remaining part, so the bytes already on disk
            // are added. For example, 1000 on disk plus 4000 sent gives 5000. An unknown length
            // (-1) is left as is.
            if (statusCode == HttpURLConnection.HTTP_PARTIAL) {
                if (totalSize >= 0) {
                    totalSize += downloadSize;
                }
            } else if (isResume && statusCode == HttpURLConnection.HTTP_OK) {
                downloadSize = 0;
                outputStream.setLength(0);
            }

            LogUtil.info(TAG, "----->download status code: " + statusCode);
            LogUtil.info(TAG, "----->contentType: " + contentType);
            LogUtil.info(TAG, "----->totalSize: " + totalSize);

            inputStream = urlConnection.getInputStream();


            int readSize;
            long now;
            long last = 0;

            // Stops at end of stream (read returns -1), or if the target file has been deleted
            // meanwhile.
            while ((readSize = inputStream.read(buffer)) >= 0 && file.exists()) {

                if (cancelled) {
                    LogUtil.info(TAG, "----->Download Stopped");
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    break;
                }

                // Seeking to the running offset makes each chunk follow the previous one, and the
                // resumed part when there is one.
                outputStream.seek(downloadSize);
                outputStream.write(buffer, 0, readSize);
                //update download progress
                downloadSize += readSize;

                now = System.currentTimeMillis();
                // Limits progress callbacks to about one every 500 ms, but always reports the
                // chunk that reaches the exact total size.
                if (now - last > 500 || downloadSize == totalSize) {
                    last = now;
                    LogUtil.debug(TAG, "----->downloadSize: " + downloadSize + ", url: " + url);

                    if (listener != null && totalSize > 0) {
                        // Multiplying by 100L keeps the product in long range for large files. For
                        // example, 2500 of 5000 bytes gives 50.
                        listener.onProgressUpdate((int) (downloadSize * 100L / totalSize));
                    }
                }

            }

            // Reached when the loop ends without cancel, including when the file vanished. The
            // file.exists check below covers that case.
            if (!cancelled) {
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (success && file.exists()) {

            // Only the ".temp" part of the path changes. A savePath without ".temp" renames the
            // file onto itself.
            String filePath = savePath.replace(".temp", ".apk");

            LogUtil.info(TAG, "----->download over rename to apk: " + filePath);
            File apkFile = new File(filePath);
            if (file.renameTo(apkFile)) {
                int apkSize = (int) apkFile.length();
                LogUtil.info(TAG, "----->prepareApkSize: " + apkSize);
                LogUtil.info(TAG, "----->totalSize: " + totalSize);
                // With an unknown Content-Length (-1) the sizes never match, so the result stays
                // null.
                if (apkSize != totalSize) {
                    LogUtil.error(TAG, "----->prepareApkSize error");
                } else {
                    result = filePath;
                }
            }
        }

        return result;
    }

    public interface ProgressListener {
        void onProgressUpdate(int progress);
    }
}
