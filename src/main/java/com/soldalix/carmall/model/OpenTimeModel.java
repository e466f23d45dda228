/*
 * One time option paired with its money value, both kept as strings.
 */
package com.soldalix.carmall.model;

public class OpenTimeModel
{
    private String time;
    private String money;

    public String getTime()
    {
        return time;
    }

    public String getMoney()
    {
        return money;
    }
}
