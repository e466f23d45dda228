package com.soldalix.module_live;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.im.handler.IMLoginHandler;
import com.soldalix.live.module.im.utils.IMBusiness;
import com.soldalix.module_common.constant.ApkConstant;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_common.dao.UserModelDao;
import com.tencent.imsdk.TIMManager;

import org.robolectric.Shadows;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The logged-in user of the room screens (logged into IM by the app's own IM login), the rooms
 * table row a host's room starts from, and waits that move the main looper's clock.
 */
public final class LiveRoomTestSupport
{
    private LiveRoomTestSupport()
    {
    }

    /**
     * The user of the backend's store, signed in last, as the app's logged-in user: the app's
     * init answer (its IM app), then the app's IM login with the server's usersig.
     */
    public static void login(JSONObject user)
    {
        final String userId = user.getString("user_id");
        final UserModel model = new UserModel();
        model.setUser_id(userId);
        model.setNick_name(user.getString("nick_name"));
        model.setDiamonds(user.getLongValue("diamonds"));
        UserModelDao.insertOrUpdate(model);
        // The init is requested only when none is stored, as the IM login needs the IM app its
        // answer gives; a stored answer is reused.
        if (InitActModelDao.query() == null)
        {
            CommonInterface.requestInit(null);
            BackendRule.await(() -> InitActModelDao.query() != null);
        }
        // a new IM login ends with the app group joined and the server's new key in use
        final boolean loggedIn = userId.equals(TIMManager.getInstance().getLoginUser());
        final String key = ApkConstant.getAeskeyHttp();
        IMBusiness.login();
        // The login handler must have stopped too, so none of its work is still going on when the
        // test goes on.
        BackendRule.await(() -> userId.equals(TIMManager.getInstance().getLoginUser()) && !IMLoginHandler.getInstance().isStarted()
                && (loggedIn || !key.equals(ApkConstant.getAeskeyHttp())));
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
        // The row is returned as stored, so later puts on it change what the server answers for
        // the room.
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
        // Ten seconds of real time bound the wait; each turn also moves the looper's clock 50 ms,
        // so delayed tasks come due.
        final long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean())
        {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            idle(50);
            try
            {
                // A short real sleep gives the backend's threads time to answer between turns.
                Thread.sleep(5);
            } catch (InterruptedException e)
            {
                throw new AssertionError(e);
            }
        }
    }
}
