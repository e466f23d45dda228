package com.soldalix.live.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sd.lib.context.FContext;
import com.sd.lib.im.FIMManager;
import com.sd.lib.stream.FStream;
import com.sd.lib.stream.FStreamManager;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;
import com.soldalix.live.module.chat.activity.PrivateChatActivity;
import com.soldalix.live.module.chat.msg.CustomMsgPrivateText;
import com.soldalix.live.module.chat.stream.ChatStreamInfo;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.im.ModuleIM;
import com.soldalix.module_common.dao.UserModelDao;
import com.soldalix.module_main.MainTestSupport;
import com.soldalix.module_main.activity.LiveMainActivity;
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

@RunWith(RobolectricTestRunner.class)
public class LiveChatC2CActivityTest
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

    private static void login(String userId, String nickName)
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
        user.setNick_name(nickName);
        UserModelDao.insertOrUpdate(user);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static void send(PrivateChatActivity chat, String text)
    {
        ((EditText) chat.findViewById(com.soldalix.live.module.chat.R.id.et_content)).setText(text);
        chat.findViewById(com.soldalix.live.module.chat.R.id.tv_send).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theHomeTitlesMessagesOpenTheListWithThePeersNameFromTheUserInfo()
    {
        // only 9201 wrote: the list has no message of 9202 to take the name from
        mBackend.signIn("9202", 0);
        MainTestSupport.login(mBackend, "9201");
        login("9201", "user9201");
        final ActivityController<PrivateChatActivity> chat = Robolectric.buildActivity(PrivateChatActivity.class,
                new Intent(FContext.get(), PrivateChatActivity.class).putExtra("extra_user_id", "9202")).setup();
        send(chat.get(), "你好");
        chat.pause().stop().destroy();

        final ActivityController<LiveMainActivity> main = Robolectric.buildActivity(LiveMainActivity.class).setup();
        main.get().findViewById(R.id.iv_msg).performClick();
        final Intent intent = Shadows.shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LiveChatC2CActivity.class.getName(), intent.getComponent().getClassName());
        final ActivityController<LiveChatC2CActivity> activity = Robolectric.buildActivity(LiveChatC2CActivity.class, intent).setup();
        final ListView list = activity.get().findViewById(R.id.lv_content);
        BackendRule.await(() -> list.getAdapter().getCount() == 1 && "user9202".equals(
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_nick_name)).getText().toString()));
        activity.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    @Test
    public void theConversationListShowsThePeersLastMessageAndItsUnreadCount()
    {
        login("9102", "小雨");
        final Intent intent = new Intent(FContext.get(), PrivateChatActivity.class).putExtra("extra_user_id", "9101");
        final ActivityController<PrivateChatActivity> chat = Robolectric.buildActivity(PrivateChatActivity.class, intent).setup();
        send(chat.get(), "在吗");
        send(chat.get(), "晚上好");
        chat.pause().stop().destroy();

        login("9101", "阿杰");
        final LiveChatC2CActivity activity = Robolectric.buildActivity(LiveChatC2CActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        final ListView list = activity.findViewById(R.id.lv_content);
        assertEquals(1, list.getAdapter().getCount());
        final View row = list.getAdapter().getView(0, null, list);
        assertEquals("小雨", ((TextView) row.findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals("晚上好", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_unread)).getText().toString());
    }
}
