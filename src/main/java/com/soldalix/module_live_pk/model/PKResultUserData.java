/*
 * Adds the outcome to the inherited PK data: 0 lose, 1 win, 2 draw.
 */
package com.soldalix.module_live_pk.model;

/**
 * PK结果中一方的数据：比分同PK中，另有结果 0失败，1胜利，2平局
 */
public class PKResultUserData extends PKDuringUserData {
    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
