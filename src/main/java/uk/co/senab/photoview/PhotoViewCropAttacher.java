/*
 * Keeps an image in an ImageView covering a separate crop view and can capture the covered region
 * as a bitmap. After setCropView, and on every layout pass or update, calculateScale measures the
 * crop view's bounds relative to the image view and sets the minimum scale so the image can't
 * shrink smaller than the crop area. checkMatrixBounds then uses those stored bounds to pull image
 * edges back outward whenever one moves inside the crop area. getCropViewBitmap copies the image
 * view's drawing cache at the stored crop offset and size.
 */
package uk.co.senab.photoview;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewCropAttacher extends PhotoViewAttacher {
    private View cropView;
    /**
     * Crop view edges in the image view's coordinates, in pixels; all stay zero until
     * calculateCropViewBound succeeds.
     */
    private int cropViewLeft, cropViewTop, cropViewRight, cropViewBot;

    public PhotoViewCropAttacher(ImageView imageView) {
        super(imageView);

        // intScale only zooms in when the fitting scale is at most this maximum.
        setMaximumScale(30.0F);
        setMediumScale(29.0F);
    }

    public Bitmap getCropViewBitmap() {
        ImageView imageView = getImageView();
        if (imageView == null)
            return null;

        Bitmap result = null;
        try {
            imageView.setDrawingCacheEnabled(true);
            imageView.buildDrawingCache();
            // Any exception, such as the region running past the cache, is printed and null is
            // returned.
            result = Bitmap.createBitmap(imageView.getDrawingCache(),
                    cropViewLeft, cropViewTop, cropView.getWidth(), cropView.getHeight());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even on failure, so the cache is never left enabled.
            imageView.setDrawingCacheEnabled(false);
            imageView.destroyDrawingCache();
        }

        return result;
    }

    public void setCropView(View cropView) {
        this.cropView = cropView;

        calculateScale();
    }

    public boolean isCropViewBoundLegal() {
        // Rejects the all-zero bounds that mean no measurement yet, and any crop view starting
        // left of or above the image view.
        boolean valid = (cropViewLeft > 0 || cropViewRight > 0 || cropViewTop > 0 || cropViewBot > 0)
                && cropViewLeft >= 0 && cropViewRight >= 0 && cropViewTop >= 0 && cropViewBot >= 0;
        return valid;
    }

    /**
     * Reused on each measurement to avoid allocating.
     */
    private int[] locationCrop = new int[2];
    private int[] locationImage = new int[2];
    private void calculateCropViewBound() {
        ImageView imageView = getImageView();
        if (imageView == null)
            return;

        if (cropView == null)
            return;

        int viewHeight = cropView.getHeight();
        int viewWidth = cropView.getWidth();
        // Before the crop view is laid out, the previous bounds are kept.
        if (viewHeight <= 0 || viewWidth <= 0)
            return;

        cropView.getLocationOnScreen(locationCrop);
        imageView.getLocationOnScreen(locationImage);

        // Example: crop at screen (100, 300), image view at (0, 200), gives left 100 and top 100.
        int l = locationCrop[0] - locationImage[0];
        int t = locationCrop[1] - locationImage[1];
        cropViewLeft = l;
        cropViewRight = l + viewWidth;
        cropViewTop = t;
        cropViewBot = t + viewHeight;
    }

    @Override
    public void onGlobalLayout() {
        super.onGlobalLayout();
        if (getImageView() != null) {
            calculateScale();
        }
    }

    @Override
    public void update() {
        super.update();
        if (getImageView() != null) {
            calculateScale();
        }
    }

    @Override
    protected boolean checkMatrixBounds() {
        if (getImageView() == null)
            return false;

        final RectF rect = getDisplayRect(getDrawMatrix());
        if (null == rect)
            return false;

        float deltaX = 0, deltaY = 0;

        // Without usable bounds both deltas stay zero and the matrix is not moved.
        if (null != cropView && isCropViewBoundLegal()) {
            // check anchors
            if (rect.top > cropViewTop) {
                // Example: rect.top 150 and cropViewTop 100 give deltaY -50, moving the image up
                // to the crop edge.
                deltaY = cropViewTop - rect.top;
            } else if (rect.bottom < cropViewBot) {
                deltaY = cropViewBot - rect.bottom;
            }

            if (rect.left > cropViewLeft) {
                deltaX = cropViewLeft - rect.left;
            } else if (rect.right < cropViewRight) {
                deltaX = cropViewRight - rect.right;
            }
        }

        // Finally actually translate the matrix
        mSuppMatrix.postTranslate(deltaX, deltaY);
        return true;
    }

    private void calculateScale() {
        if (null != cropView && hasDrawable(getImageView())) {
            float cropHeight = (float) cropView.getHeight();
            float cropWidth = (float) cropView.getWidth();
            RectF rect = getDisplayRect(mBaseMatrix);
            if(rect == null)
                return;
            float imageHeight = rect.height();
            float imageWidth = rect.width();
            if (cropHeight > 0 && cropWidth > 0 && imageHeight > 0 && imageWidth > 0) {
                calculateCropViewBound();
                // The relatively narrower side limits coverage: image 200x400 in crop 300x300
                // scales by width, 300/200 = 1.5, giving 300x600.
                if (imageWidth / imageHeight <= cropWidth / cropHeight) {
                    intScale(cropWidth, imageWidth);
                } else {
                    intScale(cropHeight, imageHeight);
                }
            }
        }
    }

    private void intScale(float cropSize, float imageSize) {
        if (cropSize > 0 && imageSize > 0) {
            float scale = cropSize / imageSize;
            // Below 1 the image already covers the crop, so only zooming out is limited.
            if (scale < 1) {
                setMinimumScale(scale);
            } else if (scale == 1) {
                setMinimumScale(1.0F);
            } else if (scale <= getMaximumScale()) {
                // Zooms in so the image covers the crop now, then makes that the floor.
                setScale(scale);
                setMinimumScale(scale);
            }
        }
    }

    private static boolean hasDrawable(ImageView imageView) {
        return null != imageView && null != imageView.getDrawable();
    }
}
