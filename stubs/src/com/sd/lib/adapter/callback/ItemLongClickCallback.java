// Stand-in for com.sd.lib.adapter.callback.ItemLongClickCallback.
package com.sd.lib.adapter.callback;

import android.view.View;

public interface ItemLongClickCallback<T>
{
    boolean onItemLongClick(int position, T item, View view);
}
