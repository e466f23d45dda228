/*
 * Holds a viewer count, a user list and a time value; parseData prunes the list in place and
 * should run before the list is read.
 */
package com.soldalix.module_live.model;

import com.soldalix.live.module.common.model.UserModel;

import java.util.Iterator;
import java.util.List;

/**
 * 观众列表
 */
public class LiveViewerListModel
{
    private int watch_number;
    private List<UserModel> list;
    private long time;

    public int getWatch_number()
    {
        return watch_number;
    }

    public void setWatch_number(int watch_number)
    {
        this.watch_number = watch_number;
    }

    public List<UserModel> getList()
    {
        return list;
    }

    public void setList(List<UserModel> list)
    {
        this.list = list;
    }

    public long getTime()
    {
        return time;
    }

    public void setTime(long time)
    {
        this.time = time;
    }

    /**
     * 解析数据，去掉列表中没有用户id的项
     */
    public void parseData()
    {
        if (list == null)
            return;

        // The iterator's remove deletes entries during the loop without a
        // ConcurrentModificationException, but the list must support removal. For example, [user
        // "1", null, user with null id] becomes [user "1"].
        final Iterator<UserModel> it = list.iterator();
        while (it.hasNext())
        {
            final UserModel user = it.next();
            if (user == null || user.getUser_id() == null)
                it.remove();
        }
    }
}
