// Stand-in for pl.droidsonroids.gif.GifDrawable (android-gif-drawable, native): a GIF decoded in
// Java by Glide's gif decoder (served). It shows the first frame, and once started shows each
// frame for its delay on the main thread, tells its listeners at the end of each loop and stops
// after its loop count (the file's, or setLoopCount; 0: endless).
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GifDrawable extends Drawable implements Animatable
{
    private final StandardGifDecoder mDecoder;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private final List<AnimationListener> mListeners = new CopyOnWriteArrayList<>();
    private Bitmap mCurrentFrame;
    private int mLoopCount;
    private int mLoopsDone;
    /**
     * Starts false, so nothing moves until start() is called; the library's GifDrawable begins
     * animating as soon as it is created.
     */
    private boolean mRunning;

    private final Runnable mNextFrameRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            nextFrame();
        }
    };

    public GifDrawable(File file) throws IOException
    {
        this(readAll(new FileInputStream(file)));
    }

    public GifDrawable(Resources res, int id) throws IOException
    {
        this(readAll(openRaw(res, id)));
    }

    private GifDrawable(byte[] data) throws IOException
    {
        mDecoder = new StandardGifDecoder(new SimpleBitmapProvider());
        final int status = mDecoder.read(data);
        if (status != GifDecoder.STATUS_OK || mDecoder.getFrameCount() <= 0)
            throw new IOException("Not a GIF, decoder status " + status);

        mLoopCount = mDecoder.getTotalIterationCount();
        mDecoder.advance();
        mCurrentFrame = mDecoder.getNextFrame();
        if (mCurrentFrame == null)
            throw new IOException("Cannot decode the first frame");
    }

    private static InputStream openRaw(Resources res, int id) throws IOException
    {
        try
        {
            return res.openRawResource(id);
        } catch (Resources.NotFoundException e)
        {
            throw new IOException(e);
        }
    }

    private static byte[] readAll(InputStream inputStream) throws IOException
    {
        try (InputStream in = inputStream)
        {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1)
                out.write(buffer, 0, count);
            return out.toByteArray();
        }
    }

    public void setLoopCount(int loopCount)
    {
        // Any value is taken here; the library's setLoopCount throws IllegalArgumentException for
        // a count outside 0 to 65535.
        mLoopCount = loopCount;
    }

    public void addAnimationListener(AnimationListener listener)
    {
        mListeners.add(listener);
    }

    public boolean removeAnimationListener(AnimationListener listener)
    {
        return mListeners.remove(listener);
    }

    @Override
    public void start()
    {
        if (mRunning)
            return;
        mRunning = true;
        mLoopsDone = 0;
        mHandler.postDelayed(mNextFrameRunnable, mDecoder.getNextDelay());
    }

    @Override
    public void stop()
    {
        mRunning = false;
        mHandler.removeCallbacks(mNextFrameRunnable);
    }

    @Override
    public boolean isRunning()
    {
        return mRunning;
    }

    private void nextFrame()
    {
        if (!mRunning)
            return;

        mDecoder.advance();
        if (mDecoder.getCurrentFrameIndex() == 0)
        {
            final int loopNumber = mLoopsDone++;
            final boolean last = mLoopCount > 0 && mLoopsDone >= mLoopCount;
            if (last)
                stop();
            for (AnimationListener listener : mListeners)
                listener.onAnimationCompleted(loopNumber);
            if (last || !mRunning)
                return;
        }

        final Bitmap frame = mDecoder.getNextFrame();
        if (frame != null)
        {
            mCurrentFrame = frame;
            invalidateSelf();
        }
        mHandler.postDelayed(mNextFrameRunnable, mDecoder.getNextDelay());
    }

    @Override
    public void draw(Canvas canvas)
    {
        canvas.drawBitmap(mCurrentFrame, null, getBounds(), mPaint);
    }

    @Override
    public int getIntrinsicWidth()
    {
        return mDecoder.getWidth();
    }

    @Override
    public int getIntrinsicHeight()
    {
        return mDecoder.getHeight();
    }

    @Override
    public void setAlpha(int alpha)
    {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter)
    {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity()
    {
        // Always translucent here; the library reports OPAQUE for a GIF without transparency that
        // is drawn at full alpha.
        return PixelFormat.TRANSLUCENT;
    }

    private static class SimpleBitmapProvider implements GifDecoder.BitmapProvider
    {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config)
        {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap)
        {
        }

        @Override
        public byte[] obtainByteArray(int size)
        {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes)
        {
        }

        @Override
        public int[] obtainIntArray(int size)
        {
            return new int[size];
        }

        @Override
        public void release(int[] array)
        {
        }
    }
}
