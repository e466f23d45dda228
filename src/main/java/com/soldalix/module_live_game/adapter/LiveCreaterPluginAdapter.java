/*
 * List adapter for plugin entries. Each row shows the plugin image via Glide, its name, and a
 * selected label that is visible only when is_active equals 1. Tapping anywhere on the row
 * forwards the item to the adapter's item click callback.
 */
package com.soldalix.module_live_game.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soldalix.live.R;
import com.soldalix.live.module.common.glide.RequestOptionsDefault;
import com.soldalix.module_live.model.PluginModel;
import com.sd.lib.adapter.FSimpleAdapter;
import com.sd.lib.context.FContext;
import com.sd.lib.utils.FViewUtil;

public class LiveCreaterPluginAdapter extends FSimpleAdapter<PluginModel> {
    public LiveCreaterPluginAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindData(int position, View itemView, ViewGroup parent, final PluginModel item) {
        ImageView iv_image=get(R.id.iv_image,itemView);
        TextView tv_name=get(R.id.tv_name,itemView);
        TextView tv_selected_text=get(R.id.tv_selected_text,itemView);

        Glide.with(FContext.get()).load(item.getImage()).apply(new RequestOptionsDefault()).into(iv_image);
        tv_name.setText(item.getName());
        // Any is_active other than 1, including 0, hides the label with INVISIBLE, which keeps its
        // space in the row.
        if (item.getIs_active()==1){
            FViewUtil.setVisibility(tv_selected_text,View.VISIBLE);
        }else {
            FViewUtil.setVisibility(tv_selected_text,View.INVISIBLE);
        }

        // A new listener per bind captures the item now at this position, replacing the one left
        // by a previous use of the view.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyItemClickCallback(item,view);
            }
        });

    }

    @Override
    public int getLayoutId(int position, View itemView, ViewGroup parent) {
        return R.layout.item_live_creater_plugin;
    }
}
