/*
 * Binds each red-packet entry to a list row, showing a received label, an open button, or a dimmed
 * exhausted label depending on the bean's state. The open button calls back into the hosting
 * RedPackHomeActivity with the packet id, so that activity must outlive the rows.
 */
package com.soldalix.videopack;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.soldalix.live.R;

public class RedListAdapter extends BaseQuickAdapter<RedBean, BaseViewHolder> implements LoadMoreModule {
    private RedPackHomeActivity homeActivity;

    /**
     * Text colours set once in the constructor: opaque white for active rows and the same white at
     * partial alpha for rows that can no longer be claimed.
     */
    private int normalC, disC;

    public RedListAdapter(RedPackHomeActivity homeActivity) {
        super(R.layout.item_my_red);
        this.homeActivity = homeActivity;
        normalC = Color.parseColor("#ffffff");
        disC = Color.parseColor("#ccffffff");
    }

    @Override
    protected void convert(BaseViewHolder holder, RedBean bean) {
        LinearLayout llRed = holder.getView(R.id.llRed);
        ImageView ivOpen = holder.getView(R.id.ivOpen);
        TextView tvStatus = holder.getView(R.id.tvStatus);
        TextView tvTitle = holder.getView(R.id.tvTitle);
        //先判断是否 已领取 （有领取金额 当前登录用户）
        if (bean.getThis_user_receive()!=null){
            // A non-null receive record takes precedence over the remaining flag, so a packet this
            // user already claimed shows the received label even if packets remain.
            ivOpen.setVisibility(View.GONE);
            tvStatus.setVisibility(View.VISIBLE);
            tvTitle.setTextColor(normalC);
            tvStatus.setTextColor(normalC);
            tvStatus.setText("已领取");
        }else {
            //判断是否能领取
            if (bean.getIs_remaining()==1){
                // Only an is_remaining value of exactly 1 shows the open button; any other value,
                // such as 0, falls to the exhausted branch.
                ivOpen.setVisibility(View.VISIBLE);
                tvStatus.setVisibility(View.GONE);
                tvTitle.setTextColor(normalC);
                tvStatus.setTextColor(normalC);
            }else {
                tvStatus.setVisibility(View.VISIBLE);
                ivOpen.setVisibility(View.GONE);
                tvStatus.setText("已领完");
                tvStatus.setTextColor(disC);
                tvTitle.setTextColor(disC);
            }
        }

        // The listener is set on every bind so a recycled row fires with its current bean's id; it
        // is set even when the button is hidden.
        ivOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeActivity.openRed(bean.getId());
            }
        });
    }




    private String getShowStr(String text) {
        // Null and empty input both come back as an empty string.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }

        return text;
    }
}
