/*
 * Shows a banner carousel as a list header. bindDataBanner passes the banner list to the pager
 * adapter and hides the whole view when the list is empty. setMarquee runs a looper that moves the
 * pager forward one page per interval and wraps back to the first page. The looper is created on
 * the first setMarquee call and stopped when the view is detached from the window.
 */
package com.soldalix.live.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.soldalix.live.R;
import com.soldalix.live.adapter.LiveTabHotBannerPagerAdapter;
import com.soldalix.live.model.Index_indexActModel;
import com.soldalix.live.model.LiveBannerModel;
import com.soldalix.module_common.appview.BaseAppView;
import com.sd.lib.adapter.callback.ItemClickCallback;
import com.sd.lib.looper.FLooper;
import com.sd.lib.looper.impl.FSimpleLooper;
import com.sd.lib.utils.FCollectionUtil;
import com.sd.lib.viewpager.FViewPager;

import java.util.List;

/**
 * 列表头部轮播图
 */
public class LiveTabHotHeaderView extends BaseAppView
{
    /**
     * Value passed to the looper's setInterval, so one page turn happens per interval.
     */
    private static final long MARQUEE_INTERVAL = 5000;

    private FViewPager vpg_banner;
    private LiveTabHotBannerPagerAdapter mAdapter;
    private FLooper mLooper;

    public LiveTabHotHeaderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.view_live_tab_hot_header);

        vpg_banner = (FViewPager) findViewById(R.id.vpg_banner);
        mAdapter = new LiveTabHotBannerPagerAdapter(getActivity());
        vpg_banner.setAdapter(mAdapter);
    }

    public void setBannerItemClickCallback(ItemClickCallback<LiveBannerModel> callback)
    {
        mAdapter.setItemClickCallback(callback);
    }

    public void setData(Index_indexActModel model)
    {
        // A null model is treated like an empty list, which hides the header.
        bindDataBanner(model == null ? null : model.getBanner());
    }

    public void bindDataBanner(List<LiveBannerModel> listBanner)
    {
        mAdapter.getDataHolder().setData(listBanner);
        // A null or empty list sets GONE, so the header takes no space in the list. Any non-empty
        // list shows it again.
        setVisibility(FCollectionUtil.isEmpty(listBanner) ? View.GONE : View.VISIBLE);
    }

    /**
     * 轮播图自动翻页
     */
    public void setMarquee()
    {
        // The looper is built once and kept, so repeated setMarquee calls reuse it and do not
        // create a new one each time.
        if (mLooper == null)
        {
            mLooper = new FSimpleLooper();
            mLooper.setInterval(MARQUEE_INTERVAL);
        }
        mLooper.start(new Runnable()
        {
            @Override
            public void run()
            {
                final int count = mAdapter.getCount();
                // With zero or one page there is nothing to rotate. With 3 pages the index goes 0,
                // 1, 2, then (2 + 1) % 3 = 0.
                if (count > 1)
                    vpg_banner.setCurrentItem((vpg_banner.getCurrentItem() + 1) % count);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // mLooper is still null if setMarquee was never called, so this check is needed before
        // calling stop.
        if (mLooper != null)
            mLooper.stop();
    }
}
