// Stand-in for com.sd.lib.adapter.selectable.FAdapterSelectManager: selection over an adapter's data, redrawing changed rows.
package com.sd.lib.adapter.selectable;

import android.database.DataSetObserver;
import android.widget.BaseAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.sd.lib.adapter.Adapter;
import com.sd.lib.selectmanager.FSelectManager;

import java.util.ArrayList;
import java.util.List;

public class FAdapterSelectManager<T> extends FSelectManager<T>
{
    private final Adapter<T> mAdapter;

    public FAdapterSelectManager(Adapter<T> adapter)
    {
        mAdapter = adapter;
        // new data is taken in as items, so their init callback runs
        if (adapter instanceof RecyclerView.Adapter)
        {
            ((RecyclerView.Adapter<?>) adapter).registerAdapterDataObserver(new RecyclerView.AdapterDataObserver()
            {
                @Override
                public void onChanged()
                {
                    setItems(new ArrayList<>(mAdapter.getDataHolder().getData()));
                }
            });
        } else if (adapter instanceof BaseAdapter)
        {
            ((BaseAdapter) adapter).registerDataSetObserver(new DataSetObserver()
            {
                @Override
                public void onChanged()
                {
                    setItems(new ArrayList<>(mAdapter.getDataHolder().getData()));
                }
            });
        }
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
