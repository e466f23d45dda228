// Stand-in for com.sd.lib.swipemenu.SwipeMenu: a content view with menus on its sides that a drag pulls open.
package com.sd.lib.swipemenu;

import android.view.MotionEvent;

public interface SwipeMenu
{
    void setMode(Mode mode);

    State getState();

    /**
     * Opens a menu or closes; without animation the views move at once.
     */
    void setState(State state, boolean anim);

    ScrollState getScrollState();

    /**
     * How far the current menu is open, 0 to 1.
     */
    float getScrollPercent();

    void addPullCondition(PullCondition condition);

    void setOnViewPositionChangeCallback(OnViewPositionChangeCallback callback);

    void setOnScrollStateChangeCallback(OnScrollStateChangeCallback callback);

    enum Mode
    {
        /** The menu comes in beside the content, pushing it. */
        Drawer
    }

    enum State
    {
        Close,
        OpenLeft,
        OpenTop,
        OpenRight,
        OpenBottom
    }

    enum ScrollState
    {
        Idle,
        Drag,
        Fling
    }

    /**
     * The menu a pull opens.
     */
    enum Direction
    {
        Left,
        Top,
        Right,
        Bottom
    }

    interface PullCondition
    {
        boolean canPull(SwipeMenu swipeMenu, Direction pullDirection, MotionEvent event);
    }

    interface OnViewPositionChangeCallback
    {
        void onViewPositionChanged(SwipeMenu swipeMenu, int dx, int dy, boolean isContentView);
    }

    interface OnScrollStateChangeCallback
    {
        void onScrollStateChanged(SwipeMenu swipeMenu, ScrollState oldState, ScrollState newState);
    }
}
