package com.soldalix.live.module.chat.business;

import static org.junit.Assert.assertEquals;


import com.sd.lib.im.msg.FIMMsg;
import com.sd.lib.stream.FStream;
import com.sd.lib.stream.FStreamManager;
import com.sd.libcore.utils.FCommonCallback;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.chat.stream.ChatStreamInfo;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.common.stream.ComStreamUserInfoGetter;
import com.soldalix.module_common.dao.UserModelDao;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        final UserModel user = new UserModel();
        user.setUser_id(userId);
        user.setUser_level(level);
        UserModelDao.insertOrUpdate(user);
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
