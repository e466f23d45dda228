/*
 * Cycles hot comments through the ViewFlipper's child TextViews. Each flip advances a running
 * index and writes that comment's nick name and content into the child that became visible.
 * setData replaces the list and shows or hides the view.
 */
package com.soldalix.module_small_video.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.soldalix.module_small_video.model.SMVideoCommentModel;
import com.sd.lib.utils.FCollectionUtil;
import com.sd.lib.utils.FViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门评论轮播
 */
public class SMVHotCommentFlipper extends ViewFlipper {
    /**
     * Counts flips since creation; setData does not reset it, and the modulo in showNext keeps it
     * in range.
     */
    private int mIndex = 0;
    private List<SMVideoCommentModel> mData = new ArrayList<>();

    public SMVHotCommentFlipper(Context context) {
        super(context);
    }

    public SMVHotCommentFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<SMVideoCommentModel> data) {
        mData = data;
        if (FCollectionUtil.isEmpty(mData)) {
            FViewUtil.setVisibleOrInvisible(this, false);
            startFlipping();
        } else {
            FViewUtil.setVisibleOrInvisible(this, true);
            if (!isFlipping())
                startFlipping();
        }
    }

    @Override
    public void showNext() {
        if (FCollectionUtil.isEmpty(mData))
            return;

        super.showNext();
        mIndex++;
        // Wraps with modulo, so with 3 comments an mIndex of 4 shows item 1; because mIndex is
        // incremented before use, the first flip shows item 1, not item 0.
        SMVideoCommentModel model = mData.get(mIndex % mData.size());
        // Assumes every child of the flipper is a TextView.
        TextView tv = (TextView) getChildAt(getDisplayedChild());
        tv.setText(model.getNick_name() + "：" + model.getContent());
    }
}
