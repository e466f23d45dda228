package com.soldalix.live.module.bty.model;

import com.sd.lib.utils.context.FResUtil;

/**
 * One beauty item: its type, whether it is the chosen one, and its strength in [0, 100].
 */
public abstract class BeautyModel
{
    private int type;
    /**
     * Starts at 50, the middle of the default 0 to 100 range.
     */
    private int progress = 50;
    private boolean selected;

    public BeautyModel(int type)
    {
        this.type = type;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getProgress()
    {
        return progress;
    }

    /**
     * Stored as given. Keeping it within getMinProgress() and getMaxProgress() is up to the
     * caller.
     */
    public void setProgress(int progress)
    {
        this.progress = progress;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public int getMinProgress()
    {
        return 0;
    }

    public int getMaxProgress()
    {
        return 100;
    }

    public String getName()
    {
        final int resId = getNameResId();
        // Resource id 0 means there is no name. Passing it to getString would throw
        // Resources.NotFoundException.
        return resId == 0 ? null : FResUtil.getResources().getString(resId);
    }

    /**
     * The name as a cell shows it, empty when there is none.
     */
    public String getFormatName()
    {
        final String name = getName();
        return name == null ? "" : name;
    }

    /**
     * Whether choosing this item resets instead of applying a value.
     */
    public abstract boolean isReset();

    public abstract int getNameResId();

    public abstract int getImageResId();
}
