// Stand-in for com.zhy.view.flowlayout.TagAdapter (flowlayout-lib, not served): gives the tag
// views of a list; notifyDataChanged makes the layout rebuild them from the list as it is now.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T>
{
    private final List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas)
    {
        mTagDatas = datas;
    }

    interface OnDataChangedListener
    {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener)
    {
        mOnDataChangedListener = listener;
    }

    public int getCount()
    {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position)
    {
        return mTagDatas.get(position);
    }

    public void notifyDataChanged()
    {
        if (mOnDataChangedListener != null)
            mOnDataChangedListener.onChanged();
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
