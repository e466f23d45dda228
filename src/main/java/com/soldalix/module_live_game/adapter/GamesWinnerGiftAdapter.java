/*
 * Adapter for a list of LiveGiftModel gifts; each row shows the icon, loaded with Glide, and the
 * diamond price. Selection comes from an FAdapterSelectManager bound to this adapter and is drawn
 * as the row layout's selected state. Taps on that layout go to the adapter's item click callback.
 */
package com.soldalix.module_live_game.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soldalix.live.R;
import com.soldalix.live.model.LiveGiftModel;
import com.soldalix.live.module.common.glide.RequestOptionsDefault;
import com.sd.lib.adapter.FSimpleAdapter;
import com.sd.lib.adapter.selectable.FAdapterSelectManager;
import com.sd.lib.context.FContext;
import com.sd.lib.selectmanager.SelectManager;

public class GamesWinnerGiftAdapter extends FSimpleAdapter<LiveGiftModel> {
    public GamesWinnerGiftAdapter(Activity activity) {
        super(activity);
    }
    private final SelectManager<LiveGiftModel> mSelectManager = new FAdapterSelectManager<>(this);
    public SelectManager<LiveGiftModel> getSelectManager(){
        return mSelectManager;
    }

    @Override
    public void onBindData(int position, View itemView, ViewGroup parent, final LiveGiftModel item) {
        LinearLayout layout=get(R.id.ll_item_gift,itemView);
        ImageView imgImg=get(R.id.iv_gift_img,itemView);
        TextView price=get(R.id.tv_gift_price,itemView);
        // Both states are set explicitly so a reused row does not keep another gift's selection.
        if (getSelectManager().isSelected(item)){
            layout.setSelected(true);
        }else {
            layout.setSelected(false);
        }
        Glide.with(FContext.get()).load(item.getIcon()).apply(new RequestOptionsDefault()).into(imgImg);
        price.setText(String.valueOf(item.getDiamonds()));
        // item is final so the listener can capture it; each bind installs a new listener, so a
        // click always reports the gift currently bound.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyItemClickCallback(item,view);
            }
        });


    }

    @Override
    public int getLayoutId(int position, View itemView, ViewGroup parent) {
        return R.layout.item_game_gift;
    }
}
