/*
 * Ranks the users who contributed to user 1. Contributions are summed per giver and listed from
 * largest to smallest, and a gift to another user is left out. User 3 gave 20 and 25, for 45, and
 * comes first as "big". User 2 gave 30 to user 1 and comes second as "small". User 2's 99 went to
 * user 9, so it is not counted. That leaves two rows.
 */
package com.soldalix.live.appview.ranking;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.soldalix.backend.BackendRule;
import com.soldalix.backend.Store;
import com.soldalix.live.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveContTotalViewTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void listsTheUsersByContribution()
    {
        final Store store = mBackend.server().getStore();
        mBackend.signIn("9", 0);
        store.table("users").add(JSONObject.parseObject("{\"user_id\":\"1\",\"nick_name\":\"host\"}"));
        store.table("users").add(JSONObject.parseObject("{\"user_id\":\"2\",\"nick_name\":\"small\"}"));
        store.table("users").add(JSONObject.parseObject("{\"user_id\":\"3\",\"nick_name\":\"big\"}"));
        final long now = System.currentTimeMillis();
        store.table("contributions").add(JSONObject.parseObject("{\"user_id\":\"2\",\"to_user_id\":\"1\",\"num\":30,\"time\":" + now + "}"));
        store.table("contributions").add(JSONObject.parseObject("{\"user_id\":\"3\",\"to_user_id\":\"1\",\"num\":20,\"time\":" + now + "}"));
        store.table("contributions").add(JSONObject.parseObject("{\"user_id\":\"3\",\"to_user_id\":\"1\",\"num\":25,\"time\":" + now + "}"));
        store.table("contributions").add(JSONObject.parseObject("{\"user_id\":\"2\",\"to_user_id\":\"9\",\"num\":99,\"time\":" + now + "}"));

        // the ranking of user 1, as the contribution screen opens it
        final Intent intent = new Intent().putExtra("extra_user_id", "1");
        final Activity activity = Robolectric.buildActivity(Activity.class, intent).setup().get();
        // The view is built directly with no attributes, and requestCont(false) starts the load.
        // The view is not otherwise fed the user id, so it reads the id from the host's intent.
        final LiveContTotalView view = new LiveContTotalView(activity, null);
        activity.setContentView(view);
        view.requestCont(false);

        final ListView list = view.findViewById(R.id.lv_content);
        // Only the two givers to user 1 produce rows, so the list's count settling at 2 marks the
        // end of loading.
        BackendRule.await(() -> list.getAdapter().getCount() == 2);
        assertEquals("big", text(list, 0, R.id.tv_nick_name));
        assertEquals("贡献45", text(list, 0, R.id.tv_ticket));
        assertEquals("small", text(list, 1, R.id.tv_nick_name));
        assertEquals("贡献30", text(list, 1, R.id.tv_ticket));
    }

    /**
     * Builds a fresh row with no convertView through the adapter's getView, so row texts can be
     * read without laying out the ListView.
     */
    private static String text(ListView list, int position, int id)
    {
        final View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
