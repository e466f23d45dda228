// Stand-in for com.sd.lib.dialoger.TargetDialoger: shows a dialog next to a target view.
package com.sd.lib.dialoger;

import android.view.View;

public interface TargetDialoger
{
    TargetDialoger setMarginX(int margin);

    TargetDialoger setMarginY(int margin);

    void show(View target, Position position);

    enum Position
    {
        TopOutsideLeft,
        TopOutsideCenter,
        TopOutsideRight,
        BottomOutsideLeft,
        BottomOutsideCenter,
        BottomOutsideRight
    }
}
