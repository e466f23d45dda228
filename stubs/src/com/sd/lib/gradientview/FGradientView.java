// Stand-in for com.sd.lib.gradientview.FGradientView: a bar whose left part (up to the progress, 0..1) and right part are each a horizontal gradient.
package com.sd.lib.gradientview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class FGradientView extends View
{
    private int mNormalStart;
    private int mNormalEnd;
    private int mProgressStart;
    private int mProgressEnd;
    private float mProgress;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FGradientView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setColorNormal(int start, int end)
    {
        mNormalStart = start;
        mNormalEnd = end;
        invalidate();
    }

    public void setColorProgress(int start, int end)
    {
        mProgressStart = start;
        mProgressEnd = end;
        invalidate();
    }

    public void setProgress(float progress)
    {
        mProgress = Math.max(0, Math.min(progress, 1));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        final float split = getWidth() * mProgress;
        mPaint.setShader(new LinearGradient(0, 0, Math.max(split, 1), 0, mProgressStart, mProgressEnd, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, split, getHeight(), mPaint);
        mPaint.setShader(new LinearGradient(split, 0, getWidth(), 0, mNormalStart, mNormalEnd, Shader.TileMode.CLAMP));
        canvas.drawRect(split, 0, getWidth(), getHeight(), mPaint);
    }
}
