/*
 * Checks the URL share action against the init answer's platform switches. Opening the share
 * dialog shows only the enabled WeChat entries, and clicking the first one reports start and then
 * result for WeChat. Sharing straight to a switched-off platform, or sharing from an action built
 * with nothing set, reports a cancel instead. The listener turns each callback into a text entry
 * in order, so one list comparison checks both the events and their order.
 */
package com.soldalix.module.umeng.share.action;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.sd.lib.stream.FStreamManager;
import com.sd.lib.utils.json.FJson;
import com.soldalix.backend.BackendRule;
import com.soldalix.module.umeng.share.R;
import com.soldalix.module.umeng.share.platform.SharePlatformSina;
import com.soldalix.module.umeng.share.platform.SharePlatformWechat;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_init.model.InitActModel;
import com.soldalix.stream_impl.umeng_share.ShareStreamInfoImpl;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FShareActionTest
{
    /**
     * Each entry is the callback kind followed by the platform, such as start WEIXIN.
     */
    private final List<String> mEvents = new ArrayList<>();
    private final UMShareListener mListener = new UMShareListener()
    {
        @Override
        public void onStart(SHARE_MEDIA platform)
        {
            mEvents.add("start " + platform);
        }

        @Override
        public void onResult(SHARE_MEDIA platform)
        {
            mEvents.add("result " + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t)
        {
            mEvents.add("error " + platform);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform)
        {
            mEvents.add("cancel " + platform);
        }
    };

    @Rule
    public final BackendRule mBackend = new BackendRule();

    private Activity mActivity;
    private FShareActionUrl mAction;

    @Before
    public void setUp()
    {
        // the init answer's switches: WeChat on, QQ and Sina off
        InitActModelDao.insertOrUpdate(FJson.jsonToObject("{\"has_wx_share\":1}", InitActModel.class));
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // An action with a title, description and page url; the second test also builds one with
        // none of them set.
        mAction = new FShareActionUrl.Builder(mActivity)
                .setTitle("直播间")
                .setDescription("快来看我的直播")
                .setUrl("https://example.org/live?id=7")
                .build();
    }

    /**
     * Walks the view tree depth first, parent before children, adding every view whose id is
     * ll_share, so the items come in layout order.
     */
    private static void collectShareItems(View view, List<View> items)
    {
        if (view.getId() == R.id.ll_share)
            items.add(view);
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                collectShareItems(((ViewGroup) view).getChildAt(i), items);
            }
        }
    }

    @Test
    public void pageSharedFromTheDialogReachesThePlatform()
    {
        mAction.openShare(mListener);
        // Runs posted work on the main looper so the dialog is shown before it is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        final List<View> items = new ArrayList<>();
        collectShareItems(dialog.findViewById(R.id.ll_platform), items);
        // WeChat and its Moments are shown, QQ, Qzone and Sina are off
        assertEquals(2, items.size());
        // The first entry in layout order is WeChat, as the expected events show.
        items.get(0).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[start WEIXIN, result WEIXIN]", mEvents.toString());
    }

    @Test
    public void disabledPlatformOrNoMediaIsCancelled()
    {
        mAction.share(new SharePlatformSina(), mListener);
        // WeChat is on, but this action has no title, description or url set, and it still gets a
        // cancel.
        new FShareActionUrl.Builder(mActivity).build().share(new SharePlatformWechat(), mListener);
        // Idles the main looper before the check so that posted callbacks have run.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[cancel SINA, cancel WEIXIN]", mEvents.toString());
    }
}
