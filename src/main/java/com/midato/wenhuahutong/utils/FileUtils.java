/*
 * Path-based file helpers: an existence check, a byte-for-byte copy that first creates missing
 * parent directories, and a recursive delete that removes children depth-first before the file
 * itself. Failures come back as false rather than as exceptions.
 */
package com.midato.wenhuahutong.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean copyFile(String srcPath, String destPath) {
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked; if the directory is still missing, opening the
            // output stream throws and the copy returns false.
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 删除文件，或目录及其全部内容
     */
    public static boolean deleteRecursively(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        // listFiles returns null for a plain file, so only directories recurse.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Child results are not used: a failed child leaves its directory non-empty, so
                // the parent's delete then returns false.
                delete(child);
            }
        }
        return file.delete();
    }
}
