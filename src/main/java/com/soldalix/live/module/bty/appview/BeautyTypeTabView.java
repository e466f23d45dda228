/*
 * Works like the filter tab list and seek bar editor, but for beauty type models. It has a single
 * callback, and taps must pass a check. A tapped item is selected only if the callback's
 * checkBeautyType accepts it, so with no callback set, taps select nothing. Selection sets up the
 * seek bar from the item and reports onBeautyTypeSelected. Seek changes write progress into the
 * selected item, rebind its row and report onBeautyTypeProgressChanged.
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
import com.soldalix.live.module.bty.adapter.BeautyTypeAdapter;
import com.soldalix.live.module.bty.model.BeautyTypeModel;
import com.sd.lib.adapter.callback.ItemClickCallback;
import com.sd.lib.progress.pgb.FProgressBar;
import com.sd.lib.progress.seek.FSeekLayout;
import com.sd.lib.progress.seek.SeekLayout;
import com.sd.lib.selectmanager.SelectManager;
import com.sd.lib.views.FRecyclerView;
import com.sd.libcore.view.FViewGroup;

import java.util.List;

public abstract class BeautyTypeTabView<T extends BeautyTypeModel> extends FViewGroup
{
    private FRecyclerView rv_content;
    private FSeekLayout view_seek_layout;
    private FProgressBar pgb_progress;

    /**
     * The item that seek changes edit. It is nulled while a new selection sets up the bar, so
     * those set-up changes are ignored.
     */
    private T mSelectedBeauty;
    private BeautyTypeAdapter<T> mAdapter;

    /**
     * A single listener. setCallback replaces any earlier one, and null turns off both events and
     * tap selection.
     */
    private Callback<T> mCallback;

    public BeautyTypeTabView(@NonNull Context context, @Nullable AttributeSet attrs)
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
                if (mSelectedBeauty != null)
                {
                    mSelectedBeauty.setProgress(progress);
                    // Only the edited row is rebound, found by its position in the adapter data.
                    getAdapter().notifyItemChanged(getAdapter().getDataHolder().indexOf(mSelectedBeauty));

                    if (mCallback != null)
                        mCallback.onBeautyTypeProgressChanged(mSelectedBeauty);
                }
            }
        });

        getAdapter().getSelectManager().addCallback(new SelectManager.Callback<T>()
        {
            @Override
            public void onSelectedChanged(boolean selected, final T item)
            {
                item.setSelected(selected);

                if (selected)
                {
                    // Nulled before the bar is set up, so a seek callback from setMax, setMin or
                    // setProgress cannot change the previous item.
                    mSelectedBeauty = null;

                    view_seek_layout.setMax(item.getMaxProgress());
                    view_seek_layout.setMin(item.getMinProgress());
                    view_seek_layout.setProgress(item.getProgress());

                    // For example, a range of -100..100 anchors the progress bar's start at 0,
                    // while 0..100 passes null.
                    if (item.getMinProgress() < 0 && item.getMaxProgress() > 0)
                        pgb_progress.setStartProgress(0);
                    else
                        pgb_progress.setStartProgress(null);

                    // Items that report isReset hide the seek bar.
                    if (item.isReset())
                        view_seek_layout.setVisibility(View.GONE);
                    else
                        view_seek_layout.setVisibility(View.VISIBLE);

                    mSelectedBeauty = item;

                    if (mCallback != null)
                        mCallback.onBeautyTypeSelected(item);
                }
            }
        });
    }

    public void setCallback(Callback<T> callback)
    {
        mCallback = callback;
    }

    /**
     * Replaces the list, then scrolls to the current selection. A negative index means nothing is
     * selected.
     */
    public void setData(List<T> data)
    {
        getAdapter().getDataHolder().setData(data);

        final int index = getAdapter().getSelectManager().getSelectedIndex();
        if (index >= 0)
            rv_content.smoothScrollToPosition(index);
    }

    @NonNull
    private BeautyTypeAdapter<T> getAdapter()
    {
        if (mAdapter == null)
        {
            mAdapter = new BeautyTypeAdapter<>();
            mAdapter.setItemClickCallback(new ItemClickCallback<T>()
            {
                @Override
                public void onItemClick(int position, final T item, View view)
                {
                    // Unlike the filter tab, selection needs approval here. If checkBeautyType
                    // returns false, the current selection and the seek bar stay unchanged.
                    if (mCallback != null && mCallback.checkBeautyType(item))
                        mAdapter.getSelectManager().performClick(item);
                }
            });
        }
        return mAdapter;
    }

    /**
     * checkBeautyType decides whether a tap may select. The other two methods report selection and
     * progress edits, as in the filter tab.
     */
    public interface Callback<T>
    {
        boolean checkBeautyType(T beautyType);

        void onBeautyTypeSelected(T beautyType);

        void onBeautyTypeProgressChanged(T beautyType);
    }
}
