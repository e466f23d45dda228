/*
 * Builds a gift picker: a paged grid of gifts with a page indicator. Tapping a gift selects it in
 * the adapter and reports it, with this view's tab index, to a GiftCallback. Several such views
 * can sit on one screen, each tagged through setTabIndex. An ESelectedGift event carrying another
 * tab's index clears this view's selection, so only one tab keeps a selected gift. The constructor
 * wires pager, indicator and adapter, and setDataGift fills the grid afterwards.
 */
package com.soldalix.live.appview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.soldalix.live.R;
import com.soldalix.live.adapter.LiveGiftAdapter;
import com.soldalix.live.event.ESelectedGift;
import com.soldalix.live.model.LiveGiftModel;
import com.soldalix.module_common.appview.BaseAppView;
import com.sd.lib.adapter.callback.ItemClickCallback;
import com.sd.lib.eventbus.FEventObserver;
import com.sd.lib.indicator.adapter.PagerIndicatorAdapter;
import com.sd.lib.indicator.item.PagerIndicatorItem;
import com.sd.lib.indicator.item.impl.ImagePagerIndicatorItem;
import com.sd.lib.indicator.view.PagerIndicator;
import com.sd.lib.utils.context.FResUtil;
import com.sd.lib.utils.extend.FDrawable;
import com.sd.lib.viewpager.FGridViewPager;

import java.util.List;

public class LiveSendGiftView extends BaseAppView
{
    private FGridViewPager vpg_content;
    private PagerIndicator view_pager_indicator;
    private LiveGiftAdapter mAdapterGift;

    /**
     * Defaults to 0 until setTabIndex is called. It is passed to the callback and compared with
     * incoming ESelectedGift events, so it should be set before the user clicks or events arrive.
     */
    private int mTabIndex;
    private GiftCallback mCallback;

    public LiveSendGiftView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.view_live_send_gift);

        vpg_content = (FGridViewPager) findViewById(R.id.vpg_content);
        view_pager_indicator = (PagerIndicator) findViewById(R.id.view_pager_indicator);
        initSlidingView();
    }

    public void setTabIndex(int tabIndex)
    {
        mTabIndex = tabIndex;
    }

    /**
     * 设置礼物点击回调
     *
     * @param callback
     */
    public void setGiftCallback(GiftCallback callback)
    {
        mCallback = callback;
    }

    private void initSlidingView()
    {
        view_pager_indicator.setViewPager(vpg_content);
        view_pager_indicator.setAdapter(new PagerIndicatorAdapter()
        {
            // Built lazily for the first item and then reused, so every indicator item shares one
            // config.
            ImagePagerIndicatorItem.IndicatorConfig indicatorConfig;

            public ImagePagerIndicatorItem.IndicatorConfig getIndicatorConfig()
            {
                if (indicatorConfig == null)
                {
                    indicatorConfig = new ImagePagerIndicatorItem.IndicatorConfig(getContext());
                    indicatorConfig.imageResIdNormal = R.drawable.ic_pager_indicator_gray_circle;
                    indicatorConfig.imageResIdSelected = R.drawable.ic_pager_indicator_white_rect;
                    indicatorConfig.widthNormal = FResUtil.dp2px(5);
                    // The selected item is 15dp wide against 5dp for the others, so the current
                    // page shows as a bar among 5dp dots spaced 5dp apart.
                    indicatorConfig.widthSelected = FResUtil.dp2px(15);
                    indicatorConfig.heightNormal = FResUtil.dp2px(5);
                    indicatorConfig.heightSelected = FResUtil.dp2px(5);
                    indicatorConfig.margin = FResUtil.dp2px(5);
                }
                return indicatorConfig;
            }

            @Override
            protected PagerIndicatorItem onCreatePagerIndicatorItem(int index, ViewGroup parent)
            {
                ImagePagerIndicatorItem item = new ImagePagerIndicatorItem(getContext());
                item.setIndicatorConfig(getIndicatorConfig());
                // Each new item starts in the unselected state.
                item.onSelectChanged(false);

                return item;
            }
        });
        // Eight items in four columns gives two rows per page, so 20 gifts fill three pages of 8,
        // 8 and 4.
        vpg_content.setGridItemCountPerPage(8);
        vpg_content.setGridColumnCountPerPage(4);

        // A single semi-transparent white drawable (alpha 0x8F) serves as both the vertical and
        // the horizontal grid divider.
        final FDrawable drawable = new FDrawable()
                .color(Color.parseColor("#8FFFFFFF"))
                .size(1);
        vpg_content.setGridVerticalDivider(drawable);
        vpg_content.setGridHorizontalDivider(drawable);

        mAdapterGift = new LiveGiftAdapter(getActivity());
        mAdapterGift.setItemClickCallback(new ItemClickCallback<LiveGiftModel>()
        {
            @Override
            public void onItemClick(int position, LiveGiftModel item, View v)
            {
                // The selection is updated before the callback, so getSelectedGift inside it
                // returns the gift chosen by this click rather than the previous one.
                mAdapterGift.getSelectManager().performClick(position);
                if (mCallback != null)
                    mCallback.onClickGift(getSelectedGift(), mTabIndex);
            }
        });
        vpg_content.setGridAdapter(mAdapterGift);
    }

    /**
     * 返回选中的礼物
     *
     * @return
     */
    public LiveGiftModel getSelectedGift()
    {
        // Reads the adapter's select manager, so the result follows this view's clicks and the
        // clears triggered by other tabs' events.
        return mAdapterGift.getSelectManager().getSelectedItem();
    }

    /**
     * 设置礼物数据
     *
     * @param data
     */
    public void setDataGift(List<LiveGiftModel> data)
    {
        mAdapterGift.getDataHolder().setData(data);
    }

    /**
     * 礼物点击回调
     */
    public interface GiftCallback
    {
        void onClickGift(LiveGiftModel model, int tabIndex);
    }

    /**
     * 礼物选中事件监听，其他tab选中礼物时清除本页选中
     */
    private final FEventObserver<ESelectedGift> mEUpdateUserInfoFEventObserver = new FEventObserver<ESelectedGift>()
    {
        @Override
        public void onEvent(ESelectedGift event)
        {
            // Events from this view's own tab are ignored, so its fresh selection survives; any
            // other tab index clears it.
            if (mTabIndex != event.tabIndex)
                mAdapterGift.getSelectManager().clearSelected();
        }
    }.setLifecycle(this);
}
