/*
 * Supplies one page per banner for a pager. Each page inflates the banner layout, loads the banner
 * image with Glide, and reports taps through the adapter's item-click callback together with that
 * banner's model.
 */
package com.soldalix.live.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.soldalix.live.R;
import com.soldalix.live.model.LiveBannerModel;
import com.soldalix.live.module.common.glide.RequestOptionsDefault;
import com.sd.lib.adapter.FPagerAdapter;
import com.sd.lib.context.FContext;

/**
 * 热门tab轮播图适配器
 */
public class LiveTabHotBannerPagerAdapter extends FPagerAdapter<LiveBannerModel>
{
    public LiveTabHotBannerPagerAdapter(Activity activity)
    {
        super(activity);
    }

    @Override
    public View getView(ViewGroup container, int position)
    {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_live_tab_hot_banner_pager, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);

        // Declared final so the click listener can capture the banner bound to this position.
        final LiveBannerModel model = getDataHolder().get(position);
        // The placeholder of the default options is replaced with resource id 0.
        Glide.with(FContext.get())
                .load(model.getImage())
                .apply(new RequestOptionsDefault().placeholder(0))
                .into(imageView);

        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                notifyItemClickCallback(model, v);
            }
        });

        return view;
    }
}
