/*
 * A dialog with an image, a title, a content text and a close button. Callers fill each part
 * through its setter. A tap outside the dialog or on the close button dismisses it.
 */
package com.soldalix.live.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalix.live.R;
import com.sd.lib.dialoger.impl.FDialoger;
import com.sd.lib.utils.FViewBinder;

/**
 * 等级提示窗口：图片、标题、内容和关闭按钮
 */
public class LevelBaseDialog extends FDialoger implements View.OnClickListener
{
    private ImageView iv_image;
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_close;

    public LevelBaseDialog(Activity activity)
    {
        super(activity);
        setContentView(R.layout.dialog_level_base);
        // Besides the close button, a tap outside the dialog also closes it.
        setCanceledOnTouchOutside(true);

        iv_image = (ImageView) findViewById(R.id.iv_image);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_close = (TextView) findViewById(R.id.tv_close);
        tv_close.setOnClickListener(this);
    }

    public void setImageResource(int resId)
    {
        iv_image.setImageResource(resId);
    }

    public void setTitle(String title)
    {
        tv_title.setText(title);
    }

    public void setContent(String content)
    {
        FViewBinder.setTextViewVisibleOrGone(tv_content, content);
    }

    @Override
    public void onClick(View v)
    {
        // The close button is the only view registered with this listener, and it simply dismisses
        // the dialog.
        if (v == tv_close)
        {
            dismiss();
        }
    }
}
