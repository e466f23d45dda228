/*
 * Progress show and hide hooks that FBusiness calls on its callback when implemented.
 */
package com.sd.lib.develop.callback;

public interface FBSProgressCallback
{
    void onBsShowProgress(String text);

    void onBsHideProgress();
}
