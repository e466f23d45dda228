// Stand-in for com.sd.lib.progress.seek.SeekLayout: a layout whose progress the user drags.
package com.sd.lib.progress.seek;

public interface SeekLayout
{
    int getMax();

    int getProgress();

    interface OnProgressChangeCallback
    {
        void onProgressChanged(SeekLayout layout, int progress, boolean fromUser);
    }

    interface OnTrackingTouchCallback
    {
        void onStartTrackingTouch(SeekLayout layout);

        void onStopTrackingTouch(SeekLayout layout, boolean cancel);
    }
}
