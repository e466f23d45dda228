/*
 * Callback with a single execute method that takes and returns nothing.
 */
package com.nordetia.jubaosdk.base;

public interface Callback2 {
    void execute();
}
