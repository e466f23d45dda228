/*
 * Span that draws an image fetched from a URL. Each draw first asks a shared bitmap LRU cache
 * keyed by the URL; on a miss it starts a Glide bitmap load, and when that finishes it stores the
 * bitmap in the cache and invalidates the host view so the next draw finds it there.
 */
package com.soldalix.module_live.span;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.soldalix.live.R;
import com.sd.lib.context.FContext;
import com.sd.lib.span.FDynamicDrawableSpan;
import com.sd.lib.utils.extend.FBitmapLruCache;

/**
 * 网络图片span
 */
public class NetImageSpan extends FDynamicDrawableSpan {
    private String url;

    public NetImageSpan(View view) {
        super(view);
    }

    /**
     * Returns this span so calls can be chained.
     */
    public NetImageSpan setImage(String url) {
        this.url = url;
        return this;
    }

    @Override
    protected Bitmap onGetBitmap() {
        Bitmap bitmap = FBitmapLruCache.getInstance().get(url);
        // On a miss the load runs asynchronously and null is returned for this draw.
        if (bitmap == null) {
            Glide.with(FContext.get())
                    .asBitmap()
                    .load(url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap r, Transition<? super Bitmap> transition) {
                            // The cache entry is keyed by the same url, so the redraw below hits
                            // the cache.
                            FBitmapLruCache.getInstance().put(url, r);

                            final View view = getView();
                            // postInvalidate is used so the redraw can be requested from whichever
                            // thread delivers the result.
                            if (view != null)
                                view.postInvalidate();
                        }
                    });
        }
        return bitmap;
    }

    @Override
    protected int getDefaultDrawableResId() {
        return R.drawable.com_nopic_expression;
    }
}
