// Stand-in for com.mcxtzhang.indexlib.suspension.SuspensionDecoration (SuspensionIndexBar, not
// served): a RecyclerView decoration that puts a title bar (the item's suspension tag) above the
// first item of each group, and keeps the title of the group at the top of the list pinned there.
package com.mcxtzhang.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

public class SuspensionDecoration extends RecyclerView.ItemDecoration
{
    private List<? extends BaseIndexPinyinBean> mDatas;
    private final Paint mBgPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTextPaddingLeft;
    private int mTitleHeight;
    private int mHeaderViewCount;

    public SuspensionDecoration(Context context, List<? extends BaseIndexPinyinBean> datas)
    {
        mDatas = datas;
        final float density = context.getResources().getDisplayMetrics().density;
        mTitleHeight = (int) (30 * density);
        mTextPaddingLeft = (int) (10 * density);
        mBgPaint.setColor(0xFFFFFFFF);
        mTextPaint.setColor(0xFF999999);
        mTextPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public SuspensionDecoration setmTitleHeight(int titleHeight)
    {
        mTitleHeight = titleHeight;
        return this;
    }

    public SuspensionDecoration setColorTitleBg(int color)
    {
        mBgPaint.setColor(color);
        return this;
    }

    public SuspensionDecoration setTitleFontSize(int size)
    {
        mTextPaint.setTextSize(size);
        return this;
    }

    public SuspensionDecoration setColorTitleFont(int color)
    {
        mTextPaint.setColor(color);
        return this;
    }

    public SuspensionDecoration setHeaderViewCount(int headerViewCount)
    {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    public SuspensionDecoration setmDatas(List<? extends BaseIndexPinyinBean> datas)
    {
        mDatas = datas;
        return this;
    }

    private String getTag(int position)
    {
        if (mDatas == null || position < 0 || position >= mDatas.size())
            return null;
        return mDatas.get(position).getSuspensionTag();
    }

    private boolean hasTitle(int position)
    {
        final String tag = getTag(position);
        return tag != null && (position == 0 || !tag.equals(getTag(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        final int position = parent.getChildAdapterPosition(view) - mHeaderViewCount;
        if (hasTitle(position))
            outRect.set(0, mTitleHeight, 0, 0);
        else
            outRect.set(0, 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++)
        {
            final View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child) - mHeaderViewCount;
            if (hasTitle(position))
            {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, bottom - mTitleHeight, right, bottom, getTag(position));
            }
        }
    }

    /**
     * The title here is always drawn flat at the list's top padding. The library's decoration
     * instead pushes the pinned title up as the next group's title reaches it.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        if (parent.getChildCount() == 0)
            return;
        final int position = parent.getChildAdapterPosition(parent.getChildAt(0)) - mHeaderViewCount;
        final String tag = getTag(position);
        if (tag == null)
            return;
        final int top = parent.getPaddingTop();
        drawTitle(c, parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mTitleHeight, tag);
    }

    private void drawTitle(Canvas c, int left, int top, int right, int bottom, String tag)
    {
        c.drawRect(left, top, right, bottom, mBgPaint);
        final Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        final float baseline = (top + bottom) / 2f - (metrics.ascent + metrics.descent) / 2;
        c.drawText(tag, left + mTextPaddingLeft, baseline, mTextPaint);
    }
}
