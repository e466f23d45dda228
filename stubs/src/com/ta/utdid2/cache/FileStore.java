// Stand-in for the UTDID library's com.ta.utdid2.cache.FileStore: one serialized map file per preference name.
package com.ta.utdid2.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public class FileStore
{
    private final File mDir;

    public FileStore(String path)
    {
        mDir = new File(path);
    }

    public FileSharedPrefs getPrefs(String name, int mode)
    {
        return new Prefs(new File(mDir, name + ".map"));
    }

    private static final class Prefs implements FileSharedPrefs
    {
        private final File mFile;
        private final Map<String, Object> mMap = new HashMap<>();

        @SuppressWarnings("unchecked")
        Prefs(File file)
        {
            mFile = file;
            if (file.exists())
            {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file)))
                {
                    mMap.putAll((Map<String, Object>) in.readObject());
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public synchronized Map<String, ?> getAll()
        {
            return new HashMap<>(mMap);
        }

        @Override
        public synchronized String getString(String key, String defValue)
        {
            final Object value = mMap.get(key);
            return value instanceof String ? (String) value : defValue;
        }

        @Override
        public synchronized long getLong(String key, long defValue)
        {
            final Object value = mMap.get(key);
            return value instanceof Long ? (Long) value : defValue;
        }

        @Override
        public boolean isReady()
        {
            return mFile.getParentFile() != null && (mFile.getParentFile().isDirectory() || mFile.getParentFile().mkdirs());
        }

        @Override
        public FileEditor edit()
        {
            return new Editor();
        }

        private final class Editor implements FileEditor
        {
            private final Map<String, Object> mChanges = new HashMap<>();
            private boolean mClear;

            @Override
            public FileEditor putString(String key, String value)
            {
                mChanges.put(key, value);
                return this;
            }

            @Override
            public FileEditor putInt(String key, int value)
            {
                mChanges.put(key, value);
                return this;
            }

            @Override
            public FileEditor putLong(String key, long value)
            {
                mChanges.put(key, value);
                return this;
            }

            @Override
            public FileEditor putFloat(String key, float value)
            {
                mChanges.put(key, value);
                return this;
            }

            @Override
            public FileEditor putBoolean(String key, boolean value)
            {
                mChanges.put(key, value);
                return this;
            }

            @Override
            public FileEditor remove(String key)
            {
                mChanges.put(key, null);
                return this;
            }

            @Override
            public FileEditor clear()
            {
                mClear = true;
                return this;
            }

            @Override
            public boolean commit()
            {
                synchronized (Prefs.this)
                {
                    if (mClear)
                        mMap.clear();
                    for (Map.Entry<String, Object> item : mChanges.entrySet())
                    {
                        if (item.getValue() == null)
                            mMap.remove(item.getKey());
                        else
                            mMap.put(item.getKey(), item.getValue());
                    }
                    if (!isReady())
                        return false;
                    try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(mFile)))
                    {
                        out.writeObject(new HashMap<>(mMap));
                        return true;
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                        return false;
                    }
                }
            }
        }
    }
}
