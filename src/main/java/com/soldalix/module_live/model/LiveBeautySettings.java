/*
 * Pushes the stored Tencent beauty settings into a push SDK. The filter method sends the bitmap
 * and progress of the first selected filter. The type method sends the selected style's progress,
 * then the progress of every common type.
 */
package com.soldalix.module_live.model;

import com.soldalix.live.module.bty.all.model.BeautySettings;
import com.soldalix.live.module.bty.tencent.model.TCBeautyFilterModel;
import com.soldalix.live.module.bty.tencent.model.TCBeautyTypeModel;
import com.soldalix.live.module.bty.tencent.model.settings.TCBeautyTypeSettings;
import com.soldalix.live.module.livesdk.tencent.push.ITCPushSDK;
import com.soldalix.live.module.log.BeautyLogger;
import com.sd.lib.log.FLogger;

public class LiveBeautySettings extends BeautySettings
{
    /**
     * 更新美颜滤镜
     */
    public void applyTCBeautyFilter(ITCPushSDK pushSDK)
    {
        FLogger.get(BeautyLogger.class).info("applyTCBeautyFilter " + this);
        // Only the first item whose isSelected() is true gets applied; if no item is selected,
        // nothing is sent to the SDK.
        for (TCBeautyFilterModel item : getTCBeautyFilterSettings().getListBeautyFilter())
        {
            if (item.isSelected())
            {
                pushSDK.setBeautyFilter(item.getFilterBitmap());
                pushSDK.setBeautyFilterProgress(item.getProgress());
                break;
            }
        }
    }

    /**
     * 更新美颜型
     */
    public void applyTCBeautyType(ITCPushSDK pushSDK)
    {
        FLogger.get(BeautyLogger.class).info("applyTCBeautyType " + this);

        final TCBeautyTypeSettings settings = getTCBeautyTypeSettings();

        TCBeautyTypeModel selectedModel = null;
        // The style list is searched for the entry whose type equals the stored selected style; if
        // none matches, the exception below is thrown before anything is sent.
        for (TCBeautyTypeModel item : settings.getListBeautyTypeStyle())
        {
            if (item.getType() == settings.getSelectedBeautyStyle())
            {
                selectedModel = item;
                break;
            }
        }
        if (selectedModel == null)
            throw new RuntimeException("selected beauty style was not found");

        pushSDK.setBeautyTypeProgress(selectedModel.getType(), selectedModel.getProgress());

        // Every common type is sent regardless of selection, each with its own type and progress,
        // after the style has been applied.
        for (TCBeautyTypeModel item : settings.getListBeautyTypeCommon())
        {
            pushSDK.setBeautyTypeProgress(item.getType(), item.getProgress());
        }
    }
}
