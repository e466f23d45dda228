/*
 * Response body for one page of music search results. The list stays null unless the body sets it,
 * and has_next defaults to 0, which means no further page.
 */
package com.soldalix.live.module.livemusic.model;

import com.soldalix.live.module.http.model.BaseResponse;

import java.util.List;

/**
 * A page of songs; has_next is 1 while more pages follow.
 */
public class Music_searchResponse extends BaseResponse
{
    private List<MusicModel> list;
    private int has_next;

    public List<MusicModel> getList()
    {
        return list;
    }

    public void setList(List<MusicModel> list)
    {
        this.list = list;
    }

    public int getHas_next()
    {
        return has_next;
    }

    public void setHas_next(int has_next)
    {
        this.has_next = has_next;
    }
}
