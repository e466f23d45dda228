// Stand-in for com.sd.lib.indicator.item.PagerIndicatorItem: the view of one page in a PagerIndicator.
package com.sd.lib.indicator.item;

import com.sd.lib.indicator.model.PositionData;

public interface PagerIndicatorItem
{
    void onSelectChanged(boolean selected);

    /**
     * How much of the item shows while the pager scrolls (0..1).
     */
    void onShowPercent(float percent, boolean leftToRight, boolean selected);

    PositionData getPositionData();
}
