/*
 * Uploads a small file through the image upload dialog, once with the OSS setting off and once on,
 * and checks the answered URL and that downloading it gives back the same bytes. setUp builds a
 * bare activity and writes the file in its cache directory. uploadThroughDialog saves the setting,
 * shows the dialog, taps the title's right item and waits for a callback. It asserts there are no
 * errors and returns the first result.
 */
package com.soldalix.live.module.uploadimg.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sd.lib.stream.FStreamManager;
import com.sd.lib.utils.json.FJson;
import com.sd.lib.title.FTitle;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.common.model.UploadImageResult;
import com.soldalix.live.module.uploadimg.R;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_init.model.InitActModel;
import com.soldalix.stream_impl.upload_image.UploadImageStreamInfoImpl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveUploadImageDialogTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    /**
     * Filled by the dialog's callback; JUnit makes a new test instance for each method, so lists
     * start empty in each test.
     */
    private final List<UploadImageResult> mResults = new ArrayList<>();
    private final List<String> mErrors = new ArrayList<>();
    private Activity mActivity;
    private File mImage;

    @Before
    public void setUp() throws IOException
    {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mImage = new File(mActivity.getCacheDir(), "photo.jpg");
        // A few fixed bytes are enough, since each test compares the download with the file's own
        // bytes.
        Files.write(mImage.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 9, 8, 7});
    }

    private UploadImageResult uploadThroughDialog(int openOss)
    {
        // The setting is put straight into JSON, so 1 gives {"open_oss":1}.
        InitActModelDao.insertOrUpdate(FJson.jsonToObject("{\"open_oss\":" + openOss + "}", InitActModel.class));

        final LiveUploadImageDialog dialog = new LiveUploadImageDialog(mActivity, mImage.getPath());
        dialog.setCallback(new LiveUploadImageDialog.Callback()
        {
            @Override
            public void onUploadSuccess(UploadImageResult result)
            {
                mResults.add(result);
            }

            @Override
            public void onUploadError(String error)
            {
                mErrors.add(error);
            }
        });
        dialog.show();
        final FTitle title = dialog.findViewById(R.id.title);
        // Tapping the title's right item is what starts the upload.
        title.getItemRight().performClick();
        // The wait ends on an error as well as on success, and the next line then fails with the
        // error text.
        BackendRule.await(() -> !mResults.isEmpty() || !mErrors.isEmpty());
        // Comparing the list's text with "[]" puts any error message into the failure output.
        assertEquals("[]", mErrors.toString());
        return mResults.get(0);
    }

    /**
     * Reads the whole response body; try-with-resources closes the stream even if reading fails.
     */
    private byte[] download(String url) throws IOException
    {
        try (InputStream in = new URL(url).openStream())
        {
            return in.readAllBytes();
        }
    }

    @Test
    public void imageUploadedToTheServerAnswersItsUrl() throws IOException
    {
        final UploadImageResult result = uploadThroughDialog(0);
        // With OSS off the URL must lie under the server's /public/attachment/ path.
        assertTrue(result.getUrl().startsWith(mBackend.server().getBaseUrl() + "/public/attachment/"));
        assertArrayEquals(Files.readAllBytes(mImage.toPath()), download(result.getUrl()));
    }

    @Test
    public void withOssOpenTheImageGoesToTheStsBucket() throws IOException
    {
        final UploadImageResult result = uploadThroughDialog(1);
        // The upload path must look like image/ followed by digits and .jpg; the path is the
        // failure message.
        assertTrue(result.getUploadPath(), result.getUploadPath().matches("image/\\d+\\.jpg"));
        // With OSS on the URL is the server base, then /oss/, then the upload path.
        assertEquals(mBackend.server().getBaseUrl() + "/oss/" + result.getUploadPath(), result.getUrl());
        assertArrayEquals(Files.readAllBytes(mImage.toPath()), download(result.getUrl()));
    }
}
