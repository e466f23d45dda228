/*
 * Shows recharge options in a RecyclerView, each as a card with a pay name, an amount in yuan and
 * an optional gift note, plus an optional footer view placed after the data. The footer is kept
 * outside the data list: getItemCount adds one slot for it, and isFooterPosition treats every
 * position at or past the data size as the footer. getItemViewType, getItem and the grid span
 * lookup all route through that check. Selection lives in a select manager bound to the adapter.
 * Binding reads it to pick the selected or normal look, and a click fires the item callback and
 * then selects that position.
 */
package com.soldalix.live.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldalix.live.R;
import com.soldalix.live.model.RuleItemModel;
import com.sd.lib.adapter.FRecyclerAdapter;
import com.sd.lib.adapter.selectable.FAdapterSelectManager;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;
import com.sd.lib.selectmanager.SelectManager;
import com.sd.lib.utils.FMathUtil;
import com.sd.lib.utils.FViewBinder;
import com.sd.lib.utils.FViewUtil;

/**
 * 账户充值
 */
public class LiveUserAccountRechargeAdapter extends FRecyclerAdapter<RuleItemModel> {

    /**
     * 普通item
     */
    private static final int VIEW_TYPE_NORMAL = 0;
    /**
     * footer
     */
    private static final int VIEW_TYPE_FOOTER = 1;

    /**
     * 选择管理器
     */
    private final SelectManager<RuleItemModel> mSelectManager = new FAdapterSelectManager<>(this);

    /**
     * footer view
     */
    private View mFooterView;

    /**
     * Callers read and change the chosen option here. onBindData and the click listener use this
     * same instance, so a selection made elsewhere shows on the next bind.
     */
    public SelectManager<RuleItemModel> getSelectManager() {
        return mSelectManager;
    }

    /**
     * Only stores the view and makes no notify call, so the footer slot appears in the item count
     * once the list is next refreshed; passing null removes the footer slot.
     */
    public void setFooterView(View footerView) {
        mFooterView = footerView;
    }

    /**
     * With no footer, no position is the footer. Otherwise any position at or beyond the data size
     * counts: for 5 items plus a footer, position 5 is the footer.
     */
    private boolean isFooterPosition(int position) {
        if (mFooterView == null) {
            return false;
        }

        return position >= getDataHolder().size();
    }

    /**
     * Returns null for the footer slot, so callers must use it only for data positions.
     */
    private RuleItemModel getItem(int position) {
        if (isFooterPosition(position)) {
            return null;
        }
        return getDataHolder().get(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterPosition(position)) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // The footer adds one slot after the data: 5 items give 5 without a footer and 6 with one.
        if (mFooterView == null) {
            return super.getItemCount();
        } else {
            return super.getItemCount() + 1;
        }
    }

    @Override
    public FRecyclerViewHolder<RuleItemModel> onCreateVHolder(ViewGroup parent, int viewType) {
        // The footer holder wraps the stored view itself instead of inflating a layout; every
        // other type inflates the option card layout.
        switch (viewType) {
            case VIEW_TYPE_FOOTER:
                return new FooterViewHolder(mFooterView);

            default:
                return new ViewHolder(R.layout.item_live_exchange_rule_new, parent);
        }
    }

    @Override
    public void onBindData(FRecyclerViewHolder<RuleItemModel> holder, final int position, RuleItemModel model) {
        // Only data rows get a ViewHolder and the footer holder is skipped, so getItem below is
        // not null here.
        if (holder instanceof LiveUserAccountRechargeAdapter.ViewHolder) {
            final LiveUserAccountRechargeAdapter.ViewHolder viewHolder = (LiveUserAccountRechargeAdapter.ViewHolder) holder;

            final RuleItemModel item = getItem(position);
            FViewBinder.setTextView(viewHolder.tvDiamonds, item.getPay_name(), item.getName());
            /* 金额保留两位小数 */
            FViewBinder.setTextView(viewHolder.tvTicket, FMathUtil.scaleHalfUp(item.getMoney(), 2) + "元", "");

            // The selected state drives the card background, both text colours and the check icon.
            // Each branch sets all of them so a recycled card does not keep its previous look.
            boolean isSelected = getSelectManager().isSelected(item);
            if (isSelected) {
                FViewUtil.setBackgroundResource(viewHolder.llItemLayout, R.drawable.user_profit_exchange_selected);
                viewHolder.tvDiamonds.setTextColor(getContext().getResources().getColor(R.color.user_profit_exchange_bg_selected));
                viewHolder.tvTicket.setTextColor(getContext().getResources().getColor(R.color.user_profit_exchange_bg_selected));
            } else {
                FViewUtil.setBackgroundResource(viewHolder.llItemLayout, R.drawable.user_profit_exchange_normal);
                viewHolder.tvDiamonds.setTextColor(getContext().getResources().getColor(R.color.res_text_gray_l));
                viewHolder.tvTicket.setTextColor(getContext().getResources().getColor(R.color.user_profit_exchange_bg_normal));

            }

            FViewUtil.setVisibleOrGone(viewHolder.ivCheck, isSelected);
            String gift_msg = item.getGift_msg();
            FViewBinder.setTextViewVisibleOrGone(viewHolder.tvGiftDescribe, gift_msg);
            // The position is stored as the tag so one shared listener can find the tapped row
            // without creating a listener per bind.
            viewHolder.itemView.setTag(position);
            viewHolder.itemView.setOnClickListener(mListener);
        }
    }

    /**
     * Shared by all option cards; it depends on the position tag set during binding.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            RuleItemModel item = getItem(position);
            // The click callback runs before the selection change, so its receiver still sees the
            // selection as it was before this tap.
            notifyItemClickCallback(item, v);
            getSelectManager().setSelected(position, true);
        }
    };

    /**
     * Only grid layouts are adjusted; other layout managers keep their own sizing. The footer gets
     * the full span count so it takes a whole row below the options: with 3 columns the footer
     * spans 3 and each option spans 1.
     */
    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (!(layoutManager instanceof GridLayoutManager)) {
            return;
        }

        final GridLayoutManager manager = (GridLayoutManager) layoutManager;

        final GridLayoutManager.SpanSizeLookup oldLookup = manager.getSpanSizeLookup();

        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (isFooterPosition(position)) {
                    return manager.getSpanCount();
                } else {
                    if (oldLookup != null) {
                        oldLookup.getSpanSize(position);
                    }
                    return 1;
                }
            }
        });

        manager.setSpanCount(manager.getSpanCount());
    }

    /**
     * Holds the views of one option card. The views are looked up once in onCreate and filled by
     * the adapter's onBindData, which is why this holder's own onBindData is empty.
     */
    private static class ViewHolder extends FRecyclerViewHolder<RuleItemModel> {
        private ImageView ivCheck;

        private LinearLayout llItemLayout;

        /**
         * 支付名称
         */
        private TextView tvDiamonds;

        /**
         * 金额
         */
        private TextView tvTicket;

        /**
         * 礼包的说明
         */
        private TextView tvGiftDescribe;

        private ViewHolder(int layoutId, ViewGroup parent) {
            super(layoutId, parent);
        }

        @Override
        public void onCreate() {
            this.ivCheck = findViewById(R.id.iv_check);
            this.llItemLayout = findViewById(R.id.ll_item_layout);
            this.tvDiamonds = findViewById(R.id.tv_diamonds);
            this.tvTicket = findViewById(R.id.tv_ticket);
            this.tvGiftDescribe = findViewById(R.id.tv_gift_describe);
        }

        @Override
        public void onBindData(int position, RuleItemModel model) {

        }
    }

    /**
     * Wraps the footer view supplied through setFooterView; it has nothing to bind.
     */
    private static class FooterViewHolder extends FRecyclerViewHolder<RuleItemModel> {
        private FooterViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onCreate() {

        }

        @Override
        public void onBindData(int position, RuleItemModel model) {

        }
    }
}
