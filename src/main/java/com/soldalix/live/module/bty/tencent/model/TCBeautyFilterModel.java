/*
 * Describes one filter choice by an integer type from 0 to 17. Each type maps to a name string and
 * a preview drawable, and types 1 to 17 also map to a filter drawable. getFilterBitmap turns that
 * filter drawable into a Bitmap held through a per-instance soft reference. getAll builds the full
 * ordered list with type 0, the reset entry, selected, and any type outside 0 to 17 resolves every
 * id to 0.
 */
package com.soldalix.live.module.bty.tencent.model;

import android.graphics.Bitmap;

import com.soldalix.live.module.bty.model.BeautyFilterModel;
import com.soldalix.live.module.bty.tencent.R;
import com.sd.lib.context.FContext;
import com.sd.lib.utils.FImageUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class TCBeautyFilterModel extends BeautyFilterModel
{
    /**
     * Caches the decoded filter bitmap. The soft reference lets the garbage collector drop it
     * under memory pressure, and transient keeps it out of serialized state, so a restored model
     * decodes again on first use.
     */
    private transient SoftReference<Bitmap> mFilterBitmap;

    /**
     * A model made with no argument is type 0, the reset entry.
     */
    public TCBeautyFilterModel()
    {
        this(0);
    }

    public TCBeautyFilterModel(int type)
    {
        super(type);
    }

    /**
     * Type 0 is the one reset entry; it has a name and a preview but no filter drawable.
     */
    @Override
    public boolean isReset()
    {
        return getType() == 0;
    }

    /**
     * Resolves the label string for the type. For example, type 3 returns
     * R.string.bty_tencent_beauty_filter_yunshang, and a type with no case returns 0 rather than
     * throwing.
     */
    @Override
    public int getNameResId()
    {
        switch (getType())
        {
            case 0:
                return R.string.bty_tencent_beauty_filter_orginal;
            case 1:
                return R.string.bty_tencent_beauty_filter_biaozhun;
            case 2:
                return R.string.bty_tencent_beauty_filter_yinghong;
            case 3:
                return R.string.bty_tencent_beauty_filter_yunshang;
            case 4:
                return R.string.bty_tencent_beauty_filter_chunzhen;
            case 5:
                return R.string.bty_tencent_beauty_filter_bailan;
            case 6:
                return R.string.bty_tencent_beauty_filter_yuanqi;
            case 7:
                return R.string.bty_tencent_beauty_filter_chaotuo;
            case 8:
                return R.string.bty_tencent_beauty_filter_xiangfen;
            case 9:
                return R.string.bty_tencent_beauty_filter_meibai;
            case 10:
                return R.string.bty_tencent_beauty_filter_langman;
            case 11:
                return R.string.bty_tencent_beauty_filter_qingxin;
            case 12:
                return R.string.bty_tencent_beauty_filter_weimei;
            case 13:
                return R.string.bty_tencent_beauty_filter_fennen;
            case 14:
                return R.string.bty_tencent_beauty_filter_huaijiu;
            case 15:
                return R.string.bty_tencent_beauty_filter_landiao;
            case 16:
                return R.string.bty_tencent_beauty_filter_qingliang;
            case 17:
                return R.string.bty_tencent_beauty_filter_rixi;
            default:
                return 0;
        }
    }

    /**
     * Returns the preview thumbnail, listed in the same 0 to 17 order as the names so that each
     * entry's label and picture stay paired.
     */
    @Override
    public int getImageResId()
    {
        switch (getType())
        {
            case 0:
                return R.drawable.bty_beauty_filter_orginal_preview;
            case 1:
                return R.drawable.bty_beauty_filter_biaozhun_preview;
            case 2:
                return R.drawable.bty_beauty_filter_yinghong_preview;
            case 3:
                return R.drawable.bty_beauty_filter_yunshang_preview;
            case 4:
                return R.drawable.bty_beauty_filter_chunzhen_preview;
            case 5:
                return R.drawable.bty_beauty_filter_bailan_preview;
            case 6:
                return R.drawable.bty_beauty_filter_yuanqi_preview;
            case 7:
                return R.drawable.bty_beauty_filter_chaotuo_preview;
            case 8:
                return R.drawable.bty_beauty_filter_xiangfen_preview;
            case 9:
                return R.drawable.bty_beauty_filter_meibai_preview;
            case 10:
                return R.drawable.bty_beauty_filter_langman_preview;
            case 11:
                return R.drawable.bty_beauty_filter_qingxin_preview;
            case 12:
                return R.drawable.bty_beauty_filter_weimei_preview;
            case 13:
                return R.drawable.bty_beauty_filter_fennen_preview;
            case 14:
                return R.drawable.bty_beauty_filter_huaijiu_preview;
            case 15:
                return R.drawable.bty_beauty_filter_landiao_preview;
            case 16:
                return R.drawable.bty_beauty_filter_qingliang_preview;
            case 17:
                return R.drawable.bty_beauty_filter_rixi_preview;
            default:
                return 0;
        }
    }

    /**
     * Returns the drawable used as the filter image itself. There is no case for type 0, so the
     * reset entry, like any unknown type, returns 0, which getFilterBitmap treats as no filter.
     */
    public int getFilterResId()
    {
        switch (getType())
        {
            case 1:
                return R.drawable.bty_beauty_filter_biaozhun;
            case 2:
                return R.drawable.bty_beauty_filter_yinghong;
            case 3:
                return R.drawable.bty_beauty_filter_yunshang;
            case 4:
                return R.drawable.bty_beauty_filter_chunzhen;
            case 5:
                return R.drawable.bty_beauty_filter_bailan;
            case 6:
                return R.drawable.bty_beauty_filter_yuanqi;
            case 7:
                return R.drawable.bty_beauty_filter_chaotuo;
            case 8:
                return R.drawable.bty_beauty_filter_xiangfen;
            case 9:
                return R.drawable.bty_beauty_filter_meibai;
            case 10:
                return R.drawable.bty_beauty_filter_langman;
            case 11:
                return R.drawable.bty_beauty_filter_qingxin;
            case 12:
                return R.drawable.bty_beauty_filter_weimei;
            case 13:
                return R.drawable.bty_beauty_filter_fennen;
            case 14:
                return R.drawable.bty_beauty_filter_huaijiu;
            case 15:
                return R.drawable.bty_beauty_filter_landiao;
            case 16:
                return R.drawable.bty_beauty_filter_qingliang;
            case 17:
                return R.drawable.bty_beauty_filter_rixi;
            default:
                return 0;
        }
    }

    public Bitmap getFilterBitmap()
    {
        // A 0 id returns null before the cache is touched, so type 0 never allocates a bitmap.
        final int filterResId = getFilterResId();
        if (filterResId == 0)
            return null;

        Bitmap bitmap = null;
        // The reference is null until the first load, and get() returns null once the collector
        // has cleared it.
        if (mFilterBitmap != null)
            bitmap = mFilterBitmap.get();

        // Reloads when the cache is empty, cleared, or holds a recycled bitmap that can no longer
        // be drawn. For type 5, the first call decodes bty_beauty_filter_bailan, and later calls
        // return that same Bitmap until one of those cases occurs.
        if (bitmap == null || bitmap.isRecycled())
        {
            bitmap = FImageUtil.getBitmapFromRes(FContext.get(), filterResId);
            // Each reload replaces the old reference. A null load result is wrapped too, so the
            // next call simply tries again.
            mFilterBitmap = new SoftReference<>(bitmap);
        }
        return bitmap;
    }

    /**
     * Returns a new list of 18 fresh models whose index equals their type, so caches are never
     * shared between lists; only the first entry, type 0, starts selected.
     */
    public static List<TCBeautyFilterModel> getAll()
    {
        final List<TCBeautyFilterModel> list = new ArrayList<>();
        list.add(new TCBeautyFilterModel(0));
        list.add(new TCBeautyFilterModel(1));
        list.add(new TCBeautyFilterModel(2));
        list.add(new TCBeautyFilterModel(3));
        list.add(new TCBeautyFilterModel(4));
        list.add(new TCBeautyFilterModel(5));
        list.add(new TCBeautyFilterModel(6));
        list.add(new TCBeautyFilterModel(7));
        list.add(new TCBeautyFilterModel(8));
        list.add(new TCBeautyFilterModel(9));
        list.add(new TCBeautyFilterModel(10));
        list.add(new TCBeautyFilterModel(11));
        list.add(new TCBeautyFilterModel(12));
        list.add(new TCBeautyFilterModel(13));
        list.add(new TCBeautyFilterModel(14));
        list.add(new TCBeautyFilterModel(15));
        list.add(new TCBeautyFilterModel(16));
        list.add(new TCBeautyFilterModel(17));
        list.get(0).setSelected(true);
        return list;
    }
}
