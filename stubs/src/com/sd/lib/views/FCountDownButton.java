// Stand-in for com.sd.lib.views.FCountDownButton: a button that counts down the seconds left and is disabled meanwhile.
package com.sd.lib.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class FCountDownButton extends AppCompatTextView
{
    private Callback mCallback;
    private CountDownTimer mTimer;
    private CharSequence mNormalText;

    public FCountDownButton(Context context)
    {
        this(context, null);
    }

    public FCountDownButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        super.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mCallback != null)
                    mCallback.onClick(FCountDownButton.this);
            }
        });
    }

    public void setCallback(Callback callback)
    {
        mCallback = callback;
    }

    public void startTimer(long millis)
    {
        stopTimer();
        mNormalText = getText();
        setEnabled(false);
        mTimer = new CountDownTimer(millis, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish()
            {
                stopTimer();
            }
        };
        mTimer.start();
    }

    public void stopTimer()
    {
        if (mTimer != null)
        {
            mTimer.cancel();
            mTimer = null;
            setText(mNormalText);
        }
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (mTimer != null)
        {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public interface Callback
    {
        void onClick(FCountDownButton button);
    }
}
