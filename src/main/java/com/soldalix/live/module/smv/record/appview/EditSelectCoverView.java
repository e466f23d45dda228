/*
 * Cover-picking panel in which a seek bar over a thumbnail strip chooses a position in the video,
 * reported through Callback. setVideoInfo gives the strip the video size and length and gives the
 * seek bar its maximum, and setThumbnailLoader supplies the strip's loader. A thumbnail load is
 * attempted both when the strip reports ready params and when this view becomes visible, and it
 * only goes ahead while the view is VISIBLE. The seek bar stays untouchable until the strip is
 * ready.
 */
package com.soldalix.live.module.smv.record.appview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.soldalix.live.module.livesdk.common.LocalVideoInfo;
import com.soldalix.live.module.smv.record.R;
import com.soldalix.live.module.smv.record.sdk.IVideoThumbnailLoader;
import com.sd.lib.progress.seek.FSeekLayout;
import com.sd.lib.progress.seek.SeekLayout;
import com.sd.lib.utils.FViewUtil;
import com.sd.libcore.view.FAppView;

public class EditSelectCoverView extends FAppView
{
    private Callback mCallback;

    private View view_video_target;
    private VideoThumbnailView view_video_thumbnail;

    private FSeekLayout view_seek_layout;
    private View view_seek_image;
    private ImageView iv_seek_image;

    private SMVBottomCloseBar view_close_bar;

    public EditSelectCoverView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.smv_view_edit_select_cover);

        view_video_target = findViewById(R.id.fl_cover_video_view_target);
        view_video_thumbnail = (VideoThumbnailView) findViewById(R.id.view_video_thumbnail);

        view_seek_layout = (FSeekLayout) findViewById(R.id.view_seek_layout);
        view_seek_image = findViewById(R.id.view_seek_image);
        iv_seek_image = (ImageView) findViewById(R.id.iv_seek_image);

        view_close_bar = (SMVBottomCloseBar) findViewById(R.id.view_close_bar);

        setConsumeTouchEvent(true);

        register();
    }

    private void register()
    {
        // All listeners below call mCallback without a null check, so setCallback must be called
        // before the user can touch the seek bar or the close bar.
        view_video_thumbnail.setCallback(new VideoThumbnailView.Callback()
        {
            @Override
            public void onParamsChanged(boolean ready)
            {
                // The seek bar only accepts touches when the thumbnail view reports its params as
                // ready.
                view_seek_layout.setTouchable(ready);
                if (ready)
                {
                    loadThumbnailIfNeed();
                    // The width is read in a posted runnable, on a later pass of the main thread,
                    // and copied to the seek image so the preview frame matches one thumbnail's
                    // width.
                    post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            final int width = view_video_thumbnail.getThumbnailWidth();
                            FViewUtil.setWidth(view_seek_image, width);
                        }
                    });
                }
            }

            @Override
            public void onThumbnailLoaded()
            {

            }
        });

        view_seek_layout.setOnProgressChangeCallback(new SeekLayout.OnProgressChangeCallback()
        {
            @Override
            public void onProgressChanged(SeekLayout layout, int progress, boolean fromUser)
            {
                // fromUser is not checked, so any change this callback receives is forwarded,
                // whatever its source.
                mCallback.onSeekChanged(progress);
            }
        });

        view_seek_layout.setOnTrackingTouchCallback(new SeekLayout.OnTrackingTouchCallback()
        {
            @Override
            public void onStartTrackingTouch(SeekLayout layout)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekLayout layout, boolean cancel)
            {
                // Reported on both release and cancel of a drag, since the cancel flag is ignored;
                // the progress passed is the final seek position.
                mCallback.onStopTouchSeek(layout.getProgress());
            }
        });

        view_close_bar.setTextCenter(getResources().getString(R.string.smv_edit_menu_cover));
        view_close_bar.setCallback(new SMVBottomCloseBar.Callback()
        {
            @Override
            public void onClickClose()
            {
                mCallback.onClickClose();
            }

            @Override
            public void onClickDone()
            {
                // Done hands back the current seek position, the same value getCurrentDuration
                // returns.
                mCallback.onClickDone(view_seek_layout.getProgress());
            }
        });
    }

    public void setCallback(Callback callback)
    {
        mCallback = callback;
    }

    public void setThumbnailLoader(IVideoThumbnailLoader loader)
    {
        view_video_thumbnail.setThumbnailLoader(loader);
    }

    public void setVideoInfo(LocalVideoInfo videoInfo)
    {
        // Duration is narrowed to int and used as the seek maximum, so progress is a position in
        // the same unit as the duration; for a duration of 15000, progress 7500 is the middle of
        // the video.
        view_video_thumbnail.setVideoInfo(videoInfo.width, videoInfo.height, (int) videoInfo.duration);
        view_seek_layout.setMax((int) videoInfo.duration);
    }

    public void setSeekThumbnail(Bitmap bitmap)
    {
        iv_seek_image.setImageBitmap(bitmap);
    }

    public View getVideoViewTarget()
    {
        return view_video_target;
    }

    public int getCurrentDuration()
    {
        return view_seek_layout.getProgress();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility)
    {
        super.onVisibilityChanged(changedView, visibility);
        // Only a change of this view's own visibility triggers a load, not one reported for an
        // ancestor.
        if (changedView == this)
        {
            loadThumbnailIfNeed();
        }
    }

    private void loadThumbnailIfNeed()
    {
        // getVisibility checks only this view's own flag, so a hidden parent does not block the
        // load.
        if (getVisibility() == View.VISIBLE)
            view_video_thumbnail.loadThumbnail();
    }

    public interface Callback
    {
        void onSeekChanged(int progress);

        void onStopTouchSeek(int progress);

        void onClickClose();

        void onClickDone(int currentDuration);
    }
}
