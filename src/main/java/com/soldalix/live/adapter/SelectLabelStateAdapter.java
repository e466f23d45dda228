/*
 * Lists label models as text rows and marks the selected ones by text colour alone, using a select
 * manager built on this adapter. A click selects the tapped label and then calls the item-click
 * callback, so the callback sees that label already selected.
 */
package com.soldalix.live.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.model.SelectLabelModel;
import com.sd.lib.adapter.FSimpleAdapter;
import com.sd.lib.adapter.selectable.FAdapterSelectManager;
import com.sd.lib.selectmanager.SelectManager;

public class SelectLabelStateAdapter extends FSimpleAdapter<SelectLabelModel> {
    private final SelectManager<SelectLabelModel> mSelectManager = new FAdapterSelectManager<>(this);

    public SelectLabelStateAdapter(Activity activity) {
        super(activity);
    }

    public SelectManager<SelectLabelModel> getSelectManager() {
        return mSelectManager;
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_label_state;
    }

    @Override
    public void onBindData(int position, View convertView, ViewGroup parent, final SelectLabelModel model) {
        TextView tv_label = get(R.id.tv_label, convertView);
        tv_label.setText(model.getLabel());
        // Both branches set a colour so a reused convert view never keeps the colour of the row it
        // showed before.
        if (getSelectManager().isSelected(model)) {
            tv_label.setTextColor(getContext().getResources().getColor(R.color.res_text_gray_l));
        } else {
            tv_label.setTextColor(getContext().getResources().getColor(R.color.res_text_gray_s));
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always passes true, so tapping a label that is already selected leaves it
                // selected; nothing in this adapter deselects a label.
                getSelectManager().setSelected(model, true);
                notifyItemClickCallback(model, v);
            }
        });
    }
}
