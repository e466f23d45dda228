/*
 * Sets level to Level.ALL on creation, then opens a log file with argument 10.
 */
package com.soldalix.live.module.log;

import com.sd.lib.context.FContext;
import com.sd.lib.log.FLogger;

import java.util.logging.Level;

public class BeautyLogger extends FLogger
{
    @Override
    protected void onCreate()
    {
        setLevel(Level.ALL);
        openLogFile(FContext.get(), 10);
    }
}
