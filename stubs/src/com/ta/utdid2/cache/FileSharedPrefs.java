// Stand-in for the UTDID library's com.ta.utdid2.cache.FileSharedPrefs: preferences kept in a file.
package com.ta.utdid2.cache;

import java.util.Map;

public interface FileSharedPrefs
{
    interface FileEditor
    {
        FileEditor putString(String key, String value);

        FileEditor putInt(String key, int value);

        FileEditor putLong(String key, long value);

        FileEditor putFloat(String key, float value);

        FileEditor putBoolean(String key, boolean value);

        FileEditor remove(String key);

        FileEditor clear();

        boolean commit();
    }

    Map<String, ?> getAll();

    String getString(String key, String defValue);

    long getLong(String key, long defValue);

    boolean isReady();

    FileEditor edit();
}
