/*
 * Shows the opponent's nickname and head image from a PKDuringUserData and opens that user's home
 * page when the view is tapped. setData stores the data and refreshes both child views. reset is
 * just setData(null), so the view starts out empty after construction.
 */
package com.soldalix.module_live_pk.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.live.module.common.glide.GlideUtil;
import com.soldalix.module_live_pk.model.PKDuringUserData;
import com.sd.libcore.view.FViewGroup;

public class PKOtherInfoView extends FViewGroup implements IPKView {
    private PKDuringUserData mPKDuringUserData;
    private TextView tv_other_nickname;
    private ImageView iv_other_head_image;

    public PKOtherInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(R.layout.pk_view_pk_other_info);

        tv_other_nickname = (TextView) findViewById(R.id.tv_other_nickname);
        iv_other_head_image = (ImageView) findViewById(R.id.iv_other_head_image);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before any data is set, or after a reset, does nothing.
                if (mPKDuringUserData != null) {
                    String userID = mPKDuringUserData.getUser_id();
                    AppRuntimeWorker.openUserHomeActivity(getActivity(), userID);
                }
            }
        });

        // Clears both child views, so nothing shows until setData is called.
        reset();
    }

    public void setData(PKDuringUserData data) {
        mPKDuringUserData = data;

        if (mPKDuringUserData != null) {
            tv_other_nickname.setText(mPKDuringUserData.getNick_name());
            GlideUtil.loadHeadImage(mPKDuringUserData.getHead_image()).into(iv_other_head_image);
        } else {
            tv_other_nickname.setText(null);
            iv_other_head_image.setImageDrawable(null);
        }
    }

    @Override
    public void reset() {
        setData(null);
    }
}
