/*
 * Shows a row of share platform buttons, hides those whose platform is not enabled, and lets the
 * user pick one target. Each row click selects its icon in a single-mode selection manager, and
 * each icon swaps between its normal and highlighted image. A selection writes the matching share
 * platform into the model given to setShareInfoModel. saveShareModel then stores that model in the
 * disk cache when an icon is selected, or removes the cached copy otherwise. The model must be set
 * before the user picks a platform for the choice to reach it.
 */
package com.soldalix.live.module.smv.publish.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.soldalix.live.module.smv.R;
import com.soldalix.live.module.smv.publish.model.SmvShareInfoModel;
import com.soldalix.module.umeng.share.stream.ShareStreamInfo;
import com.sd.lib.cache.FCache;
import com.sd.lib.selection.config.FViewSelection;
import com.sd.lib.selection.config.PropertiesConfig;
import com.sd.lib.selection.properties.ImageViewProperties;
import com.sd.lib.selectmanager.FSelectViewManager;
import com.sd.lib.selectmanager.SelectManager;
import com.sd.libcore.view.FAppView;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SmvShareView extends FAppView {
    /**
     * Rows take the clicks and control visibility, while the icon inside each row is the item that
     * carries the selection state.
     */
    private LinearLayout ll_circle, ll_wx, ll_qzone, ll_sina, ll_qq;
    private ImageView iv_circle, iv_wx, iv_qzone, iv_sina, iv_qq;

    /**
     * Holds the five icons as selectable items; the selected icon decides the share platform.
     */
    private FSelectViewManager<ImageView> mSelectManager = new FSelectViewManager<ImageView>();

    private SmvShareInfoModel mShareInfoModel;

    public SmvShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Order matters here: views are looked up first, because both the visibility check and the
        // selection setup use the fields that lookup fills.
        setContentView(R.layout.smv_view_share);
        initView();
        shareEnableChecker();
        initSelect();
    }

    private void shareEnableChecker() {
        // The QQ flag controls both ll_qq and ll_qzone, and the WeChat flag both ll_wx and
        // ll_circle. A hidden row still leaves its icon in the selection manager; it just cannot
        // be clicked.
        if (ShareStreamInfo.DEFAULT.shareIsQQEnable()) {
            ll_qq.setVisibility(View.VISIBLE);
            ll_qzone.setVisibility(View.VISIBLE);
        } else {
            ll_qq.setVisibility(View.GONE);
            ll_qzone.setVisibility(View.GONE);
        }
        if (ShareStreamInfo.DEFAULT.shareIsSinaEnable()) {
            ll_sina.setVisibility(View.VISIBLE);
        } else {
            ll_sina.setVisibility(View.GONE);
        }
        if (ShareStreamInfo.DEFAULT.shareIsWechatEnable()) {
            ll_circle.setVisibility(View.VISIBLE);
            ll_wx.setVisibility(View.VISIBLE);
        } else {
            ll_circle.setVisibility(View.GONE);
            ll_wx.setVisibility(View.GONE);
        }
    }

    private void initView() {
        ll_circle = (LinearLayout) findViewById(R.id.ll_circle);
        ll_wx = (LinearLayout) findViewById(R.id.ll_wx);
        ll_qzone = (LinearLayout) findViewById(R.id.ll_qzone);
        ll_sina = (LinearLayout) findViewById(R.id.ll_sina);
        ll_qq = (LinearLayout) findViewById(R.id.ll_qq);
        iv_circle = (ImageView) findViewById(R.id.iv_circle);
        iv_wx = (ImageView) findViewById(R.id.iv_wx);
        iv_qzone = (ImageView) findViewById(R.id.iv_qzone);
        iv_sina = (ImageView) findViewById(R.id.iv_sina);
        iv_qq = (ImageView) findViewById(R.id.iv_qq);

        ll_circle.setOnClickListener(new ShareOnClickListener(iv_circle));
        ll_wx.setOnClickListener(new ShareOnClickListener(iv_wx));
        ll_qzone.setOnClickListener(new ShareOnClickListener(iv_qzone));
        ll_sina.setOnClickListener(new ShareOnClickListener(iv_sina));
        ll_qq.setOnClickListener(new ShareOnClickListener(iv_qq));
    }

    private void initSelect() {
        initSelectedChanged(iv_qzone, R.drawable.smv_ic_qzone_hl, R.drawable.smv_ic_qzone_nor);
        initSelectedChanged(iv_qq, R.drawable.smv_ic_qq_hl, R.drawable.smv_ic_qq_nor);
        initSelectedChanged(iv_circle, R.drawable.smv_ic_wxcircle_hl, R.drawable.smv_ic_wxcircle_nor);
        initSelectedChanged(iv_wx, R.drawable.smv_ic_wx_hl, R.drawable.smv_ic_wx_nor);
        initSelectedChanged(iv_sina, R.drawable.smv_ic_sina_hl, R.drawable.smv_ic_sina_nor);

        mSelectManager.setMode(SelectManager.Mode.SINGLE);
        mSelectManager.setItems(new ImageView[]{iv_circle, iv_wx, iv_qzone, iv_sina, iv_qq});
        mSelectManager.addCallback(new SelectManager.Callback<ImageView>() {
            @Override
            public void onSelectedChanged(boolean selected, ImageView item) {
                // Selections made while no model is set are not recorded, and setting a model
                // later does not replay them.
                if (mShareInfoModel == null) {
                    return;
                }

                // Deselection events are ignored, so the model keeps the type of the most recently
                // selected icon.
                if (selected) {
                    if (item == iv_circle) {
                        mShareInfoModel.setType(SHARE_MEDIA.WEIXIN_CIRCLE);
                    } else if (item == iv_wx) {
                        mShareInfoModel.setType(SHARE_MEDIA.WEIXIN);
                    } else if (item == iv_qzone) {
                        mShareInfoModel.setType(SHARE_MEDIA.QZONE);
                    } else if (item == iv_sina) {
                        mShareInfoModel.setType(SHARE_MEDIA.SINA);
                    } else if (item == iv_qq) {
                        mShareInfoModel.setType(SHARE_MEDIA.QQ);
                    }
                }
            }
        });
    }

    private void initSelectedChanged(ImageView view, final int resHl, final int resNor) {
        // Each icon shows resNor in its normal state and resHl in its selected state.
        FViewSelection.ofImageView(view).setConfig(new PropertiesConfig<ImageViewProperties>() {
            @Override
            public void config(ImageViewProperties normal, ImageViewProperties selected) {
                normal.setImageResource(resNor);
                selected.setImageResource(resHl);
            }
        });
    }

    /**
     * The model is kept by reference, so later selections edit this same object.
     */
    public void setShareInfoModel(SmvShareInfoModel shareInfoModel) {
        mShareInfoModel = shareInfoModel;
    }

    /**
     * 保存分享信息
     */
    public void saveShareModel() {
        // With no model set, nothing is saved or removed. With an icon selected the model is
        // cached under its class; with none selected, any cached SmvShareInfoModel is removed.
        if (mShareInfoModel != null) {
            ImageView imageView = mSelectManager.getSelectedItem();
            if (imageView != null) {
                FCache.disk().cacheObject().put(mShareInfoModel);
            } else {
                FCache.disk().cacheObject().remove(SmvShareInfoModel.class);
            }
        }
    }

    /**
     * Selects the given icon whenever its row is clicked. It always passes true, so a click never
     * asks for deselection.
     */
    private class ShareOnClickListener implements OnClickListener {
        private ImageView imageView;

        public ShareOnClickListener(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void onClick(View v) {
            mSelectManager.setSelected(imageView, true);
        }
    }
}
