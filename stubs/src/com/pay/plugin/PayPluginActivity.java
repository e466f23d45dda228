// Stand-in for the Allinpay plug-in's pay screen: a billing stand-in, it returns at once with the order not paid.
package com.pay.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayPluginActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("result", "{\"allinpay_pay_res\":\"allinpay_pay_fail\"}"));
        finish();
    }
}
