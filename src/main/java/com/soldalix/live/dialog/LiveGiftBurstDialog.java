/*
 * Shows the caller's list of burst options in a recycler view inside a dialog and passes the
 * tapped option to a registered callback. The constructor inflates the layout, attaches the
 * adapter and hands it the list. Each bound row reads the callback at tap time, so the callback
 * can be set before or after the dialog is shown.
 */
package com.soldalix.live.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.model.LiveGiftModel;
import com.sd.lib.adapter.FSimpleRecyclerAdapter;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;
import com.sd.lib.dialoger.impl.FDialoger;
import com.sd.lib.views.FRecyclerView;

import java.util.List;

/**
 * Description:赠送直播间-礼物-赠送-连发提示
 * <p>
 */
public class LiveGiftBurstDialog extends FDialoger {
    private FRecyclerView rv_content;

    /**
     * Stays null until setOnClickItemCallback is called; row taps are ignored while it is null.
     */
    private ItemCallback itemCallback;

    public interface ItemCallback {
        void onClickItem(LiveGiftModel.BurstBean burstBean);
    }

    private List<LiveGiftModel.BurstBean> mList;

    public LiveGiftBurstDialog(Activity context, List<LiveGiftModel.BurstBean> list) {
        super(context);
        setPadding(0, 0, 0, 0);
        this.mList = list;
        setContentView(R.layout.dialog_gift_burst);
        rv_content = (FRecyclerView) findViewById(R.id.rv_gift_burst);
        // mAdapter is a field initializer, so it has already run once super(context) returns, even
        // though it is declared below this constructor.
        rv_content.setAdapter(mAdapter);
        mAdapter.getDataHolder().setData(mList);
    }

    /**
     * Passing null turns row taps back into no-ops.
     */
    public void setOnClickItemCallback(ItemCallback callback) {
        itemCallback = callback;
    }


    private final FSimpleRecyclerAdapter<LiveGiftModel.BurstBean> mAdapter = new FSimpleRecyclerAdapter<LiveGiftModel.BurstBean>() {
        @Override
        public void onBindData(FRecyclerViewHolder<LiveGiftModel.BurstBean> holder, int position, final LiveGiftModel.BurstBean model) {
            TextView tv_num = (TextView) holder.get(R.id.tv_gift_burst_sum);
            TextView tv_name = (TextView) holder.get(R.id.tv_gift_burst_name);

            View view_line = holder.findViewById(R.id.view_line);

            // hide the divider below the last item
            if (position == getItemCount() - 1) {
                view_line.setVisibility(View.GONE);
            } else {
                // Rows are recycled, so a row that last showed the final item must have its
                // divider made visible again here.
                view_line.setVisibility(View.VISIBLE);
            }

            tv_num.setText(model.getNum());
            tv_name.setText(model.getName());


            // Each bind replaces the listener, so a recycled row reports the item it now shows
            // rather than the one it showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemCallback != null) {
                        itemCallback.onClickItem(model);
                    }
                }
            });

        }

        @Override
        public int getLayoutId(ViewGroup parent, int viewType) {
            return R.layout.item_gift_burst;
        }
    };

}
