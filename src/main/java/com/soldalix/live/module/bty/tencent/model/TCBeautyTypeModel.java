/*
 * Describes one beauty type choice by an integer from 0 to 5, mapping it to a name string and an
 * image drawable; type 0 is the reset entry. getAll supplies the six entries in type order with
 * the reset entry selected, and any other type maps both ids to 0.
 */
package com.soldalix.live.module.bty.tencent.model;

import com.soldalix.live.module.bty.model.BeautyTypeModel;
import com.soldalix.live.module.bty.tencent.R;

import java.util.ArrayList;
import java.util.List;

public class TCBeautyTypeModel extends BeautyTypeModel
{
    public TCBeautyTypeModel()
    {
        // No-argument construction gives type 0, the reset entry.
        this(0);
    }

    public TCBeautyTypeModel(int type)
    {
        super(type);
    }

    @Override
    public boolean isReset()
    {
        return getType() == 0;
    }

    @Override
    public int getNameResId()
    {
        switch (getType())
        {
            case 0:
                return R.string.bty_tencent_beauty_type_reset;
            case 1:
                return R.string.bty_tencent_beauty_type_guanghua;
            case 2:
                return R.string.bty_tencent_beauty_type_ziran;
            case 3:
                return R.string.bty_tencent_beauty_type_menglong;
            case 4:
                return R.string.bty_tencent_beauty_type_meibai;
            case 5:
                return R.string.bty_tencent_beauty_type_hongrun;
            default:
                return 0;
        }
    }

    @Override
    public int getImageResId()
    {
        switch (getType())
        {
            // The reset entry uses the shared bty_beauty_reset image instead of a type-specific
            // preview like types 1 to 5.
            case 0:
                return R.drawable.bty_beauty_reset;
            case 1:
                return R.drawable.bty_beauty_type_guanghua_preview;
            case 2:
                return R.drawable.bty_beauty_type_ziran_preview;
            case 3:
                return R.drawable.bty_beauty_type_menglong_preview;
            case 4:
                return R.drawable.bty_beauty_type_meibai_preview;
            case 5:
                return R.drawable.bty_beauty_type_hongrun_preview;
            default:
                return 0;
        }
    }

    /**
     * Builds six new models, types 0 to 5, where list index equals type; index 0 is marked
     * selected, so the reset entry is the initial choice.
     */
    public static List<TCBeautyTypeModel> getAll()
    {
        final List<TCBeautyTypeModel> list = new ArrayList<>();
        list.add(new TCBeautyTypeModel(0));
        list.add(new TCBeautyTypeModel(1));
        list.add(new TCBeautyTypeModel(2));
        list.add(new TCBeautyTypeModel(3));
        list.add(new TCBeautyTypeModel(4));
        list.add(new TCBeautyTypeModel(5));
        list.get(0).setSelected(true);
        return list;
    }
}
