/*
 * Toolbar of six tool items for the broadcaster plugin panel; each click is passed together with
 * the tapped item to a single ClickListener, which decides what to do. The view itself only marks
 * the mic selected at start and ties the flash item's enabled and selected state to the camera
 * facing through dealIsBackCamera and setFlashLightSelected.
 */
package com.soldalix.live.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.soldalix.live.R;
import com.soldalix.live.view.RoomPluginToolView;
import com.soldalix.module_common.appview.BaseAppView;

/**
 * 主播插件面板的工具栏：音乐、美颜、麦克风、切换摄像头、闪光灯、镜像
 */
public class LiveCreaterPluginToolView extends BaseAppView
{
    private RoomPluginToolView view_music;
    private RoomPluginToolView view_beauty;
    private RoomPluginToolView view_mic;
    private RoomPluginToolView view_switch_camera;
    private RoomPluginToolView view_flash_light;
    private RoomPluginToolView view_push_mirror;

    private ClickListener mClickListener;

    public LiveCreaterPluginToolView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Views are looked up right after super, so the layout named by onCreateContentView must
        // already be in place by then.
        view_music = findViewById(R.id.view_music);
        view_beauty = findViewById(R.id.view_beauty);
        view_mic = findViewById(R.id.view_mic);
        view_switch_camera = findViewById(R.id.view_switch_camera);
        view_flash_light = findViewById(R.id.view_flash_light);
        view_push_mirror = findViewById(R.id.view_push_mirror);

        view_music.setTextName("音乐");
        view_beauty.setTextName("美颜");
        view_mic.setTextName("麦克风");
        view_switch_camera.setTextName("切换");
        view_flash_light.setTextName("闪光灯");
        view_push_mirror.setTextName("镜像");

        // 麦克风默认打开
        view_mic.setSelected(true);

        view_music.setOnClickListener(this);
        view_beauty.setOnClickListener(this);
        view_mic.setOnClickListener(this);
        view_switch_camera.setOnClickListener(this);
        view_flash_light.setOnClickListener(this);
        view_push_mirror.setOnClickListener(this);
    }

    @Override
    protected int onCreateContentView()
    {
        return R.layout.view_live_creater_plugin_tool;
    }

    public void setClickListener(ClickListener clickListener)
    {
        mClickListener = clickListener;
    }

    /**
     * 闪光灯只在后置摄像头可用
     */
    public void dealIsBackCamera(boolean isBackCamera)
    {
        // On the front camera the flash item is disabled and deselected; switching back enables it
        // but leaves it deselected until setFlashLightSelected is called.
        view_flash_light.setEnabled(isBackCamera);
        if (!isBackCamera)
            view_flash_light.setSelected(false);
    }

    public void setFlashLightSelected(boolean selected)
    {
        view_flash_light.setSelected(selected);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        // Without a listener the click is dropped after super.onClick has run.
        if (mClickListener == null)
            return;

        // Each branch passes the tapped item, so the listener can change that item's selected
        // state directly.
        if (v == view_music)
            mClickListener.onClickMenuMusic(view_music);
        else if (v == view_beauty)
            mClickListener.onClickMenuBeauty(view_beauty);
        else if (v == view_mic)
            mClickListener.onClickMenuMic(view_mic);
        else if (v == view_switch_camera)
            mClickListener.onClickMenuSwitchCamera(view_switch_camera);
        else if (v == view_flash_light)
            mClickListener.onClickMenuFlashLight(view_flash_light);
        else if (v == view_push_mirror)
            mClickListener.onClickMenuPushMirror(view_push_mirror);
    }

    public interface ClickListener
    {
        void onClickMenuMusic(RoomPluginToolView view);

        void onClickMenuBeauty(RoomPluginToolView view);

        void onClickMenuMic(RoomPluginToolView view);

        void onClickMenuSwitchCamera(RoomPluginToolView view);

        void onClickMenuFlashLight(RoomPluginToolView view);

        void onClickMenuPushMirror(RoomPluginToolView view);
    }
}
