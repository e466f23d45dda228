// Stand-in for com.sd.lib.utils.extend.FImageCompressor: writes a scaled-down JPEG copy of an image file.
package com.sd.lib.utils.extend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sd.lib.utils.FFileUtil;

import java.io.File;
import java.io.FileOutputStream;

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
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            while (options.outWidth / sample > MAX_SIZE || options.outHeight / sample > MAX_SIZE)
                sample *= 2;
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            final Bitmap bitmap = BitmapFactory.decodeFile(path, options);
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

    public Exception getException()
    {
        return mException;
    }

    public void deleteAllCompressedFile()
    {
        FFileUtil.deleteFileOrDir(mDir);
    }
}
