/*
 * Shared constant naming the default media pack folder, "txrtmp".
 */
package com.soldalix.live.module.smv.publish.constants;

public class SmvConstants
{
    public static final String DEFAULT_MEDIA_PACK_FOLDER = "txrtmp";
}
