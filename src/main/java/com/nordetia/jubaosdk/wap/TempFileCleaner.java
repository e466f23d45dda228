/*
 * Lazily created singleton that deletes a file five minutes after it is scheduled, if the path is
 * then still a regular file. Deletions are posted to the main looper, cannot be cancelled, and the
 * delete result is ignored.
 */
package com.nordetia.jubaosdk.wap;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

class TempFileCleaner {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile TempFileCleaner instance;

    private Handler handler = new Handler(Looper.getMainLooper());

    public static TempFileCleaner getInstance() {
        if (instance == null) {
            synchronized (TempFileCleaner.class) {
                if (instance == null) {
                    instance = new TempFileCleaner();
                }
            }
        }
        return instance;
    }

    void scheduleDelete(final String path) {
        // 5 * 60 * 1000 = 300000 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                File file = new File(path);
                if (!file.exists() || !file.isFile()) return;
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
        }, 5 * 60 * 1000);
    }

}
