// Stand-in for com.sd.lib.utils.extend.FLoopList: a current index over a list that wraps at both ends.
package com.sd.lib.utils.extend;

public abstract class FLoopList<T>
{
    private int mIndex;

    public void setIndex(int index)
    {
        changeIndex(index);
    }

    public int getIndex()
    {
        return mIndex;
    }

    public T getCurrent()
    {
        if (size() <= 0)
            return null;
        return get(loopIndex(mIndex));
    }

    public T getNext(int count)
    {
        if (size() <= 0)
            return null;
        return get(loopIndex(mIndex + count));
    }

    public T getPrevious(int count)
    {
        if (size() <= 0)
            return null;
        return get(loopIndex(mIndex - count));
    }

    public void moveIndexNext(int count)
    {
        if (size() > 0)
            changeIndex(loopIndex(mIndex + count));
    }

    public void moveIndexPrevious(int count)
    {
        if (size() > 0)
            changeIndex(loopIndex(mIndex - count));
    }

    private void changeIndex(int index)
    {
        final int old = mIndex;
        mIndex = index;
        if (old != index)
            onIndexChanged(old, index);
    }

    /**
     * Called after the current index has changed.
     */
    protected void onIndexChanged(int oldIndex, int newIndex)
    {
    }

    private int loopIndex(int index)
    {
        final int size = size();
        int result = index % size;
        if (result < 0)
            result += size;
        return result;
    }

    protected abstract int size();

    protected abstract T get(int index);
}
