// Stand-in for com.sd.lib.progress.core.interceptor.MinProgressInterceptor: keeps a progress at or above a minimum.
package com.sd.lib.progress.core.interceptor;

public class MinProgressInterceptor implements ProgressInterceptor
{
    private final int mMin;

    public MinProgressInterceptor(int min)
    {
        mMin = min;
    }

    @Override
    public int interceptProgress(int progress)
    {
        return Math.max(mMin, progress);
    }
}
