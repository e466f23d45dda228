package com.soldalix.shop.model;

import com.soldalix.live.module.common.model.PageModel;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.http.model.BaseResponse;

import java.util.List;

/**
 * 小店首页：店主、商品列表及分页
 */
public class StoreSellActModel extends BaseResponse
{
    private String title_desc;
    private PodcastInfo podcast_info;
    private CUser cuser;
    private List<SellItemModel> list;
    private PageModel page;

    public String getTitle_desc()
    {
        return title_desc;
    }

    public void setTitle_desc(String title_desc)
    {
        this.title_desc = title_desc;
    }

    public PodcastInfo getPodcast_info()
    {
        return podcast_info;
    }

    public void setPodcast_info(PodcastInfo podcast_info)
    {
        this.podcast_info = podcast_info;
    }

    public CUser getCuser()
    {
        return cuser;
    }

    public void setCuser(CUser cuser)
    {
        this.cuser = cuser;
    }

    public List<SellItemModel> getList()
    {
        return list;
    }

    public void setList(List<SellItemModel> list)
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

    public static class PodcastInfo
    {
        private UserModel user;

        public UserModel getUser()
        {
            return user;
        }

        public void setUser(UserModel user)
        {
            this.user = user;
        }
    }

    public static class CUser
    {
        private String nick_name;
        private String head_image;

        public String getNick_name()
        {
            return nick_name;
        }

        public void setNick_name(String nick_name)
        {
            this.nick_name = nick_name;
        }

        public String getHead_image()
        {
            return head_image;
        }

        public void setHead_image(String head_image)
        {
            this.head_image = head_image;
        }
    }
}
