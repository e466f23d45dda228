/*
 * Payment option with id, name, logo and a list of RuleItemModel entries giving its prices. name,
 * resId and rule_list are writable, so callers can build or adjust an option locally, while id and
 * logo are read-only.
 */
package com.soldalix.live.model;

import java.util.List;

public class PayItemModel
{
    private int id;
    private String name;
    private String logo;
    /**
     * Local resource id, zero until setResId is called.
     */
    private int resId;
    private List<RuleItemModel> rule_list;

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getLogo()
    {
        return logo;
    }

    public int getResId()
    {
        return resId;
    }

    public void setResId(int resId)
    {
        this.resId = resId;
    }

    public List<RuleItemModel> getRule_list()
    {
        return rule_list;
    }

    public void setRule_list(List<RuleItemModel> rule_list)
    {
        this.rule_list = rule_list;
    }
}
