/*
 * Shows a header with recommended live rooms in a recycler grid. When categories are enabled and
 * the cached init data has video categories, it also shows a tag flow of those categories capped
 * at two lines and ended by a "更多" (more) tag with id -1. After each layout the tag list is
 * trimmed so the more tag takes the last shown slot. Tag clicks go to an
 * OnCategoryItemClickListener, and setData later swaps in the room list.
 */
package com.soldalix.live.appview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.soldalix.live.R;
import com.soldalix.live.adapter.LiveVideoRecyclerAdapter;
import com.soldalix.live.model.HomeTabTitleModel;
import com.soldalix.live.model.Index_indexActModel;
import com.soldalix.live.model.LiveRoomModel;
import com.soldalix.module_common.appview.BaseAppView;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_init.model.InitActModel;
import com.sd.lib.utils.FCollectionUtil;
import com.sd.lib.utils.context.FResUtil;
import com.sd.lib.views.FRecyclerView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class LiveTabLiveHotHeaderView extends BaseAppView implements TagFlowLayout.OnTagClickListener
{
    private List<LiveRoomModel> mLiveRoomList = new ArrayList<>();
    private List<HomeTabTitleModel> mCategoryList = new ArrayList<>();

    private LiveVideoRecyclerAdapter mHotAdapter;

    private LiveCategoryFlowLayout mFlCategory;

    private OnCategoryItemClickListener mCategoryItemClickListener;

    public LiveTabLiveHotHeaderView(Context context, AttributeSet attrs)
    {
        // The category row is shown by default.
        this(context, attrs, true);
    }

    public LiveTabLiveHotHeaderView(Context context, AttributeSet attrs, boolean showCategory)
    {
        super(context, attrs);
        setContentView(R.layout.view_live_tab_live_hot_header);

        initView(showCategory);
    }

    private void initView(boolean showCategory)
    {
        final FRecyclerView rv_hot = (FRecyclerView) findViewById(R.id.rv_hot);

        rv_hot.setGridLayoutManager(1, 2);
        rv_hot.addItemDecoration(new RecyclerView.ItemDecoration()
        {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
            {
                super.getItemOffsets(outRect, view, parent, state);
                // Puts 4.5dp on every side of each item, so neighbouring items sit 9dp apart and
                // the outer edges get 4.5dp.
                final int space = FResUtil.dp2px(4.5f);
                outRect.set(space, space, space, space);
            }
        });
        mHotAdapter = new LiveVideoRecyclerAdapter(mLiveRoomList, getActivity(), 1);
        rv_hot.setAdapter(mHotAdapter);

        // The cached init data is read once at construction. A null result or an empty category
        // list leaves the category row unset and mFlCategory null.
        final InitActModel initActModel = InitActModelDao.query();

        //显示分类
        if (showCategory
                && initActModel != null
                && !FCollectionUtil.isEmpty(initActModel.getVideo_classified()))
        {
            mCategoryList.addAll(initActModel.getVideo_classified());
            final HomeTabTitleModel moreTab = new HomeTabTitleModel();
            moreTab.setTitle("更多");
            // The id -1 marks the synthetic more tag, so a listener can tell it apart from real
            // categories.
            moreTab.setClassified_id(-1);
            mCategoryList.add(moreTab);

            mFlCategory = (LiveCategoryFlowLayout) findViewById(R.id.fl_category);
            mFlCategory.setMaxLine(2);

            mFlCategory.setData(mCategoryList);
            // Registered once and never removed, so it runs after every global layout pass.
            mFlCategory.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public void onGlobalLayout()
                {
                    // The child count is taken as the number of tags actually shown; zero means
                    // nothing has been laid out yet.
                    final int visibleCount = mFlCategory.getChildCount();
                    if (visibleCount == 0)
                        return;

                    // For example, 10 categories plus the more tag make 11. If 7 tags fit,
                    // elements from index 6 onward are cleared and the more tag is re-added,
                    // leaving 6 categories plus more, 7 in all. The next pass sees 7 equal to the
                    // size and stops.
                    if (mCategoryList.size() > visibleCount)
                    {
                        mCategoryList.subList(visibleCount - 1, mCategoryList.size()).clear();
                        mCategoryList.add(moreTab);
                        mFlCategory.notifyDataChanged();
                    }
                }
            });

            // Set only inside this branch, so onTagClick never runs while mFlCategory is null.
            mFlCategory.setOnTagClickListener(this);
        }
    }

    public interface OnCategoryItemClickListener
    {
        /**
         * @param category 点击的分类title
         * @return true-拦截事件，false-不拦截事件
         */
        boolean onCategoryItemClick(HomeTabTitleModel category);
    }

    public void setCategoryItemClickListener(OnCategoryItemClickListener l)
    {
        mCategoryItemClickListener = l;
    }

    public void setData(Index_indexActModel data)
    {
        if (data == null)
            return;

        // The field now points at the list from the response rather than the list the adapter was
        // created with. A null data argument returns early and keeps the previous rooms.
        mLiveRoomList = data.getRecommend();
        mHotAdapter.getDataHolder().setData(mLiveRoomList);
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent)
    {
        final HomeTabTitleModel category = mFlCategory.getIndexData(position);
        // Returns the listener's answer, where true means the click was consumed. Without a
        // listener or a category it reports false.
        if (mCategoryItemClickListener != null && category != null)
            return mCategoryItemClickListener.onCategoryItemClick(category);
        return false;
    }
}
