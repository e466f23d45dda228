package com.soldalix.live.module.smv.publish.act;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.common.stream.ComStreamFriendSelector;
import com.soldalix.live.module.smv.R;
import com.sd.lib.title.FTitle;
import com.sd.lib.utils.FCollectionUtil;
import com.sd.lib.utils.FViewUtil;

import java.util.List;

/**
 * Screen that picks exactly one friend through the shared friend selector and returns it to the
 * caller as the result.
 */
public class SmvAtFriendActivity extends BaseActivity
{
    /**
     * Result extra key; the value is the selected UserModel and is set only with RESULT_OK.
     */
    public static final String EXTRA_KEY_FRIEND = "extra_key_friend";

    private FTitle mTitleView;
    private FrameLayout fl_content;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smv_act_at);

        // mTitleView is already set here because onCreateTitleView runs during setContentView.
        mTitleView.getItemMiddle().textTop().setText(getString(R.string.smv_at_tips1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mTitleView.getItemLeft().textTop().setText(getString(R.string.smv_power_tip1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Resource id 0 clears the left icon so only the text is shown.
        mTitleView.getItemLeft().imageLeft().setImageResource(0);

        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        init();
    }

    @Override
    protected View onCreateTitleView()
    {
        mTitleView = new FTitle(this);
        return mTitleView;
    }

    private void init()
    {
        ComStreamFriendSelector.SelectFriendViewHandler handler = ComStreamFriendSelector.DEFAULT.comSelectFriend(this, ComStreamFriendSelector.Mode.Single, new ComStreamFriendSelector.Callback()
        {
            @Override
            public void onFriendSelected(final List<UserModel> listSelected)
            {
                // An empty or null selection leaves the screen open with no result set.
                if (FCollectionUtil.isEmpty(listSelected))
                    return;

                // Single mode, so only the first entry is used.
                final UserModel friend = listSelected.get(0);
                if (friend == null)
                    return;

                Intent intent = new Intent();
                intent.putExtra(EXTRA_KEY_FRIEND, friend);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        View view = handler.getView();
        // The selector's view takes the place of the placeholder container in the layout.
        FViewUtil.replaceView(fl_content, view);
    }
}
