/*
 * Adapter for the banker list: each row shows the banker's name and coin amount, followed by a
 * unit string given at construction. Selection is kept by an FAdapterSelectManager bound to this
 * adapter. Binding reads it to draw a row as selected, with a checked image and the main color, or
 * as unselected in gray.
 */
package com.soldalix.module_live_game.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.module_live_game.model.GameBankerModel;
import com.sd.lib.adapter.FSimpleAdapter;
import com.sd.lib.adapter.selectable.FAdapterSelectManager;
import com.sd.lib.selectmanager.SelectManager;
import com.sd.lib.utils.context.FResUtil;

public class GameBankerListAdapter extends FSimpleAdapter<GameBankerModel> {
    public GameBankerListAdapter(Activity activity, String unit) {
        super(activity);
        this.unit=unit;
    }

    /**
     * Initialised while the adapter is built, after super(activity) and before unit is assigned in
     * the constructor body.
     */
    private final SelectManager<GameBankerModel> mSelectManager = new FAdapterSelectManager<>(this);
    public SelectManager<GameBankerModel> getSelectManager(){
        return mSelectManager;
    }

    private String unit;

    @Override
    public void onBindData(int position, View itemView, ViewGroup parent, GameBankerModel item) {

        TextView nameTv=get(R.id.tv_banker_nickname,itemView);
        TextView coinsTv=get(R.id.tv_coins,itemView);
        ImageView checkImg=get(R.id.iv_check,itemView);
        nameTv.setText(item.getBanker_name());
        // Plain concatenation with no separator: coin 500 with unit "K" shows "500K".
        coinsTv.setText(item.getCoin()+unit);
        // Both branches set the image and both text colors, so a reused row view never keeps
        // another banker's selected look.
        if (getSelectManager().isSelected(item)){
            checkImg.setSelected(true);
            nameTv.setTextColor(FResUtil.getResources().getColor(com.sd.lib.res.R.color.res_main_color));
            coinsTv.setTextColor(FResUtil.getResources().getColor(com.sd.lib.res.R.color.res_main_color));
        }else {
            checkImg.setSelected(false);
            nameTv.setTextColor(FResUtil.getResources().getColor(com.sd.lib.res.R.color.res_text_gray_m));
            coinsTv.setTextColor(FResUtil.getResources().getColor(com.sd.lib.res.R.color.res_text_gray_m));
        }
    }

    @Override
    public int getLayoutId(int position, View itemView, ViewGroup parent) {
        return R.layout.item_banker_list;
    }
}
