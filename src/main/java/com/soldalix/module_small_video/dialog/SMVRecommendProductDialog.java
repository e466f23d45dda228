/*
 * Shows a recommended product over a video as a view inside the layout, shown and hidden by
 * changing its visibility rather than opening a window. setCommodify fills in the image, title,
 * description, seen count and up to two viewer avatars, hiding the view first if it is visible.
 * showProductDialog can be called for a frame change or directly. isManualClose remembers that the
 * user pressed close, so frame-driven shows stay suppressed until the next product is set. Clicks
 * on the goto icon or anywhere else on the view pass the product to RecommendProductClickCallback.
 */
package com.soldalix.module_small_video.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.module.common.glide.GlideUtil;
import com.soldalix.module_small_video.model.SMVideoCommodityModel;
import com.sd.lib.dialogview.impl.BaseDialogView;
import com.sd.lib.utils.FCollectionUtil;
import com.sd.lib.utils.FViewBinder;
import com.sd.lib.utils.FViewUtil;

import java.util.List;

/**
 * 视频推荐商品弹窗
 */
public class SMVRecommendProductDialog extends BaseDialogView
{
    private ImageView mIvClose;
    private ImageView mIvProduct;
    private ImageView mIvGoto;
    private ImageView mIvSawPeople1;
    private ImageView mIvSawPeople2;
    private TextView mTvSawCount;
    private TextView mTvProductTitle;
    private TextView mTvProductDetail;

    /**
     * Product on display; null until setCommodify, and passed unchanged to onGoto.
     */
    private SMVideoCommodityModel mCommodify;
    private RecommendProductClickCallback mCallback;
    /**
     * Set by the close icon and cleared by setCommodify; only frame-driven shows check it.
     */
    private boolean isManualClose; //是否是手动关闭

    public SMVRecommendProductDialog(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.smv_view_recommend_product);
        initView();
        initListener();
    }


    private void initView()
    {
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mIvProduct = (ImageView) findViewById(R.id.iv_product);
        mTvProductTitle = (TextView) findViewById(R.id.tv_product_title);
        mTvProductDetail = (TextView) findViewById(R.id.tv_product_detail);
        mIvSawPeople1 = (ImageView) findViewById(R.id.iv_saw_people_1);
        mIvSawPeople2 = (ImageView) findViewById(R.id.iv_saw_people_2);
        mTvSawCount = (TextView) findViewById(R.id.tv_saw_count);
        mIvGoto = (ImageView) findViewById(R.id.iv_goto);

        isManualClose = false;
    }

    private void initListener()
    {
        // The view itself listens too, so a tap anywhere except the close icon counts as goto.
        setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        mIvGoto.setOnClickListener(this);
    }


    public void setCommodify(SMVideoCommodityModel commodify)
    {
        // Hides the previous product before the content is swapped; the caller has to show it
        // again.
        if (isShowing())
            dismissProductDialog();

        mCommodify = commodify;
        // A new product clears the manual close, so frame changes may show it again.
        isManualClose = false;

        // commodify is dereferenced right away, so a null product is not accepted.
        GlideUtil.load(mCommodify.getCommodity_image()).into(mIvProduct);

        List<SMVideoCommodityModel.CommodityUserBean> userBeanList = mCommodify.getCommodity_user();

        // Reads the first two viewer entries; a missing entry loads no head image.
        SMVideoCommodityModel.CommodityUserBean user1 = FCollectionUtil.get(userBeanList, 0);
        SMVideoCommodityModel.CommodityUserBean user2 = FCollectionUtil.get(userBeanList, 1);
        GlideUtil.load(user1 == null ? null : user1.getHead_image()).into(mIvSawPeople1);
        GlideUtil.load(user2 == null ? null : user2.getHead_image()).into(mIvSawPeople2);
        FViewBinder.setTextView((mTvProductTitle), mCommodify.getCommodity_name(), mCommodify.getCommodity_name());
        FViewBinder.setTextView((mTvProductDetail), mCommodify.getCommodity_desc(), mCommodify.getCommodity_desc());
        FViewBinder.setTextView((mTvSawCount), mCommodify.getCommodity_seen(), mCommodify.getCommodity_seen());
    }

    public void setCallback(RecommendProductClickCallback callback)
    {
        mCallback = callback;
    }

    /**
     * Returns a stored no-op callback when none is set, so a goto click never calls through null.
     */
    public RecommendProductClickCallback getCallback()
    {
        if (mCallback == null)
        {
            mCallback = new RecommendProductClickCallback()
            {
                @Override
                public void onGoto(SMVideoCommodityModel commodify)
                {

                }
            };
        }
        return mCallback;
    }

    public boolean isShowing()
    {
        // Only VISIBLE counts as showing; dismissProductDialog makes the view invisible rather
        // than gone, so it keeps its layout space.
        return getVisibility() == View.VISIBLE;
    }

    public void showProductDialog(boolean isFromFrameChange)
    {
        // Example: after the user taps close, showProductDialog(true) returns without change,
        // while showProductDialog(false) still shows the view.
        if (isFromFrameChange && (isManualClose))
            return;

        FViewUtil.setVisibleOrInvisible(this, true);
    }

    public void dismissProductDialog()
    {
        FViewUtil.setVisibleOrInvisible(this, false);
    }

    @Override
    public void onClick(View v)
    {
        // Any click other than the close icon, including the view itself and the goto icon, goes
        // to onGoto.
        if (v.getId() == R.id.iv_close)
        {
            isManualClose = true;
            dismissProductDialog();
        } else
        {
            getCallback().onGoto(mCommodify);
        }
    }


    public interface RecommendProductClickCallback
    {
        /**
         * 跳转商品详情
         */
        void onGoto(SMVideoCommodityModel commodify);
    }
}
