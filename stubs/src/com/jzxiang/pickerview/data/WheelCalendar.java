// Stand-in for com.jzxiang.pickerview.data.WheelCalendar (TimePickerDialog library, not served):
// the fields of a moment in the default time zone, as the wheels show them (month 1-12).
package com.jzxiang.pickerview.data;

import java.util.Calendar;

public class WheelCalendar
{
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;

    public WheelCalendar(long millseconds)
    {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millseconds);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }
}
