// Stand-in for com.jzxiang.pickerview.TimeWheel (TimePickerDialog library, not served): the year,
// month, day, hour and minute wheels of the layout timepicker_layout (NumberPickers with the ids
// year, month, day, hour, minute), kept within the config's min and max moments.
package com.jzxiang.pickerview;

import android.view.View;
import android.widget.NumberPicker;

import com.jzxiang.pickerview.config.PickerConfig;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.data.WheelCalendar;

import java.util.Calendar;

public class TimeWheel
{
    private final PickerConfig mPickerConfig;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private final NumberPicker hour;
    private final NumberPicker minute;

    public TimeWheel(View view, PickerConfig pickerConfig)
    {
        mPickerConfig = pickerConfig;
        year = findPicker(view, "year", pickerConfig.mYear);
        month = findPicker(view, "month", pickerConfig.mMonth);
        day = findPicker(view, "day", pickerConfig.mDay);
        hour = findPicker(view, "hour", pickerConfig.mHour);
        minute = findPicker(view, "minute", pickerConfig.mMinute);

        final Type type = pickerConfig.mType;
        year.setVisibility(type == Type.HOURS_MINS ? View.GONE : View.VISIBLE);
        month.setVisibility(type == Type.HOURS_MINS ? View.GONE : View.VISIBLE);
        day.setVisibility(type == Type.ALL || type == Type.YEAR_MONTH_DAY ? View.VISIBLE : View.GONE);
        hour.setVisibility(type == Type.ALL || type == Type.HOURS_MINS ? View.VISIBLE : View.GONE);
        minute.setVisibility(type == Type.ALL || type == Type.HOURS_MINS ? View.VISIBLE : View.GONE);

        final WheelCalendar current = pickerConfig.mCurrentCalendar;
        updateRanges(current.year, current.month, current.day, current.hour, current.minute);
    }

    private NumberPicker findPicker(View view, String idName, final String unit)
    {
        final int id = view.getResources().getIdentifier(idName, "id", view.getContext().getPackageName());
        final NumberPicker picker = (NumberPicker) view.findViewById(id);
        picker.setFormatter(new NumberPicker.Formatter()
        {
            @Override
            public String format(int value)
            {
                return (value < 10 ? "0" + value : String.valueOf(value)) + (unit == null ? "" : unit);
            }
        });
        // Only the selector colour is applied here, to every number, unlike the library's
        // TimeWheel, which also uses the config's normal colour and text size.
        picker.setTextColor(mPickerConfig.mWheelTVSelectorColor);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
        {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal)
            {
                updateRanges(year.getValue(), month.getValue(), day.getValue(), hour.getValue(), minute.getValue());
            }
        });
        return picker;
    }

    /**
     * Each wheel's range follows the wheels before it: the first and last year, month, day and
     * hour of the allowed span narrow the next wheel; a value outside its new range is moved in.
     */
    private void updateRanges(int y, int mo, int d, int h, int mi)
    {
        final WheelCalendar min = mPickerConfig.mMinCalendar;
        final WheelCalendar max = mPickerConfig.mMaxCalendar;

        y = setRange(year, min.year, max.year, y);
        final boolean atMinYear = y == min.year;
        final boolean atMaxYear = y == max.year;

        mo = setRange(month, atMinYear ? min.month : 1, atMaxYear ? max.month : 12, mo);
        final boolean atMinMonth = atMinYear && mo == min.month;
        final boolean atMaxMonth = atMaxYear && mo == max.month;

        final Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(y, mo - 1, 1);
        final int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        d = setRange(day, atMinMonth ? min.day : 1, atMaxMonth ? max.day : daysInMonth, d);
        final boolean atMinDay = atMinMonth && d == min.day;
        final boolean atMaxDay = atMaxMonth && d == max.day;

        h = setRange(hour, atMinDay ? min.hour : 0, atMaxDay ? max.hour : 23, h);
        final boolean atMinHour = atMinDay && h == min.hour;
        final boolean atMaxHour = atMaxDay && h == max.hour;

        setRange(minute, atMinHour ? min.minute : 0, atMaxHour ? max.minute : 59, mi);
    }

    private int setRange(NumberPicker picker, int from, int to, int value)
    {
        if (to < from)
            to = from;
        picker.setMinValue(from);
        picker.setMaxValue(to);
        picker.setWrapSelectorWheel(mPickerConfig.cyclic);
        final int clamped = Math.max(from, Math.min(to, value));
        picker.setValue(clamped);
        return clamped;
    }

    public int getCurrentYear()
    {
        return year.getValue();
    }

    public int getCurrentMonth()
    {
        return month.getValue();
    }

    public int getCurrentDay()
    {
        return day.getValue();
    }

    public int getCurrentHour()
    {
        return hour.getValue();
    }

    public int getCurrentMinute()
    {
        return minute.getValue();
    }
}
