/*
 * Computes the scale a view needs so that its drawn size matches the target view's drawn size. The
 * drawn size is the size times the scale, and subclasses supply both readings.
 */
package com.sd.lib.animator.provider.transform.scale;

import android.view.View;

import com.sd.lib.animator.provider.transform.BaseValueTransform;

/**
 * 缩放转换
 */
public abstract class ScaleValueTransform extends BaseValueTransform<Float>
{
    @Override
    protected Float getValueImpl(View currentView, View targetView)
    {
        final float currentScale = getScale(currentView); // 当前视图在transition之前的scale
        final float currentSize = getSize(currentView) * currentScale; // 当前视图在transition之前的尺寸
        // Example: current size 100 at scale 2, target size 50 at scale 1, gives 50 / 200 * 2 =
        // 0.5, so 100 * 0.5 = 50. A zero current size makes this non-finite.
        return getSize(targetView) * getScale(targetView) / currentSize * currentScale; // 目标视图transition到当前视图之后需要的scale
    }

    /**
     * 获取缩放
     *
     * @param view
     * @return
     */
    protected abstract float getScale(View view);

    /**
     * 获取尺寸
     *
     * @param view
     * @return
     */
    protected abstract int getSize(View view);
}
