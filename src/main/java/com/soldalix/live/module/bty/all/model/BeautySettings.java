/*
 * Base for beauty settings. It holds the filter and type settings objects, each fetched through
 * its static get() on first access and cached. Save logs this object and then saves only the
 * settings objects that a getter has already loaded.
 */
package com.soldalix.live.module.bty.all.model;

import com.soldalix.live.module.bty.tencent.model.settings.TCBeautyFilterSettings;
import com.soldalix.live.module.bty.tencent.model.settings.TCBeautyTypeSettings;
import com.soldalix.live.module.log.BeautyLogger;
import com.sd.lib.log.FLogger;

public abstract class BeautySettings {
    private TCBeautyFilterSettings mTCBeautyFilterSettings;
    private TCBeautyTypeSettings mTCBeautyTypeSettings;

    /**
     * Loads the filter settings on the first call and returns that same instance afterwards.
     */
    public final TCBeautyFilterSettings getTCBeautyFilterSettings() {
        if (mTCBeautyFilterSettings == null) {
            mTCBeautyFilterSettings = TCBeautyFilterSettings.get();
        }
        return mTCBeautyFilterSettings;
    }

    /**
     * Loads the type settings on the first call and returns that same instance afterwards.
     */
    public final TCBeautyTypeSettings getTCBeautyTypeSettings() {
        if (mTCBeautyTypeSettings == null) {
            mTCBeautyTypeSettings = TCBeautyTypeSettings.get();
        }
        return mTCBeautyTypeSettings;
    }

    /**
     * If save runs before any getter, nothing is saved beyond the log line.
     */
    public void save() {
        FLogger.get(BeautyLogger.class).info("save beauty settings " + this);

        // The null check skips settings that were never loaded, so save never triggers a load.
        if (mTCBeautyFilterSettings != null) {
            mTCBeautyFilterSettings.save();
        }

        if (mTCBeautyTypeSettings != null) {
            mTCBeautyTypeSettings.save();
        }
    }
}
