// Stand-in for the data helper of com.mcxtzhang.indexlib's IndexBar (SuspensionIndexBar, not
// served): gives each item its pinyin and index tag (the pinyin's first letter A-Z, else "#") and
// sorts the items by tag ("#" last), then by pinyin.
package com.mcxtzhang.indexlib.IndexBar.helper;

import android.icu.text.Transliterator;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class IndexBarDataHelper
{
    private static final String OTHER_TAG = "#";

    private Transliterator mTransliterator;

    public IndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas)
    {
        if (datas == null || datas.isEmpty())
            return this;

        for (BaseIndexPinyinBean bean : datas)
        {
            if (bean.isNeedToPinyin())
            {
                final String pinyin = toPinyin(bean.getTarget());
                bean.setBaseIndexPinyin(pinyin);
                final char first = pinyin.isEmpty() ? ' ' : pinyin.charAt(0);
                bean.setBaseIndexTag(first >= 'A' && first <= 'Z' ? String.valueOf(first) : OTHER_TAG);
            } else if (bean.getBaseIndexPinyin() == null)
            {
                bean.setBaseIndexPinyin(bean.getBaseIndexTag() == null ? "" : bean.getBaseIndexTag());
            }
        }

        Collections.sort(datas, new Comparator<BaseIndexPinyinBean>()
        {
            @Override
            public int compare(BaseIndexPinyinBean lhs, BaseIndexPinyinBean rhs)
            {
                final String lhsTag = lhs.getBaseIndexTag() == null ? "" : lhs.getBaseIndexTag();
                final String rhsTag = rhs.getBaseIndexTag() == null ? "" : rhs.getBaseIndexTag();
                final boolean lhsOther = OTHER_TAG.equals(lhsTag);
                final boolean rhsOther = OTHER_TAG.equals(rhsTag);
                if (lhsOther != rhsOther)
                    return lhsOther ? 1 : -1;
                final int byTag = lhsTag.compareTo(rhsTag);
                if (byTag != 0)
                    return byTag;
                return lhs.getBaseIndexPinyin().compareTo(rhs.getBaseIndexPinyin());
            }
        });
        return this;
    }

    /**
     * @return the distinct index tags of the items, in their order
     */
    public List<String> getIndexTags(List<? extends BaseIndexPinyinBean> datas)
    {
        final List<String> tags = new ArrayList<>();
        if (datas == null)
            return tags;
        for (BaseIndexPinyinBean bean : datas)
        {
            final String tag = bean.getBaseIndexTag();
            if (tag != null && !tags.contains(tag))
                tags.add(tag);
        }
        return tags;
    }

    /**
     * Hanzi become their pinyin syllables (no tones), everything upper case.
     */
    private String toPinyin(String text)
    {
        if (text == null)
            return "";
        try
        {
            if (mTransliterator == null)
                mTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            text = mTransliterator.transliterate(text);
        } catch (RuntimeException e)
        {
            // no transliteration data: the text is indexed as it is
        }
        return text.trim().toUpperCase(Locale.ROOT);
    }
}
