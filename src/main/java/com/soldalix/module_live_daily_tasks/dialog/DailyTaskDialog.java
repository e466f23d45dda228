/*
 * Bottom-anchored dialog that lists daily tasks and lets the user claim a task's reward by tapping
 * it. Each start reloads the list into DailyTaskAdapter. A tap sends a claim request whose
 * callback patches the tapped model in place, redraws only its row and then asks for the current
 * user's info again. The isCreate flag is fixed at construction and picks the host-side or
 * ordinary request for both the list and the claim.
 */
package com.soldalix.module_live_daily_tasks.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.soldalix.live.R;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.module_live_daily_tasks.adapter.DailyTaskAdapter;
import com.soldalix.module_live_daily_tasks.common.DailyTaskCommonInterface;
import com.soldalix.module_live_daily_tasks.model.DailyTaskResponseModel;
import com.soldalix.module_live_daily_tasks.model.DailyTasksAwardAcceptResponseModel;
import com.soldalix.module_live_daily_tasks.model.DailyTasksListModel;
import com.sd.lib.adapter.callback.ItemClickCallback;
import com.sd.lib.dialoger.impl.FDialoger;
import com.sd.lib.statelayout.FStateLayout;

public class DailyTaskDialog extends FDialoger implements View.OnClickListener, ItemClickCallback<DailyTasksListModel>
{
    private ImageView mIvClose;
    private FStateLayout mSlTaskState;
    private ListView mLvTaskList;

    private DailyTaskAdapter mTaskAdapter;
    private boolean isCreate;//是否是主播端

    public DailyTaskDialog(Activity activity,boolean isCreate)
    {
        super(activity);
        this.isCreate=isCreate;
        // init runs after isCreate is stored, though it does not read it; the views can be looked
        // up only after setContentView inside init.
        init();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Runs on every start, so reopening the same dialog fetches the list again.
        requestDailyTasks();
    }

    private void init()
    {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setGravity(Gravity.BOTTOM);
        setPadding(0, 0, 0, 0);
        setContentView(R.layout.dialog_daily_task);

        mIvClose = findViewById(R.id.iv_close);
        mSlTaskState = findViewById(R.id.sl_task_state);
        mLvTaskList = findViewById(R.id.lv_task_list);

        mIvClose.setOnClickListener(this);

        mTaskAdapter = new DailyTaskAdapter();
        mTaskAdapter.setItemClickCallback(this);

        mLvTaskList.setAdapter(mTaskAdapter);
        mSlTaskState.setAdapter(mTaskAdapter);
    }

    private class TasksCallback extends AppRequestCallback<DailyTaskResponseModel> {
        @Override
        public void onSuccess() {
            // Data is replaced only when the response is OK; otherwise the list already shown
            // stays.
            if (getActModel().isOk()){
                mTaskAdapter.getDataHolder().setData(getActModel().getList());
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }
    }

    private void requestDailyTasks(){
        TasksCallback callback=new TasksCallback();
        if (isCreate){
            DailyTaskCommonInterface.requestDailyTasksCreate(callback);
        }else {
            DailyTaskCommonInterface.requestDailyTasks(callback);
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == mIvClose.getId())
        {
            dismiss();
        }
    }

    @Override
    public void onItemClick(int index, DailyTasksListModel item, View view)
    {
        // Each tap, whatever the task's state, goes straight to a claim request.
        requestAcceptTaskAward(item);
    }

    private void requestAcceptTaskAward(DailyTasksListModel model){
        // The callback holds the tapped model so the response can update that same object in the
        // adapter's data.
        AcceptCallback acceptCallback=new AcceptCallback(model);
        if (isCreate){
            DailyTaskCommonInterface.requestDailyTasksAwardCreateAccept(model.getType(),model.getMission_id(),acceptCallback);
        }else {
            DailyTaskCommonInterface.requestDailyTasksAwardAccept(model.getType(),acceptCallback);
        }
    }

    private class AcceptCallback extends AppRequestCallback<DailyTasksAwardAcceptResponseModel> {
        private DailyTasksListModel model;
        private AcceptCallback(DailyTasksListModel dailyTasks){
            model=dailyTasks;
        }
        @Override
        public void onSuccess() {
            if (getActModel().isOk()){
                DailyTasksAwardAcceptResponseModel.MissionBean missionBean=getActModel().getMission();
                // With left_times above zero, all shown fields are copied from the response;
                // otherwise only left_times below is copied, so left_times 0 keeps the old title,
                // progress and money.
                if (missionBean.getLeft_times()>0){
                    model.setCurrent(missionBean.getCurrent());
                    model.setMax_times(missionBean.getMax_times());
                    model.setMoney(missionBean.getMoney());
                    model.setProgress(missionBean.getProgress());
                    model.setTarget(missionBean.getTarget());
                    model.setTime(missionBean.getTime());
                    model.setTitle(missionBean.getTitle());
                    model.setDesc(missionBean.getDesc());
                }
                model.setLeft_times(missionBean.getLeft_times());
                // indexOf finds the tapped model's position in the adapter data, so only that row
                // is redrawn rather than the whole list.
                mTaskAdapter.notifyItemViewChanged(mTaskAdapter.getDataHolder().indexOf(model));
                // After a successful claim the current user's info is requested again, with no
                // callback.
                CommonInterface.requestMyUserInfo(null);
            }
        }
    }

}
