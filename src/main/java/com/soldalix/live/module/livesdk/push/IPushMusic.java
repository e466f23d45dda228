/*
 * Accompaniment player for the pushed stream. A file path is set, then the music is played,
 * paused, resumed or stopped, with its total length and position readable and its volume set in
 * [0,200]. State changes and start or finish events go out through two separate FStream callback
 * interfaces.
 */
package com.soldalix.live.module.livesdk.push;

import com.sd.lib.stream.FStream;

/**
 * 推流的音乐
 */
public interface IPushMusic
{
    /**
     * 推流伴奏播放状态
     */
    enum PlayState
    {
        /**
         * 空闲
         */
        Idle,
        /**
         * 播放中
         */
        Playing,
        /**
         * 暂停
         */
        Paused
    }

    /**
     * File path of the music; getTotal and getPosition describe this file.
     */
    void setPath(String path);

    /**
     * 获取播放状态
     *
     * @return
     */
    PlayState getPlayState();

    /**
     * 播放
     */
    void startPlay();

    /**
     * 停止播放
     */
    void stopPlay();

    /**
     * 获取音乐文件总时长
     *
     * @return
     */
    long getTotal();

    /**
     * 获取播放进度
     *
     * @return
     */
    long getPosition();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 恢复播放
     */
    void resume();

    /**
     * 播放或暂停
     */
    void performPlayPause();

    /**
     * 设置伴奏音量
     *
     * @param volume 取值 [0,200]，0：关闭音乐；100：正常音量；200：最大值音量
     */
    void setVolume(int volume);

    /**
     * 推流伴奏播放状态回调
     */
    interface PlayStateChangeCallback extends FStream
    {
        void onPlayStateChanged(PlayState state);
    }

    /**
     * Reports the start and the finish of the music, apart from the Idle, Playing and Paused
     * transitions sent by PlayStateChangeCallback.
     */
    interface PlayCallback extends FStream
    {
        void onMusicStart();

        void onMusicFinish();
    }
}
