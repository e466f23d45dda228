/*
 * Row of five record speed options from slowest to fastest, where each item view carries a
 * RecordSpeedModel built from its speed and a name from string resources. Item clicks come back to
 * this view's onClick and are passed to a single-selection manager. The manager's listener
 * restyles each changed item and, for the newly selected one, reports its model and view through
 * the callback. The normal speed is selected during construction.
 */
package com.soldalix.live.module.smv.record.appview.speed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.soldalix.live.module.smv.record.R;
import com.soldalix.live.module.smv.record.model.RecordSpeedModel;
import com.soldalix.live.module.smv.record.sdk.IRecordVideoSDK;
import com.sd.lib.selectmanager.FSelectManager;
import com.sd.lib.selectmanager.FSelectViewManager;
import com.sd.lib.selectmanager.SelectManager;
import com.sd.libcore.view.FAppView;

public class RecordSpeedView extends FAppView
{
    private Callback mCallback;
    private RecordSpeedItemView view_slowest;
    private RecordSpeedItemView view_slow;
    private RecordSpeedItemView view_normal;
    private RecordSpeedItemView view_fast;
    private RecordSpeedItemView view_fastest;

    private FSelectManager<RecordSpeedItemView> mSelectManager;

    public RecordSpeedView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.smv_view_record_speed);
        view_slowest = findViewById(R.id.view_slowest);
        view_slow = findViewById(R.id.view_slow);
        view_normal = findViewById(R.id.view_normal);
        view_fast = findViewById(R.id.view_fast);
        view_fastest = findViewById(R.id.view_fastest);
        view_slowest.setOnClickListener(this);
        view_slow.setOnClickListener(this);
        view_normal.setOnClickListener(this);
        view_fast.setOnClickListener(this);
        view_fastest.setOnClickListener(this);
        // Models are bound before the manager selects anything, so the listener's getData call
        // already returns a model for the initial selection.
        bindData();
        getSelectManager().setItems(new RecordSpeedItemView[]{view_slowest, view_slow, view_normal, view_fast, view_fastest});
        // No callback can be set yet, so this initial Normal selection only updates styling and is
        // not reported; later clicks are reported.
        getSelectManager().performClick(view_normal);
    }

    private void bindData()
    {
        RecordSpeedModel slowestModel = new RecordSpeedModel(IRecordVideoSDK.RecordSpeed.Slowest);
        slowestModel.setName(getResources().getString(R.string.smv_record_speed_slowest));
        RecordSpeedModel slowModel = new RecordSpeedModel(IRecordVideoSDK.RecordSpeed.Slow);
        slowModel.setName(getResources().getString(R.string.smv_record_speed_slow));
        RecordSpeedModel normalModel = new RecordSpeedModel(IRecordVideoSDK.RecordSpeed.Normal);
        normalModel.setName(getResources().getString(R.string.smv_record_speed_normal));
        RecordSpeedModel fastModel = new RecordSpeedModel(IRecordVideoSDK.RecordSpeed.Fast);
        fastModel.setName(getResources().getString(R.string.smv_record_speed_fast));
        RecordSpeedModel fastestModel = new RecordSpeedModel(IRecordVideoSDK.RecordSpeed.Fastest);
        fastestModel.setName(getResources().getString(R.string.smv_record_speed_fastest));
        view_slowest.setData(slowestModel);
        view_slow.setData(slowModel);
        view_normal.setData(normalModel);
        view_fast.setData(fastModel);
        view_fastest.setData(fastestModel);
    }

    public void setCallback(Callback callback)
    {
        mCallback = callback;
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        // Clicks from any other view are left to the superclass; only item views change the
        // selection.
        if (v instanceof RecordSpeedItemView)
        {
            getSelectManager().performClick((RecordSpeedItemView) v);
        }
    }

    private FSelectManager<RecordSpeedItemView> getSelectManager()
    {
        if (mSelectManager == null)
        {
            mSelectManager = new FSelectViewManager<>();
            // The mode is set before any items are added, so it governs the very first selection.
            mSelectManager.setMode(SelectManager.Mode.SINGLE_MUST_ONE_SELECTED);
            mSelectManager.addCallback(new SelectManager.Callback<RecordSpeedItemView>()
            {
                @Override
                public void onSelectedChanged(boolean selected, RecordSpeedItemView view)
                {
                    // The listener restyles items itself, both for the item gaining selection and
                    // for the item losing it, so a deselected option returns to its transparent
                    // circle and white text.
                    view.setSelected(selected);
                    if (selected && mCallback != null)
                    {
                        mCallback.onClickItem(view.getData(), view);
                    }
                }
            });
        }
        return mSelectManager;
    }

    public interface Callback
    {
        /**
         * Receives the model of the newly selected item and the item view itself; it is not called
         * for deselection.
         */
        void onClickItem(RecordSpeedModel recordSpeedModel, View view);
    }
}
