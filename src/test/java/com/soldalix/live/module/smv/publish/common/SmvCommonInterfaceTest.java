package com.soldalix.live.module.smv.publish.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.live.module.smv.SmvStreams;
import com.soldalix.live.module.smv.publish.model.SmvGetSignModel;
import com.soldalix.live.module.smv.publish.model.SmvPublishInitModel;
import com.soldalix.live.module.smv.publish.videoupload.TXUGCPublish;
import com.soldalix.live.module.smv.publish.videoupload.TXUGCPublishTypeDef;
import com.soldalix.live.module.smv.record.common.PublishVideoSession;
import com.soldalix.live.module.smv.record.model.VideoMusicModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The publish page's calls in its order: init, sign, upload of the recorded video, do_publish.
 */
@RunWith(RobolectricTestRunner.class)
public class SmvCommonInterfaceTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    private SmvPublishInitModel mInit;
    private SmvGetSignModel mSign;
    private TXUGCPublishTypeDef.TXPublishResult mUpload;
    private BaseResponse mPublish;

    @Test
    public void publishKeepsTheVideoWithItsTextAndPlace()
    {
        final String video = SmvStreams.recordVideo(2000);

        SmvCommonInterface.requestPublishInit(new AppRequestCallback<SmvPublishInitModel>()
        {
            @Override
            public void onSuccess()
            {
                mInit = getActModel();
            }
        });
        BackendRule.await(() -> mInit != null);
        assertTrue(mInit.isOk());
        assertNull(mInit.getSign());
        assertEquals(1, mInit.getComment_restrict_list().get(0).getComment_restrict());

        SmvCommonInterface.requestGetSign(new AppRequestCallback<SmvGetSignModel>()
        {
            @Override
            public void onSuccess()
            {
                mSign = getActModel();
            }
        });
        BackendRule.await(() -> mSign != null);

        final TXUGCPublish publish = new TXUGCPublish(RuntimeEnvironment.getApplication());
        publish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener()
        {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes)
            {
            }

            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result)
            {
                mUpload = result;
            }
        });
        final TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = mSign.getSign();
        param.videoPath = video;
        publish.publishVideo(param);
        BackendRule.await(() -> mUpload != null);
        assertEquals(0, mUpload.retCode);

        final VideoMusicModel music = new VideoMusicModel();
        music.setId("101");
        PublishVideoSession.getInstance().setEditMusicModel(music);
        SmvCommonInterface.requestDoPublish(null, "海边的日落", null, "广东", "深圳", "南山区海滨大道", mUpload.videoURL,
                1, 720, 1280, null, 0, new AppRequestCallback<BaseResponse>()
                {
                    @Override
                    public void onSuccess()
                    {
                        mPublish = getActModel();
                    }
                });
        BackendRule.await(() -> mPublish != null);
        assertTrue(mPublish.isOk());

        final JSONObject row = mBackend.server().getStore().find("videos", "video_url", mUpload.videoURL);
        assertNotNull(row);
        assertEquals("海边的日落", row.getString("content"));
        assertEquals("南山区海滨大道", row.getString("address"));
        assertEquals("101", row.getString("audio_id"));
    }
}
