package com.soldalix.live.module.livesdk.push;

/**
 * 推流配置
 */
public interface IPushConfig
{
    /**
     * 设置是否打开麦克风
     *
     * @param enable
     */
    void setMicEnable(boolean enable);

    /**
     * 麦克风是否打开
     *
     * @return
     */
    boolean isMicEnable();

    /**
     * 设置推流音量
     *
     * @param volume
     */
    void setMicVolume(int volume);

    /**
     * 是否打开闪光灯
     *
     * @param enable
     */
    void setFlashEnable(boolean enable);

    /**
     * 闪光灯是否打开
     *
     * @return
     */
    boolean isFlashEnable();

    /**
     * 设置是否镜像画面
     *
     * @param mirror
     */
    void setMirror(boolean mirror);

    /**
     * 是否镜像
     *
     * @return
     */
    boolean isMirror();
}
