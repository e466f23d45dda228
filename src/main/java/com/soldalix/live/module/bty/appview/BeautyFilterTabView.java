/*
 * Shows beauty filters in a horizontal list, with a seek bar that edits the progress of the
 * selected filter. A tap on an item goes to the adapter's select manager. Its selection callback
 * sets up the seek bar from the item's range and progress, makes the item the current one and
 * notifies every registered callback. Moving the seek bar writes the value into the current item,
 * rebinds that item's row and notifies the callbacks again. Listeners collect in a holder through
 * addCallback, so several parties can follow the same tab.
 */
package com.soldalix.live.module.bty.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.soldalix.live.module.bty.R;
import com.soldalix.live.module.bty.adapter.BeautyFilterAdapter;
import com.soldalix.live.module.bty.model.BeautyFilterModel;
import com.sd.lib.adapter.callback.ItemClickCallback;
import com.sd.lib.holder.objects.FStrongObjectsHolder;
import com.sd.lib.holder.objects.ObjectsHolder;
import com.sd.lib.progress.pgb.FProgressBar;
import com.sd.lib.progress.seek.FSeekLayout;
import com.sd.lib.progress.seek.SeekLayout;
import com.sd.lib.selectmanager.SelectManager;
import com.sd.lib.views.FRecyclerView;
import com.sd.libcore.view.FViewGroup;

import java.util.List;

public abstract class BeautyFilterTabView<T extends BeautyFilterModel> extends FViewGroup
{
    private FRecyclerView rv_content;
    private FSeekLayout view_seek_layout;
    private FProgressBar pgb_progress;

    /**
     * The item that seek changes edit. It is null until the first selection, and it is nulled
     * again while a new selection sets up the bar.
     */
    private T mSelectedBeauty;
    private BeautyFilterAdapter<T> mAdapter;

    /**
     * Listeners added through addCallback. Both foreach loops in register notify each of them.
     */
    private final ObjectsHolder<Callback<T>> mCallbackHolder = new FStrongObjectsHolder<>();

    public BeautyFilterTabView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.bty_view_beauty_tab);

        view_seek_layout = findViewById(R.id.view_seek_layout);
        pgb_progress = findViewById(R.id.pgb_progress);
        rv_content = findViewById(R.id.rv_content);

        ((SimpleItemAnimator) rv_content.getItemAnimator()).setSupportsChangeAnimations(false);
        rv_content.setLinearLayoutManager(LinearLayout.HORIZONTAL);
        rv_content.setAdapter(getAdapter());
        register();
    }

    private void register()
    {
        view_seek_layout.setOnProgressChangeCallback(new SeekLayout.OnProgressChangeCallback()
        {
            @Override
            public void onProgressChanged(SeekLayout view, int progress, boolean fromUser)
            {
                // Seek changes are dropped here if they come before any selection, or while
                // onSelectedChanged is setting up the bar with mSelectedBeauty nulled.
                if (mSelectedBeauty != null)
                {
                    mSelectedBeauty.setProgress(progress);
                    // Only the edited row is rebound, so its shown progress matches the model.
                    // indexOf gives the item's position in the adapter data.
                    getAdapter().notifyItemChanged(getAdapter().getDataHolder().indexOf(mSelectedBeauty));

                    mCallbackHolder.foreach(new ObjectsHolder.ForeachCallback<Callback<T>>()
                    {
                        @Override
                        protected boolean next(Callback<T> item)
                        {
                            item.onBeautyFilterProgressChanged(mSelectedBeauty);
                            return false;
                        }
                    });
                }
            }
        });

        getAdapter().getSelectManager().addCallback(new SelectManager.Callback<T>()
        {
            @Override
            public void onSelectedChanged(boolean selected, final T item)
            {
                // The model keeps its own selected flag, set on both selection and deselection, so
                // binding code can read it.
                item.setSelected(selected);

                if (selected)
                {
                    // Nulled first so that setMax, setMin and setProgress below cannot write into
                    // the previous item or notify listeners, if they fire onProgressChanged.
                    mSelectedBeauty = null;

                    // For example, an item with range -100..100 and progress 30 puts the bar at 30
                    // within that range.
                    view_seek_layout.setMax(item.getMaxProgress());
                    view_seek_layout.setMin(item.getMinProgress());
                    view_seek_layout.setProgress(item.getProgress());

                    // A range that spans zero, such as -50..50, anchors the progress bar's start
                    // at 0. A range such as 0..100 passes null instead.
                    if (item.getMinProgress() < 0 && item.getMaxProgress() > 0)
                        pgb_progress.setStartProgress(0);
                    else
                        pgb_progress.setStartProgress(null);

                    // Items that report isReset hide the seek bar, because there is nothing to
                    // adjust.
                    if (item.isReset())
                        view_seek_layout.setVisibility(View.GONE);
                    else
                        view_seek_layout.setVisibility(View.VISIBLE);

                    // Set only after the bar is set up, so later drags edit this item.
                    mSelectedBeauty = item;

                    mCallbackHolder.foreach(new ObjectsHolder.ForeachCallback<Callback<T>>()
                    {
                        @Override
                        protected boolean next(Callback<T> callback)
                        {
                            callback.onBeautyFilterSelected(item);
                            return false;
                        }
                    });
                }
            }
        });
    }

    public void addCallback(Callback<T> callback)
    {
        mCallbackHolder.add(callback);
    }

    /**
     * Replaces the list, then scrolls to the select manager's current selection. A negative index
     * means nothing is selected, and then no scroll happens.
     */
    public void setData(List<T> data)
    {
        getAdapter().getDataHolder().setData(data);

        final int index = getAdapter().getSelectManager().getSelectedIndex();
        if (index >= 0)
            rv_content.smoothScrollToPosition(index);
    }

    /**
     * Finds the item by its position in the data holder, then goes through the same select-manager
     * click that a tap uses. An item not in the list is ignored.
     */
    public void selectBeautyFilter(T beauty)
    {
        final int index = getAdapter().getDataHolder().indexOf(beauty);
        if (index >= 0)
        {
            getAdapter().getSelectManager().performClick(index);
            rv_content.smoothScrollToPosition(index);
        }
    }

    /**
     * Created lazily on first use, and the constructor and register share that one adapter. Item
     * taps go into its select manager, which fires onSelectedChanged in register.
     */
    @NonNull
    private BeautyFilterAdapter<T> getAdapter()
    {
        if (mAdapter == null)
        {
            mAdapter = new BeautyFilterAdapter<>();
            mAdapter.setItemClickCallback(new ItemClickCallback<T>()
            {
                @Override
                public void onItemClick(int position, final T item, View view)
                {
                    mAdapter.getSelectManager().performClick(item);
                }
            });
        }
        return mAdapter;
    }

    /**
     * onBeautyFilterSelected fires after the seek bar is set up for the item.
     * onBeautyFilterProgressChanged fires after the item's progress is written and its row
     * rebound.
     */
    public interface Callback<T>
    {
        void onBeautyFilterSelected(T beautyFilter);

        void onBeautyFilterProgressChanged(T beautyFilter);
    }
}
