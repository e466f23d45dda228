// Stand-in for com.sd.lib.utils.FViewBinder: binds texts and images, hiding empty views.
package com.sd.lib.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class FViewBinder
{
    public static void setTextView(TextView textView, CharSequence content)
    {
        setTextView(textView, content, null);
    }

    /**
     * Sets the content, or the empty text when the content is empty.
     */
    public static void setTextView(TextView textView, CharSequence content, CharSequence emptyText)
    {
        if (textView == null)
            return;
        textView.setText(TextUtils.isEmpty(content) ? emptyText : content);
    }

    public static void setTextViewVisibleOrGone(TextView textView, CharSequence content)
    {
        if (textView == null)
            return;
        if (TextUtils.isEmpty(content))
        {
            FViewUtil.setVisibility(textView, View.GONE);
        } else
        {
            textView.setText(content);
            FViewUtil.setVisibility(textView, View.VISIBLE);
        }
    }

    /**
     * No image (0 or -1) hides the view.
     */
    public static void setImageViewVisibleOrGone(ImageView imageView, int resId)
    {
        if (imageView == null)
            return;
        if (resId == 0 || resId == -1)
        {
            FViewUtil.setVisibility(imageView, View.GONE);
        } else
        {
            imageView.setImageResource(resId);
            FViewUtil.setVisibility(imageView, View.VISIBLE);
        }
    }
}
