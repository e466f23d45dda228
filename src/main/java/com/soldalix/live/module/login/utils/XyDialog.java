/*
 * FDialoger dialog that shows a title and an HTML-formatted message in the dialog_privacy_info
 * layout; all setup happens in the constructor.
 */
package com.soldalix.live.module.login.utils;

import android.app.Activity;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.soldalix.live.module.login.R;
import com.sd.lib.dialoger.impl.FDialoger;

public class XyDialog extends FDialoger implements View.OnClickListener
{
    private TextView tv_content;
    private TextView title;

    public XyDialog(Activity activity, String sTitle, String message)
    {
        super(activity);
        setContentView(R.layout.dialog_privacy_info);
        title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        title.setText(sTitle);
        // Html.fromHtml with a flags argument exists from API 24 (N); older devices use the
        // single-argument form, which is deprecated on newer ones.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            tv_content.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tv_content.setText(Html.fromHtml(message));
        }


        setPadding(20, 80, 20, 120);
    }

    @Override
    public void onClick(View v)
    {
    }
}
