// Stand-in for com.sd.lib.progress.seek.SeekLayout: a layout whose progress the user drags.
package com.sd.lib.progress.seek;

public interface SeekLayout
{
    void setMax(int max);

    int getMax();

    void setMin(int min);

    void setProgress(int progress);

    int getProgress();

    void setOnProgressChangeCallback(OnProgressChangeCallback callback);

    interface OnProgressChangeCallback
    {
        void onProgressChanged(SeekLayout seekLayout, int progress, boolean fromUser);
    }

    interface OnTrackingTouchCallback
    {
        void onStartTrackingTouch(SeekLayout seekLayout);

        void onStopTrackingTouch(SeekLayout seekLayout, boolean cancel);
    }
}
