/*
 * Process-wide singleton that queries MediaStore external storage, newest first, for videos with
 * their durations or for images. Each row becomes a file info model, and rows whose path is null
 * or no longer a regular file are skipped.
 */
package com.soldalix.live.module.smv.publish.manager;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.soldalix.live.module.smv.publish.model.SmvVideoFileInfoModel;

import java.io.File;
import java.util.ArrayList;

/**
 * 读取手机里的视频和图片文件
 */
public class SmvVideoEditerMgr {
    private static SmvVideoEditerMgr sInstance;

    private final Context mContext;

    private SmvVideoEditerMgr(Context context) {
        // Keeping the application context stops the singleton from holding an activity; later
        // getInstance calls ignore their context.
        mContext = context.getApplicationContext();
    }

    public static synchronized SmvVideoEditerMgr getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SmvVideoEditerMgr(context);
        }
        return sInstance;
    }

    /**
     * 所有视频，新的在前
     */
    public ArrayList<SmvVideoFileInfoModel> getAllVideo() {
        return query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION});
    }

    /**
     * 所有图片，新的在前
     */
    public ArrayList<SmvVideoFileInfoModel> getAllPictrue() {
        return query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA});
    }

    private ArrayList<SmvVideoFileInfoModel> query(Uri uri, String[] projection) {
        final ArrayList<SmvVideoFileInfoModel> list = new ArrayList<>();
        // Column order follows the projection: index 0 is always the DATA path, and index 1 is the
        // video duration when present.
        final Cursor cursor = mContext.getContentResolver().query(uri, projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                final String path = cursor.getString(0);
                if (path == null || !new File(path).isFile()) {
                    continue;
                }
                final SmvVideoFileInfoModel model = new SmvVideoFileInfoModel();
                model.setFilePath(path);
                // Only the video query passes two columns, so images get no duration.
                if (projection.length > 1) {
                    model.setDuration(cursor.getLong(1));
                }
                list.add(model);
            }
        } finally {
            // Closed in finally, so an exception while reading does not leave the cursor open.
            cursor.close();
        }
        return list;
    }
}
