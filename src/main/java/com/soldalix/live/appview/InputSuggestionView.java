/*
 * Shows input suggestions in a popup. A ListView with no dividers is added as this view's content,
 * and the view starts hidden. An FPoper is created on first use to pop this view. Visibility
 * follows the adapter: each change notification shows the view and attaches the popup when there
 * is at least one item, and hides it otherwise.
 */
package com.soldalix.live.appview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.soldalix.module_common.appview.BaseAppView;
import com.sd.lib.poper.FPoper;

/**
 * 输入建议
 */
public class InputSuggestionView extends BaseAppView
{
    private FPoper mPoper;
    private ListView mListView;
    private BaseAdapter mAdapter;

    public InputSuggestionView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        // Full width and content height are used only when inflation supplied no layout params.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null)
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mListView = new ListView(getContext());
        mListView.setDivider(null);
        mListView.setDividerHeight(0);

        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mListView, params);

        show(false);
    }

    public FPoper getPoper()
    {
        if (mPoper == null)
        {
            mPoper = new FPoper(getActivity());
            mPoper.setPopView(this);
        }
        return mPoper;
    }

    /**
     * Runs on each change notification from the current adapter. An empty result only hides the
     * view; the popup is not detached here.
     */
    private DataSetObserver mDataSetObserver = new DataSetObserver()
    {
        @Override
        public void onChanged()
        {
            super.onChanged();
            final boolean hasItem = mAdapter.getCount() > 0;
            show(hasItem);
            if (hasItem)
                getPoper().attach(true);
        }
    };

    /**
     * Moves the observer from the old adapter to the new one, so only the current adapter drives
     * visibility. Passing the same adapter again does nothing. A new adapter does not change
     * visibility until it reports a change.
     */
    public void setAdapter(BaseAdapter adapter)
    {
        if (mAdapter != adapter)
        {
            if (mAdapter != null)
                mAdapter.unregisterDataSetObserver(mDataSetObserver);

            mAdapter = adapter;

            if (adapter != null)
                adapter.registerDataSetObserver(mDataSetObserver);

            mListView.setAdapter(adapter);
        }
    }

    public void show(boolean show)
    {
        if (show)
            setVisibility(VISIBLE);
        else
            setVisibility(GONE);
    }
}
