/*
 * Serializable holder for a video's background music name, read through one getter.
 */
package com.soldalix.module_small_video.model;

import java.io.Serializable;

/**
 * 视频的背景音乐
 */
public class SMVideoAudioModel implements Serializable
{
    private String audio_name;

    public String getAudio_name() {
        return audio_name;
    }
}
