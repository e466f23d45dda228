// Stand-in for com.gavin.view.flexible.callback.OnReadyPullListener (FlexibleLayout library, not
// served): tells whether a downward pull may stretch the header now.
package com.gavin.view.flexible.callback;

public interface OnReadyPullListener
{
    boolean isReady();
}
