/*
 * List adapter for a game result log whose items are plain Integer results. Every row starts with
 * three lost icons and switches one of them to the win icon for result 1, 2 or 3. The first
 * position also shows the new tag.
 */
package com.soldalix.module_live_game.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soldalix.live.R;
import com.sd.lib.adapter.FSimpleAdapter;
import com.sd.lib.utils.FViewUtil;

public class GameLogAdapter extends FSimpleAdapter<Integer>
{
    public GameLogAdapter(Activity activity)
    {
        super(activity);
    }

    @Override
    public void onBindData(int position, View itemView, ViewGroup parent, Integer item)
    {
        ImageView imageTag = get(R.id.iv_game_log_new, itemView);

        ImageView ivResult0 = get(R.id.iv_result_0, itemView);
        ImageView ivResult1 = get(R.id.iv_result_1, itemView);
        ImageView ivResult2 = get(R.id.iv_result_2, itemView);

        // Resetting all three first matters because row views are reused; result 3 ends as lost,
        // lost, win, and any other value leaves all three lost.
        ivResult0.setImageResource(R.drawable.ic_game_log_lost);
        ivResult1.setImageResource(R.drawable.ic_game_log_lost);
        ivResult2.setImageResource(R.drawable.ic_game_log_lost);

        // Unboxing a null item here would throw NullPointerException.
        final int result = item;
        switch (result)
        {
            case 1:
            {
                ivResult0.setImageResource(R.drawable.ic_game_log_win);
                break;
            }
            case 2:
            {
                ivResult1.setImageResource(R.drawable.ic_game_log_win);
                break;
            }
            case 3:
            {
                ivResult2.setImageResource(R.drawable.ic_game_log_win);
                break;
            }
        }

        // Only position 0 is tagged, so the tag follows list order, not the values.
        if (position == 0)
        {
            FViewUtil.setVisibility(imageTag, View.VISIBLE);
        } else
        {
            FViewUtil.setVisibility(imageTag, View.INVISIBLE);
        }
    }

    @Override
    public int getLayoutId(int position, View itemView, ViewGroup parent)
    {
        return R.layout.item_game_log;
    }
}
