/*
 * Small product entry made of a text label and an icon; only a click on the label reaches the
 * callback's onProductClick. A no-op callback is created on first use, so clicks before
 * setCallback do nothing.
 */
package com.soldalix.module_small_video.appview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.module_common.appview.BaseAppView;

public class SMVRecommedProductSmallView extends BaseAppView {

    private TextView mTvProductSmall;
    private ImageView mIvIcon;

    private RecommendProductSmallCallback mCallback;

    public SMVRecommedProductSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(R.layout.smv_view_recommend_product_small);
        mIvIcon = (ImageView) findViewById(R.id.iv_icon);
        mTvProductSmall = (TextView) findViewById(R.id.tv_product_small);

        // Only the label gets the listener, so taps on the icon never reach onClick.
        mTvProductSmall.setOnClickListener(this);
    }

    public void setCallback(RecommendProductSmallCallback callback) {
        mCallback = callback;
    }

    public RecommendProductSmallCallback getCallback() {
        // The lazy no-op default keeps onClick free of null checks.
        if (mCallback == null) {
            mCallback = new RecommendProductSmallCallback() {
                @Override
                public void onProductClick() {

                }
            };
        }
        return mCallback;
    }

    public void setText(CharSequence charSequence) {
        mTvProductSmall.setText(charSequence);
    }

    public void setIcon(int res) {
        mIvIcon.setImageResource(res);
    }

    public void setIcon(Drawable drawable) {
        // A null drawable leaves the current icon in place rather than clearing it.
        if (drawable == null)
            return;
        mIvIcon.setImageDrawable(drawable);
    }

    @Override
    public void onClick(View v) {
        // Does not check which view was clicked, since the label is the only one registered.
        getCallback().onProductClick();
    }

    public interface RecommendProductSmallCallback {
        void onProductClick();
    }
}
