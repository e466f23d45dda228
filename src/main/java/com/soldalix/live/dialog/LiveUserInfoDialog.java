/*
 * User info card that shows the id at once and fills in the avatar, nickname, level and signature
 * once the shared user info getter returns. The request starts from the constructor, so those
 * fields stay empty until it succeeds, and a null user leaves them unchanged.
 */
package com.soldalix.live.dialog;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalix.live.R;
import com.soldalix.live.module.common.glide.GlideUtil;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.common.stream.ComStreamUserInfoGetter;
import com.sd.libcore.utils.FCommonCallback;

/**
 * 直播间用户信息卡片：头像、昵称、id、等级、签名
 */
public class LiveUserInfoDialog extends LiveBaseDialog
{
    private ImageView iv_head_image;
    private TextView tv_nickname;
    private TextView tv_user_id;
    private TextView tv_level;
    private TextView tv_signature;

    private final String mUserId;

    public LiveUserInfoDialog(Activity activity, String userId)
    {
        super(activity);
        mUserId = userId;
        setContentView(R.layout.dialog_live_user_info);
        iv_head_image = findViewById(R.id.iv_head_image);
        tv_nickname = findViewById(R.id.tv_nickname);
        tv_user_id = findViewById(R.id.tv_user_id);
        tv_level = findViewById(R.id.tv_level);
        tv_signature = findViewById(R.id.tv_signature);

        tv_user_id.setText("ID:" + userId);
        requestUserInfo();
    }

    private void requestUserInfo()
    {
        // Only onSuccess is overridden, so a failed request leaves the card showing just the id.
        ComStreamUserInfoGetter.DEFAULT.comRequestUserInfo(mUserId, new FCommonCallback<UserModel>()
        {
            @Override
            public void onSuccess(UserModel user)
            {
                if (user != null)
                    bindData(user);
            }
        });
    }

    private void bindData(UserModel user)
    {
        GlideUtil.loadHeadImage(user.getHead_image()).into(iv_head_image);
        tv_nickname.setText(user.getNick_name());
        // Example: level 12 shows as "Lv.12".
        tv_level.setText("Lv." + user.getUser_level());
        tv_signature.setText(user.getSignature());
    }
}
