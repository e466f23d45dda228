/*
 * Menu bar of the record screen with countdown, beauty and music entries, each click forwarded to
 * Callback. The caller controls enablement and visibility of countdown and music, while beauty has
 * no such setter, and disabled entries are dimmed to 0.4 alpha. The music entry also shows the
 * chosen music name and is marked selected when a name is set.
 */
package com.soldalix.live.module.smv.record.appview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.soldalix.live.module.smv.record.R;
import com.sd.libcore.view.FAppView;

public class RecordMenuBar extends FAppView
{
    private Callback mCallback;

    private View view_menu_count_down;
    private View view_menu_beauty;
    private View view_menu_music;
    private TextView tv_music_name;

    public RecordMenuBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.smv_view_record_menu_bar);
        view_menu_count_down = findViewById(R.id.view_menu_count_down);
        view_menu_beauty = findViewById(R.id.view_menu_beauty);
        view_menu_music = findViewById(R.id.view_menu_music);
        tv_music_name = (TextView) findViewById(R.id.tv_music_name);

        view_menu_count_down.setOnClickListener(this);
        view_menu_beauty.setOnClickListener(this);
        view_menu_music.setOnClickListener(this);
    }

    public void setCallback(Callback callback)
    {
        mCallback = callback;
    }

    public void setCountDownEnable(boolean enable)
    {
        view_menu_count_down.setEnabled(enable);
        // setEnableAlpha reads isEnabled, so the alpha must be applied after setEnabled. Android
        // does not fire click listeners for a disabled view, so the callback is not reached
        // either.
        setEnableAlpha(view_menu_count_down);
    }

    public void setCountDownVisibility(int visibility)
    {
        view_menu_count_down.setVisibility(visibility);
    }

    public void setMusicEnable(boolean enable)
    {
        view_menu_music.setEnabled(enable);
        setEnableAlpha(view_menu_music);
    }

    public void setMusicVisibility(int visibility)
    {
        view_menu_music.setVisibility(visibility);
    }

    public void setMusicName(String musicName)
    {
        // A null or empty name unselects the entry and shows the default menu label; any other
        // name is shown as is and marks the entry selected.
        if (TextUtils.isEmpty(musicName))
        {
            view_menu_music.setSelected(false);
            musicName = getResources().getString(R.string.smv_record_menu_music);
        } else
        {
            view_menu_music.setSelected(true);
        }
        tv_music_name.setText(musicName);
    }

    private void setEnableAlpha(View view)
    {
        if (view.isEnabled())
        {
            view.setAlpha(1f);
        } else
        {
            view.setAlpha(0.4f);
        }
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        // Clicks before setCallback are dropped.
        if (mCallback != null)
        {
            if (v == view_menu_count_down)
            {
                mCallback.onClickMenuCountDown();
            } else if (v == view_menu_beauty)
            {
                mCallback.onClickMenuBeauty();
            } else if (v == view_menu_music)
            {
                mCallback.onClickMenuMusic();
            }
        }
    }

    public interface Callback
    {
        void onClickMenuCountDown();

        void onClickMenuBeauty();

        void onClickMenuMusic();
    }
}
