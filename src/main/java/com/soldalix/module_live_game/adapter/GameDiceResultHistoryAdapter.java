/*
 * RecyclerView adapter for the dice result history. Each row shows a latest marker only for items
 * flagged isLastest. It marks one of three images as selected by the item's result: 1 for left, 2
 * for middle and 3 for right.
 */
package com.soldalix.module_live_game.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.module_live_game.model.GameDiceResultHistoryModel;
import com.sd.lib.adapter.FSimpleRecyclerAdapter;
import com.sd.lib.adapter.viewholder.FRecyclerViewHolder;

public class GameDiceResultHistoryAdapter extends FSimpleRecyclerAdapter<GameDiceResultHistoryModel>
{
    public GameDiceResultHistoryAdapter(Activity activity)
    {
        super(activity);
    }

    @Override
    public void onBindData(FRecyclerViewHolder<GameDiceResultHistoryModel> holder, int position, final GameDiceResultHistoryModel item)
    {
        TextView tvLatest = holder.findViewById(R.id.tv_latest);
        ImageView ivLeft = holder.findViewById(R.id.iv_left);
        ImageView ivMiddle = holder.findViewById(R.id.iv_middle);
        ImageView ivRight = holder.findViewById(R.id.iv_right);

        if (item.isLastest())
        {
            tvLatest.setVisibility(View.VISIBLE);
        } else
        {
            // INVISIBLE rather than GONE keeps the marker's space, so rows stay aligned.
            tvLatest.setVisibility(View.INVISIBLE);
        }

        // For example, result 2 selects only the middle image; any value other than 1, 2 or 3
        // touches none of the images, so a reused holder keeps its previous selection.
        final int result = item.getResult();
        if (1 == result)
        {
            ivLeft.setSelected(true);
            ivMiddle.setSelected(false);
            ivRight.setSelected(false);
        } else if (2 == result)
        {
            ivLeft.setSelected(false);
            ivMiddle.setSelected(true);
            ivRight.setSelected(false);
        } else if (3 == result)
        {
            ivLeft.setSelected(false);
            ivMiddle.setSelected(false);
            ivRight.setSelected(true);
        }
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType)
    {
        return R.layout.item_game_dice_result_history;
    }
}
