/*
 * Maps the loss rate from getLossRate to a quality level for subclasses.
 */
package com.soldalix.live.module.livesdk.quality;

public abstract class BaseVideoQuality implements VideoQuality
{
    @Override
    public VideoQualityLevel getQualityLevel()
    {
        final double lossRate = getLossRate();
        // Thresholds are at most 0 Good, at most 20 Acceptable, at most 30 Warning, otherwise Bad;
        // for example, 25 gives Warning.
        if (lossRate <= 0)
        {
            return VideoQualityLevel.Good;
        } else if (lossRate <= 20)
        {
            return VideoQualityLevel.Acceptable;
        } else if (lossRate <= 30)
        {
            return VideoQualityLevel.Warning;
        } else
        {
            return VideoQualityLevel.Bad;
        }
    }
}
