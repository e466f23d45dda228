/*
 * The about page's agreement line holds clickable spans. The test waits until the page's
 * yhXyContent field no longer holds the placeholder "暂无协议", which means the server's agreement has
 * arrived. It then clicks the user-agreement span and checks the title and text of the latest
 * dialog.
 */
package com.soldalix.live.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LiveAboutActivityTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void theUserAgreementLinkShowsTheServersAgreementText()
    {
        final LiveAboutActivity activity = Robolectric.buildActivity(LiveAboutActivity.class).setup().get();
        final TextView agreement = activity.findViewById(R.id.tv_agreement);
        assertEquals("《隐私政策》和《用户协议》。", agreement.getText().toString());

        final Spanned text = (Spanned) agreement.getText();
        // In "《隐私政策》和《用户协议》。" index 7 is the bracket opening 《用户协议》 and 13 is the final 。, so the
        // range takes the span over the user-agreement words.
        final ClickableSpan userAgreement = text.getSpans(7, 13, ClickableSpan.class)[0];
        // the link shows what the page has when tapped: once the server's agreement has arrived
        BackendRule.await(() -> !"暂无协议".equals(ReflectionHelpers.getField(activity, "yhXyContent")));
        // Calling onClick directly, with the text view as its widget, does what a tap on that span
        // does.
        userAgreement.onClick(agreement);
        final Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's views are looked up with the login module's R ids.
        assertEquals("用户协议", ((TextView) dialog.findViewById(com.soldalix.live.module.login.R.id.tv_title)).getText().toString());
        assertEquals("使用本应用即表示同意用户协议。",
                ((TextView) dialog.findViewById(com.soldalix.live.module.login.R.id.tv_content)).getText().toString());
    }
}
