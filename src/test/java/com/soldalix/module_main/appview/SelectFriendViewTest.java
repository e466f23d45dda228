/*
 * Builds the multi-select friend picker from ComStreamFriendSelector inside a
 * LiveSearchUserActivity, with the logged-in user 1001 following three seeded users. After the
 * three rows load, tapping two of them must leave exactly those two users in getSelectedFriend.
 * The follow helper seeds the server, and row finds a list row by its nickname.
 */
package com.soldalix.module_main.appview;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.soldalix.backend.BackendRule;
import com.soldalix.backend.Store;
import com.soldalix.live.R;
import com.soldalix.live.activity.LiveSearchUserActivity;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.common.stream.ComStreamFriendSelector;
import com.soldalix.module_main.MainTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectFriendViewTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    /**
     * Adds the followed user, whose nickname is friend plus its id, and the follow link from
     * userId. Both rows go in under the store's monitor, so code that locks the same store never
     * sees the link without its user.
     */
    private void follow(String userId, String toUserId)
    {
        final Store store = mBackend.server().getStore();
        final JSONObject user = new JSONObject();
        user.put("user_id", toUserId);
        user.put("nick_name", "friend" + toUserId);
        final JSONObject link = new JSONObject();
        link.put("user_id", userId);
        link.put("to_user_id", toUserId);
        synchronized (store)
        {
            store.table("users").add(user);
            store.table("follows").add(link);
        }
    }

    @Test
    public void theFriendPickerReturnsTheChosenFriends()
    {
        MainTestSupport.login(mBackend, "1001");
        follow("1001", "3001");
        follow("1001", "3002");
        follow("1001", "3003");

        final LiveSearchUserActivity activity = Robolectric.buildActivity(LiveSearchUserActivity.class).setup().get();
        // Mode.Multi lets several rows be chosen at once; the picker's view is then made the
        // activity's content so that it is attached like a shown screen.
        final ComStreamFriendSelector.SelectFriendViewHandler handler =
                ComStreamFriendSelector.DEFAULT.comSelectFriend(activity, ComStreamFriendSelector.Mode.Multi, null);
        activity.setContentView(handler.getView());

        final ViewGroup list = handler.getView().findViewById(R.id.rv_content);
        // There is one row per followed user; the wait covers the list filling after the server
        // answers.
        BackendRule.await(() -> list.getChildCount() == 3);
        row(list, "friend3001").performClick();
        row(list, "friend3003").performClick();

        final List<String> chosen = new ArrayList<>();
        for (UserModel user : handler.getSelectedFriend())
            chosen.add(user.getUser_id());
        assertEquals(2, chosen.size());
        // Both chosen ids must be present; together with the size of 2, this also rules out 3002.
        assertEquals(true, chosen.contains("3001") && chosen.contains("3003"));
    }

    /**
     * Linear search over the rows that are present now. It throws AssertionError when no row has
     * the nickname, so a missing row fails the test with that name.
     */
    private static View row(ViewGroup list, String nickName)
    {
        for (int i = 0; i < list.getChildCount(); i++)
        {
            final View row = list.getChildAt(i);
            if (nickName.equals(((TextView) row.findViewById(R.id.tv_nick_name)).getText().toString()))
                return row;
        }
        throw new AssertionError("no row of " + nickName);
    }
}
