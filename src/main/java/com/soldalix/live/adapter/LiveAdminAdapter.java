package com.soldalix.live.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soldalix.live.R;
import com.soldalix.live.model.App_user_adminModel;
import com.soldalix.live.module.common.glide.RequestOptionsHeadImage;
import com.soldalix.live.module.common.utils.CommonUtils;
import com.sd.lib.adapter.FSimpleAdapter;
import com.sd.lib.context.FContext;
import com.sd.lib.utils.FViewUtil;

public class LiveAdminAdapter extends FSimpleAdapter<App_user_adminModel> {
    public LiveAdminAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindData(final int position, View convertView, ViewGroup parent, final App_user_adminModel model) {
        // Views are looked up through the adapter's get helper on the row view being bound, which
        // may be a recycled one.
        ImageView iv_head_image = get(R.id.iv_head_image, convertView);
        TextView tv_nick_name = get(R.id.tv_nick_name, convertView);
        ImageView iv_sex = get(R.id.iv_sex, convertView);
        ImageView iv_rank = get(R.id.iv_rank, convertView);

        Glide.with(FContext.get())
                .load(model.getHead_image())
                .apply(new RequestOptionsHeadImage())
                .into(iv_head_image);
        tv_nick_name.setText(model.getNick_name());
        // Recycled views may have been hidden by a previous item
        FViewUtil.setVisibility(iv_sex, View.VISIBLE);
        // Sex 2 picks the female icon and 1 the male icon; any other value, such as 0, leaves the
        // icon hidden.
        if (model.getSex() == 2){
            iv_sex.setImageResource(R.drawable.com_ic_female_selected);
        }else if (model.getSex() == 1){
            iv_sex.setImageResource(R.drawable.com_ic_male_selected);
        }else {
            FViewUtil.setVisibility(iv_sex,View.GONE);
        }
        iv_rank.setImageResource(CommonUtils.getImageLevel(model.getUser_level()));
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The callback's result becomes the listener's result, so it decides whether the
                // long press counts as consumed.
                return notifyItemLongClickCallback(model,v);
            }
        });
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_live_user_admin;
    }
}
