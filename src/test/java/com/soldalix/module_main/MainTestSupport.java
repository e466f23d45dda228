package com.soldalix.module_main;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.soldalix.backend.BackendRule;
import com.soldalix.backend.Store;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_common.dao.UserModelDao;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's data and the logged-in user for the main screen's tests.
 */
public final class MainTestSupport
{
    private MainTestSupport()
    {
    }

    /**
     * A host of the store (sex 1 male, 2 female) live in a room of the city.
     */
    public static void addLiveRoom(BackendRule backend, int roomId, String hostId, int sex, String city, String title)
    {
        final Store store = backend.server().getStore();
        final JSONObject host = new JSONObject();
        host.put("user_id", hostId);
        host.put("nick_name", "host" + hostId);
        host.put("sex", sex);
        final JSONObject room = new JSONObject();
        room.put("room_id", roomId);
        room.put("user_id", hostId);
        room.put("title", title);
        room.put("city", city);
        room.put("live_in", 1);
        room.put("watch_number", 10);
        synchronized (store)
        {
            store.table("users").add(host);
            store.table("rooms").add(room);
        }
    }

    /**
     * The store's user signed in and kept as the app's logged-in user, and the init the start screen
     * requests.
     */
    public static void login(BackendRule backend, String userId)
    {
        backend.signIn(userId, 100);
        final UserModel user = new UserModel();
        user.setUser_id(userId);
        user.setNick_name("user" + userId);
        UserModelDao.insertOrUpdate(user);
        CommonInterface.requestInit(null);
        BackendRule.await(() -> InitActModelDao.query() != null);
    }

    /**
     * The texts of the shown text views under the view.
     */
    public static List<String> texts(View view)
    {
        final List<String> list = new ArrayList<>();
        collect(view, list);
        return list;
    }

    private static void collect(View view, List<String> list)
    {
        if (!view.isShown())
            return;
        if (view instanceof TextView)
            list.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
        {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                collect(group.getChildAt(i), list);
        }
    }

    /**
     * The first view of the class under the view, or null.
     */
    public static <T extends View> T find(View view, Class<T> cls)
    {
        if (cls.isInstance(view))
            return cls.cast(view);
        if (view instanceof ViewGroup)
        {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                final T found = find(group.getChildAt(i), cls);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * The first shown view of the id under the view, or null.
     */
    public static View findShown(View view, int id)
    {
        if (view.getId() == id && view.isShown())
            return view;
        if (view instanceof ViewGroup)
        {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                final View found = findShown(group.getChildAt(i), id);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * The first text view under the view that shows the text, or null.
     */
    public static TextView findText(View view, String text)
    {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            return (TextView) view;
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                final TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * A user's pull up from the bottom of the pull-to-refresh view's content, for its next page:
     * the content is scrolled to its end first.
     */
    public static void pullFromFooter(ViewGroup pullView)
    {
        pullView.getChildAt(0).scrollBy(0, 100_000);
        final long time = SystemClock.uptimeMillis();
        final float[] ys = {600, 500, 100, 100};
        final int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++)
        {
            pullView.dispatchTouchEvent(MotionEvent.obtain(time, time, actions[i], 100, ys[i], 0));
        }
    }
}
