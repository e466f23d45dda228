/*
 * Pushes stored Tencent beauty settings into a record SDK: the first selected filter, then the
 * selected beauty style, then every common beauty type, each with its stored progress.
 */
package com.soldalix.live.module.smv.record.model;

import com.soldalix.live.module.bty.all.model.BeautySettings;
import com.soldalix.live.module.bty.tencent.model.TCBeautyFilterModel;
import com.soldalix.live.module.bty.tencent.model.TCBeautyTypeModel;
import com.soldalix.live.module.bty.tencent.model.settings.TCBeautyTypeSettings;
import com.soldalix.live.module.log.BeautyLogger;
import com.soldalix.live.module.smv.record.sdk.IRecordVideoSDK;
import com.sd.lib.log.FLogger;

import java.util.List;

public class RecordBeautySettings extends BeautySettings
{
    public void applyTCBeautyFilter(IRecordVideoSDK recordVideoSDK)
    {
        FLogger.get(BeautyLogger.class).info("applyTCBeautyFilter " + this);

        final List<TCBeautyFilterModel> listBeautyFilter = getTCBeautyFilterSettings().getListBeautyFilter();
        // Only the first selected filter is applied; if none is selected the SDK's filter is left
        // unchanged.
        for (TCBeautyFilterModel item : listBeautyFilter)
        {
            if (item.isSelected())
            {
                recordVideoSDK.setBeautyFilter(item.getFilterBitmap());
                recordVideoSDK.setBeautyFilterProgress(item.getProgress());
                break;
            }
        }
    }

    public void applyTCBeautyType(IRecordVideoSDK recordVideoSDK)
    {
        FLogger.get(BeautyLogger.class).info("applyTCBeautyType " + this);

        final TCBeautyTypeSettings typeSettings = getTCBeautyTypeSettings();

        TCBeautyTypeModel selectedBeautyStyle = null;
        for (TCBeautyTypeModel item : typeSettings.getListBeautyTypeStyle())
        {
            // getSelectedBeautyStyle holds a type number, which is matched against each style
            // model's type.
            if (item.getType() == typeSettings.getSelectedBeautyStyle())
            {
                selectedBeautyStyle = item;
                break;
            }
        }

        // A selected style type that is missing from the style list aborts here, before any beauty
        // type is sent to the SDK.
        if (selectedBeautyStyle == null)
            throw new RuntimeException("selected beauty style was not found");

        recordVideoSDK.setBeautyTypeProgress(selectedBeautyStyle.getType(), selectedBeautyStyle.getProgress());

        // Common types are applied after the style, each sent as its own type and progress.
        for (TCBeautyTypeModel item : typeSettings.getListBeautyTypeCommon())
        {
            recordVideoSDK.setBeautyTypeProgress(item.getType(), item.getProgress());
        }
    }
}
