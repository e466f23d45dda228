/*
 * Common contract that returns a PK view to its empty state.
 */
package com.soldalix.module_live_pk.appview;

public interface IPKView {
    /**
     * 重置
     */
    void reset();
}
