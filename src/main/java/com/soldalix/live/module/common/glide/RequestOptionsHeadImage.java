/*
 * Glide options that show the same head-image drawable while loading and when loading fails.
 */
package com.soldalix.live.module.common.glide;

import com.bumptech.glide.request.RequestOptions;
import com.soldalix.live.R;

/**
 * Placeholder and error image of head images.
 */
public class RequestOptionsHeadImage extends RequestOptions
{
    public RequestOptionsHeadImage()
    {
        placeholder(R.drawable.common_head_image_default);
        error(R.drawable.common_head_image_default);
    }
}
