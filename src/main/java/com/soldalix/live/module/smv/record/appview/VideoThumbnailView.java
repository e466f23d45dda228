/*
 * Fills a horizontal container with video frame thumbnails that match the container's height and
 * whose count covers its width. setVideoInfo and container layout changes both feed initParams.
 * Once the video size and container size are known, it derives thumbnail size and count, clears
 * old images and reports readiness to the Callback. loadThumbnail then schedules one delayed load
 * per parameter change, and the loader's bitmaps are appended in arrival order. The Callback hears
 * when the last index arrives. A Callback must be set before the first size change, because reset
 * and onParamsChanged call it without a null check.
 */
package com.soldalix.live.module.smv.record.appview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.soldalix.live.module.smv.record.R;
import com.soldalix.live.module.smv.record.sdk.IVideoThumbnailLoader;
import com.sd.lib.utils.FViewUtil;
import com.sd.lib.utils.extend.FDelayTask;
import com.sd.libcore.utils.LogUtil;
import com.sd.libcore.view.FAppView;

public class VideoThumbnailView extends FAppView
{
    private ViewGroup ll_images_container;

    private static final int IMAGE_MARGIN = 1;

    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    private int mThumbnailCount = 0;
    private int mThumbnailWidth = 0;
    private int mThumbnailHeight = 0;

    private Callback mCallback;
    private IVideoThumbnailLoader mThumbnailLoader;

    public VideoThumbnailView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.smv_view_video_thumbnail);
        ll_images_container = findViewById(R.id.ll_images_container);
        // Layout passes recompute the parameters, since the container's size is known only after
        // layout, and initParams returns early when nothing changed.
        ll_images_container.addOnLayoutChangeListener(new OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
            {
                initParams();
            }
        });
    }

    public int getThumbnailWidth()
    {
        return mThumbnailWidth;
    }

    public int getThumbnailHeight()
    {
        return mThumbnailHeight;
    }

    public boolean isReady()
    {
        return hasVideoParams() && hasThumbnailParams();
    }

    public void setCallback(Callback callback)
    {
        mCallback = callback;
    }

    public interface Callback
    {
        /**
         * 缩略图数量，宽高是否已经准备好
         */
        void onParamsChanged(boolean ready);

        /**
         * 缩略图加载结束
         */
        void onThumbnailLoaded();
    }

    public void setThumbnailLoader(IVideoThumbnailLoader loader)
    {
        mThumbnailLoader = loader;
    }

    public void setVideoInfo(int videoWidth, int videoHeight, int duration)
    {
        // Only a change of width or height acts, and the same size again keeps the current
        // thumbnails. reset notifies the Callback with false before the new size is stored.
        if (mVideoWidth != videoWidth || mVideoHeight != videoHeight)
        {
            reset();
            mVideoWidth = videoWidth;
            mVideoHeight = videoHeight;
            initParams();
        }
    }

    private boolean hasVideoParams()
    {
        return mVideoWidth > 0 && mVideoHeight > 0;
    }

    private boolean hasThumbnailParams()
    {
        return mThumbnailCount > 0 && mThumbnailWidth > 0 && mThumbnailHeight > 0;
    }

    private void initParams()
    {
        if (!hasVideoParams())
            return;

        final int width = ll_images_container.getWidth();
        final int height = ll_images_container.getHeight();
        if (width <= 0 || height <= 0)
            return;

        final int itemWidth = FViewUtil.getScaleWidth(mVideoWidth, mVideoHeight, height);
        // Adds one slot so the row always reaches past the container width. Width 1000 with
        // itemWidth 99 gives 1000 / 100 = 10, and adding 1 makes 11 slots covering 1100 pixels.
        final int count = width / (itemWidth + IMAGE_MARGIN) + 1;

        // Unchanged parameters return here, so layout passes caused by adding thumbnails do not
        // clear and reload the row.
        if (mThumbnailWidth == itemWidth
                && mThumbnailHeight == height
                && mThumbnailCount == count)
            return;

        cancelLoader();
        ll_images_container.removeAllViews();

        mThumbnailHeight = height;
        mThumbnailWidth = itemWidth;
        mThumbnailCount = count;

        onParamsChanged();
    }

    /**
     * Armed by each parameter change and consumed by loadThumbnail, so repeated calls schedule at
     * most one load per change.
     */
    private boolean mCanLoadThumbnail = false;

    private void onParamsChanged()
    {
        mCanLoadThumbnail = true;
        mCallback.onParamsChanged(true);
    }

    public boolean loadThumbnail()
    {
        if (!isReady())
            return false;

        if (mCanLoadThumbnail)
        {
            mCanLoadThumbnail = false;
            mDelayLoadTask.runDelay(200);
        }
        // Returns true whenever the parameters are ready, even if no new load was scheduled.
        return true;
    }

    private final FDelayTask mDelayLoadTask = new FDelayTask()
    {
        @Override
        protected void onRun()
        {
            if (mThumbnailLoader == null)
                return;

            if (!isReady())
                return;

            LogUtil.i("onRun: " + mThumbnailCount + " " + mThumbnailWidth + " " + mThumbnailHeight + " " + this);
            // Captures the count for this request, so the completion check compares against the
            // count the loader was asked for even if the parameters change later.
            final int count = mThumbnailCount;
            mThumbnailLoader.loadCount(mThumbnailCount, mThumbnailWidth, mThumbnailHeight, new IVideoThumbnailLoader.Callback()
            {
                @Override
                public void onThumbnail(int index, long time, Bitmap bitmap)
                {
                    addThumbnail(bitmap);
                    if (index + 1 == count)
                    {
                        mCallback.onThumbnailLoaded();
                    }
                }
            });
        }
    };

    private void addThumbnail(Bitmap bitmap)
    {
        final ImageView imageView = new ImageView(getContext());
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mThumbnailWidth, LayoutParams.MATCH_PARENT);
        // The 1-pixel right margin is the same IMAGE_MARGIN used when computing the count.
        params.rightMargin = IMAGE_MARGIN;
        imageView.setLayoutParams(params);
        imageView.setImageBitmap(bitmap);
        ll_images_container.addView(imageView);
    }

    private void reset()
    {
        mVideoWidth = 0;
        mVideoHeight = 0;
        mThumbnailCount = 0;
        mThumbnailWidth = 0;
        mThumbnailHeight = 0;
        cancelLoader();
        ll_images_container.removeAllViews();

        mCallback.onParamsChanged(false);
    }

    private void cancelLoader()
    {
        if (mThumbnailLoader != null)
            mThumbnailLoader.cancel();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Removes the scheduled load so it does not start after the view leaves the window, and
        // cancels any running load.
        mDelayLoadTask.removeDelay();
        cancelLoader();
    }
}
