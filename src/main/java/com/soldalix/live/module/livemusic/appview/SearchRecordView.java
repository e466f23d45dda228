/*
 * Lists search-record entries in a recycler view and reports a tapped entry to the caller through
 * Callback.onClickItem, while setData replaces the entries held by the lazily created adapter.
 */
package com.soldalix.live.module.livemusic.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.soldalix.live.module.livemusic.R;
import com.soldalix.live.module.livemusic.adapter.SearchRecordAdapter;
import com.soldalix.live.module.livemusic.model.SearchRecordModel;
import com.sd.lib.adapter.callback.ItemClickCallback;
import com.sd.lib.views.FRecyclerView;
import com.sd.libcore.view.FViewGroup;

import java.util.List;

public class SearchRecordView extends FViewGroup
{
    private FRecyclerView rv_content;

    private SearchRecordAdapter mAdapter;

    private Callback mCallback;

    public SearchRecordView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.lmusic_view_search_record);
        rv_content = (FRecyclerView) findViewById(R.id.rv_content);

        rv_content.setAdapter(getAdapter());
    }

    public void setCallback(Callback callback)
    {
        mCallback = callback;
    }

    /**
     * Creates the adapter on first use and then reuses it, so the constructor and setData work on
     * the same instance and the same click listener.
     */
    private SearchRecordAdapter getAdapter()
    {
        if (mAdapter == null)
        {
            mAdapter = new SearchRecordAdapter();
            mAdapter.setItemClickCallback(new ItemClickCallback<SearchRecordModel>()
            {
                @Override
                public void onItemClick(int position, SearchRecordModel item, View v)
                {
                    // mCallback is read at click time, so setCallback can be called any time after
                    // construction as long as it comes before the first tap.
                    mCallback.onClickItem(item);
                }
            });
        }
        return mAdapter;
    }

    public void setData(List<SearchRecordModel> list)
    {
        // Replaces the whole list instead of appending to it.
        getAdapter().getDataHolder().setData(list);
    }

    public interface Callback
    {
        void onClickItem(SearchRecordModel model);
    }
}
