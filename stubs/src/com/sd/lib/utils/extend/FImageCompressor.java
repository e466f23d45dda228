// Stand-in for com.sd.lib.utils.extend.FImageCompressor: writes a scaled-down JPEG copy of an image file.
package com.sd.lib.utils.extend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sd.lib.utils.FFileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FImageCompressor
{
    private static final int MAX_SIZE = 1280;

    private final File mDir;
    private Exception mException;

    public FImageCompressor(Context context)
    {
        mDir = new File(context.getCacheDir(), "compressed_image");
    }

    /**
     * Returns the compressed file, or null (then getException says why).
     */
    public File compressFileToFile(String path)
    {
        mException = null;
        try
        {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(path, options);
            int sample = 1;
            while (options.outWidth / sample > MAX_SIZE || options.outHeight / sample > MAX_SIZE)
                sample *= 2;
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            final Bitmap bitmap = decode(path, options);
            if (bitmap == null)
                throw new RuntimeException("can not decode " + path);
            final File file = FFileUtil.newFileUnderDir(mDir, ".jpg");
            try (FileOutputStream out = new FileOutputStream(file))
            {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            return file;
        } catch (Exception e)
        {
            mException = e;
            return null;
        }
    }

    /**
     * Through a stream: decodeFile's own close of the descriptor fails under the JVM's module rules.
     */
    private static Bitmap decode(String path, BitmapFactory.Options options) throws IOException
    {
        try (FileInputStream in = new FileInputStream(path))
        {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    public Exception getException()
    {
        return mException;
    }

    public void deleteAllCompressedFile()
    {
        FFileUtil.deleteFileOrDir(mDir);
    }
}
