/*
 * Shows a server-provided music category and plays a song when it is tapped. requestMusicList
 * sends the category to SmvSelectMusicBusiness, whose callback fills the adapter. On a tap, an
 * already-downloaded file is played at once; otherwise FDownloadManager is asked to fetch the
 * song, and playback starts when the download succeeds. Playing a new song posts SmvECancelMusic
 * with the path of the song that was playing, and every live page listening for it selects the
 * matching row again.
 */
package com.soldalix.live.module.smv.publish.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.soldalix.live.module.smv.R;
import com.soldalix.live.module.smv.publish.adapter.SmvSelectMusicAdapter;
import com.soldalix.live.module.smv.publish.business.SmvSelectMusicBusiness;
import com.soldalix.live.module.smv.publish.event.SmvECancelMusic;
import com.soldalix.live.module.smv.publish.model.SmvMusicModel;
import com.sd.lib.adapter.callback.ItemClickCallback;
import com.sd.lib.dldmgr.DownloadInfo;
import com.sd.lib.dldmgr.DownloadManager;
import com.sd.lib.dldmgr.DownloadState;
import com.sd.lib.dldmgr.FDownloadManager;
import com.sd.lib.eventbus.FEventBus;
import com.sd.lib.eventbus.FEventObserver;
import com.sd.lib.player.FMediaPlayer;
import com.sd.lib.utils.context.FToast;
import com.sd.lib.views.FRecyclerView;

import java.io.File;
import java.util.List;

public class SmvOnlineMusicAppView extends SmvBaseMusicAppView
{
    private FRecyclerView view_recycler;
    private SmvSelectMusicAdapter mSmvSelectMusicAdapter;
    private SmvSelectMusicBusiness mSmvSelectMusicBusiness;
    /**
     * Creates the business object lazily, so this getter and the constructor share one instance.
     */
    public SmvSelectMusicBusiness getSmvSelectMusicBusiness()
    {
        if (mSmvSelectMusicBusiness == null)
            mSmvSelectMusicBusiness = new SmvSelectMusicBusiness();
        return mSmvSelectMusicBusiness;
    }

    public SmvOnlineMusicAppView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.smv_base_recycler_view);
        initView();
        initAdapter();
        // mCallback is already set here, because Java runs field initializers after super() and
        // before the rest of the constructor body. The adapter it writes to is created by
        // initAdapter just above.
        getSmvSelectMusicBusiness().setCallBack(mCallback);
    }

    @Override
    public void requestMusicList(int classified)
    {
        getSmvSelectMusicBusiness().requestMusicList(classified);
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
                // A file that was already downloaded for this link skips the download manager and
                // goes straight to playback.
                File file = FDownloadManager.getDefault().getDownloadFile(item.getAudio_link());
                if (file != null)
                {
                    dealDownSuccess(position, file);
                    return;
                }

                DownloadInfo downInfo = FDownloadManager.getDefault().getDownloadInfo(
                        item.getAudio_link());
                // With no download record, a download starts. A download in progress only shows a
                // toast. Any other recorded state with no file makes the tap do nothing.
                if (downInfo == null)
                    // 没有下载过该音乐 ，触发下载
                    loadMusic(position, item);
                else
                {
                    if (downInfo.getState() == DownloadState.Downloading)
                    {
                        FToast.show(getContext().getString(R.string.smv_select_music_text_7));
                        return;
                    }
                }
            }
        });
    }

    /**
     * Replaces the whole adapter list with each category result delivered by the business object.
     */
    private SmvSelectMusicBusiness.CallBack mCallback = new SmvSelectMusicBusiness.CallBack()
    {
        @Override
        public void onSuccessMusicList(List<SmvMusicModel> musicList)
        {
            mSmvSelectMusicAdapter.getDataHolder().setData(musicList);
        }
    };
    /** 音乐下载触发 */
    private void loadMusic(final int position, final SmvMusicModel item)
    {
        // A new manager-wide callback is added per click; it ignores other urls. It removes itself
        // on success or error.
        FDownloadManager.getDefault().addCallback(new DownloadManager.Callback()
        {
            @Override
            public void onPrepare(DownloadInfo info)
            {
                // Every callback registered with the manager sees every task, so events for other
                // URLs are ignored here.
                if (!info.getUrl().equals(item.getAudio_link()))
                    return;
                // Rebinds the tapped row when the download is about to start.
                mSmvSelectMusicAdapter.getDataHolder().updateData(position, item);
            }

            @Override
            public void onProgress(DownloadInfo info)
            {
            }

            @Override
            public void onSuccess(DownloadInfo info, File file)
            {
                if (!info.getUrl().equals(item.getAudio_link()))
                    return;
                // Removing the callback first means later events for the same URL reach this
                // listener no more.
                FDownloadManager.getDefault().removeCallback(this);
                mSmvSelectMusicAdapter.getDataHolder().updateData(position, item);
                dealDownSuccess(position, file);
            }

            @Override
            public void onError(DownloadInfo info)
            {
                if (!info.getUrl().equals(item.getAudio_link()))
                    return;
                FDownloadManager.getDefault().removeCallback(this);
            }
        });
        // The task is added only after the callback is registered, so that its first events are
        // not missed.
        FDownloadManager.getDefault().addTask(item.getAudio_link());
    }

    /** 下载成功处理 */
    private void dealDownSuccess(int position, File file)
    {
        // Tapping the song that is already playing stops it. Tapping another song announces the
        // old path as cancelled, then switches the player to the new file.
        if (FMediaPlayer.getInstance().isPlaying())
        {
            String musicPath = FMediaPlayer.getInstance().getDataPath();
            // 正在播放的就是该音乐则停止，否则切换播放该音乐
            if (musicPath.equals(file.getPath()))
            {
                FMediaPlayer.getInstance().stop();
            } else
            {
                SmvECancelMusic event = new SmvECancelMusic();
                event.path = musicPath;
                // This event also reaches this view's own observer below, so rows in any live page
                // whose file matches the old path get a performClick.
                FEventBus.getDefault().post(event);
                FMediaPlayer.getInstance().setDataPath(file.getPath());
                FMediaPlayer.getInstance().start();
            }
        } else
        {
            FMediaPlayer.getInstance().setDataPath(file.getPath());
            FMediaPlayer.getInstance().start();
        }
        // 下载完成，直接把音乐设为已选中
        mSmvSelectMusicAdapter.getSelectManager().performClick(position);
    }

    /** 取消音乐监听 */
    private FEventObserver<SmvECancelMusic> mECacelMusic = new FEventObserver<SmvECancelMusic>()
    {
        @Override
        public void onEvent(SmvECancelMusic event)
        {
            String musicPath = event.path;
            List<SmvMusicModel> datas = mSmvSelectMusicAdapter.getDataHolder().getData();
            // Checks every row, not only the first match, and skips rows that have no local file.
            for (int i = 0; i < datas.size(); i++)
            {
                File mFile = datas.get(i).getMusicPath();
                if (mFile == null)
                    continue;
                // 判断那个item播放的音乐即是所取消播放的音乐
                if (musicPath.equals(mFile.getPath()))
                {
                    mSmvSelectMusicAdapter.getSelectManager().performClick(i);
                }
            }
        }
    }.setLifecycle(this);
}
