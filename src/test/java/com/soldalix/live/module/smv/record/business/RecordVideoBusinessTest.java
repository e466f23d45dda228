package com.soldalix.live.module.smv.record.business;

import static com.soldalix.live.module.smv.SmvStreams.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.sd.lib.context.FContext;
import com.soldalix.live.module.smv.SmvStreams;
import com.soldalix.live.module.smv.record.sdk.model.RecordVideoResult;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXVideoInfoReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordVideoBusinessTest
{
    private RecordVideoBusiness mBusiness;
    private SmvStreams mCallback;

    @Before
    public void setUp()
    {
        FContext.set(RuntimeEnvironment.getApplication());
        mBusiness = new RecordVideoBusiness("record-business");
        mCallback = SmvStreams.listen("record-business", RecordVideoBusiness.Callback.class);
        mBusiness.initSDK(new TXCloudVideoView(RuntimeEnvironment.getApplication()));
        mBusiness.setModeVideo(2000, 15000);
        mBusiness.onResume();

        // two parts: 1.5 s and 1 s
        click();
        idle(1500);
        click();
        idle(600);
        click();
        idle(1000);
        click();
    }

    /**
     * A click on the record button, past the 500 ms (wall clock) double-click block.
     */
    private void click()
    {
        try
        {
            Thread.sleep(510);
        } catch (InterruptedException e)
        {
            throw new AssertionError(e);
        }
        mBusiness.clickRecord();
    }

    @After
    public void tearDown()
    {
        mBusiness.onDestroy();
        mBusiness.getRecordSDK().destroy();
    }

    @Test
    public void twoPartsThenNextGiveTheJoinedVideo()
    {
        assertEquals(RecordVideoBusiness.State.RecordPart, mBusiness.getState());
        assertEquals(2, mBusiness.getRecordSDK().getPartsManager().getPartSize());
        assertNotNull(mCallback.last("bsShowNextStep"));

        assertEquals(true, mBusiness.clickNextPage());
        idle(10);

        final RecordVideoResult result = (RecordVideoResult) mCallback.last("bsRecordComplete")[1];
        assertEquals(2500, TXVideoInfoReader.getInstance().getVideoFileInfo(result.videoPath).duration);
    }

    @Test
    public void deletingTheLastPartShortensTheVideo()
    {
        mBusiness.clickDeletePart();
        assertEquals(RecordVideoBusiness.State.RecordPartShowDelete, mBusiness.getState());
        assertNull(mCallback.last("bsLastPartDeleted"));

        mBusiness.clickDeletePart();
        assertNotNull(mCallback.last("bsLastPartDeleted"));
        assertEquals(1500, mBusiness.getRecordSDK().getDuration());
        // 1.5 s is under the 2 s minimum: no next step
        assertEquals(false, mCallback.last("bsShowNextStep")[1]);
    }
}
