// Stand-in for com.jzxiang.pickerview.data.Type (TimePickerDialog library, not served): which
// wheels the picker shows.
package com.jzxiang.pickerview.data;

/**
 * The library's Type also has MONTH_DAY_HOUR_MIN, which this stub lacks.
 */
public enum Type
{
    // 年月日时分
    ALL,
    // 年月日
    YEAR_MONTH_DAY,
    // 年月
    YEAR_MONTH,
    // 时分
    HOURS_MINS
}
