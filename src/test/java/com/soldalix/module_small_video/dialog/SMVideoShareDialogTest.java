package com.soldalix.module_small_video.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.module_common.dao.UserModelDao;
import com.soldalix.module_small_video.common.SMVCommonInterface;
import com.soldalix.module_small_video.model.SMVideoInfoModel;
import com.sd.lib.context.FContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SMVideoShareDialogTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void theAuthorMayDeleteTheVideoAndOthersMayReportIt()
    {
        mBackend.signIn("100002", 0);
        mBackend.signIn("100001", 0);
        final UserModel me = new UserModel();
        me.setUser_id("100001");
        UserModelDao.insertOrUpdate(me);
        addVideo("1", "100001");
        addVideo("2", "100002");
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FContext.set(activity);

        final SMVideoShareDialog mine = open(activity, "1");
        assertEquals(View.VISIBLE, mine.findViewById(R.id.smv_report_delete).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.smv_report_video).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.smv_item_unlike).getVisibility());

        final SMVideoShareDialog others = open(activity, "2");
        assertEquals(View.GONE, others.findViewById(R.id.smv_report_delete).getVisibility());
        assertEquals(View.VISIBLE, others.findViewById(R.id.smv_report_user).getVisibility());
        assertEquals(View.VISIBLE, others.findViewById(R.id.smv_report_video).getVisibility());
    }

    private void addVideo(String weiboId, String userId)
    {
        final JSONObject video = new JSONObject();
        video.put("weibo_id", weiboId);
        video.put("user_id", userId);
        video.put("video_url", mBackend.server().getBaseUrl() + "/vod/" + weiboId + ".mp4");
        mBackend.server().getStore().table("videos").add(video);
    }

    /**
     * As the details view opens it: with the video of weibo/index.
     */
    private static SMVideoShareDialog open(Activity activity, String weiboId)
    {
        final SMVideoShareDialog[] dialog = new SMVideoShareDialog[1];
        SMVCommonInterface.requestVideoDetail(weiboId, new AppRequestCallback<SMVideoInfoModel>()
        {
            @Override
            public void onSuccess()
            {
                dialog[0] = new SMVideoShareDialog(activity, getActModel());
                dialog[0].show();
            }
        });
        BackendRule.await(() -> dialog[0] != null && dialog[0].isShowing());
        return dialog[0];
    }
}
