// Stand-in for com.sd.lib.progress.core.interceptor.MinProgressInterceptor: refuses progress below a floor.
package com.sd.lib.progress.core.interceptor;

public class MinProgressInterceptor implements ProgressInterceptor
{
    private final int mMin;

    public MinProgressInterceptor(int min)
    {
        mMin = min;
    }

    @Override
    public boolean interceptProgress(int progress)
    {
        return progress < mMin;
    }
}
