// Stand-in for com.sd.lib.views.FRecyclerView: a RecyclerView with layout manager and divider shortcuts.
package com.sd.lib.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FRecyclerView extends RecyclerView
{
    public FRecyclerView(Context context)
    {
        this(context, null);
    }

    public FRecyclerView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        setLinearLayoutManager(VERTICAL);
    }

    public void setLinearLayoutManager(int orientation)
    {
        setLayoutManager(new LinearLayoutManager(getContext(), orientation, false));
    }

    public void setGridLayoutManager(int orientation, int spanCount)
    {
        setLayoutManager(new GridLayoutManager(getContext(), spanCount, orientation, false));
    }

    /**
     * A divider between items laid out one under another.
     */
    public void addDividerHorizontal(Drawable drawable)
    {
        final DividerItemDecoration decoration = new DividerItemDecoration(getContext(), VERTICAL);
        decoration.setDrawable(drawable);
        addItemDecoration(decoration);
    }

    /**
     * A divider between rows, inset by padding on the left and right.
     */
    public void addDividerHorizontal(Drawable drawable, int padding)
    {
        addDividerHorizontal(new android.graphics.drawable.InsetDrawable(drawable, padding, 0, padding, 0));
    }

    /**
     * A divider between items laid out side by side.
     */
    public void addDividerVertical(Drawable drawable)
    {
        final DividerItemDecoration decoration = new DividerItemDecoration(getContext(), HORIZONTAL);
        decoration.setDrawable(drawable);
        addItemDecoration(decoration);
    }

    public void scrollToEnd()
    {
        final Adapter<?> adapter = getAdapter();
        if (adapter != null && adapter.getItemCount() > 0)
            scrollToPosition(adapter.getItemCount() - 1);
    }
}
