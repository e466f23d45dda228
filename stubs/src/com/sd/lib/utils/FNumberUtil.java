// Stand-in for com.sd.lib.utils.FNumberUtil: parses numbers, with a default on failure.
package com.sd.lib.utils;

public class FNumberUtil
{
    public static int getInt(String value, int defValue)
    {
        try
        {
            return Integer.parseInt(value.trim());
        } catch (Exception e)
        {
            return defValue;
        }
    }

    public static long getLong(String value)
    {
        return getLong(value, 0);
    }

    public static long getLong(String value, long defValue)
    {
        try
        {
            return Long.parseLong(value.trim());
        } catch (Exception e)
        {
            return defValue;
        }
    }

    public static double getDouble(String value, double defValue)
    {
        try
        {
            return Double.parseDouble(value.trim());
        } catch (Exception e)
        {
            return defValue;
        }
    }
}
