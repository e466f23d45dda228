// Stand-in for com.baidu.mapapi.map.BitmapDescriptorFactory (Baidu map SDK): marker images from
// assets, bitmaps, app files, paths, resources or views; null when the image cannot be read.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.sd.lib.context.FContext;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapDescriptorFactory
{
    private static BitmapDescriptor of(Bitmap bitmap)
    {
        // The descriptor built here drops the bitmap, unlike the SDK's, which keeps it for
        // drawing.
        return bitmap == null ? null : new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromAsset(String name)
    {
        try (InputStream input = FContext.get().getAssets().open(name))
        {
            return of(BitmapFactory.decodeStream(input));
        } catch (IOException e)
        {
            return null;
        }
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap)
    {
        return of(bitmap);
    }

    /**
     * A file in the app's files directory.
     */
    public static BitmapDescriptor fromFile(String name)
    {
        final Context context = FContext.get();
        return fromPath(new File(context.getFilesDir(), name).getAbsolutePath());
    }

    public static BitmapDescriptor fromPath(String path)
    {
        return of(BitmapFactory.decodeFile(path));
    }

    public static BitmapDescriptor fromResource(int id)
    {
        return of(BitmapFactory.decodeResource(FContext.get().getResources(), id));
    }

    public static BitmapDescriptor fromView(View view)
    {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int width = Math.max(1, view.getMeasuredWidth());
        final int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return of(bitmap);
    }
}
