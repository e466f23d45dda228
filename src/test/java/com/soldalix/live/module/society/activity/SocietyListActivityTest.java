package com.soldalix.live.module.society.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.soldalix.backend.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SocietyListActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    private static void collectTexts(View view, List<String> texts)
    {
        if (view instanceof TextView)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static List<String> texts(View root)
    {
        final List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        return texts;
    }

    @Test
    public void listShowsTheGuildsThatPassedReview()
    {
        final String chairman = mBackend.login("13800000001").getString("user_id");
        mBackend.server().getStore().table("societies").add(JSONObject.parseObject(
                "{\"id\":1,\"name\":\"星光公会\",\"chairman_id\":" + chairman + ",\"gh_status\":1}"));
        mBackend.server().getStore().table("society_members").add(JSONObject.parseObject(
                "{\"society_id\":1,\"user_id\":" + chairman + ",\"position\":1,\"state\":1}"));
        mBackend.server().getStore().table("societies").add(JSONObject.parseObject(
                "{\"id\":2,\"name\":\"审核中公会\",\"chairman_id\":" + chairman + ",\"gh_status\":0}"));

        final View content = Robolectric.buildActivity(SocietyListActivity.class).setup().get()
                .findViewById(android.R.id.content);
        BackendRule.await(() -> texts(content).contains("星光公会"));
        assertTrue(texts(content).contains("手机用户0001"));
        assertFalse(texts(content).contains("审核中公会"));
    }
}
