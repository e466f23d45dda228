package com.soldalix.live.module.society.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.sd.lib.title.FTitle;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.society.R;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_common.dao.UserModelDao;
import com.soldalix.module_init.model.InitActModel;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SocietyCreateActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void aGuildIsCreatedWithTheIconPickedAndUploaded() throws Exception
    {
        mBackend.signIn("8001", 0);
        final UserModel user = new UserModel();
        user.setUser_id("8001");
        UserModelDao.insertOrUpdate(user);
        InitActModelDao.insertOrUpdate(new InitActModel());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        final File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(picked))
        {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        final ActivityController<SocietyCreateActivity> controller = Robolectric.buildActivity(SocietyCreateActivity.class).setup();
        final SocietyCreateActivity activity = controller.get();
        // the picker takes taps less than 600 ms after its last one for double taps
        ShadowLooper.idleMainLooper(1, TimeUnit.HOURS);
        activity.findViewById(R.id.iv_society_image).performClick();
        // the gallery answers with the picked image, the crop is confirmed, then the upload
        final LocalMedia media = new LocalMedia();
        media.setRealPath(picked.getPath());
        final ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
        Intent started;
        do
        {
            started = shadowOf(activity).getNextStartedActivity();
        } while (started != null && !UCropActivity.class.getName().equals(started.getComponent().getClassName()));
        final ActivityController<UCropActivity> crop = Robolectric.buildActivity(UCropActivity.class, started).setup();
        click(crop.get().getWindow().getDecorView(), "确定");
        shadowOf(activity).receiveResult(started, shadowOf(crop.get()).getResultCode(), shadowOf(crop.get()).getResultIntent());
        crop.pause().stop().destroy();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        ((FTitle) dialog.findViewById(com.soldalix.live.module.uploadimg.R.id.title)).getItemRight().performClick();

        ((EditText) activity.findViewById(R.id.et_society_name).findViewById(R.id.society_et_input)).setText("夜猫公会");
        ((EditText) activity.findViewById(R.id.et_society_declaration).findViewById(R.id.society_et_input)).setText("一起聊天");
        // refused (请上传公会图标) until the upload has answered
        BackendRule.await(() ->
        {
            ShadowToast.reset();
            activity.findViewById(R.id.tv_submit).performClick();
            return ShadowToast.shownToastCount() == 0;
        });
        BackendRule.await(activity::isFinishing);

        final JSONObject society = mBackend.server().getStore().find("societies", "name", "夜猫公会");
        assertEquals("一起聊天", society.getString("manifesto"));
        assertTrue(society.getString("logo"), society.getString("logo").startsWith("./public/attachment/"));
        assertEquals(society.getString("id"), String.valueOf(shadowOf(activity).getResultIntent().getExtras().get("create_society_id")));
        controller.pause().stop().destroy();
    }

    private static boolean click(View view, String text)
    {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return view.performClick();
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                if (click(((ViewGroup) view).getChildAt(i), text))
                    return true;
            }
        }
        return false;
    }
}
