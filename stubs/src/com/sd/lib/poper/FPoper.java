// Stand-in for com.sd.lib.poper.FPoper: pops a view over the activity's content (attach true) or takes it off again.
package com.sd.lib.poper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class FPoper
{
    private final Activity mActivity;
    private View mPopView;

    public FPoper(Activity activity)
    {
        mActivity = activity;
    }

    public FPoper setPopView(View view)
    {
        mPopView = view;
        return this;
    }

    public void attach(boolean attach)
    {
        final View view = mPopView;
        if (view == null || mActivity == null)
            return;
        final ViewGroup content = mActivity.findViewById(android.R.id.content);
        if (attach)
        {
            if (view.getParent() == content)
                return;
            if (view.getParent() instanceof ViewGroup)
                ((ViewGroup) view.getParent()).removeView(view);
            content.addView(view);
        } else if (view.getParent() instanceof ViewGroup)
        {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
