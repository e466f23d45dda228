/*
 * Binds blocked users to list rows, showing nickname, signature, avatar, gender and level icons.
 * Taps and long presses on a row are both reported to the adapter's callbacks with that row's
 * user.
 */
package com.soldalix.live.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soldalix.live.R;
import com.soldalix.live.module.common.glide.RequestOptionsHeadImage;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.common.utils.CommonUtils;
import com.sd.lib.adapter.FSimpleAdapter;
import com.sd.lib.context.FContext;
import com.sd.lib.utils.FViewHolder;

public class LiveBlacklistAdapter extends FSimpleAdapter<UserModel> {

    public LiveBlacklistAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindData(int position, View convertView, ViewGroup parent, final UserModel model) {
        // Views are fetched by id from the row view being bound, which may be a recycled one.
        TextView tv_nick_name = FViewHolder.get(R.id.tv_nick_name, convertView);
        TextView tv_signature = FViewHolder.get(R.id.tv_signature, convertView);
        ImageView iv_head_image = FViewHolder.get(R.id.iv_head_image, convertView);
        ImageView iv_sex = FViewHolder.get(R.id.iv_sex, convertView);
        ImageView iv_rank = FViewHolder.get(R.id.iv_rank, convertView);

        tv_nick_name.setText(model.getNick_name());
        tv_signature.setText(model.getSignature());
        Glide.with(FContext.get())
                .load(model.getHead_image())
                .apply(new RequestOptionsHeadImage())
                .into(iv_head_image);
        // Gender and level are turned into drawable ids by CommonUtils, so the gender icon is set
        // on every bind rather than hidden as in the admin list.
        iv_sex.setImageResource(CommonUtils.getImageGender(model.getSex()));
        iv_rank.setImageResource(CommonUtils.getImageLevel(model.getUser_level()));
        // Listeners are set anew on each bind so the captured model matches the row's current
        // item, not one it showed before recycling.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClickCallback(model, v);
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The callback's return value is ignored; the listener returns false, so the long
                // press is not reported as consumed.
                notifyItemLongClickCallback(model,v);
                return false;
            }
        });
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_live_blacklist;
    }
}
