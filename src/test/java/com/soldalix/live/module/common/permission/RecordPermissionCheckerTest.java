package com.soldalix.live.module.common.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldalix.live.module.common.activity.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordPermissionCheckerTest
{
    private List<String> mGranted;

    private final Activity mActivity = Robolectric.buildActivity(BaseActivity.class).setup().get();

    private RecordPermissionChecker newChecker()
    {
        return new RecordPermissionChecker()
        {
            @Override
            protected void onGranted(List<String> permissions)
            {
                mGranted = permissions;
            }
        };
    }

    private static TextView findText(View view, String text)
    {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return (TextView) view;
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                final TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    @Test
    public void grantedAudioGoesStraightToOnGranted()
    {
        Shadows.shadowOf(mActivity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        newChecker().check();
        assertEquals(Collections.singletonList(Manifest.permission.RECORD_AUDIO), mGranted);
    }

    @Test
    public void deniedForGoodAsksForSettingsAndChecksAgainOnReturn()
    {
        Shadows.shadowOf(mActivity.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        newChecker().check();
        assertNull(mGranted);

        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        final View content = dialog.getWindow().getDecorView();
        assertNotNull(findText(content, "请在设置中开启以下权限：\r\n录音"));
        findText(content, "去设置").performClick();
        ShadowLooper.idleMainLooper();

        final Intent settings = Shadows.shadowOf(mActivity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        Shadows.shadowOf(mActivity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Shadows.shadowOf(mActivity).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals(Collections.singletonList(Manifest.permission.RECORD_AUDIO), mGranted);
    }
}
