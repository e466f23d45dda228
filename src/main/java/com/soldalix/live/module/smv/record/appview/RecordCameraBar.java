/*
 * Camera control bar with a flash toggle and a camera switch button, both reported through
 * Callback. The caller drives the flash UI: setFlashVisibility shows or hides the whole flash
 * entry, and setFlashSelected marks its icon.
 */
package com.soldalix.live.module.smv.record.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.soldalix.live.module.smv.record.R;
import com.sd.lib.utils.FViewUtil;
import com.sd.libcore.view.FAppView;

public class RecordCameraBar extends FAppView
{
    private Callback mCallback;
    private View view_flash;
    private View iv_flash;
    private View view_switch_camera;

    public RecordCameraBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.smv_view_record_camera_bar);
        view_flash = findViewById(R.id.view_flash);
        iv_flash = findViewById(R.id.iv_flash);
        view_switch_camera = findViewById(R.id.view_switch_camera);

        view_flash.setOnClickListener(this);
        view_switch_camera.setOnClickListener(this);
    }

    public void setCallback(Callback callback)
    {
        mCallback = callback;
    }

    public void setFlashVisibility(int visibility)
    {
        FViewUtil.setVisibility(view_flash, visibility);
    }

    public void setFlashSelected(boolean selected)
    {
        // Only the icon's selected flag changes, not the clickable container, so the bar never
        // flips the flash look by itself on click.
        iv_flash.setSelected(selected);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        // Clicks before setCallback are ignored; views are matched by identity.
        if (mCallback != null)
        {
            if (v == view_flash)
            {
                mCallback.onClickFlash();
            } else if (v == view_switch_camera)
            {
                mCallback.onClickSwitchCamera();
            }
        }
    }

    public interface Callback
    {
        void onClickFlash();

        void onClickSwitchCamera();
    }
}
