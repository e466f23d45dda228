/*
 * Shares one or more images. Each image gets the action's title, description and thumb wherever it
 * has none of its own, and then all of them are attached to the ShareAction.
 */
package com.soldalix.module.umeng.share.action;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;

public class FShareActionImage extends FShareActionMedia<FShareActionImage.Builder> {
    private final UMImage[] mImages;

    public FShareActionImage(Builder builder) {
        super(builder);

        mImages = builder.mImages;
    }

    @Override
    protected boolean fillShareAction(ShareAction shareAction) {
        // A null or empty image array makes this return false, which the base class reports as a
        // cancel.
        if (mImages != null && mImages.length > 0) {
            for (UMImage image : mImages) {
                fillMedia(image);
            }
            shareAction.withMedias(mImages);
            return true;
        }
        return false;
    }

    public static class Builder extends FShareActionMedia.Builder<Builder, FShareActionImage> {
        UMImage[] mImages;

        public Builder(Activity activity) {
            super(activity);
        }

        /**
         * The varargs array is stored as passed, and a later call replaces the earlier images
         * instead of adding to them.
         */
        public Builder setImage(UMImage... images) {
            mImages = images;
            return this;
        }

        public Builder setImage(String path) {
            setImage(new UMImage(mActivity, path));
            return this;
        }

        @Override
        public FShareActionImage build() {
            return new FShareActionImage(this);
        }
    }
}
