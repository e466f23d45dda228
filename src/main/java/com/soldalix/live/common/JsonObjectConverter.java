/*
 * Converts cache values to JSON bytes and back with FJson; a failed read is logged and returns
 * null rather than throwing.
 */
package com.soldalix.live.common;

import com.soldalix.live.module.log.AppLogger;
import com.sd.lib.cache.Cache;
import com.sd.lib.log.FLogger;
import com.sd.lib.utils.json.FJson;

public class JsonObjectConverter implements Cache.ObjectConverter {
    @Override
    public byte[] objectToByte(Object value) {
        // getBytes here and new String below both use the platform default charset, so they stay
        // consistent.
        return FJson.objectToJson(value).getBytes();
    }

    @Override
    public <T> T byteToObject(byte[] bytes, Class<T> valueType) {
        try {
            return FJson.jsonToObject(new String(bytes), valueType);
        } catch (Exception e) {
            FLogger.get(AppLogger.class).severe("JsonObjectConverter byteToObject error: " + e);
            return null;
        }
    }
}
