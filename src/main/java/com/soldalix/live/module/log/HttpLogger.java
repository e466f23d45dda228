/*
 * Its onCreate does nothing: no log file is opened, level unchanged.
 */
package com.soldalix.live.module.log;

import com.sd.lib.log.FLogger;

public class HttpLogger extends FLogger
{
    @Override
    protected void onCreate()
    {
    }
}
