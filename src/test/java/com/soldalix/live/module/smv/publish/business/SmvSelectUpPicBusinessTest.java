package com.soldalix.live.module.smv.publish.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import com.soldalix.live.module.smv.SmvStreams;
import com.soldalix.live.module.smv.publish.model.SmvVideoFileInfoModel;
import com.tencent.ugc.TXVideoInfoReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmvSelectUpPicBusinessTest
{
    private final List<String> mEvents = new ArrayList<>();

    private SmvSelectUpPicBusiness newBusiness()
    {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final SmvSelectUpPicBusiness business = new SmvSelectUpPicBusiness(activity);
        business.setCallBack(new SmvSelectUpPicBusiness.Callback()
        {
            @Override
            public void onStart()
            {
                mEvents.add("start");
            }

            @Override
            public void onFailure()
            {
                mEvents.add("failure");
            }

            @Override
            public void onSuccess(String path)
            {
                mEvents.add(path);
            }
        });
        return business;
    }

    private static List<SmvVideoFileInfoModel> pictures(int count) throws Exception
    {
        final List<SmvVideoFileInfoModel> list = new ArrayList<>();
        for (int i = 0; i < count; i++)
        {
            final File file = File.createTempFile("pic", ".jpg");
            try (OutputStream out = new FileOutputStream(file))
            {
                Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            final SmvVideoFileInfoModel model = new SmvVideoFileInfoModel();
            model.setFilePath(file.getAbsolutePath());
            list.add(model);
        }
        return list;
    }

    @Test
    public void threePicturesMakeAVideo() throws Exception
    {
        newBusiness().decodeFileToBitmap(pictures(3));
        SmvStreams.idle(10);

        assertEquals(2, mEvents.size());
        assertEquals("start", mEvents.get(0));
        assertTrue(mEvents.get(1).endsWith(".mp4"));
        // 3 s a picture
        assertEquals(9000, TXVideoInfoReader.getInstance().getVideoFileInfo(mEvents.get(1)).duration);
    }

    @Test
    public void fewerThanThreePicturesDoNothing() throws Exception
    {
        newBusiness().decodeFileToBitmap(pictures(2));
        SmvStreams.idle(10);

        assertEquals(0, mEvents.size());
    }
}
