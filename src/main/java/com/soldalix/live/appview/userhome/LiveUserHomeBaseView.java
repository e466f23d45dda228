/*
 * Common base for the user-home panels: supplies the viewed user's id from the hosting activity's
 * intent, or null without an activity, plus an empty bindData hook that subclasses override to
 * fill themselves.
 */
package com.soldalix.live.appview.userhome;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.soldalix.live.model.App_user_homeActModel;
import com.soldalix.module_common.appview.BaseAppView;

public class LiveUserHomeBaseView extends BaseAppView
{
    public LiveUserHomeBaseView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public String getUserId()
    {
        final Activity activity = getActivity();
        if (activity == null)
            return null;
        return activity.getIntent().getStringExtra("extra_user_id");
    }

    public void bindData(App_user_homeActModel model)
    {
    }
}
