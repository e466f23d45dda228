/*
 * Groups a list of users under one header row for an index bar list. The header is described by
 * its suspension tag text and its tag icon.
 */
package com.soldalix.module_live.model;

import com.soldalix.live.module.common.model.UserModel;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

public class MutualListModel extends BaseIndexPinyinBean
{
    private String suspensionTag;
    private int tagIcon;
    private List<UserModel> mutual_list;

    public MutualListModel(String suspensionTag, int tagIcon, List<UserModel> mutual_list)
    {
        this.suspensionTag = suspensionTag;
        this.tagIcon = tagIcon;
        this.mutual_list = mutual_list;
        // The index tag is set directly to "0". Pinyin conversion is switched off below and
        // getTarget returns null, so no text is supplied for conversion.
        setBaseIndexTag("0");
    }

    public List<UserModel> getMutual_list()
    {
        return mutual_list;
    }

    public MutualListModel setMutual_list(List<UserModel> mutual_list)
    {
        this.mutual_list = mutual_list;
        return this;
    }

    @Override
    public String getSuspensionTag()
    {
        return suspensionTag;
    }

    public MutualListModel setSuspensionTag(String suspensionTag)
    {
        this.suspensionTag = suspensionTag;
        return this;
    }

    @Override
    public int getTagIcon()
    {
        return tagIcon;
    }

    @Override
    public boolean isNeedToPinyin()
    {
        return false;
    }

    @Override
    public String getTarget()
    {
        return null;
    }
}
