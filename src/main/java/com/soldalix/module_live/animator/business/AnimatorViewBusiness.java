/*
 * Runs a batch of data items through an animation lifecycle by repeated calls to process. The
 * first call builds a view for each non-null item, then attaches and prepares each one. Later
 * calls start every view once all have finished preparing. After that they drop completed views
 * and call onIdle when none remain. The data list and view list are shared between calls, and new
 * data is only accepted while no views are held.
 */
package com.soldalix.module_live.animator.business;

import com.soldalix.module_live.animator.AnimatorView;
import com.sd.libcore.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AnimatorViewBusiness<T>
{
    /**
     * Items to turn into views. It is set by setData and cleared when the batch finishes.
     */
    private List<T> mListData;
    /**
     * Views of the current batch; an empty list is what isIdle treats as idle.
     */
    private final List<AnimatorView> mListView = new ArrayList<>();

    public boolean isIdle()
    {
        return mListView.isEmpty();
    }

    /**
     * Wraps one item in a one-element list; null is ignored and leaves the current data unchanged.
     */
    public void setData(T data)
    {
        if (data == null)
            return;

        final List<T> listData = new ArrayList<>(1);
        listData.add(data);

        setData(listData);
    }

    public void setData(List<T> listData)
    {
        if (listData == null || listData.isEmpty())
            return;

        // Data can only be replaced while no views are held; otherwise this throws.
        if (!isIdle())
            throw new RuntimeException("business is not idle");

        mListData = listData;
    }

    private boolean isAllPrepared()
    {
        // Throws on an empty list, because the loop below would otherwise report true with nothing
        // prepared.
        if (mListView.isEmpty())
            throw new RuntimeException("can not call this when view is empty");

        for (AnimatorView item : mListView)
        {
            if (!item.getState().isPrepared())
                return false;
        }

        return true;
    }

    /**
     * Throws if the view is still Idle, meaning prepare never moved it on.
     */
    private static void checkIdle(AnimatorView view)
    {
        if (view.getState() == AnimatorView.State.Idle)
            throw new RuntimeException("checkIdle:" + view);
    }

    /**
     * 处理业务
     */
    public void process()
    {
        if (mListView.size() > 0)
        {
            LogUtil.i("has AnimatorView :" + mListView);

            // Example: with one view at PrepareSuccess and one at PrepareFailed, both count as
            // prepared and both get startPlay. While any view is Preparing or Playing, this branch
            // is skipped.
            if (isAllPrepared())
            {
                LogUtil.i("all AnimatorView prepared start play");
                for (AnimatorView item : mListView)
                {
                    checkIdle(item);
                    item.startPlay();
                }
            } else
            {
                // Completed views are removed through the iterator, which allows removal during
                // the traversal.
                final Iterator<AnimatorView> it = mListView.iterator();
                while (it.hasNext())
                {
                    final AnimatorView item = it.next();
                    if (item.getState() == AnimatorView.State.Complete)
                        it.remove();
                }

                if (mListView.isEmpty())
                {
                    LogUtil.i("process finish");
                    // Clearing the data keeps the next process call from rebuilding the same
                    // views.
                    mListData = null;

                    onIdle();
                }
            }
        } else
        {
            if (mListData == null || mListData.isEmpty())
                return;

            for (T item : mListData)
            {
                if (item == null)
                    continue;

                final AnimatorView view = createView(item);
                if (view == null)
                    continue;

                mListView.add(view);
            }

            // If createView returned null for every item, nothing is attached and mListData is
            // kept, so a later call tries again.
            if (mListView.isEmpty())
                return;

            for (AnimatorView item : mListView)
            {
                // Each view is attached before its prepare call.
                attachToWindow(item);
                item.prepare();
            }
        }
    }

    protected abstract AnimatorView createView(T data);

    protected abstract void attachToWindow(AnimatorView view);

    protected abstract void onIdle();
}
