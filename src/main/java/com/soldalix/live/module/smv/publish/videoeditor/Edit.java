/*
 * Holder for a listener interface that reports a cut click, a key down, and a key up with the
 * chosen time range and percentage.
 */
package com.soldalix.live.module.smv.publish.videoeditor;

/**
 * Module:   Edit
 *
 * 剪辑接口，主要包含剪辑抬起按下事件、剪辑点击监听
 */
public class Edit {
    public  interface OnCutChangeListener {
        void onCutClick();
        void onCutChangeKeyDown();
        void onCutChangeKeyUp(long startTimeMs, long endTimeMs, int percentage );
    }
}
