/*
 * Shows recharge payment methods as rows with an icon, a name and a check mark, and tracks the
 * chosen method in a select manager built on this adapter. The icon comes from a local resource
 * when the model has no logo and otherwise from a URL built from the logo. One shared click
 * listener reads the row position stored as the view tag during binding and selects that position.
 * Each bind then styles the row from the current selection.
 */
package com.soldalix.live.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.model.PayItemModel;
import com.soldalix.live.module.common.glide.GlideUtil;
import com.sd.lib.adapter.FRecyclerAdapter;
import com.sd.lib.adapter.selectable.FAdapterSelectManager;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;
import com.sd.lib.selectmanager.SelectManager;
import com.sd.lib.utils.FViewBinder;
import com.sd.lib.utils.FViewUtil;
import com.sd.libcore.utils.LogUtil;

public class UserAccountRechargeTypeAdapter extends FRecyclerAdapter<PayItemModel> {
    private final SelectManager<PayItemModel> mSelectManager = new FAdapterSelectManager<>(this);

    /**
     * A single listener serves every row; it relies on the tag set in onBindData and selects by
     * position, not by model.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            getSelectManager().setSelected(position, true);
        }
    };

    public SelectManager<PayItemModel> getSelectManager() {
        return mSelectManager;
    }

    @Override
    public FRecyclerViewHolder<PayItemModel> onCreateVHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(R.layout.item_user_account_recharge_type, parent);
    }

    @Override
    public void onBindData(FRecyclerViewHolder<PayItemModel> holder, int position, PayItemModel model) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        // TextUtils.isEmpty is true for both null and empty logos, and in either case the model's
        // drawable resource id is used instead.
        if(TextUtils.isEmpty(model.getLogo())){
            viewHolder.ivIcon.setImageResource(model.getResId());
        }else{
            String logo = model.getLogo();
            // relative logo paths get the host prepended
            if(!model.getLogo().startsWith("https://www.host.example")){
                logo = "https://www.host.example" + model.getLogo();
            }
            GlideUtil.load(logo).into(viewHolder.ivIcon);
            LogUtil.e("打印的图片："+logo);
        }



        FViewBinder.setTextView(viewHolder.tvName, model.getName(), model.getName());

        // One flag drives both the selected or normal background drawable and whether the check
        // icon is visible or gone.
        boolean isChecked = getSelectManager().isSelected(model);

        if (isChecked) {
            FViewUtil.setBackgroundResource(viewHolder.itemView, R.drawable.user_profit_exchange_selected);
        } else {
            FViewUtil.setBackgroundResource(viewHolder.itemView, R.drawable.user_profit_exchange_normal);
        }
        FViewUtil.setVisibleOrGone(viewHolder.ivCheck, isChecked);
        // Stores the position of this bind for the shared listener above, which casts the tag back
        // to int when the row is clicked.
        viewHolder.itemView.setTag(position);
        viewHolder.itemView.setOnClickListener(mListener);
    }

    /**
     * Finds the three views once in onCreate so the adapter's onBindData can use the fields
     * directly; the holder's own onBindData is empty because the adapter does all binding.
     */
    private static class ViewHolder extends FRecyclerViewHolder<PayItemModel> {
        private ImageView ivIcon;
        private TextView tvName;
        private ImageView ivCheck;

        private ViewHolder(int layoutId, ViewGroup parent) {
            super(layoutId, parent);
        }

        @Override
        public void onCreate() {
            ivIcon = (ImageView) findViewById(R.id.iv_icon);
            tvName = (TextView) findViewById(R.id.tv_name);
            ivCheck = (ImageView) findViewById(R.id.iv_check);
        }

        @Override
        public void onBindData(int position, final PayItemModel model) {

        }
    }
}
