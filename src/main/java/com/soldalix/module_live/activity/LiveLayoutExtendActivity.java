/*
 * Builds the room layer shared by the streamer and viewer screens. onCreate binds four stream
 * callbacks, which push the viewer count, the ticket count, viewer list changes and the
 * private-room admin switch into the views. onInitContentView finds those views and wires up the
 * close and send buttons. The list, close and send wiring is skipped when its view is missing from
 * the layout. Group IM messages carrying live data feed the message list, and text or pop messages
 * go out from the send bar. The menu and game hooks at this level do nothing.
 */
package com.soldalix.module_live.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldalix.live.R;
import com.soldalix.live.dialog.LivePrivateChatDialog;
import com.soldalix.live.model.custommsg.CustomMsgText;
import com.soldalix.live.model.custommsg.LiveMsg;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.module_common.appview.BaseAppView;
import com.soldalix.module_live.adapter.LiveMsgRecyclerAdapter;
import com.soldalix.module_live.adapter.LiveViewerListRecyclerAdapter;
import com.soldalix.module_live.appview.RoomInviteFriendsView;
import com.soldalix.module_live.appview.RoomRemoveFriendsView;
import com.soldalix.module_live.appview.RoomSelectFriendsView;
import com.soldalix.module_live.business.RoomBusiness;
import com.soldalix.module_live.common.LiveInfo;
import com.soldalix.module_live.common.LiveInterface;
import com.sd.lib.im.FIMManager;
import com.sd.lib.im.callback.FIMResultCallback;
import com.sd.lib.im.conversation.FIMConversationType;
import com.sd.lib.im.msg.FIMMsg;
import com.sd.lib.stream.FStream;
import com.sd.lib.stream.FStreamManager;
import com.sd.lib.swipemenu.SwipeMenu;
import com.sd.lib.utils.FViewUtil;
import com.sd.lib.utils.context.FToast;

import java.util.List;

/**
 * 直播间公共布局层：房间信息、观众列表、发言、关闭按钮，以及主播和观众界面共用的菜单回调
 */
public class LiveLayoutExtendActivity extends LiveActivity
{
    /**
     * Stays null if the layout lacks it; the viewer-count callback checks it before writing.
     */
    private TextView tv_viewer_number;
    /**
     * Stays null if the layout lacks it; the ticket callback checks it before writing.
     */
    private TextView tv_ticket;
    /**
     * Created only when rv_viewer exists; the viewer list callbacks do nothing while it is null.
     */
    private LiveViewerListRecyclerAdapter mViewerListAdapter;
    private RecyclerView rv_msg;
    /**
     * Created only together with rv_msg, so the adapter check in onReceiveMsg also guards rv_msg.
     */
    private LiveMsgRecyclerAdapter mMsgAdapter;

    private View mRoomSendMsgView;
    private EditText et_send_msg;
    private CheckBox cb_pop_msg;
    /**
     * Built on first use by getBottomExtendLayout and reused afterwards.
     */
    private BaseAppView mBottomExtendLayout;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The callbacks are field initializers, which run during construction, so all four are
        // non-null by the time they are bound here.
        FStreamManager.getInstance().bindStream(mViewerNumberChangeCallback, this);
        FStreamManager.getInstance().bindStream(mTicketNumberChangeCallback, this);
        FStreamManager.getInstance().bindStream(mViewerListCallback, this);
        FStreamManager.getInstance().bindStream(mShowPrivateAdminUICallback, this);
    }

    @Override
    protected void onInitContentView(View contentView)
    {
        super.onInitContentView(contentView);

        tv_viewer_number = contentView.findViewById(R.id.tv_viewer_number);
        tv_ticket = contentView.findViewById(R.id.tv_ticket);

        final RecyclerView rv_viewer = contentView.findViewById(R.id.rv_viewer);
        if (rv_viewer != null)
        {
            mViewerListAdapter = new LiveViewerListRecyclerAdapter(this);
            // Horizontal and not reversed, so position 0 sits at the start.
            rv_viewer.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rv_viewer.setAdapter(mViewerListAdapter);
        }

        rv_msg = contentView.findViewById(R.id.rv_msg);
        if (rv_msg != null)
        {
            mMsgAdapter = new LiveMsgRecyclerAdapter(this);
            // Uses the default vertical layout, so messages added at the end appear at the bottom.
            rv_msg.setLayoutManager(new LinearLayoutManager(this));
            rv_msg.setAdapter(mMsgAdapter);
        }

        final View btn_close = contentView.findViewById(R.id.btn_close_room);
        if (btn_close != null)
        {
            btn_close.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Routes the tap to the hook, which is empty at this level.
                    onClickCloseRoom(v);
                }
            });
        }

        mRoomSendMsgView = contentView.findViewById(R.id.ll_send_msg);
        et_send_msg = contentView.findViewById(R.id.et_send_msg);
        // Neither cb_pop_msg nor et_send_msg is null-checked, yet the send click reads both, so a
        // layout with the send button needs these two views as well.
        cb_pop_msg = contentView.findViewById(R.id.cb_pop_msg);
        final View btn_send_msg = contentView.findViewById(R.id.btn_send_msg);
        if (btn_send_msg != null)
        {
            btn_send_msg.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The raw text is passed on without trimming, so text made only of spaces
                    // passes the empty check in both senders.
                    if (cb_pop_msg.isChecked())
                        sendPopMsg(et_send_msg.getText().toString());
                    else
                        sendTextMsg(et_send_msg.getText().toString());
                }
            });
        }
    }

    /**
     * 发言栏
     */
    public View getRoomSendMsgView()
    {
        // Null when the layout has no ll_send_msg.
        return mRoomSendMsgView;
    }

    /**
     * 底部扩展布局
     */
    public BaseAppView getBottomExtendLayout()
    {
        if (mBottomExtendLayout == null)
        {
            mBottomExtendLayout = new BaseAppView(this);
            // The content is set here because BaseAppView's onCreateContentView returns 0, so its
            // constructor sets no layout.
            mBottomExtendLayout.setContentView(R.layout.view_live_bottom_extend);
            mBottomExtendLayout.setContainer(findViewById(R.id.fl_live_bottom_extend));
            mBottomExtendLayout.attach(true);
        }
        return mBottomExtendLayout;
    }

    /**
     * 底部菜单
     */
    public BaseAppView getRoomBottomView()
    {
        // Returns null at this level; the streamer layer calls methods on the result without a
        // null check.
        return null;
    }

    public SwipeMenu getSwipeMenu()
    {
        return null;
    }

    @Override
    public void openSendMsg(String option)
    {
        super.openSendMsg(option);
        // The bar is shown, and a non-null option replaces the input text; without a send bar
        // nothing happens beyond super.
        if (mRoomSendMsgView != null)
        {
            mRoomSendMsgView.setVisibility(View.VISIBLE);
            if (option != null)
                et_send_msg.setText(option);
        }
    }

    /**
     * 直播间聊天组的消息显示到消息列表
     */
    @Override
    public void onReceiveMsg(FIMMsg msg)
    {
        super.onReceiveMsg(msg);
        // Only group messages whose data is a LiveMsg are listed; messages from other conversation
        // types pass through untouched.
        if (mMsgAdapter != null && msg.getConversation().getType() == FIMConversationType.Group
                && msg.getData() instanceof LiveMsg)
        {
            mMsgAdapter.getDataHolder().addData((LiveMsg) msg.getData());
            // Scrolls to index count minus one, the newest message; with a single item this is 0.
            rv_msg.scrollToPosition(mMsgAdapter.getItemCount() - 1);
        }
    }

    /**
     * 发送文字消息到直播间聊天组
     */
    protected void sendTextMsg(String text)
    {
        if (TextUtils.isEmpty(text))
        {
            FToast.show("请输入内容");
            return;
        }
        final String groupId = LiveInfo.get().getGroupId();
        // An empty group id drops the send silently and leaves the input text in place.
        if (TextUtils.isEmpty(groupId))
            return;

        final CustomMsgText msg = new CustomMsgText();
        msg.setText(text);
        FIMManager.getInstance().sendMsgGroup(groupId, msg, new FIMResultCallback<FIMMsg>()
        {
            @Override
            public void onSuccess(FIMMsg data)
            {
                // The sent message is handed to notifyReceiveMsg; this method does not add it to
                // the list itself.
                data.notifyReceiveMsg();
            }

            @Override
            public void onError(int code, String desc)
            {
                FToast.show(desc);
            }
        });
        // Cleared as soon as the send starts, not when it succeeds.
        et_send_msg.setText("");
    }

    /**
     * 发送弹幕：由服务端扣钻石后发到直播间聊天组
     */
    protected void sendPopMsg(String text)
    {
        if (TextUtils.isEmpty(text))
        {
            FToast.show("请输入内容");
            return;
        }
        // Unlike sendTextMsg, the input is cleared only on an ok response, so a refused pop
        // message keeps its text.
        LiveInterface.requestPopMsg(LiveInfo.get().getRoomId(), text, new AppRequestCallback<BaseResponse>()
        {
            @Override
            public void onSuccess()
            {
                if (getActModel().isOk())
                    et_send_msg.setText("");
            }
        });
    }

    protected void onClickCloseRoom(View view)
    {
    }

    private LivePrivateChatDialog mPrivateChatDialog;

    protected void onClickMenuPrivateMsg(View view)
    {
        // The dialog is created once and reused; each tap switches it to the chat list before
        // showing it.
        if (mPrivateChatDialog == null)
            mPrivateChatDialog = new LivePrivateChatDialog(this);
        mPrivateChatDialog.showChatList();
        mPrivateChatDialog.show();
    }

    protected void onClickMenuApplyLinkMic(View view)
    {
    }

    protected void onRoomSendGiftViewVisibilityChanged(int visibility)
    {
    }

    /**
     * 显示直播结束
     */
    protected void addLiveFinish()
    {
    }

    //------------- 游戏 -------------

    protected void onClickGameCtrlStart(View view)
    {
    }

    /**
     * The banker and game hooks from here to the end of this block do nothing at this level.
     */
    protected void onClickBankerCtrlCreaterOpenBanker()
    {
    }

    protected void onClickBankerCtrlCreaterStopBanker()
    {
    }

    protected void onClickBankerCtrlCreaterOpenBankerList()
    {
    }

    public void onBankerCtrlCreaterShowOpenBankerList(boolean isShow)
    {
    }

    public void onBankerCtrlCreaterShowOpenBanker(boolean isShow)
    {
    }

    public void onBankerCtrlCreaterShowStopBanker(boolean isShow)
    {
    }

    public void onBsBankerCreaterShowHasViewerApplyBanker(boolean isShow)
    {
    }

    //------------- 私密直播间管理 -------------

    private final RoomBusiness.ShowPrivateAdminUICallback mShowPrivateAdminUICallback = new RoomBusiness.ShowPrivateAdminUICallback()
    {
        @Override
        public void bsShowPrivateAdminUI(boolean show)
        {
            // Both views are looked up in the bottom extend layout, which the first call builds.
            // They are used without null checks, so view_live_bottom_extend must contain both.
            final View btn_invite = getBottomExtendLayout().findViewById(R.id.btn_private_invite);
            final View btn_remove = getBottomExtendLayout().findViewById(R.id.btn_private_remove);
            // This changes only visibility; the click listeners below are set on every call,
            // whether the buttons are shown or hidden.
            FViewUtil.setVisibility(btn_invite, show ? View.VISIBLE : View.GONE);
            FViewUtil.setVisibility(btn_remove, show ? View.VISIBLE : View.GONE);
            btn_invite.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Each tap creates a new view, which showPrivateAdminView attaches over
                    // android.R.id.content.
                    final RoomInviteFriendsView view = new RoomInviteFriendsView(getActivity(), null);
                    showPrivateAdminView(view);
                    view.requestData(false);
                }
            });
            btn_remove.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    final RoomRemoveFriendsView view = new RoomRemoveFriendsView(getActivity(), null);
                    showPrivateAdminView(view);
                    view.requestData(false);
                }
            });
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> clazz)
        {
            // All four callbacks here return getStreamTag, so they share one stream tag.
            return getStreamTag();
        }
    };

    /**
     * The room id is set before attaching, so it is in place before requestData is called.
     */
    private void showPrivateAdminView(RoomSelectFriendsView view)
    {
        view.setRoomId(LiveInfo.get().getRoomId());
        view.setContainer(findViewById(android.R.id.content));
        view.attach(false);
    }

    private final RoomBusiness.ViewerNumberChangeCallback mViewerNumberChangeCallback = new RoomBusiness.ViewerNumberChangeCallback()
    {
        @Override
        public void bsViewerNumberChanged(int viewerNumber)
        {
            // String.valueOf gives plain digits, for example 1200 becomes "1200" with no grouping.
            if (tv_viewer_number != null)
                tv_viewer_number.setText(String.valueOf(viewerNumber));
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> clazz)
        {
            return getStreamTag();
        }
    };

    private final RoomBusiness.TicketNumberChangeCallback mTicketNumberChangeCallback = new RoomBusiness.TicketNumberChangeCallback()
    {
        @Override
        public void bsTicketNumberChanged(long ticketNumber)
        {
            // Takes a long and shows it as plain digits.
            if (tv_ticket != null)
                tv_ticket.setText(String.valueOf(ticketNumber));
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> clazz)
        {
            return getStreamTag();
        }
    };

    private final RoomBusiness.ViewerListCallback mViewerListCallback = new RoomBusiness.ViewerListCallback()
    {
        @Override
        public void bsViewerList(List<UserModel> list)
        {
            // Replaces the whole list, while the insert and remove callbacks below change single
            // rows.
            if (mViewerListAdapter != null)
                mViewerListAdapter.getDataHolder().setData(list);
        }

        @Override
        public void bsInsertViewer(int position, UserModel user)
        {
            // Inserts at the given position, moving later viewers back by one.
            if (mViewerListAdapter != null)
                mViewerListAdapter.getDataHolder().addData(position, user);
        }

        @Override
        public void bsRemoveViewer(UserModel user)
        {
            // Removes by the user object, so the data holder's matching decides which row goes.
            if (mViewerListAdapter != null)
                mViewerListAdapter.getDataHolder().removeData(user);
        }

        @Override
        public Object getTagForStream(Class<? extends FStream> clazz)
        {
            return getStreamTag();
        }
    };
}
