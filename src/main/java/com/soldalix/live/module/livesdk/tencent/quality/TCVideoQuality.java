/*
 * Turns a Bundle of stream statistics into the CPU, frame-rate, speed and loss figures that the
 * getters return. A caller passes each new Bundle to parse, which overwrites the fields in place.
 * Values stay zero until a parse sets them, and a step that throws keeps its earlier value.
 */
package com.soldalix.live.module.livesdk.tencent.quality;

import android.os.Bundle;

import com.soldalix.live.module.livesdk.quality.BaseVideoQuality;
import com.soldalix.live.module.livesdk.quality.VideoQuality;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class TCVideoQuality extends BaseVideoQuality implements VideoQuality
{
    /**
     * APP的CPU使用率
     */
    private double mAppCPURate;
    /**
     * 系统CPU使用率
     */
    private double mSystemCPURate;
    /**
     * fps
     */
    private int mFps;
    /**
     * 网络速度kB/s
     */
    private double mNetSpeed;
    /**
     * 丢包率
     */
    private double mLossRate;

    /**
     * Last Bundle parsed, held only to skip reparsing the same instance.
     */
    private Bundle mBundle;

    @Override
    public double getAppCPURate()
    {
        return mAppCPURate;
    }

    @Override
    public double getSystemCPURate()
    {
        return mSystemCPURate;
    }

    @Override
    public int getFps()
    {
        return mFps;
    }

    @Override
    public double getNetSpeedKBps()
    {
        return mNetSpeed;
    }

    @Override
    public double getLossRate()
    {
        return mLossRate;
    }

    public void parse(Bundle bundle)
    {
        if (bundle == null)
            return;

        // Reference check: the same Bundle object again is a no-op, but a new Bundle with equal
        // contents is parsed.
        if (mBundle == bundle)
            return;

        mBundle = bundle;

        // CPU使用率
        try
        {
            String cpuUsage = bundle.getString("CPU_USAGE");
            if (cpuUsage != null)
            {
                if (cpuUsage.contains("%"))
                    cpuUsage = cpuUsage.replace("%", "");

                // 格式是x/x，分别是APP的CPU使用率和系统CPU使用率
                if (cpuUsage.contains("/"))
                {
                    // Example: "12%/45%" becomes "12/45", giving app 12 and system 45; text that
                    // does not split into two parts leaves both rates unchanged.
                    String[] array = cpuUsage.split("/");
                    if (array != null && array.length == 2)
                    {
                        // Integer.valueOf rejects decimals such as "12.5"; the exception is
                        // caught, so a failure on the second part leaves the app rate already
                        // updated.
                        mAppCPURate = Integer.valueOf(array[0]);
                        mSystemCPURate = Integer.valueOf(array[1]);
                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // FPS
        mFps = bundle.getInt("VIDEO_FPS");

        // Raw speed stays in kbps here, because the loss rate below compares it with the bitrates.
        int netSpeed = bundle.getInt("NET_SPEED");
        // 网络速度
        try
        {
            mNetSpeed = formatKbpsToKBps(netSpeed);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // Example: audio 64 plus video 936 gives 1000; with NET_SPEED 900 the loss is
        // (100*100)/1000 = 10.0.
        try
        {
            // 视频总kbps = 音频kbps+视频kbps
            int totalKbps = bundle.getInt("AUDIO_BITRATE");
            totalKbps += bundle.getInt("VIDEO_BITRATE");

            // 丢包率
            if (totalKbps > 0 && totalKbps > netSpeed)
            {
                // 丢包率(%) = (发送数据-接收数据)*100/发送数据
                mLossRate = divide((totalKbps - netSpeed) * 100, totalKbps, 1);
            } else
            {
                // Reached when bitrates sum to zero or speed meets or exceeds that sum.
                mLossRate = 0;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 格式化kbps为kB/s
     */
    private static double formatKbpsToKBps(double kbps)
    {
        // Zero or negative speed maps straight to 0.
        if (kbps <= 0)
            return 0;

        // Example: 1001 kbps / 8 = 125.125, rounded half up to 125.1.
        return divide(kbps, 8, 1);
    }

    /**
     * String.valueOf gives BigDecimal the decimal text, so 8.0 divides exactly; callers pass b as
     * 8 or a positive total, never zero.
     */
    private static double divide(double a, double b, int scale)
    {
        return new BigDecimal(String.valueOf(a)).divide(new BigDecimal(String.valueOf(b)), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
