/*
 * Lets callers ask the live screen to open message sending with an option.
 */
package com.soldalix.module_live.activity;

public interface ILiveActivity {

    void openSendMsg(String option);

}
