/*
 * Prepares a photo path in shared external storage and copies a stream or byte array to a file
 * path in 1 KB chunks. The copy methods return true only after the whole input is written. Their
 * finally blocks close the output and the input, including the caller's stream.
 */
package com.nordetia.jubaosdk.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtil {
    public static File getCameraFile(String filename) {
        // MEDIA_MOUNTED means readable and writable; in any other state null is returned.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            final String root = Environment.getExternalStorageDirectory().getAbsolutePath();
            final File file = new File(root + "/DCIM/Camera/" + filename);
            final File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            // An existing file of that name is deleted so the caller starts fresh; the new file
            // itself is not created here.
            if (file.exists() && file.isFile()) {
                file.delete();
            }
            return file;
        }
        return null;
    }

    /**
     * The caller's stream is closed in finally, so it should not be reused; an empty path returns
     * false and leaves it open.
     */
    public static boolean writeStreamToFile(String filePath, InputStream is) {
        if (TextUtils.isEmpty(filePath) || is == null) {
            return false;
        }
        File file = new File(filePath);
        OutputStream os = null;
        try {
            byte[] buffer = new byte[1024];
            // FileOutputStream truncates an existing file; a missing parent folder raises an
            // IOException, which gives false.
            os = new FileOutputStream(file);
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean writeBytesToFile(String filePath, byte[] bytes) {
        if (TextUtils.isEmpty(filePath) || bytes == null) {
            return false;
        }
        File file = new File(filePath);
        OutputStream os = null;
        // An empty array skips the loop, so an empty file is created and true is returned.
        InputStream is = new ByteArrayInputStream(bytes);
        try {
            byte[] buffer = new byte[1024];
            os = new FileOutputStream(file);
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
