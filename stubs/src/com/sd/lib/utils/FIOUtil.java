// Stand-in for com.sd.lib.utils.FIOUtil: writes a string to a file, zips a file or directory.
package com.sd.lib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FIOUtil
{
    public static boolean writeStringToFile(String content, File file)
    {
        if (content == null || file == null)
            return false;
        if (file.getParentFile() != null)
            file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file))
        {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e)
        {
            return false;
        }
    }

    public static boolean zip(File source, File target)
    {
        if (source == null || !source.exists() || target == null)
            return false;
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(target)))
        {
            zip(source, source.getName(), out);
            return true;
        } catch (IOException e)
        {
            return false;
        }
    }

    private static void zip(File file, String name, ZipOutputStream out) throws IOException
    {
        if (file.isDirectory())
        {
            final File[] files = file.listFiles();
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            if (files != null)
            {
                for (File item : files)
                    zip(item, name + "/" + item.getName(), out);
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file))
        {
            final byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1)
                out.write(buffer, 0, len);
        }
        out.closeEntry();
    }
}
