/*
 * Lists map points of interest for picking a location. Row 0 is always drawn as a separate "none"
 * row with its own layout, and every other row shows a PoiInfo's name and address. A
 * single-selection manager holds the choice, and row clicks are the only thing here that change
 * it. getSelected turns that choice into text: the tip string for row 0, otherwise the chosen
 * place's name.
 */
package com.soldalix.live.module.smv.publish.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.soldalix.live.module.smv.R;
import com.sd.lib.adapter.FSimpleRecyclerAdapter;
import com.sd.lib.adapter.selectable.FAdapterSelectManager;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;
import com.sd.lib.selectmanager.SelectManager;
import com.sd.lib.utils.FViewBinder;

public class SmvLocationAdapter extends FSimpleRecyclerAdapter<PoiInfo>
{
    /**
     * Drives both the check marks drawn in onBindData and the value read back by getSelected.
     */
    private final SelectManager<PoiInfo> mSelectManager = new FAdapterSelectManager<>(this);

    public SmvLocationAdapter()
    {
        mSelectManager.setMode(SelectManager.Mode.SINGLE_MUST_ONE_SELECTED);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType)
    {
        // getItemViewType returns type 0 only for position 0, so only the first row gets the none
        // layout.
        if (viewType == 0)
            return R.layout.smv_item_none;

        final int itemLayoutId = R.layout.smv_item_location;
        return itemLayoutId;
    }

    @Override
    public void onBindData(FRecyclerViewHolder<PoiInfo> holder, int position, final PoiInfo model)
    {
        if (getItemViewType(position) == 0)
        {
            final TextView tv_none = holder.findViewById(R.id.tv_none);
            final ImageView iv_check_none = holder.findViewById(R.id.iv_check_none);

            // Whatever item sits at index 0 of the data stands for the none choice, and its check
            // mark follows whether that item is selected.
            if (mSelectManager.isSelected(model))
                iv_check_none.setVisibility(View.VISIBLE);
            else
                iv_check_none.setVisibility(View.GONE);
        } else
        {
            final TextView tv_name = holder.findViewById(R.id.tv_name);
            final TextView tv_desc = holder.findViewById(R.id.tv_desc);
            final ImageView iv_check = holder.findViewById(R.id.iv_check);
            if (model != null)
            {
                FViewBinder.setTextView(tv_name, model.name, "");
                FViewBinder.setTextView(tv_desc, model.address, "");

                if (mSelectManager.isSelected(model))
                    iv_check.setVisibility(View.VISIBLE);
                else
                    iv_check.setVisibility(View.GONE);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mSelectManager.setSelected(model, true);
            }
        });
    }

    public String getSelected()
    {
        // Index 0 is the none row, so it yields the tip string rather than a place name.
        if (mSelectManager.getSelectedIndex() == 0)
        {
            return getContext().getString(R.string.smv_location_tip3);
        }
        if (mSelectManager.getSelectedItem() == null)
        {
            return "";
        } else
        {
            return mSelectManager.getSelectedItem().name;
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        if (position == 0)
            return 0;
        return 1;
    }
}
