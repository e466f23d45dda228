// Stand-in for com.sd.lib.log.FLogger: one java.util.logging logger per subclass, written to
// files under the app's "flog" directory, one directory a day (a new application context, as each test
// has, gets its own loggers and folder).
package com.sd.lib.log;

import android.content.Context;
import android.util.Log;

import com.sd.lib.context.FContext;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public abstract class FLogger
{
    private static final Map<Class<?>, FLogger> MAP_LOGGER = new HashMap<>();
    private static Level sGlobalLevel = Level.ALL;
    /** the application whose folder the loggers of MAP_LOGGER write to */
    private static Context sContext;

    private final Logger mLogger;
    private FileHandler mFileHandler;

    protected FLogger()
    {
        mLogger = Logger.getLogger(getClass().getName());
        mLogger.setLevel(sGlobalLevel);
    }

    public static synchronized <T extends FLogger> T get(Class<T> clazz)
    {
        if (sContext != FContext.get())
        {
            clearLogger();
            sContext = FContext.get();
        }
        FLogger logger = MAP_LOGGER.get(clazz);
        if (logger == null)
        {
            try
            {
                logger = clazz.newInstance();
            } catch (Exception e)
            {
                throw new RuntimeException(e);
            }
            MAP_LOGGER.put(clazz, logger);
            logger.onCreate();
        }
        return clazz.cast(logger);
    }

    public static synchronized void setGlobalLevel(Level level)
    {
        sGlobalLevel = level;
        for (FLogger item : MAP_LOGGER.values())
        {
            item.setLevel(level);
        }
    }

    public static synchronized void clearLogger()
    {
        for (FLogger item : MAP_LOGGER.values())
        {
            item.closeLogFile();
        }
        MAP_LOGGER.clear();
    }

    public static File getLogFileDir(Context context)
    {
        File dir = context.getExternalFilesDir("flog");
        if (dir == null)
            dir = new File(context.getFilesDir(), "flog");
        return dir;
    }

    /**
     * Deletes the day directories older than saveDays days; returns how many were deleted.
     */
    public static synchronized int deleteExpiredLogDir(Context context, int saveDays)
    {
        final File[] files = getLogFileDir(context).listFiles();
        if (files == null)
            return 0;

        final long limit = System.currentTimeMillis() - saveDays * 24L * 60 * 60 * 1000;
        final String limitName = dayName(limit);
        int count = 0;
        for (File item : files)
        {
            if (item.isDirectory() && item.getName().compareTo(limitName) < 0 && deleteFile(item))
                count++;
        }
        return count;
    }

    public static synchronized void deleteLogFile(Context context)
    {
        clearLogger();
        deleteFile(getLogFileDir(context));
    }

    protected abstract void onCreate();

    public final Level getLevel()
    {
        return mLogger.getLevel();
    }

    public final void setLevel(Level level)
    {
        mLogger.setLevel(level);
    }

    /**
     * Writes this logger's records to a file of at most limitMB megabytes.
     */
    protected final synchronized void openLogFile(Context context, int limitMB)
    {
        if (context == null || mFileHandler != null)
            return;

        final File dir = new File(getLogFileDir(context), dayName(System.currentTimeMillis()));
        if (!dir.exists() && !dir.mkdirs())
            return;

        try
        {
            mFileHandler = new FileHandler(new File(dir, mLogger.getName() + ".log").getAbsolutePath(),
                    limitMB * 1024 * 1024, 1, true);
            mFileHandler.setFormatter(new SimpleFormatter());
            mLogger.addHandler(mFileHandler);
        } catch (IOException e)
        {
            Log.e(FLogger.class.getSimpleName(), "openLogFile " + e);
        }
    }

    protected final synchronized void closeLogFile()
    {
        if (mFileHandler != null)
        {
            mLogger.removeHandler(mFileHandler);
            mFileHandler.close();
            mFileHandler = null;
        }
    }

    public final void info(String msg)
    {
        mLogger.info(msg);
    }

    public final void warning(String msg)
    {
        mLogger.warning(msg);
    }

    public final void severe(String msg)
    {
        mLogger.severe(msg);
    }

    public final void severe(String msg, Throwable throwable)
    {
        mLogger.log(Level.SEVERE, msg, throwable);
    }

    private static String dayName(long time)
    {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(time));
    }

    private static boolean deleteFile(File file)
    {
        final File[] files = file.listFiles();
        if (files != null)
        {
            for (File item : files)
            {
                deleteFile(item);
            }
        }
        return file.delete();
    }
}
