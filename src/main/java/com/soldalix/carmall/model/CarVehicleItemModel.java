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

    public void setVehicle_id(String vehicle_id)
    {
        this.vehicle_id = vehicle_id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getIcon()
    {
        return icon;
    }

    public void setIcon(String icon)
    {
        this.icon = icon;
    }

    public String getMoney()
    {
        return money;
    }

    public void setMoney(String money)
    {
        this.money = money;
    }

}
