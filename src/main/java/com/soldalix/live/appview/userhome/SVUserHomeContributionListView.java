/*
 * Contribution panel for the short-video user home: takes the contribution message and the
 * contributor list as arguments and shows the message plus avatars of the first three
 * contributors. It extends BaseAppView directly, not LiveUserHomeBaseView, and loads images
 * through Glide bound to getActivity().
 */
package com.soldalix.live.appview.userhome;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soldalix.live.R;
import com.soldalix.live.module.common.glide.RequestOptionsHeadImage;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.module_common.appview.BaseAppView;
import com.sd.lib.utils.FCollectionUtil;
import com.sd.lib.utils.FViewBinder;

import java.util.List;

/**
 * 贡献榜
 */
public class SVUserHomeContributionListView extends BaseAppView
{
    private ImageView iv_first;
    private ImageView iv_second;
    private ImageView iv_third;
    private TextView tv_tip;

    public SVUserHomeContributionListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        setContentView(R.layout.sv_view_user_home_contribution_list);
        iv_first = findViewById(R.id.iv_first);
        iv_second = findViewById(R.id.iv_second);
        iv_third = findViewById(R.id.iv_third);
        tv_tip = findViewById(R.id.tv_tip);
    }

    public void bindData(String my_contribution_msg, List<UserModel> cuser_list)
    {
        // The tip is set before the list check, so it updates even when the list is null or empty.
        FViewBinder.setTextViewVisibleOrGone(tv_tip, my_contribution_msg);

        final List<UserModel> list = cuser_list;
        // A null or empty list returns early and leaves earlier avatars as they were.
        if (list == null || list.isEmpty())
            return;

        UserModel userModel;

        // Indexes 0, 1 and 2 fill the first, second and third slots. A null entry skips its slot,
        // and entries after index 2 are ignored.
        userModel = FCollectionUtil.get(list, 0);
        if (userModel != null)
            Glide.with(getActivity()).load(userModel.getHead_image()).apply(new RequestOptionsHeadImage()).into(iv_first);

        userModel = FCollectionUtil.get(list, 1);
        if (userModel != null)
            Glide.with(getActivity()).load(userModel.getHead_image()).apply(new RequestOptionsHeadImage()).into(iv_second);

        userModel = FCollectionUtil.get(list, 2);
        if (userModel != null)
            Glide.with(getActivity()).load(userModel.getHead_image()).apply(new RequestOptionsHeadImage()).into(iv_third);
    }
}
