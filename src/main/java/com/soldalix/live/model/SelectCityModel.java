package com.soldalix.live.model;

/**
 * 城市
 */
public class SelectCityModel
{
    private String city;
    private int number;

    public String getCity()
    {
        return city;
    }

    public int getNumber()
    {
        return number;
    }
}
