/*
 * Static helper that finishes both the record-video and edit-video activities through the shared
 * activity stack. The private constructor keeps the class from being instantiated.
 */
package com.soldalix.live.module.smv.record.utils;

import com.soldalix.live.module.smv.record.activity.EditVideoActivity;
import com.soldalix.live.module.smv.record.activity.RecordVideoActivity;
import com.sd.libcore.utils.FActivityStack;

public class ModuleSMVRecordUtils
{
    private ModuleSMVRecordUtils()
    {
    }

    /**
     * 关闭和小视频发布相关页面
     */
    public static void closeVideoPages()
    {
        FActivityStack.getInstance().finishActivity(RecordVideoActivity.class);
        FActivityStack.getInstance().finishActivity(EditVideoActivity.class);
    }
}
