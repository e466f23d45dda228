package com.soldalix.live.module.chat.activity;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.sd.lib.adapter.FRecyclerAdapter;
import com.sd.lib.context.FContext;
import com.sd.lib.im.FIMManager;
import com.sd.lib.im.msg.FIMMsg;
import com.sd.lib.stream.FStream;
import com.sd.lib.stream.FStreamManager;
import com.sd.lib.views.FRecyclerView;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.chat.R;
import com.soldalix.live.module.chat.msg.CustomMsgPrivateImage;
import com.soldalix.live.module.chat.msg.CustomMsgPrivateText;
import com.soldalix.live.module.chat.stream.ChatStreamInfo;
import com.soldalix.live.module.im.ModuleIM;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.module_common.dao.UserModelDao;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PrivateChatActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    /**
     * The init answer: private chat on for every level.
     */
    private final ChatStreamInfo mChatInfo = new ChatStreamInfo()
    {
        @Override
        public boolean chatIsPrivateChatEnable()
        {
            return true;
        }

        @Override
        public int chatGetPrivateChatLevel()
        {
            return 0;
        }

        @Override
        public boolean chatIsInLive()
        {
            return false;
        }

        @Override
        public boolean chatIsSendCoinsEnable()
        {
            return false;
        }

        @Override
        public boolean chatIsSendDiamondsEnable()
        {
            return false;
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> clazz)
        {
            return null;
        }
    };

    @Before
    public void setUp()
    {
        TIMManager.getInstance().init(FContext.get(), new TIMSdkConfig(1400000001));
        FStreamManager.getInstance().register(mChatInfo);
    }

    @After
    public void tearDown()
    {
        FStreamManager.getInstance().unregister(mChatInfo);
    }

    private static void login(String userId)
    {
        final TIMCallBack callBack = new TIMCallBack()
        {
            @Override
            public void onError(int code, String desc)
            {
                throw new AssertionError(code + " " + desc);
            }

            @Override
            public void onSuccess()
            {
            }
        };
        if (!TIMManager.getInstance().getLoginUser().isEmpty())
            TIMManager.getInstance().logout(callBack);
        TIMManager.getInstance().login(userId, "sig-" + userId, callBack);
        final UserModel user = new UserModel();
        user.setUser_id(userId);
        UserModelDao.insertOrUpdate(user);
        idle();
    }

    private static void idle()
    {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<PrivateChatActivity> open(String peer)
    {
        final Intent intent = new Intent(FContext.get(), PrivateChatActivity.class);
        intent.putExtra("extra_user_id", peer);
        final ActivityController<PrivateChatActivity> controller = Robolectric.buildActivity(PrivateChatActivity.class, intent).setup();
        idle();
        return controller;
    }

    private static String shownText(PrivateChatActivity activity, int index)
    {
        final FRecyclerView list = activity.findViewById(R.id.lv_content);
        final View row = list.getLayoutManager().findViewByPosition(index);
        return ((TextView) row.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void textSentInTheChatReachesThePeersConversation()
    {
        login("7101");
        final ActivityController<PrivateChatActivity> mine = open("7102");
        final PrivateChatActivity activity = mine.get();
        // nothing typed: refused with a hint
        activity.findViewById(R.id.tv_send).performClick();
        idle();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((FRecyclerView) activity.findViewById(R.id.lv_content)).getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.et_content)).setText("晚上好");
        activity.findViewById(R.id.tv_send).performClick();
        idle();

        assertEquals("", ((EditText) activity.findViewById(R.id.et_content)).getText().toString());
        final FRecyclerView list = activity.findViewById(R.id.lv_content);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("晚上好", shownText(activity, 0));
        // own message: the right-hand row, no send error
        assertEquals(View.GONE, list.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_send_error).getVisibility());
        mine.pause().stop().destroy();

        login("7102");
        final PrivateChatActivity peer = open("7101").get();
        final FRecyclerView peerList = peer.findViewById(R.id.lv_content);
        assertEquals(1, peerList.getAdapter().getItemCount());
        assertEquals("晚上好", shownText(peer, 0));
        // the peer's row is a left one, without send state
        assertEquals(null, peerList.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_send_error));
    }

    @Test
    public void imageChosenInTheChatReachesThePeersConversation() throws IOException
    {
        final File image = new File(FContext.get().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(image))
        {
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf((Application) FContext.get()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        login("7201");
        final ActivityController<PrivateChatActivity> mine = open("7202");
        final PrivateChatActivity activity = mine.get();
        // the picker ignores a second open within 600 ms of the last one, also one of an earlier test
        // (its clock started anew at about the same time)
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(R.id.iv_more).performClick();
        activity.findViewById(R.id.ll_photo).performClick();
        idle();
        // the gallery (a device screen) answers with the picked file
        final LocalMedia media = new LocalMedia();
        media.setRealPath(image.getAbsolutePath());
        final ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
        idle();
        assertEquals(1, ((FRecyclerView) activity.findViewById(R.id.lv_content)).getAdapter().getItemCount());
        mine.pause().stop().destroy();

        login("7202");
        final PrivateChatActivity peer = open("7201").get();
        final FRecyclerView peerList = peer.findViewById(R.id.lv_content);
        assertEquals(1, peerList.getAdapter().getItemCount());
        final View row = peerList.getLayoutManager().findViewByPosition(0);
        final View shown = row.findViewById(R.id.iv_image);
        final CustomMsgPrivateImage received = (CustomMsgPrivateImage) ((FRecyclerAdapter<FIMMsg>) peerList.getAdapter()).getData().get(0).getData();
        assertEquals(400, received.getWidth());
        assertEquals(received.getViewWidth(), shown.getLayoutParams().width);
        assertEquals(received.getViewHeight(), shown.getLayoutParams().height);
    }
}
