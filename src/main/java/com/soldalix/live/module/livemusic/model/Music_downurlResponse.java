/*
 * Response that carries one MusicModel in audio, in addition to the fields inherited from
 * BaseResponse.
 */
package com.soldalix.live.module.livemusic.model;

import com.soldalix.live.module.http.model.BaseResponse;

public class Music_downurlResponse extends BaseResponse
{
    private MusicModel audio;

    public MusicModel getAudio()
    {
        return audio;
    }

    public void setAudio(MusicModel audio)
    {
        this.audio = audio;
    }
}
