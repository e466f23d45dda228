// Stand-in for com.mcxtzhang.indexlib.IndexBar.widget.IndexBar (SuspensionIndexBar, not served):
// a vertical bar of the index tags (those of its data with setNeedRealIndex(true), else A-Z and
// #); touching a tag shows it in the hint view and scrolls the list to the tag's first item.
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.mcxtzhang.indexlib.IndexBar.helper.IndexBarDataHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IndexBar extends View
{
    private static final List<String> DEFAULT_INDEX = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");

    private final IndexBarDataHelper mDataHelper = new IndexBarDataHelper();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private List<String> mIndexDatas = new ArrayList<>(DEFAULT_INDEX);
    private boolean mNeedRealIndex;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;

    public IndexBar(Context context)
    {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(0xFF666666);
        mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public IndexBarDataHelper getDataHelper()
    {
        return mDataHelper;
    }

    public IndexBar setmPressedShowTextView(TextView pressedShowTextView)
    {
        mPressedShowTextView = pressedShowTextView;
        return this;
    }

    public IndexBar setTextColor(int color)
    {
        mPaint.setColor(color);
        invalidate();
        return this;
    }

    /**
     * @param size in pixels
     */
    public IndexBar setTextSize(int size)
    {
        mPaint.setTextSize(size);
        invalidate();
        return this;
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex)
    {
        mNeedRealIndex = needRealIndex;
        updateIndexDatas();
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager)
    {
        mLayoutManager = layoutManager;
        return this;
    }

    /**
     * Unlike the library's IndexBar, which sorts the items and fills in their pinyin and index
     * tags when given them, this stub only keeps the list and reads the tags already on the items.
     * Callers here must first run getDataHelper().sortSourceDatas on the list.
     */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas)
    {
        mSourceDatas = sourceDatas;
        updateIndexDatas();
        return this;
    }

    private void updateIndexDatas()
    {
        mIndexDatas = mNeedRealIndex ? mDataHelper.getIndexTags(mSourceDatas) : new ArrayList<>(DEFAULT_INDEX);
        invalidate();
    }

    private float getItemHeight()
    {
        final int height = getHeight() - getPaddingTop() - getPaddingBottom();
        return mIndexDatas.isEmpty() ? 0 : (float) height / mIndexDatas.size();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        final float itemHeight = getItemHeight();
        final Paint.FontMetrics metrics = mPaint.getFontMetrics();
        for (int i = 0; i < mIndexDatas.size(); i++)
        {
            final String tag = mIndexDatas.get(i);
            final float centerY = getPaddingTop() + itemHeight * (i + 0.5f);
            final int icon = getTagIcon(tag);
            if (icon != 0)
            {
                final Drawable drawable = getResources().getDrawable(icon, null);
                final int half = (int) (Math.min(itemHeight, getWidth()) / 2);
                final int centerX = getWidth() / 2;
                drawable.setBounds(centerX - half, (int) centerY - half, centerX + half, (int) centerY + half);
                drawable.draw(canvas);
            } else
            {
                canvas.drawText(tag, getWidth() / 2f, centerY - (metrics.ascent + metrics.descent) / 2, mPaint);
            }
        }
    }

    private int getTagIcon(String tag)
    {
        if (mSourceDatas == null)
            return 0;
        for (BaseIndexPinyinBean bean : mSourceDatas)
        {
            if (tag.equals(bean.getBaseIndexTag()))
                return bean.getTagIcon();
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                final float itemHeight = getItemHeight();
                if (itemHeight <= 0)
                    return true;
                final int index = Math.max(0, Math.min(mIndexDatas.size() - 1, (int) ((event.getY() - getPaddingTop()) / itemHeight)));
                onIndexPressed(mIndexDatas.get(index));
                return true;
            default:
                if (mPressedShowTextView != null)
                    mPressedShowTextView.setVisibility(GONE);
                return true;
        }
    }

    private void onIndexPressed(String tag)
    {
        if (mPressedShowTextView != null)
        {
            mPressedShowTextView.setVisibility(VISIBLE);
            mPressedShowTextView.setText(tag);
        }
        if (mLayoutManager == null || mSourceDatas == null)
            return;
        for (int i = 0; i < mSourceDatas.size(); i++)
        {
            if (tag.equals(mSourceDatas.get(i).getBaseIndexTag()))
            {
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }
}
