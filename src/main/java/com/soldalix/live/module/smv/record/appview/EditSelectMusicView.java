/*
 * Music panel of the edit screen, with a no-music/has-music choice, one volume seek bar for the
 * video's own sound, one for the background music, and a close bar. A SelectManager holds the two
 * choice views and copies its selection onto each view's selected flag. The caller sets the
 * selection through setSelectNoMusic or setSelectHasMusic. A select listener bound to the no-music
 * view greys out and locks the music volume bar while that view is selected. Volume changes,
 * clicks and close/done are all forwarded to Callback.
 */
package com.soldalix.live.module.smv.record.appview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalix.live.module.smv.record.R;
import com.sd.lib.progress.pgb.FProgressBar;
import com.sd.lib.progress.seek.FSeekLayout;
import com.sd.lib.progress.seek.SeekLayout;
import com.sd.lib.selectmanager.FSelectManager;
import com.sd.lib.selectmanager.SelectManager;
import com.sd.lib.viewlistener.ext.booleans.FViewSelectListener;
import com.sd.libcore.view.FAppView;

public class EditSelectMusicView extends FAppView
{
    private Callback mCallback;
    private SelectManager<View> mSelectManager;

    private View view_video_target;
    private FSeekLayout view_seek_video;
    private FSeekLayout view_seek_music;
    private FProgressBar view_pgb_video;
    private FProgressBar view_pgb_music;
    private ImageView iv_seek_music_thumb;

    private TextView tv_music_name;

    private View ll_no_music;
    private View ll_has_music;
    private SMVBottomCloseBar view_close_bar;

    public EditSelectMusicView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.smv_view_edit_select_music);

        view_video_target = findViewById(R.id.fl_music_video_view_target);
        view_seek_video = (FSeekLayout) findViewById(R.id.view_seek_video);
        view_seek_music = (FSeekLayout) findViewById(R.id.view_seek_music);
        view_pgb_video = (FProgressBar) findViewById(R.id.view_pgb_video);
        view_pgb_music = (FProgressBar) findViewById(R.id.view_pgb_music);
        iv_seek_music_thumb = (ImageView) findViewById(R.id.iv_seek_music_thumb);

        tv_music_name = (TextView) findViewById(R.id.tv_music_name);

        ll_no_music = findViewById(R.id.ll_no_music);
        ll_has_music = findViewById(R.id.ll_has_music);
        view_close_bar = (SMVBottomCloseBar) findViewById(R.id.view_close_bar_music);

        view_close_bar.setTextCenter(getResources().getString(R.string.smv_edit_menu_music));
        ll_no_music.setOnClickListener(this);
        ll_has_music.setOnClickListener(this);

        register();
    }

    /**
     * While attached, watches the selected state of ll_no_music. Selected means no music, so the
     * music bar gets the background color and a disabled thumb and stops taking touches.
     * Deselected restores the progress drawable, the normal thumb and touch.
     */
    private final FViewSelectListener<View> mNoMusicSelectListener = new FViewSelectListener<View>()
    {
        @Override
        protected void onPropertyValueChanged(View view, Boolean oldValue, Boolean newValue)
        {
            if (newValue)
            {
                view_pgb_music.setProgressColor(getResources().getColor(R.color.res_progress_bar_background));
                iv_seek_music_thumb.setImageResource(R.drawable.res_seek_bar_thumb_disabled);
                view_seek_music.setTouchable(false);
            } else
            {
                view_pgb_music.setProgressImage(R.drawable.res_progress_bar_progress);
                iv_seek_music_thumb.setImageResource(R.drawable.res_seek_bar_thumb);
                view_seek_music.setTouchable(true);
            }
        }
    };

    private void register()
    {
        // mCallback is used without a null check here and in onClick, so setCallback must come
        // before any user input reaches these views.
        view_seek_video.setOnProgressChangeCallback(new SeekLayout.OnProgressChangeCallback()
        {
            @Override
            public void onProgressChanged(SeekLayout layout, int progress, boolean fromUser)
            {
                // fromUser is not checked, so every change delivered here is forwarded as a
                // volume, whatever its source.
                mCallback.onProgressChangedVideoVolume(progress);
            }
        });

        view_seek_music.setOnProgressChangeCallback(new SeekLayout.OnProgressChangeCallback()
        {
            @Override
            public void onProgressChanged(SeekLayout layout, int progress, boolean fromUser)
            {
                mCallback.onProgressChangedMusicVolume(progress);
            }
        });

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
                mCallback.onClickDone();
            }
        });

        // Registers the two choice views with the lazily built manager; this class changes the
        // selection only in setSelectNoMusic and setSelectHasMusic.
        getSelectManager().setItems(new View[]{ll_no_music, ll_has_music});
    }

    /**
     * Built on first use; its callback copies each selection change onto the view's own selected
     * flag via View.setSelected.
     */
    private SelectManager<View> getSelectManager()
    {
        if (mSelectManager == null)
        {
            mSelectManager = new FSelectManager<>();
            mSelectManager.addCallback(new SelectManager.Callback<View>()
            {
                @Override
                public void onSelectedChanged(boolean selected, View view)
                {
                    view.setSelected(selected);
                }
            });
        }

        return mSelectManager;
    }

    public void setSelectNoMusic()
    {
        // Selecting ll_no_music through the manager sets its selected flag, which
        // mNoMusicSelectListener then reflects on the music bar.
        getSelectManager().setSelected(ll_no_music, true);
    }

    public void setSelectHasMusic()
    {
        getSelectManager().setSelected(ll_has_music, true);
    }

    public void setCallback(Callback callback)
    {
        mCallback = callback;
    }

    public void setVideoVolume(int volume)
    {
        view_seek_video.setProgress(volume);
    }

    public void setMusicVolume(int volume)
    {
        view_seek_music.setProgress(volume);
    }

    public void setMusicName(String musicName)
    {
        // Null or empty names fall back to the generic has-music label, so the row never shows
        // blank text.
        if (TextUtils.isEmpty(musicName))
        {
            tv_music_name.setText(getResources().getString(R.string.smv_edit_has_music));
        } else
        {
            tv_music_name.setText(musicName);
        }
    }

    public View getVideoViewTarget()
    {
        return view_video_target;
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        // A click only reports the choice; the selection stays as it is here until the caller
        // calls one of the setSelect methods.
        if (v == ll_no_music)
        {
            mCallback.onClickNoMusic();
        } else if (v == ll_has_music)
        {
            mCallback.onClickHasMusic();
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // The listener is bound only while attached and unbound on detach; update() right after
        // binding applies the current selected state at once instead of waiting for the next
        // change.
        mNoMusicSelectListener.setView(ll_no_music);
        mNoMusicSelectListener.update();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        mNoMusicSelectListener.setView(null);
    }

    public interface Callback
    {
        void onClickNoMusic();

        void onClickHasMusic();

        void onProgressChangedVideoVolume(int videoVolume);

        void onProgressChangedMusicVolume(int musicVolume);

        void onClickClose();

        void onClickDone();
    }
}
