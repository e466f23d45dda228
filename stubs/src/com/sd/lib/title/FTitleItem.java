// Stand-in for com.sd.lib.title.FTitleItem: one item of FTitle: an image left of two stacked texts.
package com.sd.lib.title;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FTitleItem extends LinearLayout
{
    private final ImageView mImageLeft;
    private final TextView mTextTop;
    private final TextView mTextBottom;
    private final ImageView mImageRight;

    public FTitleItem(Context context)
    {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        final int padding = (int) (getResources().getDisplayMetrics().density * 10);
        setPadding(padding, 0, padding, 0);

        mImageLeft = new ImageView(context);
        mImageLeft.setVisibility(GONE);
        addView(mImageLeft);

        final LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER);
        mTextTop = newText(context, 16);
        mTextBottom = newText(context, 14);
        texts.addView(mTextTop);
        texts.addView(mTextBottom);
        addView(texts);

        mImageRight = new ImageView(context);
        mImageRight.setVisibility(GONE);
        addView(mImageRight);
    }

    private static TextView newText(Context context, float size)
    {
        final TextView textView = new TextView(context);
        textView.setTextSize(size);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        textView.setVisibility(GONE);
        return textView;
    }

    public ItemImageViewConfig imageLeft()
    {
        return new ItemImageViewConfig(mImageLeft);
    }

    public ItemImageViewConfig imageRight()
    {
        return new ItemImageViewConfig(mImageRight);
    }

    public ItemTextViewConfig textTop()
    {
        return new ItemTextViewConfig(mTextTop);
    }

    public ItemTextViewConfig textBottom()
    {
        return new ItemTextViewConfig(mTextBottom);
    }

    public class ItemViewConfig
    {
        final View mView;

        ItemViewConfig(View view)
        {
            mView = view;
        }

        public ItemViewConfig setMinimumWidth(int width)
        {
            mView.setMinimumWidth(width);
            return this;
        }

        public ItemViewConfig setWidth(int width)
        {
            mView.getLayoutParams().width = width;
            mView.requestLayout();
            return this;
        }

        public ItemViewConfig setHeight(int height)
        {
            mView.getLayoutParams().height = height;
            mView.requestLayout();
            return this;
        }

        public FTitleItem item()
        {
            return FTitleItem.this;
        }
    }

    public class ItemTextViewConfig extends ItemViewConfig
    {
        ItemTextViewConfig(TextView view)
        {
            super(view);
        }

        private TextView getView()
        {
            return (TextView) mView;
        }

        public ItemTextViewConfig setText(CharSequence text)
        {
            getView().setText(text);
            getView().setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
            return this;
        }

        public ItemTextViewConfig setTextSize(float size)
        {
            getView().setTextSize(size);
            return this;
        }

        public ItemTextViewConfig setTextSize(int unit, float size)
        {
            getView().setTextSize(unit, size);
            return this;
        }

        public ItemTextViewConfig setTextColor(int color)
        {
            getView().setTextColor(color);
            return this;
        }
    }

    public class ItemImageViewConfig extends ItemViewConfig
    {
        ItemImageViewConfig(ImageView view)
        {
            super(view);
        }

        public ItemImageViewConfig setImageResource(int resId)
        {
            final ImageView imageView = (ImageView) mView;
            imageView.setImageResource(resId);
            imageView.setVisibility(resId == 0 ? GONE : VISIBLE);
            return this;
        }
    }
}
