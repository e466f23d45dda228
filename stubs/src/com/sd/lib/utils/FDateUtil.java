// Stand-in for com.sd.lib.utils.FDateUtil: duration and date formatting.
package com.sd.lib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FDateUtil
{
    /**
     * Milliseconds as mm:ss (minutes may exceed 59).
     */
    public static String formatDuring2mmss(long millis)
    {
        final long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String getNow_yyyyMMddHHmmss()
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
