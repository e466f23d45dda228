/*
 * Shows a list of MusicModel rows and keeps their download progress current. Each bind records the
 * row's audio id and position. While attached, the view listens to LiveMusicDownloadManager and
 * passes each updated model to the adapter at the recorded position. A download tap requests the
 * song's download details, copies them onto the row's model and adds it as a download task.
 * Downloads, selections and long presses are also forwarded to the Callback, which must be set
 * before rows are used.
 */
package com.soldalix.live.module.livemusic.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.SimpleItemAnimator;

import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.livemusic.R;
import com.soldalix.live.module.livemusic.adapter.MusicListAdapter;
import com.soldalix.live.module.livemusic.common.LiveMusicDownloadManager;
import com.soldalix.live.module.livemusic.common.LiveMusicInterface;
import com.soldalix.live.module.livemusic.model.MusicModel;
import com.soldalix.live.module.livemusic.model.Music_downurlResponse;
import com.sd.lib.adapter.callback.ItemLongClickCallback;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;
import com.sd.lib.pulltorefresh.FPullToRefreshView;
import com.sd.lib.pulltorefresh.PullToRefreshView;
import com.sd.lib.utils.extend.FUniqueValueMap;
import com.sd.lib.views.FRecyclerView;
import com.sd.libcore.utils.LogUtil;
import com.sd.libcore.view.FControlView;

import java.util.List;

public class MusicListView extends FControlView {
    private FPullToRefreshView mPullToRefreshView;

    private FRecyclerView rv_content;
    private MusicListAdapter mAdapter;
    /**
     * Maps each audio id to the position where it was last bound. It is cleared whenever positions
     * may shift and refilled as rows bind, so updates for rows not bound since then are skipped.
     */
    private final FUniqueValueMap<String, Integer> mMapIdPosition = new FUniqueValueMap<>();

    private Callback mCallback;

    public MusicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(R.layout.lmusic_view_music_list);

        mPullToRefreshView = findViewById(R.id.view_pull_to_refresh);
        rv_content = findViewById(R.id.rv_content);

        ((SimpleItemAnimator) rv_content.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Returns the view found by the constructor. The lookup and PULL_DISABLE mode here apply only
     * while the field is still null.
     */
    public FPullToRefreshView getPullToRefreshView() {
        if (mPullToRefreshView == null) {
            mPullToRefreshView = findViewById(R.id.view_pull_to_refresh);
            mPullToRefreshView.setMode(PullToRefreshView.Mode.PULL_DISABLE);
        }
        return mPullToRefreshView;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Built on first use and attached to the RecyclerView at that point, so every data method
     * below goes through it.
     */
    private MusicListAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new MusicListAdapter() {
                @Override
                public void onBindData(FRecyclerViewHolder<MusicModel> holder, int position, MusicModel model) {
                    if (model != null) {
                        // For example, binding id a at position 3 stores a with 3, so a later
                        // progress update for a is applied to position 3.
                        mMapIdPosition.put(model.getAudio_id(), position);
                    }
                    super.onBindData(holder, position, model);
                }
            };
            mAdapter.setItemLongClickCallback(new ItemLongClickCallback<MusicModel>() {
                @Override
                public boolean onItemLongClick(int position, MusicModel item, View view) {
                    mCallback.onMusicLongClick(item);
                    return false;
                }
            });
            mAdapter.setCallback(new MusicListAdapter.Callback() {
                @Override
                public void onClickDownload(MusicModel model) {
                    // The info request and the forwarded callback both start here. The download
                    // task is added later, and only if the response is ok.
                    requestMusicInfo(model);
                    mCallback.onClickDownload(model);
                }

                @Override
                public void onClickSelect(MusicModel model) {
                    mCallback.onMusicSelected(model);
                }
            });

            rv_content.setAdapter(mAdapter);
        }
        return mAdapter;
    }

    private void requestMusicInfo(final MusicModel model) {
        LiveMusicInterface.requestMusic_downurl(model.getAudio_id(), new AppRequestCallback<Music_downurlResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("");
            }

            @Override
            public void onSuccess() {
                // On an ok response, the link, lyrics and length are copied onto the row's own
                // model before it is queued, so later binds of that row show the new length. Any
                // other response adds no task.
                if (getActModel().isOk()) {
                    final MusicModel audio = getActModel().getAudio();
                    model.setAudio_link(audio.getAudio_link());
                    model.setLrc_content(audio.getLrc_content());
                    model.setTime_len(audio.getTime_len());
                    LogUtil.i("addTask " + model.getAudio_id() + " " + MusicListView.this);
                    LiveMusicDownloadManager.getInstance().addTask(model);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the progress dialog opened in onStart once the request has ended.
                dismissProgressDialog();
            }
        });
    }

    public void setData(List<MusicModel> data) {
        LogUtil.i("setData " + MusicListView.this);
        // Old positions belong to the replaced data, so the map is emptied before the new list
        // binds.
        mMapIdPosition.clear();
        getAdapter().getDataHolder().setData(data);
    }

    public void appendData(List<MusicModel> data) {
        LogUtil.i("appendData " + MusicListView.this);
        // The map is not cleared here; the appended rows get their entries when they bind.
        getAdapter().getDataHolder().addData(data);
    }

    /**
     * Removing an item also cancels its download task. The id map is cleared and the rows are
     * bound again, because the positions of the rows after it shift.
     */
    public void removeData(MusicModel model) {
        LogUtil.i("removeData id:" + model.getAudio_id() + " " + MusicListView.this);
        mMapIdPosition.clear();
        LiveMusicDownloadManager.getInstance().removeTask(model.getAudio_id());
        getAdapter().getDataHolder().removeData(model);
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Progress updates arrive only while the view is attached; detaching removes the callback.
        LiveMusicDownloadManager.getInstance().addCallback(mDownloadCallback);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LiveMusicDownloadManager.getInstance().removeCallback(mDownloadCallback);
    }

    private final LiveMusicDownloadManager.Callback mDownloadCallback = new LiveMusicDownloadManager.Callback() {
        @Override
        public void onUpdate(MusicModel model) {
            final String id = model.getAudio_id();
            final Integer position = mMapIdPosition.get(id);
            // Models whose id has no recorded position are ignored.
            if (position != null) {
                final int progress = model.getProgress();
                if (progress == 0) {
                    LogUtil.i("onUpdate " + model.getAudio_id() + " position:" + position + " progress:" + progress + " " + MusicListView.this);
                }
                // The manager's model is handed to the data holder at the recorded position.
                getAdapter().getDataHolder().updateData(position, model);
            }
        }
    };

    public interface Callback {
        void onMusicLongClick(MusicModel model);

        void onClickDownload(MusicModel model);

        void onMusicSelected(MusicModel model);
    }
}
