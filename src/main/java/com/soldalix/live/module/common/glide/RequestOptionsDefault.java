/*
 * Glide options that show the same default drawable while loading and when loading fails.
 */
package com.soldalix.live.module.common.glide;

import com.bumptech.glide.request.RequestOptions;
import com.soldalix.live.R;

/**
 * Placeholder and error image of ordinary pictures.
 */
public class RequestOptionsDefault extends RequestOptions
{
    public RequestOptionsDefault()
    {
        placeholder(R.drawable.common_image_default);
        error(R.drawable.common_image_default);
    }
}
