/*
 * Maps raw values to display items: a level to a rank drawable, a gender code to a sex icon, a
 * count to a 万-based string, plus the app's external files path.
 */
package com.soldalix.live.module.common.utils;

import android.content.Context;

import com.soldalix.live.module.common.R;
import com.sd.lib.utils.FMathUtil;
import com.sd.lib.utils.context.FResUtil;

import java.math.RoundingMode;

public class CommonUtils
{
    /**
     * 公共文件夹地址
     */
    public static String getPublicDir(Context context)
    {
        return context.getExternalFilesDir("").getAbsolutePath();
    }

    /**
     * 根据等级返回图片资源
     */
    public static int getImageLevel(int rank)
    {
        int resId;
        try
        {
            // Level 5 looks up "rank_5"; only an exception brings in the placeholder, and any id
            // the lookup returns is kept.
            resId = FResUtil.getIdentifierForDrawable(String.valueOf("rank_" + rank));
        } catch (Exception e)
        {
            resId = R.drawable.com_nopic_expression;
        }
        return resId;
    }

    /**
     * 根据性别判断显示的图片
     */
    public static int getImageGender(int gender)
    {

        int resId;
        // Code 1 is male and 2 is female; any other code falls back to the male icon.
        switch (gender)
        {
            case 1:
                resId = R.drawable.com_ic_sex_male;
                break;
            case 2:
                resId = R.drawable.com_ic_sex_female;
                break;
            default:
                resId = R.drawable.com_ic_sex_male;
        }

        return resId;
    }
    /**
     * 格式化万数字显示
     */
    public static String formatNumber(long number)
    {
        /* 超过"万"则返回XX.XX万的格式 */
        if (number >= 10000) {
            // 123456 becomes 12.34万: it is divided by 10000 and cut to two decimals, rounding
            // down; smaller values print unchanged.
            return FMathUtil.divide(number, 10000d, 2, RoundingMode.DOWN) + "万";
        }
        return String.valueOf(number);
    }
}
