/*
 * Bottom action bar of the user home with follow, private-chat and block buttons. Taps on the
 * three containers arrive in onClick, which matches the clicked view by identity and forwards to
 * the corresponding Callback method. setHasFollow and setHasBlack only relabel the text views from
 * the model's 1/other flags.
 */
package com.soldalix.live.appview.userhome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.soldalix.live.R;

public class LiveUserHomeBottomView extends LiveUserHomeBaseView
{
    private View ll_follow;
    private TextView tv_follow;

    private View ll_private_chat;

    private View ll_set_black;
    private TextView tv_has_black;

    /**
     * Listener set by setCallback; it may stay null, in which case getCallback installs a
     * do-nothing one.
     */
    private Callback mCallback;

    public LiveUserHomeBottomView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        setContentView(R.layout.view_live_user_home_bottom);

        ll_follow = findViewById(R.id.ll_follow);
        tv_follow = findViewById(R.id.tv_follow);

        ll_private_chat = findViewById(R.id.ll_private_chat);

        ll_set_black = findViewById(R.id.ll_set_black);
        tv_has_black = findViewById(R.id.tv_has_black);

        // The view itself is the click listener; onClick does the routing.
        ll_follow.setOnClickListener(this);
        ll_private_chat.setOnClickListener(this);
        ll_set_black.setOnClickListener(this);
    }

    /**
     * 设置回调
     *
     * @param callback
     */
    public void setCallback(Callback callback)
    {
        mCallback = callback;
    }

    /**
     * Lazily fills mCallback with an empty implementation so onClick never calls through null. A
     * later setCallback replaces it, and setCallback(null) makes the next click fall back to an
     * empty one again.
     */
    private Callback getCallback()
    {
        if (mCallback == null)
        {
            mCallback = new Callback()
            {
                @Override
                public void onClickFollow(View v)
                {

                }

                @Override
                public void onClickPrivateChat(View v)
                {

                }

                @Override
                public void onClickSetBlack(View v)
                {

                }
            };
        }
        return mCallback;
    }

    public interface Callback
    {
        void onClickFollow(View v);

        void onClickPrivateChat(View v);

        void onClickSetBlack(View v);
    }

    /**
     * 设置是否关注
     */
    public void setHasFollow(int is_concern)
    {
        // Only 1 shows the "followed" label; 0 or any other value shows the plain "follow" label.
        if (is_concern == 1)
        {
            tv_follow.setText("已关注");
        } else
        {
            tv_follow.setText("关注");
        }
    }

    /**
     * 设置是否拉黑
     */
    public void setHasBlack(int is_pull_black)
    {
        // Only 1 counts as blocked and offers "unblock"; any other value offers "block".
        if (is_pull_black == 1)
        {
            tv_has_black.setText("解除拉黑");
        } else
        {
            tv_has_black.setText("拉黑");
        }
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v == ll_follow)
        {
            getCallback().onClickFollow(v);
        } else if (v == ll_private_chat)
        {
            getCallback().onClickPrivateChat(v);
        } else if (v == ll_set_black)
        {
            getCallback().onClickSetBlack(v);
        }
    }
}
