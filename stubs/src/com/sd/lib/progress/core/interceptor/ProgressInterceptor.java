// Stand-in for com.sd.lib.progress.core.interceptor.ProgressInterceptor: may refuse a new progress value.
package com.sd.lib.progress.core.interceptor;

public interface ProgressInterceptor
{
    /**
     * True to refuse the progress.
     */
    boolean interceptProgress(int progress);
}
