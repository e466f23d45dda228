// Stand-in for com.sd.lib.cache.FCache: a disk cache, one file per entry under the app's files dir.
package com.sd.lib.cache;

import com.sd.lib.utils.encrypt.FMD5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FCache
{
    private static final Cache DISK = new DiskCache();

    private FCache()
    {
    }

    public static Cache disk()
    {
        return DISK;
    }

    private static final class DiskCache implements Cache
    {
        @Override
        public CommonCache<String> cacheString()
        {
            return new CommonCache<String>()
            {
                @Override
                public String get(String key, String defaultValue)
                {
                    final byte[] bytes = read(file("string", FMD5Util.MD5(key)));
                    return bytes == null ? defaultValue : new String(bytes, StandardCharsets.UTF_8);
                }
            };
        }

        @Override
        public ObjectCache cacheObject()
        {
            return new ObjectCache()
            {
                @Override
                public boolean put(Object value)
                {
                    if (value == null)
                        return false;
                    final byte[] bytes = converter().objectToByte(value);
                    return bytes != null && write(file("object", value.getClass().getName()), bytes);
                }

                @Override
                public <T> T get(Class<T> clazz)
                {
                    final byte[] bytes = read(file("object", clazz.getName()));
                    return bytes == null ? null : converter().byteToObject(bytes, clazz);
                }

                @Override
                public boolean remove(Class<?> clazz)
                {
                    return file("object", clazz.getName()).delete();
                }
            };
        }

        private static Cache.ObjectConverter converter()
        {
            final Cache.ObjectConverter converter = CacheConfig.get().mObjectConverter;
            if (converter == null)
                throw new IllegalStateException("no ObjectConverter in CacheConfig");
            return converter;
        }

        private static synchronized File file(String type, String name)
        {
            final File dir = new File(CacheConfig.get().mContext.getFilesDir(), "f_disk_cache/" + type);
            dir.mkdirs();
            return new File(dir, name);
        }

        private static synchronized byte[] read(File file)
        {
            try
            {
                return file.exists() ? Files.readAllBytes(file.toPath()) : null;
            } catch (IOException e)
            {
                return null;
            }
        }

        private static synchronized boolean write(File file, byte[] bytes)
        {
            try (FileOutputStream out = new FileOutputStream(file))
            {
                out.write(bytes);
                return true;
            } catch (IOException e)
            {
                return false;
            }
        }
    }
}
