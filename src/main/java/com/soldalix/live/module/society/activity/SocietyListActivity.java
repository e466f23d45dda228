/*
 * Hosts the society list and a title button that starts creation, or opens the society's details
 * once one has been created from here. The list view is built in code and swapped in for the
 * layout's placeholder container. Creation is started for a result with request code 100, and a
 * successful result stores the returned ID in mCreateSocietyId, which switches the button's
 * target.
 */
package com.soldalix.live.module.society.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.society.R;
import com.soldalix.live.module.society.appview.SocietyListView;
import com.sd.lib.title.FTitle;
import com.sd.lib.title.FTitleItem;
import com.sd.lib.utils.FViewUtil;

public class SocietyListActivity extends BaseActivity
{
    /**
     * Zero means nothing has been created yet. It is set only from the create screen's result.
     */
    private int mCreateSocietyId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_society_list);

        SocietyListView view = new SocietyListView(getActivity(), null);
        View targetView = findViewById(R.id.ll_container);
        // The view found by ll_container is only a placeholder, and the list view takes its
        // position in the layout.
        FViewUtil.replaceView(targetView, view);
    }

    @Override
    protected View onCreateTitleView()
    {
        FTitle title = new FTitle(getActivity());
        title.setBackgroundResource(R.drawable.live_home_title_bg);
        title.getItemLeft().imageLeft().setImageResource(R.drawable.com_ic_arrow_left_white);
        ((FTitleItem.ItemTextViewConfig)title.getItemMiddle().textTop().setText("公会")
                .setTextSize(TypedValue.COMPLEX_UNIT_SP, 18)).setTextColor(Color.WHITE);

        // The click handler reads mCreateSocietyId at tap time, not when the title is built, so a
        // result that arrives later changes where the button goes.
        title.getItemRight().textTop().setText("创建公会")
                .setTextSize(TypedValue.COMPLEX_UNIT_SP, 16)
                .setTextColor(Color.WHITE)
                .item()
                .setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (mCreateSocietyId == 0)
                        {
                            Intent intent = new Intent(getActivity(), SocietyCreateActivity.class);
                            // Request code 100 must match the check in onActivityResult, or the
                            // created ID is never stored.
                            getActivity().startActivityForResult(intent, 100);
                        }else {
                            Intent intent = new Intent(getActivity(), SocietyDetailsActivity.class);
                            intent.putExtra(SocietyDetailsActivity.EXTRA_SOCIETY_ID,mCreateSocietyId);
                            getActivity().startActivity(intent);
                        }

                    }
                });

        return title;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 100)
        {
            // A cancel or a missing Intent keeps the old ID. An OK result without the extra sets
            // it back to 0 through the default, so the button returns to the create screen.
            if (resultCode == Activity.RESULT_OK && intent != null)
            {
               mCreateSocietyId = intent.getIntExtra("create_society_id", 0);
            }
        }
    }
}
