// Stand-in for com.pay.plugin.PayPlugin, the Allinpay (TongLian) payment plug-in: opens its pay screen for result 1356, which answers not paid.
package com.pay.plugin;

import android.app.Activity;
import android.content.Intent;

public class PayPlugin
{
    public static final int REQUEST_CODE = 1356;

    public static void startPay(Activity activity, String payData, String mode, String fileProviderAuthority)
    {
        final Intent intent = new Intent(activity, PayPluginActivity.class);
        intent.putExtra("payData", payData);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
