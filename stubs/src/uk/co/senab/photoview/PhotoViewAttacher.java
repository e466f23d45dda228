// Stand-in for uk.co.senab.photoview.PhotoViewAttacher (the PhotoView library, in the variant the first
// commit's PhotoViewCropAttacher extends: base and supplementary matrices and the bound check are
// protected). Zooms with two fingers, pans with one, and keeps the image inside the view's bounds.
package uk.co.senab.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class PhotoViewAttacher implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener
{
    private final WeakReference<ImageView> mImageView;
    protected final Matrix mBaseMatrix = new Matrix();
    protected final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    private float mMinScale = 1.0f;
    private float mMaxScale = 3.0f;

    public PhotoViewAttacher(ImageView imageView)
    {
        mImageView = new WeakReference<>(imageView);
        imageView.setOnTouchListener(this);
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);

        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener()
        {
            @Override
            public boolean onScale(ScaleGestureDetector detector)
            {
                final float factor = detector.getScaleFactor();
                final float target = getScale() * factor;
                if (target >= mMinScale && target <= mMaxScale)
                {
                    mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    checkAndDisplayMatrix();
                }
                return true;
            }
        });
        // Only scrolling is handled; the library's attacher also zooms on double tap and keeps
        // panning after a fling, neither of which happens here.
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
            {
                if (!mScaleDetector.isInProgress())
                {
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    checkAndDisplayMatrix();
                }
                return true;
            }
        });
        update();
    }

    public ImageView getImageView()
    {
        return mImageView.get();
    }

    public float getMaximumScale()
    {
        return mMaxScale;
    }

    public void setMinimumScale(float minimumScale)
    {
        mMinScale = minimumScale;
    }

    /**
     * Ignored here, so there is no medium level; the library keeps it for double-tap zoom and
     * throws IllegalArgumentException unless minimum < medium < maximum.
     */
    public void setMediumScale(float mediumScale)
    {
    }

    public void setMaximumScale(float maximumScale)
    {
        mMaxScale = maximumScale;
    }

    public float getScale()
    {
        final float[] values = new float[9];
        mSuppMatrix.getValues(values);
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    public void setScale(float scale)
    {
        final ImageView imageView = getImageView();
        if (imageView == null)
            return;
        mSuppMatrix.setScale(scale, scale, imageView.getWidth() / 2f, imageView.getHeight() / 2f);
        checkAndDisplayMatrix();
    }

    public Matrix getDrawMatrix()
    {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    @Override
    public void onGlobalLayout()
    {
        final ImageView imageView = getImageView();
        if (imageView != null && imageView.getWidth() > 0)
            updateBaseMatrix(imageView.getDrawable());
    }

    public void update()
    {
        final ImageView imageView = getImageView();
        if (imageView == null)
            return;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        updateBaseMatrix(imageView.getDrawable());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (getImageView() == null || getImageView().getDrawable() == null)
            return false;
        // Events always stay with this view; the library lets the parent take them when the image
        // is at an edge, and animates back to the minimum scale on release when zoomed below it.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Keeps the image inside the view; returns false when there is nothing to check.
     */
    protected boolean checkMatrixBounds()
    {
        final ImageView imageView = getImageView();
        if (imageView == null)
            return false;
        final RectF rect = getDisplayRect(getDrawMatrix());
        if (rect == null)
            return false;

        float deltaX = 0, deltaY = 0;
        final int viewWidth = imageView.getWidth();
        final int viewHeight = imageView.getHeight();
        if (rect.height() <= viewHeight)
            deltaY = (viewHeight - rect.height()) / 2 - rect.top;
        else if (rect.top > 0)
            deltaY = -rect.top;
        else if (rect.bottom < viewHeight)
            deltaY = viewHeight - rect.bottom;

        if (rect.width() <= viewWidth)
            deltaX = (viewWidth - rect.width()) / 2 - rect.left;
        else if (rect.left > 0)
            deltaX = -rect.left;
        else if (rect.right < viewWidth)
            deltaX = viewWidth - rect.right;

        mSuppMatrix.postTranslate(deltaX, deltaY);
        return true;
    }

    protected RectF getDisplayRect(Matrix matrix)
    {
        final ImageView imageView = getImageView();
        if (imageView == null)
            return null;
        final Drawable d = imageView.getDrawable();
        if (d == null)
            return null;
        mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(mDisplayRect);
        return mDisplayRect;
    }

    private void checkAndDisplayMatrix()
    {
        if (checkMatrixBounds() && getImageView() != null)
            getImageView().setImageMatrix(getDrawMatrix());
    }

    private void updateBaseMatrix(Drawable d)
    {
        final ImageView imageView = getImageView();
        if (imageView == null || d == null)
            return;
        final float viewWidth = imageView.getWidth();
        final float viewHeight = imageView.getHeight();
        final int drawableWidth = d.getIntrinsicWidth();
        final int drawableHeight = d.getIntrinsicHeight();
        mBaseMatrix.reset();
        if (viewWidth > 0 && viewHeight > 0 && drawableWidth > 0 && drawableHeight > 0)
        {
            // The image is always fitted and centred; the library chooses the base matrix from the
            // view's earlier scale type (centre, centre crop, fit start, fit end and so on).
            mBaseMatrix.setRectToRect(new RectF(0, 0, drawableWidth, drawableHeight),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        mSuppMatrix.reset();
        checkAndDisplayMatrix();
    }
}
