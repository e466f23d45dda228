/*
 * Bottom-anchored dialog that switches between one reused conversation list view and a new private
 * chat view for each opened conversation. Tapping a conversation builds a chat view for its peer.
 * The chat's back button hides the keyboard and returns to the list, which reloads its data.
 * setContent sizes whichever view is shown to half the screen height, or three quarters while the
 * chat's bottom extension is open.
 */
package com.soldalix.live.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.soldalix.live.appview.LiveChatC2CNewView;
import com.soldalix.live.model.LiveConversationListModel;
import com.soldalix.live.module.chat.appview.PrivateChatView;
import com.sd.lib.views.FObservableLayout;

/**
 * 直播间私信：会话列表，点击会话和对方私聊，返回到会话列表
 */
public class LivePrivateChatDialog extends LiveBaseDialog
{
    /**
     * Built once and reused each time the list is shown again.
     */
    private final LiveChatC2CNewView mChatListView;

    public LivePrivateChatDialog(Activity activity)
    {
        super(activity);
        setPadding(0, 0, 0, 0);
        setGravity(Gravity.BOTTOM);

        mChatListView = new LiveChatC2CNewView(activity, null);
        mChatListView.hideRl_back();
        mChatListView.setOnChatItemClickListener(new LiveChatC2CNewView.OnChatItemClickListener()
        {
            @Override
            public void onChatItemClickListener(LiveConversationListModel model)
            {
                showChat(model.getPeer());
            }
        });
    }

    /**
     * 显示会话列表
     */
    public void showChatList()
    {
        setContent(mChatListView, false);
        mChatListView.requestData();
    }

    private void showChat(String userId)
    {
        final PrivateChatView chatView = new PrivateChatView(getOwnerActivity(), userId);
        chatView.setClickListener(new PrivateChatView.ClickListener()
        {
            @Override
            public void onClickBack()
            {
                // The keyboard is hidden before the chat view is replaced by the list.
                chatView.hideKeyboard();
                showChatList();
            }
        });
        // 底部扩展（表情、更多、礼物）打开时私聊变高，消息列表仍然可见
        chatView.addBottomExtendCallback(new FObservableLayout.Callback()
        {
            @Override
            public void onContentChanged(View oldView, View newView)
            {
                setContent(chatView, newView != null);
            }
        });
        setContent(chatView, false);
    }

    /**
     * 高度为屏幕的一半，底部扩展打开时为四分之三
     */
    private void setContent(View view, boolean extended)
    {
        final int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        // Example: a 1920-pixel-high screen gives 960 normally and 1440 when extended.
        final int height = extended ? screenHeight * 3 / 4 : screenHeight / 2;
        // Only a view not yet attached becomes the content; resizing the chat view that is already
        // shown just updates its layout params.
        if (view.getParent() == null)
            setContentView(view);
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }
}
