/*
 * Drives the small-video comment dialog against the fake server held by BackendRule. setUp creates
 * two accounts, stores one of them as the local user, and seeds a video with its linked goods row.
 * It then loads the video through the detail request and shows the dialog with that model. One
 * test posts a comment and waits for the count title to change. It checks who the stored writer
 * is, then deletes the comment from the long-press menu. The other test checks the product price
 * and the page that a product click opens.
 */
package com.soldalix.module_small_video.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.R;
import com.soldalix.live.activity.LiveWebViewActivity;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.module_common.dao.UserModelDao;
import com.soldalix.module_small_video.common.SMVCommonInterface;
import com.soldalix.module_small_video.model.SMVideoInfoModel;
import com.sd.lib.context.FContext;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SMVideoCommentDialogTest
{
    @Rule
    public final BackendRule mBackend = new BackendRule();

    private Activity mActivity;
    private SMVideoCommentDialog mDialog;

    @Before
    public void setUp()
    {
        // Both accounts must exist on the server: 100002 owns the video and the goods, while
        // 100001 is also written as the local UserModel and is the writer the comment test
        // expects.
        mBackend.signIn("100002", 0);
        mBackend.signIn("100001", 0);
        final UserModel me = new UserModel();
        me.setUser_id("100001");
        UserModelDao.insertOrUpdate(me);

        final JSONObject video = new JSONObject();
        video.put("weibo_id", "1");
        video.put("user_id", "100002");
        video.put("content", "海边的日落");
        // The url points at the fake server, so the video is served by the same backend as every
        // request.
        video.put("video_url", mBackend.server().getBaseUrl() + "/vod/1.mp4");
        // goods_id 7 links the video to the goods row with id 7 below, which supplies the price
        // and the url checked in the second test.
        video.put("goods_id", "7");
        final JSONObject goods = new JSONObject();
        goods.put("id", "7");
        goods.put("user_id", "100002");
        goods.put("name", "草编帽");
        goods.put("price", "39.9");
        goods.put("url", mBackend.server().getBaseUrl() + "/goods/7");
        mBackend.server().getStore().table("videos").add(video);
        mBackend.server().getStore().table("goods").add(goods);

        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity is registered with FContext before the dialog and the detail request are
        // created.
        FContext.set(mActivity);
        mDialog = new SMVideoCommentDialog(mActivity);
        // as the details view does: the dialog gets the video of weibo/index
        SMVCommonInterface.requestVideoDetail("1", new AppRequestCallback<SMVideoInfoModel>()
        {
            @Override
            public void onSuccess()
            {
                // setData comes before show, so the dialog is shown already carrying the video
                // model.
                mDialog.setData(getActModel());
                mDialog.show();
            }
        });
        // The detail request answers asynchronously, so setUp blocks until the callback has shown
        // the dialog; without this, the tests could look up views in a dialog that is not yet
        // showing.
        BackendRule.await(mDialog::isShowing);
    }

    @Test
    public void aCommentIsPostedListedAndDeletedByItsWriter()
    {
        final TextView title = mDialog.findViewById(R.id.smv_comment_title);
        // The seeded store has no comments, so the title starts at zero.
        assertEquals("0条评论", title.getText().toString());

        ((EditText) mDialog.findViewById(R.id.smv_et_comment_input)).setText("真好看");
        mDialog.findViewById(R.id.smv_iv_comment_send).performClick();
        // Posting goes through the backend, so the test waits for the title to read one comment
        // instead of asserting at once.
        BackendRule.await(() -> title.getText().toString().equals("1条评论"));

        final View row = row(0);
        final TextView content = row.findViewById(R.id.smv_tv_content);
        assertTrue(content.getText().toString().startsWith("真好看"));
        assertEquals("100001", mBackend.server().getStore().find("video_comments", "content", "真好看").getString("user_id"));

        // A long press opens a separate menu dialog, which is the newest dialog and so is returned
        // by getLatestDialog.
        content.performLongClick();
        final Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.smv_tv_delete_comment).performClick();
        BackendRule.await(() -> list().getAdapter().getItemCount() == 0);
        // Deletion must reach the server as well as the list, so the stored row must be gone too.
        assertNull(mBackend.server().getStore().find("video_comments", "content", "真好看"));
    }

    @Test
    public void theVideosProductOpensItsPage()
    {
        final TextView price = mDialog.findViewById(R.id.tv_product_price);
        // The price is shown as the goods row's price string 39.9 with a ￥ sign in front.
        assertEquals("￥39.9", price.getText().toString());

        mDialog.findViewById(R.id.rl_commodity_info).performClick();

        // getNextStartedActivity consumes the intent that the product click recorded on the shadow
        // activity.
        final Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(LiveWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(mBackend.server().getBaseUrl() + "/goods/7", intent.getStringExtra("extra_url"));
    }

    private RecyclerView list()
    {
        return mDialog.findViewById(R.id.smv_rv_comment_list);
    }

    /**
     * A RecyclerView that has not been measured and laid out has bound no view holders, and
     * findViewHolderForAdapterPosition would return null; the exact 1000 by 2000 specs give it
     * room to bind the first rows.
     */
    private View row(int position)
    {
        final RecyclerView list = list();
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
