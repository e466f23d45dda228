/*
 * Holds the music and microphone volumes. get() loads them from the disk object cache and save()
 * writes them back; a fresh instance starts at 100 for both.
 */
package com.soldalix.module_live.model;

import com.sd.lib.cache.FCache;

/**
 * 音效设置配置
 */
public class LiveSoundEffectsConfig
{
    public static LiveSoundEffectsConfig get()
    {
        // Each call reads the cache again. When nothing is cached, a new instance with default
        // volumes is returned, but it is not stored until save() is called.
        LiveSoundEffectsConfig item = FCache.disk().cacheObject().get(LiveSoundEffectsConfig.class);
        if (item == null)
            item = new LiveSoundEffectsConfig();
        return item;
    }

    private LiveSoundEffectsConfig()
    {
        // The private constructor runs reset(), so both volumes start at 100; the setters take any
        // int without limiting it.
        reset();
    }

    /**
     * 重置配置
     */
    public void reset()
    {
        musicVolume = 100;
        micVolume = 100;
    }

    /**
     * 保存本地
     */
    public void save()
    {
        FCache.disk().cacheObject().put(this);
    }

    /**
     * 音乐音量
     */
    private int musicVolume;
    /**
     * 麦克风音量
     */
    private int micVolume;

    public void setMusicVolume(int musicVolume)
    {
        this.musicVolume = musicVolume;
    }

    public void setMicVolume(int micVolume)
    {
        this.micVolume = micVolume;
    }

    public int getMusicVolume()
    {
        return musicVolume;
    }

    public int getMicVolume()
    {
        return micVolume;
    }
}
