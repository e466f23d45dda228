// Stand-in for com.sd.lib.swipemenu.ext.InfiniteSwipeMenuHandler: endless pages on a SwipeMenu; when a side page opens, the index moves, the pages are bound again and the menu closes at once.
package com.sd.lib.swipemenu.ext;

import com.sd.lib.swipemenu.SwipeMenu;

public abstract class InfiniteSwipeMenuHandler
{
    private SwipeMenu mSwipeMenu;

    public enum Direction
    {
        Top,
        Center,
        Bottom
    }

    public void setSwipeMenu(SwipeMenu swipeMenu)
    {
        mSwipeMenu = swipeMenu;
        if (swipeMenu == null)
            return;
        swipeMenu.setOnScrollStateChangeCallback(new SwipeMenu.OnScrollStateChangeCallback()
        {
            @Override
            public void onScrollStateChanged(SwipeMenu menu, SwipeMenu.ScrollState oldState, SwipeMenu.ScrollState newState)
            {
                if (newState != SwipeMenu.ScrollState.Idle)
                    return;
                final Direction direction;
                if (menu.getState() == SwipeMenu.State.OpenTop)
                    direction = Direction.Top;
                else if (menu.getState() == SwipeMenu.State.OpenBottom)
                    direction = Direction.Bottom;
                else
                    return;
                // the content takes the page that was pulled in, then the index moves and the sides follow it
                bindData(Direction.Center, direction);
                onMoveIndex(direction);
                bindData(Direction.Top, Direction.Top);
                bindData(Direction.Bottom, Direction.Bottom);
                menu.setState(SwipeMenu.State.Close, false);
                onPageChanged(direction);
            }
        });
    }

    public SwipeMenu getSwipeMenu()
    {
        return mSwipeMenu;
    }

    /**
     * Binds the page at main with the data at pullDirection.
     */
    public void bindData(Direction main, Direction pullDirection)
    {
        onBindData(main, pullDirection);
    }

    protected abstract void onBindData(Direction main, Direction pullDirection);

    protected abstract void onMoveIndex(Direction pullDirection);

    protected abstract void onPageChanged(Direction pullDirection);
}
