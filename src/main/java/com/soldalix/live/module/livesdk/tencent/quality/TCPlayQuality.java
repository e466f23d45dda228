/*
 * Play-side quality type reusing all of TCVideoQuality's Bundle parsing unchanged.
 */
package com.soldalix.live.module.livesdk.tencent.quality;

import com.soldalix.live.module.livesdk.quality.PlayQuality;

public class TCPlayQuality extends TCVideoQuality implements PlayQuality
{
}
