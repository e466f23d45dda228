// Stand-in for com.sd.lib.dialoger.impl.FDialoger: an android.app.Dialog of its activity, with gravity, padding and target placement.
package com.sd.lib.dialoger.impl;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.sd.lib.dialoger.Dialoger;
import com.sd.lib.dialoger.TargetDialoger;

public class FDialoger extends Dialog implements Dialoger
{
    private final FrameLayout mContainer;
    private AnimatorCreator mAnimatorCreator;
    private Dialoger.OnDismissListener mOnDismissListener;
    private int mGravity = Gravity.CENTER;

    private final Runnable mDismissRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            dismiss();
        }
    };

    public FDialoger(Activity activity)
    {
        super(activity);
        setOwnerActivity(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContainer = new FrameLayout(activity);
        super.setContentView(mContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final Window window = getWindow();
        if (window != null)
        {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        final int padding = (int) (activity.getResources().getDisplayMetrics().density * 20);
        setPadding(padding, 0, padding, 0);
        super.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                stopDismissRunnable();
                if (mOnDismissListener != null)
                    mOnDismissListener.onDismiss(FDialoger.this);
            }
        });
    }

    @Override
    public void setContentView(int layoutId)
    {
        setContentView(getLayoutInflater().inflate(layoutId, mContainer, false));
    }

    @Override
    public void setContentView(View view)
    {
        mContainer.removeAllViews();
        if (view.getParent() instanceof ViewGroup)
            ((ViewGroup) view.getParent()).removeView(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null)
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContainer.addView(view, params);
    }

    public View getContentView()
    {
        return mContainer.getChildCount() > 0 ? mContainer.getChildAt(0) : null;
    }

    @Override
    public void setGravity(int gravity)
    {
        mGravity = gravity;
        if (getWindow() != null)
            getWindow().setGravity(gravity);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom)
    {
        mContainer.setPadding(left, top, right, bottom);
    }

    @Override
    public void setAnimatorCreator(AnimatorCreator creator)
    {
        mAnimatorCreator = creator;
    }

    @Override
    public void setOnDismissListener(Dialoger.OnDismissListener listener)
    {
        mOnDismissListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getWindow() != null)
            getWindow().setGravity(mGravity);
    }

    @Override
    public void show()
    {
        final Activity activity = getOwnerActivity();
        if (activity != null && activity.isFinishing())
            return;
        super.show();
        final View content = getContentView();
        if (mAnimatorCreator != null && content != null)
        {
            final Animator animator = mAnimatorCreator.createAnimator(true, content);
            if (animator != null)
                animator.start();
        }
    }

    @Override
    public void startDismissRunnable(long delay)
    {
        stopDismissRunnable();
        mContainer.postDelayed(mDismissRunnable, delay);
    }

    @Override
    public void stopDismissRunnable()
    {
        mContainer.removeCallbacks(mDismissRunnable);
    }

    @Override
    public TargetDialoger target()
    {
        return new Target();
    }

    private final class Target implements TargetDialoger
    {
        private int mMarginX;
        private int mMarginY;

        @Override
        public TargetDialoger setMarginX(int margin)
        {
            mMarginX = margin;
            return this;
        }

        @Override
        public TargetDialoger setMarginY(int margin)
        {
            mMarginY = margin;
            return this;
        }

        @Override
        public void show(View target, Position position)
        {
            final int[] location = new int[2];
            target.getLocationOnScreen(location);
            final int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            mContainer.measure(spec, spec);
            final int width = mContainer.getMeasuredWidth();
            final int height = mContainer.getMeasuredHeight();

            int x = location[0];
            int y = location[1];
            switch (position)
            {
                case TopOutsideLeft:
                    y -= height;
                    break;
                case TopOutsideCenter:
                    x += (target.getWidth() - width) / 2;
                    y -= height;
                    break;
                case TopOutsideRight:
                    x += target.getWidth() - width;
                    y -= height;
                    break;
                case BottomOutsideLeft:
                    y += target.getHeight();
                    break;
                case BottomOutsideCenter:
                    x += (target.getWidth() - width) / 2;
                    y += target.getHeight();
                    break;
                case BottomOutsideRight:
                    x += target.getWidth() - width;
                    y += target.getHeight();
                    break;
            }
            final Window window = getWindow();
            if (window != null)
            {
                mGravity = Gravity.TOP | Gravity.START;
                window.setGravity(mGravity);
                window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                final WindowManager.LayoutParams params = window.getAttributes();
                params.x = x + mMarginX;
                params.y = y + mMarginY;
                window.setAttributes(params);
            }
            FDialoger.this.show();
        }
    }
}
