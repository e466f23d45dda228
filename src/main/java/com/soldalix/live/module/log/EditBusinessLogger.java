/*
 * Opens a log file with argument 10 on creation, leaving the inherited level untouched.
 */
package com.soldalix.live.module.log;

import com.sd.lib.context.FContext;
import com.sd.lib.log.FLogger;

public class EditBusinessLogger extends FLogger
{
    @Override
    protected void onCreate()
    {
        openLogFile(FContext.get(), 10);
    }
}
