package com.soldalix.live.module.livemusic.appview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sd.lib.adapter.FRecyclerAdapter;
import com.sd.lib.dldmgr.DownloadManagerConfig;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.livemusic.R;
import com.soldalix.live.module.livemusic.common.LiveMusicDownloadManager;
import com.soldalix.live.module.livemusic.model.MusicModel;
import com.soldalix.live.module.livesdk.push.IPushMusic;
import com.soldalix.live.module.livesdk.tencent.push.TCPushSDK;
import com.soldalix.live.module.roomui.view.lrc.LrcParser;
import com.tencent.rtmp.ui.TXCloudVideoView;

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
public class SearchMusicListViewTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    private final List<String> mDownloadClicks = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private static FRecyclerAdapter<MusicModel> adapter(RecyclerView recyclerView)
    {
        return (FRecyclerAdapter<MusicModel>) recyclerView.getAdapter();
    }

    private static String names(RecyclerView recyclerView)
    {
        final List<String> list = new ArrayList<>();
        for (MusicModel item : adapter(recyclerView).getData())
        {
            list.add(item.getAudio_name());
        }
        return list.toString();
    }

    @Test
    public void searchedSongIsDownloadedAndPlaysAsBackgroundMusic()
    {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DownloadManagerConfig.init(new DownloadManagerConfig.Builder().setDebug(false).build(activity));
        final SearchMusicListView view = new SearchMusicListView(activity, null);
        view.setCallback(new SearchMusicListView.Callback()
        {
            @Override
            public void onMusicSelected(MusicModel model)
            {
            }

            @Override
            public void onClickDownload(MusicModel model)
            {
                mDownloadClicks.add(model.getAudio_id());
            }
        });
        activity.setContentView(view);
        final RecyclerView recyclerView = view.findViewById(R.id.rv_content);

        view.searchMusic("晚风");
        BackendRule.await(() -> adapter(recyclerView) != null && adapter(recyclerView).getItemCount() > 0);
        assertEquals("[晚风轻唱, 晚风与你]", names(recyclerView));

        // download the first song from its row
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1000, 1000);
        recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_download).performClick();
        final MusicModel song = adapter(recyclerView).getData().get(0);
        BackendRule.await(() -> song.getState() == 2);
        assertEquals("[m1001]", mDownloadClicks.toString());

        // 20 s song: a 2 s WAV of 8 kHz, 8 bit; and its three lyric rows
        final File file = LiveMusicDownloadManager.getInstance().getMusicFile("m1001");
        assertEquals(44 + 16000, file.length());
        assertEquals(3, LrcParser.parseLrcRows(song.getMusicLrcPath()).size());

        // play it as background music of the push
        final TCPushSDK pushSDK = TCPushSDK.getInstance();
        pushSDK.init(new TXCloudVideoView(activity));
        pushSDK.getPushMusic().setPath(song.getMusicPath());
        pushSDK.getPushMusic().startPlay();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(IPushMusic.PlayState.Playing, pushSDK.getPushMusic().getPlayState());
        assertEquals(600, pushSDK.getPushMusic().getPosition());
        assertEquals(file.length() / 16, pushSDK.getPushMusic().getTotal());
        pushSDK.destroy();

        // an empty keyword empties the list without asking the server
        view.searchMusic("");
        assertEquals("[]", names(recyclerView));
    }
}
