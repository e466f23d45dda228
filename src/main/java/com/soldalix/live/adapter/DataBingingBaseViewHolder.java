/*
 * Wraps each item view in a view holder that also creates its data-binding object once, when the
 * holder is built, and hands it out on request.
 */
package com.soldalix.live.adapter;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class DataBingingBaseViewHolder extends BaseViewHolder {
    private ViewDataBinding mBinging;

    public DataBingingBaseViewHolder(View view) {
        super(view);
        mBinging = DataBindingUtil.bind(view);
    }

    public ViewDataBinding getmBinging() {
        return mBinging;
    }

}
