/*
 * Starts Glide requests on the context from FContext.get() and applies either the default or the
 * head-image placeholder and error drawable. Callers still choose the target, and each call makes
 * a new options object.
 */
package com.soldalix.live.module.common.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.sd.lib.context.FContext;

public class GlideUtil
{
    public static RequestBuilder<Drawable> load(Object model)
    {
        return Glide.with(FContext.get()).load(model).apply(new RequestOptionsDefault());
    }

    public static RequestBuilder<Drawable> loadHeadImage(Object model)
    {
        return Glide.with(FContext.get()).load(model).apply(new RequestOptionsHeadImage());
    }
}
