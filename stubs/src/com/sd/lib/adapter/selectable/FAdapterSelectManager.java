// Stand-in for com.sd.lib.adapter.selectable.FAdapterSelectManager: selection over an adapter's data, redrawing changed rows.
package com.sd.lib.adapter.selectable;

import com.sd.lib.adapter.Adapter;
import com.sd.lib.selectmanager.FSelectManager;

import java.util.List;

public class FAdapterSelectManager<T> extends FSelectManager<T>
{
    private final Adapter<T> mAdapter;

    public FAdapterSelectManager(Adapter<T> adapter)
    {
        mAdapter = adapter;
    }

    @Override
    protected List<T> getItems()
    {
        return mAdapter.getDataHolder().getData();
    }

    @Override
    protected void notifySelected(boolean selected, T item)
    {
        super.notifySelected(selected, item);
        mAdapter.notifyItemViewChanged(mAdapter.getDataHolder().indexOf(item));
    }
}
