// Stand-in for com.sd.lib.utils.extend.FShakeListener: reports a shake from the accelerometer.
package com.sd.lib.utils.extend;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class FShakeListener implements SensorEventListener
{
    private static final float SHAKE_THRESHOLD = 2.7f;

    private final SensorManager mSensorManager;
    private Callback mCallback;
    private long mLastShakeTime;

    public FShakeListener(Context context)
    {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setCallback(Callback callback)
    {
        mCallback = callback;
    }

    public void start()
    {
        if (mSensorManager == null)
            return;
        final Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null)
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    public void stop()
    {
        if (mSensorManager != null)
            mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        final float x = event.values[0] / SensorManager.GRAVITY_EARTH;
        final float y = event.values[1] / SensorManager.GRAVITY_EARTH;
        final float z = event.values[2] / SensorManager.GRAVITY_EARTH;
        final double g = Math.sqrt(x * x + y * y + z * z);
        final long now = System.currentTimeMillis();
        if (g > SHAKE_THRESHOLD && now - mLastShakeTime > 1000)
        {
            mLastShakeTime = now;
            if (mCallback != null)
                mCallback.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }

    public interface Callback
    {
        void onShake();
    }
}
