/*
 * Shows a user's focus, fan, works and diamond counts. A tap on the works row opens
 * SMVMyVideoListActivity. Only setData changes the numbers, and only when a user is given.
 */
package com.soldalix.live.appview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.module_common.appview.BaseAppView;
import com.soldalix.module_small_video.activity.SMVMyVideoListActivity;

/**
 * 我的页面的数量栏：关注、粉丝、作品、钻石
 */
public class LiveUserInfoTabCommonView extends BaseAppView
{
    private TextView tv_focus_count;
    private TextView tv_fans_count;
    private TextView tv_works_count;
    private TextView tv_diamonds;

    public LiveUserInfoTabCommonView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.view_live_user_info_tab_common);

        tv_focus_count = (TextView) findViewById(R.id.tv_focus_count);
        tv_fans_count = (TextView) findViewById(R.id.tv_fans_count);
        tv_works_count = (TextView) findViewById(R.id.tv_works_count);
        tv_diamonds = (TextView) findViewById(R.id.tv_diamonds);
        // Only the works row gets a click listener. The other counts are for display only.
        findViewById(R.id.ll_works_count).setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        // The row is matched by its view id because it is not kept in a field.
        if (v.getId() == R.id.ll_works_count)
            getActivity().startActivity(new Intent(getActivity(), SMVMyVideoListActivity.class));
    }

    public void setData(UserModel user)
    {
        // A null user keeps the counts that were shown before.
        if (user == null)
            return;

        tv_focus_count.setText(user.getN_focus_count());
        tv_fans_count.setText(user.getN_fans_count());
        // A null or empty works count shows 0 instead of a blank.
        tv_works_count.setText(TextUtils.isEmpty(user.getWorks_count()) ? "0" : user.getWorks_count());
        // The diamond count is numeric, so String.valueOf turns it into text before display.
        tv_diamonds.setText(String.valueOf(user.getDiamonds()));
    }
}
