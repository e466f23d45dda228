package com.soldalix.live.module.smv.record.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.smv.SmvStreams;
import com.soldalix.live.module.smv.record.common.PublishVideoSession;
import com.soldalix.live.module.smv.record.model.VideoMusicModel;
import com.tencent.ugc.TXVideoInfoReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class EditVideoBusinessTest
{
    @Test
    public void filterMusicAndVolumesGoIntoTheGeneratedVideo() throws Exception
    {
        final String source = SmvStreams.recordVideo(3000);
        final EditVideoBusiness business = new EditVideoBusiness("edit-business");
        final SmvStreams callback = SmvStreams.listen("edit-business", EditVideoBusiness.Callback.class);

        assertTrue(business.initSDK(source));
        business.getEditVideoSDK().setVideoView(new FrameLayout(RuntimeEnvironment.getApplication()));
        SmvStreams.idle(10);
        assertNotNull(callback.last("bsProcessSuccess"));

        final File music = File.createTempFile("music", ".mp3");
        final VideoMusicModel model = new VideoMusicModel();
        model.setId("101");
        model.setName("夏日晚风");
        model.setPath(music.getAbsolutePath());
        model.setStartTime(2000);
        model.setEndTime(30000);
        business.setMusicModel(model);
        business.setMusicVolume(60);
        business.setVideoVolume(40);
        business.getEditVideoSDK().setBeautyFilter(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        business.getEditVideoSDK().setBeautyFilterProgress(70);
        assertEquals(model, PublishVideoSession.getInstance().getPublishMusicModel());

        business.clickNext();
        BackendRule.await(() -> callback.last("bsGenerateSuccess") != null);

        final String video = (String) callback.last("bsGenerateSuccess")[1];
        assertTrue(new File((String) callback.last("bsGenerateSuccess")[2]).isFile());
        assertEquals(3000, TXVideoInfoReader.getInstance().getVideoFileInfo(video).duration);
        final Properties edits = new Properties();
        try (InputStream in = new FileInputStream(video))
        {
            edits.load(in);
        }
        assertEquals(music.getAbsolutePath(), edits.getProperty("bgm"));
        assertEquals("0.6", edits.getProperty("bgmVolume"));
        assertEquals("2000", edits.getProperty("bgmStartTime"));
        assertEquals("0.4", edits.getProperty("videoVolume"));
        assertEquals("0.7", edits.getProperty("filter"));
        business.onDestroy();
    }
}
