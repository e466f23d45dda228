/*
 * Opens the Me tab of the main activity as user 1001. It checks that tapping the head image opens
 * the avatar screen with the image address, and that tapping the works count opens the user's
 * video list. The shared helper signs in the user, sets the head image, builds the activity and
 * waits for the user info to appear. Each test destroys the controller that the helper returns.
 */
package com.soldalix.live.appview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;
import com.soldalix.live.activity.LiveUserPhotoActivity;
import com.soldalix.module_main.MainTestSupport;
import com.soldalix.module_main.activity.LiveMainActivity;
import com.soldalix.module_small_video.activity.SMVMyVideoListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LiveUserInfoCommonViewTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    /**
     * The head image address is written to the stored user before the activity is built, so the
     * user info the tab fetches already carries it. The caller owns the returned controller and
     * must destroy it.
     */
    private ActivityController<LiveMainActivity> openMeTab()
    {
        MainTestSupport.login(mBackend, "1001");
        mBackend.server().getStore().find("users", "user_id", "1001").put("head_image", mBackend.server().getBaseUrl() + "/public/head1001.png");
        final ActivityController<LiveMainActivity> controller = Robolectric.buildActivity(LiveMainActivity.class).setup();
        controller.get().findViewById(R.id.tv_tab_me).performClick();
        // User info is filled asynchronously. The helper waits until the nickname "user1001"
        // appears among the info view's texts.
        BackendRule.await(() -> MainTestSupport.texts(controller.get().findViewById(R.id.view_live_user_info)).contains("user1001"));
        return controller;
    }

    @Test
    public void theOwnHeadImageOpensTheAvatarScreenWithIt()
    {
        final ActivityController<LiveMainActivity> controller = openMeTab();
        controller.get().findViewById(R.id.iv_head_image).performClick();

        final Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LiveUserPhotoActivity.class.getName(), intent.getComponent().getClassName());
        // The extra carries exactly the address set in the helper, so the avatar screen receives
        // the image it shows.
        assertEquals(mBackend.server().getBaseUrl() + "/public/head1001.png", intent.getStringExtra(LiveUserPhotoActivity.EXTRA_USER_IMG_URL));
        controller.pause().stop().destroy();
    }

    @Test
    public void theWorksCountOpensMyVideos()
    {
        // The video is added before the tab opens, so the works count the tab loads is 1.
        final JSONObject video = new JSONObject();
        video.put("weibo_id", 1);
        video.put("user_id", "1001");
        mBackend.server().getStore().table("videos").add(video);
        final ActivityController<LiveMainActivity> controller = openMeTab();
        final TextView works = controller.get().findViewById(R.id.tv_works_count);
        // The count is set by a later response than the nickname, so it needs its own wait.
        BackendRule.await(() -> works.getText().toString().equals("1"));
        controller.get().findViewById(R.id.ll_works_count).performClick();

        final Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SMVMyVideoListActivity.class.getName(), intent.getComponent().getClassName());
        controller.pause().stop().destroy();
    }
}
