/*
 * Holds one size that follows a view size. The first update seeds it from getDefault, and later
 * updates rescale it by the view's growth ratio. get throws until set or update has stored a
 * value.
 */
package com.sd.lib.blingbutton;

abstract class SizeHolder
{
    private Float mSize;

    public final void set(float size)
    {
        mSize = size;
    }

    public final Float get()
    {
        if (mSize == null)
            throw new RuntimeException("Size is not ready: " + getClass().getSimpleName());

        return mSize;
    }

    public final void update(float oldSize, float newSize)
    {
        if (newSize <= 0) return;
        if (oldSize == newSize) return;

        // Example: old 100 and new 200 give delta 2, so a stored 30 becomes 60. An old size of 0
        // keeps the stored value.
        final float delta = (oldSize == 0 ? 1f : newSize / oldSize);

        // Float.MIN_VALUE counts as unset, so a default is taken.
        if (mSize == null || mSize == Float.MIN_VALUE)
        {
            mSize = getDefault(newSize);
        } else
        {
            mSize = mSize * delta;
        }

        // The held size never exceeds the current view size.
        mSize = Math.min(mSize, newSize);
    }

    /**
     * 返回默认尺寸
     *
     * @param size 当前视图尺寸
     */
    protected abstract float getDefault(float size);
}
