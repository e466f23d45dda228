// Stand-in for com.a.a.b_2, the obfuscated entry of the Allinpay payment plug-in: same as PayPlugin.startPay (answers not paid).
package com.a.a;

import android.app.Activity;

import com.pay.plugin.PayPlugin;

public class b_2
{
    public static void a(Activity activity, String payData, String mode, String fileProviderAuthority)
    {
        PayPlugin.startPay(activity, payData, mode, fileProviderAuthority);
    }
}
