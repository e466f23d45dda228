/*
 * Binds each AdBean into an item_ad_list row of the ad list. The request label only shows state;
 * AdListFragment handles the taps on it.
 */
package com.soldalix.star_ad;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.soldalix.live.R;
import com.soldalix.live.module.common.glide.GlideUtil;

/**
 * 可以申请接单的广告列表
 */
public class AdListAdapter extends BaseQuickAdapter<AdBean, BaseViewHolder> implements LoadMoreModule {
    public AdListAdapter() {
        super(R.layout.item_ad_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, AdBean item) {
        ImageView ivPic = holder.getView(R.id.ivPic);
        TextView tvName = holder.getView(R.id.tvName);
        TextView tvContent = holder.getView(R.id.tvContent);
        TextView tvPrice = holder.getView(R.id.tvPrice);
        TextView tvTime = holder.getView(R.id.tvTime);
        TextView tvRequest = holder.getView(R.id.tvRequest);

        tvName.setText(getShowStr(item.getTitle()));
        tvContent.setText(getShowStr(item.getContent()));
        tvPrice.setText("报价：" + getShowStr(item.getOffer_price()) + "钻石");
        tvTime.setText("发布时间：" + getShowStr(item.getCreated_at()));
        // The label follows is_apply on every bind. After the fragment flips the flag and
        // refreshes the list, the row reads 已申请 instead of 申请接单.
        tvRequest.setText(item.isIs_apply() ? "已申请" : "申请接单");
        // Visibility is set in both branches because rows are recycled. A row that hid its picture
        // for an ad without an image must show it again for the next ad that has one.
        if (TextUtils.isEmpty(item.getImage())) {
            ivPic.setVisibility(View.GONE);
        } else {
            ivPic.setVisibility(View.VISIBLE);
            GlideUtil.load(item.getImage()).into(ivPic);
        }
    }

    /**
     * Maps null or empty to "". Without it, a missing offer price would render as 报价：null钻石
     * instead of 报价：钻石.
     */
    private String getShowStr(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }
}
