/*
 * List adapter for daily tasks. Each row is bound through a view holder that is cached in the row
 * view's tag and shows the task icon, title, reward text and an operator button. The button's
 * state is chosen from the task's remaining times and progress. Clicks on the button carry the
 * task model in the button's tag and are passed on through the adapter's item click callback.
 */
package com.soldalix.module_live_daily_tasks.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.live.module.common.glide.GlideUtil;
import com.soldalix.module_live_daily_tasks.model.DailyTasksListModel;
import com.sd.lib.adapter.FSimpleAdapter;
import com.sd.lib.context.FContext;
import com.sd.lib.utils.FViewBinder;
import com.sd.lib.utils.FViewUtil;

public class DailyTaskAdapter extends FSimpleAdapter<DailyTasksListModel> {

    /**
     * One listener is shared by every row; it finds the clicked task through the model stored in
     * the button's tag in onBindData.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DailyTasksListModel data = (DailyTasksListModel) v.getTag();
            notifyItemClickCallback(data, v);
        }
    };

    @Override
    public void onBindData(int position, View convertView, ViewGroup parent, DailyTasksListModel data) {
        ViewHolder holder;
        // The row view's tag holds the ViewHolder, while the button's tag holds the model, so the
        // two tags never collide.
        if (convertView.getTag() == null) {
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.bindData(data);
        // The tag is reset on every bind so a recycled row reports its current task, not an
        // earlier one.
        holder.mTvTaskOperator.setTag(data);
        holder.mTvTaskOperator.setOnClickListener(mListener);
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_daily_task;
    }

    /**
     * Holds the row's child views so findViewById runs once per row view rather than on each bind.
     */
    private static class ViewHolder {
        private View itemView;
        private ImageView mIvTaskIcon;
        private TextView mTvTaskName;
        private TextView mTvTaskReward;
        private ImageView mIvIcDiamond;
        private TextView mTvTaskOperator;

        private ViewHolder(View itemView) {
            this.itemView = itemView;
            mIvTaskIcon = itemView.findViewById(R.id.iv_task_icon);
            mTvTaskName = this.itemView.findViewById(R.id.tv_task_name);
            mTvTaskReward = this.itemView.findViewById(R.id.tv_task_reward);
            mIvIcDiamond = this.itemView.findViewById(R.id.iv_ic_diamond);
            mTvTaskOperator = this.itemView.findViewById(R.id.tv_task_operator);
        }

        /**
         * Every branch below sets text, colour, enabled state and background, so a recycled row
         * keeps nothing from its previous task.
         */
        private void bindData(DailyTasksListModel model) {
            Resources resources = FContext.get().getResources();
            //任务图标
            GlideUtil.load(model.getImage()).into(mIvTaskIcon);
            //任务描述
            FViewBinder.setTextView(mTvTaskName, model.getTitle(), "");
            //奖励
            FViewBinder.setTextView(mTvTaskReward, model.getDesc(), "");
            // Remaining times of 0 is checked first, so a task with 0 left and progress 100 still
            // shows as received and disabled.
            if (model.getLeft_times() == 0) {
                //已领取
                FViewBinder.setTextView(mTvTaskOperator, resources.getString(R.string.daily_task_operator_received), "");
                mTvTaskOperator.setTextColor(resources.getColor(com.sd.lib.res.R.color.res_text_gray_s));
                // A disabled button gets no taps, so touches reach mListener only in the claimable
                // state.
                mTvTaskOperator.setEnabled(false);
                mTvTaskOperator.setBackgroundResource(R.drawable.layer_white_corner_14dp);
            } else if (model.getProgress() == 100) {
                //已经达成领取
                FViewBinder.setTextView(mTvTaskOperator, resources.getString(R.string.daily_task_operator_receive), "");
                mTvTaskOperator.setTextColor(Color.WHITE);
                mTvTaskOperator.setEnabled(true);
                mTvTaskOperator.setBackgroundResource(com.sd.lib.res.R.drawable.res_layer_main_color_gradient_0_corner_l);
            } else {
                //进度
                FViewBinder.setTextView(mTvTaskOperator, model.getCurrent() + "/" + model.getTarget(), "");
                mTvTaskOperator.setTextColor(resources.getColor(com.sd.lib.res.R.color.res_text_gray_s));
                mTvTaskOperator.setEnabled(false);
                mTvTaskOperator.setBackgroundResource(R.drawable.layer_gray_s_corner_14dp);
            }

            // The diamond icon is hidden when game currency is used and shown otherwise.
            FViewUtil.setVisibleOrInvisible(mIvIcDiamond, !AppRuntimeWorker.isUseGameCurrency());
        }
    }
}
