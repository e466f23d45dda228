/*
 * Shows the user's own paged music list: it loads the first page each time the view is attached
 * and loads further pages on footer pulls. A long press opens a one-item menu; choosing it deletes
 * the track on the server and, once the server confirms, removes the track from the list and
 * deletes its cached audio and lyric files. While attached, the view listens to the download
 * manager, asks the server to add any track reported with state 1 and progress 0, and reloads the
 * list after a successful add. Selection and download clicks go to the caller's callback.
 */
package com.soldalix.live.module.livemusic.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.live.module.livemusic.R;
import com.soldalix.live.module.livemusic.common.LiveMusicDownloadManager;
import com.soldalix.live.module.livemusic.common.LiveMusicInterface;
import com.soldalix.live.module.livemusic.model.MusicModel;
import com.soldalix.live.module.livemusic.model.Music_user_musicResponse;
import com.sd.lib.dialogview.DialogMenuView;
import com.sd.lib.dialogview.impl.FDialogMenuView;
import com.sd.lib.pulltorefresh.PullToRefreshView;
import com.sd.lib.utils.FFileUtil;
import com.sd.libcore.utils.FPageModel;
import com.sd.libcore.utils.LogUtil;
import com.sd.libcore.view.FControlView;

public class UserMusicListView extends FControlView
{
    private MusicListView view_music_list;

    /**
     * Page counter for this list; an attach or a header pull requests the first page, and a footer
     * pull requests the next one.
     */
    private final FPageModel mPageModel = new FPageModel();

    private Callback mCallback;

    public UserMusicListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.lmusic_view_user_music_list);

        view_music_list = (MusicListView) findViewById(R.id.view_music_list);

        register();
    }

    public void setCallback(Callback callback)
    {
        mCallback = callback;
    }

    private void register()
    {
        view_music_list.getPullToRefreshView().setMode(PullToRefreshView.Mode.PULL_BOTH);
        view_music_list.getPullToRefreshView().setOnRefreshCallback(new PullToRefreshView.OnRefreshCallback()
        {
            @Override
            public void onRefreshingFromHeader(PullToRefreshView pullToRefreshView)
            {
                requestData(false);
            }

            @Override
            public void onRefreshingFromFooter(PullToRefreshView pullToRefreshView)
            {
                requestData(true);
            }
        });

        view_music_list.setCallback(new MusicListView.Callback()
        {
            @Override
            public void onMusicSelected(MusicModel model)
            {
                mCallback.onMusicSelected(model);
            }

            @Override
            public void onMusicLongClick(MusicModel model)
            {
                // A long press is the only path to deletion in this view.
                showDeleteDialog(model);
            }

            @Override
            public void onClickDownload(MusicModel model)
            {
                mCallback.onClickDownload(model);
            }
        });
    }

    /**
     * Public so callers can force a reload: false fetches the first page and replaces the list,
     * true fetches the next page and appends it.
     */
    public void requestData(final boolean isLoadMore)
    {
        LiveMusicInterface.requestMusic_user_music(mPageModel.getPageForRequest(isLoadMore), new AppRequestCallback<Music_user_musicResponse>()
        {
            @Override
            public void onSuccess()
            {
                if (getActModel().isOk())
                {
                    // The page model moves forward only on an OK response and is told whether
                    // has_next equals 1.
                    mPageModel.updatePageOnSuccess(isLoadMore, getActModel().getHas_next() == 1);

                    if (isLoadMore)
                        view_music_list.appendData(getActModel().getList());
                    else
                        view_music_list.setData(getActModel().getList());
                }
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                view_music_list.getPullToRefreshView().stopRefreshing();
            }
        });
    }

    private void showDeleteDialog(final MusicModel model)
    {
        FDialogMenuView fDialogMenuView = new FDialogMenuView(getActivity());
        fDialogMenuView.setItems("删除");
        fDialogMenuView.setCallback(new DialogMenuView.Callback()
        {
            @Override
            public void onClickItem(View v, int positionAdapter, DialogMenuView view)
            {
                // The delete request is sent whichever item is tapped, and the menu holds only one
                // item.
                super.onClickItem(v, positionAdapter, view);
                requestDeleteMusic(model);
            }
        });
        fDialogMenuView.getDialoger().show();
    }

    private void requestDeleteMusic(final MusicModel model)
    {
        // The id is read once, so the same value names the record deleted on the server and the
        // cached files removed afterwards.
        final String id = model.getAudio_id();
        LiveMusicInterface.requestMusic_del_music(id, new AppRequestCallback<BaseResponse>()
        {
            @Override
            public void onSuccess()
            {
                if (getActModel().isOk())
                {
                    // The list entry and the cached audio and lyric files are removed only after
                    // the server reports success.
                    view_music_list.removeData(model);
                    FFileUtil.deleteFileOrDir(LiveMusicDownloadManager.getInstance().getMusicFile(id));
                    FFileUtil.deleteFileOrDir(LiveMusicDownloadManager.getInstance().getMusicLrcFile(id));
                }
            }
        });
    }

    /**
     * Registered only while the view is attached, so downloads started anywhere in the process are
     * picked up while this list is on screen.
     */
    private final LiveMusicDownloadManager.Callback mDownloadCallback = new LiveMusicDownloadManager.Callback()
    {
        @Override
        public void onUpdate(MusicModel model)
        {
            // Matches the update addTask sends right after it queues a track (state 1 while the
            // model's progress is still 0); later progress updates with a progress above zero are
            // skipped.
            if (model.getState() == 1 && model.getProgress() == 0)
                requestAddMusic(model);
        }
    };

    private void requestAddMusic(MusicModel model)
    {
        LogUtil.i("requestAddMusic:" + model.getAudio_name());
        LiveMusicInterface.requestMusic_add_music(model, new AppRequestCallback<BaseResponse>()
        {
            @Override
            public void onStart()
            {
                super.onStart();
                // Hides the server's response message for this automatic add, so nothing is shown
                // to the user for it.
                getConfig().showResponseMsg = false;
            }

            @Override
            public void onSuccess()
            {
                // After a successful add the list reloads from the first page, so the new track
                // appears.
                if (getActModel().isOk())
                    requestData(false);
            }
        });
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Each attach reloads the first page and registers for download updates; detaching
        // unregisters, so the manager stops notifying a view that is gone.
        requestData(false);
        LiveMusicDownloadManager.getInstance().addCallback(mDownloadCallback);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        LiveMusicDownloadManager.getInstance().removeCallback(mDownloadCallback);
    }

    public interface Callback
    {
        void onMusicSelected(MusicModel model);

        void onClickDownload(MusicModel model);
    }
}
