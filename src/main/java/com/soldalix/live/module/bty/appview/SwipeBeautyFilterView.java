/*
 * Turns swipes on a SwipeMenu into steps through a list of filters by position. While the menu
 * moves, it reports the two filters around the current one and a blend ratio. When the swipe
 * settles open on one side, it moves the loop index to the previous or next filter and reports
 * that filter as selected. Then it sets the menu back to closed, so the next swipe starts from the
 * middle. mLoopList reads mListModel directly, so setData and selectBeautyFilter only need to move
 * its index.
 */
package com.soldalix.live.module.bty.appview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soldalix.live.module.bty.R;
import com.soldalix.live.module.bty.model.BeautyFilterModel;
import com.sd.lib.swipemenu.SwipeMenu;
import com.sd.lib.utils.extend.FLoopList;
import com.sd.libcore.utils.LogUtil;
import com.sd.libcore.view.FViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class SwipeBeautyFilterView<T extends BeautyFilterModel> extends FViewGroup
{
    private SwipeMenu mSwipeMenu;
    private Callback<T> mCallback;

    /**
     * Models in display order. mLoopList reads them through size and get, so it always sees the
     * current contents.
     */
    private final List<T> mListModel = new ArrayList<>();
    /**
     * Holds the current position. Its previous, current and next lookups give the filters on each
     * side of a swipe.
     */
    private final FLoopList<T> mLoopList = new FLoopList<T>()
    {
        @Override
        protected int size()
        {
            return mListModel.size();
        }

        @Override
        protected T get(int index)
        {
            return mListModel.get(index);
        }
    };

    public SwipeBeautyFilterView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.bty_view_swipe_beauty_filter);

        mSwipeMenu = findViewById(R.id.swipemenu);
        register();
    }

    private void register()
    {
        mSwipeMenu.setOnViewPositionChangeCallback(new SwipeMenu.OnViewPositionChangeCallback()
        {
            @Override
            public void onViewPositionChanged(SwipeMenu swipeMenu, int dx, int dy, boolean isContentView)
            {
                // Position changes reported while the scroll state is Idle are not passed on.
                if (swipeMenu.getScrollState() == SwipeMenu.ScrollState.Idle)
                    return;

                // An empty list has no filters to blend.
                if (mListModel.isEmpty())
                    return;

                float ratio = swipeMenu.getScrollPercent();
                T left = null;
                T right = null;

                // When dx >= 0, the previous filter is on the left and the current one on the
                // right. Otherwise the current filter is on the left and the next one on the
                // right.
                if (dx >= 0)
                {
                    left = mLoopList.getPrevious(1);
                    right = mLoopList.getCurrent();
                } else
                {
                    left = mLoopList.getCurrent();
                    right = mLoopList.getNext(1);

                    // ratio is measured from the left filter
                    ratio = 1 - ratio;
                }

                LogUtil.i("onSwipeView left:" + left.getName() + " right:" + right.getName() + " ratio:" + ratio);
                mCallback.onSwipeView(left, right, ratio);
            }
        });

        mSwipeMenu.setOnScrollStateChangeCallback(new SwipeMenu.OnScrollStateChangeCallback()
        {
            @Override
            public void onScrollStateChanged(SwipeMenu swipeMenu, SwipeMenu.ScrollState oldState, SwipeMenu.ScrollState newState)
            {
                // A selection is made only once scrolling has stopped.
                if (newState == SwipeMenu.ScrollState.Idle)
                {
                    T item = null;
                    final SwipeMenu.State menuState = swipeMenu.getState();

                    if (mListModel.size() > 0)
                    {
                        // OpenLeft steps to the previous filter and OpenRight to the next one. A
                        // swipe that settles closed leaves item null, so nothing is reported.
                        if (menuState == SwipeMenu.State.OpenLeft)
                        {
                            mLoopList.moveIndexPrevious(1);
                            item = mLoopList.getCurrent();
                        } else if (menuState == SwipeMenu.State.OpenRight)
                        {
                            mLoopList.moveIndexNext(1);
                            item = mLoopList.getCurrent();
                        }

                        if (item != null)
                        {
                            mCallback.onSelectedBeautyFilter(item);
                            LogUtil.i("onSelectedBeautyFilter:" + item.getName());
                        }
                    }

                    // The menu is set back to closed after each settled swipe, so the content is
                    // at rest for the next gesture.
                    if (menuState != SwipeMenu.State.Close)
                        swipeMenu.setState(SwipeMenu.State.Close, false);
                }
            }
        });
    }

    public void setCallback(Callback<T> callback)
    {
        mCallback = callback;
    }

    /**
     * Copies the given list. The loop index moves to the last item whose isSelected is true. If
     * data is null or no item is selected, the index stays where it was.
     */
    public void setData(List<T> data)
    {
        mListModel.clear();

        if (data != null)
        {
            mListModel.addAll(data);

            for (int i = 0; i < data.size(); i++)
            {
                final T item = data.get(i);
                if (item.isSelected())
                    mLoopList.setIndex(i);
            }
        }
    }

    /**
     * Matches by reference, not by equals. With no match the index is left alone. No selection
     * callback fires either way.
     */
    public void selectBeautyFilter(T beauty)
    {
        for (int i = 0; i < mListModel.size(); i++)
        {
            if (mListModel.get(i) == beauty)
            {
                mLoopList.setIndex(i);
            }
        }
    }

    /**
     * onSwipeView gets the pair of filters and the ratio during a swipe. onSelectedBeautyFilter
     * gets the filter the swipe settled on.
     */
    public interface Callback<T>
    {
        void onSwipeView(T left, T right, float ratio);

        void onSelectedBeautyFilter(T beautyFilter);
    }
}
