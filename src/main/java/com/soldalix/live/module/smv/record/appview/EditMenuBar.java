/*
 * Bottom menu bar of the edit screen with three tappable entries (filter, cover and music), each
 * forwarded to one Callback method. The constructor inflates the layout and registers this view as
 * the click listener for all three. onClick matches the clicked view by identity to pick the
 * method.
 */
package com.soldalix.live.module.smv.record.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.soldalix.live.module.smv.record.R;
import com.sd.libcore.view.FAppView;

public class EditMenuBar extends FAppView
{
    private Callback mCallback;

    private View ll_menu_filter;
    private View ll_menu_cover;
    private View ll_menu_music;

    public EditMenuBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.smv_view_edit_menu_bar);

        ll_menu_filter = findViewById(R.id.ll_menu_filter);
        ll_menu_cover = findViewById(R.id.ll_menu_cover);
        ll_menu_music = findViewById(R.id.ll_menu_music);

        ll_menu_filter.setOnClickListener(this);
        ll_menu_cover.setOnClickListener(this);
        ll_menu_music.setOnClickListener(this);
    }

    public void setCallback(Callback callback)
    {
        mCallback = callback;
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        // Clicks that arrive before setCallback, or after it is set to null, are dropped silently;
        // the super call still runs first.
        if (mCallback != null)
        {
            if (v == ll_menu_filter)
            {
                mCallback.onClickMenuFilter();
            } else if (v == ll_menu_cover)
            {
                mCallback.onClickMenuCover();
            } else if (v == ll_menu_music)
            {
                mCallback.onClickMenuMusic();
            }
        }
    }

    public interface Callback
    {
        void onClickMenuFilter();

        void onClickMenuCover();

        void onClickMenuMusic();
    }
}
