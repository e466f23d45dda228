/*
 * Seeds two categories in the init data and one live room per category. It then completes an init
 * request and opens the category screen. The test checks that the first category lists only its
 * own room, and that tapping the second category replaces the list with that category's room. The
 * helpers read row texts by laying the lists out at a fixed size.
 */
package com.soldalix.live.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.module_init.model.InitActModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class LiveVideoCategoryActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    /**
     * Lays the list out at exactly 720 by 1280 so that rows exist as children. It then collects
     * the text of the given view from each child in child order, skipping children that lack it.
     * Rows outside the laid-out area are not counted.
     */
    private static List<String> shown(RecyclerView recycler, int id)
    {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 720, 1280);
        final List<String> texts = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++)
        {
            final TextView text = recycler.getChildAt(i).findViewById(id);
            if (text != null)
                texts.add(text.getText().toString());
        }
        return texts;
    }

    /**
     * Starts from fixed room fields (live_in 1, a city and watch_number 12) and adds the id,
     * owner, title and category. It takes no lock itself and is called only inside the
     * synchronized block below.
     */
    private void addRoom(int roomId, String userId, String title, int classifiedId)
    {
        final JSONObject room = JSON.parseObject("{\"live_in\": 1, \"city\": \"杭州\", \"watch_number\": 12}");
        room.put("room_id", roomId);
        room.put("user_id", userId);
        room.put("title", title);
        room.put("classified_id", classifiedId);
        mBackend.server().getStore().table("rooms").add(room);
    }

    @Test
    public void aCategoryListsItsLiveRoomsAndAnotherCategoryItsOwn()
    {
        synchronized (mBackend.server().getStore())
        {
            // Replaces video_classified on the first app_init row with categories 1 and 2.
            mBackend.server().getStore().table("app_init").getJSONObject(0).put("video_classified",
                    JSON.parseArray("[{\"classified_id\": 1, \"title\": \"唱歌\"}, {\"classified_id\": 2, \"title\": \"跳舞\"}]"));
            addRoom(301, "9301", "晚安歌会", 1);
            addRoom(302, "9302", "街舞现场", 2);
        }
        mBackend.signIn("9301", 0);
        mBackend.signIn("9302", 0);
        final AtomicBoolean initDone = new AtomicBoolean();
        // Init is completed before the activity is built, so the categories seeded above are in
        // place when the screen starts. The callback records success only when the response is ok.
        CommonInterface.requestInit(new AppRequestCallback<InitActModel>()
        {
            @Override
            public void onSuccess()
            {
                initDone.set(getActModel().isOk());
            }
        });
        BackendRule.await(initDone::get);

        final LiveVideoCategoryActivity activity = Robolectric.buildActivity(LiveVideoCategoryActivity.class).setup().get();
        final RecyclerView rooms = activity.findViewById(R.id.rv_video_list);
        BackendRule.await(() -> shown(rooms, R.id.tv_room_title).contains("晚安歌会"));
        // The wait only sees that the room arrived. The exact equality then shows that room 302,
        // from category 2, is absent.
        assertEquals("[晚安歌会]", shown(rooms, R.id.tv_room_title).toString());

        final RecyclerView categories = activity.findViewById(R.id.rv_video_category);
        assertEquals("[唱歌, 跳舞]", shown(categories, R.id.tv_category).toString());
        // Child 1 is "跳舞", which is category 2 in the order asserted just above.
        categories.getChildAt(1).performClick();
        BackendRule.await(() -> shown(rooms, R.id.tv_room_title).contains("街舞现场"));
        assertEquals("[街舞现场]", shown(rooms, R.id.tv_room_title).toString());
    }
}
