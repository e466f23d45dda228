// Stand-in for com.sd.lib.views.FObservableLayout: a FrameLayout holding one content view that tells callbacks when it changes.
package com.sd.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class FObservableLayout extends FrameLayout
{
    private final List<Callback> mCallbacks = new ArrayList<>();

    public FObservableLayout(Context context)
    {
        super(context);
    }

    public FObservableLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void addCallback(Callback callback)
    {
        if (callback != null && !mCallbacks.contains(callback))
            mCallbacks.add(callback);
    }

    public void removeCallback(Callback callback)
    {
        mCallbacks.remove(callback);
    }

    public View getContentView()
    {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /**
     * Replaces the content; null removes it.
     */
    public void setContentView(View view)
    {
        final View old = getContentView();
        if (old == view)
            return;
        removeAllViews();
        if (view != null)
        {
            if (view.getParent() instanceof ViewGroup)
                ((ViewGroup) view.getParent()).removeView(view);
            addView(view);
        }
        for (Callback item : new ArrayList<>(mCallbacks))
            item.onContentChanged(old, view);
    }

    public interface Callback
    {
        void onContentChanged(View oldView, View newView);
    }
}
