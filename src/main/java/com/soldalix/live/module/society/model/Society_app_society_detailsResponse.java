/*
 * Carries what a guild detail screen reads in one response: the profile name, image and text, the
 * chairman, the two status codes, the guild code with an int field beside it, member and fan
 * counts, and one page of member entries with its paging data. All fields are private with getters
 * only, so they can only be set through reflection.
 */
package com.soldalix.live.module.society.model;

import com.soldalix.live.module.common.model.PageModel;
import com.soldalix.live.module.http.model.BaseResponse;
import java.util.List;

/**
 * A guild as the caller sees it: gh_status 0 in review, 1 passed, 2 refused; type 1 chairman, 0 member, 3 none, 4 asking to join, 5 asking to leave; and one page of its list.
 */
public class Society_app_society_detailsResponse extends BaseResponse
{
    private int society_id;
    private String society_name;
    private String society_image;
    private String society_explain;
    private String society_chairman;
    private int gh_status;
    private int type;
    private String society_code;
    private int open_society_code;
    /**
     * Held as an int here, while SocietyInfoModel carries its member count as a String, so the two
     * need converting before they can be compared.
     */
    private int user_count;
    private int fans_count;
    /**
     * Each entry's own user_position, not this response's type, tells whether that member is the
     * chairman.
     */
    private List<SocietyDetailListModel> list;
    private PageModel page;

    public int getSociety_id()
    {
        return society_id;
    }

    public String getSociety_name()
    {
        return society_name;
    }

    public String getSociety_image()
    {
        return society_image;
    }

    public String getSociety_explain()
    {
        return society_explain;
    }

    public String getSociety_chairman()
    {
        return society_chairman;
    }

    public int getGh_status()
    {
        return gh_status;
    }

    public int getType()
    {
        return type;
    }

    public String getSociety_code()
    {
        return society_code;
    }

    public int getOpen_society_code()
    {
        return open_society_code;
    }

    public int getUser_count()
    {
        return user_count;
    }

    public int getFans_count()
    {
        return fans_count;
    }

    public List<SocietyDetailListModel> getList()
    {
        return list;
    }

    public PageModel getPage()
    {
        return page;
    }
}
