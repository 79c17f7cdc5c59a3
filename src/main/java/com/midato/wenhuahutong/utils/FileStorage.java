/*
 * Resolves and keeps the app's cache, files and save directories, then builds sub-paths under them
 * for images, splash assets, downloaded APKs, and cropped and compressed pictures. It also sizes,
 * clears, reads and writes files. init must run before any path getter, because every getter
 * builds on the static strings it fills, choosing external storage when it is mounted and internal
 * storage otherwise. The clear methods all go through deleteChildren, which removes files with
 * deleteFileSafely but leaves the folder tree in place.
 */
package com.midato.wenhuahutong.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileStorage {
    private static final String TAG =  FileStorage.class.getSimpleName();
    /**
     * These base paths are shared by all getters and are set only by init. Each ends with "/" so
     * folder names can be appended directly.
     */
    private static String cachePath="";
    private static String savePath = "";
    private static String filesPath = "";

    public static void init(Context context) {
        context = context.getApplicationContext();
        boolean state = isExternalStorageMounted();
        // When external storage is mounted, saved images go to a folder on the shared storage
        // root; without it, the save folder sits inside the app's private files directory.
        if (state) {
            cachePath = context.getExternalCacheDir() + "/";
            filesPath = context.getExternalFilesDir(null) + "/";
            savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Mokedao/";
        } else {
            cachePath = context.getCacheDir() + "/";
            filesPath = context.getFilesDir() + "/";
            savePath = context.getFilesDir() + "/Mokedao/";
        }
        LogUtil.info(TAG, "----->CACHE_PATH: " +  cachePath);
        LogUtil.info(TAG, "----->FILE_PATH: " + filesPath);
        LogUtil.info(TAG, "----->SAVE_PATH: " + savePath);
    }

    /** 保存目录 */
    private static String getSavePath() {
        return savePath;
    }

    /** 图片保存路径 */
    public static String getImagePath() {
        return getSavePath() + "MkdImages/";
    }

    /** 存档目录 */
    private static String getFilesPath() {
        return filesPath;
    }

    public static String getSplashPath() {
        return getFilesPath() + "Splash/";
    }

    private static String getApkPath() {
        return getFilesPath() + "Apk/";
    }

    /**
     * This clears downloaded APKs under the files directory only; the Apk folder under the cache
     * directory is cleared separately by clearSaveApk.
     */
    public static boolean clearApkCache() {
        File file = new File(getApkPath());
        return clearDirectory(file);
    }

    /**
     * The temporary and final APK names differ only in extension: version "42" gives
     * "mokedao_42.temp" and "mokedao_42.apk" in the same folder.
     */
    public static String getTempApkPath(String versionCode) {
        return getApkPath() + "mokedao_" + versionCode + ".temp";
    }


    public static String getApkFilePath(String versionCode) {
        return getApkPath() + "mokedao_" + versionCode + ".apk";
    }

    /** 临时目录，及缓存目录 */
    public static String getCachePath() {
        return cachePath;
    }

    /**
     * Empties the whole cache tree, including the Apk, Pic and short-video cover paths built
     * beneath it.
     */
    public static boolean clearCache() {
        File file = new File(getCachePath());
        return clearDirectory(file);
    }

    /** 缓存目录下的apk目录 */
    public static String getSaveApkPath() {
        return getCachePath() + "Apk/";
    }

    /** 短视频上传封面图片路径 */
    public static String getShortVideoCoverPath() {
        // There is no trailing separator, so this names a file placed directly in the cache
        // folder, not a directory.
        return getCachePath() + "shortVideoUploadImageCover";
    }

    public static boolean clearSaveApk() {
        File file = new File(getSaveApkPath());
        return clearDirectory(file);
    }
    /** 图片缓存目录 */
    private static String getPicPath() {
        return getCachePath() + "Pic/";
    }

    public static String getCropPath() {
        return getPicPath() + "Crop/";
    }

    public static String getCompressPath() {
        return getPicPath() + "Compress/";
    }

    /**
     * 判断sd卡是否插入
     *
     * @return true or false
     */
    private static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 创建目录
     *
     * @param strPath path
     * @return true or false
     */
    public static boolean createDir(String strPath) {
        // Returns true whenever something already exists at the path, even a regular file;
        // otherwise it returns the result of mkdirs.
        File fileFolderPath = new File(strPath);
        if (!fileFolderPath.exists()) {
            return fileFolderPath.mkdirs();
        }
        return true;
    }

    /**
     * Sums file lengths recursively. A missing directory, one whose listing fails, or a plain file
     * passed in all count as 0, since listFiles gives null for a file.
     */
    public static long getDirSize(File dir) {
        if (dir.exists()) {
            long result = 0;
            File[] fileList = dir.listFiles();
            if (fileList == null) {
                return 0;
            }
            for (File aFileList : fileList) {
                if (aFileList.isDirectory()) {
                    result += getDirSize(aFileList);
                } else {
                    result += aFileList.length();
                }
            }
            return result;
        }
        return 0;
    }

    /**
     * 清空目录，但不删除根目录
     *
     * @param root root
     * @return true or false
     */
    private static boolean clearDirectory(File root) {
        return deleteChildren(root, false);
    }

    /**
     * 递归删除目录中的所有文件，子目录本身保留；
     * deleteRootDir为true时再删除根目录
     *
     * @param root root
     * @param deleteRootDir if(deleteRootDir==true)then delete rootDir else not.
     * @return true
     */
    private static boolean deleteChildren(File root, boolean deleteRootDir) {
        // Returns false only for a null, missing or regular-file root. For a directory it returns
        // true whether or not the individual deletions succeed, and any exception is logged and
        // swallowed.
        if (root == null || !root.exists() || root.isFile()) {
            return false;
        } else {
            try {
                File[] files = root.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (file.isFile()) {
                            deleteFileSafely(file);
                        } else if (file.isDirectory()) {
                            // Passing false keeps each subdirectory itself, so only empty folders
                            // remain after clearing.
                            deleteChildren(file, false);
                        }
                    }
                }
                if (deleteRootDir) {
                    root.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    /**
     * 安全删除文件。<br>
     * 安全删除前先把原来的文件重命名成一个临时文件，然后删除。
     *
     * @param f f
     * @return true or false
     */
    public static boolean deleteFileSafely(File f) {
        if (f != null) {
            // The temporary name is the current time in milliseconds, placed beside the original;
            // if the rename fails, nothing is deleted and false is returned.
            String tempKey = System.currentTimeMillis() + "";
            String tpath = f.getParent() + File.separator + tempKey;
            File to = new File(tpath);
            if (f.renameTo(to)) {
                return to.delete();
            }
        }
        return false;
    }

    public static byte[] readFile(String filePath) {
        FileInputStream fis = null;
        LogUtil.info(TAG, "----->readFile: " + filePath);
        // Returns null for an empty path, a missing file or any read error.
        if (TextUtils.isEmpty(filePath)) {
            LogUtil.error(TAG, "----->Invalid filePath");
            return null;
        }
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                LogUtil.error(TAG, "----->file not exists");
                return null;
            }
            // The buffer is sized from the file length and filled by a single read call.
            byte[] bytes = new byte[(int) file.length()];
            fis = new FileInputStream(file);
            fis.read(bytes);
            fis.close();
            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The earlier explicit close already ran on success; closing an already closed stream
            // again has no effect.
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static boolean writeFile(String filePath, byte[] data) {
        boolean ok = false;
        FileOutputStream fos = null;
        // Both arguments must be non-null; ok stays false unless the write completes.
        if (filePath == null || data == null) {
            LogUtil.error(TAG, "Invalid param. filePath: " + filePath);
            return ok;
        }
        try {
            // make dirs for file path
            String path = filePath.substring(0, filePath.lastIndexOf("/"));
            File folder = new File(path);
            // A plain file sitting at the parent path is deleted so mkdirs can create the folder
            // there.
            if (folder.exists() && !folder.isDirectory()) {
                folder.delete();
            }
            File file = new File(filePath);
            // An existing target is removed first; if it is a directory, only the files inside it
            // are deleted.
            if (file.exists()) {
                if (file.isDirectory()) {
                    clearDirectory(file);
                } else {
                    file.delete();
                }
            }
            File dir = new File(path + File.separator);
            // A mkdirs failure is only logged; opening the stream then fails and the method
            // returns false through the catch.
            if (!dir.exists() && !dir.mkdirs()) {
                LogUtil.error(TAG, "Can't make dirs, path=" + path);
            }
            // write file
            fos = new FileOutputStream(filePath);
            fos.write(data);
            fos.flush();
            fos.close();
            // update modify time
            dir.setLastModified(System.currentTimeMillis());
            ok = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return ok;
    }
}
