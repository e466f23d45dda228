/*
 * TextView that keeps scrolling as a marquee. It reports itself as focused, so with the XML
 * attributes listed below the marquee runs without the view holding real focus.
 */
package com.soldalix.module_small_video.appview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 标题可以滚动显示的TextView(会一直滚动，且无须手动调用setFocus事件)
 * 文字长度超过容器的长度才会滚动否则不会滚动
 *
 * android:singleLine="true" 设置为单行
 * android:ellipsize="marquee" 设置滚动的内容
 * android:marqueeRepeatLimit="marquee_forever" 设置重复滚动的次数，marquee_forever表示无限次
 * android:scrollHorizontally="true" 设置为横向滚动
 * android:focusable="true" 在控件没有焦点的情况下，设置ellipsize参数为marquee将不会滚动
 * android:focusableInTouchMode="true" 和前面一条语句共同作用，使控件在正常情况下也能获得焦点。
 */
public class SMVScrollTextView extends AppCompatTextView {

    public SMVScrollTextView(Context context) {
        super(context);
    }

    public SMVScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SMVScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isFocused() {
        // The marquee scrolls only while the view counts as focused, so returning true keeps it
        // scrolling even when another view holds focus, for example when several of these views
        // share a screen.
        return true; // 完成跑马灯的重点，强制获取焦点。
    }
}
