/*
 * Beauty settings dialog for recording, built on BeautySettingsDialog, with a filter tab and a
 * beauty type tab whose lists come from one RecordBeautySettings object. The constructor keeps the
 * record SDK and registers both tabs, which are built lazily and send each selection or progress
 * change to the SDK. Choosing the beauty type with type 0 opens the reset prompt instead of
 * selecting it. A confirmed reset arrives through onResetBeautyType, which restores the defaults,
 * reapplies them and refreshes the tab. applyBeauty pushes all stored settings to the SDK at once,
 * and the settings are saved each time the dialog stops.
 */
package com.soldalix.live.module.smv.record.dialog;

import android.app.Activity;

import com.soldalix.live.module.bty.appview.BeautyFilterTabView;
import com.soldalix.live.module.bty.appview.BeautySettingsView;
import com.soldalix.live.module.bty.appview.BeautyTypeTabView;
import com.soldalix.live.module.bty.dialog.BeautySettingsDialog;
import com.soldalix.live.module.bty.tencent.appview.TCBeautyFilterTabView;
import com.soldalix.live.module.bty.tencent.appview.TCBeautyTypeTabView;
import com.soldalix.live.module.bty.tencent.model.TCBeautyFilterModel;
import com.soldalix.live.module.bty.tencent.model.TCBeautyTypeModel;
import com.soldalix.live.module.log.BeautyLogger;
import com.soldalix.live.module.smv.record.model.RecordBeautySettings;
import com.soldalix.live.module.smv.record.sdk.IRecordVideoSDK;
import com.sd.lib.log.FLogger;

import java.util.List;

/**
 * 录制模块美颜弹框
 */
public class RecordBeautySettingsDialog extends BeautySettingsDialog
{
    /**
     * Both tab views show lists taken from this object, and applyBeauty, onResetBeautyType and
     * onStop all work from it.
     */
    private final RecordBeautySettings mBeautySettings = new RecordBeautySettings();
    private final IRecordVideoSDK mRecordVideoSDK;

    private TCBeautyFilterTabView mTCBeautyFilterTabView;
    private TCBeautyTypeTabView mTCBeautyTypeTabView;

    public RecordBeautySettingsDialog(Activity activity, IRecordVideoSDK recordVideoSDK)
    {
        super(activity);
        mRecordVideoSDK = recordVideoSDK;
        register();
    }

    private void register()
    {
        // Calling both getters here builds the two tab views during construction, so later getter
        // calls return these same instances.
        getBeautySettingsView().setTabHandler(
                BeautySettingsView.tabBeautyFilter(getTCBeautyFilterTabView()),
                BeautySettingsView.tabBeautyType(getTCBeautyTypeTabView()));
    }

    public RecordBeautySettings getBeautySettings()
    {
        return mBeautySettings;
    }

    // -------------- beauty filter view start --------------
    public TCBeautyFilterTabView getTCBeautyFilterTabView()
    {
        if (mTCBeautyFilterTabView == null)
        {
            mTCBeautyFilterTabView = new TCBeautyFilterTabView(getContext(), null);

            final List<TCBeautyFilterModel> listBeautyFilter = mBeautySettings.getTCBeautyFilterSettings().getListBeautyFilter();
            mTCBeautyFilterTabView.setData(listBeautyFilter);
            mTCBeautyFilterTabView.addCallback(new BeautyFilterTabView.Callback<TCBeautyFilterModel>()
            {
                @Override
                public void onBeautyFilterSelected(TCBeautyFilterModel model)
                {
                    FLogger.get(BeautyLogger.class).info("record tencent beauty filter selected name:" + model.getName() + " progress:" + model.getProgress());
                    // The bitmap is sent before its progress, so a newly selected filter starts at
                    // its own stored strength.
                    mRecordVideoSDK.setBeautyFilter(model.getFilterBitmap());
                    mRecordVideoSDK.setBeautyFilterProgress(model.getProgress());
                }

                @Override
                public void onBeautyFilterProgressChanged(TCBeautyFilterModel model)
                {
                    FLogger.get(BeautyLogger.class).info("record tencent beauty filter progress changed name:" + model.getName() + " progress:" + model.getProgress());
                    mRecordVideoSDK.setBeautyFilterProgress(model.getProgress());
                }
            });
        }
        return mTCBeautyFilterTabView;
    }
    // -------------- beauty filter view end --------------

    // -------------- beauty type view start --------------
    public TCBeautyTypeTabView getTCBeautyTypeTabView()
    {
        if (mTCBeautyTypeTabView == null)
        {
            mTCBeautyTypeTabView = new TCBeautyTypeTabView(getContext(), null);

            final List<TCBeautyTypeModel> listBeautyType = mBeautySettings.getTCBeautyTypeSettings().getListBeautyType();
            mTCBeautyTypeTabView.setData(listBeautyType);
            mTCBeautyTypeTabView.setCallback(new BeautyTypeTabView.Callback<TCBeautyTypeModel>()
            {
                @Override
                public boolean checkBeautyType(final TCBeautyTypeModel model)
                {
                    // Type 0 acts as a reset entry: it opens the reset prompt for type 0 and
                    // returns false, while every other type returns true.
                    if (model.getType() == 0)
                    {
                        showResetBeautyTypeDialog(0);
                        return false;
                    }
                    return true;
                }

                @Override
                public void onBeautyTypeSelected(TCBeautyTypeModel model)
                {
                    FLogger.get(BeautyLogger.class).info("record tencent beauty type selected name:" + model.getName() + " progress:" + model.getProgress());
                    // Only a selection records the chosen style in the settings; a progress change
                    // below reaches the SDK alone.
                    mBeautySettings.getTCBeautyTypeSettings().setSelectedBeautyStyle(model);
                    mRecordVideoSDK.setBeautyTypeProgress(model.getType(), model.getProgress());
                }

                @Override
                public void onBeautyTypeProgressChanged(TCBeautyTypeModel model)
                {
                    FLogger.get(BeautyLogger.class).info("record tencent beauty type progress changed name:" + model.getName() + " progress:" + model.getProgress());
                    mRecordVideoSDK.setBeautyTypeProgress(model.getType(), model.getProgress());
                }
            });
        }
        return mTCBeautyTypeTabView;
    }

    @Override
    protected void onResetBeautyType(int type)
    {
        FLogger.get(BeautyLogger.class).info("record tencent beauty type reset");

        // Defaults are restored first, then pushed to the SDK, and only then is the tab reloaded,
        // so the view shows the values the SDK now uses.
        mBeautySettings.getTCBeautyTypeSettings().reset();
        mBeautySettings.applyTCBeautyType(mRecordVideoSDK);

        final List<TCBeautyTypeModel> listModel = mBeautySettings.getTCBeautyTypeSettings().getListBeautyType();
        getTCBeautyTypeTabView().setData(listModel);
    }
    // -------------- beauty type view end --------------

    public void applyBeauty()
    {
        FLogger.get(BeautyLogger.class).info("record applyBeauty");
        // The filter is applied before the beauty types, and both read only the stored settings,
        // not the tab views.
        mBeautySettings.applyTCBeautyFilter(mRecordVideoSDK);
        mBeautySettings.applyTCBeautyType(mRecordVideoSDK);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Saving on stop keeps whatever selections and resets happened while the dialog was shown.
        mBeautySettings.save();
    }
}
