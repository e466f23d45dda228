/*
 * Shows the user's distribution link from the cached user and copies it to the clipboard when the
 * button is pressed. The title bar comes from onCreateTitleView, which creates mTitleView;
 * onCreate only sets its text.
 */
package com.soldalix.touch.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sd.lib.title.FTitle;
import com.sd.lib.utils.context.FClipboardUtil;
import com.sd.lib.utils.context.FToast;
import com.soldalix.live.R;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.module_common.dao.UserModelDao;

/**
 * 推广分享：显示自己的推广链接，可复制
 */
public class TouchShareActivity extends BaseActivity implements View.OnClickListener
{
    private FTitle mTitleView;
    private TextView tv_link;
    private View btn_copy;

    public static void start(Activity activity)
    {
        activity.startActivity(new Intent(activity, TouchShareActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_touch_share);
        // mTitleView is assigned only in onCreateTitleView, so that method must have run by now or
        // this line throws.
        mTitleView.getItemMiddle().textTop().setText(getString(R.string.touch_live_main_me_text_1));
        tv_link = findViewById(R.id.tv_link);
        btn_copy = findViewById(R.id.btn_copy);
        btn_copy.setOnClickListener(this);

        final UserModel user = UserModelDao.query();
        // With no cached user, the link view keeps the layout's own text, and that is what the
        // copy button copies.
        if (user != null)
            tv_link.setText(user.getDistribution_url());
    }

    @Override
    protected View onCreateTitleView()
    {
        mTitleView = new FTitle(this);
        return mTitleView;
    }

    @Override
    public void onClick(View v)
    {
        if (v == btn_copy)
        {
            // Copies whatever the link view currently shows; it does not read the user again.
            FClipboardUtil.setText(tv_link.getText());
            FToast.show("已复制");
        }
    }
}
