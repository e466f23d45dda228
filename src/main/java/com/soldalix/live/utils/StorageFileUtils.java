/*
 * Static file helpers: a byte-by-byte copy into a directory under a new name, deletion of a file
 * or directory by path or File, and cleanup of .png files at the top of the app cache directory.
 * Failures come back as false or are skipped, and no method declares a checked exception.
 */
package com.soldalix.live.utils;

import com.sd.lib.context.FContext;
import com.sd.lib.utils.FFileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 应用存储目录里的文件操作
 */
public class StorageFileUtils
{
    /**
     * 复制文件到目录下，以targetName命名
     *
     * @param srcPath    源文件路径
     * @param dirPath    目标目录
     * @param targetName 目标文件名
     * @return true：复制成功
     */
    public static boolean copyFile(String srcPath, String dirPath, String targetName)
    {
        if (srcPath == null || dirPath == null || targetName == null)
            return false;

        final File src = new File(srcPath);
        if (!src.isFile())
            return false;

        final File dir = FFileUtil.mkdirs(new File(dirPath));
        if (dir == null)
            return false;

        final File target = new File(dir, targetName);
        // Opening an output stream on the source itself would truncate it before reading, so
        // copying a file onto itself counts as success and leaves the file alone.
        if (target.getAbsolutePath().equals(src.getAbsolutePath()))
            return true;

        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(target))
        {
            // 8 KB buffer; a read can return fewer bytes than that, so only len bytes are written
            // each time.
            final byte[] buffer = new byte[8 * 1024];
            int len;
            while ((len = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e)
        {
            // Tries to remove the partly written target after any read or write failure; a file
            // that already had the target name is gone by then too, because opening the stream
            // truncated it.
            target.delete();
            return false;
        }
    }

    public static boolean deleteFile(String path)
    {
        if (path == null)
            return false;
        return deleteFile(new File(path));
    }

    public static boolean deleteFile(File file)
    {
        // Hands off to FFileUtil for both files and directories and returns its result.
        return FFileUtil.deleteFileOrDir(file);
    }

    /**
     * 删除裁剪头像时生成的图片（缓存目录下的png文件）
     */
    public static void deleteCrop_imageFile()
    {
        final File[] files = FContext.get().getCacheDir().listFiles();
        if (files == null)
            return;

        for (File item : files)
        {
            // Only files directly in the cache directory are checked, not subdirectories, and
            // every .png there is deleted, whatever created it; failed deletes are ignored.
            if (item.isFile() && item.getName().endsWith(".png"))
                item.delete();
        }
    }
}
