/*
 * Room detail response built on BaseResponse: room and host ids, IM group id, flags such as
 * privacy and live state, stream addresses, share data, daily-task settings and paid-live
 * settings, plus the host, viewer list and an entry message. Nearly every member is a plain
 * read-only getter; the one derived value is isVideoStoped, which reads the status kept in
 * BaseResponse rather than any field here.
 */
package com.soldalix.live.model;

import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.live.model.custommsg.CustomMsgViewerJoin;
import com.soldalix.module_live.model.LiveViewerListModel;
import com.soldalix.module_live.model.RoomUserModel;

/**
 * 直播间信息（video/get_video2）
 */
public class Video_get_videoResponse extends BaseResponse
{
    private int room_id;
    private String user_id;
    private String group_id;
    private int create_type;
    private int is_private;
    private int live_in;
    private int online_status;
    /**
     * push_rtmp and play_url are both plain strings with no validation.
     */
    private String push_rtmp;
    private String play_url;
    private int has_video_control;
    private int is_del_vod;
    private int has_lianmai;
    private int join_room_prompt;
    private int sort_num;
    private int viewer_num;
    /**
     * share_type is a String, while share holds the full ShareModel content.
     */
    private String share_type;
    private ShareModel share;
    private int open_daily_task;
    private String daily_task_icon;
    private int is_live_pay;
    private int live_pay_type;
    /**
     * live_fee is an int here, whereas LiveRoomModel and LivePlaybackModel hold live_fee as a
     * String.
     */
    private int live_fee;
    private int is_pay_over;

    public int getRoom_id()
    {
        return room_id;
    }

    public String getUser_id()
    {
        return user_id;
    }

    public String getGroup_id()
    {
        return group_id;
    }

    public int getCreate_type()
    {
        return create_type;
    }

    public int getIs_private()
    {
        return is_private;
    }

    public int getLive_in()
    {
        return live_in;
    }

    public int getOnline_status()
    {
        return online_status;
    }

    public String getPush_rtmp()
    {
        return push_rtmp;
    }

    public String getPlay_url()
    {
        return play_url;
    }

    public int getHas_video_control()
    {
        return has_video_control;
    }

    public int getIs_del_vod()
    {
        return is_del_vod;
    }

    public int getHas_lianmai()
    {
        return has_lianmai;
    }

    public int getJoin_room_prompt()
    {
        return join_room_prompt;
    }

    public int getSort_num()
    {
        return sort_num;
    }

    public int getViewer_num()
    {
        return viewer_num;
    }

    public String getShare_type()
    {
        return share_type;
    }

    public ShareModel getShare()
    {
        return share;
    }

    public int getOpen_daily_task()
    {
        return open_daily_task;
    }

    public String getDaily_task_icon()
    {
        return daily_task_icon;
    }

    /**
     * 1：付费直播间
     */
    public int getIs_live_pay()
    {
        return is_live_pay;
    }

    /**
     * 0：按时付费，1：按场付费
     */
    public int getLive_pay_type()
    {
        return live_pay_type;
    }

    public int getLive_fee()
    {
        return live_fee;
    }

    /**
     * 1：本场已付费
     */
    public int getIs_pay_over()
    {
        return is_pay_over;
    }

    /**
     * status 2：直播已结束
     */
    public boolean isVideoStoped()
    {
        // Uses the inherited status, not live_in or online_status; e.g. status 2 gives true, while
        // 1 or 0 gives false.
        return getStatus() == 2;
    }

    /**
     * These three nested objects sit after the methods but are plain fields like the rest; podcast
     * is a RoomUserModel.
     */
    private RoomUserModel podcast;
    private LiveViewerListModel viewer;
    /**
     * user_vehicle reuses the IM message type CustomMsgViewerJoin, so its anim_cfg and top_title
     * fields are available from this response.
     */
    private CustomMsgViewerJoin user_vehicle;

    public RoomUserModel getPodcast()
    {
        return podcast;
    }

    public LiveViewerListModel getViewer()
    {
        return viewer;
    }

    public CustomMsgViewerJoin getUser_vehicle()
    {
        return user_vehicle;
    }
}
