/*
 * Binds label models into plain list rows whose look follows a selection state held in a select
 * manager built on this adapter. Each bind sets the text, a selector background and a colour state
 * list, then marks the view selected or not. A click only passes the label and view to the
 * item-click callback and does not change selection here, so any change must go through
 * getSelectManager.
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
import com.sd.lib.utils.extend.FDrawable;

public class SelectLabelAdapter extends FSimpleAdapter<SelectLabelModel> {
    private final SelectManager<SelectLabelModel> mSelectManager = new FAdapterSelectManager<>(this);

    public SelectLabelAdapter(Activity activity) {
        super(activity);
    }

    public SelectManager<SelectLabelModel> getSelectManager() {
        return mSelectManager;
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_label;
    }

    @Override
    public void onBindData(int position, View convertView, ViewGroup parent, final SelectLabelModel model) {
        final TextView tv_label = get(R.id.tv_label, convertView);
        tv_label.setText(model.getLabel());
        tv_label.setBackgroundResource(R.drawable.selector_gray_blue_corner);
        // Four colours are passed, black first and then white three times, so the text is black in
        // one view state and white in the others.
        tv_label.setTextColor(FDrawable.getColorStateList(
                getContext().getResources().getColor(R.color.black),
                getContext().getResources().getColor(R.color.white),
                getContext().getResources().getColor(R.color.white),
                getContext().getResources().getColor(R.color.white)));
        // The selected flag is set on every bind because list rows reuse convert views; without
        // the false branch a reused row could still look selected.
        if (getSelectManager().isSelected(model)) {
            tv_label.setSelected(true);
        } else {
            tv_label.setSelected(false);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClickCallback(model, v);
            }
        });
    }
}
