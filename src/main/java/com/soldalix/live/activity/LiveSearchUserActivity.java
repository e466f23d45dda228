/*
 * Reads a user id typed into the search box and opens that user's home page; empty input shows a
 * toast instead.
 */
package com.soldalix.live.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sd.lib.title.FTitle;
import com.sd.lib.utils.context.FToast;
import com.soldalix.live.R;
import com.soldalix.live.common.AppRuntimeWorker;
import com.soldalix.live.module.common.activity.BaseActivity;

/**
 * 搜索用户：输入用户id打开该用户的主页
 */
public class LiveSearchUserActivity extends BaseActivity implements View.OnClickListener
{
    private FTitle mTitleView;
    private EditText et_search;
    private View btn_search;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_live_search_user);
        // mTitleView is set only by onCreateTitleView, so this relies on that hook having run
        // before this point.
        mTitleView.getItemMiddle().textTop().setText("搜索");
        et_search = findViewById(R.id.et_search);
        btn_search = findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);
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
        if (v == btn_search)
        {
            // Trimming first makes input of only spaces count as empty, e.g. "   " becomes "" and
            // hits the toast, while " 123 " is sent as "123".
            final String userId = et_search.getText().toString().trim();
            if (TextUtils.isEmpty(userId))
            {
                FToast.show("请输入用户id");
                return;
            }
            // No format check is made on the id; any non-empty text is passed on as typed, minus
            // surrounding spaces.
            AppRuntimeWorker.openUserHomeActivity(this, userId);
        }
    }
}
