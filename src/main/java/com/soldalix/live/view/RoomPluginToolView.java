/*
 * A plugin tool item that inflates view_room_plugin_tool and exposes its image and name views as
 * public fields; callers set the icon directly on the fields and set the label through
 * setTextName.
 */
package com.soldalix.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalix.live.R;

public class RoomPluginToolView extends FrameLayout
{
    public ImageView iv_image;
    public TextView tv_name;

    public RoomPluginToolView(Context context)
    {
        super(context);
        init();
    }

    public RoomPluginToolView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors call this, so the two public fields stay null until it has run.
     */
    protected void init()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.view_room_plugin_tool, this, true);
        iv_image = findViewById(R.id.iv_image);
        tv_name = findViewById(R.id.tv_name);
    }

    public void setTextName(String name)
    {
        tv_name.setText(name);
    }
}
