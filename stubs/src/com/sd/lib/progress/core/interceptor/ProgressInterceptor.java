// Stand-in for com.sd.lib.progress.core.interceptor.ProgressInterceptor: changes a progress before it is set.
package com.sd.lib.progress.core.interceptor;

public interface ProgressInterceptor
{
    int interceptProgress(int progress);
}
