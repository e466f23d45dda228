/*
 * Binds AdBean rows to the item_my_ad layout for the user's own ads list, with load-more support.
 * For each row, convert fills the text fields, turning null or empty strings into blanks. It loads
 * the thumbnail from a fixed host prefix plus the item's relative image path and opens a
 * full-screen viewer on tap. The numeric status chooses the status label, its colours and which
 * action buttons appear.
 */
package com.soldalix.star_ad;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.soldalix.live.R;
import com.soldalix.live.activity.PhotoViewActivity;
import com.soldalix.module_common.Utils;

import java.util.ArrayList;

public class MyAdListAdapter extends BaseQuickAdapter<AdBean, BaseViewHolder> implements LoadMoreModule {
    public MyAdListAdapter() {
        super(R.layout.item_my_ad);
    }

    @Override
    protected void convert(BaseViewHolder holder, AdBean item) {
        ImageView ivPic=holder.getView(R.id.ivPic);
        TextView tvBl=holder.getView(R.id.tvBl);
        TextView tvName=holder.getView(R.id.tvName);
        TextView tvStatus = holder.getView(R.id.tvStatus);
        TextView tvContent=holder.getView(R.id.tvContent);
        TextView tvPrice=holder.getView(R.id.tvPrice);
        TextView tvTime=holder.getView(R.id.tvTime);
        View spilt = holder.getView(R.id.spilt);
        TextView tvRequest=holder.getView(R.id.tvRequest);
        TextView tvCancel = holder.getView(R.id.tvCancel);
        TextView tvComplete=holder.getView(R.id.tvComplete);
        LinearLayout llDo= holder.getView(R.id.llDo);

        // getShowStr keeps a null title or content from reaching setText.
        tvName.setText(getShowStr(item.getTitle()));
        tvContent.setText(getShowStr(item.getContent()));
        tvPrice.setText("报价："+getShowStr(item.getOffer_price())+"钻石");
        tvTime.setText("发布时间：" + getShowStr(item.getCreated_at()));
        // This label is overwritten further down by the applicant count, which is what the row
        // finally shows.
        tvRequest.setText(item.isIs_apply()?"已申请":"申请接单");
        tvBl.setText("平台抽取："+ getShowStr(item.getPlatform_deduct_price() + "钻石") +" 抽取比例："+item.getPlatform_deduct_proportion()+"%");
        // With no image path the thumbnail is hidden; otherwise it loads host prefix plus path,
        // centre-cropped, with default_img shown if loading fails.
        if(TextUtils.isEmpty(item.getImage())){
            ivPic.setVisibility(View.GONE);
        }else{
            ivPic.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load("https://www.app-host.example" + item.getImage()).centerCrop().error(R.drawable.default_img).into(ivPic);
        }
        // The click listener is attached even when the image is hidden, and it builds a
        // one-element list under "extra_image_urls" for PhotoViewActivity.
        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> srcList = new ArrayList<>();
                srcList.add("https://www.app-host.example" + item.getImage());
                Intent intent = new Intent(getContext(), PhotoViewActivity.class);
                intent.putExtra("extra_image_urls", srcList);
                getContext().startActivity(intent);
            }
        });
        // Statuses up to 2 (-1, 0, 1, 2) show the divider and action row; 3 and 4 hide both. Both
        // branches set visibility because recycled rows keep whatever the previous item left.
        if(item.getStatus() <= 2){
            spilt.setVisibility(View.VISIBLE);
            llDo.setVisibility(View.VISIBLE);
        }else{
            spilt.setVisibility(View.GONE);
            llDo.setVisibility(View.GONE);
        }
        // Counts child entries as applicants, showing 0 when the list is null or empty.
        tvRequest.setText("申请人(" + (Utils.isListEmpty(item.getChild())?0:item.getChild().size()) + ")");
        // Status codes map as -1 pending review, 0 review rejected, 1 awaiting a taker, 2 taken, 3
        // cancelled, 4 completed. Only 2 hides the request button and shows complete. Cases 3 and
        // 4 leave button visibility alone, since their action row is already hidden.
        switch (item.getStatus()){
            case 3:
                Utils.setTvStatus(tvStatus, "已取消", R.drawable.t_337948ea_4, Utils.getColor(R.color.c_7948EA));
                break;
            case -1:
                Utils.setTvStatus(tvStatus, "待审核", R.drawable.t_33ff8d1a_4, Utils.getColor(R.color.c_FF8D1A));
                tvRequest.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.VISIBLE);
                tvComplete.setVisibility(View.GONE);
                break;
            case 1:
                Utils.setTvStatus(tvStatus, "待接单", R.drawable.t_330070c6_4, Utils.getColor(R.color.base_blue));
                tvRequest.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.VISIBLE);
                tvComplete.setVisibility(View.GONE);
                break;
            case 0:
                Utils.setTvStatus(tvStatus, "审核拒绝", R.drawable.t_337948ea_4, Utils.getColor(R.color.c_7948EA));
                tvRequest.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.VISIBLE);
                tvComplete.setVisibility(View.GONE);
                break;
            case 2:
                Utils.setTvStatus(tvStatus, "已接单", R.drawable.t_3300baad_4, Utils.getColor(R.color.c_00BAAD));
                tvRequest.setVisibility(View.GONE);
                tvCancel.setVisibility(View.VISIBLE);
                tvComplete.setVisibility(View.VISIBLE);
                break;
            case 4:
                Utils.setTvStatus(tvStatus, "已完成", R.drawable.t_33ff8d1a_4, Utils.getColor(R.color.c_FF8D1A));
                break;
        }
    }
    /**
     * Maps null or empty to "", so concatenations above never show a literal "null" from these
     * fields.
     */
    private String getShowStr(String s){
        return TextUtils.isEmpty(s) ? "" : s;
    }
}
