// Stand-in for com.sd.lib.utils.FImageUtil: decodes a resource bitmap, writes a bitmap to a file.
package com.sd.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FImageUtil
{
    public static Bitmap getBitmapFromRes(Context context, int resId)
    {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static boolean bitmapToFile(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality)
    {
        if (bitmap == null || file == null)
            return false;
        if (file.getParentFile() != null)
            file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file))
        {
            return bitmap.compress(format, quality, out);
        } catch (IOException e)
        {
            return false;
        }
    }
}
