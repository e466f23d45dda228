// Stand-in for com.sd.lib.selectmanager.SelectManager: single or multiple selection over a list of items.
package com.sd.lib.selectmanager;

import java.util.List;

public interface SelectManager<T>
{
    enum Mode
    {
        SINGLE,
        SINGLE_MUST_ONE_SELECTED,
        MULTI
    }

    interface Callback<T>
    {
        void onSelectedChanged(boolean selected, T item);
    }

    interface OnItemInitCallback<T>
    {
        void onInitItem(T item);
    }

    void setMode(Mode mode);

    Mode getMode();

    void addCallback(Callback<T> callback);

    void removeCallback(Callback<T> callback);

    void setOnItemInitCallback(OnItemInitCallback<T> callback);

    void setItems(List<T> items);

    void setItems(T... items);

    int indexOf(T item);

    boolean isSelected(T item);

    void setSelected(int index, boolean selected);

    void setSelected(T item, boolean selected);

    int getSelectedIndex();

    T getSelectedItem();

    List<T> getSelectedItems();

    void clearSelected();

    void performClick(int index);

    void performClick(T item);
}
