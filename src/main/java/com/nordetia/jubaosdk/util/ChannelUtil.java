/*
 * Reads a distribution channel name from the installed APK by finding a zip entry whose name
 * starts with a marker prefix.
 */
package com.nordetia.jubaosdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ChannelUtil {

    public static String getChannel(Context context) {
        final ApplicationInfo ai = context.getApplicationInfo();
        final String sourceDir = ai.sourceDir;
        ZipFile zipfile = null;
        String ret = "";
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // The first match wins; ret stays "" if nothing matches or the APK cannot be read.
                if (entryName.startsWith("META-INF/channel_")) {
                    ret = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (zipfile != null)
                    zipfile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // META-INF/channel_{1}，{1}表示渠道
        String[] tempStrings = ret.split("_");
        // The name is everything after the first underscore, e.g. "META-INF/channel_abc_1" yields
        // "abc_1". Both "" and a bare "META-INF/channel_" split to one piece, since split drops
        // trailing empty strings, so they give "appDefault".
        if (tempStrings != null && tempStrings.length >= 2) {
            int indexStart = tempStrings[0].length() + 1;
            String channelName = ret.substring(indexStart);
            return channelName;
        } else {
            return "appDefault";
        }
    }
}
