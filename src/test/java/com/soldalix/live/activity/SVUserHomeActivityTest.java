/*
 * Drives SVUserHomeActivity under Robolectric against the backend provided by BackendRule, viewing
 * user 4101 while the local user is 4102. openHomeOf4101 signs in both users on the backend,
 * stores 4102 in UserModelDao, starts the activity, and waits for the home answer to show the
 * follow button. The tests then check the likes tab, the retry of a failed footer page of works,
 * following, and blacklisting through the more menu. Each test checks what the screen shows or
 * what the backend's store holds.
 */
package com.soldalix.live.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.sd.lib.dialogview.impl.FDialogConfirmView;
import com.sd.lib.pulltorefresh.FPullToRefreshView;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.module_common.dao.UserModelDao;
import com.soldalix.module_main.MainTestSupport;
import com.soldalix.module_small_video.appview.SVLikesVideoListView;
import com.soldalix.module_small_video.appview.SVWorksVideoListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SVUserHomeActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    private SVUserHomeActivity openHomeOf4101()
    {
        // Both users must exist on the backend; 4102 is also written to UserModelDao as the local
        // user.
        mBackend.signIn("4101", 0);
        mBackend.signIn("4102", 0);
        final UserModel me = new UserModel();
        me.setUser_id("4102");
        UserModelDao.insertOrUpdate(me);

        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), SVUserHomeActivity.class)
                .putExtra(SVUserHomeActivity.EXTRA_USER_ID, "4101");
        final SVUserHomeActivity activity = Robolectric.buildActivity(SVUserHomeActivity.class, intent).setup().get();
        // the home's answer: not followed yet, so the follow button shows and the chat entry doesn't
        BackendRule.await(() -> activity.findViewById(R.id.tv_title_focus).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.ll_title_chat).getVisibility() == View.GONE);
        return activity;
    }

    /**
     * Searches a view tree depth first for the first FDialogConfirmView and returns null when
     * there is none. It is used to reach the confirm dialog's button.
     */
    private static FDialogConfirmView confirmView(View view)
    {
        if (view instanceof FDialogConfirmView)
            return (FDialogConfirmView) view;
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                final FDialogConfirmView found = confirmView(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    @Test
    public void theLikesTabListsTheVideosTheUserLiked()
    {
        // One video made by 4102 and liked by 4101, so 4101's likes tab should hold exactly one
        // item.
        final JSONObject video = new JSONObject();
        video.put("weibo_id", "41");
        video.put("user_id", "4102");
        video.put("content", "作品41");
        mBackend.server().getStore().table("videos").add(video);
        final JSONObject like = new JSONObject();
        like.put("weibo_id", "41");
        like.put("user_id", "4101");
        mBackend.server().getStore().table("video_diggs").add(like);

        final SVUserHomeActivity activity = openHomeOf4101();
        final RecyclerView likes = MainTestSupport.find(activity.getWindow().getDecorView(), SVLikesVideoListView.class)
                .findViewById(R.id.rv_content);
        BackendRule.await(() -> likes.getAdapter() != null && likes.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aFooterPullThatFailedAsksForTheSamePageOfWorksAgain()
    {
        // Eleven works are one more than the first page shows: the list stops at 10 after opening,
        // and the eleventh can only come from the next page.
        for (int i = 1; i <= 11; i++)
        {
            final JSONObject video = new JSONObject();
            video.put("weibo_id", String.valueOf(500 + i));
            video.put("user_id", "4101");
            video.put("content", "作品" + i);
            mBackend.server().getStore().table("videos").add(video);
        }
        final SVUserHomeActivity activity = openHomeOf4101();
        final SVWorksVideoListView works = MainTestSupport.find(activity.getWindow().getDecorView(), SVWorksVideoListView.class);
        final RecyclerView list = works.findViewById(R.id.rv_content);
        final FPullToRefreshView pull = works.findViewById(R.id.view_pull_to_refresh);
        BackendRule.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);

        // the network is gone for one pull
        final SharedPreferences host = activity.getSharedPreferences("host", Context.MODE_PRIVATE);
        // commit rather than apply, so the unreachable address is written before the pull starts.
        host.edit().putString("server_url", "http://127.0.0.1:1").commit();
        MainTestSupport.pullFromFooter(pull);
        // The failed pull must end before the real address is restored, or the retry could overlap
        // it.
        BackendRule.await(() -> !pull.isRefreshing());
        host.edit().putString("server_url", mBackend.server().getBaseUrl()).commit();
        MainTestSupport.pullFromFooter(pull);
        BackendRule.await(() -> !pull.isRefreshing());

        // A count of 11 shows the retry fetched the second page: a skipped page would leave 10
        // items, and a page loaded twice would add more.
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void theFollowButtonFollowsAndTurnsIntoTheChatEntry()
    {
        final SVUserHomeActivity activity = openHomeOf4101();
        final View follow = activity.findViewById(R.id.tv_title_focus);

        follow.performClick();

        BackendRule.await(() -> activity.findViewById(R.id.ll_title_chat).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, follow.getVisibility());
        // The backend's follows table must hold a row from 4102 to 4101.
        assertEquals("4101", mBackend.server().getStore().find("follows", "user_id", "4102").getString("to_user_id"));
    }

    @Test
    public void blacklistingFromTheMoreMenuAfterConfirming()
    {
        final SVUserHomeActivity activity = openHomeOf4101();
        // The more button opens a menu dialog, and the test reads it as the latest dialog.
        activity.findViewById(R.id.ll_title_more).performClick();
        final Dialog menu = ShadowDialog.getLatestDialog();
        final TextView black = menu.findViewById(R.id.tv_black);
        assertEquals("拉黑", black.getText().toString());
        black.performClick();
        // Tapping tv_black opens a confirm dialog, and its confirm button is reached by searching
        // that dialog's view tree.
        confirmView(ShadowDialog.getLatestDialog().getWindow().getDecorView()).tv_confirm.performClick();

        // The same menu text view must switch to 取消拉黑 once the backend answers, and the blacks
        // table must then hold 4101.
        BackendRule.await(() -> "取消拉黑".equals(black.getText().toString()));
        assertEquals("4101", mBackend.server().getStore().table("blacks").getJSONObject(0).getString("to_user_id"));
    }
}
