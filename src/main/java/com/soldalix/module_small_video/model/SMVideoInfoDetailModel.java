/*
 * Serializable detail of one small video: owner profile, media file names, location, text,
 * counters and flags, plus commodity, audio and live records. Counts are stored as strings, so
 * increaseCommentCount and decreaseCommentCount parse the value, change it by one and write a
 * string back. equals compares only weibo_id. Audit state lives in is_audit, which starts at -2.
 * is_new_audit is a second audit value that the no-argument setIs_new_audit() can fill by copying
 * is_audit.
 */
package com.soldalix.module_small_video.model;

import com.sd.lib.utils.FNumberUtil;

import java.io.Serializable;

public class SMVideoInfoDetailModel implements Serializable
{

    /**
     * is_audit : 30000 -2 初始化 正式环境待审核为-1 后台异常为0 30001直播单条视频未审核 1审核通过 2审核未通过
     * weibo_id : 248393e2d08fc58cb2bba27ba74467ac
     * sort_num : 0
     * video_image : 2019111310247492708996.jpg
     * city : 成都
     * user_level : 4
     * xpoint : 104.097374
     * ypoint : 30.560883
     * content : #/moon/cai#陪伴你到生命的沉，纵然只是一盏微弱的光亮，我愿意刻苦，久久不灭。给善意，给希望☀️      透明的
     * head_image : 20198271150569501239.jpg
     * video_count : 1
     * show_image : 2019111310247492708996-1.jpg,201911131487654000995.jpg
     * first_image : 2019111310247492708996-0.jpg
     * comment_count : 1
     * repost_count : 0
     * digg_count : 1
     * today_create : 0
     * show_image_num : 2
     * has_digg : 2
     * has_focus : 1
     * is_authentication:0, // 是否认证（0：无认证； 1：待认证； 2：已认证；3：已拒绝）
     * v_icon:http://" ",//认证图标
     * sex:1,// 用户性别 1.男 2
     */

    private String user_id;
    /**
     * Identity of the video; equals compares only this field.
     */
    private String weibo_id;
    private String nick_name;
    private String sort_num;
    private String video_image;
    private String city;
    private String user_level;
    private String video_url;
    private String xpoint;
    private String ypoint;
    private String content;
    private String head_image;
    private String video_count;
    private String show_image;
    private String first_image;
    /**
     * Kept as a decimal string and changed only by parsing and rewriting, as in
     * increaseCommentCount.
     */
    private String comment_count;
    private String repost_count;
    private String digg_count;
    private int today_create;
    private int show_image_num;
    private int has_digg;
    private int has_focus;
    /**
     * Only 2 makes isAuthenticated true; the block above lists states 0 to 3.
     */
    private int is_authentication;
    private String v_icon;
    private int sex;
    //新增商品信息
    private SMVideoCommodityModel video_commodity;

    private SMVideoAudioModel audio;
    //直播
    private SMVideoLiveInfoModel live_video;

    /**
     * Starts at -2, the initial state in the list above, until a value is set.
     */
    private int is_audit = -2; //正式环境待审核为-1 后台审核为0
    /**
     * Zero until set, either directly or by copying is_audit with the no-argument setter.
     */
    private int is_new_audit = 0;

    public int getIs_new_audit() {
        return is_new_audit;
    }

    public void setIs_new_audit(int is_new_audit) {
        this.is_new_audit = is_new_audit;
    }

    public int getIs_audit() {
        return is_audit;
    }

    public void setIs_audit(int is_audit) {
        this.is_audit = is_audit;
    }

    /**
     * The share dialog compares this with the logged-in user's id to decide whether the video is
     * the user's own.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getWeibo_id() {
        return weibo_id;
    }

    public void setWeibo_id(String weibo_id) {
        this.weibo_id = weibo_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getSort_num() {
        return sort_num;
    }

    public void setSort_num(String sort_num) {
        this.sort_num = sort_num;
    }

    public String getVideo_image() {
        return video_image;
    }

    public void setVideo_image(String video_image) {
        this.video_image = video_image;
    }

    public String getCity() {
        return city;
    }

    /**
     * Copies the current is_audit into is_new_audit, so is_audit 1 makes is_new_audit 1. Later
     * changes to is_audit are not carried over until this is called again.
     */
    public void setIs_new_audit() {
        this.is_new_audit = is_audit;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getUser_level() {
        return user_level;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getXpoint() {
        return xpoint;
    }

    public void setXpoint(String xpoint) {
        this.xpoint = xpoint;
    }

    public String getYpoint() {
        return ypoint;
    }

    public void setYpoint(String ypoint) {
        this.ypoint = ypoint;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHead_image() {
        return head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public String getVideo_count() {
        return video_count;
    }

    public void setVideo_count(String video_count) {
        this.video_count = video_count;
    }

    public String getShow_image() {
        return show_image;
    }

    public void setShow_image(String show_image) {
        this.show_image = show_image;
    }

    public String getFirst_image() {
        return first_image;
    }

    public void setFirst_image(String first_image) {
        this.first_image = first_image;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getRepost_count() {
        return repost_count;
    }

    public void setRepost_count(String repost_count) {
        this.repost_count = repost_count;
    }

    public String getDigg_count() {
        return digg_count;
    }

    public void setDigg_count(String digg_count) {
        this.digg_count = digg_count;
    }

    public int getToday_create() {
        return today_create;
    }

    public void setToday_create(int today_create) {
        this.today_create = today_create;
    }

    public int getShow_image_num() {
        return show_image_num;
    }

    public void setShow_image_num(int show_image_num) {
        this.show_image_num = show_image_num;
    }

    public int getHas_digg() {
        return has_digg;
    }

    public void setHas_digg(int has_digg) {
        this.has_digg = has_digg;
    }

    public int getHas_focus() {
        return has_focus;
    }

    public void setHas_focus(int has_focus) {
        this.has_focus = has_focus;
    }

    public int getIs_authentication() {
        return is_authentication;
    }

    public void setIs_authentication(int is_authentication) {
        this.is_authentication = is_authentication;
    }

    public String getV_icon() {
        return v_icon;
    }

    public void setV_icon(String v_icon) {
        this.v_icon = v_icon;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public SMVideoCommodityModel getVideo_commodity() {
        return video_commodity;
    }

    public void setVideo_commodity(SMVideoCommodityModel video_commodity) {
        this.video_commodity = video_commodity;
    }

    public SMVideoAudioModel getAudio() {
        return audio;
    }

    public void setAudio(SMVideoAudioModel audio) {
        this.audio = audio;
    }

    public SMVideoLiveInfoModel getLive_video() {
        return live_video;
    }

    public void setLive_video(SMVideoLiveInfoModel live_video) {
        this.live_video = live_video;
    }

    /**
     * 是否认证
     */
    public boolean isAuthenticated() {
        // Of the states 0 to 3, only 2 counts; 1 (pending) and 3 (refused) both return false.
        return is_authentication == 2;
    }

    /**
     * 评论数量+1
     */
    public void increaseCommentCount() {
        // Parses the string with FNumberUtil.getLong, adds one and stores the result as a string
        // again, so "12" becomes "13".
        comment_count = String.valueOf(FNumberUtil.getLong(comment_count) + 1);
    }

    /**
     * 评论数量-1
     */
    public void decreaseCommentCount() {
        // Same round trip minus one, so "13" becomes "12". No lower limit is applied here, so "0"
        // would become "-1".
        comment_count = String.valueOf(FNumberUtil.getLong(comment_count) - 1);
    }

    /**
     * Two details are equal when their weibo_id strings are equal. This object's weibo_id must be
     * non-null, and a null or other-typed argument gives false.
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof SMVideoInfoDetailModel) {
            String id = getWeibo_id();
            String oId = ((SMVideoInfoDetailModel) o).getWeibo_id();
            return id.equals(oId);
        }

        return false;
    }
}
