package com.soldalix.carmall.model;

public class UserVehicleModel
{
    private String vehicle_id;
    private String name;
    private String icon;
    private String expire_time;
    private int current_vehicle;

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

    public String getExpire_time()
    {
        return expire_time;
    }

    public void setExpire_time(String expire_time)
    {
        this.expire_time = expire_time;
    }

    public int getCurrent_vehicle()
    {
        return current_vehicle;
    }

    public void setCurrent_vehicle(int current_vehicle)
    {
        this.current_vehicle = current_vehicle;
    }

}
