/*
 * Sizes the view that plays a gift animation so that it fits the available space. Subclasses
 * report the animation's natural size and the container size. applyScaleType picks a target size
 * from the config's show style and passes it back through onUpdatePlayViewSize. setConfig must be
 * called with a non-null config first, because the style is read from it.
 */
package com.soldalix.module_live.appview.gift.gif;

import android.content.Context;
import android.util.AttributeSet;

import com.soldalix.module_live.appview.animator.RoomAnimatorView;
import com.soldalix.module_live.model.GifConfigModel;
import com.sd.lib.utils.extend.FScaleFit;

public abstract class RoomGiftViewGifConfig extends RoomAnimatorView
{
    /**
     * Reused for every sizing pass. setContainer is called before each scale, so every result uses
     * the current container size.
     */
    private final FScaleFit mScaleFit = new FScaleFit(FScaleFit.Type.FitMax);
    private GifConfigModel mConfig;

    public RoomGiftViewGifConfig(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * 返回动画配置
     *
     * @return
     */
    public final GifConfigModel getConfig()
    {
        return mConfig;
    }

    /**
     * 设置动画配置
     *
     * @param config
     */
    public void setConfig(GifConfigModel config)
    {
        mConfig = config;
    }

    /**
     * 设置头顶文本内容
     *
     * @param text
     */
    public abstract void setTextTop(String text);


    /**
     * 应用缩放类型
     *
     * @return true.应用完成
     */
    @SuppressWarnings("SuspiciousNameCombination")
    protected final boolean applyScaleType()
    {
        // A zero side means layout has not sized the view yet. Returning false lets the caller
        // retry later instead of sizing against nothing.
        final int containerWidth = getContainerWidth();
        final int containerHeight = getContainerHeight();
        if (containerWidth == 0 || containerHeight == 0)
            return false;

        // Zero means the subclass has no usable animation size yet, so sizing is put off in the
        // same way.
        final int giftWidth = getGiftWidth();
        final int giftHeight = getGiftHeight();
        if (giftWidth == 0 || giftHeight == 0)
            return false;

        /**
         * 礼物信息的gif_gift_show_style：礼物动画展示样式
         * 0.按照原礼物尺寸展示，超出容器时等比缩放
         * 1.全屏拉伸
         * 2.等比缩放适应容器
         */
        switch (getConfig().getGif_gift_show_style())
        {
            case 0:
                // Example: a 200x150 gift in a 720x1000 container is shown at 200x150. mScaleFit
                // is consulted only when a side is larger than the container.
                if (giftWidth <= containerWidth && giftHeight <= containerHeight)
                {
                    onUpdatePlayViewSize(giftWidth, giftHeight);
                } else
                {
                    mScaleFit.setContainer(containerWidth, containerHeight);
                    mScaleFit.scale(giftWidth, giftHeight);
                    final int width = mScaleFit.getScaledWidth();
                    final int height = mScaleFit.getScaledHeight();
                    onUpdatePlayViewSize(width, height);
                }
                break;
            case 1:
                // Passes -1 for both sides instead of a computed size, and the subclass's
                // onUpdatePlayViewSize decides what that means.
                onUpdatePlayViewSize(-1, -1);
                break;
            case 2:
                mScaleFit.setContainer(containerWidth, containerHeight);
                mScaleFit.scale(giftWidth, giftHeight);
                final int width = mScaleFit.getScaledWidth();
                final int height = mScaleFit.getScaledHeight();
                onUpdatePlayViewSize(width, height);
                break;
        }
        // Style values other than 0, 1 and 2 also reach this line; they leave the play view's size
        // untouched but still report success.
        return true;
    }

    /**
     * Overridable so that a subclass can keep part of the view out of the space the animation may
     * use.
     */
    protected int getContainerWidth()
    {
        return getWidth();
    }

    protected int getContainerHeight()
    {
        return getHeight();
    }

    /**
     * 返回动画的宽度
     *
     * @return
     */
    protected abstract int getGiftWidth();

    /**
     * 返回动画的高度
     *
     * @return
     */
    protected abstract int getGiftHeight();

    /**
     * 展示动画的View更新大小
     *
     * @param width
     * @param height
     */
    protected abstract void onUpdatePlayViewSize(int width, int height);
}
