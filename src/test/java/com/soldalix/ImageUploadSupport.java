/*
 * Plays the user's side of a pick, crop and upload inside Robolectric. allowTheAskedAlbum grants
 * the last permission request and reports whether the picker activity was started.
 * pickCropAndUpload writes a blank PNG of the given size and hands it to the picker's result
 * listener as if it had been chosen. It then finds the crop activity that was started, runs it and
 * taps the confirm text, passes the crop result back to the activity, and clicks the title's right
 * item in the latest dialog.
 */
package com.soldalix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.sd.lib.title.FTitle;
import com.yalantis.ucrop.UCropActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The person's part of an image upload that an activity has started (ComStreamUploadAppImage): the album's
 * permission allowed, the album answers with a picture, the square crop is confirmed (确定) and the upload
 * dialog's 完成 tapped.
 */
public final class ImageUploadSupport
{
    /**
     * Static helpers only, never instantiated.
     */
    private ImageUploadSupport()
    {
    }

    public static void pickCropAndUpload(Activity activity, int width, int height) throws IOException
    {
        // The file in the cache directory is rewritten on each call. width and height set the size
        // of the image the crop screen receives.
        final File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked))
        {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        final LocalMedia media = new LocalMedia();
        media.setRealPath(picked.getPath());
        final ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        // The picker must already be configured with a result listener; if the field is null, this
        // line throws.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);

        Intent started;
        // Skips started intents until it reaches the crop activity. The loop also ends with
        // started null when no crop activity was started.
        do
        {
            started = shadowOf(activity).getNextStartedActivity();
        } while (started != null && !UCropActivity.class.getName().equals(started.getComponent().getClassName()));
        // setup() runs create, start and resume, so the crop views exist before the tap.
        final ActivityController<UCropActivity> crop = Robolectric.buildActivity(UCropActivity.class, started).setup();
        click(crop.get().getWindow().getDecorView(), "确定");
        // The crop result reaches the starting activity only through this call, as its activity
        // result.
        shadowOf(activity).receiveResult(started, shadowOf(crop.get()).getResultCode(), shadowOf(crop.get()).getResultIntent());
        // The crop activity is torn down only after its result code and intent have been read.
        crop.pause().stop().destroy();

        // Takes the most recently shown dialog and clicks the right item of its FTitle.
        final Dialog dialog = ShadowDialog.getLatestDialog();
        ((FTitle) dialog.findViewById(com.soldalix.live.module.uploadimg.R.id.title)).getItemRight().performClick();
    }

    /**
     * The system allows the album's permission that the activity asked for last, and the answer goes
     * to the activity: whether the album (PictureSelector) opened then.
     */
    public static boolean allowTheAskedAlbum(Activity activity)
    {
        // Only the latest request is checked. The test fails unless its first permission is
        // READ_MEDIA_IMAGES.
        final ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // Every requested permission is granted on the application, but the callback gets a single
        // GRANTED result.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Runs the work the callback posted, so an album start it queued is recorded before the
        // search below.
        ShadowLooper.idleMainLooper();
        Intent started;
        do
        {
            // Intents without a component are skipped too. Each pass removes an intent from the
            // started queue, so intents before the match are used up.
            started = shadowOf(activity).getNextStartedActivity();
        } while (started != null && (started.getComponent() == null || !PictureSelectorSupporterActivity.class.getName().equals(started.getComponent().getClassName())));
        return started != null;
    }

    /**
     * Searches depth first and stops at the first matching TextView whose performClick returns
     * true. A match without a click handler lets the search go on.
     */
    private static boolean click(View view, String text)
    {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return view.performClick();
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                if (click(((ViewGroup) view).getChildAt(i), text))
                    return true;
            }
        }
        return false;
    }
}
