// Stand-in for com.sd.lib.utils.encrypt.FMD5Util: the lower-case hex MD5 of a string's UTF-8 bytes.
package com.sd.lib.utils.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class FMD5Util
{
    public static String MD5(String value)
    {
        if (value == null)
            return null;
        try
        {
            final byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            final StringBuilder sb = new StringBuilder();
            for (byte item : digest)
            {
                sb.append(String.format("%02x", item));
            }
            return sb.toString();
        } catch (Exception e)
        {
            return null;
        }
    }
}
