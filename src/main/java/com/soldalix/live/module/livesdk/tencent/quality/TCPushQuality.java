/*
 * Push-side quality type; inherits all parsing and getters from TCVideoQuality unchanged.
 */
package com.soldalix.live.module.livesdk.tencent.quality;

import com.soldalix.live.module.livesdk.quality.PushQuality;

public class TCPushQuality extends TCVideoQuality implements PushQuality
{
}
