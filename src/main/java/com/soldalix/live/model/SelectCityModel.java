/*
 * Read-only holder for one city name, with no setter.
 */
package com.soldalix.live.model;

/**
 * 城市
 */
public class SelectCityModel
{
    private String city;

    public String getCity()
    {
        return city;
    }
}
