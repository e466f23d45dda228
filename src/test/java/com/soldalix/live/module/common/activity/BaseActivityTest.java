package com.soldalix.live.module.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.sd.lib.context.FContext;
import com.sd.lib.title.FTitle;
import com.sd.libcore.utils.FActivityStack;
import com.soldalix.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest
{
    public static class TitledActivity extends BaseActivity
    {
        FTitle mTitle;

        @Override
        protected void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.com_view_tab_underline);
        }

        @Override
        protected View onCreateTitleView()
        {
            mTitle = new FTitle(this);
            mTitle.getItemMiddle().textTop().setText("标题");
            return mTitle;
        }
    }

    public static class PlainActivity extends BaseActivity
    {
        @Override
        protected void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.com_view_tab_underline);
        }
    }

    @Test
    public void opensWithItsLayoutUnderTheTitleWhoseLeftItemGoesBack()
    {
        final TitledActivity activity = Robolectric.buildActivity(TitledActivity.class).setup().get();

        final ViewGroup root = (ViewGroup) activity.getContentView();
        assertSame(activity.mTitle, root.getChildAt(0));
        assertNotNull(root.getChildAt(1).findViewById(R.id.tv_title));
        assertNotNull(activity.findViewById(R.id.iv_underline));
        assertSame(activity, FActivityStack.getInstance().getLastActivity());

        activity.mTitle.getItemLeft().performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutTitleTheLayoutIsTheContentAndBackFirstOnlyHints()
    {
        final ActivityController<PlainActivity> controller = Robolectric.buildActivity(PlainActivity.class).setup();
        final PlainActivity activity = controller.get();
        FContext.set(activity);

        assertEquals(R.id.tv_title, ((ViewGroup) activity.getContentView()).getChildAt(0).getId());

        activity.pressBackExitApp();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        controller.destroy();
        assertFalse(FActivityStack.getInstance().containsActivity(PlainActivity.class));
    }
}
