/*
 * Shows a grid of pay options for RuleItemModel entries, with an optional footer view after the
 * data. Each option is labeled with a diamond count or a money amount. Tapping an option reports
 * it through the item-click callback and then selects it in mSelectManager. That selection state
 * sets each row's background, text color and check mark when the row is bound. isFooterPosition is
 * shared by getItemCount, getItemViewType, getItem and the grid span lookup, so the footer exists
 * only while setFooterView holds a non-null view.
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

public class LiveUserStarPayAdapter extends FRecyclerAdapter<RuleItemModel> {
    /**
     * Selection state for the options lives here; the manager is created with this adapter as its
     * owner.
     */
    private final SelectManager<RuleItemModel> mSelectManager = new FAdapterSelectManager<>(this);
    private static final int VIEW_TYPE_NORMAL = 0;
    private static final int VIEW_TYPE_FOOTER = 1;
    private View mFooterView;

    public SelectManager<RuleItemModel> getSelectManager() {
        return mSelectManager;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
    }

    /**
     * Any position at or past the data size is the footer, but only while a footer view is set;
     * with 3 items and a footer, position 3 is the footer and getItemCount reports 4.
     */
    private boolean isFooterPosition(int position) {
        return mFooterView != null && position >= getDataHolder().size();
    }

    /**
     * Returns null for the footer position, so callers may use the result only for data rows.
     */
    private RuleItemModel getItem(int position) {
        if (isFooterPosition(position)) {
            return null;
        } else {
            return getDataHolder().get(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isFooterPosition(position) ? VIEW_TYPE_FOOTER : VIEW_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // Adds exactly one slot for the footer when one has been set, which is what makes the
        // footer position reachable.
        return mFooterView == null ? super.getItemCount() : super.getItemCount() + 1;
    }

    @Override
    public FRecyclerViewHolder<RuleItemModel> onCreateVHolder(ViewGroup viewGroup, int viewType) {
        if (viewType != VIEW_TYPE_FOOTER) {
            return new ViewHolder(R.layout.item_live_star_pay, viewGroup);
        } else {
            // Wraps the view passed to setFooterView instead of inflating a layout.
            return new FooterViewHolder(mFooterView);
        }
    }

    @Override
    public void onBindData(FRecyclerViewHolder<RuleItemModel> holder, final int position, RuleItemModel itemModel) {
        // Footer rows have nothing to bind.
        if (holder instanceof FooterViewHolder) return;

        ViewHolder viewHolder = (ViewHolder) holder;
        final RuleItemModel model = getItem(position);

        // A positive diamond count wins; otherwise the money amount goes through
        // FMathUtil.scaleHalfUp with a scale of 2 and gets the yuan suffix.
        if (model.getDiamond() > 0) {
            FViewBinder.setTextView(viewHolder.tvTicket, model.getDiamond() + "钻石", "");
        } else {
            FViewBinder.setTextView(viewHolder.tvTicket, FMathUtil.scaleHalfUp(model.getMoney(), 2) + "元", "");
        }

        // The selected state drives background, text color and check icon together, so a style
        // change here has to keep the drawable and color pairs in step.
        boolean checked = getSelectManager().isSelected(model);
        if (checked) {
            FViewUtil.setBackgroundResource(viewHolder.llItemLayout, R.drawable.user_profit_exchange_selected);
            viewHolder.tvTicket.setTextColor(getContext().getResources().getColor(R.color.user_profit_exchange_bg_selected));
        } else {
            FViewUtil.setBackgroundResource(viewHolder.llItemLayout, R.drawable.user_profit_exchange_normal);
            viewHolder.tvTicket.setTextColor(getContext().getResources().getColor(R.color.user_profit_exchange_bg_normal));
        }
        FViewUtil.setVisibleOrGone(viewHolder.ivCheck, checked);

        // The position is stored as a tag so the single shared listener can tell which row was
        // tapped.
        viewHolder.itemView.setTag(position);
        viewHolder.itemView.setOnClickListener(mListener);
    }

    /**
     * One listener serves every row; it reads the row position back from the tag set during
     * binding.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int position = (int) v.getTag();
            final RuleItemModel model = getItem(position);
            // The click callback runs before the selection changes, so a listener reading
            // mSelectManager still sees the previous choice.
            notifyItemClickCallback(model, v);
            // Selection is set by position rather than toggled, so tapping the already chosen
            // option keeps it chosen.
            getSelectManager().setSelected(position, true);
        }
    };

    /**
     * Holds the item views found once in onCreate; all binding is done in the adapter's
     * onBindData, so this holder's own bind stays empty.
     */
    private static class ViewHolder extends FRecyclerViewHolder<RuleItemModel> {
        private ImageView ivCheck;
        private TextView tvTicket;
        private LinearLayout llItemLayout;
        private ViewHolder(int layoutId, ViewGroup parent) {
            super(layoutId, parent);
        }

        @Override
        public void onCreate() {
            ivCheck = (ImageView) findViewById(R.id.iv_check);
            llItemLayout = (LinearLayout) findViewById(R.id.ll_item_layout);
            tvTicket = (TextView) findViewById(R.id.tv_ticket);
        }

        @Override
        public void onBindData(int position, RuleItemModel itemData) {

        }
    }

    /**
     * Wraps the footer view supplied from outside; it needs no lookups or binding.
     */
    private static class FooterViewHolder extends FRecyclerViewHolder<RuleItemModel> {

        private FooterViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onCreate() {

        }

        @Override
        public void onBindData(int position, RuleItemModel itemData) {

        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only grid layouts need span changes; any other layout manager is left as it is.
        if (!(layoutManager instanceof GridLayoutManager)) {
            return;
        }

        final GridLayoutManager manager = (GridLayoutManager) layoutManager;
        final GridLayoutManager.SpanSizeLookup oldLookup = manager.getSpanSizeLookup();

        // the footer spans the whole row
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The footer takes every column so it sits on its own row below the options.
                if (isFooterPosition(position)) {
                    return manager.getSpanCount();
                }

                if (oldLookup != null) {
                    oldLookup.getSpanSize(position);
                }

                // Data rows take a single span each.
                return 1;
            }
        });

        manager.setSpanCount(manager.getSpanCount());
    }
}
