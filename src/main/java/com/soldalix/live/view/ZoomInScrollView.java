/*
 * A NestedScrollView with pull-to-zoom at its top. When the content is at scroll offset 0 and the
 * finger drags down, the single child is moved down by part of the drag. The header view set by
 * setZoomView is widened by the child's new top, capped at mScaleTimes, with its height scaled by
 * the same ratio. On finger up, or once a pull passes half the view height, a reset animates the
 * header back and restores the child. The reset after a pass of half height also fires the
 * Callback once. While pulling, the header is shown and the foreground view hidden; scrolling or
 * pulling up reverses this.
 */
package com.soldalix.live.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import androidx.core.widget.NestedScrollView;

/**
 * 作用：自定义主页的头部，可以进行缩放操作
 */
public class ZoomInScrollView extends NestedScrollView
{
    /**
     * The only child, captured in onFinishInflate; touch zoom handling is skipped while it is
     * null.
     */
    private View mView;
    //手指按下的YY
    private int mLastY;
    /**
     * The child's resting bounds, recorded when a pull starts; empty means no pull is in progress.
     */
    private Rect mRect = new Rect();
    private boolean isFirst = true;
    private float mScaleRatio = 0.4f;
    // 最大允许缩放倍数
    private float mScaleTimes = 2.0f;
    // 回弹时所需要的时间（时间越长，回弹使用时间越长
    private float mReplyRatio = 0.5f;
    // 头部放大视图
    private View mHeaderView;
    // 头部放大视图width
    private int mHeaderWidth;
    // 头部放大视图height
    private int mHeaderHeight;

    //listennerScrollView滑动的距离
    private int mScrollT;
    private View mForegroundView;

    public ZoomInScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * 设置放大视图
     *
     * @param zoomView
     */
    public void setZoomView(View zoomView)
    {
        this.mHeaderView = zoomView;
        // A header that has not been measured yet gives 0 here; onSizeChanged reads the size again
        // once layout happens.
        mHeaderWidth = mHeaderView.getMeasuredWidth();
        mHeaderHeight = mHeaderView.getMeasuredHeight();
    }

    public void setForegroundView(View foregroundView)
    {
        this.mForegroundView = foregroundView;
    }

    @Override
    protected void onFinishInflate()
    {
        if (getChildCount() > 0)
        {
            //得到scrollview里面唯一的子View
            mView = getChildAt(0);
        }
        super.onFinishInflate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        if (mView != null)
        {//防止内部业务有忘记初始化view的操作
            commonOnTouch(ev);
        }

        return super.onTouchEvent(ev);
    }

    // 记录ScrollView滑动的距离
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        // mScrollT above 0 means the content is scrolled, which disables zooming in commonOnTouch.
        mScrollT = t;
    }

    /**
     * 触屏事件作响应
     * @param ev
     */
    private void commonOnTouch(MotionEvent ev)
    {
        int action = ev.getAction();
        // mLastY is only set on ACTION_MOVE, not on ACTION_DOWN, so the first move of each gesture
        // would measure from the previous gesture's position; isFirst zeroes that delta.
        int nowScrollY = (int) ev.getY();
        int deltaY = nowScrollY - mLastY;
        switch (action)
        {
            case MotionEvent.ACTION_MOVE:
                if (isFirst)
                {
                    //初次的值是不'靠谱'的，所以为了防止初始动作，竟然会有一个向下的去拽的动作
                    deltaY = 0;
                    isFirst = false;
                }
                mLastY = nowScrollY;

                // The header stays hidden unless the content sits at the top and the finger moves
                // down or stays still.
                if (mScrollT > 0)
                {
                    //在scrollView里面滑动内容，取消放大
                    hideHeadView();
                    return;
                } else if (mScrollT == 0 && deltaY < 0)
                {
                    //是上拉，取消放大
                    hideHeadView();
                    return;
                }

                showHeadView();

                if (isNeedMove())
                {
                    //加载默认布局的位置属性
                    if (mRect.isEmpty())
                    {
                        //头部view的属性需要的数据
                        mRect.set(mView.getLeft(), mView.getTop(), mView.getRight(), mView.getBottom());
                    }

                    //根据手指移动事件，布局内部的view就跟着移动（ScrollView的子View是ScrollView里面唯一的那个mView）
                    int moveHeight = mView.getTop() + (int)((double)deltaY * 1.7) / 3;
                    mView.layout(mView.getLeft()
                            , moveHeight
                            , mView.getRight()
                            , mView.getBottom() + (int)((double)deltaY * 1.7) / 3);
                    // Passes the child's new top, not the step, so the header width becomes
                    // mHeaderWidth plus the whole offset from the top.
                    setZoom(moveHeight);

                    // isCalled limits the callback to once per pull; resetPosition clears it
                    // again.
                    if (shouldCallBack(deltaY))
                    {
                        if (mCallback != null && !isCalled)
                        {
                            isCalled = true;
                            resetPosition();
                            mCallback.callback();
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                //回弹
                if (!mRect.isEmpty())
                {
                    // Only springs back if this gesture actually moved the child, since mRect is
                    // filled only on a move.
                    resetPosition();
                }
                isFirst = true;
                break;
        }
    }

    /**
     * 显示头部大图
     */
    private void showHeadView()
    {
        if (mHeaderView != null && mHeaderView.getVisibility() == View.GONE)
        {
            mHeaderView.setVisibility(View.VISIBLE);
        }

        if (mForegroundView != null && mForegroundView.getVisibility() == View.VISIBLE)
        {
            mForegroundView.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏头部大图
     */
    private void hideHeadView()
    {

        if (mHeaderView != null && mHeaderView.getVisibility() == View.VISIBLE)
        {
            mHeaderView.setVisibility(View.GONE);
        }

        if (mForegroundView != null && mForegroundView.getVisibility() == View.GONE)
        {
            mForegroundView.setVisibility(View.VISIBLE);
        }
    }


    public interface Callback
    {
        void callback();
    }

    //是否已经回调了
    private boolean isCalled;

    private boolean shouldCallBack(int deltaY)
    {
        //向下移动，并且移动距离超过了屏幕的一半
        return deltaY > 0 && (mView.getTop() > getHeight() / 2);
    }

    private void resetPosition()
    {
        replyView();
        // The animation's offsets are drawn on top of the layout set two steps below, and
        // fillAfter keeps the final offset after the animation ends.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, mView.getTop(), mRect.top);
        translateAnimation.setDuration(200);
        translateAnimation.setFillAfter(true);
        mView.startAnimation(translateAnimation);

        mView.layout(mRect.left, mRect.top, mRect.right, mRect.bottom);
        // Clearing the rect makes the next pull record the resting bounds again.
        mRect.setEmpty();
        isFirst = true;
        isCalled = false;
    }

    /**
     * 是否需要开启动画
     */
    public boolean isNeedMove()
    {
        // offset is the largest scroll position: a 3000 px child in a 1000 px view gives 2000, so
        // the check passes at scroll 0 or at 2000.
        int offset = mView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        //0是顶部，后面那个是底部
        return scrollY == 0 || scrollY == offset;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // 获得放大图的宽高
        if (mHeaderView != null)
        {
            mHeaderWidth = mHeaderView.getMeasuredWidth();
            mHeaderHeight = mHeaderView.getMeasuredHeight();
        }
    }

    // 设置放大
    private void setZoom(float moveHeight)
    {
        // With width 400 and moveHeight 500, 900 / 400 = 2.25 exceeds 2.0, so the header keeps its
        // last applied size rather than growing.
        if ((float) ((mHeaderWidth + moveHeight) / (mHeaderWidth * 1.0)) > mScaleTimes)
        {
            // 有最大放大比例，放到最大就不在增加（mScaleTimes 为最大放大比例）
            return;
        }
        ViewGroup.LayoutParams params = mHeaderView.getLayoutParams();
        params.width = (int) (mHeaderWidth + moveHeight);
        float hScale = (float) (mHeaderWidth + moveHeight) / (float) (mHeaderWidth);
        // The height is scaled by the same ratio to keep the aspect: 400x200 with moveHeight 100
        // becomes 500x250.
        params.height = (int) (((float) mHeaderHeight) * hScale);
        ((ViewGroup.MarginLayoutParams) params).setMargins(- (params.width - mHeaderWidth) / 2, 0, 0, 0);
        mHeaderView.setLayoutParams(params);
    }

    // 回弹动画
    private void replyView()
    {
        // distance is the extra width currently applied. The duration is half of it in
        // milliseconds: 100 px gives 50 ms. The animator runs setZoom from distance down to 0,
        // which restores the original width.
        final float distance = mHeaderView.getMeasuredWidth() - mHeaderWidth;
        // 设置动画
        float duration = distance * mReplyRatio;
        if (duration < 0)
        {
            duration = 0;
        }
        ValueAnimator anim = ObjectAnimator.ofFloat(distance, 0.0f).setDuration((long) duration);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                float cVal = (Float) animation.getAnimatedValue();
                setZoom(cVal);
            }
        });
        anim.start();
    }

    private Callback mCallback;

    public void setCallBack(Callback callback)
    {
        this.mCallback = callback;
    }

}
