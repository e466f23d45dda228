/*
 * Lays out live category titles as rounded, colour-coded tags in a flow layout limited to a number
 * of rows. setData creates or refreshes the private tag adapter, which inflates each tag and picks
 * its colours by position. While measuring, the layout wraps tags into rows and removes each tag
 * that would start a row beyond the limit from setMaxLine, so those tags stop being children of
 * this layout.
 */
package com.soldalix.live.appview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.model.HomeTabTitleModel;
import com.sd.lib.utils.FCollectionUtil;
import com.sd.lib.utils.context.FResUtil;
import com.sd.lib.utils.extend.FDrawable;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.List;

/**
 * 首页，直播分类
 */

public class LiveCategoryFlowLayout extends TagFlowLayout
{
    private CategoryTagAdapter mAdapter;
    private List<HomeTabTitleModel> mDataList;
    private int mLine; //当前行号
    /**
     * Stays 0 if setMaxLine is never called. The first row is still kept, because only a wrap to a
     * new row is checked against this limit.
     */
    private int mMaxLine; //最大行数

    public LiveCategoryFlowLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public LiveCategoryFlowLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public LiveCategoryFlowLayout(Context context)
    {
        super(context);
    }

    public void setMaxLine(int maxLine)
    {
        mMaxLine = maxLine;
    }

    /**
     * The adapter is built from the first list and rebuilt whenever a new list instance is passed.
     * Later calls with the same list only notify it.
     */
    public void setData(List<HomeTabTitleModel> dataList)
    {
        final boolean newList = dataList != mDataList;
        mDataList = dataList;
        if (mAdapter == null || newList)
        {
            mAdapter = new CategoryTagAdapter(mDataList);
            setAdapter(mAdapter);
        } else
        {
            mAdapter.notifyDataChanged();
        }
    }

    /**
     * The index is into the data list, not the children, so it also reaches items whose tags were
     * removed by the row limit.
     */
    public HomeTabTitleModel getIndexData(int index)
    {
        return FCollectionUtil.get(mDataList, index);
    }

    public void notifyDataChanged()
    {
        if (mAdapter != null)
            mAdapter.notifyDataChanged();
    }

    private static class CategoryTagAdapter extends TagAdapter<HomeTabTitleModel>
    {
        /**
         * The trailing entry needs both a classified id of -1 and the exact title 更多.
         */
        private boolean isMoreItem(HomeTabTitleModel model)
        {
            return model.getClassified_id() == -1 && "更多".equals(model.getTitle());
        }

        private CategoryTagAdapter(List<HomeTabTitleModel> datas)
        {
            super(datas);
        }

        /**
         * Each tag carries its model as its view tag. Ordinary tags cycle through seven colour
         * pairs by position, so position 9 uses pair 9 % 7 = 2. Only a matching entry in the last
         * position gets the transparent background and black text; the same entry elsewhere is
         * coloured like any other tag.
         */
        @Override
        public View getView(FlowLayout parent, int pos, HomeTabTitleModel data)
        {
            final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_category, parent, false);

            itemView.setTag(data);

            final TextView textView = itemView.findViewById(R.id.tv_category);
            final Resources res = parent.getContext().getResources();

            int textColor;
            int drawableColor;

            int type;

            if (pos == getCount() - 1 && isMoreItem(data))
                type = -1;
            else
                type = pos % 7;

            switch (type)
            {
                case 0:
                    drawableColor = res.getColor(R.color.live_category_bg_0);
                    textColor = res.getColor(R.color.live_category_text_0);
                    break;
                case 1:
                    drawableColor = res.getColor(R.color.live_category_bg_1);
                    textColor = res.getColor(R.color.live_category_text_1);
                    break;
                case 2:
                    drawableColor = res.getColor(R.color.live_category_bg_2);
                    textColor = res.getColor(R.color.live_category_text_2);
                    break;
                case 3:
                    drawableColor = res.getColor(R.color.live_category_bg_3);
                    textColor = res.getColor(R.color.live_category_text_3);
                    break;
                case 4:
                    drawableColor = res.getColor(R.color.live_category_bg_4);
                    textColor = res.getColor(R.color.live_category_text_4);
                    break;
                case 5:
                    drawableColor = res.getColor(R.color.live_category_bg_5);
                    textColor = res.getColor(R.color.live_category_text_5);
                    break;
                case 6:
                    drawableColor = res.getColor(R.color.live_category_bg_6);
                    textColor = res.getColor(R.color.live_category_text_6);
                    break;
                default:
                {
                    drawableColor = res.getColor(R.color.transparent);
                    textColor = res.getColor(R.color.black);
                    break;
                }
            }

            textView.setText(data.getTitle());
            textView.setTextColor(textColor);

            // The 20dp corner radius is converted to pixels for the current screen.
            final int radius = FResUtil.dp2px(20);
            final Drawable drawable = new FDrawable().color(drawableColor).cornerAll(radius);
            itemView.setBackgroundDrawable(drawable);

            return itemView;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Every child must be a TagView. A wrapper whose inner tag view is GONE is set to GONE
        // itself, so it takes no room in the rows below.
        TagView tagView;
        for (int i = 0, z = getChildCount(); i < z; i++)
        {
            tagView = (TagView) getChildAt(i);
            if (tagView.getVisibility() != GONE)
            {
                if (tagView.getTagView().getVisibility() == GONE)
                    tagView.setVisibility(GONE);
            }
        }

        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);


        int width = 0;
        int height = 0;

        mLine = 1; //当前行
        int lineWidth = 0; //当前行宽度
        int lineHeight = 0; //当前行高度

        int childWidth;
        int childHeight;

        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++)
        {
            final View child = getChildAt(i);

            // A gone child takes no space, but if it is the last child, the open row must be added
            // to the totals here, because the end-of-row step at the bottom is skipped.
            if (child.getVisibility() == GONE)
            {
                if (i == childCount - 1) //最后一个item
                {
                    // 和各个行比较取大
                    width = Math.max(lineWidth, width);
                    // 和各个行比较取和
                    height += lineHeight;
                }
                continue;
            }

            // 测量子View, 使用TagFlowLayout的MeasureSpecs
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            final MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();

            childWidth = child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            childHeight = child.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;

            // A child wraps when it would push the row past the width left after padding. For
            // example, with 300px available, tags of 120px wrap on the third one (360px).
            if (lineWidth + childWidth > widthSize - getPaddingLeft() - getPaddingRight()) // 换行
            {
                mLine += 1;
                // Past the limit, the child is removed, not hidden. Then i and childCount step
                // back so the loop next checks the child that moved into slot i. Smaller later
                // tags can still fill the last row: widths 120, 120, 100 and 50 in 300px with one
                // row keep 120, 120 and 50.
                if (mLine > mMaxLine)
                {
                    // 超出最大行数的item被移除
                    mLine -= 1;
                    removeViewAt(i);
                    i -= 1;
                    childCount -= 1;
                    // After the step back, this holds exactly when the removed child was the last
                    // one, so the open row is closed into the totals.
                    if (i == childCount - 1) //最后一个item
                    {
                        width = Math.max(lineWidth, width);
                        height += lineHeight;
                    }
                    continue;
                }

                // 和各个行比较取大
                width = Math.max(width, lineWidth);
                // 和各个行比较取和
                height += lineHeight;

                // The finished row has been folded into width, the widest row, and height, the sum
                // of row heights. The wrapped child opens the new row.
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else
            {
                // On the same row, widths add up and the row is as tall as its tallest child.
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }

            if (i == childCount - 1) //最后一个item
            {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
        }

        // An EXACTLY spec wins. In any other mode, the content size plus padding is used, even
        // when it exceeds an AT_MOST size.
        width = widthMode == MeasureSpec.EXACTLY ? widthSize : width + getPaddingLeft() + getPaddingRight();
        height = heightMode == MeasureSpec.EXACTLY ? heightSize : height + getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(width, height);
    }
}
