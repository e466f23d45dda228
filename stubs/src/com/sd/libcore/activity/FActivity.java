// Stand-in for com.sd.libcore.activity.FActivity: an AppCompatActivity that keeps the activity stack and feeds activity observers.
package com.sd.libcore.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.sd.lib.dialoger.Dialoger;
import com.sd.lib.dialogview.impl.FDialogProgressView;
import com.sd.lib.eventact.ActivityEventManager;
import com.sd.lib.stream.FStream;
import com.sd.lib.stream.FStreamManager;
import com.sd.libcore.business.FBusiness;
import com.sd.libcore.utils.FActivityStack;
import com.sd.libcore.utils.FAppBackgroundListener;

public class FActivity extends AppCompatActivity implements View.OnClickListener
{
    private FDialogProgressView mProgressView;

    private final FBusiness.ProgressCallback mProgressCallback = new FBusiness.ProgressCallback()
    {
        @Override
        public void bsShowProgress(String msg)
        {
            showProgressDialog(msg);
        }

        @Override
        public void bsHideProgress()
        {
            dismissProgressDialog();
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> clazz)
        {
            return getStreamTag();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        FActivityStack.getInstance().addActivity(this);
        FStreamManager.getInstance().register(mProgressCallback);
        if (this instanceof FStream)
            FStreamManager.getInstance().register((FStream) this);
    }

    @Override
    public void onClick(View v)
    {
    }

    public Activity getActivity()
    {
        return this;
    }

    /**
     * The tag of this activity's streams and businesses.
     */
    public String getStreamTag()
    {
        return getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(this));
    }

    public FDialogProgressView getProgressView()
    {
        if (mProgressView == null)
        {
            mProgressView = new FDialogProgressView(this);
            mProgressView.getDialoger().setCanceledOnTouchOutside(false);
        }
        return mProgressView;
    }

    /**
     * The tag of the stream interfaces a subclass implements: its stream tag.
     */
    public Object getTagForStream(Class<? extends FStream> clazz)
    {
        return getStreamTag();
    }

    public void showProgressDialog(String msg)
    {
        if (isFinishing())
            return;
        getProgressView().setTextMsg(msg);
        final Dialoger dialoger = getProgressView().getDialoger();
        if (!dialoger.isShowing())
            dialoger.show();
    }

    public void bsShowProgress(String msg)
    {
        showProgressDialog(msg);
    }

    public void bsHideProgress()
    {
        dismissProgressDialog();
    }

    public void dismissProgressDialog()
    {
        if (mProgressView != null)
            mProgressView.getDialoger().dismiss();
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        onInitContentView(getContentView());
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        onInitContentView(view);
    }

    /**
     * The view given to setContentView (the first child of android.R.id.content).
     */
    public View getContentView()
    {
        final ViewGroup content = findViewById(android.R.id.content);
        return content != null && content.getChildCount() > 0 ? content.getChildAt(0) : null;
    }

    protected void onInitContentView(View contentView)
    {
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        FAppBackgroundListener.getInstance().onActivityStarted();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        FAppBackgroundListener.getInstance().onActivityStopped();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityEventManager.getInstance().notifyActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        if (ActivityEventManager.getInstance().notifyDispatchKeyEvent(this, event))
            return true;
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        dismissProgressDialog();
        FStreamManager.getInstance().unregister(mProgressCallback);
        if (this instanceof FStream)
            FStreamManager.getInstance().unregister((FStream) this);
        FActivityStack.getInstance().removeActivity(this);
        ActivityEventManager.getInstance().onActivityDestroyed(this);
    }
}
