/*
 * Binds group list rows into society_item_society_list and opens the group detail screen when a
 * row is tapped. onBindData loads the group image, name and owner name. It then builds a member
 * count text whose number part is enlarged, switching to a ten-thousand unit at 10000 members. The
 * adapter's context must be an Activity, since the click handler casts it to start
 * SocietyDetailsActivity.
 */
package com.soldalix.live.module.society.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalix.live.module.common.stream.ComStreamImageLoader;
import com.soldalix.live.module.society.R;
import com.soldalix.live.module.society.activity.SocietyDetailsActivity;
import com.soldalix.live.module.society.model.SocietyInfoModel;
import com.sd.lib.adapter.FSimpleRecyclerAdapter;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;
import com.sd.lib.context.FContext;

/**
 * Description：群列表适配器
 *
 */
public class SocietyListAdapter extends FSimpleRecyclerAdapter<SocietyInfoModel> {
    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.society_item_society_list;
    }

    @Override
    public void onBindData(FRecyclerViewHolder<SocietyInfoModel> holder, int position, final SocietyInfoModel model) {
        FrameLayout llRoot = holder.get(R.id.ll_root);//根View
        ImageView ivImage = holder.get(R.id.iv_image);//头像
        TextView tvName = holder.get(R.id.tv_name);//群名称
        TextView tvLeaderName = holder.get(R.id.tv_leader_name);//群主名称
        TextView tvPeopleNumber = holder.get(R.id.tv_people_number);//群人数

        //加载群头像
        ComStreamImageLoader.DEFAULT.comLoadImageDefault(getContext(), model.getSociety_image(), ivImage);

        //设置群名称
        tvName.setText(model.getSociety_name());

        //设置群主名称
        tvLeaderName.setText(model.getSociety_chairman());

        // The count arrives as a string; anything Integer.valueOf cannot parse, null included,
        // leaves value at 0, so the row reads as zero people.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String society_user_count = model.getSociety_user_count();
        int value = 0;
        try {
            value = Integer.valueOf(society_user_count);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Below 10000 the raw count is shown with the plain people suffix; for example 350 gives
        // "350" followed by that string.
        if (value < 10000) {
            SpannableString ss1 = new SpannableString(String.valueOf(value));
            // The 1.6 relative size covers only ss1, so just the digits are enlarged and the
            // suffix appended afterwards keeps the normal text size.
            ss1.setSpan(new RelativeSizeSpan(1.6f), 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(ss1);
            builder.append(FContext.get().getResources().getString(R.string.society_list_people_count_text));
        } else {
            // Integer division runs before the cast, so the remainder is dropped: 25000 becomes 2
            // and is shown as "2.0" before the ten-thousand suffix.
            SpannableString ss1 = new SpannableString(String.valueOf((double) (value / 10000)));
            ss1.setSpan(new RelativeSizeSpan(1.6f), 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(ss1);
            builder.append(FContext.get().getResources().getString(R.string.society_list_people_ten_thousand_count_text));
        }
        tvPeopleNumber.setText(builder);

        //根View监听
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throws ClassCastException if the adapter was built with a non-Activity context.
                Activity activity = (Activity) getContext();
                Intent intent = new Intent(activity, SocietyDetailsActivity.class);
                // The detail screen receives the group's id under the extra key
                // "extra_society_id".
                intent.putExtra("extra_society_id", model.getSociety_id());
                activity.startActivity(intent);
            }
        });
    }
}
