// Stand-in for com.jzxiang.pickerview.config.PickerConfig (TimePickerDialog library, not served):
// what a time picker shows, with its defaults (all wheels, from now to ten years on).
package com.jzxiang.pickerview.config;

import android.graphics.Color;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.data.WheelCalendar;
import com.jzxiang.pickerview.listener.OnDateSetDialogListener;

public class PickerConfig
{
    private static final long TEN_YEARS = 10L * 365 * 24 * 60 * 60 * 1000;

    public Type mType = Type.ALL;
    public int mThemeColor = Color.parseColor("#e60012");
    public String mCancelString = "取消";
    public String mSureString = "确定";
    public String mTitleString = "选择时间";
    public int mToolBarTVColor = Color.WHITE;
    public int mWheelTVNormalColor = Color.GRAY;
    public int mWheelTVSelectorColor = Color.BLACK;
    public int mWheelTVSize = 12;
    public boolean cyclic = true;
    public String mYear = "";
    public String mMonth = "";
    public String mDay = "";
    public String mHour = "";
    public String mMinute = "";
    public WheelCalendar mCurrentCalendar = new WheelCalendar(System.currentTimeMillis());
    public WheelCalendar mMinCalendar = new WheelCalendar(System.currentTimeMillis());
    public WheelCalendar mMaxCalendar = new WheelCalendar(System.currentTimeMillis() + TEN_YEARS);
    public OnDateSetDialogListener mDialogCallBack;
}
