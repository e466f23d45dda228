// Stand-in for com.sd.lib.swipemenu.FSwipeMenu: a FrameLayout whose child with layout_gravity left, top, right or bottom is that side's menu and the other child the content; a drag past half a menu opens it.
package com.sd.lib.swipemenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class FSwipeMenu extends FrameLayout implements SwipeMenu
{
    private Mode mMode = Mode.Drawer;
    private State mState = State.Close;
    private ScrollState mScrollState = ScrollState.Idle;
    private final List<PullCondition> mPullConditions = new ArrayList<>();
    private OnViewPositionChangeCallback mOnViewPositionChangeCallback;
    private OnScrollStateChangeCallback mOnScrollStateChangeCallback;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private Direction mPullDirection;
    /** How far the content is moved, in the pull direction's sign. */
    private int mOffset;
    private ValueAnimator mAnimator;

    public FSwipeMenu(Context context)
    {
        this(context, null);
    }

    public FSwipeMenu(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setMode(Mode mode)
    {
        if (mode != null)
            mMode = mode;
    }

    private View getMenu(Direction direction)
    {
        for (int i = 0; i < getChildCount(); i++)
        {
            final View child = getChildAt(i);
            final int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
            if (gravity == -1)
                continue;
            final int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            final int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
            switch (direction)
            {
                case Top:
                    if (vertical == Gravity.TOP && horizontal != Gravity.LEFT && horizontal != Gravity.RIGHT)
                        return child;
                    break;
                case Bottom:
                    if (vertical == Gravity.BOTTOM && horizontal != Gravity.LEFT && horizontal != Gravity.RIGHT)
                        return child;
                    break;
                case Left:
                    if (horizontal == Gravity.LEFT && vertical != Gravity.TOP && vertical != Gravity.BOTTOM)
                        return child;
                    break;
                case Right:
                    if (horizontal == Gravity.RIGHT && vertical != Gravity.TOP && vertical != Gravity.BOTTOM)
                        return child;
                    break;
            }
        }
        return null;
    }

    private View getContentView()
    {
        for (int i = 0; i < getChildCount(); i++)
        {
            final View child = getChildAt(i);
            final int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
            if (gravity == -1 || gravity == Gravity.CENTER)
                return child;
        }
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private static boolean isHorizontal(Direction direction)
    {
        return direction == Direction.Left || direction == Direction.Right;
    }

    private int getMenuSize(Direction direction)
    {
        final View menu = getMenu(direction);
        if (menu == null)
            return 0;
        return isHorizontal(direction) ? menu.getWidth() : menu.getHeight();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        for (Direction item : Direction.values())
        {
            final View menu = getMenu(item);
            if (menu != null)
                menu.setVisibility(item == mPullDirection || stateOf(item) == mState ? VISIBLE : INVISIBLE);
        }
        applyOffset(mOffset, false);
    }

    private static State stateOf(Direction direction)
    {
        switch (direction)
        {
            case Left:
                return State.OpenLeft;
            case Top:
                return State.OpenTop;
            case Right:
                return State.OpenRight;
            default:
                return State.OpenBottom;
        }
    }

    private static Direction directionOf(State state)
    {
        switch (state)
        {
            case OpenLeft:
                return Direction.Left;
            case OpenTop:
                return Direction.Top;
            case OpenRight:
                return Direction.Right;
            case OpenBottom:
                return Direction.Bottom;
            default:
                return null;
        }
    }

    /**
     * Moves the content by the offset toward the pull direction and the menu with it.
     */
    private void applyOffset(int offset, boolean notify)
    {
        final Direction direction = mPullDirection;
        final View content = getContentView();
        final int old = mOffset;
        mOffset = offset;
        if (content == null)
            return;
        float tx = 0;
        float ty = 0;
        if (direction != null)
        {
            switch (direction)
            {
                case Left:
                    tx = offset;
                    break;
                case Right:
                    tx = -offset;
                    break;
                case Top:
                    ty = offset;
                    break;
                case Bottom:
                    ty = -offset;
                    break;
            }
        }
        final float oldTx = content.getTranslationX();
        final float oldTy = content.getTranslationY();
        content.setTranslationX(tx);
        content.setTranslationY(ty);
        if (direction != null)
        {
            final View menu = getMenu(direction);
            if (menu != null)
            {
                final int size = getMenuSize(direction);
                menu.setVisibility(VISIBLE);
                switch (direction)
                {
                    case Left:
                        menu.setTranslationX(offset - size);
                        break;
                    case Right:
                        menu.setTranslationX(size - offset);
                        break;
                    case Top:
                        menu.setTranslationY(offset - size);
                        break;
                    case Bottom:
                        menu.setTranslationY(size - offset);
                        break;
                }
            }
        }
        if (notify && old != offset && mOnViewPositionChangeCallback != null)
            mOnViewPositionChangeCallback.onViewPositionChanged(this, (int) (tx - oldTx), (int) (ty - oldTy), true);
    }

    @Override
    public State getState()
    {
        return mState;
    }

    @Override
    public void setState(State state, boolean anim)
    {
        if (state == null)
            return;
        cancelAnimator();
        if (state == State.Close)
        {
            if (anim && mPullDirection != null)
            {
                animateTo(0, State.Close);
            } else
            {
                applyOffset(0, true);
                resetMenus();
                mPullDirection = null;
                mState = State.Close;
                setScrollState(ScrollState.Idle);
            }
            return;
        }
        final Direction direction = directionOf(state);
        if (getMenu(direction) == null)
            return;
        mPullDirection = direction;
        if (anim)
        {
            animateTo(getMenuSize(direction), state);
        } else
        {
            applyOffset(getMenuSize(direction), true);
            mState = state;
            setScrollState(ScrollState.Idle);
        }
    }

    private void resetMenus()
    {
        for (Direction item : Direction.values())
        {
            final View menu = getMenu(item);
            if (menu != null)
            {
                menu.setTranslationX(0);
                menu.setTranslationY(0);
                menu.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public ScrollState getScrollState()
    {
        return mScrollState;
    }

    private void setScrollState(ScrollState state)
    {
        final ScrollState old = mScrollState;
        if (old == state)
            return;
        mScrollState = state;
        if (mOnScrollStateChangeCallback != null)
            mOnScrollStateChangeCallback.onScrollStateChanged(this, old, state);
    }

    @Override
    public float getScrollPercent()
    {
        if (mPullDirection == null)
            return 0;
        final int size = getMenuSize(mPullDirection);
        return size <= 0 ? 0 : Math.min(1f, (float) mOffset / size);
    }

    @Override
    public void addPullCondition(PullCondition condition)
    {
        if (condition != null && !mPullConditions.contains(condition))
            mPullConditions.add(condition);
    }

    @Override
    public void removePullCondition(PullCondition condition)
    {
        mPullConditions.remove(condition);
    }

    @Override
    public void setOnViewPositionChangeCallback(OnViewPositionChangeCallback callback)
    {
        mOnViewPositionChangeCallback = callback;
    }

    @Override
    public void setOnScrollStateChangeCallback(OnScrollStateChangeCallback callback)
    {
        mOnScrollStateChangeCallback = callback;
    }

    private boolean canPull(Direction direction, MotionEvent event)
    {
        if (getMenu(direction) == null)
            return false;
        // the conditions hear the direction the content is pulled to, away from the menu that opens
        final Direction pull = direction == Direction.Left ? Direction.Right : direction == Direction.Right ? Direction.Left
                : direction == Direction.Top ? Direction.Bottom : Direction.Top;
        for (PullCondition item : new ArrayList<>(mPullConditions))
        {
            if (!item.canPull(this, pull, event))
                return false;
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                for (PullCondition item : new ArrayList<>(mPullConditions))
                {
                    for (Direction direction : Direction.values())
                        item.canPull(this, direction, ev);
                }
                return mAnimator != null;
            case MotionEvent.ACTION_MOVE:
                if (mState != State.Close)
                    return true;
                final float dx = ev.getX() - mDownX;
                final float dy = ev.getY() - mDownY;
                if (Math.max(Math.abs(dx), Math.abs(dy)) < mTouchSlop)
                    return false;
                final Direction direction;
                if (Math.abs(dx) > Math.abs(dy))
                    direction = dx > 0 ? Direction.Left : Direction.Right;
                else
                    direction = dy > 0 ? Direction.Top : Direction.Bottom;
                if (canPull(direction, ev))
                {
                    mPullDirection = direction;
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    setScrollState(ScrollState.Drag);
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        final Direction direction = mPullDirection;
        if (direction == null)
            return super.onTouchEvent(event);
        final int size = getMenuSize(direction);
        final int base = mState == State.Close ? 0 : size;
        switch (event.getAction())
        {
            case MotionEvent.ACTION_MOVE:
            {
                setScrollState(ScrollState.Drag);
                float delta = isHorizontal(direction) ? event.getX() - mDownX : event.getY() - mDownY;
                if (direction == Direction.Right || direction == Direction.Bottom)
                    delta = -delta;
                applyOffset((int) Math.max(0, Math.min(size, base + delta)), true);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mOffset > size / 2)
                    animateTo(size, stateOf(direction));
                else
                    animateTo(0, State.Close);
                return true;
        }
        return true;
    }

    private void animateTo(int offset, final State endState)
    {
        cancelAnimator();
        setScrollState(ScrollState.Fling);
        final ValueAnimator animator = ValueAnimator.ofInt(mOffset, offset);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                applyOffset((Integer) animation.getAnimatedValue(), true);
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(android.animation.Animator animation)
            {
                if (mAnimator != animation)
                    return;
                mAnimator = null;
                mState = endState;
                if (endState == State.Close)
                {
                    resetMenus();
                    mPullDirection = null;
                }
                setScrollState(ScrollState.Idle);
            }
        });
        mAnimator = animator;
        animator.start();
    }

    private void cancelAnimator()
    {
        final ValueAnimator animator = mAnimator;
        mAnimator = null;
        if (animator != null)
            animator.cancel();
    }
}
