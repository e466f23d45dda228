/*
 * Static view shown while a store application is pending; it only inflates its layout and handles
 * no input.
 */
package com.soldalix.shop.appview.store;

import android.content.Context;
import android.util.AttributeSet;

import com.soldalix.live.R;
import com.soldalix.module_common.appview.BaseAppView;

/**
 * 申请中
 */
public class StoreApplyingView extends BaseAppView
{
	public StoreApplyingView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setContentView(R.layout.store_applying);
	}
}
