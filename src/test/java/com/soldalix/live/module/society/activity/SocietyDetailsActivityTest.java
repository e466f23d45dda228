package com.soldalix.live.module.society.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSONObject;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.live.module.society.R;
import com.soldalix.live.module.society.common.SocietyInterface;
import com.soldalix.live.module.society.model.SocietyDetailListModel;
import com.soldalix.live.module.society.model.Society_app_createResponse;
import com.soldalix.live.module.society.model.Society_app_join_checkResponse;
import com.soldalix.live.module.society.model.Society_app_member_delResponse;
import com.soldalix.live.module.society.model.Society_app_out_checkResponse;
import com.soldalix.live.module.society.model.Society_app_society_joinResponse;
import com.soldalix.live.module.society.model.Society_app_society_detailsResponse;
import com.soldalix.live.module.society.viewmodel.SocietyDetailsVM;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class SocietyDetailsActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    private static final String[] NAMES = {"甲", "乙", "丙"};
    private final String[] mUserIds = new String[NAMES.length];

    @Before
    public void setUp()
    {
        for (int i = 0; i < NAMES.length; i++)
        {
            final JSONObject user = mBackend.login("1380000000" + (i + 1));
            user.put("nick_name", NAMES[i]);
            mUserIds[i] = user.getString("user_id");
        }
    }

    private void loginAs(int user)
    {
        mBackend.login("1380000000" + user);
    }

    private int userId(int user)
    {
        return Integer.parseInt(mUserIds[user - 1]);
    }

    private abstract static class Answer<T> extends AppRequestCallback<T>
    {
        private T mAnswer;

        @Override
        public void onSuccess()
        {
            mAnswer = getActModel();
        }
    }

    private static <T> T call(Answer<T> answer, Consumer<Answer<T>> request)
    {
        request.accept(answer);
        BackendRule.await(() -> answer.mAnswer != null);
        return answer.mAnswer;
    }

    private static List<String> memberNames(int societyId)
    {
        final Society_app_society_detailsResponse details = call(new Answer<Society_app_society_detailsResponse>() {}, callback -> SocietyInterface.requestSocietyDetails(societyId, 0, 1, callback));
        final List<String> names = new ArrayList<>();
        for (SocietyDetailListModel item : details.getList())
        {
            names.add(item.getUser_name());
        }
        return names;
    }

    private static SocietyDetailsActivity open(int societyId)
    {
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocietyDetailsActivity.class)
                .putExtra(SocietyDetailsActivity.EXTRA_SOCIETY_ID, societyId);
        return Robolectric.buildActivity(SocietyDetailsActivity.class, intent).setup().get();
    }

    private static SocietyDetailsVM vm(SocietyDetailsActivity activity)
    {
        return ViewModelProviders.of(activity).get(SocietyDetailsVM.class);
    }

    private static void awaitType(SocietyDetailsVM vm, int type)
    {
        BackendRule.await(() -> vm.getDataSocietyDetails().getValue() != null
                && vm.getDataSocietyDetails().getValue().getType() == type);
    }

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

    private static boolean shows(View root, String text)
    {
        final List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        return texts.contains(text);
    }

    @Test
    public void guildCreatedJoinedLeftAndMemberRemoved()
    {
        loginAs(1);
        final int id = call(new Answer<Society_app_createResponse>() {}, callback -> SocietyInterface.requestSocietyCreate("logo.png", "星光公会", "一起直播", "", callback)).getSociety_id();

        // another user asks to join from the guild's page
        loginAs(2);
        final SocietyDetailsActivity page = open(id);
        final SocietyDetailsVM vm = vm(page);
        awaitType(vm, 3);
        assertTrue(shows(page.findViewById(R.id.view_society_header), "星光公会"));
        vm.requestJoinSociety();
        awaitType(vm, 4);
        final TextView state = page.findViewById(R.id.tv_state);
        assertEquals("入会申请中", state.getText().toString());
        assertEquals("[甲]", memberNames(id).toString());

        // the chairman agrees; his page lists the new member
        loginAs(1);
        assertTrue(call(new Answer<Society_app_join_checkResponse>() {}, callback -> SocietyInterface.requestSocietyJoinCheck(userId(2), 1, id, callback)).isOk());
        final SocietyDetailsActivity leaderPage = open(id);
        awaitType(vm(leaderPage), 1);
        BackendRule.await(() -> shows(leaderPage.findViewById(R.id.vpg_content), "乙"));
        assertTrue(shows(leaderPage.findViewById(R.id.vpg_content), "甲"));

        // the member asks to leave, the chairman agrees
        loginAs(2);
        final SocietyDetailsVM memberVm = vm(open(id));
        awaitType(memberVm, 0);
        memberVm.requestQuitSociety();
        awaitType(memberVm, 5);
        loginAs(1);
        assertTrue(call(new Answer<Society_app_out_checkResponse>() {}, callback -> SocietyInterface.requestSocietyOutCheck(userId(2), 1, id, callback)).isOk());
        assertEquals("[甲]", memberNames(id).toString());

        // a third joins and is removed by the chairman
        loginAs(3);
        assertTrue(call(new Answer<Society_app_society_joinResponse>() {}, callback -> SocietyInterface.requestSocietyJoin(id, callback)).isOk());
        loginAs(1);
        assertTrue(call(new Answer<Society_app_join_checkResponse>() {}, callback -> SocietyInterface.requestSocietyJoinCheck(userId(3), 1, id, callback)).isOk());
        assertEquals("[甲, 丙]", memberNames(id).toString());
        assertTrue(call(new Answer<Society_app_member_delResponse>() {}, callback -> SocietyInterface.requestSocietyKick(userId(3), id, callback)).isOk());
        assertEquals("[甲]", memberNames(id).toString());
    }

    @Test
    public void onlyTheChairmanAnswersRequestsAndHeCannotLeave()
    {
        loginAs(1);
        final int id = call(new Answer<Society_app_createResponse>() {}, callback -> SocietyInterface.requestSocietyCreate("logo.png", "月光公会", "宣言", "", callback)).getSociety_id();
        assertFalse(call(new Answer<BaseResponse>() {}, callback -> SocietyInterface.requestSocietyOut(id, callback)).isOk());

        loginAs(2);
        assertTrue(call(new Answer<Society_app_society_joinResponse>() {}, callback -> SocietyInterface.requestSocietyJoin(id, callback)).isOk());
        final Society_app_join_checkResponse byMember = call(new Answer<Society_app_join_checkResponse>() {}, callback -> SocietyInterface.requestSocietyJoinCheck(userId(2), 1, id, callback));
        assertFalse(byMember.isOk());

        // a refused request leaves the user free to ask again
        loginAs(1);
        assertTrue(call(new Answer<Society_app_join_checkResponse>() {}, callback -> SocietyInterface.requestSocietyJoinCheck(userId(2), 0, id, callback)).isOk());
        assertEquals("[甲]", memberNames(id).toString());
        loginAs(2);
        assertTrue(call(new Answer<Society_app_society_joinResponse>() {}, callback -> SocietyInterface.requestSocietyJoin(id, callback)).isOk());
    }
}
