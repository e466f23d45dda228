/*
 * Sets the push SDK's video resolution from the locally stored init config, mapping its resolution
 * type 0, 1 or 2 to Standard, High or Super.
 */
package com.soldalix.module_live.runnable;

import com.soldalix.live.module.livesdk.common.VideoResolution;
import com.soldalix.live.module.livesdk.tencent.push.TCPushSDK;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_init.model.InitActModel;

public class ConfigPushRunnable implements Runnable {

    @Override
    public void run() {
        final InitActModel init = InitActModelDao.query();
        // With no stored config the push resolution is left unchanged.
        if (init == null)
            return;

        // Any type other than 0, 1 or 2 matches no case, so the resolution stays as it was.
        switch (init.getVideo_resolution_type()) {
            case 0:
                TCPushSDK.getInstance().setPushResolution(VideoResolution.Standard);
                break;
            case 1:
                TCPushSDK.getInstance().setPushResolution(VideoResolution.High);
                break;
            case 2:
                TCPushSDK.getInstance().setPushResolution(VideoResolution.Super);
                break;
        }
    }
}
