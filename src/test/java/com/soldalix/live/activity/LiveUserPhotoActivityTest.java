/*
 * Contains two tests for the avatar screen. The first picks a 400 by 200 image, crops it square
 * and uploads it through ImageUploadSupport. It then refetches the user info and downloads the new
 * head image to check that it is square. The second checks that tapping the album entry without a
 * granted permission asks for one, and that the album opens once the request is allowed. Both
 * tests seed InitActModelDao before building the activity.
 */
package com.soldalix.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.soldalix.ImageUploadSupport;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_common.dao.UserModelDao;
import com.soldalix.module_init.model.InitActModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LiveUserPhotoActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void aPickedImageCroppedSquareAndUploadedBecomesTheHeadImage() throws Exception
    {
        mBackend.signIn("5001", 0);
        final UserModel user = new UserModel();
        user.setUser_id("5001");
        // The local user row carries id 5001, so UserModelDao.query() below returns this user once
        // requestMyUserInfo has refreshed it.
        UserModelDao.insertOrUpdate(user);
        InitActModelDao.insertOrUpdate(new InitActModel());
        // The permission is granted up front, so the album tap goes straight to picking, unlike in
        // the second test.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        final LiveUserPhotoActivity activity = Robolectric.buildActivity(LiveUserPhotoActivity.class).setup().get();
        // the picker ignores taps within 600 ms of the device clock's start
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.tv_photo_ablum).performClick();
        // The source image is 400 by 200, which is not square. Equal width and height afterwards
        // therefore prove a crop happened rather than the source passing through.
        ImageUploadSupport.pickCropAndUpload(activity, 400, 200);
        // The activity finishing is taken as the sign that the upload has completed.
        BackendRule.await(activity::isFinishing);

        // the user's info, as the Me tab asks for it again, gives the new head image as an address to load
        CommonInterface.requestMyUserInfo(null);
        BackendRule.await(() -> UserModelDao.query().getHead_image() != null);
        final Bitmap uploaded;
        // The head image is an address served by the backend. If the data could not be decoded,
        // decodeStream would return null and the width check would fail with a
        // NullPointerException.
        try (InputStream in = new URL(UserModelDao.query().getHead_image()).openStream())
        {
            uploaded = BitmapFactory.decodeStream(in);
        }
        assertTrue(uploaded.getWidth() > 0);
        assertEquals(uploaded.getWidth(), uploaded.getHeight());
    }

    @Test
    public void theAlbumOpensOnceTheAskedPermissionIsAllowed()
    {
        InitActModelDao.insertOrUpdate(new InitActModel());
        // No permission is granted here, so the tap has to request it, and allowTheAskedAlbum
        // supplies the answer.
        final LiveUserPhotoActivity activity = Robolectric.buildActivity(LiveUserPhotoActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.tv_photo_ablum).performClick();
        // the system's answer: allowed
        assertTrue(ImageUploadSupport.allowTheAskedAlbum(activity));
    }
}
