/*
 * Adds an acceleration-mode switch to the player, and a callback for when playback fails and no
 * acceleration stream is valid.
 */
package com.soldalix.live.module.livesdk.play;

import com.sd.lib.stream.FStream;

public interface ILivePlaySDK extends IPlaySDK
{
    void setAccMode(boolean accMode);

    /**
     * 播放出错并且加速流无效时回调
     */
    interface PlayErrorGetAccFailCallback extends FStream
    {
        void onPlayErrorGetAccFail();
    }
}
