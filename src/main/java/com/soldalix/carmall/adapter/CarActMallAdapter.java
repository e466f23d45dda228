/*
 * Lists `OpenTimeModel` options as selectable chips, each showing its time text. Selection is kept
 * by a manager bound to this adapter and set to single-selection mode with one required. Binding
 * paints each chip highlighted or gray according to that manager. Clicks are only forwarded to the
 * item click callback, so the host must call `performClick` itself to change the selection.
 */
package com.soldalix.carmall.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldalix.carmall.model.OpenTimeModel;
import com.soldalix.live.R;
import com.sd.lib.adapter.FSimpleRecyclerAdapter;
import com.sd.lib.adapter.selectable.FAdapterSelectManager;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;
import com.sd.lib.selectmanager.SelectManager;

public class CarActMallAdapter extends FSimpleRecyclerAdapter<OpenTimeModel>
{
    /**
     * The manager is bound to this adapter at construction. `CarMallActivity` reads and drives it
     * through `getSelectManager`.
     */
    private final SelectManager<OpenTimeModel> mSelectManager = new FAdapterSelectManager<>(this);

    public SelectManager<OpenTimeModel> getSelectManager()
    {
        return mSelectManager;
    }

    public CarActMallAdapter()
    {
        // The mode is set in the constructor, so it already applies when the activity first calls
        // `performClick(0)`.
        getSelectManager().setMode(SelectManager.Mode.SINGLE_MUST_ONE_SELECTED);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType)
    {
        return R.layout.car_item_act_mall;
    }

    @Override
    public void onBindData(final FRecyclerViewHolder<OpenTimeModel> holder, int position, final OpenTimeModel model)
    {
        final TextView tv_time = holder.findViewById(R.id.tv_time);
        tv_time.setText(model.getTime());
        // Selection is checked by model, so the highlight follows the item object rather than its
        // position.
        if (getSelectManager().isSelected(model)){
            tv_time.setBackgroundResource(com.sd.lib.res.R.drawable.res_layer_main_color_corner_l);
            tv_time.setTextColor(getContext().getResources().getColor(com.sd.lib.res.R.color.white));
        } else {
            tv_time.setBackgroundResource(com.sd.lib.res.R.drawable.res_layer_gray_corner_l);
            tv_time.setTextColor(getContext().getResources().getColor(com.sd.lib.res.R.color.res_text_gray_l));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The click is only forwarded, with no selection change, which leaves the caller
                // to decide what a tap does.
                notifyItemClickCallback(model, v);
            }
        });
    }
}
