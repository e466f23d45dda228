// Stand-in for com.sd.lib.indicator.item.impl.ImagePagerIndicatorItem: an image of a normal or selected size and picture.
package com.sd.lib.indicator.item.impl;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sd.lib.indicator.item.PagerIndicatorItem;
import com.sd.lib.indicator.model.PositionData;

public class ImagePagerIndicatorItem extends ImageView implements PagerIndicatorItem
{
    private IndicatorConfig mIndicatorConfig;

    public ImagePagerIndicatorItem(Context context)
    {
        super(context);
        mIndicatorConfig = new IndicatorConfig(context);
    }

    public void setIndicatorConfig(IndicatorConfig config)
    {
        if (config != null)
            mIndicatorConfig = config;
    }

    @Override
    public void onSelectChanged(boolean selected)
    {
        final IndicatorConfig config = mIndicatorConfig;
        final int width = selected ? config.widthSelected : config.widthNormal;
        final int height = selected ? config.heightSelected : config.heightNormal;
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.leftMargin = config.margin / 2;
        params.rightMargin = config.margin / 2;
        setLayoutParams(params);
        final int resId = selected ? config.imageResIdSelected : config.imageResIdNormal;
        if (resId != 0)
            setImageResource(resId);
        setScaleType(ScaleType.FIT_XY);
    }

    @Override
    public void onShowPercent(float percent, boolean leftToRight, boolean selected)
    {
    }

    @Override
    public PositionData getPositionData()
    {
        return null;
    }

    public static class IndicatorConfig
    {
        public int imageResIdNormal;
        public int imageResIdSelected;
        public int widthNormal;
        public int widthSelected;
        public int heightNormal;
        public int heightSelected;
        public int margin;

        public IndicatorConfig(Context context)
        {
            final int size = (int) (context.getResources().getDisplayMetrics().density * 5);
            widthNormal = widthSelected = heightNormal = heightSelected = margin = size;
        }
    }
}
