// Stand-in for com.sd.lib.title.FTitleItem: one item of FTitle: an image left of two stacked texts.
package com.sd.lib.title;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A horizontal row of an image, two stacked centered black texts (16 and 14 sp) and a second
 * image, all hidden at first. Accessors wrap a view in a config whose setters return it for
 * chaining. Null or empty text, or image resource 0, hides that view; anything else shows it.
 * item() returns the owning item, and textTop's setText hands off to a fresh config.
 */
public class FTitleItem extends LinearLayout
{
    private final ImageView mImageLeft;
    private final ItemTextView mTextTop;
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
        mTextTop = new ItemTextView(context);
        initText(mTextTop, 16);
        mTextBottom = new TextView(context);
        initText(mTextBottom, 14);
        texts.addView(mTextTop);
        texts.addView(mTextBottom);
        addView(texts);

        mImageRight = new ImageView(context);
        mImageRight.setVisibility(GONE);
        addView(mImageRight);
    }

    private static void initText(TextView textView, float size)
    {
        textView.setTextSize(size);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        textView.setVisibility(GONE);
    }

    public ItemImageViewConfig imageLeft()
    {
        return new ItemImageViewConfig(mImageLeft);
    }

    public ItemImageViewConfig imageRight()
    {
        return new ItemImageViewConfig(mImageRight);
    }

    /**
     * The top text is read as the TextView itself; setting its text goes on as a config.
     */
    public ItemTextView textTop()
    {
        return mTextTop;
    }

    public ItemTextViewConfig textBottom()
    {
        return new ItemTextViewConfig(mTextBottom);
    }

    public class ItemTextView extends TextView
    {
        ItemTextView(Context context)
        {
            super(context);
        }

        public ItemTextViewConfig setText(String text)
        {
            return new ItemTextViewConfig(this).setText(text);
        }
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
