/*
 * Shares a web page. The UMWeb gets the action's title, description and thumb wherever it has
 * none, and is then attached as the only media.
 */
package com.soldalix.module.umeng.share.action;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

public class FShareActionUrl extends FShareActionMedia<FShareActionUrl.Builder> {
    private final UMWeb mWeb;

    public FShareActionUrl(Builder builder) {
        super(builder);

        mWeb = builder.mWeb;
    }

    @Override
    protected boolean fillShareAction(ShareAction shareAction) {
        // With no web object there is nothing to send, so returning false lets the base class
        // report a cancel.
        if (mWeb == null) {
            return false;
        }

        fillMedia(mWeb);
        shareAction.withMedia(mWeb);
        return true;
    }

    public static class Builder extends FShareActionMedia.Builder<Builder, FShareActionUrl> {
        UMWeb mWeb;

        public Builder(Activity activity) {
            super(activity);
        }

        public Builder setWeb(UMWeb web) {
            mWeb = web;
            return this;
        }

        /**
         * Wraps the URL in a new UMWeb, which replaces any web object set earlier.
         */
        public Builder setUrl(String url) {
            setWeb(new UMWeb(url));
            return this;
        }

        @Override
        public FShareActionUrl build() {
            return new FShareActionUrl(this);
        }
    }
}
