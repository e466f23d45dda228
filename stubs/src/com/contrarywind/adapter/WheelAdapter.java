// Stand-in for com.contrarywind.adapter.WheelAdapter (wheelview, not served): the items of a
// WheelView.
package com.contrarywind.adapter;

public interface WheelAdapter
{
    int getItemsCount();

    Object getItem(int index);

    int indexOf(Object o);
}
