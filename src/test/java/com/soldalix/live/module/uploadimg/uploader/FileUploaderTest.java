/*
 * Checks that an uploader takes one batch of files at a time. While the first call's two uploads
 * are running, a second call is refused, and the first batch still delivers both results to the
 * callback. The backend rule serves the uploads, and the callback collects results and errors into
 * the test's lists.
 */
package com.soldalix.live.module.uploadimg.uploader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.common.model.UploadImageResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileUploaderTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    /**
     * The callback fills this with every result it gets, and the test waits on its size.
     */
    private final List<UploadImageResult> mResults = new ArrayList<>();
    private final List<String> mErrors = new ArrayList<>();

    private BaseFileUploader.Callback callback()
    {
        return new BaseFileUploader.Callback()
        {
            @Override
            public void onSuccess(List<UploadImageResult> listResult)
            {
                mResults.addAll(listResult);
            }

            @Override
            public void onError(String error)
            {
                mErrors.add(error);
            }
        };
    }

    /**
     * Writes a seven-byte file into the app's cache directory; only the fourth byte comes from the
     * seed, so files made with different seeds differ in content.
     */
    private static File image(String name, int seed) throws IOException
    {
        final Application app = RuntimeEnvironment.getApplication();
        final File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) seed, 1, 2, 3});
        return file;
    }

    @Test
    public void anUploaderTakesOneBatchAtATime() throws IOException
    {
        final File first = image("a.jpg", 1);
        final File second = image("b.jpg", 2);
        final NormalUploader uploader = new NormalUploader(RuntimeEnvironment.getApplication());
        uploader.setCallback(callback());

        assertTrue(uploader.uploadFile(first.getPath(), second.getPath()));
        // Refused while the first batch is still running.
        assertFalse(uploader.uploadFile(first.getPath()));
        BackendRule.await(() -> mResults.size() == 2);
    }
}
