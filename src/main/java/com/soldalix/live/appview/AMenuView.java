/*
 * Declares the abstract contract for a menu item view built on BaseAppView: subclasses decide how
 * the icon is set from a resource id or a URL, how the unread count is shown, and how the menu and
 * image areas are sized.
 */
package com.soldalix.live.appview;

import android.content.Context;
import android.util.AttributeSet;

import com.soldalix.module_common.appview.BaseAppView;

public abstract class AMenuView extends BaseAppView
{
    public AMenuView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public abstract void setImageResId(int resId);

    public abstract void setImageUrl(String url);

    /**
     * 设置未读数
     *
     * @param text
     */
    public abstract void setTextUnread(String text);

    /**
     * 设置菜单尺寸
     *
     * @param width
     * @param height
     */
    public abstract void setSizeMenu(int width, int height);

    /**
     * 设置图片区域尺寸
     *
     * @param width
     * @param height
     */
    public abstract void setSizeImage(int width, int height);
}
