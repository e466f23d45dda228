/*
 * Adds an optional thumbnail to share actions. It also provides a helper that fills a media
 * object's empty title, description and thumb from the action's own values, keeping any that are
 * already set.
 */
package com.soldalix.module.umeng.share.action;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;

public abstract class FShareActionMedia<B extends FShareActionMedia.Builder> extends FShareAction<B> {
    private final UMImage mThumb;

    public FShareActionMedia(B builder) {
        super(builder);

        mThumb = builder.mThumb;
    }

    public final UMImage getThumb() {
        return mThumb;
    }

    /**
     * Only blank fields are filled, so values already set on the media object win over the
     * action's title, description and thumb.
     */
    protected void fillMedia(BaseMediaObject media) {
        if (TextUtils.isEmpty(media.getTitle())) {
            media.setTitle(getTitle());
        }

        if (TextUtils.isEmpty(media.getDescription())) {
            media.setDescription(getDescription());
        }

        if (media.getThumbImage() == null && getThumb() != null) {
            media.setThumb(getThumb());
        }
    }

    public static abstract class Builder<B extends Builder, R extends FShareActionMedia> extends FShareAction.Builder<B, R> {
        UMImage mThumb;

        public Builder(Activity activity) {
            super(activity);
        }

        public B setThumb(UMImage thumb) {
            mThumb = thumb;
            return (B) this;
        }

        public B setThumb(String thumb) {
            // A null or empty path is ignored, and any thumb set earlier stays in place.
            if (!TextUtils.isEmpty(thumb)) {
                setThumb(new UMImage(mActivity, thumb));
            }
            return (B) this;
        }
    }
}
