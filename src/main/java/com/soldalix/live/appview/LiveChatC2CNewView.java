/*
 * Builds the private-chat list from the IM SDK's local conversations. requestData keeps only C2C
 * conversations and loads up to MSG_COUNT recent messages from each one asynchronously. newModel
 * turns each message list into a row, and once every callback has returned, successful or not,
 * bindData sorts the rows newest first and hands them to the adapter. mLastTimes carries each
 * row's last message time from newModel to the sort. A row's peer profile comes from the newest
 * loaded message the peer sent, or else from a user-info request that updates the row later.
 */
package com.soldalix.live.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.soldalix.live.R;
import com.soldalix.live.adapter.LiveConversationListAdapter;
import com.soldalix.live.model.LiveConversationListModel;
import com.soldalix.live.module.chat.msg.ChatMsg;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.common.stream.ComStreamUserInfoGetter;
import com.soldalix.live.module.im.msg.CustomMsg;
import com.soldalix.module_common.appview.BaseAppView;
import com.sd.lib.adapter.callback.ItemClickCallback;
import com.sd.lib.im.FIMManager;
import com.sd.lib.im.FIMMsgParser;
import com.sd.lib.im.msg.FIMMsgData;
import com.sd.libcore.utils.FCommonCallback;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 私信会话列表：每个私聊会话一行，显示对方资料、最后一条消息、时间和未读数
 */
public class LiveChatC2CNewView extends BaseAppView
{
    /**
     * 每个会话读取的最近消息条数，用来找到对方发的消息取对方资料
     */
    private static final int MSG_COUNT = 20;

    private View rl_back;
    private ListView lv_content;
    private LiveConversationListAdapter mAdapter;

    /**
     * Both listeners may stay null; clicks are then ignored.
     */
    private ClickListener mClickListener;
    private OnChatItemClickListener mOnChatItemClickListener;

    /**
     * 会话最后一条消息的服务端时间（秒），列表按它从新到旧排列
     */
    private final Map<LiveConversationListModel, Long> mLastTimes = new HashMap<>();

    public LiveChatC2CNewView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.view_live_chat_c2c_new);

        rl_back = findViewById(R.id.rl_back);
        lv_content = (ListView) findViewById(R.id.lv_content);

        mAdapter = new LiveConversationListAdapter(getActivity());
        lv_content.setAdapter(mAdapter);
        mAdapter.setItemClickCallback(new ItemClickCallback<LiveConversationListModel>()
        {
            @Override
            public void onItemClick(int position, LiveConversationListModel item, View view)
            {
                if (mOnChatItemClickListener != null)
                    mOnChatItemClickListener.onChatItemClickListener(item);
            }
        });

        rl_back.setOnClickListener(this);
    }

    public void setClickListener(ClickListener clickListener)
    {
        mClickListener = clickListener;
    }

    public void setOnChatItemClickListener(OnChatItemClickListener listener)
    {
        mOnChatItemClickListener = listener;
    }

    /**
     * Hides the back control so no back click reaches mClickListener.
     */
    public void hideRl_back()
    {
        rl_back.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v == rl_back)
        {
            if (mClickListener != null)
                mClickListener.onClickBack();
        }
    }

    /**
     * 读取IM的私聊会话
     */
    public void requestData()
    {
        // Group and other conversation types are skipped here, so they never get a row.
        final List<TIMConversation> listConversation = new ArrayList<>();
        for (TIMConversation item : TIMManager.getInstance().getConversationList())
        {
            if (item.getType() == TIMConversationType.C2C)
                listConversation.add(item);
        }

        // Times from the previous load are dropped before any new row is built.
        mLastTimes.clear();
        final List<LiveConversationListModel> listModel = new ArrayList<>();
        // With no C2C conversations the empty list is bound at once, since no message callback
        // would ever arrive to trigger the bind.
        if (listConversation.isEmpty())
        {
            bindData(listModel);
            return;
        }

        // A one-element array lets the anonymous callbacks increment a shared count; errors and
        // successes both add to it.
        final int[] countLoaded = {0};
        for (final TIMConversation conversation : listConversation)
        {
            conversation.getMessage(MSG_COUNT, null, new TIMValueCallBack<List<TIMMessage>>()
            {
                @Override
                public void onError(int code, String desc)
                {
                    onLoaded();
                }

                @Override
                public void onSuccess(List<TIMMessage> list)
                {
                    // A conversation with no messages yields null and gets no row, but it still
                    // counts as loaded.
                    final LiveConversationListModel model = newModel(conversation, list);
                    if (model != null)
                        listModel.add(model);
                    onLoaded();
                }

                private void onLoaded()
                {
                    countLoaded[0]++;
                    // Binds exactly once, when the count reaches the number of requested
                    // conversations; e.g. 3 conversations with one error bind after the third
                    // callback with at most 2 rows.
                    if (countLoaded[0] == listConversation.size())
                        bindData(listModel);
                }
            });
        }
    }

    /**
     * @param list 会话的最近消息，最新的在前
     */
    private LiveConversationListModel newModel(TIMConversation conversation, List<TIMMessage> list)
    {
        if (list == null || list.isEmpty())
            return null;

        final LiveConversationListModel model = new LiveConversationListModel();
        model.setPeer(conversation.getPeer());
        model.setUnreadNum(conversation.getUnreadMessageNum());
        // The nickname defaults to the peer id until a profile is found.
        model.setNick_name(conversation.getPeer());

        boolean hasPeerInfo = false;
        for (int i = 0; i < list.size(); i++)
        {
            // A fresh parser is made for each message, so no parsed state carries over between
            // messages.
            final FIMMsgParser parser = FIMManager.getInstance().newMsgParser();
            parser.parse(list.get(i));
            final FIMMsgData data = parser.getData();

            // Index 0 is the newest message; it alone supplies the row's text and time.
            if (i == 0)
            {
                if (data instanceof ChatMsg)
                    model.setText(((ChatMsg) data).getConversationDesc());

                // Only a CustomMsg carries a timestamp; other types record 0, so such rows sort
                // after every timed row and show no time.
                final long time = data instanceof CustomMsg ? (long) ((CustomMsg) data).getTimestamp() : 0;
                mLastTimes.put(model, time);
                if (time > 0)
                    model.setTimeFormat(formatTime(time));
            }

            // Takes the newest message whose sender id equals the peer, so messages sent by this
            // user never fill in the peer profile.
            if (!hasPeerInfo && data instanceof CustomMsg)
            {
                final UserModel sender = ((CustomMsg) data).getSender();
                if (sender != null && conversation.getPeer().equals(sender.getUser_id()))
                {
                    setPeerInfo(model, sender);
                    hasPeerInfo = true;
                }
            }
        }
        if (!hasPeerInfo)
        {
            // 对方还没发过消息，从对方的用户信息取资料
            ComStreamUserInfoGetter.DEFAULT.comRequestUserInfo(model.getPeer(), new FCommonCallback<UserModel>()
            {
                @Override
                public void onSuccess(UserModel user)
                {
                    if (user == null)
                        return;
                    setPeerInfo(model, user);
                    // The callback can arrive after the list is bound, so the adapter is told to
                    // redraw and show the updated fields.
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
        return model;
    }

    private static void setPeerInfo(LiveConversationListModel model, UserModel user)
    {
        model.setNick_name(user.getNick_name());
        model.setHead_image(user.getHead_image());
        model.setSex(user.getSex());
        model.setUser_level(user.getUser_level());
        model.setV_icon(user.getV_icon());
    }

    private static String formatTime(long timestamp)
    {
        // The timestamp is in seconds; multiplying by 1000 gives the milliseconds Date takes,
        // formatted as month-day hour:minute in the default locale and time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp * 1000));
    }

    private void bindData(List<LiveConversationListModel> listModel)
    {
        Collections.sort(listModel, new Comparator<LiveConversationListModel>()
        {
            @Override
            public int compare(LiveConversationListModel o1, LiveConversationListModel o2)
            {
                // Comparing o2 to o1 sorts in descending order, e.g. times 200 and 100 put 200
                // first; every row has an entry because newModel stores a time before returning a
                // model.
                return Long.compare(mLastTimes.get(o2), mLastTimes.get(o1));
            }
        });
        mAdapter.getDataHolder().setData(listModel);
    }

    public interface ClickListener
    {
        void onClickBack();
    }

    public interface OnChatItemClickListener
    {
        void onChatItemClickListener(LiveConversationListModel model);
    }
}
