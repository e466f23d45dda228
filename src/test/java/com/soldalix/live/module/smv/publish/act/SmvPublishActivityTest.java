/*
 * Publishes a recorded short video through the publish screen against the backend that BackendRule
 * provides, then checks the row the server stored. The location is fixed first. The screen is
 * opened with the video path as an extra, the text is typed, and the title bar's right item is
 * tapped, a second time when the screen asks for it. The test passes once the activity is
 * finishing, the videos row has the text, address and city, and its video_url matches a row of
 * vod_files.
 */
package com.soldalix.live.module.smv.publish.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.sd.lib.title.FTitle;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.common.map.baidu.BaiduMapManager;
import com.soldalix.live.module.smv.R;
import com.soldalix.live.module.smv.SmvStreams;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmvPublishActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void publishUploadsTheVideoAndKeepsItWithItsTextAndPlace()
    {
        final String video = SmvStreams.recordVideo(2000);
        // Latitude 22.5, longitude 113.9, then province, city and street address.
        LocationClient.setLocation(22.5, 113.9, "广东", "深圳", "南山区海滨大道");
        BaiduMapManager.getInstance().startLocation(null);
        // the place set now, not one an earlier test left
        BackendRule.await(() -> "南山区海滨大道".equals(BaiduMapManager.getInstance().getAddress()));

        final SmvPublishActivity activity = open(video);
        ((EditText) activity.findViewById(R.id.et_content)).setText("海边的日落");
        publish(activity);
        // The screen finishing is taken as the sign that the publish request has completed.
        BackendRule.await(activity::isFinishing);

        final JSONObject row = mBackend.server().getStore().find("videos", "content", "海边的日落");
        assertNotNull(row);
        assertEquals("南山区海滨大道", row.getString("address"));
        assertEquals("深圳", row.getString("city"));
        // The uploaded file's URL must be the one stored on the video row, tying the row to its
        // upload.
        assertNotNull(mBackend.server().getStore().find("vod_files", "url", row.getString("video_url")));
    }

    /**
     * Puts the video path under EXTRA_KEY_VIDEO_URL; setup runs the activity through create,
     * start, resume and becoming visible, so its init request is already under way.
     */
    private static SmvPublishActivity open(String video)
    {
        final Intent start = new Intent(RuntimeEnvironment.getApplication(), SmvPublishActivity.class);
        start.putExtra(SmvPublishActivity.EXTRA_KEY_VIDEO_URL, video);
        return Robolectric.buildActivity(SmvPublishActivity.class, start).setup().get();
    }

    private static void publish(SmvPublishActivity activity)
    {
        // The right item of the first FTitle found in the window's view tree.
        final View button = findTitle(activity.getWindow().getDecorView()).getItemRight();
        // the screen's loading (its init request) is over before the person taps
        BackendRule.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Cleared so that the latest toast checked below can only come from this tap.
        ShadowToast.reset();
        button.performClick();
        // before the upload signature has come the screen fetches one and asks for another tap
        if (activity.getString(R.string.smv_publish_tips12).equals(ShadowToast.getTextOfLatestToast()))
        {
            BackendRule.await(() -> !ShadowDialog.getLatestDialog().isShowing());
            button.performClick();
        }
    }

    /**
     * Depth-first, children in order, returning the first FTitle found or null.
     */
    private static FTitle findTitle(View view)
    {
        if (view instanceof FTitle)
            return (FTitle) view;
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                final FTitle title = findTitle(((ViewGroup) view).getChildAt(i));
                if (title != null)
                    return title;
            }
        }
        return null;
    }
}
