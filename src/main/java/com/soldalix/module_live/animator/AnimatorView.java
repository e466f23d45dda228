/*
 * Contract for an animated view that is first prepared and then played, with a lifecycle state
 * that a coordinator polls to decide when to start it.
 */
package com.soldalix.module_live.animator;

public interface AnimatorView
{
    public enum State
    {
        /**
         * 闲置
         */
        Idle,
        /**
         * 准备中
         */
        Preparing,
        /**
         * 准备成功
         */
        PrepareSuccess,
        /**
         * 准备失败
         */
        PrepareFailed,
        /**
         * 播放中
         */
        Playing,
        /**
         * 完成
         */
        Complete,
        ;

        /**
         * True for either preparation outcome, so a failed view counts as finished preparing.
         */
        public boolean isPrepared()
        {
            return this == PrepareSuccess || this == PrepareFailed;
        }
    }

    public void prepare();

    public void startPlay();

    public State getState();
}
