/*
 * A small-video comment with its author, reply target, like state and nested replies. Two comments
 * are equal when they share a non-null comment_id, which lets lists find a comment by id. The like
 * flag, like count and reply count are mutable so a screen can update a comment locally, and the
 * reply list is created on first access so callers never get null.
 */
package com.soldalix.module_small_video.model;

import com.soldalix.live.module.common.model.PageModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 小视频评论；子评论（回复）在 child_comment_list 中，按 page_info 分页
 */
public class SMVideoCommentModel implements Serializable
{
    private String comment_id;
    private String user_id;
    private String nick_name;
    private String head_image;
    private String sex;
    private String content;
    private String to_comment_id;
    private String to_nick_name;
    private String left_time;
    private String create_time;
    /**
     * Kept as a string; callers that change the count replace it through setDigg_count.
     */
    private String digg_count;
    /**
     * 1 means liked; any other value reads as not liked.
     */
    private int has_digg;
    private int child_comment_count;
    private List<SMVideoCommentModel> child_comment_list;
    private PageModel page_info;
    private boolean collapse;

    public String getComment_id() {
        return comment_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getHead_image() {
        return head_image;
    }

    public String getSex() {
        return sex;
    }

    public String getContent() {
        return content;
    }

    public String getTo_comment_id() {
        return to_comment_id;
    }

    public void setTo_comment_id(String to_comment_id) {
        this.to_comment_id = to_comment_id;
    }

    public String getTo_nick_name() {
        return to_nick_name;
    }

    public String getLeft_time() {
        return left_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDigg_count() {
        return digg_count;
    }

    public void setDigg_count(String digg_count) {
        this.digg_count = digg_count;
    }

    public boolean isDigg() {
        return has_digg == 1;
    }

    public void toggleDigg() {
        // Liked goes to 0 and anything else to 1, so a stored 2 becomes 1.
        has_digg = isDigg() ? 0 : 1;
    }

    public int getChild_comment_count() {
        return child_comment_count;
    }

    public void increaseChildCommentCount() {
        // Counts change by one with no bounds; decreasing from 0 gives -1.
        child_comment_count++;
    }

    public void decreaseChildCommentCount() {
        child_comment_count--;
    }

    public List<SMVideoCommentModel> getChild_comment_list() {
        // Lazy creation lets replies be added to a comment that arrived without a list; later
        // calls return the same instance.
        if (child_comment_list == null) {
            child_comment_list = new ArrayList<>();
        }
        return child_comment_list;
    }

    public PageModel getPage_info() {
        return page_info;
    }

    public void setPage_info(PageModel page_info) {
        this.page_info = page_info;
    }

    public boolean isCollapse() {
        return collapse;
    }

    public void setCollapse(boolean collapse) {
        this.collapse = collapse;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SMVideoCommentModel) {
            String oId = ((SMVideoCommentModel) o).getComment_id();
            // A null comment_id makes equals false for every argument.
            return comment_id != null && comment_id.equals(oId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same id as equals, 0 when the id is null.
        return comment_id == null ? 0 : comment_id.hashCode();
    }

    /**
     * MALE maps to "1" and FEMALE to "2"; getSex returns that string.
     */
    public enum Sex {
        MALE("1"),
        FEMALE("2");

        private final String mSex;

        Sex(String sex) {
            mSex = sex;
        }

        public String getSex() {
            return mSex;
        }
    }
}
