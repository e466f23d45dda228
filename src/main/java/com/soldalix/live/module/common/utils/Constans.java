/*
 * Holds thirteen public static show flags that all start as true; the values live for the whole
 * process and are shared by every caller that reads or flips them.
 */
package com.soldalix.live.module.common.utils;

public class Constans {
    public static boolean canShow1 = true;
    public static boolean canShow2 = true;
    public static boolean canShow3 = true;
    public static boolean canShow4 = true;

    public static boolean canShow5 = true;

    public static boolean canShow6 = true;
    public static boolean canShow7 = true;
    public static boolean canShow8 = true;
    public static boolean canShow9 = true;

    public static boolean canShow10 = true;
    public static boolean canShow11 = true;

    public static boolean canShow12 = true;
    public static boolean canShow13 = true;
}
