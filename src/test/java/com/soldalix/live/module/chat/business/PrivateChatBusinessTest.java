package com.soldalix.live.module.chat.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Looper;

import com.sd.lib.context.FContext;
import com.sd.lib.im.FIMManager;
import com.sd.lib.im.msg.FIMMsg;
import com.sd.lib.stream.FStream;
import com.sd.lib.stream.FStreamManager;
import com.sd.libcore.utils.FCommonCallback;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.chat.msg.CustomMsgPrivateImage;
import com.soldalix.live.module.chat.msg.CustomMsgPrivateText;
import com.soldalix.live.module.chat.stream.ChatStreamInfo;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.common.stream.ComStreamUserInfoGetter;
import com.soldalix.live.module.im.ModuleIM;
import com.soldalix.module_common.dao.UserModelDao;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivateChatBusinessTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    private final List<FStream> mStreams = new ArrayList<>();

    /**
     * The chat screen's side of a business: what it is told.
     */
    private static class Screen implements PrivateChatBusiness.Callback
    {
        final String mTag;
        final List<FIMMsg> mShown = new ArrayList<>();
        Boolean mEnable;

        Screen(String tag)
        {
            mTag = tag;
        }

        @Override
        public void bsRequestUserInfoSuccess(UserModel data)
        {
        }

        @Override
        public void bsIsInLive(boolean ability)
        {
        }

        @Override
        public void bsPrivateChatEnable(boolean enable)
        {
            mEnable = enable;
        }

        @Override
        public void bsLoadHistoryMessageSuccess(List<FIMMsg> listMsg)
        {
            mShown.addAll(0, listMsg);
        }

        @Override
        public void bsLoadHistoryMessageError()
        {
        }

        @Override
        public void bsAdapterAppendData(FIMMsg data)
        {
            mShown.add(data);
        }

        @Override
        public int bsAdapterIndexOf(FIMMsg data)
        {
            return mShown.indexOf(data);
        }

        @Override
        public void bsAdapterUpdateData(int index, FIMMsg data)
        {
        }

        @Override
        public void bsAdapterUpdateData(int index)
        {
        }

        @Override
        public void bsAdapterRemoveData(int index)
        {
            mShown.remove(index);
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> clazz)
        {
            return mTag;
        }
    }

    private PrivateChatBusiness open(String tag, String peer, Screen screen)
    {
        register(screen);
        return new PrivateChatBusiness(tag, peer);
    }

    private void register(FStream stream)
    {
        mStreams.add(stream);
        FStreamManager.getInstance().register(stream);
    }

    @After
    public void tearDown()
    {
        for (FStream stream : mStreams)
        {
            FStreamManager.getInstance().unregister(stream);
        }
    }

    private static void login(String userId, int level)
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
        user.setUser_level(level);
        UserModelDao.insertOrUpdate(user);
        idle();
    }

    private static void idle()
    {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp()
    {
        TIMManager.getInstance().init(FContext.get(), new TIMSdkConfig(1400000001));
    }

    @Test
    public void textAndImageReachThePeersConversation() throws IOException
    {
        final File image = new File(FContext.get().getCacheDir(), "chat.png");
        final ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Files.write(image.toPath(), png.toByteArray());

        login("7001", 1);
        final Screen mine = new Screen("chat-7001");
        final PrivateChatBusiness business = open("chat-7001", "7002", mine);
        business.sendIMText("你好[微笑]");
        business.sendIMImage(image);
        idle();
        assertEquals(2, mine.mShown.size());
        business.onDestroy();

        login("7002", 1);
        final Screen peer = new Screen("chat-7002");
        open("chat-7002", "7001", peer).loadHistoryMessage(20);
        idle();

        assertEquals(2, peer.mShown.size());
        final CustomMsgPrivateText text = (CustomMsgPrivateText) peer.mShown.get(0).getData();
        assertEquals("你好[微笑]", text.getText());
        assertEquals("7001", text.getSender().getUser_id());
        final CustomMsgPrivateImage received = (CustomMsgPrivateImage) peer.mShown.get(1).getData();
        assertEquals(300, received.getWidth());
        assertEquals(150, received.getHeight());
        assertTrue(received.getAvailableUri().endsWith("chat.png"));
        assertEquals(received.getViewWidth() / 2, received.getViewHeight());
    }

    @Test
    public void chatBelowThePrivateLetterLevelIsRefused()
    {
        // the init answer: private chat on from level 5
        register(new ChatStreamInfo()
        {
            @Override
            public boolean chatIsPrivateChatEnable()
            {
                return true;
            }

            @Override
            public int chatGetPrivateChatLevel()
            {
                return 5;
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
        });
        register(new ComStreamUserInfoGetter()
        {
            @Override
            public UserModel comGetUserInfo()
            {
                return UserModelDao.query();
            }

            @Override
            public void comRequestUserInfo(String userId, FCommonCallback<UserModel> callback)
            {
            }

            @Override
            public Object getTagForStream(Class<? extends FStream> clazz)
            {
                return null;
            }
        });

        login("7003", 4);
        final Screen low = new Screen("chat-low");
        open("chat-low", "7004", low).checkPrivateChatEnable();
        assertEquals(Boolean.FALSE, low.mEnable);

        login("7003", 5);
        final Screen enough = new Screen("chat-enough");
        open("chat-enough", "7004", enough).checkPrivateChatEnable();
        assertEquals(Boolean.TRUE, enough.mEnable);
    }
}
