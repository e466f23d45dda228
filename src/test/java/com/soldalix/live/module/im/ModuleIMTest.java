package com.soldalix.live.module.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.sd.lib.context.FContext;
import com.sd.lib.im.FIMManager;
import com.sd.lib.im.conversation.FIMConversationType;
import com.sd.lib.im.msg.FIMMsg;
import com.sd.lib.stream.FStream;
import com.sd.lib.stream.FStreamManager;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.model.custommsg.CustomMsgApplyLinkMic;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.im.stream.IMStreamNewMsg;
import com.soldalix.module_common.dao.UserModelDao;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModuleIMTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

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
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void customMsgSentToAC2CPeerReachesThatConversationAsItsClass()
    {
        TIMManager.getInstance().init(FContext.get(), new TIMSdkConfig(1400000001));
        final List<FIMMsg> received = new ArrayList<>();
        final IMStreamNewMsg listener = new IMStreamNewMsg()
        {
            @Override
            public void imOnNewMsg(FIMMsg msg)
            {
                received.add(msg);
            }

            @Override
            public Object getTagForStream(Class<? extends FStream> clazz)
            {
                return null;
            }
        };
        FStreamManager.getInstance().register(listener);
        try
        {
            login("5001");
            FIMManager.getInstance().sendMsgC2C("5002", new CustomMsgApplyLinkMic(), null);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertTrue(received.isEmpty());

            login("5002");
        } finally
        {
            FStreamManager.getInstance().unregister(listener);
        }

        assertEquals(1, received.size());
        final FIMMsg msg = received.get(0);
        assertTrue(msg.getData() instanceof CustomMsgApplyLinkMic);
        assertEquals(13, msg.getDataType());
        assertEquals(FIMConversationType.C2C, msg.getConversation().getType());
        assertEquals("5001", msg.getConversation().getPeer());
        assertEquals("5001", ((CustomMsgApplyLinkMic) msg.getData()).getSender().getUser_id());
    }
}
