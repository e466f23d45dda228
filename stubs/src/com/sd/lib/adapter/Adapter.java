// Stand-in for com.sd.lib.adapter's common adapter contract: data and item click callbacks.
package com.sd.lib.adapter;

import android.view.View;

import com.sd.lib.adapter.data.DataHolder;

public interface Adapter<T>
{
    DataHolder<T> getDataHolder();

    void notifyItemViewChanged(int position);
}
