/*
 * Read-only model of a vehicle the user holds: id, name, icon, an expiry time string and an int
 * current_vehicle field, all exposed through getters only.
 */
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

    public String getName()
    {
        return name;
    }

    public String getIcon()
    {
        return icon;
    }

    public String getExpire_time()
    {
        return expire_time;
    }

    public int getCurrent_vehicle()
    {
        return current_vehicle;
    }
}
