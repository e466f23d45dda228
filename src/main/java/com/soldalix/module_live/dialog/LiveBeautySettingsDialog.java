/*
 * Connects a beauty settings dialog to a Tencent push SDK. During construction, two tab views are
 * built from one shared LiveBeautySettings instance and registered as the dialog's tab handlers:
 * one for filters and one for beauty types. When the user picks an item or moves a progress value
 * in either tab, the change is sent straight to the SDK; picking a type also records the chosen
 * style in the settings. Resetting beauty types restores the settings, reapplies them and reloads
 * the type tab. applyBeauty pushes everything again at once, and the settings are saved whenever
 * the dialog stops.
 */
package com.soldalix.module_live.dialog;

import android.app.Activity;

import com.soldalix.live.module.bty.appview.BeautyFilterTabView;
import com.soldalix.live.module.bty.appview.BeautySettingsView;
import com.soldalix.live.module.bty.appview.BeautyTypeTabView;
import com.soldalix.live.module.bty.dialog.BeautySettingsDialog;
import com.soldalix.live.module.bty.tencent.appview.TCBeautyFilterTabView;
import com.soldalix.live.module.bty.tencent.appview.TCBeautyTypeTabView;
import com.soldalix.live.module.bty.tencent.model.TCBeautyFilterModel;
import com.soldalix.live.module.bty.tencent.model.TCBeautyTypeModel;
import com.soldalix.live.module.livesdk.tencent.push.ITCPushSDK;
import com.soldalix.live.module.log.BeautyLogger;
import com.soldalix.module_live.model.LiveBeautySettings;
import com.sd.lib.log.FLogger;

import java.util.List;

public class LiveBeautySettingsDialog extends BeautySettingsDialog
{
    /**
     * Both tabs read their lists from this object, applyBeauty and the reset path push it to the
     * SDK, and onStop saves it.
     */
    private final LiveBeautySettings mBeautySettings = new LiveBeautySettings();
    private TCBeautyFilterTabView mTCBeautyFilterTabView;
    private TCBeautyTypeTabView mTCBeautyTypeTabView;
    private final ITCPushSDK mPushSDK;

    public LiveBeautySettingsDialog(Activity activity, ITCPushSDK pushSDK)
    {
        super(activity);
        // The SDK is assigned before register() builds the tabs, so the callbacks created there
        // can reach it.
        mPushSDK = pushSDK;
        // This call has to come after super(activity), because register uses
        // getBeautySettingsView() and getContext() from the base dialog.
        register();
    }

    private void register()
    {
        // The filter tab is passed first and the type tab second; each getter creates its view on
        // this first call.
        getBeautySettingsView().setTabHandler(
                BeautySettingsView.tabBeautyFilter(getTCBeautyFilterTabView()),
                BeautySettingsView.tabBeautyType(getTCBeautyTypeTabView()));
    }

    private TCBeautyFilterTabView getTCBeautyFilterTabView()
    {
        // The view is created lazily and then kept, so later calls such as the one in
        // onResetBeautyType reuse the same view and callback.
        if (mTCBeautyFilterTabView == null)
        {
            mTCBeautyFilterTabView = new TCBeautyFilterTabView(getContext(), null);

            final List<TCBeautyFilterModel> listBeautyFilterTemp = mBeautySettings.getTCBeautyFilterSettings().getListBeautyFilter();
            mTCBeautyFilterTabView.setData(listBeautyFilterTemp);

            mTCBeautyFilterTabView.addCallback(new BeautyFilterTabView.Callback<TCBeautyFilterModel>()
            {
                @Override
                public void onBeautyFilterSelected(TCBeautyFilterModel data)
                {
                    // Selecting a filter sends both its bitmap and its progress; a progress change
                    // alone sends only the progress and leaves the current filter image in place.
                    FLogger.get(BeautyLogger.class).info("live tencent beauty filter selected" + " name:" + data.getName() + " progress:" + data.getProgress());
                    mPushSDK.setBeautyFilter(data.getFilterBitmap());
                    mPushSDK.setBeautyFilterProgress(data.getProgress());
                }

                @Override
                public void onBeautyFilterProgressChanged(TCBeautyFilterModel data)
                {
                    FLogger.get(BeautyLogger.class).info("live tencent beauty filter progress changed" + " name:" + data.getName() + " progress:" + data.getProgress());
                    mPushSDK.setBeautyFilterProgress(data.getProgress());
                }
            });
        }
        return mTCBeautyFilterTabView;
    }

    private TCBeautyTypeTabView getTCBeautyTypeTabView()
    {
        if (mTCBeautyTypeTabView == null)
        {
            mTCBeautyTypeTabView = new TCBeautyTypeTabView(getContext(), null);

            final List<TCBeautyTypeModel> listBeautyTypeTemp = mBeautySettings.getTCBeautyTypeSettings().getListBeautyType();
            mTCBeautyTypeTabView.setData(listBeautyTypeTemp);

            mTCBeautyTypeTabView.setCallback(new BeautyTypeTabView.Callback<TCBeautyTypeModel>()
            {
                @Override
                public boolean checkBeautyType(TCBeautyTypeModel data)
                {
                    // Type 0 opens the reset dialog with type 0 and the check returns false for
                    // it; every other type returns true.
                    if (data.getType() == 0)
                    {
                        showResetBeautyTypeDialog(0);
                        return false;
                    }
                    return true;
                }

                @Override
                public void onBeautyTypeSelected(TCBeautyTypeModel data)
                {
                    FLogger.get(BeautyLogger.class).info("live tencent beauty type selected" + " name:" + data.getName() + " progress:" + data.getProgress());
                    // The selected style must be recorded, because applyTCBeautyType finds the
                    // style by this value and throws when no entry matches.
                    mBeautySettings.getTCBeautyTypeSettings().setSelectedBeautyStyle(data);
                    mPushSDK.setBeautyTypeProgress(data.getType(), data.getProgress());
                }

                @Override
                public void onBeautyTypeProgressChanged(TCBeautyTypeModel data)
                {
                    FLogger.get(BeautyLogger.class).info("live tencent beauty type progress changed" + " name:" + data.getName() + " progress:" + data.getProgress());
                    mPushSDK.setBeautyTypeProgress(data.getType(), data.getProgress());
                }
            });
        }
        return mTCBeautyTypeTabView;
    }

    @Override
    protected void onResetBeautyType(int type)
    {
        // Order matters: the settings are reset first, then pushed to the SDK so the stream
        // matches, and then the tab is reloaded with the reset list so the UI shows the same
        // values.
        FLogger.get(BeautyLogger.class).info("live tencent beauty type reset");
        mBeautySettings.getTCBeautyTypeSettings().reset();
        mBeautySettings.applyTCBeautyType(mPushSDK);

        final List<TCBeautyTypeModel> listBeautyTypeTemp = mBeautySettings.getTCBeautyTypeSettings().getListBeautyType();
        // The type view already exists from register, so this reuses it rather than creating a new
        // one.
        getTCBeautyTypeTabView().setData(listBeautyTypeTemp);
    }

    /**
     * 应用美颜配置
     */
    public void applyBeauty()
    {
        // The filter is applied before the type; both methods only send stored values and do not
        // change the settings.
        FLogger.get(BeautyLogger.class).info("live applyBeauty");
        mBeautySettings.applyTCBeautyFilter(mPushSDK);
        mBeautySettings.applyTCBeautyType(mPushSDK);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // The settings are saved on every stop, after the base class has handled its own stop
        // work.
        mBeautySettings.save();
    }
}
