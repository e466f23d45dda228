/*
 * Runs one two-user story against the test backend. A guild with a chairman is seeded; a second
 * user finds it in the guild list, opens its details and applies to join. The chairman then agrees
 * in his own details page, and a freshly opened page lists the new member. login switches the
 * current user between steps, so each page is built after the user it is meant for has logged in.
 * The helpers open details by id, wait on the view model's details type, tap the confirm dialog,
 * and search view trees for text.
 */
package com.soldalix.live.module.society.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSONObject;
import com.sd.lib.dialoger.impl.FDialoger;
import com.sd.lib.dialogview.impl.FDialogConfirmView;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.society.R;
import com.soldalix.live.module.society.appview.SocietyDetailsListApplyJoinView;
import com.soldalix.live.module.society.appview.SocietyDetailsListCreaterView;
import com.soldalix.live.module.society.viewmodel.SocietyDetailsVM;
import com.soldalix.module_main.MainTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SocietyDetailsActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    /**
     * Builds and fully sets up a details page for the given guild id.
     */
    private static SocietyDetailsActivity open(int societyId)
    {
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocietyDetailsActivity.class)
                .putExtra(SocietyDetailsActivity.EXTRA_SOCIETY_ID, societyId);
        return Robolectric.buildActivity(SocietyDetailsActivity.class, intent).setup().get();
    }

    /**
     * ViewModelProviders.of(activity) returns the view model the activity itself holds, so this
     * waits on the page's own loaded details; the test waits for 3 on the applicant's page and 1
     * on the chairman's.
     */
    private static void awaitType(SocietyDetailsActivity activity, int type)
    {
        final SocietyDetailsVM vm = ViewModelProviders.of(activity).get(SocietyDetailsVM.class);
        BackendRule.await(() -> vm.getDataSocietyDetails().getValue() != null
                && vm.getDataSocietyDetails().getValue().getType() == type);
    }

    /**
     * Takes the newest dialog as a confirm dialog; the casts throw if a different dialog was shown
     * last.
     */
    private static void confirm()
    {
        ((FDialogConfirmView) ((FDialoger) ShadowDialog.getLatestDialog()).getContentView()).tv_confirm.performClick();
    }

    /**
     * Depth-first; adds the text of every TextView in the tree, subclasses included, in tree
     * order.
     */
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
        // A null root counts as showing nothing, so an await on a view that is not built yet keeps
        // returning false instead of failing.
        if (root != null)
            collectTexts(root, texts);
        return texts.contains(text);
    }

    @Test
    public void aUserFindsTheGuildInTheListAsksToJoinAndTheChairmanAgrees()
    {
        final JSONObject member = mBackend.login("13800000002");
        member.put("nick_name", "乙");
        final String chairman = mBackend.login("13800000001").getString("user_id");
        // Guild id 1 is seeded with the chairman's user id; open(1) later relies on that id.
        mBackend.server().getStore().table("societies").add(JSONObject.parseObject(
                "{\"id\":1,\"name\":\"星光公会\",\"chairman_id\":" + chairman + ",\"gh_status\":1}"));
        mBackend.server().getStore().table("society_members").add(JSONObject.parseObject(
                "{\"society_id\":1,\"user_id\":" + chairman + ",\"position\":1,\"state\":1}"));

        // another user finds the guild in the list with its chairman and asks to join from its page
        mBackend.login("13800000002");
        final SocietyListActivity list = Robolectric.buildActivity(SocietyListActivity.class).setup().get();
        final View content = list.findViewById(android.R.id.content);
        BackendRule.await(() -> shows(content, "星光公会"));
        assertTrue(shows(content, "手机用户0001"));
        // findViewById returns the first ll_root in the list, so this taps the first guild shown.
        content.findViewById(R.id.ll_root).performClick();
        // Robolectric records but does not launch the started activity, so the details page is
        // built from that recorded intent.
        final SocietyDetailsActivity page = Robolectric.buildActivity(SocietyDetailsActivity.class,
                Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
        awaitType(page, 3);
        assertTrue(shows(page.findViewById(R.id.view_society_header), "星光公会"));
        final TextView state = page.findViewById(R.id.tv_state);
        state.performClick();
        confirm();
        // The apply button's own text changes once the request is accepted by the server.
        BackendRule.await(() -> "入会申请中".equals(state.getText().toString()));

        // the chairman agrees in his page's application list; the guild's member list then shows the member
        mBackend.login("13800000001");
        final SocietyDetailsActivity leaderPage = open(1);
        awaitType(leaderPage, 1);
        final View pages = leaderPage.findViewById(R.id.vpg_content);
        // Both lists are searched inside the pager, so the tab must be switched before its list is
        // looked for.
        leaderPage.findViewById(R.id.tab_apply_list).performClick();
        BackendRule.await(() -> shows(MainTestSupport.find(pages, SocietyDetailsListApplyJoinView.class), "乙"));
        MainTestSupport.find(pages, SocietyDetailsListApplyJoinView.class).findViewById(R.id.txv_agree).performClick();
        confirm();
        // The applicant leaving the application list shows that the approval went through.
        BackendRule.await(() -> !shows(MainTestSupport.find(pages, SocietyDetailsListApplyJoinView.class), "乙"));
        // A new details page is opened so the member list is loaded again after the approval.
        final View members = open(1).findViewById(R.id.vpg_content);
        BackendRule.await(() -> shows(MainTestSupport.find(members, SocietyDetailsListCreaterView.class), "乙"));
    }
}
