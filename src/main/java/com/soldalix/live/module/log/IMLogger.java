/*
 * Opens a log file with argument 10 on creation; an OFF level is raised to SEVERE, any other level
 * is kept.
 */
package com.soldalix.live.module.log;

import com.sd.lib.context.FContext;
import com.sd.lib.log.FLogger;

import java.util.logging.Level;

public class IMLogger extends FLogger
{
    @Override
    protected void onCreate()
    {
        if (getLevel() == Level.OFF)
            setLevel(Level.SEVERE);

        openLogFile(FContext.get(), 10);
    }
}
