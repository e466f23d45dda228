/*
 * Draws a divider after each child of a RecyclerView laid out in a linear list, vertical or
 * horizontal. getItemOffsets reserves mDividerHeight pixels below each item (vertical) or to its
 * right (horizontal), and onDraw then paints into that gap, so both must use the same orientation
 * and thickness. The strip is filled with the theme's listDivider drawable when it resolves. It is
 * also filled with mPaint when one of the custom constructors created it, and in that case the
 * paint rectangle is drawn over the drawable.
 */
package com.soldalix.star_ad;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldalix.live.R;
import com.soldalix.module_common.Utils;

/**
 * 列表的分割线
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    /**
     * Single-entry attribute list, so index 0 of the TypedArray read below is the theme's
     * listDivider drawable.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private int size16;
    /**
     * Null with the two-argument constructor; the other constructors create it, and then a solid
     * rectangle is also drawn in each gap.
     */
    private Paint mPaint;
    /**
     * Null if the theme defines no listDivider; the drawing methods then skip it.
     */
    private Drawable mDivider;
    /**
     * Thickness in pixels of both the reserved gap and the painted strip: its height for vertical
     * lists and its width for horizontal ones.
     */
    private int mDividerHeight = 2;
    private int mOrientation;


    /**
     * 默认分割线：高度为2px，使用系统listDivider
     *
     * @param context
     * @param orientation 列表方向
     */
    public RecycleViewDivider(Context context, int orientation) {
        // Only the two LinearLayoutManager constants are accepted; any other value throws before
        // any field is set.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        mOrientation = orientation;

        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        // The TypedArray must be released once the drawable has been read from it.
        a.recycle();
    }


    /**
     * 自定义分割线
     *
     * @param context
     * @param orientation 列表方向
     * @param dividerHeight 分割线高度
     * @param dividerColor 分割线颜色
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        // Delegating first validates the orientation and loads mDivider, so the height and paint
        // set after it replace the defaults.
        this(context, orientation);
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 自定义分割线,纵向列表
     *
     * @param context
     * @param dividerHeight 分割线高度
     * @param dividerColor 分割线颜色
     */
    public RecycleViewDivider(Context context, int dividerHeight, int dividerColor) {
        this(context, LinearLayoutManager.VERTICAL);
        mDividerHeight = dividerHeight ;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 默认分割线:高度为8dp,颜色为base_bg
     *
     * @param context
     */
    public RecycleViewDivider(Context context) {
        this(context, LinearLayoutManager.VERTICAL);
        // 上下间距为8dp
        mDividerHeight = Utils.dip2px(context, 8);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(context.getResources().getColor(R.color.base_bg));
        mPaint.setStyle(Paint.Style.FILL);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Every item, the last one included, gets a bottom inset; with the 2px default each
            // row has a 2px gap below it.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);


        // ItemDecoration.onDraw runs before the children are drawn, so the strip lies under item
        // content and shows only inside the reserved gaps.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        // The strip spans the list's content width inside its padding; for example, a measured
        // width of 1080 with 16px padding on each side gives left 16 and right 1064.
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        // Only the attached children are walked, so a divider is drawn for visible rows only.
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // RecyclerView places decoration insets outside the child's margins, so the gap from
            // getItemOffsets starts just past the bottom margin.
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + mDividerHeight;
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Mirrors drawVertical on the x axis: the strip begins past the child's right margin,
            // is mDividerHeight wide and spans the list's padded height.
            final int left = child.getRight() + layoutParams.rightMargin;
            final int right = left + mDividerHeight;
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }

        }

    }
}
