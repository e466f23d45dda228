/*
 * Read-only model of one vehicle item that holds an id, name, icon and money as strings, with
 * getters and no setters.
 */
package com.soldalix.carmall.model;

public class CarVehicleItemModel
{
    private String vehicle_id;
    private String name;
    private String icon;
    private String money;

    public String getVehicle_id()
    {
        return vehicle_id;
    }

    public String getName()
    {
        return name;
    }

    public String getIcon()
    {
        return icon;
    }

    public String getMoney()
    {
        return money;
    }
}
