/*
 * Shows the restriction options as rows of text, with a check mark on the one currently chosen. A
 * single-selection manager holds the choice; row clicks or setSelected change it, and getSelected
 * reads it back.
 */
package com.soldalix.live.module.smv.publish.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalix.live.module.smv.R;
import com.soldalix.live.module.smv.publish.model.RestrictBean;
import com.sd.lib.adapter.FSimpleRecyclerAdapter;
import com.sd.lib.adapter.selectable.FAdapterSelectManager;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;
import com.sd.lib.selectmanager.SelectManager;

public class SmvPowerAdapter extends FSimpleRecyclerAdapter<RestrictBean> {
    /**
     * 创建SelectManager
     */
    private final SelectManager<RestrictBean> mSelectManager = new FAdapterSelectManager<>(this);

    public SmvPowerAdapter() {
        //设置单选模式
        mSelectManager.setMode(SelectManager.Mode.SINGLE_MUST_ONE_SELECTED);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        final int itemLayoutId = R.layout.smv_item_power;
        return itemLayoutId;
    }

    @Override
    public void onBindData(FRecyclerViewHolder<RestrictBean> holder, int position, final RestrictBean model) {
        final TextView tv_name = holder.findViewById(R.id.tv_name);
        final ImageView iv_check = holder.findViewById(R.id.iv_check);

        //显示权限名字
        tv_name.setText(model.getContent());

        // Every bind sets the mark either way, since recycled rows would otherwise keep the
        // previous item's mark.
        if (mSelectManager.isSelected(model)) {
            iv_check.setVisibility(View.VISIBLE);
        } else {
            iv_check.setVisibility(View.GONE);
        }

        // The listener is set again on each bind so that it captures the current row's model.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //单击Item，选中此位置
                mSelectManager.setSelected(model, true);
            }
        });
    }

    /**
     * 获取当前选中的Item数据
     */
    public RestrictBean getSelected() {
        return mSelectManager.getSelectedItem();
    }

    /**
     * 设置选中
     */
    public void setSelected(RestrictBean bean) {
        // Selects the given bean through the same manager that row clicks use, so getSelected
        // returns it afterwards.
        mSelectManager.setSelected(bean, true);
    }
}
