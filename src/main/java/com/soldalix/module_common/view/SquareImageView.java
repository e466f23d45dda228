/*
 * An image view that asks its base class to measure with the width spec in both directions, so
 * height gets the same constraint as width.
 */
package com.soldalix.module_common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView
{
	public SquareImageView(Context context)
	{
		super(context);
	}
	
	public SquareImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}
	
	/**
	 * Passing the width spec as the height spec means, for example, an exact 200px width spec also
	 * yields a 200px height.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		//强制保证宽高一致
		super.onMeasure(widthMeasureSpec,widthMeasureSpec);
	}
}
