/*
 * Base for share actions that a builder configures with an activity, a title and a description. An
 * action either shares straight to one platform through share, or uses openShare to show a bottom
 * dialog whose platform click feeds back into share. Subclasses attach media in fillShareAction.
 * When it returns false, or the platform or sharing as a whole is disabled, the listener gets
 * onCancel instead of a share.
 */
package com.soldalix.module.umeng.share.action;

import android.app.Activity;
import android.view.Gravity;

import com.soldalix.module.umeng.share.appview.AppShareView;
import com.soldalix.module.umeng.share.common.UmengShareManager;
import com.soldalix.module.umeng.share.dialog.AppShareDialog;
import com.soldalix.module.umeng.share.platform.SharePlatform;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class FShareAction<B extends FShareAction.Builder> {
    /**
     * A no-op listener substituted when callers pass null, so the code below can call the listener
     * without null checks.
     */
    private final static UMShareListener DEFAULT_SHARE_LISTENER = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };
    private final Activity mActivity;
    private final String mTitle;
    private final String mDescription;

    public FShareAction(B builder) {
        if (builder == null) {
            throw new IllegalArgumentException("builder is null");
        }

        mActivity = builder.mActivity;
        // A missing title or description falls back to fixed default text, so getTitle and
        // getDescription never return null.
        mTitle = builder.mTitle != null ? builder.mTitle : "title";
        mDescription = builder.mDescription != null ? builder.mDescription : "description";
    }

    public final String getTitle() {
        return mTitle;
    }

    public final String getDescription() {
        return mDescription;
    }

    public final void share(SharePlatform platform, UMShareListener listener) {
        if (listener == null) {
            listener = DEFAULT_SHARE_LISTENER;
        }

        // A disabled platform is reported as a cancel, not an error, and no ShareAction is built.
        if (!platform.isEnable()) {
            listener.onCancel(platform.platform);
            return;
        }

        ShareAction shareAction = new ShareAction(mActivity);
        // The description is always sent as plain text; any media that subclasses add goes
        // alongside it.
        shareAction.withText(getDescription());
        shareAction.setCallback(listener);
        // fillShareAction runs after the text and callback are set; false means there is nothing
        // to send, so the listener is told the share was cancelled.
        if (fillShareAction(shareAction)) {
            shareAction.setPlatform(platform.platform).share();
        } else {
            listener.onCancel(platform.platform);
        }
    }

    public final void openShare(UMShareListener listener) {
        if (listener == null) {
            listener = DEFAULT_SHARE_LISTENER;
        }

        // With sharing disabled no dialog is shown, and since no platform was chosen the cancel
        // names WEIXIN.
        if (!UmengShareManager.isShareEnable()) {
            listener.onCancel(SHARE_MEDIA.WEIXIN);
            return;
        }

        final AppShareDialog dialog = new AppShareDialog(mActivity);
        // The anonymous click listener needs a final variable, and listener may have been
        // reassigned above.
        final UMShareListener finalCallback = listener;
        dialog.setClickListener(new AppShareView.ClickListener() {
            @Override
            public void onClickSharePlatform(SharePlatform platform) {
                // The dialog is closed first, then the chosen platform goes through the same share
                // path, including its enable check.
                dialog.dismiss();
                share(platform, finalCallback);
            }
        });
        dialog.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    protected abstract boolean fillShareAction(ShareAction shareAction);

    /**
     * B is the concrete builder type, so setters chain without casts at the call site, and R is
     * the action type that build returns.
     */
    public static abstract class Builder<B extends Builder, R extends FShareAction> {
        final Activity mActivity;
        String mTitle;
        String mDescription;

        public Builder(Activity activity) {
            if (activity == null) {
                throw new IllegalArgumentException("activity is null");
            }

            mActivity = activity;
        }

        public B setTitle(String title) {
            mTitle = title;
            // This unchecked cast holds only while each subclass passes its own type as B.
            return (B) this;
        }

        public B setDescription(String description) {
            mDescription = description;
            return (B) this;
        }

        public abstract R build();

    }
}
