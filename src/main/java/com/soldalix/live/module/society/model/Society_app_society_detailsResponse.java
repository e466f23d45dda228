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
    private int user_count;
    private int fans_count;
    private List<SocietyDetailListModel> list;
    private PageModel page;

    public int getSociety_id()
    {
        return society_id;
    }

    public void setSociety_id(int society_id)
    {
        this.society_id = society_id;
    }

    public String getSociety_name()
    {
        return society_name;
    }

    public void setSociety_name(String society_name)
    {
        this.society_name = society_name;
    }

    public String getSociety_image()
    {
        return society_image;
    }

    public void setSociety_image(String society_image)
    {
        this.society_image = society_image;
    }

    public String getSociety_explain()
    {
        return society_explain;
    }

    public void setSociety_explain(String society_explain)
    {
        this.society_explain = society_explain;
    }

    public String getSociety_chairman()
    {
        return society_chairman;
    }

    public void setSociety_chairman(String society_chairman)
    {
        this.society_chairman = society_chairman;
    }

    public int getGh_status()
    {
        return gh_status;
    }

    public void setGh_status(int gh_status)
    {
        this.gh_status = gh_status;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public String getSociety_code()
    {
        return society_code;
    }

    public void setSociety_code(String society_code)
    {
        this.society_code = society_code;
    }

    public int getOpen_society_code()
    {
        return open_society_code;
    }

    public void setOpen_society_code(int open_society_code)
    {
        this.open_society_code = open_society_code;
    }

    public int getUser_count()
    {
        return user_count;
    }

    public void setUser_count(int user_count)
    {
        this.user_count = user_count;
    }

    public int getFans_count()
    {
        return fans_count;
    }

    public void setFans_count(int fans_count)
    {
        this.fans_count = fans_count;
    }

    public List<SocietyDetailListModel> getList()
    {
        return list;
    }

    public void setList(List<SocietyDetailListModel> list)
    {
        this.list = list;
    }

    public PageModel getPage()
    {
        return page;
    }

    public void setPage(PageModel page)
    {
        this.page = page;
    }
}
