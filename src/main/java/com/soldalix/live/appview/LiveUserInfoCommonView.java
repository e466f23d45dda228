/*
 * Fills a user profile header (avatar, name, ID, gender and level icons, signature) from an
 * App_userinfoActModel. A tap on the avatar opens LiveUserPhotoActivity with the stored head image
 * URL. Until setData has run with a user, that URL is null and is passed to the activity as null.
 */
package com.soldalix.live.appview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.lib.utils.FViewBinder;
import com.soldalix.live.R;
import com.soldalix.live.activity.LiveUserPhotoActivity;
import com.soldalix.live.model.App_userinfoActModel;
import com.soldalix.live.module.common.glide.GlideUtil;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.common.utils.CommonUtils;
import com.soldalix.module_common.appview.BaseAppView;

/**
 * 我的页面头部：头像、昵称、ID、性别等级、签名
 */
public class LiveUserInfoCommonView extends BaseAppView
{
    private ImageView iv_head;
    private TextView tv_name;
    private ImageView iv_sex;
    private ImageView iv_level;
    private TextView tv_id;
    private TextView tv_sign;
    /**
     * Kept from the last setData that had a user, so onClick can use it. It stays null before
     * that.
     */
    private String mHeadImage;

    public LiveUserInfoCommonView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.view_live_user_info_common);

        iv_head = (ImageView) findViewById(R.id.iv_head_image);
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_sex = (ImageView) findViewById(R.id.iv_sex);
        iv_level = (ImageView) findViewById(R.id.iv_level);
        tv_id = (TextView) findViewById(R.id.tv_id);
        tv_sign = (TextView) findViewById(R.id.tv_sign);
        iv_head.setOnClickListener(this);
    }

    public void setData(App_userinfoActModel actModel)
    {
        // Both a null model and a model without a user leave the view unchanged.
        final UserModel user = actModel == null ? null : actModel.getUser();
        if (user == null)
            return;

        mHeadImage = user.getHead_image();
        GlideUtil.loadHeadImage(user.getHead_image()).into(iv_head);
        tv_name.setText(user.getNick_name());
        // Shows the show id when it is non-empty and the raw user id otherwise. For example, an
        // empty show id with user id 1001 displays "ID：1001".
        tv_id.setText("ID：" + (TextUtils.isEmpty(user.getShowId()) ? user.getUser_id() : user.getShowId()));
        iv_sex.setImageResource(CommonUtils.getImageGender(user.getSex()));
        iv_level.setImageResource(CommonUtils.getImageLevel(user.getUser_level()));
        FViewBinder.setTextView(tv_sign, user.getSignature(), "TA好像忘记写签名了");
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v == iv_head)
        {
            // The stored URL is passed to the activity as is, with no empty check.
            final Intent intent = new Intent(getActivity(), LiveUserPhotoActivity.class);
            intent.putExtra(LiveUserPhotoActivity.EXTRA_USER_IMG_URL, mHeadImage);
            getActivity().startActivity(intent);
        }
    }
}
