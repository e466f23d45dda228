/*
 * Checks that FollowVideoTask, given the url of a published video, downloads it and opens
 * RecordVideoActivity with a local copy. The test records a clip through SmvStreams and uploads
 * its bytes to the fake video cloud. It then runs the task and waits for an activity start on a
 * live FActivity. Finally it compares the file named by EXTRA_VIDEO_PATH byte for byte with the
 * upload. DownloadManagerConfig is initialised first, so the download manager is ready before the
 * task runs.
 */
package com.soldalix.module_small_video.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sd.lib.dldmgr.DownloadManagerConfig;
import com.sd.lib.stream.FStreamManager;
import com.sd.libcore.activity.FActivity;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.smv.SmvStreams;
import com.soldalix.live.module.smv.record.activity.RecordVideoActivity;
import com.soldalix.stream_impl.smv.SMVStreamPageLauncherImpl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FollowVideoTaskTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void followShootDownloadsTheVideoAndOpensTheRecorderWithIt() throws Exception
    {
        DownloadManagerConfig.init(new DownloadManagerConfig.Builder().build(RuntimeEnvironment.getApplication()));
        final byte[] video = Files.readAllBytes(new File(SmvStreams.recordVideo(1000)).toPath());
        final String url = upload(video);
        // The activity is built before the task runs, so the recorder has an FActivity to be
        // started from and its shadow records the intent.
        final FActivity activity = Robolectric.buildActivity(FActivity.class).setup().get();

        new FollowVideoTask(url).run();
        // peekNextStartedActivity leaves the intent in place, so the getNextStartedActivity call
        // below still returns it.
        BackendRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        final Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordVideoActivity.class.getName(), intent.getComponent().getClassName());
        final File followed = new File(intent.getStringExtra(RecordVideoActivity.EXTRA_VIDEO_PATH));
        // Equal bytes show that the recorder received the downloaded copy of the uploaded video.
        assertArrayEquals(video, Files.readAllBytes(followed.toPath()));
    }

    /**
     * The video as a published one: uploaded to the video cloud with a signature of publish/get_sign.
     */
    private String upload(byte[] video) throws Exception
    {
        // Adding sign s1 to vod_signs makes the signature=s1 in the upload url one the server
        // knows.
        final JSONObject sign = new JSONObject();
        sign.put("sign", "s1");
        mBackend.server().getStore().table("vod_signs").add(sign);
        final HttpURLConnection connection = (HttpURLConnection) new URL(mBackend.server().getBaseUrl()
                + "/vod/upload?signature=s1&name=follow.mp4").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // Closing the stream at the end of the try block ends the POST body before the answer is
        // read.
        try (OutputStream out = connection.getOutputStream())
        {
            out.write(video);
        }
        final String answer = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The JSON answer's url field is the published address that is handed to the task.
        return JSON.parseObject(answer).getString("url");
    }
}
