/*
 * Shows a grid of picture thumbnails for multi-selection, capped at nine, with each selected
 * picture numbered in the order it was picked. The number lives on the model as showPostion: a new
 * pick gets the current count plus one, and a removal sets it to -1 and shifts every higher number
 * down by one. A select manager callback mirrors each change into list, which getList returns and
 * which is posted in a SmvESelectUpPic event after each toggle. Clicks on a thumbnail outside the
 * check icon go to the item click callback.
 */
package com.soldalix.live.module.smv.publish.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalix.live.module.common.stream.ComStreamImageLoader;
import com.soldalix.live.module.smv.R;
import com.soldalix.live.module.smv.publish.event.SmvESelectUpPic;
import com.soldalix.live.module.smv.publish.model.SmvVideoFileInfoModel;
import com.sd.lib.adapter.FSimpleRecyclerAdapter;
import com.sd.lib.adapter.selectable.FAdapterSelectManager;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;
import com.sd.lib.eventbus.FEventBus;
import com.sd.lib.selectmanager.SelectManager;
import com.sd.lib.utils.context.FToast;

import java.io.File;
import java.util.ArrayList;

public class SmvSelectUpPicAdapter extends FSimpleRecyclerAdapter<SmvVideoFileInfoModel> {
    private FAdapterSelectManager<SmvVideoFileInfoModel> mSelectManager = new FAdapterSelectManager<>(this);

    public SmvSelectUpPicAdapter() {
        // 设置多选模式
        mSelectManager.setMode(SelectManager.Mode.MULTI);
        // The callback adds on select and removes on deselect, so list keeps the picks in
        // selection order.
        mSelectManager.addCallback(new SelectManager.Callback<SmvVideoFileInfoModel>() {
            @Override
            public void onSelectedChanged(boolean selected, SmvVideoFileInfoModel item) {
                if (selected)
                    list.add(item);
                else
                    list.remove(item);
            }
        });
    }

    /**
     * Field initializers run before the constructor body, so list is already set when the callback
     * above is created.
     */
    private ArrayList<SmvVideoFileInfoModel> list = new ArrayList<>();

    public ArrayList<SmvVideoFileInfoModel> getList() {
        return list;
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        final int itemLayoutId = R.layout.smv_item_select_up_pic;
        return itemLayoutId;
    }

    @Override
    public void onBindData(FRecyclerViewHolder<SmvVideoFileInfoModel> holder, final int position, final SmvVideoFileInfoModel model) {
        final ImageView iv_pic = holder.findViewById(R.id.iv_pic);
        final TextView tv_sel_number = holder.findViewById(R.id.tv_sel_number);
        final ImageView iv_sel_pic = holder.findViewById(R.id.iv_sel_pic);

        ComStreamImageLoader.DEFAULT.comLoadImageHead(getContext(), Uri.fromFile(new File(model.getFilePath())), iv_pic);
        tv_sel_number.setText(String.valueOf(model.getShowPostion()));

        if (getSelectManager().isSelected(model)) {
            tv_sel_number.setVisibility(View.VISIBLE);
            iv_sel_pic.setImageResource(R.drawable.smv_ic_pic_selected);
        } else {
            tv_sel_number.setVisibility(View.GONE);
            iv_sel_pic.setImageResource(R.drawable.smv_ic_pic_normal);
        }


        iv_sel_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selCount=getSelectManager().getSelectedItems().size();
                // At nine picks only a new pick is refused, with a toast that includes the count;
                // unpicking still works.
                if (selCount >= 9 && !getSelectManager().isSelected(model)) {
                    FToast.show(getContext().getString(R.string.sm_select_up_content_text_7)+selCount+getContext().getString(R.string.sm_select_up_content_text_8));
                    return;
                }

                if (getSelectManager().isSelected(model)){
                    // Example: with picks numbered 1, 2 and 3, unpicking number 2 turns 3 into 2
                    // and this one into -1, and the full refresh redraws every changed number.
                    decPostionIndex(model.getShowPostion());
                    model.setShowPostion(-1);
                    notifyDataSetChanged();
                }else {
                    // The number is set before performClick, so with two picks already made this
                    // one shows 3.
                    model.setShowPostion(getSelectManager().getSelectedItems().size() + 1);
                }
                getSelectManager().performClick(position);

                SmvESelectUpPic smvESelectUpPic = new SmvESelectUpPic();
                // The event carries the adapter's own list rather than a copy, so receivers also
                // see later changes.
                smvESelectUpPic.list = list;
                FEventBus.getDefault().post(smvESelectUpPic);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClickCallback(model, v);
            }
        });
    }

    public FAdapterSelectManager<SmvVideoFileInfoModel> getSelectManager() {
        return mSelectManager;
    }

    /**
     * 排序
     */
    private void decPostionIndex(int fromIndex) {
        // Only numbers above the removed one move; unselected models hold -1 and are left alone.
        for (SmvVideoFileInfoModel model : getDataHolder().getData()) {
            if (model.getShowPostion() > fromIndex) {
                model.setShowPostion(model.getShowPostion() - 1);
            }
        }
    }
}
