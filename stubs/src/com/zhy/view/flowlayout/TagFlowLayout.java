// Stand-in for com.zhy.view.flowlayout.TagFlowLayout (flowlayout-lib, not served): a FlowLayout
// of its adapter's views, each in a TagView, reporting a click on a tag with its position.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener
{
    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context)
    {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public interface OnTagClickListener
    {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public void setOnTagClickListener(OnTagClickListener listener)
    {
        mOnTagClickListener = listener;
    }

    public void setAdapter(TagAdapter adapter)
    {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        changeAdapter();
    }

    @Override
    public void onChanged()
    {
        changeAdapter();
    }

    private void changeAdapter()
    {
        removeAllViews();
        for (int i = 0; i < mTagAdapter.getCount(); i++)
        {
            final View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            final TagView tagViewContainer = new TagView(getContext());

            final ViewGroup.LayoutParams tagParams = tagView.getLayoutParams();
            final MarginLayoutParams containerParams = tagParams == null
                    ? new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                    : tagParams instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) tagParams) : new MarginLayoutParams(tagParams);
            tagViewContainer.setLayoutParams(containerParams);
            tagViewContainer.addView(tagView, new LayoutParams(containerParams.width, containerParams.height));
            addView(tagViewContainer);

            final int position = i;
            // A click only reports the tag, and the listener's return value is ignored; the
            // library's TagFlowLayout also toggles the tag's checked state, up to its maximum
            // selection count, and tells an OnSelectListener.
            tagViewContainer.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (mOnTagClickListener != null)
                        mOnTagClickListener.onTagClick(tagViewContainer, position, TagFlowLayout.this);
                }
            });
        }
    }
}
