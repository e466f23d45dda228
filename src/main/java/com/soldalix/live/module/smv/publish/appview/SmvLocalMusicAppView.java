/*
 * Lists the device's own music files as a selectable list. When asked for a list, it queries the
 * MediaStore audio table on the calling thread and turns each row into an SmvMusicModel. Rows that
 * are not flagged as music, or that run under 30 seconds, are dropped. The result replaces the
 * adapter data. A tap only changes the selection; nothing is played or downloaded.
 */
package com.soldalix.live.module.smv.publish.appview;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;

import com.soldalix.live.module.smv.R;
import com.soldalix.live.module.smv.publish.adapter.SmvSelectMusicAdapter;
import com.soldalix.live.module.smv.publish.model.SmvMusicModel;
import com.sd.lib.adapter.callback.ItemClickCallback;
import com.sd.lib.views.FRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SmvLocalMusicAppView extends SmvBaseMusicAppView
{
    private FRecyclerView view_recycler;
    private SmvSelectMusicAdapter mSmvSelectMusicAdapter;

    public SmvLocalMusicAppView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The layout must be inflated before initView, because findViewById looks up view_recycler
        // in it. initView must also run before initAdapter, which attaches the adapter to that
        // recycler.
        setContentView(R.layout.smv_base_recycler_view);
        initView();
        initAdapter();
    }

    @Override
    public void requestMusicList(int classified)
    {
        // The classified argument is ignored: every call queries the whole MediaStore again and
        // replaces the list.
        List<SmvMusicModel> musicModelList = getLocalMusic();
        mSmvSelectMusicAdapter.getDataHolder().setData(musicModelList);
    }

    private void initView()
    {
        view_recycler = (FRecyclerView) findViewById(R.id.view_recycler);
    }

    private void initAdapter()
    {
        mSmvSelectMusicAdapter = new SmvSelectMusicAdapter();
        view_recycler.setAdapter(mSmvSelectMusicAdapter);
        mSmvSelectMusicAdapter.setItemClickCallback(new ItemClickCallback<SmvMusicModel>()
        {
            @Override
            public void onItemClick(int position, SmvMusicModel item, View view)
            {
                // A tap is passed only to the adapter's select manager.
                mSmvSelectMusicAdapter.getSelectManager().performClick(position);
            }
        });
    }

    private List<SmvMusicModel> getLocalMusic()
    {
        // Passing a null projection and selection fetches every column of every external audio
        // row, sorted by TITLE_KEY. The result can be null, for example when the provider is
        // unavailable.
        Cursor cursor = getContext().getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Audio.AudioColumns.TITLE_KEY);
        List<SmvMusicModel> musicModelList = new ArrayList<SmvMusicModel>();
        if (cursor == null)
        {
            return musicModelList;
        }
        // moveToFirst returns false on an empty cursor, so no rows leads to an empty list. The
        // cursor is still closed below.
        if (cursor.moveToFirst())
        {
            // The loop runs getCount times and calls moveToNext at the end of each pass, including
            // passes whose row was filtered out. This keeps the cursor in step with i.
            for (int i = 0; i < cursor.getCount(); i++)
            {
                SmvMusicModel musicModel = new SmvMusicModel();
                long id = cursor.getLong(cursor
                        .getColumnIndex(MediaStore.Audio.Media._ID)); // 音乐id
                String title = cursor.getString((cursor
                        .getColumnIndex(MediaStore.Audio.Media.TITLE)));// 音乐标题

                String artist = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.ARTIST));// 艺术家
                long duration = cursor.getLong(cursor
                        .getColumnIndex(MediaStore.Audio.Media.DURATION));// 时长
                long size = cursor.getLong(cursor
                        .getColumnIndex(MediaStore.Audio.Media.SIZE)); // 文件大小
                String url = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.DATA)); // 文件路径
                String album = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.ALBUM));
                long album_id = cursor
                        .getLong(cursor
                                .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                int isMusic = cursor
                        .getInt(cursor
                                .getColumnIndex(MediaStore.Audio.Media.IS_MUSIC));
                // DURATION is in milliseconds, and the integer division by 30000 is at least 1
                // only from 30 seconds up. For example, 29999 / 30000 = 0 is skipped, while 30000
                // / 30000 = 1 is kept.
                if (isMusic != 0 && duration / (30 * 1000) >= 1) // 这里控制添加音乐时长范围
                {
                    musicModel.setAudio_id(id);
                    musicModel.setAudio_name(title);
                    musicModel.setArtist_name(artist);
                    // time_len is stored in whole seconds, truncated. For example, 185400 ms
                    // becomes 185.
                    musicModel.setTime_len(duration / 1000);
                    musicModel.setAudio_link(url);
                    musicModel.setAlbum(album);
                    musicModel.setAlbum_id(album_id);
                    musicModel.setSize(size);
                    // Marks the model as a device file, as opposed to one that must be downloaded.
                    musicModel.setLocal(true);
                    musicModelList.add(musicModel);
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        return musicModelList;
    }
}
