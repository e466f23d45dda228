// Stand-in for com.sd.lib.utils.FFileUtil: file and directory helpers.
package com.sd.lib.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FFileUtil
{
    public static boolean deleteFileOrDir(File file)
    {
        if (file == null || !file.exists())
            return true;
        if (file.isDirectory())
        {
            final File[] files = file.listFiles();
            if (files != null)
            {
                for (File item : files)
                    deleteFileOrDir(item);
            }
        }
        return file.delete();
    }

    public static boolean delete(File file)
    {
        return deleteFileOrDir(file);
    }

    /**
     * Makes the directory; returns it, or null when it can't be made.
     */
    public static File mkdirs(File dir)
    {
        if (dir == null)
            return null;
        if (dir.exists() || dir.mkdirs())
            return dir;
        return null;
    }

    /**
     * A directory of that name under the external cache dir, or under the internal one.
     */
    public static File getCacheDir(String name, Context context)
    {
        File dir = context.getExternalCacheDir();
        if (dir == null)
            dir = context.getCacheDir();
        return mkdirs(new File(dir, name));
    }

    public static File getExternalDirectory(String type)
    {
        return mkdirs(Environment.getExternalStoragePublicDirectory(type));
    }

    /**
     * A new file under the directory named by the current time and the extension.
     */
    public static File newFileUnderDir(File dir, String ext)
    {
        if (mkdirs(dir) == null)
            return null;
        if (ext == null)
            ext = "";
        File file = new File(dir, System.currentTimeMillis() + ext);
        int i = 1;
        while (file.exists())
        {
            file = new File(dir, System.currentTimeMillis() + "_" + i + ext);
            i++;
        }
        return file;
    }
}
