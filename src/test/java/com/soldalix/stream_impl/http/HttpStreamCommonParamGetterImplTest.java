/*
 * Feeds a location to LocationClient, starts locating through BaiduMapManager and idles the main
 * looper. It then reads the common HTTP params from HttpStreamCommonParamGetterImpl. A positive
 * point must appear with the longitude as xpoint and the latitude as ypoint. A point with a
 * negative latitude must leave both keys out.
 */
package com.soldalix.stream_impl.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Looper;

import com.baidu.location.LocationClient;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.common.map.baidu.BaiduMapManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpStreamCommonParamGetterImplTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    private static Map<String, Object> paramsAt(double latitude, double longitude)
    {
        LocationClient.setLocation(latitude, longitude, "广东省", "深圳市", "深圳市福田区深南大道");
        BaiduMapManager.getInstance().startLocation(null);
        // Idling runs the callbacks posted to the main looper, so the manager holds the location
        // before the params are read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return new HttpStreamCommonParamGetterImpl().httpGetCommonParam();
    }

    @Test
    public void reportedLocationGoesIntoTheCommonParams()
    {
        final Map<String, Object> params = paramsAt(22.54, 114.06);

        assertEquals(114.06, params.get("xpoint"));
        assertEquals(22.54, params.get("ypoint"));
        // The city 深圳市 is expected in short form as 深圳, with its last character dropped.
        assertEquals("深圳", BaiduMapManager.getInstance().getCityShort());
    }

    @Test
    public void locationIsLeftOutWhenACoordinateIsNotPositive()
    {
        // The latitude -33.87 is negative while the longitude is positive; one non-positive
        // coordinate is enough to drop both keys.
        final Map<String, Object> params = paramsAt(-33.87, 151.21);

        assertFalse(params.containsKey("xpoint"));
        assertFalse(params.containsKey("ypoint"));
    }
}
