// Part of the com.tencent.ugc stand-ins (Tencent's UGC SDK): the small video file that the recorder,
// editor and joiner write, its length, size and the edits applied kept as text properties.
package com.tencent.ugc;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

final class UGCVideoFile
{
    static final String MAGIC = "#TXUGC-VIDEO";

    final Properties mProperties = new Properties();

    UGCVideoFile(long duration, int width, int height, int fps)
    {
        setLong("duration", duration);
        setLong("width", width);
        setLong("height", height);
        setLong("fps", fps);
    }

    private UGCVideoFile()
    {
    }

    /**
     * Null when the file is missing or was not written by these stand-ins.
     */
    static UGCVideoFile read(String path)
    {
        if (path == null || !new File(path).isFile())
            return null;
        try (InputStream in = new FileInputStream(path))
        {
            final byte[] head = new byte[MAGIC.length()];
            if (in.read(head) != head.length || !MAGIC.equals(new String(head, StandardCharsets.ISO_8859_1)))
                return null;
            final UGCVideoFile file = new UGCVideoFile();
            file.mProperties.load(in);
            return file;
        } catch (IOException e)
        {
            return null;
        }
    }

    boolean write(String path)
    {
        final File file = new File(path);
        final File dir = file.getParentFile();
        if (dir != null && !dir.exists())
            dir.mkdirs();
        try (OutputStream out = new FileOutputStream(file))
        {
            out.write((MAGIC + "\n").getBytes(StandardCharsets.ISO_8859_1));
            mProperties.store(out, null);
            return true;
        } catch (IOException e)
        {
            return false;
        }
    }

    long getLong(String name)
    {
        try
        {
            return Long.parseLong(mProperties.getProperty(name, "0"));
        } catch (NumberFormatException e)
        {
            return 0;
        }
    }

    void setLong(String name, long value)
    {
        mProperties.setProperty(name, String.valueOf(value));
    }

    String get(String name)
    {
        return mProperties.getProperty(name);
    }

    void set(String name, Object value)
    {
        if (value == null)
            mProperties.remove(name);
        else
            mProperties.setProperty(name, String.valueOf(value));
    }

    long getDuration()
    {
        return getLong("duration");
    }

    TXVideoEditConstants.TXVideoInfo toInfo()
    {
        final TXVideoEditConstants.TXVideoInfo info = new TXVideoEditConstants.TXVideoInfo();
        info.duration = getDuration();
        info.width = (int) getLong("width");
        info.height = (int) getLong("height");
        info.fps = getLong("fps");
        info.audioSampleRate = (int) getLong("audioSampleRate");
        info.coverImage = frame(100, 100);
        return info;
    }

    /**
     * A plain frame of the video: one colour.
     */
    static Bitmap frame(int width, int height)
    {
        final Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF336699);
        return bitmap;
    }
}
