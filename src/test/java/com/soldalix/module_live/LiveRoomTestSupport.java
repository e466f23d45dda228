package com.soldalix.module_live;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.sd.lib.context.FContext;
import com.sd.lib.im.FIMManager;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.model.custommsg.CustomMsgAcceptLinkMic;
import com.soldalix.live.model.custommsg.CustomMsgApplyLinkMic;
import com.soldalix.live.model.custommsg.CustomMsgCreaterComeback;
import com.soldalix.live.model.custommsg.CustomMsgCreaterLeave;
import com.soldalix.live.model.custommsg.CustomMsgData;
import com.soldalix.live.model.custommsg.CustomMsgGift;
import com.soldalix.live.model.custommsg.CustomMsgPopMsg;
import com.soldalix.live.model.custommsg.CustomMsgRejectLinkMic;
import com.soldalix.live.model.custommsg.CustomMsgStopLinkMic;
import com.soldalix.live.model.custommsg.CustomMsgStopLive;
import com.soldalix.live.model.custommsg.CustomMsgText;
import com.soldalix.live.model.custommsg.CustomMsgViewerJoin;
import com.soldalix.live.model.custommsg.CustomMsgViewerQuit;
import com.soldalix.live.model.custommsg.CustomMsgWarning;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.im.ModuleIM;
import com.soldalix.module_common.dao.UserModelDao;
import com.soldalix.module_live_pk.immsg.CustomMsgPKDuring;
import com.soldalix.module_live_pk.immsg.CustomMsgPKFinish;
import com.soldalix.module_live_pk.immsg.CustomMsgPKResult;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;

import org.robolectric.Shadows;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What App.initSDK and the login would have done for the room screens (IM with the room's message
 * classes, the IM login of a user), and the rooms table row a host's room starts from.
 */
public final class LiveRoomTestSupport
{
    private LiveRoomTestSupport()
    {
    }

    public static void initIM()
    {
        TIMManager.getInstance().init(FContext.get(), new TIMSdkConfig(1400000001));
    }

    /**
     * The user of the backend's store as the app's logged-in user, also in IM.
     */
    public static void login(JSONObject user)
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
        final String userId = user.getString("user_id");
        TIMManager.getInstance().login(userId, "sig-" + userId, callBack);
        final UserModel model = new UserModel();
        model.setUser_id(userId);
        model.setNick_name(user.getString("nick_name"));
        model.setDiamonds(user.getLongValue("diamonds"));
        UserModelDao.insertOrUpdate(model);
        idle(0);
    }

    /**
     * A room of the host in the rooms table, not live yet.
     */
    public static JSONObject addRoom(BackendRule backend, int roomId, String hostId)
    {
        final JSONObject room = new JSONObject();
        room.put("room_id", roomId);
        room.put("user_id", hostId);
        room.put("title", "room" + roomId);
        room.put("live_in", 0);
        synchronized (backend.server().getStore())
        {
            backend.server().getStore().table("rooms").add(room);
        }
        return room;
    }

    public static void idle(long millis)
    {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper, its clock going on, until the condition holds.
     */
    public static void await(BooleanSupplier condition)
    {
        final long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean())
        {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            idle(50);
            try
            {
                Thread.sleep(5);
            } catch (InterruptedException e)
            {
                throw new AssertionError(e);
            }
        }
    }
}
