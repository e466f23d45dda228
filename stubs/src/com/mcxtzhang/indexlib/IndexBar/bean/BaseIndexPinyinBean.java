// Stand-in for com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean (SuspensionIndexBar, not
// served): an item of an indexed list. Its index tag is the first letter of its target's pinyin
// (set by IndexBarDataHelper.sortSourceDatas), or the tag it set itself when it needs no pinyin.
package com.mcxtzhang.indexlib.IndexBar.bean;

public abstract class BaseIndexPinyinBean
{
    private String baseIndexTag;
    private String baseIndexPinyin;

    public String getBaseIndexTag()
    {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag)
    {
        this.baseIndexTag = baseIndexTag;
    }

    public String getBaseIndexPinyin()
    {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin)
    {
        this.baseIndexPinyin = baseIndexPinyin;
    }

    /**
     * @return the text whose pinyin indexes the item
     */
    public abstract String getTarget();

    public boolean isNeedToPinyin()
    {
        return true;
    }

    /**
     * @return the title of the item's group
     */
    public String getSuspensionTag()
    {
        return baseIndexTag;
    }

    /**
     * @return a drawable resource shown in the index bar for the item's tag, 0 for the tag's text
     */
    public int getTagIcon()
    {
        return 0;
    }
}
