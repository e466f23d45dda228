// Stand-in for com.sd.lib.utils.FMathUtil: decimal rounding and division.
package com.sd.lib.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FMathUtil
{
    public static double scaleHalfUp(double value, int scale)
    {
        return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static double divide(double value, double divisor, int scale)
    {
        return divide(value, divisor, scale, RoundingMode.HALF_UP);
    }

    public static double divide(double value, double divisor, int scale, RoundingMode mode)
    {
        if (divisor == 0)
            return 0;
        return new BigDecimal(String.valueOf(value)).divide(new BigDecimal(String.valueOf(divisor)), scale, mode).doubleValue();
    }
}
