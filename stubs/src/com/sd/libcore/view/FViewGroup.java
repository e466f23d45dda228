// Stand-in for com.sd.libcore.view.FViewGroup: a FrameLayout with a content layout and its activity.
package com.sd.libcore.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class FViewGroup extends FrameLayout implements View.OnClickListener
{
    private android.view.ViewGroup mContainer;
    private boolean mConsumeTouchEvent;

    public FViewGroup(Context context)
    {
        super(context);
    }

    public FViewGroup(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public FViewGroup(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public Activity getActivity()
    {
        Context context = getContext();
        while (context instanceof ContextWrapper)
        {
            if (context instanceof Activity)
                return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Replaces the children by the inflated layout.
     */
    public void setContentView(int layoutId)
    {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        onContentViewChanged();
    }

    public void setContentView(View view)
    {
        removeAllViews();
        if (view != null)
            addView(view);
        onContentViewChanged();
    }

    public View getContentView()
    {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    protected void onContentViewChanged()
    {
    }

    /**
     * The container that attach adds this view to.
     */
    public FViewGroup setContainer(View container)
    {
        mContainer = container instanceof android.view.ViewGroup ? (android.view.ViewGroup) container : null;
        return this;
    }

    /**
     * Adds this view to its container; true first removes the container's other children.
     */
    public void attach(boolean replace)
    {
        if (mContainer == null)
            return;
        if (replace)
        {
            for (int i = mContainer.getChildCount() - 1; i >= 0; i--)
            {
                if (mContainer.getChildAt(i) != this)
                    mContainer.removeViewAt(i);
            }
        }
        if (getParent() == mContainer)
            return;
        detach();
        mContainer.addView(this);
    }

    public void detach()
    {
        if (getParent() instanceof android.view.ViewGroup)
            ((android.view.ViewGroup) getParent()).removeView(this);
    }

    /**
     * When true, touches on this view go no further than it.
     */
    public void setConsumeTouchEvent(boolean consume)
    {
        mConsumeTouchEvent = consume;
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event)
    {
        if (mConsumeTouchEvent)
        {
            super.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v)
    {
    }
}
