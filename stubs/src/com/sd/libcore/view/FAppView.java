// Stand-in for com.sd.libcore.view.FAppView: an FViewGroup that hears the lifecycle, results and key events of its activity.
package com.sd.libcore.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.sd.lib.eventact.ActivityEventManager;
import com.sd.lib.eventact.observer.ActivityKeyEventObserver;
import com.sd.lib.eventact.observer.ActivityResultObserver;
import com.sd.libcore.activity.FActivity;

public class FAppView extends FViewGroup
{
    private boolean mIsActivityRegistered;

    public FAppView(Context context)
    {
        super(context);
        registerActivity();
    }

    public FAppView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        registerActivity();
    }

    public FAppView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        registerActivity();
    }

    private void registerActivity()
    {
        final Activity activity = getActivity();
        if (activity == null || mIsActivityRegistered)
            return;
        mIsActivityRegistered = true;
        activity.registerActivityLifecycleCallbacks(mLifecycleCallbacks);
        ActivityEventManager.getInstance().register(activity, mResultObserver);
        ActivityEventManager.getInstance().register(activity, mKeyEventObserver);
    }

    /**
     * The stream tag of the activity (FActivity's), else of this view.
     */
    public String getStreamTagActivity()
    {
        final Activity activity = getActivity();
        if (activity instanceof FActivity)
            return ((FActivity) activity).getStreamTag();
        return activity != null ? activity.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(activity)) : getStreamTagView();
    }

    public String getStreamTagView()
    {
        return getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(this));
    }

    public void showProgressDialog(String msg)
    {
        final Activity activity = getActivity();
        if (activity instanceof FActivity)
            ((FActivity) activity).showProgressDialog(msg);
    }

    public void dismissProgressDialog()
    {
        final Activity activity = getActivity();
        if (activity instanceof FActivity)
            ((FActivity) activity).dismissProgressDialog();
    }

    private final ActivityResultObserver mResultObserver = new ActivityResultObserver()
    {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
        {
            FAppView.this.onActivityResult(activity, requestCode, resultCode, data);
        }
    };

    private final ActivityKeyEventObserver mKeyEventObserver = new ActivityKeyEventObserver()
    {
        @Override
        public boolean onActivityDispatchKeyEvent(Activity activity, KeyEvent event)
        {
            return FAppView.this.onActivityDispatchKeyEvent(activity, event);
        }
    };

    private final Application.ActivityLifecycleCallbacks mLifecycleCallbacks = new Application.ActivityLifecycleCallbacks()
    {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState)
        {
            FAppView.this.onActivityCreated(activity, savedInstanceState);
        }

        @Override
        public void onActivityStarted(Activity activity)
        {
            FAppView.this.onActivityStarted(activity);
        }

        @Override
        public void onActivityResumed(Activity activity)
        {
            FAppView.this.onActivityResumed(activity);
        }

        @Override
        public void onActivityPaused(Activity activity)
        {
            FAppView.this.onActivityPaused(activity);
        }

        @Override
        public void onActivityStopped(Activity activity)
        {
            FAppView.this.onActivityStopped(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState)
        {
            FAppView.this.onActivitySaveInstanceState(activity, outState);
        }

        @Override
        public void onActivityDestroyed(Activity activity)
        {
            activity.unregisterActivityLifecycleCallbacks(this);
            FAppView.this.onActivityDestroyed(activity);
        }
    };

    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
    }

    public void onActivityStarted(Activity activity)
    {
    }

    public void onActivityResumed(Activity activity)
    {
    }

    public void onActivityPaused(Activity activity)
    {
    }

    public void onActivityStopped(Activity activity)
    {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {
    }

    public void onActivityDestroyed(Activity activity)
    {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
    }

    public boolean onActivityDispatchKeyEvent(Activity activity, KeyEvent event)
    {
        return false;
    }
}
