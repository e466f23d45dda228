/*
 * Feeds TCPushQuality.parse a Bundle shaped like the pusher's net status and checks the values it
 * derives: app and system CPU rates, speed in KB/s, loss rate and quality level.
 */
package com.soldalix.live.module.livesdk.tencent.quality;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.soldalix.live.module.livesdk.quality.VideoQualityLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TCVideoQualityTest
{
    /**
     * CPU_USAGE is text of the form "app%/system%", while speed and the audio and video bitrates
     * are ints in kbit/s.
     */
    private static Bundle status(String cpu, int netSpeed, int audio, int video)
    {
        final Bundle bundle = new Bundle();
        bundle.putString("CPU_USAGE", cpu);
        bundle.putInt("NET_SPEED", netSpeed);
        bundle.putInt("AUDIO_BITRATE", audio);
        bundle.putInt("VIDEO_BITRATE", video);
        return bundle;
    }

    @Test
    public void netStatusGivesSpeedLossAndLevel()
    {
        final TCPushQuality quality = new TCPushQuality();
        quality.parse(status("12%/30%", 750, 64, 936));
        assertEquals(12, quality.getAppCPURate(), 0);
        assertEquals(30, quality.getSystemCPURate(), 0);
        // 750 kbit/s ÷ 8 = 93.75 KB/s, which is reported as 93.8.
        assertEquals(93.8, quality.getNetSpeedKBps(), 0);
        // The bitrates add up to 64 + 936 = 1000. A speed of 750 falls short by 250, so the loss
        // is 250 / 1000 = 25%.
        assertEquals(25.0, quality.getLossRate(), 0);
        assertEquals(VideoQualityLevel.Warning, quality.getQualityLevel());

        // a cpu text that is not two whole numbers keeps the old rates; a speed above the bitrate
        // is no loss
        quality.parse(status("12.5%/40%", 1200, 64, 936));
        assertEquals(12, quality.getAppCPURate(), 0);
        // 1200 ÷ 8 = 150 KB/s.
        assertEquals(150.0, quality.getNetSpeedKBps(), 0);
        assertEquals(0.0, quality.getLossRate(), 0);
    }
}
