/*
 * Base for the live-room list tabs: a looper built in the constructor runs onLoopRun repeatedly
 * while the view is attached, starting on attach and stopping on detach. Subclasses override
 * onLoopRun to reload, scrollToTop to jump back and getViewPagerIgnorePullView to expose a child,
 * whose base versions do nothing or return null.
 */
package com.soldalix.module_main.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sd.lib.looper.FLooper;
import com.sd.lib.looper.impl.FSimpleLooper;
import com.sd.libcore.view.FControlView;

/**
 * 首页和发现页的列表页基类：显示时定时刷新（onLoopRun），可回到顶部
 */
public class LiveTabBaseView extends FControlView {
    private static final long LOOP_INTERVAL = 60 * 1000;

    /**
     * One looper per view, shared by start and stop; its interval is set once in the constructor.
     */
    private final FLooper mLooper = new FSimpleLooper();

    public LiveTabBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLooper.setInterval(LOOP_INTERVAL);
    }

    /**
     * ViewPager里需要忽略左右拖动的子View，没有返回null
     */
    public View getViewPagerIgnorePullView() {
        return null;
    }

    public void scrollToTop() {
    }

    /**
     * 定时刷新，第一次在显示时立即执行
     */
    protected void onLoopRun() {
    }

    /**
     * 直播间关闭
     */
    protected void onRoomClosed(int roomId) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The runnable calls the overridable onLoopRun, so each subclass's reload runs on every
        // tick.
        mLooper.start(new Runnable() {
            @Override
            public void run() {
                onLoopRun();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping on detach keeps requests from firing for a view no longer on screen.
        mLooper.stop();
    }
}
