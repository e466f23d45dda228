/*
 * Base activity that can stack a title view above the inflated layout, switch the window's
 * full-screen flag and run a two-press exit. Subclasses return their title from onCreateTitleView,
 * which setContentView calls. Any title field a subclass assigns there is therefore set only after
 * setContentView.
 */
package com.soldalix.live.module.common.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.sd.lib.title.FTitle;
import com.sd.lib.utils.context.FToast;
import com.sd.libcore.activity.FActivity;
import com.soldalix.live.module.common.stream.ComStreamExitApp;

public class BaseActivity extends FActivity
{
    /**
     * Time of the last back press that showed the hint. It starts at 0, so the first call always
     * shows the hint.
     */
    private long mLastBackPressedTime;

    /**
     * The title placed above the content; none by default.
     */
    protected View onCreateTitleView()
    {
        return null;
    }

    @Override
    public void setContentView(int layoutResID)
    {
        final View titleView = onCreateTitleView();
        if (titleView == null)
        {
            super.setContentView(layoutResID);
            return;
        }
        final LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The layout is inflated against root without attaching, so its root attributes are
        // resolved; it is then added below the title explicitly.
        final View content = LayoutInflater.from(this).inflate(layoutResID, root, false);
        // A height of 0 with weight 1 gives the content all the space the title leaves.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // The left title item gets back behaviour only when no listener was set on it yet, so a
        // listener set in onCreateTitleView wins.
        if (titleView instanceof FTitle && !((FTitle) titleView).getItemLeft().hasOnClickListeners())
        {
            ((FTitle) titleView).getItemLeft().setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    onBackPressed();
                }
            });
        }
        super.setContentView(root);
    }

    public void setFullScreen(boolean fullScreen)
    {
        if (fullScreen)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The first back shows a hint; a second within two seconds exits the app.
     */
    public void pressBackExitApp()
    {
        final long now = System.currentTimeMillis();
        // Example: a hint at 10000 ms followed by a call at 11500 ms gives 1500 < 2000 and exits.
        // A call at 12500 ms instead shows the hint again and restarts the two-second window.
        if (now - mLastBackPressedTime < 2000)
        {
            ComStreamExitApp.DEFAULT.comExitApp();
        } else
        {
            mLastBackPressedTime = now;
            FToast.show("再按一次退出");
        }
    }
}
