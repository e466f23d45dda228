// Stand-in for com.jzxiang.pickerview.listener.OnDateSetDialogListener (TimePickerDialog library,
// not served): told the moment chosen in a picker dialog.
package com.jzxiang.pickerview.listener;

import android.app.Dialog;

public interface OnDateSetDialogListener
{
    void onDateSet(Dialog dialog, long millseconds);
}
