/*
 * View for the goods library list; it calls only the base constructor and sets no layout or
 * behavior.
 */
package com.soldalix.shop.appview.store;

import android.content.Context;
import android.util.AttributeSet;

import com.soldalix.module_common.appview.BaseAppView;

/**
 * 商品库列表界面
 */
public class StoreGoodsListView extends BaseAppView
{
	public StoreGoodsListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
