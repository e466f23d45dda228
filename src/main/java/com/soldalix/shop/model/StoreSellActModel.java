/*
 * Response for the store home: a title description, podcast info wrapping a UserModel, a cuser
 * object with nickname and head image, the goods list and paging info. The nested classes only
 * mirror nested JSON objects and expose getters.
 */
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

    public PodcastInfo getPodcast_info()
    {
        return podcast_info;
    }

    public CUser getCuser()
    {
        return cuser;
    }

    public List<SellItemModel> getList()
    {
        return list;
    }

    public PageModel getPage()
    {
        return page;
    }

    /**
     * Wraps the user one level deep, so callers read getPodcast_info().getUser() and must check
     * both for null.
     */
    public static class PodcastInfo
    {
        private UserModel user;

        public UserModel getUser()
        {
            return user;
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

        public String getHead_image()
        {
            return head_image;
        }
    }
}
