/*
 * Logs in by phone, initialises the download manager and opens the music selector on an FActivity.
 * Its callback stores the chosen model in mSelected. The test waits for the dialog's list to fill
 * and clicks the first song. It then waits for that row's use button to show and clicks it.
 * Finally it waits for the callback. The chosen model must be song 101 with start 0, end 30000 and
 * an existing local file. The server must also record the pick in user_music.
 */
package com.soldalix.stream_impl.smv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sd.lib.dldmgr.DownloadManagerConfig;
import com.sd.libcore.activity.FActivity;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.smv.R;
import com.soldalix.live.module.smv.record.model.VideoMusicModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SMVStreamMusicSelectorImplTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    /**
     * Written by the selector's callback and polled by await, so it stays null until a song is
     * used.
     */
    private VideoMusicModel mSelected;

    @Test
    public void aDownloadedSongIsUsedFromItsStartTime()
    {
        mBackend.login("13800000001");
        DownloadManagerConfig.init(new DownloadManagerConfig.Builder().build(RuntimeEnvironment.getApplication()));
        final FActivity activity = Robolectric.buildActivity(FActivity.class).setup().get();
        new SMVStreamMusicSelectorImpl().smvSelectMusic(activity, null, model -> mSelected = model);

        final Dialog dialog = ShadowDialog.getLatestDialog();
        // A one-slot array lets the lambda store the list; the lookup is repeated inside await
        // because the dialog's list may not exist yet.
        final RecyclerView[] list = new RecyclerView[1];
        BackendRule.await(() ->
        {
            list[0] = dialog.findViewById(R.id.view_recycler);
            return list[0] != null && list[0].getChildCount() > 0;
        });

        list[0].getChildAt(0).performClick();
        // The use button is clicked only after it has become visible following the row click.
        BackendRule.await(() -> list[0].getChildAt(0).findViewById(R.id.tv_use_music).getVisibility() == View.VISIBLE);
        list[0].getChildAt(0).findViewById(R.id.tv_use_music).performClick();
        BackendRule.await(() -> mSelected != null);

        assertEquals("101", mSelected.getId());
        assertEquals("夏日晚风", mSelected.getName());
        assertEquals(30000, mSelected.getEndTime());
        assertEquals(0, mSelected.getStartTime());
        assertTrue(new File(mSelected.getPath()).isFile());
        // The server record of the pick is awaited rather than asserted, since it may arrive after
        // the callback.
        BackendRule.await(() -> mBackend.server().getStore().find("user_music", "audio_id", "101") != null);
    }
}
