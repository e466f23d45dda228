/*
 * Bottom-anchored dialog that lets the user pick a filter while editing a video and passes each
 * choice to the edit SDK. The constructor inflates the layout and keeps the SDK, then swaps the
 * container for a lazily built filter tab view. That view's callbacks push the filter image and
 * its strength into the SDK.
 */
package com.soldalix.live.module.smv.record.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;

import com.soldalix.live.module.bty.appview.BeautyFilterTabView;
import com.soldalix.live.module.bty.tencent.appview.TCBeautyFilterTabView;
import com.soldalix.live.module.bty.tencent.model.TCBeautyFilterModel;
import com.soldalix.live.module.log.BeautyLogger;
import com.soldalix.live.module.smv.record.R;
import com.soldalix.live.module.smv.record.sdk.IEditVideoSDK;
import com.sd.lib.dialoger.impl.FDialoger;
import com.sd.lib.log.FLogger;
import com.sd.lib.utils.FViewUtil;

import java.util.List;

/**
 * 编辑模块选择美颜滤镜弹框
 */
public class EditSelectBeautyFilterDialog extends FDialoger
{
    /**
     * Loaded once per dialog and handed to the tab view, so getListTCBeautyFilter returns the same
     * models the view shows.
     */
    private final List<TCBeautyFilterModel> mListTCBeautyFilter = TCBeautyFilterModel.getAll();
    private final IEditVideoSDK mEditVideoSDK;

    private TCBeautyFilterTabView mTCBeautyFilterTabView;
    private ViewGroup fl_container;

    public EditSelectBeautyFilterDialog(Activity activity, IEditVideoSDK editVideoSDK)
    {
        super(activity);
        setPadding(0, 0, 0, 0);
        setGravity(Gravity.BOTTOM);
        setContentView(R.layout.smv_dialog_edit_select_beauty_filter);
        fl_container = findViewById(R.id.fl_container);
        mEditVideoSDK = editVideoSDK;

        // getTCBeautyFilterTabView builds the view on its first call, so the view placed here is
        // the instance later calls return.
        FViewUtil.replaceView(fl_container, getTCBeautyFilterTabView());
    }

    public List<TCBeautyFilterModel> getListTCBeautyFilter()
    {
        return mListTCBeautyFilter;
    }

    public TCBeautyFilterTabView getTCBeautyFilterTabView()
    {
        if (mTCBeautyFilterTabView == null)
        {
            mTCBeautyFilterTabView = new TCBeautyFilterTabView(getContext(), null);
            mTCBeautyFilterTabView.setData(mListTCBeautyFilter);
            mTCBeautyFilterTabView.addCallback(new BeautyFilterTabView.Callback<TCBeautyFilterModel>()
            {
                @Override
                public void onBeautyFilterSelected(TCBeautyFilterModel model)
                {
                    FLogger.get(BeautyLogger.class).info("edit tencent beauty filter selected name:" + model.getName() + " progress:" + model.getProgress());
                    // Selecting a filter sends its bitmap and then its progress, so the new filter
                    // starts at its own stored strength rather than the previous filter's.
                    mEditVideoSDK.setBeautyFilter(model.getFilterBitmap());
                    mEditVideoSDK.setBeautyFilterProgress(model.getProgress());
                }

                @Override
                public void onBeautyFilterProgressChanged(TCBeautyFilterModel model)
                {
                    FLogger.get(BeautyLogger.class).info("edit tencent beauty filter progress changed name:" + model.getName() + " progress:" + model.getProgress());
                    // A progress change only adjusts strength and leaves the current filter bitmap
                    // in place.
                    mEditVideoSDK.setBeautyFilterProgress(model.getProgress());
                }
            });
        }
        return mTCBeautyFilterTabView;
    }
}
