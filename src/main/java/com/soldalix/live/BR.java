/*
 * Binding-resource id table that holds only _all, set to 0.
 */
package com.soldalix.live;

public class BR {
  public static final int _all = 0;
}
