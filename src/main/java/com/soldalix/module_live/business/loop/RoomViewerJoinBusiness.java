/*
 * Base for viewer-join animations: it queues join messages that pass the subclass's checkMsg and
 * withdraws them when the matching quit message arrives. mMapBackup keys each accepted join by the
 * sender's user id, so a second join from the same user is ignored until a quit for that user
 * arrives.
 */
package com.soldalix.module_live.business.loop;

import com.soldalix.live.model.custommsg.CustomMsgViewerJoin;
import com.soldalix.live.model.custommsg.CustomMsgViewerQuit;
import com.sd.lib.im.msg.FIMMsg;

import java.util.HashMap;
import java.util.Map;

/**
 * 播放用户进场的动画
 */
public abstract class RoomViewerJoinBusiness extends RoomLoopBusiness<CustomMsgViewerJoin>
{
    /**
     * 缓存
     */
    private final Map<String, CustomMsgViewerJoin> mMapBackup = new HashMap<>();

    public RoomViewerJoinBusiness(String from)
    {
        super(from);
    }

    public void onReceiveMsg(FIMMsg msg)
    {
        int dataType = msg.getDataType();
        if (5 == dataType)
        {
            CustomMsgViewerJoin viewerJoinMsg = (CustomMsgViewerJoin) msg.getData();
            final String userId = viewerJoinMsg.getSender().getUser_id();
            // Duplicate joins are skipped before checkMsg runs. A rejected join is not recorded,
            // so a later join from that user is checked again.
            if (!mMapBackup.containsKey(userId))
            {
                if (checkMsg(viewerJoinMsg))
                {
                    addData(viewerJoinMsg);
                    mMapBackup.put(userId, viewerJoinMsg);
                }
            }
        } else if (6 == dataType)
        {
            CustomMsgViewerQuit viewerQuitMsg = (CustomMsgViewerQuit) msg.getData();
            final String userId = viewerQuitMsg.getSender().getUser_id();
            // Clearing both the map and the queue lets this user trigger a new join animation
            // later; if the join has already left the queue, removeData just returns false.
            CustomMsgViewerJoin viewerJoinMsg = mMapBackup.remove(userId);
            if (viewerJoinMsg != null)
            {
                removeData(viewerJoinMsg);
            }
        }
    }

    protected abstract boolean checkMsg(CustomMsgViewerJoin viewerJoinMsg);
}
