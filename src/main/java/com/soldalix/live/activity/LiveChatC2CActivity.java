/*
 * Hosts a conversation list view inside this screen's layout: its back action finishes the
 * activity, and tapping a conversation opens PrivateChatActivity for that conversation's peer.
 */
package com.soldalix.live.activity;

import android.content.Intent;
import android.os.Bundle;

import com.soldalix.live.R;
import com.soldalix.live.appview.LiveChatC2CNewView;
import com.soldalix.live.model.LiveConversationListModel;
import com.soldalix.live.module.chat.activity.PrivateChatActivity;
import com.soldalix.live.module.common.activity.BaseActivity;

public class LiveChatC2CActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_live_chat_c2c);
        init();
    }

    private void init() {
        LiveChatC2CNewView chatC2CView = new LiveChatC2CNewView(this, null);
        chatC2CView.setClickListener(new LiveChatC2CNewView.ClickListener() {
            @Override
            public void onClickBack() {
                finish();
            }
        });
        chatC2CView.setOnChatItemClickListener(new LiveChatC2CNewView.OnChatItemClickListener() {
            @Override
            public void onChatItemClickListener(LiveConversationListModel model) {
                Intent intent = new Intent(LiveChatC2CActivity.this, PrivateChatActivity.class);
                // The peer value travels under the extra_user_id key.
                intent.putExtra("extra_user_id",model.getPeer());
                startActivity(intent);
            }
        });
        // Listeners and the container are set before attach(true) and requestData(), so the view
        // is placed and wired before any data is loaded.
        chatC2CView.setContainer(findViewById(R.id.ll_content));
        chatC2CView.attach(true);
        chatC2CView.requestData();
    }
}
