/*
 * Loads images into ImageView targets through Glide, using a default, a head-image or a per-call
 * option set. Every load goes through the context from FContext.get() rather than the context
 * argument, which each method ignores.
 */
package com.soldalix.stream_impl.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.soldalix.live.module.common.glide.RequestOptionsDefault;
import com.soldalix.live.module.common.glide.RequestOptionsHeadImage;
import com.soldalix.live.module.common.stream.ComStreamImageLoader;
import com.sd.lib.context.FContext;
import com.sd.lib.stream.FStream;

public class ComStreamImageLoaderImpl implements ComStreamImageLoader
{
    @Override
    public void comLoadImageDefault(Context context, Object imagePath, ImageView target)
    {
        Glide.with(FContext.get()).load(imagePath)
                .apply(new RequestOptionsDefault())
                .into(target);
    }

    @Override
    public void comLoadImageHead(Context context, Object imagePath, ImageView target)
    {
        Glide.with(FContext.get())
                .load(imagePath)
                .apply(new RequestOptionsHeadImage())
                .into(target);
    }

    @Override
    public void comLoadImage(Context context, Object imagePath, ImageView target, Config config)
    {
        RequestOptions options = new RequestOptionsDefault();
        // When config.cache is false, both the memory cache and the disk cache are bypassed, so
        // the image is fetched again each time; otherwise the default options apply unchanged.
        if (!config.cache)
        {
            // Glide option setters return an options object, so the result is assigned back before
            // it is applied.
            options = options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }

        Glide.with(FContext.get()).load(imagePath)
                .apply(options)
                .into(target);
    }

    @Override
    public Object getTagForStream(Class<? extends FStream> c)
    {
        return null;
    }
}
