/*
 * Drives LiveSelectMusicView with the test server. Focusing the search box switches from the
 * user's music to search, typing searches after a pause, and clearing the keyword shows the
 * keyword history. Downloading a result stores audio and lyrics and adds the song to the user's
 * list, and selecting hands the song to the callback. State is read straight from the adapters of
 * the three list views, rows come from a RecyclerView laid out by hand, and the main looper is
 * advanced by fixed amounts so delayed tasks run.
 */
package com.soldalix.live.module.livemusic.appview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.sd.lib.adapter.FRecyclerAdapter;
import com.sd.lib.dldmgr.DownloadManagerConfig;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.livemusic.R;
import com.soldalix.live.module.livemusic.model.MusicModel;
import com.soldalix.live.module.roomui.view.lrc.LrcParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveSelectMusicViewTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    /**
     * Songs passed to onMusicSelected in call order: index 0 comes from the search list, index 1
     * from the user's list.
     */
    private final List<MusicModel> mSelected = new ArrayList<>();

    private static void idle(long millis)
    {
        // Advances the main looper clock by millis and runs what falls due, so delayed tasks such
        // as the search pause run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @SuppressWarnings("unchecked")
    private static List<MusicModel> data(View listView)
    {
        final RecyclerView recyclerView = listView.findViewById(R.id.rv_content);
        // Before the list has an adapter, an empty list stands for no data.
        return recyclerView.getAdapter() == null ? new ArrayList<>() : ((FRecyclerAdapter<MusicModel>) recyclerView.getAdapter()).getData();
    }

    private static String names(View listView)
    {
        final List<String> list = new ArrayList<>();
        for (MusicModel item : data(listView))
        {
            list.add(item.getAudio_name());
        }
        return list.toString();
    }

    private static View row(View listView, int position)
    {
        final RecyclerView recyclerView = listView.findViewById(R.id.rv_content);
        // Without measure and layout no view holder exists and findViewHolderForAdapterPosition
        // returns null; 1000 by 1000 gives the first rows room.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1000, 1000);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void searchedSongIsDownloadedAndSelected()
    {
        mBackend.login("13800000001");
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The download manager is configured before the view can download anything.
        DownloadManagerConfig.init(new DownloadManagerConfig.Builder().setDebug(false).build(activity));
        final LiveSelectMusicView view = new LiveSelectMusicView(activity, null);
        view.setCallback(new LiveSelectMusicView.Callback()
        {
            @Override
            public void onClickBack()
            {
            }

            @Override
            public void onMusicSelected(MusicModel musicModel)
            {
                mSelected.add(musicModel);
            }
        });
        activity.setContentView(view);
        final View userList = view.findViewById(R.id.view_user_music);
        final View searchList = view.findViewById(R.id.view_search_music);
        final View recordList = view.findViewById(R.id.view_search_record);
        idle(100);

        // focus on the search box enters search mode; typing searches after a pause
        final EditText editText = view.findViewById(R.id.et_content);
        editText.requestFocus();
        idle(100);
        assertEquals(View.GONE, userList.getVisibility());
        editText.setText("晚风");
        // Advancing 300 ms lets the delayed search start; its results then arrive from the server,
        // hence the wait.
        idle(300);
        BackendRule.await(() -> data(searchList).size() > 0);
        assertEquals("[晚风轻唱, 晚风与你]", names(searchList));

        // an empty keyword empties the results at once and shows the earlier keywords
        editText.setText("");
        // Checked without idling: clearing the keyword empties the results at once.
        assertEquals("[]", names(searchList));
        assertEquals(View.VISIBLE, recordList.getVisibility());
        assertEquals(View.GONE, searchList.getVisibility());

        // downloading stores the audio and lyrics, keeps the keyword and adds the song to the user's music
        editText.setText("晚风");
        idle(300);
        BackendRule.await(() -> data(searchList).size() > 0);
        row(searchList, 0).findViewById(R.id.tv_download).performClick();
        // Waits until the first result's state is 2 and the user's list holds one song.
        BackendRule.await(() -> data(searchList).get(0).getState() == 2 && data(userList).size() == 1);
        final MusicModel song = data(searchList).get(0);
        // A non-empty file at the song's path shows the audio was saved.
        assertTrue(new File(song.getMusicPath()).length() > 0);
        // The stored lyrics file parses into three rows.
        assertEquals(3, LrcParser.parseLrcRows(song.getMusicLrcPath()).size());
        assertEquals("[晚风轻唱]", names(userList));
        // The keyword history holds one entry after the download.
        assertEquals(1, ((RecyclerView) recordList.findViewById(R.id.rv_content)).getAdapter().getItemCount());

        // selecting leaves search mode and hands the song over
        row(searchList, 0).findViewById(R.id.tv_select).performClick();
        assertEquals(View.VISIBLE, userList.getVisibility());
        assertEquals(song, mSelected.get(0));

        // the host's own list, loaded again as the download started, shows the song downloaded: 选择 plays it
        final View userRow = row(userList, 0);
        assertEquals(View.VISIBLE, userRow.findViewById(R.id.tv_select).getVisibility());
        userRow.findViewById(R.id.tv_select).performClick();
        // Compared by audio id, since the model from the user's list need not be the same object
        // as the one from the search.
        assertEquals(song.getAudio_id(), mSelected.get(1).getAudio_id());
    }
}
