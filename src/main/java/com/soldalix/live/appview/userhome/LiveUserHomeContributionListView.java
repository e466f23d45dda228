/*
 * Contribution panel of the user home: shows the viewed user's contribution message and the
 * avatars of the first three users in the model's contributor list, one per image slot, loading
 * images through Glide bound to FContext.get().
 */
package com.soldalix.live.appview.userhome;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soldalix.live.R;
import com.soldalix.live.model.App_user_homeActModel;
import com.soldalix.live.module.common.glide.RequestOptionsHeadImage;
import com.soldalix.live.module.common.model.UserModel;
import com.sd.lib.context.FContext;
import com.sd.lib.utils.FCollectionUtil;
import com.sd.lib.utils.FViewBinder;

import java.util.List;

/**
 * 贡献榜
 */
public class LiveUserHomeContributionListView extends LiveUserHomeBaseView
{
    private ImageView iv_first;
    private ImageView iv_second;
    private ImageView iv_third;
    private TextView tv_tip;

    public LiveUserHomeContributionListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        setContentView(R.layout.view_live_user_home_contribution_list);
        iv_first = findViewById(R.id.iv_first);
        iv_second = findViewById(R.id.iv_second);
        iv_third = findViewById(R.id.iv_third);
        tv_tip = findViewById(R.id.tv_tip);
    }

    @Override
    public void bindData(App_user_homeActModel model)
    {
        // The model must be non-null. Only the tip depends on the user, so a missing user still
        // lets the avatars bind.
        UserModel user = model.getUser();
        if (user != null)
        {
            FViewBinder.setTextViewVisibleOrGone(tv_tip, user.getMy_contribution_msg());
        }

        final List<UserModel> list = model.getCuser_list();
        // A null or empty list returns early and leaves any avatars loaded by an earlier bind in
        // place.
        if (list == null || list.isEmpty())
            return;

        UserModel userModel;

        // Slots map by index: entry 0 goes to iv_first, 1 to iv_second and 2 to iv_third. A slot
        // is loaded only when FCollectionUtil.get yields a non-null user, and entries after index
        // 2 are ignored.
        userModel = FCollectionUtil.get(list, 0);
        if (userModel != null)
            Glide.with(FContext.get()).load(userModel.getHead_image()).apply(new RequestOptionsHeadImage()).into(iv_first);

        userModel = FCollectionUtil.get(list, 1);
        if (userModel != null)
            Glide.with(FContext.get()).load(userModel.getHead_image()).apply(new RequestOptionsHeadImage()).into(iv_second);

        userModel = FCollectionUtil.get(list, 2);
        if (userModel != null)
            Glide.with(FContext.get()).load(userModel.getHead_image()).apply(new RequestOptionsHeadImage()).into(iv_third);
    }
}
