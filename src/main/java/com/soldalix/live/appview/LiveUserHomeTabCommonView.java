/*
 * Fills a user's profile header and decides what a tap on the avatar does. setData fills the views
 * from a UserModel and stores two values for onClick: the head image URL, and the room only when
 * the profile is not the viewer's own. If that room has a live_in value of 1 or 3, a state label
 * is shown and the avatar joins the room through AppRuntimeWorker.joinRoom. Otherwise a non-empty
 * head image URL opens PhotoViewActivity.
 */
package com.soldalix.live.appview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.activity.PhotoViewActivity;
import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.live.model.LiveRoomModel;
import com.soldalix.live.module.common.glide.GlideUtil;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.common.utils.CommonUtils;
import com.soldalix.module_common.appview.BaseAppView;
import com.sd.lib.utils.FViewBinder;
import com.sd.lib.utils.FViewUtil;

import java.util.ArrayList;

/**
 * 用户主页头部：头像、昵称、ID、性别等级、签名、关注和粉丝数，正在直播时点头像进入直播间
 */
public class LiveUserHomeTabCommonView extends BaseAppView
{
    private ImageView iv_head;
    private TextView tv_state;
    private TextView tv_name;
    private ImageView iv_sex;
    private ImageView iv_level;
    private TextView tv_id;
    private TextView tv_sign;
    private TextView tv_focus_count;
    private TextView tv_fans_count;

    /**
     * Stored by setData for onClick. If it is null or empty and no room is joinable, tapping the
     * avatar does nothing.
     */
    private String mHeadImage;
    /**
     * Always null on one's own profile, so in that case the state label stays hidden and the
     * avatar never joins a room.
     */
    private LiveRoomModel mVideo;

    public LiveUserHomeTabCommonView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.view_live_user_home_tab_common);

        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_sex = (ImageView) findViewById(R.id.iv_sex);
        iv_level = (ImageView) findViewById(R.id.iv_level);
        tv_id = (TextView) findViewById(R.id.tv_id);
        tv_sign = (TextView) findViewById(R.id.tv_sign);
        tv_focus_count = (TextView) findViewById(R.id.tv_focus_count);
        tv_fans_count = (TextView) findViewById(R.id.tv_fans_count);

        // Avatar taps go to onClick below, which calls the base onClick first.
        iv_head.setOnClickListener(this);
    }

    public void setData(UserModel user, boolean isSelf, LiveRoomModel video)
    {
        // A null user leaves the previous contents and the stored URL and room unchanged.
        if (user == null)
            return;

        mHeadImage = user.getHead_image();
        GlideUtil.loadHeadImage(mHeadImage).into(iv_head);

        tv_name.setText(user.getNick_name());
        tv_id.setText("ID：" + user.getShowId());
        iv_sex.setImageResource(CommonUtils.getImageGender(user.getSex()));
        iv_level.setImageResource(CommonUtils.getImageLevel(user.getUser_level()));
        FViewBinder.setTextView(tv_sign, user.getSignature(), "TA好像忘记写签名了");
        tv_focus_count.setText(user.getN_focus_count());
        tv_fans_count.setText(user.getN_fans_count());

        // The given room is dropped when isSelf is true, so both the label and the join path below
        // are turned off.
        mVideo = isSelf ? null : video;
        // live_in 1 shows the live label and 3 shows the replay label. Any other value, or no room
        // at all, hides the label with GONE.
        if (mVideo != null && mVideo.getLive_in() == 1)
        {
            tv_state.setText("直播中");
            FViewUtil.setVisibility(tv_state, View.VISIBLE);
        } else if (mVideo != null && mVideo.getLive_in() == 3)
        {
            tv_state.setText("回放中");
            FViewUtil.setVisibility(tv_state, View.VISIBLE);
        } else
        {
            FViewUtil.setVisibility(tv_state, View.GONE);
        }
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v == iv_head)
        {
            // Uses the same 1-or-3 check as setData, so the avatar joins a room exactly when the
            // state label is showing.
            if (mVideo != null && (mVideo.getLive_in() == 1 || mVideo.getLive_in() == 3))
            {
                AppRuntimeWorker.joinRoom(mVideo, getActivity());
            } else if (!TextUtils.isEmpty(mHeadImage))
            {
                // The single head image URL is wrapped in a one-element list under the
                // extra_image_urls key.
                ArrayList<String> list = new ArrayList<String>();
                list.add(mHeadImage);
                Intent intent = new Intent(getActivity(), PhotoViewActivity.class);
                intent.putExtra("extra_image_urls", list);
                getActivity().startActivity(intent);
            }
        }
    }
}
