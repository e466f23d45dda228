package com.soldalix.live.module.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.soldalix.live.module.common.glide.RequestOptionsDefault;

/**
 * Glide as the picture selector's image loader.
 */
public class GlideEngine implements ImageEngine
{
    private static GlideEngine sInstance;

    public static synchronized GlideEngine createGlideEngine()
    {
        if (sInstance == null)
            sInstance = new GlideEngine();
        return sInstance;
    }

    private GlideEngine()
    {
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView)
    {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight)
    {
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView)
    {
        Glide.with(context).load(url).apply(new RequestOptionsDefault()).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView)
    {
        Glide.with(context).load(url).apply(new RequestOptionsDefault()).centerCrop().into(imageView);
    }

    @Override
    public void pauseRequests(Context context)
    {
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context)
    {
        Glide.with(context).resumeRequests();
    }
}
