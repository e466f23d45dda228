/*
 * Exercises SMVVideoListView, the vertical video feed, hosted alone in an FActivity against the
 * fake backend. setUp signs in two users, stores 100001 as the local user and seeds two videos by
 * 100002 that share one uploaded file. openFeed shows the feed and waits until its first video is
 * bound and past its cover. The tests then drive playback, swiping, likes, follows, comments,
 * sharing, deleting, reporting and downloading through the center details view. swipe sends
 * synthetic touch events to the swipe menu, and clickText finds dialog buttons by their text.
 */
package com.soldalix.module_small_video.appview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sd.lib.dldmgr.DownloadManagerConfig;
import com.sd.lib.utils.json.FJson;
import com.sd.lib.context.FContext;
import com.sd.lib.stream.FStreamManager;
import com.sd.lib.swipemenu.FSwipeMenu;
import com.sd.libcore.activity.FActivity;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.livesdk.play.IPlaySDK;
import com.soldalix.live.module.smv.SmvStreams;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_common.dao.UserModelDao;
import com.soldalix.module_init.model.InitActModel;
import com.soldalix.stream_impl.umeng_share.ShareStreamInfoImpl;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SMVVideoListViewTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    /**
     * Host activity of the feed, built in setUp and also set as FContext's activity.
     */
    private FActivity mActivity;
    /**
     * The details view in the middle of the feed; it is null until openFeed has run, so each test
     * calls openFeed first.
     */
    private SMVVideoDetailsView mCenter;
    /**
     * URL of the single uploaded recording that addVideo reuses, so the seeded videos cost at most
     * one upload per test.
     */
    private String mVideoUrl;

    @Before
    public void setUp() throws Exception
    {
        // The row signIn returns gets the nick_name 海边的人, which the feed test expects as the
        // author's name.
        mBackend.signIn("100002", 0).put("nick_name", "海边的人");
        mBackend.signIn("100001", 0);
        final UserModel me = new UserModel();
        me.setUser_id("100001");
        // The local user is 100001, not the author 100002, so the seeded videos belong to someone
        // else: a follow is offered, and the share dialog offers a report, not a delete.
        UserModelDao.insertOrUpdate(me);
        addVideo("1", "100002", "第一条视频");
        addVideo("2", "100002", "第二条视频");
        mActivity = Robolectric.buildActivity(FActivity.class).setup().get();
        FContext.set(mActivity);
    }

    /**
     * The feed as a tab of the main screen shows it, waiting for its first video's details.
     */
    private TextView openFeed(String firstTitle)
    {
        final SMVVideoListView feed = new SMVVideoListView(mActivity, null);
        mActivity.setContentView(feed);
        // Activated only after it is the activity's content, as a tab that is being shown would
        // be.
        feed.setActive(true);
        mCenter = mActivity.findViewById(R.id.smv_video_detail_center);
        final TextView title = mCenter.findViewById(R.id.smv_tv_video_title);
        // The feed opens on the video added last, so callers pass that video's title. Waiting for
        // the first-frame cover to be gone as well means the video is past its cover when the test
        // continues.
        BackendRule.await(() -> title.getText().toString().equals(firstTitle)
                && mCenter.findViewById(R.id.smv_iv_first_frame).getVisibility() == View.GONE);
        return title;
    }

    @Test
    public void theFeedPlaysItsFirstVideoAndScrollingBringsTheNext()
    {
        final TextView title = openFeed("第二条视频");
        assertEquals(IPlaySDK.PlayState.Playing, mCenter.getPlaySDK().getPlayState());
        assertEquals("海边的人", ((TextView) mCenter.findViewById(R.id.smv_tv_user_nick)).getText().toString());

        swipeUp();
        // The swipe moves to the older video; its cover must hide again before its play state is
        // checked.
        BackendRule.await(() -> title.getText().toString().equals("第一条视频"));
        BackendRule.await(() -> mCenter.findViewById(R.id.smv_iv_first_frame).getVisibility() == View.GONE);
        assertEquals(IPlaySDK.PlayState.Playing, mCenter.getPlaySDK().getPlayState());
    }

    @Test
    public void aLikeAndAFollowChangeTheCountAndTheFollowState()
    {
        openFeed("第二条视频");
        final TextView likes = mCenter.findViewById(R.id.smv_tv_like);
        final View follow = mCenter.findViewById(R.id.smv_tv_focus);
        // The seeded videos have no likes, and the follow control shows because the author is not
        // yet followed.
        assertEquals("0", likes.getText().toString());
        assertEquals(View.VISIBLE, follow.getVisibility());

        mCenter.findViewById(R.id.smv_ll_like).performClick();
        BackendRule.await(() -> likes.getText().toString().equals("1"));
        follow.performClick();
        // A follow hides the control, and the server then holds a follows row from 100001 to
        // 100002.
        BackendRule.await(() -> follow.getVisibility() == View.INVISIBLE);
        assertEquals("100002", mBackend.server().getStore().find("follows", "user_id", "100001").getString("to_user_id"));
    }

    @Test
    public void aCommentPostedFromTheFeedStaysListedUntilItIsDeleted()
    {
        openFeed("第二条视频");
        mCenter.findViewById(R.id.smv_ll_comment).performClick();
        // The comment sheet is a Dialog, which Robolectric records as the latest one.
        final Dialog dialog = ShadowDialog.getLatestDialog();
        final TextView title = dialog.findViewById(R.id.smv_comment_title);
        final RecyclerView list = dialog.findViewById(R.id.smv_rv_comment_list);
        ((EditText) dialog.findViewById(R.id.smv_et_comment_input)).setText("真好看");
        dialog.findViewById(R.id.smv_iv_comment_send).performClick();
        // The title counts the comments and goes from 0 to 1 once the server has the post.
        BackendRule.await(() -> title.getText().toString().equals("1条评论"));
        // the feed binds the video again after a post
        SmvStreams.idle(300);
        assertEquals(1, list.getAdapter().getItemCount());

        // Laid out at 720 by 1280 so that the comment row exists as child 0 for the long press.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // A long press on the content opens a second dialog, so the delete entry is then taken
        // from the new latest dialog.
        list.getChildAt(0).findViewById(R.id.smv_tv_content).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.smv_tv_delete_comment).performClick();
        BackendRule.await(() -> title.getText().toString().equals("0条评论"));
        SmvStreams.idle(300);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /**
     * A finger drawn up the feed, as to the next video.
     */
    private void swipeUp()
    {
        // From 90% down to 10% of the height, which is an upward drag.
        swipe(0.9f, 0.1f);
    }

    /**
     * A finger drawn over the feed from one height to another (fractions of its height).
     */
    private void swipe(float from, float to)
    {
        // The positions are fractions of the swipe menu's current size, so the menu must already
        // be laid out.
        final FSwipeMenu menu = mActivity.findViewById(R.id.smv_swipe_menu);
        final float x = menu.getWidth() / 2f;
        final float height = menu.getHeight();
        // All events share one down time, as the events of a single gesture must.
        final long time = SystemClock.uptimeMillis();
        menu.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, height * from, 0));
        // Eight moves 10 ms apart, each a further eighth of the way. For 0.9 to 0.1 the y goes to
        // 0.8, 0.7 and so on, down to 0.1 of the height. The float difference keeps i / 8 out of
        // integer division.
        for (int i = 1; i <= 8; i++)
            menu.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x, height * (from + (to - from) * i / 8), 0));
        // The up event at 100 ms ends the gesture at the target height; SmvStreams.idle(300) then
        // runs before the method returns.
        menu.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x, height * to, 0));
        SmvStreams.idle(300);
    }

    @Test
    public void aShareReachesTheShareServiceWithTheVideosLink()
    {
        // the init answer's switch: WeChat sharing on
        InitActModelDao.insertOrUpdate(FJson.jsonToObject("{\"has_wx_share\":1}", InitActModel.class));
        openFeed("第二条视频");

        mCenter.findViewById(R.id.smv_ll_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.smv_share_wechat).performClick();

        // the share is reported for the video and its platform
        final JSONObject video = mBackend.server().getStore().find("videos", "weibo_id", "2");
        // The shares array appears on the server's row for video 2 once the share has been
        // reported.
        BackendRule.await(() -> video.getJSONArray("shares") != null);
        assertEquals(SHARE_MEDIA.WEIXIN.toString(), video.getJSONArray("shares").getJSONObject(0).getString("type"));

        // back on the video, its share count reads the share
        final TextView title = mCenter.findViewById(R.id.smv_tv_video_title);
        swipeUp();
        BackendRule.await(() -> title.getText().toString().equals("第一条视频"));
        // 0.1 to 0.9 is a downward drag, back to the newer video.
        swipe(0.1f, 0.9f);
        BackendRule.await(() -> title.getText().toString().equals("第二条视频"));
        BackendRule.await(() -> ((TextView) mCenter.findViewById(R.id.smv_tv_share)).getText().toString().equals("1"));
    }

    @Test
    public void deletingOnesOwnVideoTakesItOutAndReportingSendsTheChosenReason() throws Exception
    {
        // Video 3 belongs to the local user and is the newest, so the feed opens on it.
        addVideo("3", "100001", "我的视频");
        final TextView title = openFeed("我的视频");

        mCenter.findViewById(R.id.smv_ll_share).performClick();
        // On one's own video the share dialog offers a delete; 确定 in the dialog that follows
        // confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.smv_report_delete).performClick();
        clickText(ShadowDialog.getLatestDialog(), "确定");
        // After the delete, the feed moves on to the next video, 第二条视频.
        BackendRule.await(() -> title.getText().toString().equals("第二条视频"));
        // The server keeps the row and sets deleted to 1.
        assertEquals(1, mBackend.server().getStore().find("videos", "weibo_id", "3").getIntValue("deleted"));

        // Waits for video 2 to be past its cover before opening the dialog for it.
        BackendRule.await(() -> mCenter.findViewById(R.id.smv_iv_first_frame).getVisibility() == View.GONE);
        mCenter.findViewById(R.id.smv_ll_share).performClick();
        // the dialog offers what fits the video now shown: another's, to report, not to delete
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.smv_report_delete).getVisibility());
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.smv_report_video).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.smv_report_video).performClick();
        // The reason dialog appears later, so clickText is polled: it returns false while there is
        // no dialog or no view with that text.
        BackendRule.await(() -> clickText(ShadowDialog.getLatestDialog(), "侵权盗用"));
        BackendRule.await(() -> !mBackend.server().getStore().table("tipoffs").isEmpty());
        final JSONObject report = mBackend.server().getStore().table("tipoffs").getJSONObject(0);
        // The report names video 2, the one shown, with the reason text as its type.
        assertEquals("2", report.getString("weibo_id"));
        assertEquals("侵权盗用", report.getString("type"));
    }

    @Test
    public void downloadSavesTheVideoWithTheWatermarkTheInitModelNames() throws Exception
    {
        // Sets up the download manager with the host activity before any download starts.
        DownloadManagerConfig.init(new DownloadManagerConfig.Builder().build(mActivity));
        // The media read permissions are granted up front, so the download runs without a
        // permission prompt.
        shadowOf(mActivity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        final File mark = new File(mActivity.getCacheDir(), "watermark.png");
        try (FileOutputStream out = new FileOutputStream(mark))
        {
            // A 40 by 20 PNG written to the cache serves as the watermark file that the init model
            // points at.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the init answer names the watermark and its corner (4: bottom right)
        final JSONObject init = new JSONObject();
        init.put("watermark_image", mark.getAbsolutePath());
        init.put("watermark_position", 4);
        InitActModelDao.insertOrUpdate(FJson.jsonToObject(init.toJSONString(), InitActModel.class));
        final JSONObject video = new JSONObject();
        video.put("weibo_id", "3");
        video.put("user_id", "100002");
        video.put("content", "可下载的视频");
        // A separate recordVideo(1000) recording is uploaded for this video, apart from the shared
        // mVideoUrl, and the URL the upload returns becomes the video's address.
        video.put("video_url", upload(Files.readAllBytes(new File(SmvStreams.recordVideo(1000)).toPath())));
        mBackend.server().getStore().table("videos").add(video);
        // Video 3 was added last, so the feed opens on it.
        openFeed("可下载的视频");

        mCenter.findViewById(R.id.smv_ll_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.smv_item_download).performClick();
        // The download finishes asynchronously, and its toast is the signal that the file has been
        // written.
        BackendRule.await(() -> "视频保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // Saved files go to DCIM/Camera under the app's external files directory, and exactly one
        // file must be there.
        final File[] saved = new File(mActivity.getExternalFilesDir(""), Environment.DIRECTORY_DCIM + "/Camera").listFiles();
        assertEquals(1, saved.length);
        // The test expects the saved bytes, read as UTF-8 text, to contain waterMark=true.
        assertTrue(new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8).contains("waterMark=true"));
    }

    /**
     * The video as a published one: uploaded to the video cloud with a signature of publish/get_sign.
     */
    private String upload(byte[] video) throws Exception
    {
        // Registers the signature s1 in vod_signs first, because the upload request passes
        // signature=s1; each call adds another such row.
        final JSONObject sign = new JSONObject();
        sign.put("sign", "s1");
        mBackend.server().getStore().table("vod_signs").add(sign);
        final HttpURLConnection connection = (HttpURLConnection) new URL(mBackend.server().getBaseUrl()
                + "/vod/upload?signature=s1&name=v.mp4").openConnection();
        // A POST with the raw video bytes as its body; the answer is JSON, and its url field is
        // returned.
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream())
        {
            out.write(video);
        }
        return JSON.parseObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getString("url");
    }

    private static boolean clickText(Dialog dialog, String text)
    {
        // A null dialog counts as not found, which lets a caller poll before any dialog exists.
        return dialog != null && clickText(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search from the given view: the first TextView whose text equals the given one
     * is clicked, and performClick's result is returned. Buttons are TextViews, so they match too.
     * Children are tried in order until one returns true.
     */
    private static boolean clickText(View view, String text)
    {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return view.performClick();
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                if (clickText(((ViewGroup) view).getChildAt(i), text))
                    return true;
            }
        }
        return false;
    }

    private void addVideo(String weiboId, String userId, String content) throws Exception
    {
        // Uploads a recordVideo(1000) recording only on the first call; later videos reuse the
        // same URL.
        if (mVideoUrl == null)
            mVideoUrl = upload(Files.readAllBytes(new File(SmvStreams.recordVideo(1000)).toPath()));
        final JSONObject video = new JSONObject();
        video.put("weibo_id", weiboId);
        video.put("user_id", userId);
        video.put("content", content);
        video.put("video_url", mVideoUrl);
        mBackend.server().getStore().table("videos").add(video);
    }
}
