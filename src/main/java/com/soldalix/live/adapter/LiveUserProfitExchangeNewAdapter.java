/*
 * Shows profit exchange options in a RecyclerView as selectable cards, each with a diamond amount
 * and the ticket amount it converts to, plus an optional footer after the data. A footer adds one
 * slot past the data, and every position at or after the data size is treated as the footer when
 * choosing view type, item and grid span. Selection is held in a single-choice select manager that
 * binding reads to style each card. A tap only reports the item through the click callback and
 * does not change the selection here.
 */
package com.soldalix.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldalix.live.R;
import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.live.model.ExchangeModel;
import com.sd.lib.adapter.FRecyclerAdapter;
import com.sd.lib.adapter.selectable.FAdapterSelectManager;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;
import com.sd.lib.selectmanager.SelectManager;
import com.sd.lib.utils.FViewBinder;
import com.sd.lib.utils.FViewUtil;

/**
 * 收益兑换
 */
public class LiveUserProfitExchangeNewAdapter extends FRecyclerAdapter<ExchangeModel> {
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
    private final SelectManager<ExchangeModel> mSelectManager = new FAdapterSelectManager<>(this);
    /**
     * footer view
     */
    private View mFooterView;

    public LiveUserProfitExchangeNewAdapter(Context context) {
        super(context);
        // Single mode keeps at most one option selected at a time.
        mSelectManager.setMode(SelectManager.Mode.SINGLE);
    }

    /**
     * Binding reads selection from this manager, so code that selects an option through it sees
     * the card restyled on the next bind.
     */
    public SelectManager<ExchangeModel> getSelectManager() {
        return mSelectManager;
    }

    /**
     * Setting or clearing the footer refreshes the whole list, because the item count and the type
     * of the last position change with it.
     */
    public void setFooterView(View footerView) {
        mFooterView = footerView;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For 4 options and a footer this returns 5.
        if (mFooterView != null) {
            return super.getItemCount() + 1;
        }
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterPosition(position)) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_NORMAL;
    }

    /**
     * With no footer, no position qualifies. Otherwise, for 4 options, position 4 and beyond are
     * the footer.
     */
    public boolean isFooterPosition(int position) {
        if (mFooterView == null) {
            return false;
        }
        return position >= getDataHolder().size();
    }

    /**
     * Returns null for the footer slot.
     */
    private ExchangeModel getItem(int position) {
        if (isFooterPosition(position)) {
            return null;
        }
        return getDataHolder().get(position);
    }

    @Override
    public FRecyclerViewHolder<ExchangeModel> onCreateVHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates an option card; every other type gets a holder around the stored footer
        // view.
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                return new ViewHolder(R.layout.item_live_exchange_rule_new, parent);
            default:
                return new FooterViewHolder(mFooterView);
        }
    }

    @Override
    public void onBindData(FRecyclerViewHolder<ExchangeModel> holder, final int position, ExchangeModel model) {
        // Only option cards are filled. getItem is non-null for them because their positions lie
        // inside the data.
        if (holder instanceof ViewHolder) {
            final LiveUserProfitExchangeNewAdapter.ViewHolder viewHolder = (LiveUserProfitExchangeNewAdapter.ViewHolder) holder;
            final ExchangeModel item = getItem(position);
            // The model itself is stored as the tag, and the shared listener reads it back on a
            // tap.
            viewHolder.itemView.setTag(item);

            // Both amounts are followed by the diamond and ticket names read at bind time, so a
            // rule of 100 diamonds for 10 tickets shows 100 and 10, each followed by its unit
            // name.
            FViewBinder.setTextView(viewHolder.tvDiamonds, item.getDiamonds() + AppRuntimeWorker.getDiamondName(), "");
            FViewBinder.setTextView(viewHolder.tvTicket, item.getTicket() + AppRuntimeWorker.getTicketName(), "");

            // Both branches set the background and both text colours so a recycled card does not
            // keep the other state's look.
            final boolean isSelected = getSelectManager().isSelected(item);
            if (isSelected) {
                viewHolder.llItemLayout.setBackgroundResource(R.drawable.user_profit_exchange_selected);
                viewHolder.tvDiamonds.setTextColor(getContext().getResources().getColor(R.color.user_profit_exchange_bg_selected));
                viewHolder.tvTicket.setTextColor(getContext().getResources().getColor(R.color.user_profit_exchange_bg_selected));
            } else {
                viewHolder.llItemLayout.setBackgroundResource(R.drawable.user_profit_exchange_normal);
                viewHolder.tvDiamonds.setTextColor(getContext().getResources().getColor(R.color.res_text_gray_l));
                viewHolder.tvTicket.setTextColor(getContext().getResources().getColor(R.color.user_profit_exchange_bg_normal));
            }

            FViewUtil.setVisibleOrGone(viewHolder.ivCheck, isSelected);
        }
        // The listener is attached to every holder, footer included; for an option card, the tag
        // set above supplies the model.
        holder.itemView.setOnClickListener(mListener);
    }

    /**
     * Shared by all rows; it only reports the tapped model through the item click callback and
     * leaves the selection unchanged.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ExchangeModel item = (ExchangeModel) v.getTag();
            notifyItemClickCallback(item, v);
        }
    };

    /**
     * With a grid, the footer spans the full column count so it sits on its own row below the
     * options, and each option takes one span: 3 columns give the footer 3 and each option 1.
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
     * Holds one option card's views, looked up once in onCreate. The adapter's onBindData fills
     * them, so this holder's onBindData stays empty.
     */
    private static class ViewHolder extends FRecyclerViewHolder<ExchangeModel> {
        private ImageView ivCheck;

        private LinearLayout llItemLayout;

        /**
         * 钻石
         */
        private TextView tvDiamonds;

        /**
         * 兑换所得
         */
        private TextView tvTicket;

        private ViewHolder(int layoutId, ViewGroup parent) {
            super(layoutId, parent);
        }

        @Override
        public void onCreate() {
            this.ivCheck = findViewById(R.id.iv_check);
            this.llItemLayout = findViewById(R.id.ll_item_layout);
            this.tvDiamonds = findViewById(R.id.tv_diamonds);
            this.tvTicket = findViewById(R.id.tv_ticket);
        }

        @Override
        public void onBindData(int position, ExchangeModel model) {

        }
    }

    /**
     * Wraps the footer view given to setFooterView; there is nothing to bind.
     */
    private static class FooterViewHolder extends FRecyclerViewHolder<ExchangeModel> {
        private FooterViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onCreate() {

        }

        @Override
        public void onBindData(int position, ExchangeModel model) {

        }
    }
}
