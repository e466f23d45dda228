package com.soldalix.live.module.bty.tencent.model.settings;

import com.soldalix.live.module.bty.tencent.model.TCBeautyTypeModel;
import com.soldalix.live.module.livesdk.tencent.beauty.TCBeautyType;
import com.sd.lib.cache.FCache;

import java.util.ArrayList;
import java.util.List;

/**
 * The beauty types with their strengths and the one chosen style (光滑, 自然 or 朦胧), kept in the
 * disk cache.
 */
public class TCBeautyTypeSettings
{
    private List<TCBeautyTypeModel> listBeautyType;
    private int selectedBeautyStyle;

    /**
     * The saved settings, or the defaults when nothing is saved.
     */
    public static TCBeautyTypeSettings get()
    {
        TCBeautyTypeSettings settings = FCache.disk().cacheObject().get(TCBeautyTypeSettings.class);
        // A missing cache entry, or a saved list that is null or empty, falls back to reset()
        // defaults. These are not written to disk until save().
        if (settings == null || settings.listBeautyType == null || settings.listBeautyType.isEmpty())
        {
            settings = new TCBeautyTypeSettings();
            settings.reset();
        }
        return settings;
    }

    /**
     * Back to every type at its default strength, the reset entry shown as chosen and 光滑 as the
     * style.
     */
    public void reset()
    {
        // Replaces the whole list, so earlier strength changes are dropped.
        listBeautyType = TCBeautyTypeModel.getAll();
        selectedBeautyStyle = TCBeautyType.GuangHua;
    }

    public List<TCBeautyTypeModel> getListBeautyType()
    {
        return listBeautyType;
    }

    public List<TCBeautyTypeModel> getListBeautyTypeStyle()
    {
        final List<TCBeautyTypeModel> list = new ArrayList<>();
        // listBeautyType must be set, as get() and reset() ensure; a plain new instance has it
        // null. A type that is neither style nor common appears in neither filtered list.
        for (TCBeautyTypeModel item : listBeautyType)
        {
            if (TCBeautyType.isStyle(item.getType()))
                list.add(item);
        }
        return list;
    }

    public List<TCBeautyTypeModel> getListBeautyTypeCommon()
    {
        final List<TCBeautyTypeModel> list = new ArrayList<>();
        for (TCBeautyTypeModel item : listBeautyType)
        {
            if (TCBeautyType.isCommon(item.getType()))
                list.add(item);
        }
        return list;
    }

    public int getSelectedBeautyStyle()
    {
        return selectedBeautyStyle;
    }

    /**
     * Only a style is kept; 美白 and 红润 apply beside the style and leave it as it is.
     */
    public void setSelectedBeautyStyle(TCBeautyTypeModel model)
    {
        // A null model or a non-style type leaves the current style unchanged.
        if (model != null && TCBeautyType.isStyle(model.getType()))
            selectedBeautyStyle = model.getType();
    }

    public void save()
    {
        FCache.disk().cacheObject().put(this);
    }
}
