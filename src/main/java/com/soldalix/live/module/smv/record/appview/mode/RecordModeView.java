/*
 * Horizontal picker for the three recording modes, GIF, video and album, built from three item
 * views placed in a centring scroll track. A select manager holds the items in a fixed order. When
 * an item becomes selected, the listener scrolls it to the centre of the track and reports the
 * matching Mode through the callback. setSelectedMode drives the manager by index, and setLightUI
 * restyles the labels and the indicator together. A callback has to be set before any item is
 * selected, because the listener calls it directly.
 */
package com.soldalix.live.module.smv.record.appview.mode;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.soldalix.live.module.smv.record.R;
import com.sd.lib.sclayout.FScrollCenterLayout;
import com.sd.lib.selectmanager.FSelectViewManager;
import com.sd.lib.selectmanager.SelectManager;
import com.sd.libcore.view.FAppView;

public class RecordModeView extends FAppView
{
    private FScrollCenterLayout view_track;
    private RecordModeItemView view_mode_gif;
    private RecordModeItemView view_mode_record;
    private RecordModeItemView view_mode_album;
    private View view_indicator;

    private Callback mCallback;
    /**
     * Created lazily by getSelectManager; all access goes through that method, so the field is
     * never read while null.
     */
    private SelectManager<RecordModeItemView> mSelectManager;

    public RecordModeView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.smv_view_record_mode);
        view_track = (FScrollCenterLayout) findViewById(R.id.view_track);
        view_mode_gif = (RecordModeItemView) findViewById(R.id.view_mode_gif);
        view_mode_record = (RecordModeItemView) findViewById(R.id.view_mode_record);
        view_mode_album = (RecordModeItemView) findViewById(R.id.view_mode_album);
        view_indicator = findViewById(R.id.view_indicator);
        view_mode_gif.setTextContent(getResources().getString(R.string.smv_record_mode_gif));
        view_mode_record.setTextContent(getResources().getString(R.string.smv_record_mode_record));
        view_mode_album.setTextContent(getResources().getString(R.string.smv_record_mode_album));

        // Array order defines the indices used by setSelectedMode: 0 is GIF, 1 is video and 2 is
        // album.
        getSelectManager().setItems(new RecordModeItemView[]{view_mode_gif, view_mode_record, view_mode_album});
        getSelectManager().addCallback(new SelectManager.Callback<RecordModeItemView>()
        {
            @Override
            public void onSelectedChanged(boolean selected, RecordModeItemView view)
            {
                // Deselection events are ignored; only the newly selected item is centred and
                // reported.
                if (selected)
                {
                    view_track.focusTo(view);
                    if (view == view_mode_gif)
                    {
                        mCallback.onSelectMode(Mode.Gif);
                    } else if (view == view_mode_record)
                    {
                        mCallback.onSelectMode(Mode.Video);
                    } else if (view == view_mode_album)
                    {
                        mCallback.onSelectMode(Mode.Album);
                    }
                }
            }
        });
        // The GIF entry starts hidden but stays in the manager at index 0, so code can still
        // select it or show it again through setModeVisibility.
        setModeVisibility(Mode.Gif, View.GONE);
    }

    /**
     * visibility takes the View constants VISIBLE, INVISIBLE or GONE and is applied only to the
     * item matching the mode; the other items are untouched.
     */
    public void setModeVisibility(Mode mode, int visibility)
    {
        switch (mode)
        {
            case Gif:
                view_mode_gif.setVisibility(visibility);
                break;
            case Video:
                view_mode_record.setVisibility(visibility);
                break;
            case Album:
                view_mode_album.setVisibility(visibility);
                break;
        }
    }

    public void setCallback(Callback callback)
    {
        mCallback = callback;
    }

    public void setLightUI(boolean lightUI)
    {
        view_mode_gif.setLightUI(lightUI);
        view_mode_record.setLightUI(lightUI);
        view_mode_album.setLightUI(lightUI);
        if (lightUI)
        {
            view_indicator.setBackgroundColor(getResources().getColor(R.color.res_text_gray_l));
        } else
        {
            view_indicator.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Maps the mode to its index in the manager. For example, Video becomes setSelected(1, true),
     * which selects view_mode_record, centres it in the track and calls onSelectMode(Video).
     */
    public void setSelectedMode(Mode mode)
    {
        switch (mode)
        {
            case Gif:
                getSelectManager().setSelected(0, true);
                break;
            case Video:
                getSelectManager().setSelected(1, true);
                break;
            case Album:
                getSelectManager().setSelected(2, true);
                break;
        }
    }

    private SelectManager<RecordModeItemView> getSelectManager()
    {
        if (mSelectManager == null)
        {
            mSelectManager = new FSelectViewManager<>();
        }
        return mSelectManager;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility)
    {
        super.onVisibilityChanged(changedView, visibility);
        // Only this view's own change to VISIBLE triggers a new layout pass; changes reported for
        // ancestors go to super and are otherwise ignored.
        if (changedView == this && visibility == View.VISIBLE)
        {
            requestLayout();
        }
    }

    public interface Callback
    {
        void onSelectMode(Mode mode);
    }

    public enum Mode
    {
        Gif,
        Video,
        Album,
    }
}
