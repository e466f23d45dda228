/*
 * Gender filter panel for the live list: three option views for all, male and female are kept in
 * single selection by a select manager in its single-must-one-selected mode. initSelected loads
 * the saved filter model and selects the option that matches its sex code. After that, each newly
 * selected option writes its index into that model, so the item order given to setItems is the sex
 * code. The finish button passes the model to the callback, loading it first if initSelected has
 * not run.
 */
package com.soldalix.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.soldalix.live.R;
import com.soldalix.live.model.LiveFilterModel;
import com.soldalix.module_common.appview.BaseAppView;
import com.sd.lib.selectmanager.FSelectViewManager;
import com.sd.lib.selectmanager.SelectManager;

/**
 * 直播筛选：按性别看直播（0全部，1男，2女）
 */
public class LiveSelectLiveView extends BaseAppView
{
    private LiveSelectSexViewNew view_sex_all;
    private LiveSelectSexViewNew view_sex_male;
    private LiveSelectSexViewNew view_sex_female;
    private View tv_finish;

    private final FSelectViewManager<LiveSelectSexViewNew> mSexManager = new FSelectViewManager<>();
    private LiveFilterModel mModel;
    private Callback mCallback;

    public LiveSelectLiveView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.view_live_select_live);

        view_sex_all = (LiveSelectSexViewNew) findViewById(R.id.view_sex_all);
        view_sex_male = (LiveSelectSexViewNew) findViewById(R.id.view_sex_male);
        view_sex_female = (LiveSelectSexViewNew) findViewById(R.id.view_sex_female);
        tv_finish = findViewById(R.id.tv_finish);

        view_sex_all.tvSex.setText("全部");
        view_sex_male.tvSex.setText("男");
        view_sex_male.ivSex.setImageResource(R.drawable.ic_home_male);
        view_sex_female.tvSex.setText("女");
        view_sex_female.ivSex.setImageResource(R.drawable.ic_home_female);

        mSexManager.setMode(SelectManager.Mode.SINGLE_MUST_ONE_SELECTED);
        // The order is part of the data: the selected index is stored as the sex code, so all,
        // male and female must stay at 0, 1 and 2 to match the branches in initSelected.
        mSexManager.setItems(view_sex_all, view_sex_male, view_sex_female);
        mSexManager.addCallback(new SelectManager.Callback<LiveSelectSexViewNew>()
        {
            @Override
            public void onSelectedChanged(boolean selected, LiveSelectSexViewNew item)
            {
                // Before initSelected runs, mModel is null, so selections are not recorded;
                // deselect events are skipped because the newly selected item's event carries the
                // change.
                if (selected && mModel != null)
                {
                    mModel.setSex(mSexManager.getSelectedIndex());
                }
            }
        });

        tv_finish.setOnClickListener(this);
    }

    public void setCallback(Callback callback)
    {
        mCallback = callback;
    }

    /**
     * 选中保存的筛选条件
     */
    public void initSelected()
    {
        // The model is reloaded on every call; any code other than 1 or 2, including unknown
        // values, falls back to all.
        mModel = LiveFilterModel.get();
        final int sex = mModel.getSex();
        if (sex == 1)
        {
            mSexManager.setSelected(view_sex_male, true);
        } else if (sex == 2)
        {
            mSexManager.setSelected(view_sex_female, true);
        } else
        {
            mSexManager.setSelected(view_sex_all, true);
        }
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v == tv_finish)
        {
            // Finishing before initSelected has run loads the saved model and selects the matching
            // option, so the callback gets the loaded model rather than a null field.
            if (mModel == null)
            {
                initSelected();
            }
            if (mCallback != null)
            {
                mCallback.onSelectFinish(mModel);
            }
        }
    }

    public interface Callback
    {
        void onSelectFinish(LiveFilterModel model);
    }
}
